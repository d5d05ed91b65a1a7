/*
 * Fills product rows with a name, the packing, the getJYL value as price text, and a picture.
 * getView reuses the ViewHolder from a recycled row's tag, or inflates a new row and looks up four
 * views. Items come from the list kept by the constructor. The picture URL is a fixed server base
 * followed by the item's picture path, loaded through the hosting activity's application image
 * loader.
 */
package com.dordator.developer.xzkh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;
import com.dordator.developer.xzkh.model.SmokingModel;

import java.util.List;

public class SmokingListAdapter extends BaseObjectListAdapter {
	List<SmokingModel> datas;

	public SmokingListAdapter(Context context, List<SmokingModel> datas) {
		super(context, datas);
		this.datas = datas;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = mInflater
					.inflate(R.layout.xzkh_list_item_smoking, null);
			mHolder.head = (ImageView) convertView.findViewById(R.id.head);
			mHolder.name = (TextView) convertView.findViewById(R.id.name);
			mHolder.categery = (TextView) convertView.findViewById(R.id.categery);
			mHolder.price = (TextView) convertView.findViewById(R.id.price);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		SmokingModel model = datas.get(position);
		// The context must be a BaseAppActivity for this cast to succeed.
		BaseAppActivity ac = (BaseAppActivity) mContext;
		mHolder.name.setText(model.getName());
		mHolder.categery.setText(model.getPacking());
		mHolder.price.setText(model.getJYL());
		ac.mApplication.imgloader.ShowIamge(mHolder.head,  "http://203.0.113.10:81"+model.getPicture());
		return convertView;
	}

	static class ViewHolder {
		ImageView head = null;
		TextView name = null;
		TextView categery = null;
		TextView date = null;
		TextView price = null;
	}
}
