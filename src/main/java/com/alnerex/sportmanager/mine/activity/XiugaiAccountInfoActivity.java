/*
 * Edits either the nickname or the gender, chosen by the intent action, and writes the result to
 * shared preferences. initView builds a text field, a confirm button and a radio group. For the
 * "nick" action initData shows only the text field and button; otherwise it hides them and shows
 * the radio group. Saving either value finishes the activity right away.
 */
package com.alnerex.sportmanager.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.saishi.activity.SaiShiBaseActivity;
import com.alnerex.sportmanager.util.SharedPreferencesUtils;

/**
 * 修改个人信息
 * 
 */
public class XiugaiAccountInfoActivity extends SaiShiBaseActivity implements
		View.OnClickListener {

	private String action;
	private Button mBtn_confirm;
	private EditText mEt_content;
	private RadioButton mRb_man;
	private RadioButton mRb_woman;
	private RadioGroup mRg;

	@Override
	public View initView() {
		View view = layoutInflater.inflate(R.layout.activity_xiugaiaccountinfo,
				null);
		mEt_content = (EditText) view.findViewById(R.id.et_reflect);
		mBtn_confirm = (Button) view.findViewById(R.id.btn_confirm);
		mRg = (RadioGroup) view.findViewById(R.id.rg);
		mRb_man = (RadioButton) view.findViewById(R.id.rb_man);
		mRb_woman = (RadioButton) view.findViewById(R.id.rb_woman);
		mBtn_confirm.setOnClickListener(this);
		return view;
	}

	@Override
	public void initData() {
		action = getIntent().getAction();
		if (action.equals("nick")) {
			mTitle.setText("昵称");
		} else {
			mTitle.setText("请选择您的性别");
			mEt_content.setVisibility(View.GONE);
			mBtn_confirm.setVisibility(View.GONE);
			mRg.setVisibility(View.VISIBLE);
			// Gender is saved on click as a string code, "1" for the man button and "0" for the
			// woman button, with no confirm step.
			mRb_man.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					SharedPreferencesUtils.putString(
							getApplicationContext(), "sex", "1");
					finish();
				}
			});
			mRb_woman.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					SharedPreferencesUtils.putString(
							getApplicationContext(), "sex", "0");
					finish();
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			// The trimmed text is saved as is, so a blank entry stores an empty nickname.
			String nick = mEt_content.getText().toString().trim();
			SharedPreferencesUtils.putString(getApplicationContext(), "nick",
					nick);
			finish();
			break;

		default:
			break;
		}
	}

}
