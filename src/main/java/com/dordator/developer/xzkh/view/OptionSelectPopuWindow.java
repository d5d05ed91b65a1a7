package com.dordator.developer.xzkh.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dordator.developer.xzkh.util.OnItemClick;

/**
 * 选项弹出窗口：一个列表，点击一行回调 OnItemClick
 */
public class OptionSelectPopuWindow extends PopupWindow {

    public OptionSelectPopuWindow(Context context, final ListAdapter adapter, final OnItemClick onItemClick) {
        super(context);
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemClick.OnItemClick(position, adapter.getItem(position));
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setFocusable(true);
        setOutsideTouchable(true);
    }
}
