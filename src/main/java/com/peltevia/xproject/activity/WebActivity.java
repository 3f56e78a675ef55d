/*
 * Hosts a WebView page whose URL, title, orientation and startup script come from the launching
 * intent, and turns certain page links into activity results for the caller. init reads the
 * extras, turns relative paths into file URLs, builds the layout and wires a custom web client and
 * chrome client; load then sets cookies and loads the URL. The web client runs the dojs script
 * each time a page finishes and intercepts requestnative, returnhome and returnlogin links, while
 * the chrome client shows JS alerts in a custom dialog and writes console messages to log files.
 * Back presses go first to a page-set JS handler, then to WebView history, then finish the
 * activity. Camera and gallery helpers keep their image files in a temp folder on external
 * storage.
 */
package com.peltevia.xproject.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.auto.learning.R;
import com.auto.learning.activity.BaseWebChromeClient;
import com.peltevia.xproject.common.CommonDialog;
import com.peltevia.xproject.common.CookiesUtil;
import com.peltevia.xproject.common.IAlertDialogListener;
import com.peltevia.xproject.common.PicFileUtils;
import com.peltevia.xproject.common.RequestCallback;
import com.auto.learning.utils.FileUtil;
import com.auto.learning.tools.ImageUtil;
import com.peltevia.xproject.skinnew.SkinColorConfigure;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebActivity extends BaseWebViewActivity {

	private final String TAG = WebActivity.class.getSimpleName();
	String baseUrl;
	String backaction;
	String title;
	String param;
	String dojs;
	public String CommonCallBack;
	String loginCallback;
	/**
	 * When this is 1, a back press finishes the activity at once and skips the JS handler and the
	 * WebView history.
	 */
	int returnView;
	boolean fromSD;
	boolean isSkip;
	boolean unneedwebcache;
	boolean isClose;
	
	/**
	 * Created in onCreate and emptied in onDestroy.
	 */
	HashMap<String, String> caches;
	/**
	 * Keyed by the raw url extra, before init rewrites it into a file URL; a missing extra gives a
	 * null key, which HashMap accepts.
	 */
	Map<String, Activity> map = new HashMap<String, Activity>();
	
	/**
	 * 1 forces landscape, 2 follows the sensor, and any other value leaves orientation as the
	 * manifest sets it.
	 */
	int rotation;
	boolean showtitle;
	public static final int FILECHOOSER_RESULTCODE = 1;
	int mm;
	WebView webView;
	BaseWebViewClient baseWebViewClient;
	ValueCallback<Uri> mUploadMessage; // 准备上传图片

	RelativeLayout weblayout_NaviBar;
	RelativeLayout webviewlayout;
	RelativeLayout web_titlelayout;
	LinearLayout login_btn_back;
	TextView textView1;
	TextView tv_datetime;
	ImageView tips_homeView;
	private static final String SCAN = "scan";
	private static final String TYPE = "type";
	private static final String DATA = "data";
	private static final String CANCELLED = "cancelled";
	private static final String FORMAT = "format";
	private static final String TEXT = "text";
	private static final String ENCODE = "encode";
	
	public PopupWindow pop;
	
	/**
	 * Request codes for startActivityForResult: REQ_CHOOSE for the gallery picker, REQ_CAMERA for
	 * the capture intent.
	 */
	private static final int REQ_CHOOSE = 3;
	private static final int REQ_CAMERA = 2;
	Uri cameraUri;
	public String imagePaths;

	Context mContext;
	/**
	 * 支付接口跳转
	 */
	private static final int REQ_PAY = 8888;
	/**
	 * 支付返回控制页面调用H5 js前的回调
	 * 
	 */
	private static final int REQ_PAY_RESULT = 8889;
	/**
	 * Handed back to the caller as the js extra, next to the payment JSON, when a requestnative
	 * link is caught.
	 */
	private String PayCallBack;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		caches = new HashMap<String,String>();
	}

	@Override
	public void init() {
		Intent intent = getIntent();
		baseUrl = intent.getStringExtra("url");
		fromSD = intent.getBooleanExtra("fromSD", false);
		isSkip = intent.getBooleanExtra("isSkip", false);
		rotation = intent.getIntExtra("rotation", 0);
		returnView = intent.getIntExtra("returnView", 0);
		showtitle = intent.getBooleanExtra("showtitle", false);
		unneedwebcache = intent.getBooleanExtra("unneedwebcache", false); 
		isClose = intent.getBooleanExtra("isClose", false);
		map.put(baseUrl, this);
		if (baseUrl != null) {
			if (!baseUrl.contains("http")) {
				if (fromSD) {
					baseUrl = "file:///" + baseUrl;
				} else {
					baseUrl = "file:///android_asset/" + baseUrl;
				}
			}
		}
		if (rotation == 1) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if (rotation == 2) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
		dojs = intent.getStringExtra("dojs");
		param = intent.getStringExtra("param");
		title = intent.getStringExtra("title");
		mContext = this;
		// The layout must be set before any findViewById call below, or they would return null.
		setContentView(R.layout.activity_web);
		weblayout_NaviBar = (RelativeLayout) findViewById(R.id.weblayout_NaviBar);
		web_titlelayout = (RelativeLayout) findViewById(R.id.web_titlelayout);
		webviewlayout = (RelativeLayout) findViewById(R.id.webviewlayout);
		// textView1 is looked up only here, so setTitle does nothing when showtitle is false.
		if (showtitle) {
			web_titlelayout.setVisibility(View.VISIBLE);
			web_titlelayout.setBackgroundColor(SkinColorConfigure.getInstance(this).tools_lan);
			textView1 = (TextView) findViewById(R.id.activity_base_titlename);
			if (!TextUtils.isEmpty(title)) {
				textView1.setText(title);
			}
		}
		login_btn_back = (LinearLayout) findViewById(R.id.login_btn_back);
	
		webView = null;
		webView = (WebView) findViewById(R.id.mainwebview);
		// Clearing cache and history on every start means the page is fetched fresh and back
		// navigation cannot leave the pages loaded in this activity.
		webView.clearCache(true);
		webView.clearHistory();
		webView.requestFocus();

		baseWebViewClient = new BaseWebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// If image loading is off once a page finishes, it is turned back on, so images
				// load after the rest of the page.
				if (webView != null && !webView.getSettings().getLoadsImagesAutomatically()) {
					webView.getSettings().setLoadsImagesAutomatically(true);
				}
				// Runs on every finished page, including later navigations inside the WebView; for
				// example dojs "init" with param "{a:1}" runs javascript:init({a:1}), and a null
				// param gives init().
				if (dojs != null) {
					if (param == null) {
						loadJS(dojs, "");
					} else {
						loadJS(dojs, param);
					}
				}
			}

			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// For a failing URL with a fragment, loads the part before the hash, pauses 400 ms
				// on the calling thread, then steps back twice in history.
				if (failingUrl.contains("#")) {
					view.loadUrl(failingUrl.split("#")[0]);
					try {
						Thread.sleep(400);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					view.goBack();
					view.goBack();
				}
			
			};

			@Override
			public void receivedError(WebView view, int errorCode, String description, String failingUrl) {
			}

			@Override
			public void receivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// true tells the WebView not to load the URL itself; only the final else branch
				// passes the decision to the base client.
				boolean result = true;
				// 判断URL链接
				try {
					// Decoding makes percent-encoded quotes and braces match the literal patterns
					// below; if decoding fails, the raw URL is checked instead.
					url = URLDecoder.decode(url, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
				if (url.toLowerCase().indexOf("requestnative:{\"sueccess\"") > -1) {
					// The JSON is everything from the {"sueccess" key to the end of the URL, so
					// requestnative:{"sueccess":true} yields {"sueccess":true}.
					int startPos = url.indexOf("{\"sueccess\"");
					String strJson = url.substring(startPos);
					try {
						//添加回调
						JSONObject jsonObject = new JSONObject(strJson);
						Intent data = new Intent();
						data.putExtra("data",jsonObject.toString());
						data.putExtra("js",PayCallBack);
						// If the JSON does not parse, the activity stays open and the URL is still
						// not loaded, because result stays true.
						setResult(REQ_PAY_RESULT, data);
						finish();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (url.indexOf("returnhome:") > -1) {
					// Result code 88 tells the caller to return home.
					setResult(88);
					finish();
				} else if (url.indexOf("returnlogin:") > -1) {
					// Only logs; the link is still swallowed because result stays true.
					Log.d(TAG, "send no authentication broadcast");
				} else {
					result = super.shouldOverrideUrlLoading(view, url);
				}

				return result;
			}
		};
		// The listener is attached before initWebView hands the client to the WebView.
		baseWebViewClient
				.addOnCustomerUrlLoadingListener(mCustomerUrlLoadingListener);
		initWebView(webView, baseWebViewClient, baseWebChromeClient);
        // Applied after initWebView, so this is the last cache mode set in init.
        if(unneedwebcache){
        	webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
		// 字号档位，未设置时使用默认档位
		String textsize =  null;
		// Index 1 is the default step, which updateFontzise maps to NORMAL.
		int textszie_Index = 1;
		if(textsize != null && !textsize.equals("")){
			textszie_Index =  Integer.valueOf(textsize);
		}
		updateFontzise(textszie_Index);
	
		tips_homeView = (ImageView) findViewById(R.id.tips_homeView);

	}

	/**
	 * On OutOfMemoryError it asks for garbage collection and finalization and then calls itself
	 * again with the same path; tapping the shown image hides it.
	 */
	public void showTips_View(String imagepath) {
		try {
			Drawable drawable = ImageUtil.getDrawble(imagepath);
			if (drawable != null) {
				tips_homeView.setImageDrawable(drawable);
				tips_homeView.setVisibility(View.VISIBLE);
				tips_homeView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						tips_homeView.setVisibility(View.GONE);
					}
				});
			}
		} catch (OutOfMemoryError e1) {

			System.gc();
			System.runFinalization();
			showTips_View(imagepath);

		}

	}

	@Override
	public void load() {
		// Cookies are set before loading so that the first request carries them.
		CookiesUtil.setWebViewCookies(this);
		loadWebViewData(baseUrl);
	}

	@Override
	public void onDestroy() {
		try {
			caches.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onDestroy();
		// Sets the animation for the activity's exit transition.
		overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
	}

	/**
	 * Each message goes to its own file under logs/JSerror, named by getTime with colons replaced
	 * by underscores; two messages in the same second share a name, and the second one overwrites
	 * the first because FileOutputStream truncates. Text is written in GBK.
	 */
	private void printlnFile(String msg) throws IOException {
		File f = new File(FileUtil.getFileCachePath() + "/logs/JSerror",
				getTime().replaceAll(":", "_") + ".txt");
		if (!f.getParentFile().exists()) {
			f.getParentFile().mkdirs();
		}
		f.createNewFile();
		PrintWriter p = new PrintWriter(new OutputStreamWriter(
				new FileOutputStream(f), "gbk"));

		p.println(msg);
		p.flush();
		p.close();
	}

	// 获取当前时间
	public static String getTime() {
		Calendar cal = Calendar.getInstance();
		String ty = String.valueOf(cal.get(Calendar.YEAR));
		String tm = String.valueOf(cal.get(Calendar.MONTH) + 1);
		String td = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
		String th = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
		String tmin = String.valueOf(cal.get(Calendar.MINUTE));
		String ts = String.valueOf(cal.get(Calendar.SECOND));
		if (tm.length() < 2) {
			tm = "0" + tm;
		}
		if (td.length() < 2) {
			td = "0" + td;
		}
		if (th.length() < 2) {
			th = "0" + th;
		}
		if (tmin.length() < 2) {
			tmin = "0" + tmin;
		}
		if (ts.length() < 2) {
			ts = "0" + ts;
		}
		String time = ty + "-" + tm + "-" + td + " " + th + ":" + tmin + ":"
				+ ts;
		return time;
	}


	/**
	 * The empty-string concatenation turns a null text into the word null rather than throwing.
	 */
	public void setTitle(String text) {
		if (textView1 != null) {
			textView1.setText("" + text);
		}
	}
	
	/**
	 * Once set to a non-empty name, back presses call this JS function instead of using WebView
	 * history.
	 */
	public void setOnback(String action) {
		this.backaction = action;
	}
	
	
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		
	}
	

	/**
	 * param is placed raw between the parentheses, so callers must pass a valid JS expression and
	 * quote strings themselves; loadJS("goBack", "") runs javascript:goBack().
	 */
	public void loadJS(String js, String param) {
		Log.d("xxD", "javascript:" + js + "(" + param + ")");
		webView.loadUrl("javascript:" + js + "(" + param + ")");
	}

	@Override
	public void onBackPressed() {
		// Order of checks: returnView 1 finishes; otherwise a set backaction runs in the page;
		// otherwise history goes back; with no history the activity finishes.
		if (returnView == 1) {
			finish();
		} else {
			if (backaction != null && !backaction.equals("")) {
				loadJS(backaction, "");
			} else if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
		}
		return;		
	}
	
  //修改H5字体
	public void updateFontzise(int size) {
		// Steps 0 to 3 map from SMALLER to LARGEST; any other value, such as 5, keeps NORMAL.
		WebSettings.TextSize data = WebSettings.TextSize.NORMAL;
		switch (size) {
		case 0:
			data = WebSettings.TextSize.SMALLER;
			break;
		case 1:
			data = WebSettings.TextSize.NORMAL;
			break;
		case 2:
			data = WebSettings.TextSize.LARGER;
			break;
		case 3:
			data = WebSettings.TextSize.LARGEST;
			break;
		}
		webView.getSettings().setTextSize(data);
	}

	/**
	 * Walks WebView internals by reflection (mWebViewCore, then mBrowserFrame, then the static
	 * sConfigCallback) and sets its mWindowManager; if any field is missing, the exception is
	 * swallowed and nothing changes, and a null callback also returns early.
	 */
	public void setConfigCallback(WindowManager windowManager) {
		try {
			Field field = WebView.class.getDeclaredField("mWebViewCore");
			field = field.getType().getDeclaredField("mBrowserFrame");
			field = field.getType().getDeclaredField("sConfigCallback");
			field.setAccessible(true);
			Object configCallback = field.get(null);

			if (null == configCallback) {
				return;
			}

			field = field.getType().getDeclaredField("mWindowManager");
			field.setAccessible(true);
			field.set(configCallback, windowManager);
		} catch (Exception e) {
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

		} else {
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

			}
		}

	}

	/**
	 * Shows a toast asking for a storage card when external storage is not mounted, and returns
	 * false.
	 */
	public final boolean checkSDcard() {
		boolean flag = android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		if (!flag) {
			Toast.makeText(this, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT)
					.show();
		}
		return flag;
	}

	/**
	 * Target file for compressed images; empty until the user first picks an option in
	 * selectImage.
	 */
	String compressPath = "";

	protected final void selectImage() {

		if (checkSDcard()) {
			String[] selectPicTypeStr = { "拍照", "相册" };

			new AlertDialog.Builder(this)
					.setItems(selectPicTypeStr,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Item 0 is the camera, item 1 the gallery; the picker is
									// launched before compressPath is rebuilt below, so chosePic
									// deletes the file path from the previous selection.
									switch (which) {
									case 0:
										openCarcme();
										break;
									case 1:
										chosePic();
										break;
									}
									compressPath = Environment
											.getExternalStorageDirectory()
											.getPath()
											+ "/fuiou_wmp/temp";
									new File(compressPath).mkdirs();
									compressPath += File.separator
											+ "compress.jpg";
								}
							}).show();
		}
	}

	/**
	 * The file name uses the current millisecond, so each capture gets a new path; an existing
	 * file with that name is deleted and missing parent folders are created, and the camera writes
	 * the full image to cameraUri through EXTRA_OUTPUT.
	 */
	public void openCarcme() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		imagePaths = Environment.getExternalStorageDirectory()
				.getPath().toString()
				+ "/fuiou_wmp/temp/"
				+ System.currentTimeMillis() + ".jpg";
		// 确保文件夹路径存在
		File vFile = new File(imagePaths);
		if (!vFile.exists()) {
			File vDirPath = vFile.getParentFile();
			vDirPath.mkdirs();
		} else {
			if (vFile.exists()) {
				vFile.delete();
			}
		}

		cameraUri = Uri.fromFile(vFile);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		startActivityForResult(intent, REQ_CAMERA);
	}

	/**
	 * Registers the captured photo with MediaStore so it shows in the gallery, then writes a
	 * compressed copy to compressPath.
	 */
	private void afterOpenCamera() {

		File f = new File(imagePaths);
		addImageGallery(f);
		f = PicFileUtils.compressFile(f.getPath(), compressPath);
	}

	private void addImageGallery(File file) {

		ContentValues values = new ContentValues();
		// Inserts a row holding only the file path and JPEG MIME type into the external images
		// table.
		values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

	}

	private void chosePic() {
		PicFileUtils.delFile(compressPath);
		Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
		String IMAGE_UNSPECIFIED = "image/*";
		innerIntent.setType(IMAGE_UNSPECIFIED);
		Intent wrapperIntent = Intent.createChooser(innerIntent, null);
		startActivityForResult(wrapperIntent, REQ_CHOOSE);

	}

	/**
	 * Looks up the file path of the chosen image through the DATA column and accepts it only if
	 * the extension is .png, .PNG, .jpg or .JPG; the compressed copy's URI is returned, or null
	 * after a toast when the path is missing or the type does not match.
	 */
	private Uri afterChosePic(Intent data) {
		Uri uri = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(data.getData(), proj, null, null, null);
		if (null == cursor) {
			Toast.makeText(this, "上传的图片仅支持png或jpg格式", Toast.LENGTH_SHORT)
					.show();
		} else {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			String path = cursor.getString(column_index);
			if (path != null
					&& (path.endsWith(".png") || path.endsWith(".PNG")
							|| path.endsWith(".jpg") || path.endsWith(".JPG"))) {
				File newFile = PicFileUtils.compressFile(path, compressPath);
				uri = Uri.fromFile(newFile);
			} else {
				Toast.makeText(this, "上传的图片仅支持png或jpg格式",
						Toast.LENGTH_SHORT).show();
			}
		}
		return uri;
	}
	
	/**
	 * Reads the row's HAS_PHONE_NUMBER flag; if it is positive, queries all phone rows for that
	 * contact ID and keeps the last number seen, so a contact with three numbers yields the third,
	 * and one with none yields an empty string.
	 */
	private String getContactPhone(Cursor cursor) {    
        int phoneColumn = cursor    
                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER);    
        int phoneNum = cursor.getInt(phoneColumn);   
        String result = "";
        if (phoneNum > 0) {    
            // 获得联系人的ID号    
            int idColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID);    
            String contactId = cursor.getString(idColumn);    
            // 获得联系人电话的cursor    
            Cursor phone = application.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,    
                    null,    
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId,    
                    null, null);    
            if (phone.moveToFirst()) {    
                for (; !phone.isAfterLast(); phone.moveToNext()) {    
                    int index = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);    
                    int typeindex = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);    
                    int phone_type = phone.getInt(typeindex);    
                    String phoneNumber = phone.getString(index);    
                    result = phoneNumber;    
                }    
                if (!phone.isClosed()) {    
                    phone.close();    
                }    
            }    
        }
        return result;
    }
	

	BaseWebChromeClient baseWebChromeClient = new BaseWebChromeClient(
			this) {
		
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		    try {
				CommonDialog exitReminder = new CommonDialog(mContext,R.style.dialog,new IAlertDialogListener() {
					
					@Override
					public void okButtonClick(Dialog dialog) {
						result.confirm();
						dialog.cancel();
					}
					
					@Override
					public void cancelButtonClick(Dialog dialog) {
						result.cancel();
						dialog.cancel();
					}
				});
				// Covers dismissal with the back key, which setCancelable allows, while taps
				// outside the dialog are ignored.
				exitReminder.cancleCallBack = new RequestCallback() {
					
					@Override
					public void done(int errorcode, Object response) {
						result.cancel();
					}
				};
				exitReminder.setAlertMsg(message);
				exitReminder.setCancelable(true);						
				exitReminder.setCanceledOnTouchOutside(false);
				exitReminder.setAlertBtnCount(false);
				exitReminder.setSingleBtnText(mContext.getString(R.string.dialog_ok));
				exitReminder.show();
			} catch (Exception e) {
				e.printStackTrace();
			} 
			 return true;
		}
		
		@Override
		public void onConsoleMessage(String message, int lineNumber, String sourceID) {
			try {
				// Line number and source URL are added with <br> separators before the message is
				// written to a log file.
				message += "<br>Line: " + lineNumber + "<br>URL: " + sourceID;
			
				printlnFile(message);
				
				// The check runs after the source URL is appended, so a message from any script
				// whose URL contains /login also returns result code 0x383 and finishes the
				// activity.
				if (message.contains("/login")) {
					setResult(0x383);
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};



	private boolean isLoadSkin = false;
	private BaseWebViewClient.OnCustomerUrlLoadingListener mCustomerUrlLoadingListener = new BaseWebViewClient.OnCustomerUrlLoadingListener() {

		@Override
		public void onCustomerUrlLoading(WebView view, String url) {
		}
	};

	/**
	 * Both buttons simply close the dialog.
	 */
	private IAlertDialogListener exitListener = new IAlertDialogListener() {

		@Override
		public void okButtonClick(Dialog dialog) {
			dialog.cancel();
		}

		@Override
		public void cancelButtonClick(Dialog dialog) {
			dialog.cancel();
		}
	};
	
}
