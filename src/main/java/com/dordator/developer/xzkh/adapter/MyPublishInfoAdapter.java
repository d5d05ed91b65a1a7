/*
 * Binds each list item, cast to MyPublishInfoModel, into a row that shows a content preview, the
 * creation time and a status. Rows follow the holder pattern. A new row is inflated and its three
 * text views are looked up once, then the holder is stored as the view's tag. A recycled row gets
 * its holder back from the tag, so only the texts are reset.
 */
package com.dordator.developer.xzkh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.model.Entity;
import com.dordator.developer.xzkh.model.MyPublishInfoModel;
import com.dordator.xhb.easyandroid.util.StringUtil;

import java.util.List;

public class MyPublishInfoAdapter extends BaseObjectListAdapter {

	public MyPublishInfoAdapter(Context context, List<? extends Entity> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.list_item_my_publish_info,
					null);
			mHolder.txtTitle = (TextView) convertView
					.findViewById(R.id.txtTitle);
			mHolder.txtFrom = (TextView) convertView.findViewById(R.id.txtFrom);
			mHolder.txtStatu = (TextView) convertView
					.findViewById(R.id.txtStatu);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// The cast requires every item of the list to be a MyPublishInfoModel.
		MyPublishInfoModel model = (MyPublishInfoModel) getItem(position);
		String strContent = model.getContext();
		// Only content over 20 characters is cut, to its first 20, so a 25-character text keeps
		// characters 0 to 19.
		if (!StringUtil.IsEmpty(strContent) && strContent.length() > 20) {
			strContent = strContent.substring(0, 20);
		}
		mHolder.txtTitle.setText(strContent);
		mHolder.txtFrom.setText(model.getCreateAt());
		// A row whose item has no status shows none, also when it is recycled.
		if (!StringUtil.IsEmpty(model.getState())) {
			mHolder.txtStatu.setText(model.getState());
		} else {
			mHolder.txtStatu.setText("");
		}
		return convertView;
	}

	static class ViewHolder {
		TextView txtTitle = null;
		TextView txtFrom = null;
		TextView txtStatu = null;
	}
}
