/*
 * Chat screen. initViews shows every message stored by MessageModelDao. The send button wraps
 * non-empty input in a text MessageModel of send type stamped with the current time, shows it,
 * passes it to the item's sendMessage and clears the input. show() builds the item for the
 * message's kind, fills it, adds it at the bottom and scrolls down.
 */
package com.dordator.developer.xzkh.activity.Message;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;
import com.dordator.developer.xzkh.dao.MessageModelDao;
import com.dordator.developer.xzkh.model.MessageModel;
import com.dordator.xhb.easyandroid.util.StringUtil;

/**
 * 聊天（我的需求）：显示保存的消息，发送文字消息
 */
public class SendMessageActivity extends BaseAppActivity {
    private ScrollView scrollView;
    private LinearLayout linMessages;
    private EditText edtContent;
    private View btnSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_message);
        initViews();
        initEvents();
    }

    @Override
    protected void initActionBar() {

    }

    @Override
    protected void initViews() {
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        linMessages = (LinearLayout) findViewById(R.id.linMessages);
        edtContent = (EditText) findViewById(R.id.edtContent);
        btnSend = findViewById(R.id.btnSend);
        for (MessageModel msg : new MessageModelDao(this).getAll()) {
            show(msg);
        }
    }

    @Override
    protected void initEvents() {
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = edtContent.getText().toString();
                // The raw text is checked; unlike the search screen, it is not trimmed first.
                if (StringUtil.IsEmpty(content)) {
                    showCustomToast("请输入内容！");
                    return;
                }
                MessageModel msg = new MessageModel(content, MessageModel.CONTENT_TYPE.TEXT,
                        MessageModel.MESSAGE_TYPE.SEND, System.currentTimeMillis());
                // The item is shown before sending, and the content type is sent as its enum
                // ordinal, so reordering CONTENT_TYPE changes the value that is sent.
                show(msg).sendMessage(content, msg.getContentType().ordinal());
                edtContent.setText("");
            }
        });
    }

    private MessageItem show(MessageModel msg) {
        MessageItem item = MessageItem.getInstance(msg, this);
        item.fillContent();
        linMessages.addView(item.getRootView());
        // The scroll is posted so it runs after the new row has been laid out; scrolling right
        // away would stop short of that row.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
        return item;
    }
}
