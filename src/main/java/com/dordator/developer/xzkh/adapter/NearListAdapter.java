/*
 * Fills list rows with merchant entries: name, shortened address, fixed phone, star rating,
 * distance and a picture. getView takes a recycled row's ViewHolder from its tag, or inflates a
 * new row and looks up its six child views. Every field, visibility included, is rewritten on each
 * call, so a recycled row keeps nothing from its earlier item. The picture is loaded through the
 * image loader reached via the hosting activity's mApplication field.
 */
package com.dordator.developer.xzkh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;
import com.dordator.developer.xzkh.model.ShangjiaModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordator.xhb.easyandroid.util.StringUtil;

import java.text.DecimalFormat;
import java.util.List;

public class NearListAdapter extends BaseObjectListAdapter {
	private ImageLoader loader = null;
	private DisplayImageOptions options = null;

	public NearListAdapter(Context context,
			List<ShangjiaModel> datas) {
		super(context, datas);

		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.xzkh_list_item_shangjia, null);
			mHolder.head = (ImageView)convertView.findViewById(R.id.pic);
			mHolder.name = (TextView)convertView.findViewById(R.id.name);
			mHolder.address = (TextView)convertView.findViewById(R.id.address);
			mHolder.phone = (TextView)convertView.findViewById(R.id.phone);
			mHolder.rating = (RatingBar)convertView.findViewById(R.id.rating);
			mHolder.txtJL = (TextView)convertView.findViewById(R.id.txtJL);
			convertView.setTag(mHolder);
		}
		else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		ShangjiaModel model = (ShangjiaModel) getItem(position);
		mHolder.name.setText(model.getName());
		// An address longer than 15 characters keeps its first 14 and gets "……" appended, so a
		// 20-character address shows 14 characters plus the ellipsis. Fifteen or fewer are shown
		// whole.
		if(!StringUtil.IsEmpty(model.getAddress())&&model.getAddress().length()>15){
			String strContent=model.getAddress().substring(0, 14);
			mHolder.address.setText(strContent+"……");
		}else{
			mHolder.address.setText(model.getAddress());
		}
		mHolder.phone.setText(model.getFixed());
		// INVISIBLE rather than GONE keeps the rating's space in the layout, so rows stay aligned
		// whether or not a merchant has stars.
		if(model.getStars()>0){
			mHolder.rating.setVisibility(View.VISIBLE);
			mHolder.rating.setRating(model.getStars());
		}else{
			mHolder.rating.setVisibility(View.INVISIBLE);
		}
		// A negative distance hides the distance text, while zero and above show it.
		if(model.getDistance()<0){
			mHolder.txtJL.setVisibility(View.INVISIBLE);
		}else{
			mHolder.txtJL.setVisibility(View.VISIBLE);
			// Over 1000 metres the distance is shown in kilometres; 2500 gives 2.5.
			if(model.getDistance()>1000){
				mHolder.txtJL.setText("距离"+ model.getDistance()/1000+"千米");
			}else{
				DecimalFormat df = new DecimalFormat("0");
				df.format(model.getDistance());
				mHolder.txtJL.setText("距离"+ model.getDistance()+"米");
			}
		}
		// The cast requires the adapter's context to be a BaseAppActivity. Any other context
		// throws ClassCastException here.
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
		TextView txtJL=null;
	}

}
