/*
 * A plain EditText offering the code and layout constructors; emoji arrive as ordinary Unicode
 * text with no extra handling here.
 */
package com.dordator.developer.xzkh.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 可输入表情的编辑框（表情是 Unicode 字符）
 */
public class EmojiconEditText extends EditText {

    public EmojiconEditText(Context context) {
        super(context);
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
