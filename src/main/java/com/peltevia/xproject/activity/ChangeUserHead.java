/*
 * Lets the user replace the profile picture from a bottom sheet offering gallery or camera. Either
 * route writes a picture to the myhead.png file under the head directory. onActivityResult then
 * scales it to 100 by 100, saves it as myhead and starts an upload thread. The handler drives the
 * rest on the main thread. An upload result carrying the image URL starts a second thread to
 * update the head. The final success or failure message shows a notice, stores the new URL on
 * success, and closes the screen.
 */
package com.peltevia.xproject.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.auto.learning.R;
import com.peltevia.xproject.common.CommonMethod;
import com.peltevia.xproject.common.FontManager;
import com.peltevia.xproject.net.DownLoadInfo;
import com.peltevia.xproject.sharetools.SharePreHelper;
import com.auto.learning.view.MyProgressDialog;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @ClassName: ChangeUserHead
 * @Description: 修改用户头像，先选择获取方式，上传至服务器
 * 
 */
@SuppressLint({ "HandlerLeak", "ClickableViewAccessibility" })
public class ChangeUserHead extends Activity {

	public MyProgressDialog progressDialog;

	private RelativeLayout mainLayout;
	private LinearLayout bottomLayout;
	private ImageView transparentView;

	// ax and ay give a 1:1 crop ratio, and ox and oy give the 100 by 100 pixel size used both for
	// the crop request and for scaling the result.
	private final static int ax = 1, ay = 1, ox = 100, oy = 100;
	private final static int UPLOAD_SUCCESS = 21;
	private final static int UPLOAD_FAIL = 22;
	private final static int OPEN_BG = 273;
	private final static int UPLOAD_SUCCESS_2_SHOW = 6;
	private final static int UPLOAD_FAIL_2_SHOW = 7;

	private String faceUrl;

	@SuppressWarnings("deprecation")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Every message, including OPEN_BG, cancels the loading dialog first.
			if (progressDialog != null) {
				progressDialog.cancel();
			}
			switch (msg.what) {
			case UPLOAD_SUCCESS_2_SHOW:
				// faceUrl is kept in the field so the UPLOAD_SUCCESS case can store it after the
				// second thread finishes.
				faceUrl = msg.obj.toString();
				new Thread() {
					public void run() {
						CommonMethod.updataHead(ChangeUserHead.this, faceUrl, handler);
					}
				}.start();
				break;
			case UPLOAD_FAIL_2_SHOW:
				CommonMethod.makeNotice(ChangeUserHead.this, msg.obj.toString());
				break;

			case UPLOAD_SUCCESS:
				CommonMethod.makeNotice(ChangeUserHead.this, getString(R.string.change_head_success));
				SharePreHelper.updateHeadUrl(ChangeUserHead.this, faceUrl);
				closeActivity();
				break;
			case UPLOAD_FAIL:
				CommonMethod.makeNotice(ChangeUserHead.this, getString(R.string.change_head_fail));

				closeActivity();
				break;

			case OPEN_BG:
				// Sets a translucent black backdrop; closeActivity resets it to fully transparent
				// before finishing.
				mainLayout.setBackgroundColor(Color.parseColor("#20000000"));

				break;

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_changeuserhead);
		initUI();

