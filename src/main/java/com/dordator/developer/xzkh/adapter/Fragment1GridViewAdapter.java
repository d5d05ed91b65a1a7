/*
 * Fills a grid whose cells each show a drawable resource and a name, both taken from
 * PlazaGridViewModel entries. Every getView call inflates a fresh cell and looks up its two views
 * again.
 */
package com.dordator.developer.xzkh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.model.Entity;
import com.dordator.developer.xzkh.model.PlazaGridViewModel;

import java.util.List;

public class Fragment1GridViewAdapter extends BaseObjectListAdapter {
    Context context;
    List<PlazaGridViewModel> list;

    public Fragment1GridViewAdapter(Context context, List<? extends Entity> datas) {
        super(context, datas);
        this.context = context;
        // This is an unchecked cast of the wildcard list. An element that is not a
        // PlazaGridViewModel fails only when getView reads it.
        list = (List<PlazaGridViewModel>) datas;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewCache viewCache;
        // The condition is the constant true, so the else branch never runs and convertView is
        // never reused. The tag is set but never read back.
        if (true) {
            viewCache = new ViewCache();
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_plaza_gridview_item, null, false);
            convertView.setTag(viewCache);
        } else {
            viewCache = (ViewCache) convertView.getTag();
        }
        viewCache.iv = (ImageView) convertView.findViewById(R.id.iv);
        viewCache.tv = (TextView) convertView.findViewById(R.id.tv);
        viewCache.tv.setText(list.get(position).getName());
        // getSrc is passed as a drawable resource id, so it must name a resource packaged with the
        // app.
        viewCache.iv.setImageResource(list.get(position).getSrc());
        return convertView;
    }

    static class ViewCache {
        private ImageView iv;
        private TextView tv;
    }
}
