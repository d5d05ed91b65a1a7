/*
 * Renders the entries of one notice group as rows of the nested list that InformAdapter builds,
 * each row showing a drawable icon and a line of text. Every call inflates a new row and binds
 * both views from the InformListModel at that position.
 */
package com.dordator.developer.xzkh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.model.InformListModel;

import java.util.List;

public class InformListAdapter extends BaseObjectListAdapter {
    Context context;
    List<InformListModel> list;

    public InformListAdapter(Context context, List<InformListModel> datas) {
        super(context, datas);
        this.context = context;
        list = datas;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewCache viewCache;
        // The condition is the constant true, so a new row is inflated every time and the tag is
        // never read back.
        if (true) {
            viewCache = new ViewCache();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_inform_list, null, false);
            convertView.setTag(viewCache);
        } else {
            viewCache = (ViewCache) convertView.getTag();
        }
        viewCache.iv = (ImageView) convertView.findViewById(R.id.iv);
        // getPic supplies a drawable resource id, which must exist in the app's resources.
        viewCache.iv.setImageResource(list.get(position).getPic());
        viewCache.content = (TextView) convertView.findViewById(R.id.content);
        // The text comes from getData on the entry at this position.
        viewCache.content.setText(list.get(position).getData());

        return convertView;
    }

    static class ViewCache {
        private TextView content;
        private ImageView iv;
    }
}
