/*
 * Sends every server call down one path: post turns key/value pairs into a form post through
 * HttpHelper, code and msg read the answer's result object, and send posts exactly one Message to
 * the caller's Handler. The request helper and uploadDownInfo run this on a new thread, while
 * login, pay, getChannelInfo, getBaseInfo and the other account methods block on the network in
 * the calling thread. Android refuses network calls on the main thread, so there those methods end
 * in their connection-error message. User id, session id, buy state and settings come from
 * SharePreHelper. getBaseInfo must have stored the base info file before readUserBaseInfo,
 * saveBaseSetting or the buy-state checks see new values.
 */
package com.peltevia.xproject.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;

import com.auto.learning.R;
import com.auto.learning.tools.Utils;
import com.auto.learning.utils.AES;
import com.auto.learning.utils.TimeUtil;
import com.auto.learning.utils.ToastUtils;
import com.peltevia.xproject.activity.CharityModel;
import com.peltevia.xproject.bean.ArthorwareFavorReqBean;
import com.peltevia.xproject.bean.ChannelGroupBean;
import com.peltevia.xproject.bean.DownLoadMusicBean;
import com.peltevia.xproject.bean.LoginSubmitBean;
import com.peltevia.xproject.bean.LoginSuccessBean;
import com.peltevia.xproject.bean.PayReqBean;
import com.peltevia.xproject.bean.PayResBean;
import com.peltevia.xproject.bean.RegisterSubmitBean;
import com.peltevia.xproject.bean.TVBean;
import com.peltevia.xproject.database.DBDownloadDao;
import com.peltevia.xproject.database.DBDownloadTVDao;
import com.peltevia.xproject.net.DownLoadInfo;
import com.peltevia.xproject.net.HttpCommonInfo;
import com.peltevia.xproject.net.HttpHelper;
import com.peltevia.xproject.sharetools.SharePreHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The old version's shared helpers: notices, sizes, network state, file names and paths, its
 * requests to the server, broadcasts to its services, local caches (lists of works and the
 * user's base info as files of the app) and the checks before playing or downloading a work.
 *
 * Requests that report to a Handler run on a thread of their own; each posts exactly one result.
 * An answer is {"result":{"code":0,"msg":""},"data":...}: code 0 is success, 1 an expired login.
 */
public class CommonMethod {

	/**
	 * Minute format, used for display and for comparing message times.
	 */
	private static final String SDF_NOW = "yyyy-MM-dd HH:mm";
	/**
	 * Second format that save times of downloads are written and parsed in; getNowDate2 and
	 * comparedDelOverdueWork must agree on it, and sortDmbList relies on its fixed width.
	 */
	private static final String SDF_SAVE = "yyyy-MM-dd HH:mm:ss";

	/* ---------------- answers ---------------- */

	/** The "result" part of an answer as text. */
	public static String parseResultJson(String result) throws JSONException {
		// Throws JSONException when result isn't an object or has no result object; code and msg
		// rely on this to push a malformed answer into the caller's failure path.
		return new JSONObject(result).getJSONObject("result").toString();
	}

	/** The "data" part of an answer as text. */
	public static String parseDataJson(String result) throws JSONException {
		// getString returns data as text whether it is an object, an array or a plain value, so
		// callers parse it again in the shape they expect.
		return new JSONObject(result).getString("data");
	}

	/** Posts key/value pairs to the server and returns the decoded answer. */
	private static String post(Context context, String url, Object... keyValues) throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// keyValues alternate key, value; a trailing key without a value is skipped because the
		// loop needs i + 1 in range. Example: (a, 1, b) sends only a=1, and a null value is sent
		// as the text null.
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			params.add(new BasicNameValuePair(String.valueOf(keyValues[i]), String.valueOf(keyValues[i + 1])));
		}
		// Any failure of the request or of reading the body comes out as an exception, which every
		// caller maps to the connection-error text.
		return HttpHelper.entity2String(HttpHelper.getInfoByPost(url, params, context));
	}

	/**
	 * Flattens the map into the same alternating array; pairs are sent in the map's iteration
	 * order.
	 */
	private static String post(Context context, String url, Map<String, Object> map) throws Exception {
		List<Object> keyValues = new ArrayList<Object>();
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			keyValues.add(entry.getKey());
			keyValues.add(entry.getValue());
		}
		return post(context, url, keyValues.toArray());
	}

	/**
	 * A missing code key throws, and the caller's catch then reports a connection error.
	 */
	private static int code(String result) throws Exception {
		return new JSONObject(parseResultJson(result)).getInt("code");
	}

	private static String msg(String result) throws Exception {
		// optString gives an empty string when the server sends no msg, so a refusal can carry
		// empty text.
		return new JSONObject(parseResultJson(result)).optString("msg");
	}

	/**
	 * The one text shown for every thrown failure, whether network, parsing or a missing key.
	 */
	private static String connectError(Context context) {
		return context.getString(R.string.connect_err_io);
	}

	/**
	 * Always sends, even with a null obj; the handler tells outcomes apart by what first.
	 */
	private static void send(Handler handler, int what, int arg1, int arg2, Object obj) {
		Message message = handler.obtainMessage(what);
		message.arg1 = arg1;
		message.arg2 = arg2;
		message.obj = obj;
		handler.sendMessage(message);
	}

	/**
	 * Runs a request on its own thread: success posts okWhat (arg1 = arg1, obj = okObj); an error
	 * code or a failed connection posts failWhat with the text to show.
	 */
	private static void request(final Context context, final int okWhat, final int failWhat, final int arg1,
			final Object okObj, final Handler handler, final String url, final Object... keyValues) {
		// A fresh thread per call with no way to cancel it, so the message can arrive after the
		// screen that asked has closed.
		new Thread() {
			public void run() {
				try {
					String result = post(context, url, keyValues);
					if (code(result) == 0) {
						send(handler, okWhat, arg1, 0, okObj);
					} else {
						// A refusal keeps arg1, so a list can still tell which row failed.
						send(handler, failWhat, arg1, 0, msg(result));
					}
				} catch (Exception e) {
					// Any exception, a malformed answer included, is reported as the
					// connection-error text, not its cause.
					send(handler, failWhat, arg1, 0, connectError(context));
				}
			}
		}.start();
	}

	private static String sessionId(Context context) {
		// Read from the stored login bean on every call, so a new login takes effect on the next
		// request.
		return SharePreHelper.getDetailLoginInfo(context).getSessionId();
	}

	/* ---------------- works: collect, favor, download ---------------- */

	/** Collects a work: okWhat with arg1 = position, or failWhat with the reason. */
	public static void collectAutherware(Context context, String authorwareId, int position, int okWhat,
			int failWhat, Handler handler) {
		// Collect and cancel post the same two keys; only the url decides which one happens.
		request(context, okWhat, failWhat, position, null, handler, HttpCommonInfo.COLLECT_URL,
				"authorwareId", authorwareId, "userId", SharePreHelper.getUserId(context));
	}

	/** Cancels the collect of a work: okWhat with arg1 = position, or failWhat with the reason. */
	public static void cancleCollect(Context context, String authorwareId, int position, int okWhat,
			int failWhat, Handler handler) {
		request(context, okWhat, failWhat, position, null, handler, HttpCommonInfo.CANCLE_COLLECT_URL,
				"authorwareId", authorwareId, "userId", SharePreHelper.getUserId(context));
	}

	/** Collects a video; the view tapped is not needed here. */
	public static void collectTV(Context context, int videoId, int position, int okWhat, int failWhat,
			Handler handler, android.view.View view) {
		// The video id goes under HttpCommonInfo.VIDEOID rather than a literal key like the work
		// methods use.
		request(context, okWhat, failWhat, position, null, handler, HttpCommonInfo.USER_VIDEO_COLLECT_URL,
				HttpCommonInfo.VIDEOID, videoId, "userId", SharePreHelper.getUserId(context));
	}

	public static void cancleCollectTV(Context context, int videoId, int position, int okWhat, int failWhat,
			Handler handler, android.view.View view) {
		// Same pair as collectTV; only the url differs.
		request(context, okWhat, failWhat, position, null, handler,
				HttpCommonInfo.USER_VIDEO_CANCLE_COLLECT_URL, HttpCommonInfo.VIDEOID, videoId, "userId",
				SharePreHelper.getUserId(context));
	}

	/** Likes a video. */
	public static void supportTV(Context context, int videoId, int position, int okWhat, int failWhat,
			Handler handler, android.view.View view) {
		// Same pair again, posted to the favor url.
		request(context, okWhat, failWhat, position, null, handler, HttpCommonInfo.USER_VIDEO_FAVOR_URL,
				HttpCommonInfo.VIDEOID, videoId, "userId", SharePreHelper.getUserId(context));
	}

	/** Likes the work of a details page: 8 on success, 9 with the reason. */
	public static void arthorwareFavor(Context context, ArthorwareFavorReqBean afrb, Handler handler) {
		// Fixed what values 8 and 9 and arg1 0, since a details page shows a single work.
		request(context, 8, 9, 0, null, handler, HttpCommonInfo.REQ_ARTHORWARE_FAVOR,
				"authorwareId", afrb.getAuthorwareId(), "userId", afrb.getUserId());
	}

	/** Likes a work of a list: 8 with "PUBLIC_FAVOR_SUCCESS" and arg1 = position, else 8 with the reason. */
	public static void arthorwareFavorList(Context context, ArthorwareFavorReqBean afrb, Handler handler,
			int position) {
		// Success and failure share what 8; the handler tells them apart by obj, the fixed success
		// string versus the server's message or the connection-error text.
		request(context, 8, 8, position, "PUBLIC_FAVOR_SUCCESS", handler, HttpCommonInfo.REQ_ARTHORWARE_FAVOR,
				"authorwareId", afrb.getAuthorwareId(), "userId", afrb.getUserId());
	}

	/** Tells the server a work is downloaded: 20 (arg1 = position, arg2 = type), or 16 with the reason. */
	public static void uploadDownInfo(final Context context, final int position, final String authorwareId,
			final Handler handler, final int type) {
		// Spelled out rather than built on request, because success must also carry type in arg2,
		// which request can't set.
		new Thread() {
			public void run() {
				try {
					String result = post(context, HttpCommonInfo.USER_DOWNLOAD_AUTHORWARE, "authorwareId",
							authorwareId, "userId", SharePreHelper.getUserId(context));
					if (code(result) == 0) {
						send(handler, 20, position, type, null);
					} else {
						send(handler, 16, position, 0, msg(result));
					}
				} catch (Exception e) {
					send(handler, 16, position, 0, connectError(context));
				}
			}
		}.start();
	}

	/**
	 * Downloads the work at position: 19 (arg1 = position) at once on Wi-Fi, after the user agrees
	 * to the size on mobile data, a notice with no network.
	 */
	public static void customerDownLoad(Context context, int position, Handler handler, long size,
			String authorwareId, int type) {
		// size is in bytes and shown in whole megabytes by integer division: 5,500,000 / 1024 /
		// 1024 gives 5, and anything under 1 MB shows 0.
		askForData(context, handler, 19, position, 0, context.getString(R.string.download_notice, size / 1024 / 1024 + ""));
	}

	/** Plays a work of the collect list while it downloads: 20 with arg1 = position and arg2 = -100. */
	public static void customerPlay(Context context, int position, Handler handler, long size, String authorwareId) {
		// arg2 -100 marks a play request, which askForData uses to choose the play dialog.
		askForData(context, handler, 20, position, -100, context.getString(R.string.play_size_notice, size / 1024 / 1024 + ""));
	}

	/** Plays a work of a channel online: 19 with arg1 = position and arg2 = -100. */
	public static void customerPlayOnline(Context context, int position, Handler handler, long size,
			String authorwareId) {
		askForData(context, handler, 19, position, -100, context.getString(R.string.play_size_notice, size / 1024 / 1024 + ""));
	}

	private static void askForData(Context context, Handler handler, int what, int position, int arg2, String notice) {
		// 0 is no network, 1 Wi-Fi, anything else mobile data, where the user is asked first.
		int state = getNetworkState(context);
		if (state == 0) {
			// Only the notice appears; no message is sent, so the handler hears nothing in this
			// case.
			makeNotice(context, "网络连接异常，请检查网络！");
		} else if (state == 1) {
			// On Wi-Fi the message goes out at once with the same what, position and arg2.
			send(handler, what, position, arg2, null);
		} else if (arg2 == -100) {
			// Only what and position reach the dialog; arg2 -100 matters here just to choose which
			// dialog is shown.
			DialogFartory.showDialogDoublePlayOnline(context, "友情提示", notice, handler, what, position);
		} else {
			DialogFartory.showDialogDouble(context, "友情提示", notice, handler, what, position);
		}
	}

	/**
	 * -1 when dir holds fileName complete (at least size bytes), else the bytes it holds (0 for
	 * none), where a download goes on from.
	 */
	public static long compareMainPlayFile(String fileName, String dir, long size) {
		// Example with size 1000: 400 bytes on disk returns 400, 1000 or more returns -1, and no
		// file returns 0, the same as an empty file; with size 0 any existing file returns -1.
		File file = new File(dir, fileName);
		if (!file.exists()) {
			return 0;
		}
		return file.length() >= size ? -1 : file.length();
	}

	/** As compareMainPlayFile, for a work only when the download list holds it. */
	public static long compareMainPlayDB(Context context, DownLoadMusicBean bean) {
		// A file left on disk without a row in the download list counts as absent and returns 0.
		if (new DBDownloadDao(context).queryByAuthorwareId(bean.getAuthorwareId()) == null) {
			return 0;
		}
		// The path must match the one comparedDelOverdueWork deletes: getSDPath, then
		// TEMP_PLAY_LIST, then the last part of the url.
		return compareMainPlayFile(getFileName(bean.getFileName()), getSDPath() + DownLoadInfo.TEMP_PLAY_LIST,
				bean.getSize());
	}

	/** Deletes a downloaded work: its file and its row in the download list. */
	public static void deleteFile(String path, DownLoadMusicBean bean, Context context) {
		// File.delete's result is not checked, so the row is removed even when the file is missing
		// or stays on disk.
		new File(path).delete();
		new DBDownloadDao(context).delete(bean);
	}

	/** Deletes a downloaded video: its file and its row in the download list. */
	public static void deleteFile(String path, TVBean bean, Context context) {
		new File(path).delete();
		new DBDownloadTVDao(context).delete(bean);
	}

	/** Deletes the downloaded works kept longer than the days the user set. */
	public static void delOverdueWork(Context context) throws ParseException {
		comparedDelOverdueWork(context, null);
	}

	/** Deletes the downloaded works kept longer than the days the user set, except those in keep. */
	public static void comparedDelOverdueWork(Context context, ArrayList<DownLoadMusicBean> keep)
			throws ParseException {
		// The first stored day count is the keep days; saveBaseSetting stores them in the order
		// stay days, auto-download days.
		int keepDays = SharePreHelper.getTimes(context)[0];
		long now = System.currentTimeMillis();
		ArrayList<DownLoadMusicBean> downloaded = new DBDownloadDao(context).query();
		// A null list from the DAO means there is nothing to delete.
		if (downloaded == null) {
			return;
		}
		for (DownLoadMusicBean bean : downloaded) {
			// A work without a save time never expires, and works listed in keep are spared
			// whatever their age.
			if (TextUtils.isEmpty(bean.getSaveTime()) || contains(keep, bean.getAuthorwareId())) {
				continue;
			}
			// A save time not in SDF_SAVE form throws ParseException out of the loop, so works
			// after it are not checked on this call.
			Date saved = new SimpleDateFormat(SDF_SAVE, Locale.CHINA).parse(bean.getSaveTime());
			// 24L makes the product long so large counts don't overflow int: 30 days is 30 ×
			// 86,400,000 = 2,592,000,000 ms, above the int limit. Only works strictly older than
			// that are deleted.
			if (now - saved.getTime() > keepDays * 24L * 60 * 60 * 1000) {
				deleteFile(getSDPath() + DownLoadInfo.TEMP_PLAY_LIST + "/" + getFileName(bean.getFileName()), bean,
						context);
			}
		}
	}

	/**
	 * Matches by authorwareId alone; a null id never matches, and a null list contains nothing.
	 */
	private static boolean contains(List<DownLoadMusicBean> list, String authorwareId) {
		if (list != null) {
			for (DownLoadMusicBean bean : list) {
				if (authorwareId != null && authorwareId.equals(bean.getAuthorwareId())) {
					return true;
				}
			}
		}
		return false;
	}

	/** Newest saved first. */
	public static void sortDmbList(ArrayList<DownLoadMusicBean> list) {
		Collections.sort(list, new Comparator<DownLoadMusicBean>() {
			@Override
			public int compare(DownLoadMusicBean a, DownLoadMusicBean b) {
				// Save times are fixed-width yyyy-MM-dd HH:mm:ss text, so string order is time
				// order; comparing b to a puts the newest first, and a missing time, taken as
				// empty, sorts last.
				String ta = a.getSaveTime() == null ? "" : a.getSaveTime();
				String tb = b.getSaveTime() == null ? "" : b.getSaveTime();
				return tb.compareTo(ta);
			}
		});
	}

	/** Keeps a downloaded work in the local list named fileName: replaced there, or added when collected. */
	public static void updateLocalCollect(Context context, DownLoadMusicBean bean, String fileName) {
		// The whole list is read, changed and written back, replacing the file each time.
		ArrayList<DownLoadMusicBean> list = readAuthInfo(context, fileName);
		if (list == null) {
			list = new ArrayList<DownLoadMusicBean>();
		}
		for (int i = 0; i < list.size(); i++) {
			// Kept entries need a non-null authorwareId here; the first match is replaced whatever
			// the new bean's collect value is.
			if (list.get(i).getAuthorwareId().equals(bean.getAuthorwareId())) {
				list.set(i, bean);
				saveAtherInfo(context, list, fileName);
				return;
			}
		}
		// A work not yet listed is added only when collect is 1; otherwise the file is left
		// untouched.
		if (bean.getCollect() == 1) {
			list.add(bean);
			saveAtherInfo(context, list, fileName);
		}
	}

	/** True when downloads may start: on Wi-Fi, or when the user allows them on mobile data. */
	public static boolean checkWifiDown(Context context) {
		// getIsWifi is the Wi-Fi-only setting: off allows any state, on requires state 1, so with
		// the setting off this is true even with no network.
		return !SharePreHelper.getIsWifi(context) || getNetworkState(context) == 1;
	}

	/** True for a signed-in user (login info saved by a login). */
	public static boolean isLoginState(Context context) {
		// A stored userId of 0 counts as signed out.
		return SharePreHelper.getDetailLoginInfo(context).getUserId() != 0;
	}

	/**
	 * True when the work may not be played or fetched yet, after telling the user why: a paid
	 * work (free 0) needs a signed-in user whose buy state is neither 2 nor 3, and state 3 first
	 * asks for the charity mode.
	 */
	public static boolean isNeedDialogToUser(Context context, DownLoadMusicBean bean) {
		// The buy state is what getBaseInfo stored through SharePreHelper.setIfCanControl.
		int state = SharePreHelper.getIfCanControl(context);
		// Example: a paid work for a signed-in user passes with state 1 but is refused with state
		// 2; a free work skips this test.
		if (bean.getFree() == 0 && (!isLoginState(context) || state == 2 || state == 3)) {
			DialogFartory.showDialogSingle(context, "您不是付费用户，请充值");
			return true;
		}
		// State 3 stops every work, free ones too, once the paid test has passed.
		if (state == 3) {
			startCharityDialog(context, 1);
			return true;
		}
		return false;
	}

	/** True when the service may play the work: by the same rule as isNeedDialogToUser, without asking. */
	public static boolean isNeedJumpPaySong(Context context, DownLoadMusicBean bean) {
		int state = SharePreHelper.getIfCanControl(context);
		// The exact inverse of isNeedDialogToUser. Example: a free work with state 0 gives true, a
		// paid work with no login false, any work with state 3 false.
		return state != 3 && (bean.getFree() != 0 || (isLoginState(context) && state != 2));
	}

	/** Opens the charity (reward) screen; its kind comes from the user's base info. */
	public static void startCharityDialog(Context context, int from) {
		Intent intent = new Intent(context, CharityModel.class);
		// Starting an activity from a context that isn't an Activity, such as a service or
		// receiver, needs FLAG_ACTIVITY_NEW_TASK, or Android throws.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/* ---------------- broadcasts to the services ---------------- */

	public static void sendActionBroad(Context context, String action) {
		context.sendBroadcast(new Intent(action));
	}

	/** With the fever list's pause flag. */
	public static void sendActionBroad(Context context, String action, boolean isPause) {
		Intent intent = new Intent(action);
		// Receivers read the pause flag under this key.
		intent.putExtra("fever_pause_type", isPause);
		context.sendBroadcast(intent);
	}

	public static void sendContorlBroadcast(String action, Context context) {
		context.sendBroadcast(new Intent(action));
	}

	/** Queues a work for download. */
	public static void sendDownloadMusic(Context context, DownLoadMusicBean bean) {
		Intent intent = new Intent(ReceiverActions.DOWNLAOD_ADD_DOWNLIST);
		// The bean travels as an Intent extra, so receivers read it back under the same key.
		intent.putExtra("DOWNLOAD_ADD_MUSIC", bean);
		context.sendBroadcast(intent);
	}

	/** Queues a video for download. */
	public static void sendBroadcast2TVDownload(Context context, TVBean bean) {
		Intent intent = new Intent(ReceiverActions.DOWNLAOD_ADD_DOWNLIST_TV);
		// The same extra key as for works; only the action tells a receiver which bean type to
		// read.
		intent.putExtra("DOWNLOAD_ADD_MUSIC", bean);
		context.sendBroadcast(intent);
	}

	/** Hands the play service a list to play from position. */
	public static void sendChannelList(Context context, ArrayList<DownLoadMusicBean> list, int position) {
		Intent intent = new Intent(ReceiverActions.SEND_CHANNEL_LIST_ACTION);
		// Receivers read the list and the start position under these two keys.
		intent.putParcelableArrayListExtra("MUSIC_CHANNEL_LIST", list);
		intent.putExtra("MUSIC_CHANNEL_LIST_POSITION", position);
		context.sendBroadcast(intent);
	}

	/** Tells the play service a work's collect state changed. */
	public static void send2ServiceChangeCollectStatus(Context context, int status, int authorwareId) {
		// A literal action rather than one from ReceiverActions; receivers must register this
		// exact string.
		Intent intent = new Intent("android.change.collect_success.dd");
		intent.putExtra("aId", authorwareId);
		intent.putExtra("status", status);
		context.sendBroadcast(intent);
	}

	/* ---------------- local caches ---------------- */

	/** Keeps a list of works in the app's file fileName. */
	public static void saveAtherInfo(Context context, ArrayList<DownLoadMusicBean> list, String fileName) {
		// Gson writes the whole list, replacing the file; a failed write is only logged, so
		// callers can't tell it failed.
		writeFile(context, fileName, new Gson().toJson(list));
	}

	/** The list of works kept in fileName, or null. */
	public static ArrayList<DownLoadMusicBean> readAuthInfo(Context context, String fileName) {
		// A missing or unreadable file gives null, the caller's sign that nothing is kept yet.
		String json = readFile(context, fileName);
		if (json == null) {
			return null;
		}
		// The TypeToken keeps the element type, so entries come back as DownLoadMusicBean objects
		// and not as maps.
		return new Gson().fromJson(json, new TypeToken<ArrayList<DownLoadMusicBean>>() {
		}.getType());
	}

	private static void writeFile(Context context, String fileName, String text) {
		try {
			// MODE_PRIVATE replaces any earlier content and keeps the file private to the app.
			OutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			out.write(text.getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static String readFile(Context context, String fileName) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Any failure, a missing file included, returns null.
			FileCopeTool.copy(context.openFileInput(fileName), out);
			return out.toString("UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	private static JSONObject baseInfo(Context context) {
		try {
			// readFile's null makes the JSONObject constructor throw, so a missing file gives an
			// empty object and every lookup on it finds nothing.
			return new JSONObject(readFile(context, DownLoadInfo.USER_BASE_INFO));
		} catch (Exception e) {
			return new JSONObject();
		}
	}

	/**
	 * Fetches the user's base info (rates, prices, templates, flags) and keeps it; true when it
	 * came. Its buy state decides what the user may play.
	 */
	public static boolean getBaseInfo(Context context) {
		try {
			// Blocks on the network in the calling thread; login calls it inline.
			String result = post(context, HttpCommonInfo.MY_BASE_INFO_URL, "userId",
					SharePreHelper.getUserId(context));
			if (code(result) != 0) {
				return false;
			}
			JSONObject data = new JSONObject(parseDataJson(result));
			// The data is stored before the buy state is read, so readUserBaseInfo sees the new
			// values even when the buy state is missing.
			writeFile(context, DownLoadInfo.USER_BASE_INFO, data.toString());
			if (data.has(HttpCommonInfo.BUY_STATE)) {
				// This is the state isNeedDialogToUser and isNeedJumpPaySong test; without the key
				// the old state stays.
				SharePreHelper.setIfCanControl(context, data.getInt(HttpCommonInfo.BUY_STATE));
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** A value of the kept base info, or null. */
	public static String readUserBaseInfo(Context context, String key) {
		JSONObject info = baseInfo(context);
		// has before optString separates a missing key, which gives null, from a present one; a
		// JSON null comes back as the text null.
		return info.has(key) ? info.optString(key) : null;
	}

	/** A text template of the base info's infoModel, or null. */
	public static String getUserBaseInfoInside(Context context, String key) {
		JSONObject model = baseInfo(context).optJSONObject(HttpCommonInfo.BASE_INFOMODEL);
		// infoModel is an object nested in the base info; no such object or no such key gives
		// null.
		return model == null || !model.has(key) ? null : model.optString(key);
	}

	/** Takes the user's keep and auto-download days from the base info into the settings. */
	public static void saveBaseSetting(Context context) {
		JSONObject info = baseInfo(context);
		// Both day counts must be present, or the stored settings stay as they were.
		if (info.has(HttpCommonInfo.REQ_USER_SETTING_STAYDAYS)
				&& info.has(HttpCommonInfo.REQ_USER_SETTING_AUTODOWNLOADDAYS)) {
			SharePreHelper.saveTimes(context, info.optInt(HttpCommonInfo.REQ_USER_SETTING_STAYDAYS),
					info.optInt(HttpCommonInfo.REQ_USER_SETTING_AUTODOWNLOADDAYS));
		}
	}

	/** The channels: okWhat with the list (kept for getLocalChannelInfo), or failWhat with the reason. */
	public static void getChannelInfo(Context context, Handler handler, int okWhat, int failWhat) {
		// Runs in the caller's thread, unlike request.
		try {
			String result = post(context, HttpCommonInfo.MY_CHANNEL_INFO_URL, "userId",
					SharePreHelper.getUserId(context));
			if (code(result) == 0) {
				String data = parseDataJson(result);
				ArrayList<ChannelGroupBean> list = ChannelGroupBean.paseChannelInfo(context, data);
				// The raw data text is kept so getLocalChannelInfo can rebuild the list offline;
				// it is written only after parsing succeeds, so a bad answer never replaces the
				// last good copy.
				writeFile(context, "channel.txt", data);
				send(handler, okWhat, 0, 0, list);
			} else {
				send(handler, failWhat, 0, 0, msg(result));
			}
		} catch (Exception e) {
			send(handler, failWhat, 0, 0, connectError(context));
		}
	}

	/**
	 * The channels, from the server or else as last kept: okWhat with the list; with none,
	 * failWhat, or okWhat with an empty list when failWhat is -1.
	 */
	public static void getLocalChannelInfo(Context context, Handler handler, int okWhat, int failWhat) {
		ArrayList<ChannelGroupBean> list = null;
		try {
			String result = post(context, HttpCommonInfo.MY_CHANNEL_INFO_URL, "userId",
					SharePreHelper.getUserId(context));
			if (code(result) == 0) {
				String data = parseDataJson(result);
				list = ChannelGroupBean.paseChannelInfo(context, data);
				writeFile(context, "channel.txt", data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Falls back to the kept channel.txt when the server failed, refused or sent nothing
		// parseable; a refusal is not reported on its own.
		if (list == null) {
			try {
				list = ChannelGroupBean.paseChannelInfo(context, readFile(context, "channel.txt"));
			} catch (Exception e) {
				// readFile's null or a bad kept file leaves no list.
				list = null;
			}
		}
		// Example: offline with nothing kept and failWhat 5 sends 5 with the connection text; with
		// failWhat -1 it sends okWhat and an empty list, so the screen always gets a list.
		if (list == null && failWhat != -1) {
			send(handler, failWhat, 0, 0, connectError(context));
		} else {
			send(handler, okWhat, 0, 0, list == null ? new ArrayList<ChannelGroupBean>() : list);
		}
	}

	/* ---------------- account ---------------- */

	/** Signs in: 2 after the login is kept, or 3 with the reason. */
	public static void login(Context context, LoginSubmitBean lsb, Handler handler) {
		try {
			String result = post(context, HttpCommonInfo.REQ_LOGIN, HttpCommonInfo.REQ_LOGIN_LOGINNAME,
					lsb.getLoginName(), HttpCommonInfo.REQ_LOGIN_LOGINPWD, lsb.getLoginPwd());
			if (code(result) == 0) {
				// Parsing comes before anything is stored, so an answer without userId stores
				// nothing and reports a connection error.
				LoginSuccessBean success = LoginSuccessBean.parseInfo(result);
				SharePreHelper.setUserId(context, success.getUserId());
				SharePreHelper.saveLoginInfo(context, lsb);
				SharePreHelper.setLastUserName(context, lsb.getLoginName());
				SharePreHelper.setNeedMainRefresh(context, true);
				SharePreHelper.setNeedMainTVRefresh(context, true);
				// getBaseInfo is another blocking request whose failure is ignored, so login still
				// succeeds; saveBaseSetting must follow it to read the fresh file.
				getBaseInfo(context);
				saveBaseSetting(context);
				SharePreHelper.saveLoginType(context, 0);
				// isLoginState reads this stored bean, so the user counts as signed in only from
				// here on.
				SharePreHelper.saveDetailLoginInfo(context, success);
				send(handler, 2, 0, 0, null);
			} else {
				send(handler, 3, 0, 0, msg(result));
			}
		} catch (Exception e) {
			send(handler, 3, 0, 0, connectError(context));
		}
	}

	/** Signs out: 369 after the login info is cleared, or 385 with the reason. */
	public static void logOut(Context context, Handler handler) {
		try {
			// The uuid sent is this install's, made on first use by getUUID.
			String result = post(context, HttpCommonInfo.REQ_LOGOUT, HttpCommonInfo.REQ_LOGOUT_SESSIONI,
					sessionId(context), HttpCommonInfo.REQ_LOGOUT_UUID, getUUID(context));
			if (code(result) == 0) {
				// Local login info is cleared only when the server accepts; on any failure the
				// user stays signed in here.
				SharePreHelper.logoutclear(context);
				send(handler, 369, 0, 0, null);
			} else {
				send(handler, 385, 0, 0, msg(result));
			}
		} catch (Exception e) {
			send(handler, 385, 0, 0, connectError(context));
		}
	}

	/** Registers: 0, or 1 with the reason. */
	public static void register(Context context, RegisterSubmitBean rsb, Handler handler) {
		try {
			// Besides the form fields, the stored userId is sent too.
			String result = post(context, HttpCommonInfo.REQ_REGISTER, "loginName", rsb.getLoginName(), "userPwd",
					rsb.getUserPwd(), "name", rsb.getName(), "tel", rsb.getTel(), "telCode", rsb.getTelCode(), "sex",
					rsb.getSex(), "birthday", rsb.getBirthday(), "recommendCode", rsb.getRecommendCode(), "userId",
					SharePreHelper.getUserId(context));
			if (code(result) == 0) {
				send(handler, 0, 0, 0, null);
			} else {
				send(handler, 1, 0, 0, msg(result));
			}
		} catch (Exception e) {
			send(handler, 1, 0, 0, connectError(context));
		}
	}

	/** Asks for a text-message code (codeType 1 register, 2 new password): 4, or 5 with the reason. */
	public static void getVerCode(Context context, String codeType, String tel, Handler handler) {
		try {
			String result = post(context, HttpCommonInfo.REQ_CODE, HttpCommonInfo.REQ_CODE_TEL, tel,
					HttpCommonInfo.REQ_CODE_CODETYPE, codeType);
			if (code(result) == 0) {
				send(handler, 4, 0, 0, null);
			} else {
				send(handler, 5, 0, 0, msg(result));
			}
		} catch (Exception e) {
			send(handler, 5, 0, 0, connectError(context));
		}
	}

	/** The user's coins: 32 once kept, 369 for an expired login, else 33 with the reason. */
	public static void getMyCoin(Context context, Handler handler) {
		try {
			String result = post(context, HttpCommonInfo.REQ_COIN, "userId", SharePreHelper.getUserId(context));
			int code = code(result);
			if (code == 0) {
				// getInt needs the coin key; without it the call throws and reports 33 with the
				// connection text even though the server said success.
				SharePreHelper.updateUserCoin(context,
						new JSONObject(parseDataJson(result)).getInt(HttpCommonInfo.RES_COIN));
				send(handler, 32, 0, 0, null);
			} else if (code == 1) {
				// Code 1 uses message 369, the same number logOut sends on success and pay sends
				// for an expired login.
				send(handler, 369, 0, 0, msg(result));
			} else {
				send(handler, 33, 0, 0, msg(result));
			}
		} catch (Exception e) {
			send(handler, 33, 0, 0, connectError(context));
		}
	}

	/** Binds an invite code: 1792 with arg1 0, or arg1 1 and the reason. */
	public static void inviteRCode(Context context, Map<String, Object> params, Handler handler) {
		try {
			// The caller builds the whole parameter map; only the outcome is reported.
			String result = post(context, HttpCommonInfo.INVETE_CODE_USER, params);
			if (code(result) == 0) {
				send(handler, 1792, 0, 0, null);
			} else {
				send(handler, 1792, 1, 0, msg(result));
			}
		} catch (Exception e) {
			send(handler, 1792, 1, 0, connectError(context));
		}
	}

	/** Deletes a feedback message: 1792 with arg1 0 (1 and the reason on failure), arg2 its id. */
	public static void deleteSpeecMessgae(Context context, Map<String, Object> params, Handler handler) {
		int messageId = -1;
		try {
			// Stays -1 when messageId is missing or not a number (a missing one becomes the text
			// null); the request still goes out and the handler gets -1 in arg2.
			messageId = Integer.parseInt(String.valueOf(params.get("messageId")));
		} catch (NumberFormatException e) {
		}
		try {
			String result = post(context, HttpCommonInfo.DELETE_MESSAGE_USER, params);
			if (code(result) == 0) {
				send(handler, 1792, 0, messageId, null);
			} else {
				send(handler, 1792, 1, messageId, msg(result));
			}
		} catch (Exception e) {
			send(handler, 1792, 1, messageId, connectError(context));
		}
	}

	/** Has the server send a text message to tel: 34, or 35. */
	public static void sendSMS(Context context, String text, String tel, Handler handler) {
		try {
			String result = post(context, HttpCommonInfo.REQ_SEND_SMS, HttpCommonInfo.REQ_SEND_SMS_MSG, text,
					HttpCommonInfo.REQ_SEND_SMS_TEL, tel, HttpCommonInfo.REQ_SEND_SMS_USERID,
					SharePreHelper.getUserId(context), HttpCommonInfo.REQ_SEND_SMS_SESSIONID, sessionId(context));
			// Only success or failure is reported; the server's message is dropped.
			send(handler, code(result) == 0 ? 34 : 35, 0, 0, null);
		} catch (Exception e) {
			send(handler, 35, 0, 0, null);
		}
	}

	/**
	 * Creates a payment order (paid with coins, or handed to the platform): 16 with the answer and
	 * arg1 = platform, 369 for an expired login, 17 with the server's reason, 385 on a failure.
	 */
	public static void pay(Context context, Handler handler, PayReqBean prqb) {
		try {
			String result = post(context, HttpCommonInfo.REQ_PAY, HttpCommonInfo.REQ_PAY_USERID, prqb.getUserId(),
					HttpCommonInfo.REQ_PAY_TEL, prqb.getTel(), HttpCommonInfo.REQ_PAY_TYPE, prqb.getType(),
					HttpCommonInfo.REQ_PAY_PLATFORM, prqb.getPlatform(), HttpCommonInfo.REQ_PAY_NUM, prqb.getNum(),
					HttpCommonInfo.REQ_PAY_GIFTNUM, prqb.getGiftNum(), HttpCommonInfo.REQ_PAY_SESSION,
					sessionId(context));
			int code = code(result);
			if (code == 0) {
				// PayResBean.parseInfo reads the order from the answer; arg1 tells the handler
				// which platform's flow to start.
				send(handler, 16, prqb.getPlatform(), 0, PayResBean.parseInfo(result));
			} else if (code == 1) {
				send(handler, 369, 0, 0, msg(result));
			} else {
				send(handler, 17, 0, 0, msg(result));
			}
		} catch (Exception e) {
			// A thrown failure here uses 385, not the refusal number 17.
			send(handler, 385, 0, 0, connectError(context));
		}
	}

	/**
	 * Creates the order of a reward of money (yuan) on a platform (1 Alipay, 2 WeChat): 101 with
	 * the platform's pay data and arg1 = platform, 102 when refused, 103 with the reason.
	 */
	public static void playAli(Context context, int money, int platform, Handler handler) {
		try {
			String result = post(context, HttpCommonInfo.REQ_PAY, HttpCommonInfo.REQ_PAY_USERID,
					SharePreHelper.getUserId(context), HttpCommonInfo.REQ_PAY_TYPE,
					HttpCommonInfo.PAY_TYPE_CHARITYMODEL, HttpCommonInfo.REQ_PAY_PLATFORM, platform,
					HttpCommonInfo.REQ_PAY_NUM, money, HttpCommonInfo.REQ_PAY_SESSION, sessionId(context));
			if (code(result) == 0) {
				// Only the platform's pay data is handed on, not the whole order.
				send(handler, 101, platform, 0, PayResBean.parseInfo(result).getPayData());
			} else {
				// A refusal carries no message, unlike the connection failure on 103.
				send(handler, 102, 0, 0, null);
			}
		} catch (Exception e) {
			send(handler, 103, 0, 0, connectError(context));
		}
	}

	/** Sets the user's face picture: 21, or 22. */
	public static void updataHead(Context context, String faceUrl, Handler handler) {
		try {
			String result = post(context, HttpCommonInfo.REQ_FACE_URL, HttpCommonInfo.REQ_FACE_URL_USERID,
					SharePreHelper.getUserId(context), HttpCommonInfo.REQ_FACE_URL_FACEURL, faceUrl);
			send(handler, code(result) == 0 ? 21 : 22, 0, 0, null);
		} catch (Exception e) {
			send(handler, 22, 0, 0, null);
		}
	}

	/**
	 * Uploads the face picture (type 1) or the recorded feedback (type 2): 6 with its address and
	 * "doneTime" in the data, or 7 with the reason.
	 */
	public static void uploadFile(Context context, int type, Handler handler, long doneTime) {
		// The file sits at a fixed path: type 1 is myhead.png in the head folder, which
		// savePhotoToSDCard(bitmap, "myhead") writes, and any other type is MAIN_DIR's temp.mp3.
		File file = new File(getSDPath() + (type == 1 ? DownLoadInfo.HEAD_DIR + "/myhead.png"
				: DownLoadInfo.MAIN_DIR + "/temp.mp3"));
		try {
			// Every form field except the file goes through AES.encrypt, and the answer goes
			// through AES.decrypt before code reads it.
			MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
					.addFormDataPart(HttpCommonInfo.REQ_RESOURCE_UPLOAD_USERID, AES.encrypt("" + SharePreHelper.getUserId(context)))
					.addFormDataPart(HttpCommonInfo.REQ_RESOURCE_UPLOAD_SESSIONID, AES.encrypt(sessionId(context)))
					.addFormDataPart(HttpCommonInfo.REQ_RESOURCE_UPLOAD_RESOURCETYPE, AES.encrypt("" + type))
					.addFormDataPart(HttpCommonInfo.REQ_RESOURCE_UPLOAD_FILEUPLOADVOUPLOAD, file.getName(),
							RequestBody.create(MediaType.parse("application/octet-stream"), file))
					.build();
			Request request = new Request.Builder().url(HttpCommonInfo.URL + HttpCommonInfo.REQ_RESOURCE_UPLOAD)
					.post(body).build();
			// execute blocks the calling thread until the whole answer is read.
			String result = AES.decrypt(new OkHttpClient().newCall(request).execute().body().string());
			if (code(result) == 0) {
				Message message = handler.obtainMessage(6);
				message.obj = new JSONObject(parseDataJson(result))
						.getString(HttpCommonInfo.RES_RESOURCE_UPLOAD_RESOURCEURL);
				// doneTime travels in the message's Bundle because arg1 and arg2 are ints and
				// can't hold a long.
				Bundle data = new Bundle();
				data.putLong("doneTime", doneTime);
				message.setData(data);
				handler.sendMessage(message);
			} else {
				send(handler, 7, 0, 0, msg(result));
			}
		} catch (Exception e) {
			send(handler, 7, 0, 0, connectError(context));
		}
	}

	/* ---------------- device and formats ---------------- */

	/* The same helpers as the app's: com.auto.learning.tools.CommonMethod. */

	public static void makeNotice(Context context, String msg) {
		com.auto.learning.tools.CommonMethod.makeNotice(context, msg);
	}

	public static int dip2px(Context context, int dp) {
		return com.auto.learning.tools.CommonMethod.dip2px(context, dp);
	}

	/** 0 no network, 1 Wi-Fi, 2 mobile data. */
	public static int getNetworkState(Context context) {
		return com.auto.learning.tools.CommonMethod.getNetworkState(context);
	}

	/** The last part of a url or path, without its query. */
	public static String getFileName(String url) {
		return com.auto.learning.tools.CommonMethod.getFileName(url);
	}

	public static String getSDPath() {
		return com.auto.learning.tools.CommonMethod.getSDPath();
	}

	public static String getVersionName(Context context) {
		return com.auto.learning.tools.CommonMethod.getVersionName(context);
	}

	public static Bitmap zoomImg(Bitmap bitmap, int newWidth, int newHeight) {
		return com.auto.learning.tools.CommonMethod.zoomImg(bitmap, newWidth, newHeight);
	}

	/** Saves the picture as name.png in the head picture folder. */
	public static void savePhotoToSDCard(Bitmap bitmap, String name) {
		com.auto.learning.tools.CommonMethod.savePhotoToSDCard(bitmap, name);
	}

	/** This install's id, made once and kept. */
	public static String getUUID(Context context) {
		String uuid = SharePreHelper.getUUID(context);
		// The first call makes a random UUID and stores it; later calls return the stored one, so
		// logout always sends the same id.
		if (TextUtils.isEmpty(uuid)) {
			uuid = UUID.randomUUID().toString();
			SharePreHelper.setUUID(context, uuid);
		}
		return uuid;
	}

	/** True with a network, else false after telling the user. */
	public static boolean isConnectNetWork(Context context) {
		if (getNetworkState(context) != 0) {
			return true;
		}
		makeNotice(context, "网络连接异常，请检查网络！");
		return false;
	}

	public static boolean IsAirModeOn(Context context) {
		// A missing setting reads as the default 0, which counts as off.
		return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
	}

	public static boolean isServiceRunning(Context context, String className) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Compares the fully qualified class name of each running service the system reports.
		for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
			if (info.service.getClassName().equals(className)) {
				return true;
			}
		}
		return false;
	}

	/** A notice that stays longer. */
	public static void makeNotice2(Context context, String msg) {
		// Null or empty text shows nothing.
		if (!TextUtils.isEmpty(msg)) {
			ToastUtils.showToast(context, msg, true);
		}
	}

	public static int px2dip(Context context, int px) {
		return Utils.px2dip(context, px);
	}

	/** A mainland mobile number: 1 and ten more digits. */
	public static boolean isPhone(String phone) {
		return com.auto.learning.tools.CommonMethod.regExpPhone(phone);
	}

	/** The phone numbers of the contact the cursor stands on. */
	public static ArrayList<String> getContactPhone(Activity activity, Cursor cursor) {
		ArrayList<String> telList = new ArrayList<String>();
		// The cursor must already stand on a contact row; its _ID selects that contact's phone
		// rows.
		String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
		Cursor phones = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { contactId }, null);
		if (phones != null) {
			while (phones.moveToNext()) {
				// Spaces and dashes are removed, so "555-01 23" becomes "5550123".
				telList.add(phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
						.replace(" ", "").replace("-", ""));
			}
			// Only this query's cursor is closed; the caller's cursor stays open.
			phones.close();
		}
		return telList;
	}

	/** Now, as "yyyy-MM-dd HH:mm". */
	public static String getNowDate() {
		// A new SimpleDateFormat on each call, since SimpleDateFormat isn't thread-safe.
		return new SimpleDateFormat(SDF_NOW, Locale.CHINA).format(new Date());
	}

	/** Now, as "yyyy-MM-dd HH:mm:ss" (when a work was saved). */
	public static String getNowDate2() {
		return new SimpleDateFormat(SDF_SAVE, Locale.CHINA).format(new Date());
	}

	/** True when two message times ("yyyy-MM-dd HH:mm") are within five minutes of each other. */
	public static boolean compreeTime(String time1, String time2) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(SDF_NOW, Locale.CHINA);
			// Example: 10:00 and 10:04 are 240,000 ms apart, under 300,000, so true; 10:00 and
			// 10:05 are exactly 300,000 apart, so false; unparseable text gives false.
			return Math.abs(sdf.parse(time1).getTime() - sdf.parse(time2).getTime()) < 5 * 60 * 1000;
		} catch (ParseException e) {
			return false;
		}
	}

	/**
	 * Which greeting the start plays for the time of day: 0 early morning (6-9), 1 morning (9-12),
	 * 2 noon (12-14), 3 afternoon (14-18), 4 evening (18-23), -1 at night.
	 */
	public static int compreeNowTime(Context context) {
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// Hours 23 through 5 are night.
		if (hour < 6 || hour >= 23) {
			return -1;
		}
		// Example: at 13:30 the hour is 13, which is not under 12 but is under 14, so 2.
		return hour < 9 ? 0 : hour < 12 ? 1 : hour < 14 ? 2 : hour < 18 ? 3 : 4;
	}

	/** Milliseconds as "mm:ss". */
	public static String parseTimeFormat(int ms) {
		return TimeUtil.getSeekBarTime(ms);
	}

	/** The number rounded to two decimal places. */
	public static float keepTwoDecimalPlaces(String number) {
		// HALF_UP turns 2.345 into 2.35, which the float may then not hold exactly; null or
		// non-numeric text throws.
		return new java.math.BigDecimal(number).setScale(2, java.math.BigDecimal.ROUND_HALF_UP).floatValue();
	}
}
