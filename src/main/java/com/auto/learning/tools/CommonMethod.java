/*
 * Static helpers used across screens. Most delegate to the utils classes for toasts, sizes,
 * network state, times and the status bar. Others read or write SharedPreferences (install id,
 * user id, play status, sleep minutes), call the server through OkHttp with AES-encrypted fields,
 * or store break points through StaticReference.mutilDBSupport. setAlarm and cancelAlarm build the
 * same PendingIntent, so cancel removes the alarm that set placed. All dialog overloads go through
 * build, which shows a title only when one is given.
 */
package com.auto.learning.tools;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.auto.learning.activity.LoginActivity;
import com.auto.learning.bean.BreakPointTable;
import com.auto.learning.event.listener.DialogListener;
import com.auto.learning.net.HttpCommonInfo;
import com.auto.learning.net.HttpRequestHelper;
import com.auto.learning.okhttp.OkHttpUtils;
import com.auto.learning.service.MyUserInfo;
import com.auto.learning.store.core.StaticReference;
import com.auto.learning.utils.AES;
import com.auto.learning.utils.FileUtil;
import com.auto.learning.utils.NetworkUtil;
import com.auto.learning.utils.SharedPreferencesUtils;
import com.auto.learning.utils.StatusBarUtil;
import com.auto.learning.utils.TimeUtil;
import com.auto.learning.utils.ToastUtils;
import com.auto.learning.view.CommonAlertDialog;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Helpers the older screens share: notices, dialogs, sizes, times, login check, the sleep alarm
 * and uploads.
 */
public class CommonMethod {
	/** The sleep alarm sends this; NetCheckReceiver pauses playing on it. */
	private static final String ACTION_SLEEP_PAUSE = "pause_play_notify";

	public static void makeNotice(Context context, String msg) {
		// A null or empty message shows nothing, so callers may pass a null msg.
		if (!TextUtils.isEmpty(msg)) {
			ToastUtils.showToast(context, msg);
		}
	}

	/** A notice of a sign-in: its message and how many days in a row. */
	public static void makeSignedNotice(Context context, String msg, int days) {
		// For example, msg "Signed in" with days 3 shows "Signed in (3)".
		makeNotice(context, msg + " (" + days + ")");
	}

	public static int dip2px(Context context, int dp) {
		return Utils.dip2px(context, dp);
	}

	/** 0 no network, 1 Wi-Fi, 2 mobile data. */
	public static int getNetworkState(Context context) {
		return NetworkUtil.getNetworkState(context);
	}

	/** Fen as yuan, e.g. 1250 -> "12.50". */
	public static String calculationMoney(int fen) {
		// Dividing by 100.0 keeps the fraction, and both decimals always show: 0 gives "0.00" and
		// 5 gives "0.05".
		return new DecimalFormat("0.00").format(fen / 100.0);
	}

	/** Bytes as megabytes, e.g. 1572864 -> "1.50M". */
	public static String calculationNum(int size) {
		// Divides by 1024 twice, so 524288 gives "0.50M". Because the parameter is an int, sizes
		// stay under 2 GB.
		return new DecimalFormat("0.00").format(size / 1024.0 / 1024.0) + "M";
	}

	/** Milliseconds as "mm:ss". */
	public static String getNowTime(int ms) {
		return TimeUtil.getSeekBarTime(ms);
	}

	/** The date part of "yyyy-MM-dd HH:mm:ss". */
	public static String formDate(String date) {
		if (TextUtils.isEmpty(date)) {
			return "";
		}
		// Cuts at the first space. A string with no space, or one that starts with a space, is
		// returned whole.
		int space = date.indexOf(' ');
		return space > 0 ? date.substring(0, space) : date;
	}

	public static String dealHtmlText(String text) {
		return dealHtmlText(text, true);
	}

