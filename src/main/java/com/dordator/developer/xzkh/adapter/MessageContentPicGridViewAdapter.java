/*
 * Fills a grid of pictures from PicModel items, whose sources are drawable resource ids. Every
 * getView call inflates a fresh single-image cell.
 */
package com.dordator.developer.xzkh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.model.PicModel;

import java.util.List;

public class MessageContentPicGridViewAdapter extends BaseObjectListAdapter {
    Context context;
    List<PicModel> list;

    public MessageContentPicGridViewAdapter(Context context, List<PicModel> datas) {
        super(context, datas);
        this.context = context;
        list = datas;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewCache viewCache;
        // The condition is the constant true, so convertView is never reused and the tag is never
        // read back.
        if (true) {
            viewCache = new ViewCache();
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item_message_content, null, false);
            convertView.setTag(viewCache);
        } else {
            viewCache = (ViewCache) convertView.getTag();
        }
        viewCache.iv = (ImageView) convertView.findViewById(R.id.iv);
        // getPic is used as a resource id, so each PicModel must refer to a drawable packaged with
        // the app.
        viewCache.iv.setImageResource(list.get(position).getPic());
        return convertView;
    }

    static class ViewCache {
        private ImageView iv;
    }
}