		FontManager fontManager = FontManager.getInstance(this);
		fontManager.changeFont((ViewGroup) fontManager.getRootView(this), FontManager.typeface);
	}

	private void initUI() {
		progressDialog = MyProgressDialog.createLoadingDialog(ChangeUserHead.this);
		mainLayout = (RelativeLayout) findViewById(R.id.ac_cuh_mainlayout);
		bottomLayout = (LinearLayout) findViewById(R.id.ac_cuh_bottom);
		transparentView = (ImageView) findViewById(R.id.ac_cuh_imageview);

		// Touching the transparent area outside the sheet closes the screen.
		transparentView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				closeActivity();
				return false;
			}
		});

		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				handler.sendEmptyMessage(OPEN_BG);
				// Cancelling inside run makes the task fire once, 400 ms after scheduling, despite
				// the 10 ms period.
				cancel();
			}
		}, 400, 10);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ac_cuh_localbtn:
			choosePicByLocal();
			bottomLayout.setVisibility(View.GONE);
			break;
		case R.id.ac_cuh_camerabtn:
			choosePicByCamera();
			bottomLayout.setVisibility(View.GONE);
			break;
		case R.id.ac_cuh_cancelbtn:
			closeActivity();
			break;
		}
	}

	private void choosePicByLocal() {
		// mkdir creates only the last path level, so the directory from getSDPath must already
		// exist for the head directory to be created.
		File file = new File(CommonMethod.getSDPath() + DownLoadInfo.HEAD_DIR);
		if (!file.exists()) {
			file.mkdir();
		}
		Intent intentAlbum = new Intent(Intent.ACTION_GET_CONTENT);
		intentAlbum.setType("image/*");

		// These crop extras ask the picker to write a 1:1, 100 by 100 PNG to myhead.png instead of
		// returning the image data.
		intentAlbum.putExtra("crop", "true");

		// aspectX,aspectY是宽高的比例
		intentAlbum.putExtra("aspectX", ax);
		intentAlbum.putExtra("aspectY", ay);

		// outputX,outputY是保存后图片的大小
		intentAlbum.putExtra("outputX", ox);
		intentAlbum.putExtra("outputY", oy);

		intentAlbum.putExtra("scale", true);

		intentAlbum.putExtra("return-data", false);

		// 要保存入的文件路径
		intentAlbum.putExtra("output",
				Uri.fromFile(new File(CommonMethod.getSDPath() + DownLoadInfo.HEAD_DIR + "/" + "myhead" + ".png")));

		intentAlbum.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());

		intentAlbum.putExtra("noFaceDetection", true);

		startActivityForResult(intentAlbum, 0);
	}

	private void choosePicByCamera() {
		File file = new File(CommonMethod.getSDPath() + DownLoadInfo.HEAD_DIR);
		if (!file.exists()) {
			file.mkdir();
		}
		Intent intentAlbum = new Intent("android.media.action.IMAGE_CAPTURE");

		// 要保存入的文件路径
		intentAlbum.putExtra("output",
				Uri.fromFile(new File(CommonMethod.getSDPath() + DownLoadInfo.HEAD_DIR + "/" + "myhead" + ".png")));

		// Request code 1 tells onActivityResult to read the camera picture from the file path
		// given above; code 0 is the gallery route.
		startActivityForResult(intentAlbum, 1);
	}

	private void closeActivity() {
		mainLayout.setBackgroundColor(Color.parseColor("#00000000"));
		finish();
		overridePendingTransition(0, R.anim.changehead_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (event.getRepeatCount() == 0) {
				closeActivity();
				ret = false;
			} else {
				ret = super.onKeyDown(keyCode, event);
			}
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed pick closes the screen without uploading.
		if (resultCode != RESULT_OK) {

			closeActivity();
			return;
		}

		switch (requestCode) {
		case 0:
			if (data == null) {
				closeActivity();
				return;
			}

			Bundle bundle = data.getExtras();
			// When extras are present, the file written by the crop is left as is. Otherwise the
			// picked image is loaded from its URI, scaled and saved under the same name, and any
			// loading error is ignored.
			if (bundle != null) {

			} else {

				ContentResolver resolver = getContentResolver();
				Uri originalUri = data.getData();// 工作区接受相册图片所产生的事件
				try {
					Bitmap bm = MediaStore.Images.Media.getBitmap(resolver, originalUri);
					
					CommonMethod.savePhotoToSDCard(CommonMethod.zoomImg(bm, ox, oy), "myhead");
				} catch (Exception e) {
				}
			}
			break;
		case 1:
			String path = CommonMethod.getSDPath() + DownLoadInfo.HEAD_DIR + "/" + "myhead.png";
			// Decodes the full-size capture from the path given to the camera, then saves a 100 by
			// 100 version as myhead.
			Bitmap photo = BitmapFactory.decodeFile(path);
			CommonMethod.savePhotoToSDCard(
					CommonMethod.zoomImg(photo, ox, oy), 
					"myhead");
			break;
		default:
			closeActivity();
			return;
		}

		// Both accepted routes reach this point; the dialog stays up until the handler's first
		// message.
		progressDialog.show();
		new Thread() {
			public void run() {
				CommonMethod.uploadFile(ChangeUserHead.this, 1, handler, 0);
			}
		}.start();
	}

}
