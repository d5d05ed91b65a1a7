/*
 * Shows news items as rows with a title, a description and an address in brackets. Each item is
 * read straight from the list kept by the constructor rather than through getItem. A recycled row
 * brings back its holder from the tag, but the child views are looked up again on every call. The
 * divider shows only on the row at position 1.
 */
package com.dordator.developer.xzkh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.model.NewsModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NewsAdapter extends BaseObjectListAdapter {
	Context context;
	List<NewsModel> datas;
	private ImageLoader loader = null;
	private DisplayImageOptions options = null;

	public NewsAdapter(Context context, List<NewsModel> datas) {
		super(context, datas);
		this.context = context;
		this.datas = datas;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Position must lie within the kept list, or get throws before any view work starts.
		final NewsModel model = datas.get(position);
		ViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.list_item_news, null);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		mHolder.title = (TextView) convertView
				.findViewById(R.id.title);
		mHolder.address = (TextView) convertView.findViewById(R.id.address);
		mHolder.description = (TextView) convertView.findViewById(R.id.description);
		mHolder.mDiver = convertView.findViewById(R.id.mdv);
		mHolder.imageView = (ImageView) convertView.findViewById(R.id.img);

		mHolder.title.setText(model.getTitle());
		mHolder.description.setText(model.getDescription());
		mHolder.address.setText("("+model.getAddress()+")");
		if(position==1){
			mHolder.mDiver.setVisibility(View.VISIBLE);
		}else{
			mHolder.mDiver.setVisibility(View.GONE);
		}
		// A null address hides the address view, which would otherwise show "(null)" from the
		// concatenation above. An empty string still shows "()".
		if(model.getAddress()==null){
			mHolder.address.setVisibility(View.GONE);
		}else{
			mHolder.address.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	static class ViewHolder {
		TextView title = null;
		TextView description=null;
		TextView address=null;

		View mDiver = null;

		ImageView imageView = null;

	}

}
