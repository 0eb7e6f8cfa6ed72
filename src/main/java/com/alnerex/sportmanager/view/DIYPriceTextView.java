/*
 * Inflates a small layout into itself, then exposes setters for the label text, the price text,
 * the price color and the price size. Both constructors end in the two-argument one, so XML and
 * code build the same children.
 */
package com.alnerex.sportmanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnerex.sportmanager.R;

/**
 * A price with its label in front, e.g. "优惠价:" "128".
 */
public class DIYPriceTextView extends LinearLayout {

	private TextView tv_price_name;
	private TextView tv_price;

	public DIYPriceTextView(Context context) {
		this(context, null);
	}

	public DIYPriceTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Passing this as the root attaches the layout's views directly to this view, which the
		// lookups below depend on.
		View.inflate(context, R.layout.outdoor_diy_price, this);
		tv_price_name = (TextView) findViewById(R.id.tv_price_name);
		tv_price = (TextView) findViewById(R.id.tv_price);
	}

	public void setPriceName(String name) {
		tv_price_name.setText(name);
	}

	public void setPrice(String price) {
		tv_price.setText(price);
	}

	public void setPriceColor(int color) {
		tv_price.setTextColor(color);
	}

	/**
	 * @param size text size in sp
	 */
	public void setPriceSize(int size) {
		// sp sizes follow the user's font-scale setting as well as screen density.
		tv_price.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}
}
