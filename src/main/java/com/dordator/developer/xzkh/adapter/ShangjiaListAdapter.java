/*
 * Adapter for merchant rows that also implements SectionIndexer, so a list can jump by the first
 * letter of each item's sort letters. getView fills a recycled or newly inflated row from the kept
 * list. It sets the name, a shortened address, the phone, the rating, the distance in metres and a
 * picture loaded through the hosting activity's application. Both section methods read
 * getSortLetters from the kept list and take its first character, so every item needs a non-empty
 * sort string.
 */
package com.dordator.developer.xzkh.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;
import com.dordator.developer.xzkh.model.ShangjiaModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordator.xhb.easyandroid.util.StringUtil;

import java.util.List;

@SuppressLint("DefaultLocale")
public class ShangjiaListAdapter extends BaseObjectListAdapter implements
		SectionIndexer {
	private ImageLoader loader = null;
	private DisplayImageOptions options = null;
	private List<ShangjiaModel> datas;

	public ShangjiaListAdapter(Context context, List<ShangjiaModel> datas) {
		super(context, datas);
		this.datas = datas;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = mInflater
					.inflate(R.layout.xzkh_list_item_shangjia, null);
			mHolder.head = (ImageView) convertView.findViewById(R.id.pic);
			mHolder.name = (TextView) convertView.findViewById(R.id.name);
			mHolder.address = (TextView) convertView.findViewById(R.id.address);
			mHolder.phone = (TextView) convertView.findViewById(R.id.phone);
			mHolder.rating = (RatingBar) convertView.findViewById(R.id.rating);
			mHolder.txtJL = (TextView) convertView.findViewById(R.id.txtJL);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		ShangjiaModel model = datas.get(position);
		mHolder.name.setText(model.getName());
		// An address of 16 or more characters is cut to 14 plus "……", so an 18-character address
		// shows 14 characters and the ellipsis.
		if(!StringUtil.IsEmpty(model.getAddress())&&model.getAddress().length()>15){
			String strContent=model.getAddress().substring(0, 14);
			mHolder.address.setText(strContent+"……");
		}else{
			mHolder.address.setText(model.getAddress());
		}
		
		mHolder.phone.setText(model.getFixed());
		if (model.getStars() > 0) {
			mHolder.rating.setVisibility(View.VISIBLE);
			mHolder.rating.setRating(model.getStars());
		} else {
			mHolder.rating.setVisibility(View.INVISIBLE);
		}
		// Distance is always shown in metres here, and a negative value hides the text.
		if (model.getDistance() < 0) {
			mHolder.txtJL.setVisibility(View.INVISIBLE);
		} else {
			mHolder.txtJL.setVisibility(View.VISIBLE);
			mHolder.txtJL.setText("距离" + model.getDistance() + "米");
		}
		BaseAppActivity ac = (BaseAppActivity) mContext;
		ac.mApplication.imgloader.ShowIamge(mHolder.head, "http://203.0.113.10:81" + model.getPicture());
		return convertView;
	}

	static class ViewHolder {
		ImageView head = null;
		TextView name = null;
		TextView address = null;
		TextView phone = null;
		RatingBar rating = null;
		TextView txtJL = null;
	}

	/**
	 * The section number is the character code of the item's first sort letter, so "Beijing" gives
	 * 66.
	 */
	@Override
	public int getSectionForPosition(int position) {

		return datas.get(position).getSortLetters().charAt(0);
	}

	/**
	 * Scans from the top and returns the first position whose upper-cased sort string starts with
	 * the section character. Section 66 therefore matches the first item starting with "b" or "B".
	 * The result is -1 when no item matches.
	 */
	@SuppressLint("DefaultLocale")
	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = datas.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public Object[] getSections() {
		return null;
	}
}
