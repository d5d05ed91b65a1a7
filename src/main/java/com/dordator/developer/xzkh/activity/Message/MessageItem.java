/*
 * Builds one chat message bubble view and fills it from a MessageModel. getInstance picks a
 * subclass by content type. Then init inflates the send or receive template by message type, sets
 * its background and calls initViews, which finds the shared timestamp, container and photo views
 * before the subclass's onInitViews. Callers then take getRootView and call fillContent, which
 * fills timestamp, status, message body and photo in that order. sendMessage posts a message to
 * the server and, on success, stores mMsg through the DAO as cached.
 */
package com.dordator.developer.xzkh.activity.Message;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;
import com.dordator.developer.xzkh.dao.MessageModelDao;
import com.dordator.developer.xzkh.model.BaseResultModel;
import com.dordator.developer.xzkh.model.MessageModel;
import com.dordator.developer.xzkh.model.UserModel;
import com.dordator.developer.xzkh.util.HttpUtil;
import com.dordator.developer.xzkh.util.PreferenceUtils;
import com.dordator.xhb.easyandroid.View.HandyTextView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dordator.xhb.easyandroid.util.DateUtils;

import org.apache.http.Header;

public abstract class MessageItem {

    /**
     * Created per item in the constructor; sendMessage writes the sent message through it.
     */
    protected MessageModelDao dao;
    protected MessageModel mMsg;
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected View mRootView;
    /**
     * The same object as mContext, cast once so server calls can show dialogs and toasts on it.
     */
    protected BaseAppActivity activity;

    /** **************** 消息框背景色 **************************** **/
    protected int mBackground;

    /** **************** Timestamp Views **************************** **/
    //文本的 时间
    private RelativeLayout mLayoutTimeStampContainer;
    private HandyTextView mHtvTimeStampTime;

    /** **************** Status Content Views **************************** **/

    //文本的容器，左容器，
    private RelativeLayout mLayoutLeftContainer;
    protected LinearLayout mLayoutMessageContainer;

    /** **************** PhotoView Views **************************** **/
    private LinearLayout mLayoutRightContainer;

    // 头像
    private ImageView mIvPhotoView;

    /**
     * Creates the subclass for TEXT, IMAGE or MAP content and then runs init, so the returned item
     * already holds its inflated root view.
     */
    @SuppressWarnings("deprecation")
    public static MessageItem getInstance(MessageModel msg, Context context) {
        MessageItem messageItem = null;
        switch (msg.getContentType()) {
            // 文本消息
            case TEXT:
                messageItem = new TextMessageItem(msg, context);
                break;
            // 图片消息
            case IMAGE:
                messageItem = new ImageMessageItem(msg, context);
                break;
            //位置消息
            case MAP:
                messageItem = new MapMessageItem(msg, context);
                break;
        }
        messageItem.init(msg.getMessageType());
        return messageItem;
    }

    protected UserModel user;

