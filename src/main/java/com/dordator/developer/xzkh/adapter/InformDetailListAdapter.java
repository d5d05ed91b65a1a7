/*
 * Fills each comment row with the default head icon and an ordinal label built from the position,
 * without reading the model items.
 */
package com.dordator.developer.xzkh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.model.InformDetailListModel;

import java.util.List;

/**
 * 通知详情的评论列表；InformDetailListModel 没有可读的内容，每行只显示序号
 */
public class InformDetailListAdapter extends BaseObjectListAdapter {

    public InformDetailListAdapter(Context context, List<InformDetailListModel> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the row count comes from the data: position 0 reads as number 1, and position 4 as
        // number 5.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_inform_list, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.iv)).setImageResource(R.drawable.icon_default_head);
        ((TextView) convertView.findViewById(R.id.content)).setText("第" + (position + 1) + "条");
        return convertView;
    }
}
