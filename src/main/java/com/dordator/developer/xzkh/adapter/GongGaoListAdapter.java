/*
 * Shows each GongGaoModel in a two-line platform row, with the title above the creation time.
 */
package com.dordator.developer.xzkh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordator.developer.xzkh.model.GongGaoModel;

import java.util.List;

/**
 * 公告、文章列表：标题和时间
 */
public class GongGaoListAdapter extends BaseObjectListAdapter {

    public GongGaoListAdapter(Context context, List<GongGaoModel> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a row only when the list offers no recycled view; a reused row is simply
        // refilled.
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // The cast holds only while every item is a GongGaoModel, including lists later passed to
        // updateListView; CreatedAt is shown as the raw string.
        GongGaoModel model = (GongGaoModel) getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(model.getTitle());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(model.getCreatedAt());
        return convertView;
    }
}
