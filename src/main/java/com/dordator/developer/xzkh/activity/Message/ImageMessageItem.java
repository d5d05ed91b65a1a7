/*
 * Image message row. onInitViews adds a 120 dp square ImageView to the container from MessageItem,
 * and onFillMessage loads the image at the server base prefix plus the message content through the
 * activity's ImgLoader.
 */
package com.dordator.developer.xzkh.activity.Message;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dordator.developer.xzkh.model.MessageModel;
import com.dordator.xhb.easyandroid.util.PixelUtil;

/**
 * 图片消息：内容是服务器上的图片路径
 */
public class ImageMessageItem extends MessageItem {
    private ImageView mIvImage;

    public ImageMessageItem(MessageModel msg, Context context) {
        super(msg, context);
    }

    @Override
    protected void onInitViews() {
        mIvImage = new ImageView(mContext);
        int size = PixelUtil.dp2px(120, mContext);
        mLayoutMessageContainer.addView(mIvImage, new LinearLayout.LayoutParams(size, size));
    }

    @Override
    protected void onFillMessage() {
        activity.mApplication.imgloader.ShowIamge(mIvImage, "http://203.0.113.10:81" + mMsg.getContent());
    }
}
