/*
 * Renders each reply as one coloured HTML line: the replier, optionally "回复" and the person
 * replied to, then the decoded content. Each call inflates a new row and looks up its
 * EmojiconTextView. The plain reply-person text set first is then replaced by the formatted HTML.
 */
package com.dordator.developer.xzkh.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.emoji.EmojiconTextView;
import com.dordator.developer.xzkh.model.ReplyModel;

import java.net.URLDecoder;
import java.util.List;

public class ReplyAdapter extends BaseObjectListAdapter {
	Context context;
	List<ReplyModel> list;

	public ReplyAdapter(Context context, List<ReplyModel> datas) {
		super(context, datas);
		this.context = context;
		list = datas;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewCache viewCache;
		// always inflate a fresh row instead of reusing convertView
		if (true) {
			viewCache = new ViewCache();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_reply, null, false);
			convertView.setTag(viewCache);
		} else {
			viewCache = (ViewCache) convertView.getTag();
		}
		viewCache.tv = (EmojiconTextView) convertView.findViewById(R.id.tv);
		ReplyModel model = list.get(position);
		viewCache.tv.setText(model.getReplyPerson());
		// If decoding throws, the exception is printed and decodeStr is still null when it reaches
		// Html.fromHtml.
		String decodeStr = null;
		try {
			String temp1 = "";
			// Content is URL-decoded as UTF-8; null content is shown as an empty string, and a
			// percent sign without two hex digits after it is kept as it is.
			if (model.getContent() != null) {
				// For example "50%off%20" becomes "50%25off%20" and decodes to "50%off ".
				temp1 = URLDecoder.decode(model.getContent().replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "utf-8");
			}
			// A null or empty recipient gives the short form "name:content". Otherwise the form is
			// "name回复recipient:content", with each part in its own colour.
			if (!"".equals(model.getToReplyPerson())
					&& model.getToReplyPerson() != null) {
				decodeStr = "<font color='#54aded'>" + model.getReplyPerson()
						+ "</font>" + "<font color='#010101'>回复</font>"
						+ "<font color='#54aded'>"
						+ model.getToReplyPerson() + "</font></font>"
						+ "<font color='#010101'>:" + temp1 + "</font>";

			} else {
				decodeStr = "<font color='#54aded'>" + model.getReplyPerson()
						+ "</font>" + "<font color='#010101'>:" + temp1
						+ "</font>";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		viewCache.tv.setText(Html.fromHtml(decodeStr));
		return convertView;
	}

	static class ViewCache {
		private EmojiconTextView tv;
	}
}