	/** Line breaks as &lt;br&gt;; with trim, leading and trailing blanks go too. */
	public static String dealHtmlText(String text, boolean trim) {
		// The literal text "null" is treated like a null reference.
		if (text == null || "null".equals(text)) {
			return "";
		}
		if (trim) {
			text = text.trim();
		}
		// \r\n is replaced first so a Windows line break becomes a single <br>. Replacing \n first
		// would leave a stray \r behind.
		return text.replace("\r\n", "<br>").replace("\n", "<br>");
	}

	/** The last part of a url or path. */
	public static String getFileName(String url) {
		return FileUtil.getFileNameByPath(url);
	}

	public static String getSDPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static int getStatusHeight(Activity activity) {
		return StatusBarUtil.getStatusBarHeight(activity);
	}

	/** This install's id, made once and kept. */
	public static String getUUID(Context context) {
		String uuid = (String) SharedPreferencesUtils.getParam(context, HttpRequestHelper.SP_UUID,
				HttpRequestHelper.SP_UUID_KEY, "");
		// Empty means nothing is stored yet, so a random id is made and saved. Later calls return
		// the saved id until the app's data is cleared.
		if (TextUtils.isEmpty(uuid)) {
			uuid = UUID.randomUUID().toString();
			SharedPreferencesUtils.setParam(context, HttpRequestHelper.SP_UUID, HttpRequestHelper.SP_UUID_KEY, uuid);
		}
		return uuid;
	}

