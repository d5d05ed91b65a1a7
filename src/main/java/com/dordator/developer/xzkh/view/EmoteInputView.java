package com.dordator.developer.xzkh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordator.developer.xzkh.emoji.EmojiconEditText;

/**
 * 表情面板：点一个表情，插入到 setEditText 给出的输入框的光标处
 */
public class EmoteInputView extends LinearLayout {
    private static final String[] EMOTES = {"😀", "😂", "😊", "😍", "😢", "😡", "👍", "🙏"};
    private EmojiconEditText editText;

    public EmoteInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (final String emote : EMOTES) {
            TextView item = new TextView(context);
            item.setText(emote);
            item.setTextSize(24);
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (editText != null) {
                        editText.getText().insert(Math.max(editText.getSelectionStart(), 0), emote);
                    }
                }
            });
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setEditText(EmojiconEditText editText) {
        this.editText = editText;
    }
}
