/*
 * Builds the whole sheet in code in the constructor. lLayout_content holds the items, followed by
 * "取消" 8 dp lower, inside a dialog with no title placed full-width at the bottom of the screen.
 * addSheetItem appends to lLayout_content and returns this, so items can be chained before show.
 * itemCount is the only state kept between calls.
 */
package com.alnerex.sportmanager.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Action sheet shown at the bottom of the screen: one text item per addSheetItem call, then
 * "取消". A click on an item closes the sheet and reports the item's number, counted from 1 in
 * the order the items were added.
 */
public class ActionSheetDialog {

	private Context context;
	private Dialog dialog;
	private LinearLayout lLayout_content;
	/**
	 * Number of items added so far; each new item takes the next value, so the first item is 1.
	 */
	private int itemCount;

	public ActionSheetDialog(Context context) {
		this.context = context;
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.rgb(239, 239, 244));

		lLayout_content = new LinearLayout(context);
		lLayout_content.setOrientation(LinearLayout.VERTICAL);
		root.addView(lLayout_content, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		TextView txt_cancel = createItemView("取消");
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The gap shows the grey root background between the items and "取消".
		params.topMargin = dp(8);
		root.addView(txt_cancel, params);
		// Cancel only closes the sheet and reports no item number.
		txt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog = new Dialog(context);
		// Android requires the window feature to be requested before setContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
		Window window = dialog.getWindow();
		// Bottom gravity, zero offsets and MATCH_PARENT width pin the sheet to the bottom edge
		// across the full width.
		window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0;
		lp.y = 0;
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public ActionSheetDialog addSheetItem(String strItem, final OnSheetItemClickListener listener) {
		// index is captured per item, so each click reports that item's own number, even after
		// more items are added.
		final int index = ++itemCount;
		TextView textView = createItemView(strItem);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		if (index > 1) {
			// From the second item on, a 1-pixel gap lets the grey background show as a divider
			// line between the white items.
			params.topMargin = 1;
		}
		lLayout_content.addView(textView, params);
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null listener is allowed: the item still closes the sheet.
				if (listener != null) {
					listener.onClick(index);
				}
				dialog.dismiss();
			}
		});
		return this;
	}

	public void show() {
		dialog.show();
	}

	private TextView createItemView(String text) {
		TextView textView = new TextView(context);
		textView.setText(text);
		textView.setTextSize(18);
		textView.setTextColor(Color.rgb(3, 122, 255));
		textView.setGravity(Gravity.CENTER);
		textView.setBackgroundColor(Color.WHITE);
		textView.setPadding(0, dp(12), 0, dp(12));
		return textView;
	}

	private int dp(int dp) {
		// Same rounding as ScreenUtil.dp2px; for example, 12 dp at density 2 gives 24.5, which
		// truncates to 24.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}
}