	public static String getVersionName(Context context) {
		try {
			// Returns an empty string when the package lookup fails.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static int parseInt(String value, int defaultValue) {
		try {
			// Surrounding blanks are trimmed. Null, empty or non-numeric text, and values outside
			// the int range, all return defaultValue: " 42 " with default 0 gives 42, and "4x"
			// with default 7 gives 7.
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 uses two bytes per pixel instead of four, at the cost of transparency.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		return BitmapFactory.decodeStream(context.getResources().openRawResource(resId), null, opt);
	}

	public static boolean regExpPhone(String phone) {
		// Matches exactly 11 digits beginning with 1, so spaces, dashes or a country code fail.
		return phone != null && Pattern.matches("^1\\d{10}$", phone);
	}

	public static Bitmap zoomImg(Bitmap bitmap, int newWidth, int newHeight) {
		Matrix matrix = new Matrix();
		// Each axis gets its own factor, so the aspect ratio can change: scaling 400x200 to
		// 100x100 uses 0.25 and 0.5.
		matrix.postScale(((float) newWidth) / bitmap.getWidth(), ((float) newHeight) / bitmap.getHeight());
		// filter true smooths the scaled pixels.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/** Saves the bitmap as PNG under getSDPath() + DownLoadInfo.HEAD_DIR. */
	public static void savePhotoToSDCard(Bitmap bitmap, String name) {
		File dir = new File(getSDPath() + com.auto.learning.net.DownLoadInfo.HEAD_DIR);
		// mkdirs also creates any missing parent folders.
		if (!dir.exists()) {
			dir.mkdirs();
		}
		FileOutputStream out = null;
		try {
			// An existing file with the same name is overwritten.
			out = new FileOutputStream(new File(dir, name + ".png"));
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@SuppressWarnings("deprecation")
	public static void setBackground(View view, Drawable drawable) {
		view.setBackgroundDrawable(drawable);
	}

	/** Sizes a grid inside a scrolling view to show all its rows. */
	public static void setGridViewHeight(GridView gridView, int numColumns, int spacing) {
		ListAdapter adapter = gridView.getAdapter();
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		// Only the first item is measured, so every cell is assumed to have its height.
		View item = adapter.getView(0, null, gridView);
		// 0 is MeasureSpec UNSPECIFIED for both sides, so the item takes its natural size.
		item.measure(0, 0);
		// Rounds up: 7 items in 3 columns give (7 + 2) / 3 = 3 rows, so the height is 3 item
		// heights plus 2 spacings.
		int rows = (adapter.getCount() + numColumns - 1) / numColumns;
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		params.height = item.getMeasuredHeight() * rows + spacing * (rows - 1);
		gridView.setLayoutParams(params);
	}

	/** True when signed in; else the sign-in screen opens. */
	public static boolean checkUserLogin(Activity activity) {
		return checkUserLogin(activity, null, 0);
	}

	public static boolean checkUserLogin(Activity activity, String msg, int type) {
		// A non-empty session id is what counts as signed in.
		if (!TextUtils.isEmpty(MyUserInfo.getInstance().getUserInfoBean().getSessionId())) {
			return true;
		}
		// With a null activity the method only returns false and shows nothing.
		if (activity != null) {
			// Shows nothing when msg is null or empty, as it is from the one-argument overload.
			makeNotice(activity, msg);
			activity.startActivity(new Intent(activity, LoginActivity.class));
		}
		return false;
	}

	public static void showDialog(Context context, String[] buttons, String message, DialogListener listener) {
		showDialog(context, buttons, null, message, listener);
	}

	public static void showDialog(Context context, String[] buttons, String message, DialogListener listener,
			boolean cancelable) {
		CommonAlertDialog dialog = build(context, buttons, null, message, listener);
		// Set before show so the setting applies as soon as the dialog appears.
		dialog.setCancelable(cancelable);
		dialog.show();
	}

	public static void showDialog(Context context, String[] buttons, String title, String message,
			DialogListener listener) {
		build(context, buttons, title, message, listener).show();
	}

	private static CommonAlertDialog build(Context context, String[] buttons, String title, String message,
			DialogListener listener) {
		CommonAlertDialog dialog = new CommonAlertDialog(context);
		// The title area is enabled only for a non-empty title.
		if (!TextUtils.isEmpty(title)) {
			dialog.setTilte(title);
			dialog.setShowTitle(true);
		}
		dialog.setTextMessage(message);
		dialog.setBtns(listener, buttons);
		return dialog;
	}

	/** Asks before playing over mobile data. */
	public static void showMobileNetTips(Activity activity, DialogListener listener) {
		// The buttons are cancel and OK, taken from string resources.
		showDialog(activity, new String[] { activity.getString(com.auto.learning.R.string.main_fg_download_page_cancel),
				activity.getString(com.auto.learning.R.string.main_ok) },
				activity.getString(com.auto.learning.R.string.text_mobile_net_tips), listener);
	}

	/** Pauses playing after the chosen minutes ("m_timeValue"). */
	public static void setAlarm(Context context) {
		// Read on each call, so a new choice takes effect the next time. The value is 0 when
		// unset, which makes the alarm fire at once.
		int minutes = (int) SharedPreferencesUtils.getParam(context, HttpRequestHelper.M_TILE_VALUE, 0);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Long arithmetic avoids int overflow: 30 minutes adds 1,800,000 ms to the current time.
		// RTC_WAKEUP fires even while the device sleeps. Setting the alarm again replaces the
		// pending one, because the PendingIntent is the same.
		am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + minutes * 60_000L, sleepIntent(context));
	}

	public static void cancelAlarm(Context context) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// This works because sleepIntent builds an equal intent with the same request code, which
		// AlarmManager matches to the alarm that was set.
		am.cancel(sleepIntent(context));
	}

	private static PendingIntent sleepIntent(Context context) {
		// setPackage keeps the broadcast inside this app.
		Intent intent = new Intent(ACTION_SLEEP_PAUSE).setPackage(context.getPackageName());
		// Request code 0 and the same action make every call return the same PendingIntent.
		// FLAG_IMMUTABLE stops the receiver of the PendingIntent from changing the intent.
		return PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/** Push goes to this user: the alias is the user id. */
	public static void setAliasAndTags(Context context, int userId) {
		// The user id is passed both as the int argument and, as text, as the alias.
		cn.jpush.android.api.JPushInterface.setAlias(context, userId, String.valueOf(userId));
	}

	/** Keeps the break points of all books, read back at start. */
	public static void recordBreakPoint() {
		// Returns quietly when the database has not been set up yet.
		if (StaticReference.mutilDBSupport == null) {
			return;
		}
		try {
			BreakPointTable table = new BreakPointTable();
			// The fixed id 1 keeps a single row, which each call overwrites with the whole map as
			// JSON text.
			table.setId(1);
			table.setContent(new Gson().toJson(TemporaryVariable.breakPiontMap));
			StaticReference.mutilDBSupport.getDao(BreakPointTable.class).createOrUpdate(table);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Remembers whether a book was played (per book, in the preferences). */
	public static void reordPlayStatus(Context context, int bookId, boolean played) {
		// One preference key per book: book 42 uses "play_status_42".
		SharedPreferencesUtils.setParam(context, "play_status_" + bookId, played);
	}

	/**
	 * Uploads an image on the calling thread and returns its url, or null; success or fail goes
	 * to the handler too.
	 */
	public static String uploadImageFile(Context context, Handler handler, String path, int success, int fail) {
		try {
			File file = new File(path);
			// Text fields are encrypted with AES.encrypt before sending. The user id comes from
			// preferences and is 0 if none is stored.
			MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
					.addFormDataPart(HttpCommonInfo.REQ_RESOURCE_UPLOAD_RESOURCETYPE, AES.encrypt("1"))
					.addFormDataPart(HttpCommonInfo.REQ_RESOURCE_UPLOAD_USERID, AES.encrypt(
							String.valueOf(SharedPreferencesUtils.getParam(context, HttpRequestHelper.USERID, 0))))
					.addFormDataPart(HttpCommonInfo.REQ_RESOURCE_UPLOAD_FILEUPLOADVOUPLOAD, file.getName(),
							RequestBody.create(MediaType.parse("image/*"), file))
					.build();
			Request request = new Request.Builder().url(HttpCommonInfo.URL + HttpCommonInfo.REQ_RESOURCE_UPLOAD)
					.post(body).build();
			// execute blocks, so this must run off the main thread, where Android forbids network
			// calls.
			Response response = new OkHttpClient().newCall(request).execute();
			try {
				// The reply body is decrypted before it is parsed.
				JSONObject json = new JSONObject(AES.decrypt(response.body().string()));
				// Result code 0 means success. A missing code counts as -1, which is a failure.
				if (json.getJSONObject(HttpCommonInfo.RESULT).optInt(HttpCommonInfo.RESULT_CODE, -1) == 0) {
					String url = json.getJSONObject(HttpCommonInfo.DATA)
							.getString(HttpCommonInfo.RES_RESOURCE_UPLOAD_RESOURCEURL);
					// The url is sent as msg.obj with what set to success.
					handler.obtainMessage(success, url).sendToTarget();
					return url;
				}
				// The server's message is sent as msg.obj with what set to fail.
				handler.obtainMessage(fail, json.getJSONObject(HttpCommonInfo.RESULT).optString(HttpCommonInfo.RESULT_MSG))
						.sendToTarget();
			} finally {
				// The response is closed on every path, including a JSON error, so its connection
				// is released.
				response.close();
			}
		} catch (Exception e) {
			// Any network, decryption or JSON failure goes to fail with the exception's message,
			// which may be null.
			handler.obtainMessage(fail, e.getMessage()).sendToTarget();
		}
		return null;
	}

	/** Sets the user's head image to faceUrl; the handler gets 21 or 22 (ChangeUserHead). */
	public static void updataHead(Context context, String faceUrl, final Handler handler) {
		Map<String, String> params = new HashMap<>();
		params.put(HttpCommonInfo.REQ_FACE_URL_FACEURL, faceUrl);
		// The user id is read from preferences, defaulting to 0, and sent as text.
		params.put(HttpRequestHelper.USERID, String.valueOf(SharedPreferencesUtils.getParam(context, HttpRequestHelper.USERID, 0)));
		// The request runs asynchronously, and the handler receives the outcome.
		OkHttpUtils.getInstance().commonHttpRequestForResponseResult(context, HttpCommonInfo.REQ_FACE_URL, params,
				handler, 21, 22);
	}
}
