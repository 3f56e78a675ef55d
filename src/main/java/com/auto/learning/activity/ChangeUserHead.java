/*
 * Lets the user replace their profile picture from the gallery or the camera, then uploads it and
 * records the new face URL. onClick starts a picker. onActivityResult rescales or compresses the
 * chosen image with Luban. uploadHeadImage then runs on a pool thread to reuse or obtain a remote
 * URL before calling CommonMethod.updataHead. Replies come back through handler, which cancels the
 * progress dialog, updates the cached user info and closes the screen; faceUrl and path are fields
 * written in one step and read in a later one.
 */
package com.auto.learning.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.auto.learning.R;
import com.auto.learning.bean.UploadedImageBean;
import com.auto.learning.net.model.UserInfoBean;
import com.auto.learning.net.Cache;
import com.auto.learning.net.DownLoadInfo;
import com.auto.learning.service.MyUserInfo;
import com.auto.learning.store.core.StaticReference;
import com.auto.learning.thread.pool.Pool;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.view.MyProgressDialog;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

@SuppressLint({ "HandlerLeak", "ClickableViewAccessibility" })
public class ChangeUserHead extends Activity {
	/**
	 * 音频发送成功
	 */
	public static final int PUBLIC_SENDAUDIO_SUCCESS = 6;
	/**
	 * 音频发送失败
	 */
	public final static int PUBLIC_SENDAUDIO_FAIL = 7;
	/**
	 * 更换头像成功
	 */
	public final static int PUBLIC_UPDATAHEAD_SUCCESS = 21;
	/**
	 * 更换头像失败
	 */
	public final static int PUBLIC_UPDATAHEAD_FAIL = 22;
	// Written by uploadHeadImage or by the PUBLIC_SENDAUDIO_SUCCESS case, and read by the
	// PUBLIC_UPDATAHEAD_SUCCESS case, which copies it into the cached UserInfoBean.
	private String faceUrl;
	/***
	 * 执行图片上传成功的标识
	 */
	private static final int UPLOAD_IMAGE_SUCCESS = 1;
	/**
	 * 执行图片上传失败的标识
	 */
	private static final int UPLOAD_IMAGE_FAIL = 2;
	/**
	 * 拍照标识
	 */
	private static final int TAKE_PICTURE = 8;

	/**
	 * 请求识别码
	 */
	private static final int CODE_GALLERY_REQUEST = 0;
	/**
	 * 相机产生的识别码
	 */
	private static final int CODE_CAMERA_REQUEST = 1;
	/**
	 * 剪裁结果的识别码
	 */
	private static final int CODE_RESULT_REQUEST = 2;

	// Ratio passed to the crop activity as aspectX and aspectY; 1 and 1 ask for a square crop.
	private static final int ASPECT_X = 1;
	private static final int ASPECT_Y = 1;

	// Target size handed to CommonMethod.zoomImg before the image is saved under the name myhead.
	private static final int ZOOM_WIDTH = 100;
	private static final int ZOOM_HEIGHT = 100;

	// Output location for the camera intent of choosePicByCamera, and the fallback source for the
	// crop step when the camera result carries no data.
	Uri cameraUri;
	public MyProgressDialog progressDialog;
	private LinearLayout bottomLayout;
	private RelativeLayout mainLayout;
	private ImageView transparentView; // RelativeLayout上边的透明区域

