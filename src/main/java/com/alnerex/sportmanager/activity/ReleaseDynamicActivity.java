package com.alnerex.sportmanager.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.adapter.MomentPublishImagesAdapter;
import com.alnerex.sportmanager.bean.AccountBean;
import com.alnerex.sportmanager.net.HttpResultClient;
import com.alnerex.sportmanager.net.HttpUtils;
import com.alnerex.sportmanager.util.Constant;
import com.alnerex.sportmanager.util.ImgCompress;
import com.alnerex.sportmanager.util.PhotoUtil;
import com.alnerex.sportmanager.util.SharedPreferencesUtils;
import com.alnerex.sportmanager.util.ToastUtils;
import com.alnerex.sportmanager.view.ActionSheetDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class ReleaseDynamicActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

	/**
	 * Target file of the current camera capture; onActivityResult checks that it exists before
	 * adding it.
	 */
	private String photoPath;
	private File photoFile;

	private EditText et_content;
	private GridView imagesGridView;
	private ImageView iv_back;
	private TextView tv_center_text,tv_right_text;
	private ImageView iv_add_pic;
	
	private String content;
	private boolean enablePost = true;
	
	final private int  REQUEST_CODE_SELECT_PICTURE = 0x200;
	final private int  REQUEST_CODE_PREVIEW_PICTURE = 0x300;

	private ArrayList<String> picPaths;
	private MomentPublishImagesAdapter gridAdapter;
	/**
	 * Plain filesystem paths, appended in step with picPaths on each capture and read by
	 * requestDataWithTwoPictures.
	 */
	private ArrayList<String> absPicPaths;
	private List<String> uploadedPicPaths;
	Gson gson;
	@Override
	protected void initView() {
		setContentView(R.layout.activity_release_dynamic);
		gson = new Gson();
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_add_pic = (ImageView) findViewById(R.id.iv_add_pic);
		
		iv_back.setOnClickListener(this);
		iv_add_pic.setOnClickListener(this);
		
		tv_center_text = (TextView) findViewById(R.id.tv_center_text);
		tv_right_text = (TextView) findViewById(R.id.tv_right_text);
		et_content = (EditText) findViewById(R.id.et_content);
		
		tv_center_text.setVisibility(View.GONE);
		tv_right_text.setVisibility(View.VISIBLE);
		tv_right_text.setOnClickListener(this);
		
		imagesGridView = (GridView) findViewById(R.id.moment_publish_images);
	}

	@Override
	protected void setData() {
		picPaths = new ArrayList<>();
		absPicPaths = new ArrayList<>();
		gridAdapter = new MomentPublishImagesAdapter(this, this.picPaths);
		imagesGridView.setAdapter(gridAdapter);
		imagesGridView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish(); //返回
			break;
		case R.id.tv_right_text:
			requestData();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position equal to the photo count is the cell just past the last photo. Taps on
		// photo cells do nothing here.
		if(position == picPaths.size()){
			//添加照片
			showPicSelectDialog();
		}
		
	}
	
	/**
	 * 图片选择dialog
	 */
	@SuppressWarnings({ "deprecation" })
	private void showPicSelectDialog() {
		ActionSheetDialog ad = new ActionSheetDialog(this)
				.addSheetItem("拍照选择", sheetListener)
				.setCancelable(true).setCanceledOnTouchOutside(true);
		ad.show();
	}
	
	ActionSheetDialog.OnSheetItemClickListener sheetListener = new ActionSheetDialog.OnSheetItemClickListener() {
		@Override
		public void onClick(int which) {
			switch (which) {
				// Item 1 and item 2 both start the camera. Each capture gets a fresh file under
				// BASE_CACHE/upload, named by the current time in milliseconds, so earlier photos
				// are not overwritten.
				case 1: //拍照
				case 2:
					photoPath = Constant.BASE_CACHE + "/upload/"
					+ System.currentTimeMillis() + ".png";
					photoFile = new File(photoPath);
					PhotoUtil.takePhoto(ReleaseDynamicActivity.this, photoFile);
					break;
				default:
					break;
			}
		}
	};
	
	/**
	 * 相册选择
	 */
	protected void selectPicture() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case PhotoUtil.REQUEST_TAKE_PHOTO: // 拍照返回
					// The photo is found through photoFile, which was set before the camera was
					// launched, rather than through the returned intent.
					if (photoFile != null && photoFile.exists()) {
						String path = "file://" + photoFile.getAbsolutePath();
						picPaths.add(path);
						absPicPaths.add(photoFile.getAbsolutePath());
						gridAdapter.notifyDataSetChanged();
					}

					break;
				case REQUEST_CODE_PREVIEW_PICTURE:
					if(data != null){
						// The preview hands back the remaining paths in "imgPaths". The list is
						// passed to the adapter through updateData, because reassigning this field
						// alone does not reach the adapter.
						picPaths = data.getStringArrayListExtra("imgPaths");
						gridAdapter.updateData(picPaths);
					}
					
					break;

				default:
					break;
			}
		}
	}
	
	/**
	 * 发表动态请求
	 */
	private void requestData(){
		// Indeterminate dialog that stays up until onSuccess or onFailure dismisses it.
		final ProgressDialog progressDialog = ProgressDialog.show(this, "请稍等...", "正在发表动态...", true);
		// 添加分享动态的参数
		RequestParams params = new RequestParams();
		// userid and uuid are the values saved at login; if either is absent, the empty default is
		// sent.
		params.put("accountID", SharedPreferencesUtils.getString(ReleaseDynamicActivity.this, "userid", ""));
		params.put("loginUUID", SharedPreferencesUtils.getString(ReleaseDynamicActivity.this, "uuid", ""));
		params.put("shareContent", et_content.getText().toString().trim());
		
		// Only the first picture still listed (picPaths holds "file://" + path) is compressed, written
		// back over its own file and attached as sharePics. With no picture, get(0) throws and the
		// post goes out with text only.
		try {
			String picPath = picPaths.get(0).substring("file://".length());
			Bitmap bitmap = ImgCompress.getimage(picPath);
			ImgCompress.saveBitmap2file(bitmap, picPath);
			params.put("sharePics", new File(picPath));
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpResultClient.post(Constant.URL_UPLOADPIC, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// Both branches finish the screen and differ only in the toast: status 1 reports
				// success, any other status shows resultInfo.
				progressDialog.dismiss();
				String response = new String(responseBody);
				AccountBean accountBean = gson.fromJson(response, AccountBean.class);
				if(accountBean.getResultStatus() == 1){
					ToastUtils.showToast(getApplicationContext(), "发表动态成功!");
					finish();
				}else{
					ToastUtils.showToast(getApplicationContext(), accountBean.getResultInfo());
					finish();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// The generic failure toast is followed by the raw body when the server sent one.
				ToastUtils.showToast(getApplicationContext(), "发表动态失败!");
				progressDialog.dismiss();
				// 网络错误时没有响应内容
				if (responseBody != null) {
					String response = new String(responseBody);
					ToastUtils.showToast(getApplicationContext(), response);
				}
				
			}
		});
	}
	
    public byte[] getFileToByte(File file) {
        // Starts sized to the file length but is replaced by the streamed bytes. The presized,
        // zero-filled array is returned only if reading fails.
        byte[] by = new byte[(int) file.length()];
        try {
            InputStream is = new FileInputStream(file);
            ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
            byte[] bb = new byte[2048];
            int ch;
            // Reads in 2048-byte chunks until read returns -1: a 5000-byte file arrives as 2048,
            // 2048 and 904 bytes.
            ch = is.read(bb);
            while (ch != -1) {
                bytestream.write(bb, 0, ch);
                ch = is.read(bb);
            }
            by = bytestream.toByteArray();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return by;
    }
	
	private void requestDataWithTwoPictures() {
		// Needs at least two captured photos. Each one is compressed and written back over its own
		// file before upload, so the originals are replaced.
		Bitmap bitmap = ImgCompress.getimage(absPicPaths.get(0));
		ImgCompress.saveBitmap2file(bitmap, absPicPaths.get(0));
		
		Bitmap bitmap2 = ImgCompress.getimage(absPicPaths.get(1));
		ImgCompress.saveBitmap2file(bitmap2, absPicPaths.get(1));
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("accountID", SharedPreferencesUtils.getString(this, "userid", ""));
		params.put("loginUUID", SharedPreferencesUtils.getString(this, "uuid", ""));
		params.put("shareContent", et_content.getText().toString().trim());
		
		// Both files go under the single key "sharePics", the same field requestData uses for one
		// picture.
		Map<String, List<File>> fileParams = new HashMap<String, List<File>>();
		List<File> list = new ArrayList<File>();
		list.add(new File(absPicPaths.get(0)));
		list.add(new File(absPicPaths.get(1)));
		fileParams.put("sharePics", list);
		
		// HttpUtils.post blocks and throws IOException, so it runs on a new thread. No result
		// reaches the UI, and an IOException is only printed.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpUtils.post(Constant.URL_PIC_DEFAULT + "httpService/sportService/accountShareAdd_File", params, fileParams);
					System.out.println();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
