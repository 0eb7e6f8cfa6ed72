/*
 * Tile view that inflates layout_fuwu_and_more into this LinearLayout and lets callers set the
 * text of its TextView and the background colour of its plain view.
 */
package com.alnerex.sportmanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnerex.sportmanager.R;

/**
 * A coloured tile with a text, used on the "服务" and "更多" screens.
 */
public class FuwuAndMore extends LinearLayout {

	private View view;
	private TextView tv_text;

	public FuwuAndMore(Context context) {
		this(context, null);
	}

	public FuwuAndMore(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflation must come before both lookups, because the two views only exist once the
		// layout is attached to this.
		View.inflate(context, R.layout.layout_fuwu_and_more, this);
		view = findViewById(R.id.view);
		tv_text = (TextView) findViewById(R.id.tv_text);
	}

	public void setTvText(String text) {
		tv_text.setText(text);
	}

	public void setViewBackground(int color) {
		view.setBackgroundColor(color);
	}
}
