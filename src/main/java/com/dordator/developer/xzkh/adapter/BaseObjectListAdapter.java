/*
 * Backs a ListView with a list of Entity objects and answers the count, item and id queries that
 * subclasses reuse; subclasses replace only getView. The list is held by reference, so
 * updateListView swaps it and then tells the view to redraw.
 */
package com.dordator.developer.xzkh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordator.developer.xzkh.model.Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类，子类在 getView 中显示自己的行。
 */
public class BaseObjectListAdapter extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<? extends Entity> mDatas;

    public BaseObjectListAdapter(Context context, List<? extends Entity> datas) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getCount never dereferences null.
        mDatas = datas == null ? new ArrayList<Entity>() : datas;
    }

    /** 换成新的数据并刷新，null 视为空 */
    public void updateListView(List<? extends Entity> datas) {
        mDatas = datas == null ? new ArrayList<Entity>() : datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes when rows before it are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view only when it is a TextView; otherwise builds a new one.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        view.setText(String.valueOf(getItem(position)));
        return view;
    }
}
