/*
 * Shows shop comments as rows with an evaluation label and icon, the comment text, and the user
 * name with its creation time. Rows are reused through a ViewHolder kept as the view's tag. Every
 * call rewrites all three text views, so nothing carries over from a recycled item.
 */
package com.dordator.developer.xzkh.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.model.ShopCommentModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ShopCommentAllAdapter extends BaseObjectListAdapter {
	private ImageLoader loader = null;
	private DisplayImageOptions options = null;

	public ShopCommentAllAdapter(Context context, List<ShopCommentModel> datas) {
		super(context, datas);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.list_item_shop_comment_no_head, null);
			mHolder.txtCommentStatu = (TextView) convertView
					.findViewById(R.id.txtCommentStatu);
			mHolder.txtNameAndTime = (TextView) convertView
					.findViewById(R.id.txtNameAndTime);
			mHolder.txtContent = (TextView) convertView
					.findViewById(R.id.txtContent);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// The cast needs every item in the list to be a ShopCommentModel.
		ShopCommentModel model = (ShopCommentModel) getItem(position);
		// Only evaluations 0, 3 and 5 map to bad, medium and good. Any other value shows no label
		// and no icon, also in a recycled row.
		switch (model.getEvaluation()) {
		case 0:
			mHolder.txtCommentStatu.setText("差评");
			// setCompoundDrawables uses the drawable's existing bounds, so each icon is sized to
			// its minimum width and height before it is placed left of the label.
			Drawable drawable = mContext.getResources().getDrawable(
					R.drawable.icon_pj_bad);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			mHolder.txtCommentStatu.setCompoundDrawables(drawable, null, null,
					null);
			break;
		case 3:
			mHolder.txtCommentStatu.setText("中评");
			// The drawable variable declared under case 0 is in scope for the whole switch, so
			// later cases assign it without declaring it again.
			drawable = mContext.getResources().getDrawable(
					R.drawable.icon_pj_mid);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			mHolder.txtCommentStatu.setCompoundDrawables(drawable, null, null,
					null);
			break;
		case 5:
			mHolder.txtCommentStatu.setText("好评");
			drawable = mContext.getResources().getDrawable(
					R.drawable.icon_pj_good);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			mHolder.txtCommentStatu.setCompoundDrawables(drawable, null, null,
					null);
			break;
		default:
			mHolder.txtCommentStatu.setText("");
			mHolder.txtCommentStatu.setCompoundDrawables(null, null, null, null);
		}
		mHolder.txtContent.setText(model.getContext());
		// Name and time are joined by a single space. A null name or time appears as "null" in the
		// text.
		mHolder.txtNameAndTime.setText(model.getUserName() + " "
				+ model.getCreatedAt());
		return convertView;
	}

	static class ViewHolder {
		TextView txtCommentStatu = null;
		TextView txtNameAndTime = null;
		TextView txtContent = null;
	}
}