    public MessageItem(MessageModel msg, Context context) {
        dao = new MessageModelDao(context);
        mMsg = msg;
        mContext = context;
        // The context must be a BaseAppActivity; any other Context makes this cast throw
        // ClassCastException.
        activity = (BaseAppActivity) context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 初始化视图
     *
     * @param messageType
     *            消息类型 MESSAGE_TYPE.SEND, MESSAGE_TYPE.RECEIVER
     */
    @SuppressWarnings("deprecation")
    private void init(MessageModel.MESSAGE_TYPE messageType) {
        // RECEIVER and SEND choose both the layout and the bubble background; any other type
        // leaves mRootView null and skips initViews, so getRootView returns null.
        switch (messageType) {
            case RECEIVER:
                mRootView = mInflater.inflate(
                        R.layout.message_group_receive_template, null);

                // mBackground must be set before initViews, which applies it to the message
                // container.
                mBackground = R.drawable.bg_message_box_receive;
                break;
            case SEND:
                mRootView = mInflater.inflate(
                        R.layout.message_group_send_template, null);
                mBackground = R.drawable.bg_message_box_send;
                break;
        }
        if (null != mRootView)
            initViews(mRootView);
    }

    /**
     * 初始化通用控件，Timestamp、StatusContent、PhotoView
     */
    protected void initViews(View view) {
        mLayoutTimeStampContainer = (RelativeLayout) view
                .findViewById(R.id.message_layout_timecontainer);
        mHtvTimeStampTime = (HandyTextView) view
                .findViewById(R.id.message_timestamp_htv_time);
        mLayoutLeftContainer = (RelativeLayout) view
                .findViewById(R.id.message_layout_leftcontainer);
        mLayoutMessageContainer = (LinearLayout) view
                .findViewById(R.id.message_layout_messagecontainer);
        mLayoutMessageContainer.setBackgroundResource(mBackground);
        mLayoutRightContainer = (LinearLayout) view
                .findViewById(R.id.message_layout_rightcontainer);
        mIvPhotoView = (ImageView) view.findViewById(R.id.message_iv_userphoto);
        // Subclass hook; runs after the shared views are found, so subclasses can use
        // mLayoutMessageContainer.
        onInitViews();
    }

    protected abstract void onInitViews();

    /**
     * 填充数据
     */
    public void fillContent() {
        // Each step uses views found in initViews, so this needs an item whose root view was
        // inflated.
        fillTimeStamp();
        fillStatus();
        fillMessage();
        fillPhotoView();
    }

    /**
     * 初始化自定义组件
     */
    protected void fillMessage() {
        onFillMessage();
    }

    protected abstract void onFillMessage();

    /**
     * 填充时间标签
     */
    protected void fillTimeStamp() {
        mLayoutTimeStampContainer.setVisibility(View.VISIBLE);
        // A time of 0 leaves the timestamp text as the layout provides it, while the container is
        // still shown.
        if (mMsg.getTime() != 0) {
            mHtvTimeStampTime.setText(DateUtils.formatDate(mContext,
                    mMsg.getTime()));
        }
    }

    protected void fillStatus() {
        mLayoutLeftContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 填充头像
     */
    protected void fillPhotoView() {

        mLayoutRightContainer.setVisibility(View.VISIBLE);

        // Sent messages load the logged-in user's headPortrait path appended to the server base;
        // for received messages the container is shown and no image is loaded here.
        if (mMsg.getMessageType() == MessageModel.MESSAGE_TYPE.SEND) {
            UserModel userModel = PreferenceUtils.getLoginUser();
            activity.mApplication.imgloader.ShowHeader(mIvPhotoView, "http://203.0.113.10:81" + userModel.getHeadPortrait());
        }
    }

    protected void refreshAdapter() {

    }

    /**
     * 获取当前view
     */
    public View getRootView() {
        return mRootView;
    }

    /**
     * Posts Content, SenderId and Type; the logged-in user is read at call time and must be
     * non-null.
     */
    protected void sendMessage(String content, int msgType) {
        //信息发送接口
        // 第一个参数：内容
        // 第二个参数：发送人ID
        // 第三个参数：类型
        RequestParams par = new RequestParams();
        user = PreferenceUtils.getLoginUser();
        par.put("Content",content);
        par.put("SenderId",user.getId());
        par.put("Type",msgType);
        HttpUtil.post("http://203.0.113.10:81/rest/Interact/Submit", par, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                activity.showLoadingDialog("发送中...");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    BaseResultModel data = JSON.parseObject(s, BaseResultModel.class);
                    // On statu 1 the message is marked cached with isCache 1 and added to the
                    // local store; other statuses show data as the error text.
                    if (data.getStatu() == 1) {
                        mMsg.setIsCache(1);
                        dao.add(mMsg);
                    } else {
                        activity.showCustomToast(data.getData());
                    }
                } catch (Exception e) {
                    Log.i("TEST", String.valueOf(e.getMessage()));
                    activity.showCustomToast("网络错误！");

                }

                // Closed after both the success and parse-error paths; onFailure closes it too.
                activity.dismissLoadingDialog();
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                activity.showCustomToast("网络错误！");
                activity.dismissLoadingDialog();

            }
        });
    }
}
