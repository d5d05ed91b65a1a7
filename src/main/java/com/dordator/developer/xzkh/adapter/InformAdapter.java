/*
 * Lists notice groups, each row showing a date above a nested list of entries. getView inflates a
 * new row on every call, binds the date, and builds an InformListAdapter over the group's entries
 * for the embedded ScrollListView. Tapping any nested entry opens InformDetailActivity.
 */
package com.dordator.developer.xzkh.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.activity.Message.InformDetailActivity;
import com.dordator.developer.xzkh.model.InformModel;
import com.dordator.xhb.easyandroid.weight.ScrollListView;

import java.util.List;

public class InformAdapter extends BaseObjectListAdapter {
    Context context;
    List<InformModel> list;

    public InformAdapter(Context context, List<InformModel> datas) {
        super(context, datas);
        this.context = context;
        // Kept alongside the superclass copy so getView can read typed InformModel items without
        // casting.
        list = datas;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewCache viewCache;
        // The condition is the constant true, so every call inflates a new row and the cached tag
        // is never read back.
        if (true) {
            viewCache = new ViewCache();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_inform, null, false);
            convertView.setTag(viewCache);
        } else {
            viewCache = (ViewCache) convertView.getTag();
        }
        viewCache.date = (TextView) convertView.findViewById(R.id.date);
        viewCache.date.setText(list.get(position).getDate());
        // iv is looked up, but nothing is bound to it here.
        viewCache.iv = (ImageView) convertView.findViewById(R.id.iv);
        viewCache.frameLayout = (FrameLayout) convertView.findViewById(R.id.frameLayout);
        // The frame's listener is empty, so a tap on it does nothing.
        viewCache.frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        viewCache.listView = (ScrollListView) convertView.findViewById(R.id.listView);
        // A new nested adapter is created on every bind, because rows are never reused.
        InformListAdapter adapter = new InformListAdapter(context, list.get(position).getList());
        viewCache.listView.setAdapter(adapter);
        viewCache.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The intent carries no extras, so the detail screen is not told which group or
                // entry was tapped.
                Intent intent = new Intent(context, InformDetailActivity.class);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewCache {
        private TextView date;
        private FrameLayout frameLayout;
        private ImageView iv;
        private ScrollListView listView;
    }
}
