/*
 * Binds forum threads to list rows that show the title, author, reply count, view count and
 * creation time. getView reuses recycled rows through a ViewHolder kept in the view tag, and reads
 * each item from the superclass through getItem.
 */
package com.dordator.developer.xzkh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;
import com.dordator.developer.xzkh.model.ForumListModel;

import java.util.List;

public class ForumListAdapter extends BaseObjectListAdapter {
    BaseAppActivity context;
    public ForumListAdapter(Context context, List<ForumListModel> datas) {
        super(context, datas);
        // The context must be a BaseAppActivity, otherwise this cast throws ClassCastException.
        this.context=(BaseAppActivity)context;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // Views are looked up only when a new row is inflated. A recycled row takes its holder
        // from the tag.
        if (convertView == null) {
            mHolder = new ViewHolder();
            // 通过LayoutInflater实例化布局
            convertView = mInflater.inflate(R.layout.list_item_forum, null);

            mHolder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
            mHolder.txtFrom = (TextView) convertView.findViewById(R.id.txtFrom);
            mHolder.txtTalk = (TextView) convertView.findViewById(R.id.txtTalk);
            mHolder.txtLook = (TextView) convertView.findViewById(R.id.txtLook);
            mHolder.txtTime = (TextView) convertView.findViewById(R.id.txtTime);

            convertView.setTag(mHolder);
        } else {
            // 通过tag找到缓存的布局
            mHolder = (ViewHolder) convertView.getTag();
        }
        // 取出bean对象
        ForumListModel model = (ForumListModel) getItem(position);
       // Every bind overwrites all five text fields, so a recycled row never keeps text from its
       // previous item.
       mHolder.txtTitle.setText(model.getTitle());
        mHolder.txtFrom.setText(model.getUserName());
        mHolder.txtTalk.setText(model.getReplyNumber());
        mHolder.txtLook.setText(model.getBrowseNumber());
        mHolder.txtTime.setText(model.getCreatedAt());
        return convertView;
    }
    static class ViewHolder {
        TextView txtTitle = null;
        TextView txtTime = null;
        TextView txtFrom = null;
        TextView txtTalk = null;
        TextView txtLook = null;
    }
}
