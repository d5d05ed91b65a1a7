/*
 * Supplies rows inflated from the no-head shop comment layout. For a new row, getView creates a
 * ViewHolder holding the three text views and stores it as the row's tag. When the list hands in a
 * recycled row, the holder is taken back from that tag.
 */
package com.dordator.developer.xzkh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.model.ShopCommentModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ShopCommentNoHeadAdapter extends BaseObjectListAdapter {
	private ImageLoader loader = null;
	private DisplayImageOptions options = null;

	public ShopCommentNoHeadAdapter(Context context, List<ShopCommentModel> datas) {
		super(context, datas);

		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.list_item_shop_comment_no_head, null);
			mHolder.txtCommentStatu = (TextView) convertView.findViewById(R.id.txtCommentStatu);
			mHolder.txtNameAndTime = (TextView) convertView.findViewById(R.id.txtNameAndTime);
			mHolder.txtContent = (TextView) convertView.findViewById(R.id.txtContent);
			convertView.setTag(mHolder);
		}
		else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		ShopCommentModel item = (ShopCommentModel) getItem(position);
		return convertView;
	}
	
	/**
	 * Holds the label, name-and-time and content views, found once per inflated row.
	 */
	static class ViewHolder {
		TextView txtCommentStatu = null;
		TextView txtNameAndTime = null;
		TextView txtContent = null;
	}

}