	// Every message first cancels the progress dialog shown by the Luban onSuccess callbacks, then
	// the case on msg.what decides whether to report, persist or close.
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (progressDialog != null)
				progressDialog.cancel();
			switch (msg.what) {
			case PUBLIC_SENDAUDIO_SUCCESS:
				// msg.obj is taken as the image URL and forwarded to updataHead, which reports
				// back to this same handler.
				faceUrl = msg.obj.toString();
				CommonMethod.updataHead(ChangeUserHead.this, faceUrl, handler);
				break;
			case PUBLIC_UPDATAHEAD_SUCCESS:
				CommonMethod.makeNotice(ChangeUserHead.this, getString(R.string.change_head_success));
				// Only a non-null bean gets the new URL, but the cache call runs either way.
				UserInfoBean userInfo = MyUserInfo.getInstance().getUserInfoBean();
				if (userInfo != null) {
					userInfo.setFaceUrl(faceUrl);
				}
				Cache.cacheUserInfo2Local(userInfo);
				closeActivity();
				break;
			case PUBLIC_SENDAUDIO_FAIL:
				CommonMethod.makeNotice(ChangeUserHead.this, msg.obj.toString());
				break;
			case PUBLIC_UPDATAHEAD_FAIL:
				CommonMethod.makeNotice(ChangeUserHead.this, getString(R.string.change_head_fail));
				closeActivity();
				break;
			// Code 0x111 only changes the root layout background; closeActivity resets the
			// background before finishing.
			case 0x111:
				mainLayout.setBackgroundColor(Color.parseColor("#20000000"));
				break;
			}

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changeuserhead);
		initUI();
	}

	private void initUI() {
		// Created once here so it already exists when the compression callbacks call show on it.
		progressDialog = MyProgressDialog.createLoadingDialog(ChangeUserHead.this);
		mainLayout = (RelativeLayout) findViewById(R.id.ac_cuh_mainlayout);
		bottomLayout = (LinearLayout) findViewById(R.id.ac_cuh_bottom);
		transparentView = (ImageView) findViewById(R.id.ac_cuh_imageview);
		// Any touch event on the view closes the screen; returning false leaves the event
		// unconsumed.
		transparentView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 点击透明区域关闭
				closeActivity();
				return false;
			}
		});
	}

	// Called with the tapped button; both picker branches hide the bottom sheet after starting the
	// picker.
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ac_cuh_localbtn:
			choosePicByLocal();
			bottomLayout.setVisibility(View.GONE);
			break;
		case R.id.ac_cuh_camerabtn:
			takePhoto();
			bottomLayout.setVisibility(View.GONE);
			break;
		case R.id.ac_cuh_cancelbtn:

			closeActivity();
			break;
		}
	}

	private void choosePicByLocal() {
		// Makes sure the head directory exists, since the gallery branch later saves and reads
		// myhead there.
		String dir = CommonMethod.getSDPath() + DownLoadInfo.HEAD_DIR;
		File file = new File(dir);
		if (!file.exists()) {
			file.mkdirs();
		}
		Intent intentAlbum = new Intent(Intent.ACTION_GET_CONTENT);
		intentAlbum.addCategory(Intent.CATEGORY_OPENABLE);
		intentAlbum.setType("image/*");
		startActivityForResult(intentAlbum, CODE_GALLERY_REQUEST);
	}

	// 拍照
	private void choosePicByCamera() {// 从照相机获取
		String dir = CommonMethod.getSDPath() + DownLoadInfo.HEAD_DIR;
		File file = new File(dir);
		if (!file.exists()) {
			file.mkdirs();
		}
		Intent intentAlbum = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes to a fixed myhead.png, the same file the crop result branch later
		// reads.
		String mPath = CommonMethod.getSDPath() + DownLoadInfo.HEAD_DIR + "/" + "myhead.png";
		cameraUri = Uri.fromFile(new File(mPath));
		intentAlbum.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		startActivityForResult(intentAlbum, CODE_CAMERA_REQUEST);
	}

	// 关闭Activity
	private void closeActivity() {
		// Result code 201 is set on every close path, whether the change succeeded, failed or was
		// cancelled.
		mainLayout.setBackgroundColor(Color.parseColor("#00000000"));
		ChangeUserHead.this.setResult(201);
		ChangeUserHead.this.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event closes the screen; repeats from a held key fall through to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// 返回键关闭
			closeActivity();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			// 如果返回值不正确，无论哪个步骤失败都关闭Activity
			closeActivity();
		} else {
			if (requestCode == CODE_GALLERY_REQUEST) {
				// 选择图片完成后
				if (data == null) {
					closeActivity();
				} else {
					if (data != null) {
						// Both branches below take the picked image's URI from data.getData().
						Bundle bundle = data.getExtras();
						ContentResolver cr = this.getContentResolver();
						Bitmap bitmap = null;
						Uri origin_uri = null;
						if (bundle == null) {
							origin_uri = data.getData();
						} else {
							origin_uri = data.getData();
						}
						try {
							// Decodes the picked image, scales it to 100 by 100 and saves it as
							// myhead, then compresses HEAD_DIR/myhead.png with Luban at
							// THIRD_GEAR; the compressed file is what gets uploaded.
							bitmap = MediaStore.Images.Media.getBitmap(cr, origin_uri);
							Bitmap bitmapRut = CommonMethod.zoomImg(bitmap, ZOOM_WIDTH, ZOOM_HEIGHT);
							CommonMethod.savePhotoToSDCard(bitmapRut, "myhead");
							// 发送头像给服务器
							try {
								Luban.get(this).load(new File(CommonMethod.getSDPath() + DownLoadInfo.HEAD_DIR + "/" + "myhead.png".toString()))
										.putGear(Luban.THIRD_GEAR).setCompressListener(new OnCompressListener() {
											@Override
											public void onStart() {

											}

											@Override
											public void onSuccess(File file) {
												// The dialog appears only once compression succeeds;
												// onError shows nothing and starts no upload.
												progressDialog.show();
												uploadHeadImage(file);
											}

											@Override
											public void onError(Throwable e) {

											}
										}).launch();
							} catch (Exception e) {
								e.printStackTrace();
							}
						} catch (Exception e) {
						}

					}
				}
			} else if (requestCode == CODE_CAMERA_REQUEST) {
				// 拍照结束后，进行剪裁
				Uri uri;
				// Uses the URI in the returned data when there is one; otherwise it falls back to
				// the URI set in choosePicByCamera.
				if (data != null && data.getData() != null) {
					uri = data.getData();
				} else {
					uri = cameraUri;
				}
				// Asks the system crop activity for a 1:1 crop at 340 by 340 and writes the result
				// back over the source URI.
				Intent intent = new Intent("com.android.camera.action.CROP");
				intent.setDataAndType(uri, "image/*");
				intent.putExtra("scale", true);
				intent.putExtra("aspectX", ASPECT_X);
				intent.putExtra("aspectY", ASPECT_Y);
				intent.putExtra("outputX", 340);
				intent.putExtra("outputY", 340);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				// Asks the media scanner to index the photo at this URI before the crop is
				// launched.
				Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);// "android.intent.action.MEDIA_SCANNER_SCAN_FILE"
				intentBc.setData(uri);
				this.sendBroadcast(intentBc);
				startActivityForResult(intent, CODE_RESULT_REQUEST);
			} else if (requestCode == CODE_RESULT_REQUEST) {
				// 剪切图片返回
				Bitmap bitmap = null;
				// Reads the fixed myhead.png that choosePicByCamera targets and passes the decoded
				// result to zoomImg and savePhotoToSDCard; this branch starts no upload.
				BitmapFactory.Options bfOptions = new BitmapFactory.Options();
				bfOptions.inDither = false;
				bfOptions.inPurgeable = true;
				bfOptions.inTempStorage = new byte[12 * 1024];
				bfOptions.inJustDecodeBounds = true;
				File file = new File(CommonMethod.getSDPath() + DownLoadInfo.HEAD_DIR + "/" + "myhead.png".toString());
				FileInputStream fs = null;
				try {
					fs = new FileInputStream(file);
					if (fs != null) {
						bitmap = BitmapFactory.decodeFileDescriptor(fs.getFD(), null, bfOptions);
					}
					Bitmap bitmapRut = CommonMethod.zoomImg(bitmap, ZOOM_WIDTH, ZOOM_HEIGHT);
					CommonMethod.savePhotoToSDCard(bitmapRut, "myhead");
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The stream is closed in finally so a failed decode or save still releases
					// the descriptor.
					if (fs != null) {
						try {
							fs.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} else if (requestCode == TAKE_PICTURE) {
				// path was set by takePhoto before the camera launched, and an empty value means
				// nothing is uploaded; the full photo is compressed directly, without the 100 by
				// 100 rescale of the gallery branch.
				if (resultCode == Activity.RESULT_OK) {
					if (TextUtils.isEmpty(path))
						return;
						try {
							Luban.get(this).load(new File(path)).putGear(Luban.THIRD_GEAR).setCompressListener(new OnCompressListener() {
								@Override
								public void onStart() {

								}

								@Override
								public void onSuccess(File file) {
									progressDialog.show();
									uploadHeadImage(file);
								}

								@Override
								public void onError(Throwable e) {

								}
							}).launch();
						} catch (Exception e) {
							e.printStackTrace();
						}	
				
				}
			}else {
				closeActivity();
			}
		}
	}

	// Path of the photo file prepared by takePhoto, read back in the TAKE_PICTURE result.
	private String path = "";// 图片路径

	/**
	 * 头像点击,获取图片途径
	 */
	public void takePhoto() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Each call names the file after System.currentTimeMillis() with a .jpg suffix, under the
		// myimage folder of external storage.
		File vFile = new File(Environment.getExternalStorageDirectory() + "/myimage/", String.valueOf(System.currentTimeMillis()) + ".jpg");
		// For a new file the parent folder is created; an existing file of that name is deleted so
		// the camera writes a fresh one.
		if (!vFile.exists()) {
			File vDirPath = vFile.getParentFile();
			vDirPath.mkdirs();
		} else {
			if (vFile.exists()) {
				vFile.delete();
			}
		}
		path = vFile.getPath();
		// This local URI is separate from the cameraUri field; only path carries the file to
		// onActivityResult.
		Uri cameraUri = Uri.fromFile(vFile);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		ChangeUserHead.this.startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	// 先查数据库中已上传过的地址,没有再上传并记录
	public void uploadHeadImage(File file) {
		// Runs on the shared pool, so every result reaches the UI through handler messages.
		Pool.getPool().execute(new Runnable() {

			@Override
			public void run() {
				try {
					// Lookup keyed by absolute local path; a hit reuses the stored remote URL and
					// skips both the upload and the file deletion.
					List<UploadedImageBean> list = StaticReference.mutilDBSupport.getDao(UploadedImageBean.class).queryBuilder().where()
							.eq("localPath", file.getAbsolutePath()).query();
					String imageUrl = "";
					if (list != null && list.size() > 0) {
						imageUrl = list.get(0).getNetImagePath();
					} else {
						String tempFilePath = file.getAbsolutePath();
						// On a miss the file is uploaded and then deleted, and the path-to-URL
						// pair is stored only if a URL came back.
						imageUrl = CommonMethod.uploadImageFile(ChangeUserHead.this, handler, tempFilePath, UPLOAD_IMAGE_SUCCESS, UPLOAD_IMAGE_FAIL);
						if (!TextUtils.isEmpty(tempFilePath)) {
							File tempFile = new File(tempFilePath);
							if (tempFile.exists() && tempFile != null) {
								tempFile.delete();
							}
						}
						if (!TextUtils.isEmpty(imageUrl)) {
							UploadedImageBean bean = new UploadedImageBean();
							bean.setLocalPath(tempFilePath);
							bean.setNetImagePath(imageUrl);
							StaticReference.mutilDBSupport.getDao(UploadedImageBean.class).create(bean);
						}
					}
					// An empty URL from either source ends in PUBLIC_UPDATAHEAD_FAIL, which the
					// handler reports before closing.
					if (TextUtils.isEmpty(imageUrl)) {
						handler.sendEmptyMessage(PUBLIC_UPDATAHEAD_FAIL);
						return;
					}
					// Set here, off the main thread, before updataHead can send the success
					// message whose case reads it.
					faceUrl = imageUrl;
					CommonMethod.updataHead(ChangeUserHead.this, imageUrl, handler);
				} catch (Exception e) {
					// Exceptions are only logged; no message is sent to handler in that case.
					Log.d("onSuccess", "run: " + e.getMessage());
					e.printStackTrace();
				}
			}
		});

	}
}
