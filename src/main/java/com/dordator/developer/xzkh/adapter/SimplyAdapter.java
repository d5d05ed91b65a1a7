/*
 * Shows the Name of each SimplyObjModel in a single-line platform row.
 */
package com.dordator.developer.xzkh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordator.developer.xzkh.model.SimplyObjModel;

import java.util.List;

/**
 * 选项列表：每行显示选项名称
 */
public class SimplyAdapter extends BaseObjectListAdapter {

    public SimplyAdapter(Context context, List<SimplyObjModel> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast works because the root of simple_list_item_1 is a TextView; a recycled view is
        // expected to come from the same layout.
        TextView view = (TextView) (convertView != null ? convertView
                : mInflater.inflate(android.R.layout.simple_list_item_1, parent, false));
        view.setText(((SimplyObjModel) getItem(position)).getName());
        return view;
    }
}
