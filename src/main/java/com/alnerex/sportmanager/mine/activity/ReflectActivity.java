/*
 * Collects feedback text. The confirm button rejects blank input with a toast; otherwise it clears
 * the field and shows a confirmation dialog whose positive button toasts a thank-you and closes
 * the screen. Nothing is sent anywhere, and cancelling only dismisses the dialog.
 */
package com.alnerex.sportmanager.mine.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.saishi.activity.SaiShiBaseActivity;
import com.alnerex.sportmanager.util.ToastUtils;

/**
 * 意见反馈
 * 
 */
public class ReflectActivity extends SaiShiBaseActivity {

	private Button mBtn_confirm;
	private EditText mEt_content;

	@Override
	public View initView() {
		mTitle.setText("反馈");
		View view = layoutInflater.inflate(R.layout.activity_reflect, null);
		mEt_content = (EditText) view.findViewById(R.id.et_reflect);
		mBtn_confirm = (Button) view.findViewById(R.id.btn_confirm);
		mBtn_confirm.setOnClickListener(new View.OnClickListener() {

			// Held by the listener so the positive-button callback, built before create(), can
			// dismiss the dialog it belongs to.
			private AlertDialog confirmDialog;

			@Override
			public void onClick(View v) {
				// Because of the trim, input made only of spaces counts as empty.
				if (mEt_content.getText().toString().trim().length() == 0) {
					ToastUtils.showToast(getApplicationContext(), "请写出您的评价");
				} else {
					mEt_content.setText("");

					AlertDialog.Builder builder = new AlertDialog.Builder(ReflectActivity.this);
					builder.setMessage("是否确认提交").setTitle("提交")
							.setNegativeButton("取消", null)
							.setPositiveButton("确认", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									ToastUtils.showToast(
											getApplicationContext(),
											"提交成功,感谢您的评价");
									confirmDialog.dismiss();
									finish();
								}
							});
					confirmDialog = builder.create();
					confirmDialog.show();
				}
			}
		});
		return view;
	}

	@Override
	public void initData() {

	}
}
