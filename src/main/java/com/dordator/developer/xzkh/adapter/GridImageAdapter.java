/*
 * Shows a grid of images that can end with an add icon. Every cell is inflated anew. When
 * isNeedAdd is 1, the last position shows the add drawable and every other position loads its
 * ImageModel image through the activity's image loader.
 */
package com.dordator.developer.xzkh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;
import com.dordator.developer.xzkh.model.Entity;
import com.dordator.developer.xzkh.model.ImageModel;

import java.util.List;

public class GridImageAdapter extends BaseObjectListAdapter {
    private BaseAppActivity activity;
    /**
     * A value of 1 turns on the trailing add cell; any other value shows every item as a loaded
     * image. The two-argument constructor uses 1.
     */
    private int isNeedAdd=1;
    public GridImageAdapter(Context context, List<? extends Entity> datas) {
        super(context, datas);
        activity = (BaseAppActivity) context;
        isNeedAdd=1;
    }
    public GridImageAdapter(Context context, List<? extends Entity> datas,int isNeedAdd) {
        super(context, datas);
        activity = (BaseAppActivity) context;
        this.isNeedAdd=isNeedAdd;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.grid_view_item_image, null);
        ImageView imgPhoto = (ImageView) view.findViewById(R.id.imgPhoto);
        // The cast runs for every position, including the add cell, so the last element must also
        // be an ImageModel.
        ImageModel model = (ImageModel) getItem(position);
        // Example: with four items and isNeedAdd set to 1, positions 0 to 2 load their images and
        // position 3 shows the add icon. The fourth model's image is never loaded.
        if (position == getCount() - 1&&isNeedAdd==1) {
            imgPhoto.setImageResource(R.drawable.addico);
        } else {
            activity.mApplication.imgloader.ShowIamge(imgPhoto, "http://203.0.113.10:81" + model.getImage());
        }

        return view;
    }
}
