/*
 * Binds forum replies into list rows that show an avatar, a user name, a time and the content
 * text. Rows are reused through a ViewHolder kept as the view's tag. The avatar is loaded through
 * the application image loader on the hosting activity, with the model's image path appended to a
 * fixed server base.
 */
package com.dordator.developer.xzkh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;
import com.dordator.developer.xzkh.model.ForumListModel;

import java.util.List;

public class ForumDetailAdapter extends BaseObjectListAdapter {
    BaseAppActivity activity;
    public ForumDetailAdapter(Context context, List<ForumListModel> datas) {
        super(context, datas);
        // The context must be a BaseAppActivity, otherwise this cast throws ClassCastException.
        // The cast gives getView access to mApplication's image loader.
        activity=(BaseAppActivity)context;

        this.datas=datas;
    }
    /**
     * Holds the same list that was handed to the superclass, typed so getView can read items
     * without a cast.
     */
    List<ForumListModel> datas;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // A recycled row already carries its ViewHolder in the tag, so the child views are looked
        // up only when a row is first inflated.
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
        ForumListModel model = datas.get(position);
       // The image path is concatenated straight onto the base with no separator added, so it must
       // carry its own leading slash.
       activity.mApplication.imgloader.ShowHeader(mHolder.head,"http://203.0.113.10:81"+model.getImage());
        mHolder.content.setText(model.getContent());
        mHolder.name.setText(model.getUserName());
        mHolder.date.setText(model.getCreatedAt());
        return convertView;
    }
    /**
     * Holds the looked-up row views. categery and price are never assigned in this adapter, so
     * they stay null.
     */
    static class ViewHolder {
        ImageView head = null;
        TextView name = null;
        TextView content = null;
        TextView categery = null;
        TextView date = null;
        TextView price = null;
    }
}
