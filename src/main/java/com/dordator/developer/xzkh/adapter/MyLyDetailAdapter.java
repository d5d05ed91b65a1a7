/*
 * Binds LYSubModel entries into rows that reuse the forum detail layout, showing the sender name,
 * the time and the content text. Recycled rows keep their ViewHolder in the tag. The head image
 * view is looked up but never bound, so it keeps whatever the layout defines.
 */
package com.dordator.developer.xzkh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;
import com.dordator.developer.xzkh.model.LYSubModel;

import java.util.List;

public class MyLyDetailAdapter extends BaseObjectListAdapter {
    BaseAppActivity activity;

    public MyLyDetailAdapter(Context context, List<LYSubModel> datas) {
        super(context, datas);
        // The context must be a BaseAppActivity, otherwise this cast throws ClassCastException.
        activity = (BaseAppActivity) context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // Views are looked up only on first inflation; a recycled row reads its holder back from
        // the tag.
        if (convertView == null) {
            mHolder = new ViewHolder();
            // 通过LayoutInflater实例化布局
            convertView = mInflater.inflate(R.layout.list_item_forum_detail_list, null);
            mHolder.head = (ImageView) convertView.findViewById(R.id.imgHead);
            mHolder.name = (TextView) convertView.findViewById(R.id.txtName);
            mHolder.date = (TextView) convertView.findViewById(R.id.txtTime);
            mHolder.content = (TextView) convertView.findViewById(R.id.txtContent);
            convertView.setTag(mHolder);
        } else {
            // 通过tag找到缓存的布局
            mHolder = (ViewHolder) convertView.getTag();
        }
        // Setting a listener makes the row clickable, and because the body is empty, a tap on a
        // row has no effect.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

            }
        });
        // 取出bean对象
        LYSubModel model = (LYSubModel) getItem(position);
        // getContext here is the model's own getter for the message text, not View.getContext, and
        // the name field shows getReturnName.
        mHolder.content.setText(model.getContext());
        mHolder.name.setText(model.getReturnName());
        mHolder.date.setText(model.getCreateAt());
        return convertView;
    }

    static class ViewHolder {
        ImageView head = null;
        TextView name = null;
        TextView content = null;
        TextView date = null;
    }
}
