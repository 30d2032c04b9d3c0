/*
 * A plain LinearLayout whose one constructor only hands context and XML attributes to the parent.
 */
package com.app.faceemoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The chat's input bar; its controls are its children in the chat layout.
 */
public class EmojiWidget extends LinearLayout {

	public EmojiWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
