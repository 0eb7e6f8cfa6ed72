/*
 * Shows the account page: it toggles between logged-in and logged-out panels from saved
 * preferences, and routes row and button taps. onStart reads userid, icon and nick from
 * SharedPreferencesUtils; a non-empty icon is downloaded on a worker thread by getBitmapFromURL,
 * which posts the decoded bitmap to mHandler, and the handler rounds it with toRoundCorner before
 * showing it on the main thread. Logging out blanks the stored account values and calls onStart
 * again so the panels redraw from the now-empty preferences.
 */
package com.alnerex.sportmanager.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.bean.AccountInfoBean;
import com.alnerex.sportmanager.jieban_yuezhan_huodong.activity.JiebanListActivity;
import com.alnerex.sportmanager.mine.activity.AboutActivity;
import com.alnerex.sportmanager.mine.activity.AccountInfoActivity;
import com.alnerex.sportmanager.mine.activity.ManagerAccountActivity;
import com.alnerex.sportmanager.mine.activity.MyOrderQueryActivity;
import com.alnerex.sportmanager.mine.activity.ReflectActivity;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.Options;
import com.alnerex.sportmanager.util.SharedPreferencesUtils;
import com.alnerex.sportmanager.util.ToastUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class MineTabActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout mOrder_layout;
	private RelativeLayout mMine_about;
	private RelativeLayout mMine_fankui;

	public ImageLoader imageLoader = ImageLoader.getInstance();
	public DisplayImageOptions options;

	private View mine_dynamic_layout;
	private View mine_gowith_layout;
	private ImageView mIv_headPic;
	private Button btn_mine_login;
	private Button btn_mine_register;
	private Button btn_exitlogin;
	private RelativeLayout rl_islogin;
	private RelativeLayout rl_unlogin;
	private TextView mTv_Nick;
	private AccountInfoBean bean;

	/**
	 * Prefix joined directly to the stored icon path to form the download URL.
	 */
	public String BaseUrl = Constant.URL_PIC_DEFAULT;

	/**
	 * Inflates the layout, loads the image options and attaches this activity as click listener
	 * for every tappable view handled in onClick.
	 */
	@Override
	protected void initView() {
		setContentView(R.layout.activity_mine);
		options = Options.getListOptions();

		btn_mine_login = (Button) findViewById(R.id.btn_mine_login);
		btn_mine_register = (Button) findViewById(R.id.btn_mine_register);
		btn_exitlogin = (Button) findViewById(R.id.btn_exitlogin);
		mine_dynamic_layout = findViewById(R.id.Mine_Dynamic_Layout);
		mine_gowith_layout = findViewById(R.id.Mine_GoWith_Layout);
		rl_islogin = (RelativeLayout) findViewById(R.id.rl_islogin);
		rl_unlogin = (RelativeLayout) findViewById(R.id.rl_unlogin);
		mIv_headPic = (ImageView) findViewById(R.id.iv_minePic);
		mTv_Nick = (TextView) findViewById(R.id.tv_mynick);
		mOrder_layout = (RelativeLayout) findViewById(R.id.Mine_Order_Layout);
		mMine_about = (RelativeLayout) findViewById(R.id.Mine_Setting_Layout);
		mMine_fankui = (RelativeLayout) findViewById(R.id.Mine_Help_Layout);

		btn_mine_login.setOnClickListener(this);
		btn_mine_register.setOnClickListener(this);
		mine_dynamic_layout.setOnClickListener(this);
		mine_gowith_layout.setOnClickListener(this);
		mOrder_layout.setOnClickListener(this);
		mMine_about.setOnClickListener(this);
		mMine_fankui.setOnClickListener(this);
		btn_exitlogin.setOnClickListener(this);
		mIv_headPic.setOnClickListener(this);

	}

	/**
	 * Re-evaluated on every start, so returning from login or registration updates the panels.
	 * Login state here depends only on a non-empty userid preference.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		String userid = SharedPreferencesUtils.getString(this, "userid", "");
		if (TextUtils.isEmpty(userid)) {
			rl_islogin.setVisibility(View.GONE);
			rl_unlogin.setVisibility(View.VISIBLE);
			btn_exitlogin.setVisibility(View.GONE);
		} else {
			rl_islogin.setVisibility(View.VISIBLE);
			rl_unlogin.setVisibility(View.GONE);
			btn_exitlogin.setVisibility(View.VISIBLE);
		}
		final String icon = SharedPreferencesUtils.getString(this, "icon", "");
		if (!TextUtils.isEmpty(icon)) {
			// The network fetch runs off the main thread; its result reaches the view only through
			// mHandler.
			new Thread() {
				public void run() {
					getBitmapFromURL(BaseUrl + icon);
				};
			}.start();
		} else {
			// No stored icon resets the picture to the default drawable, which also clears an
			// older downloaded image after logout.
			mIv_headPic.setImageResource(R.drawable.icon_selfinfo_nor);
		}

		// An empty nick shows the layout's default text.
		String nick = SharedPreferencesUtils.getString(this, "nick", "");
		mTv_Nick.setText(TextUtils.isEmpty(nick) ? "未设置昵称" : nick);
	}

	@Override
	protected void setData() {
	}

	/**
	 * Order, go-with and dynamic rows check the username preference, not userid as onStart does,
	 * and show a login toast when it is empty.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_mine_register:
			Intent intent = new Intent(this, RegisterActivity.class);
			startActivity(intent);
			break;

		case R.id.iv_minePic:
			Intent AccountInfo_intent = new Intent(this, AccountInfoActivity.class);
			startActivity(AccountInfo_intent);
			break;
		case R.id.btn_mine_login:
			Intent Login_intent = new Intent(this, LoginActivity.class);
			startActivity(Login_intent);
			break;
		case R.id.Mine_Order_Layout:
			String username = SharedPreferencesUtils.getString(
					getApplicationContext(), "username", "");
			if (!TextUtils.isEmpty(username)) {
				Intent Order_intent = new Intent(this,
						MyOrderQueryActivity.class);
				startActivity(Order_intent);
			} else {
				ToastUtils.showToast(getApplicationContext(), "请先登录");
			}
			break;
		case R.id.Mine_GoWith_Layout:
			String goWithUsername = SharedPreferencesUtils.getString(
					getApplicationContext(), "username", "");
			if (!TextUtils.isEmpty(goWithUsername)) {
				Intent GoWith_intent = new Intent(this,
						JiebanListActivity.class);
				startActivity(GoWith_intent);

			} else {
				ToastUtils.showToast(getApplicationContext(), "请先登录");
			}
			break;
		case R.id.Mine_Dynamic_Layout:
			String dynamicUsername = SharedPreferencesUtils.getString(
					getApplicationContext(), "username", "");
			if (!TextUtils.isEmpty(dynamicUsername)) {
				Intent Dynamic_intent = new Intent(this, ManagerAccountActivity.class);
				startActivity(Dynamic_intent);
			} else {
				ToastUtils.showToast(getApplicationContext(), "请先登录");
			}
			break;
			
		case R.id.Mine_Setting_Layout:
			Intent About_intent = new Intent(this, AboutActivity.class);
			startActivity(About_intent);
			break;
		case R.id.Mine_Help_Layout:
			Intent Help_intent = new Intent(this, ReflectActivity.class);
			startActivity(Help_intent);
			break;
		case R.id.btn_exitlogin:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("您是否确认退出登录?");
			// The negative button is the confirm action here. It clears userid, uuid, username,
			// password, nick and icon; the positive "取消" button only dismisses the dialog.
			builder.setNegativeButton("确认",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							SharedPreferencesUtils.putString(
									MineTabActivity.this, "userid", "");
							SharedPreferencesUtils.putString(
									MineTabActivity.this, "uuid", "");
							SharedPreferencesUtils.putString(
									MineTabActivity.this, Constant.USERNAME, "");
							SharedPreferencesUtils.putString(
									MineTabActivity.this, Constant.PWD, "");
							SharedPreferencesUtils.putString(
									MineTabActivity.this, "nick", "");
							SharedPreferencesUtils.putString(
									MineTabActivity.this, "icon", "");
							// Calling onStart again re-reads the cleared values: userid is empty
							// so the logged-out panel shows and the exit button hides, the icon
							// falls back to the default drawable, and the nick shows the
							// placeholder text.
							onStart();
						}
					});
			builder.setPositiveButton("取消", null);
			AlertDialog dialog = builder.create();
			dialog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * Blocks on the network, so it must run off the main thread. A decode that fails yields a null
	 * bitmap, which is still sent and dropped by the handler; an IOException is only printed and
	 * nothing is sent, leaving the current picture.
	 */
	public void getBitmapFromURL(String src) {
		try {
			java.net.URL url = new java.net.URL(src);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			Bitmap myBitmap = BitmapFactory.decodeStream(input);
			Message msg = Message.obtain();
			msg.obj = myBitmap;
			mHandler.sendMessage(msg);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Created with the no-argument constructor on the thread that builds the activity, so
	 * handleMessage runs on that thread's looper and may touch mIv_headPic.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			Bitmap mBitmap = (Bitmap) msg.obj;
			// the download may not decode to an image
			if (mBitmap == null) {
				return;
			}
			// A factor of 2 gives corner radii of half the width and half the height, so the
			// picture becomes an ellipse, or a circle when square.
			Bitmap bitmap = toRoundCorner(mBitmap, 2);
			mIv_headPic.setImageBitmap(bitmap);
		}
	};

	/**
	 * Draws an anti-aliased rounded rectangle onto a transparent ARGB_8888 canvas of the same
	 * size, then draws the source with SRC_IN so only pixels inside that shape survive. Radii are
	 * width / i and height / i; for a 120x80 bitmap and i = 4 they are 30 and 20.
	 */
	public static Bitmap toRoundCorner(Bitmap bitmap, float i) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(rectF, bitmap.getWidth() / i,
				bitmap.getHeight() / i, paint);
		// The mode must be set after the mask is drawn and before the bitmap, or the source would
		// not be clipped to the shape.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}

}
