/*
 * Sends a collect, uncollect or like request for one video in a list off the main thread, then
 * updates the tapped view, the list item and the local store on the main thread. The constructor
 * picks the item by index. execute takes one integer that chooses the action: 14 toggles collect
 * based on the item's current state, and 28 likes it. doInBackground turns the server reply into a
 * status string, and onPostExecute acts on that string, showing err on any failure.
 */
package com.peltevia.xproject.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.peltevia.xproject.bean.TVBean;
import com.peltevia.xproject.common.CommonMethod;
import com.peltevia.xproject.database.DBDownloadTVDao;
import com.peltevia.xproject.net.HttpHelper;
import com.peltevia.xproject.sharetools.SharePreHelper;
import com.peltevia.xproject.view.ShareView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class TVonclikAsyncTask extends AsyncTask<Integer, Integer, String> {

	private final static String TAG = "TVonclikAsyncTask";
	
	private Context context;
	/**
	 * Failure text written in doInBackground and shown by onPostExecute; it keeps its initial
	 * value when the action code matches no case.
	 */
	private String err = "";
	private ArrayList<TVBean> tvBeanList;
	private TVBean tVBean;
	private Handler handler;
	private int positionFever;
	private DBDownloadTVDao dbDownloadTVDao;
	private ShareView shareView;
	private Fragment fragment;
	private View v;

	/**
	 * @param context
	 * @param positionFever
	 *            当前点赞对应 的item 索引
	 */
	public TVonclikAsyncTask(View v, Context context,
			ArrayList<TVBean> lt, int positionFever, Handler handler,
			DBDownloadTVDao dbDownloadTVDao) {

		this.context = context;
		// The item is fetched now, so an index outside the list throws here rather than in the
		// background; onPostExecute reads the list again by the same index.
		this.tVBean = lt.get(positionFever);
		this.tvBeanList = lt;
		this.handler = handler;
		this.positionFever = positionFever;
		this.dbDownloadTVDao = dbDownloadTVDao;
		this.v = v;
	}



	@Override
	protected void onPreExecute() {

	}

	@Override
	protected String doInBackground(Integer... params) {
		boolean isOK = false;
		String do_statu = "NOT";

		// Any code other than 14 or 28 returns "NOT", which onPostExecute treats as a failure.
		switch (params[0]) {
		
		case 14:
						
			// A collect state of 0 means not yet collected, so this posts an add; any other value
			// posts a cancel.
			if (tVBean.getCollect() == 0) {
				try {
					List<NameValuePair> _params = new ArrayList<NameValuePair>();
					_params.add(new BasicNameValuePair("userId", String.valueOf(SharePreHelper.getUserId(context))));
					_params.add(new BasicNameValuePair("videoId", tVBean.getVideoId()+""));
					// The request sends the stored user id and the video id as form pairs. The
					// reply must hold a result object with code and msg, or the generic error text
					// is used.
					HttpEntity loginEntity = HttpHelper.getInfoByPost("/video-collect", _params, context);
					String loginResult = HttpHelper.entity2String(loginEntity);
					JSONObject jSobj = new JSONObject(loginResult);
					JSONObject jsResult = jSobj.getJSONObject("result");
					int code = jsResult.getInt("code");
					String msg = jsResult.getString("msg");

					// Only code 0 counts as success; otherwise the server's msg becomes the notice
					// text.
					if (code == 0) {
						isOK = true;
					} else {
						isOK = false;
						err = msg;
					}
				} catch (IOException e) {
					isOK = false;
					err = context.getString(R.string.connect_err_io);
				} catch (Exception e) {
					isOK = false;
					err = context.getString(R.string.connect_err_unkonw);
				} finally {
					// The finally block maps the outcome to the status that onPostExecute reads:
					// 1OK for added and NO for any failure (2OK marks a cancel in the other
					// branch).
					if (isOK) {
						do_statu = "1OK";
					} else {
						do_statu = "NO";
					}
				}
			} else {
				try {
					List<NameValuePair> _params = new ArrayList<NameValuePair>();
					_params.add(new BasicNameValuePair("userId", String.valueOf(SharePreHelper.getUserId(context))));
					_params.add(new BasicNameValuePair("videoId", tVBean.getVideoId()+""));
					HttpEntity loginEntity = HttpHelper.getInfoByPost("/video-cancel-collect", _params, context);
					String loginResult = HttpHelper.entity2String(loginEntity);
					JSONObject jSobj = new JSONObject(loginResult);
					JSONObject jsResult = jSobj.getJSONObject("result");
					int code = jsResult.getInt("code");
					String msg = jsResult.getString("msg");
					
					if (code == 0) {
						isOK = true;
					} else {
						isOK = false;
						err = msg;
					}
				} catch (IOException e) {
					isOK = false;
					err = context.getString(R.string.connect_err_io);
				} catch (Exception e) {
					isOK = false;
					err = context.getString(R.string.connect_err_unkonw);
				} finally {
					if (isOK) {
						do_statu = "2OK";
					} else {
						do_statu = "NO";
					}
				}
			}
			
			break;
		// Liking has no undo request here; success yields 3OK.
		case 28:
								
			try {
				List<NameValuePair> _params = new ArrayList<NameValuePair>();
				_params.add(new BasicNameValuePair("userId", String.valueOf(SharePreHelper.getUserId(context))));
				_params.add(new BasicNameValuePair("videoId", tVBean.getVideoId()+""));
				HttpEntity loginEntity = HttpHelper.getInfoByPost("/video-favor", _params, context);
				String loginResult = HttpHelper.entity2String(loginEntity);
				JSONObject jSobj = new JSONObject(loginResult);
				JSONObject jsResult = jSobj.getJSONObject("result");
				int code = jsResult.getInt("code");
				String msg = jsResult.getString("msg");

				if (code == 0) {
					isOK = true;
				} else {
					isOK = false;
					err = msg;
				}
			} catch (IOException e) {
				isOK = false;
				err = context.getString(R.string.connect_err_io);
			} catch (Exception e) {
				isOK = false;
				err = context.getString(R.string.connect_err_unkonw);
			} finally {
				if (isOK) {
					do_statu = "3OK";
				} else {
					do_statu = "NO";
				}
			}			
			break;	
		}

		return do_statu;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {

	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(String do_statu) {
	
		// For collect results the clicked view must be an ImageView, and the star icon, the stored
		// collect flag and the list item are all updated to match.
		if ("1OK".equals(do_statu)) {
			((ImageView) v).setImageResource(R.drawable.star_checked);
			dbDownloadTVDao.updateLocalCollect(tvBeanList.get(positionFever).getVideoId(), 1);
			tvBeanList.get(positionFever).setCollect(1);
			CommonMethod.makeNotice(context, "收藏成功");
		}else if("2OK".equals(do_statu)){
			((ImageView) v).setImageResource(R.drawable.star_default);
			tvBeanList.get(positionFever).setCollect(0);
			dbDownloadTVDao.updateLocalCollect(tvBeanList.get(positionFever).getVideoId(), 0);
			CommonMethod.makeNotice(context, "取消收藏成功");
		}else {
			if("3OK".equals(do_statu)){
				try {
					// For a like, the view must be a LinearLayout with the icon as child 0 and the
					// count TextView as child 1. With favorNum 7, both the item and the text
					// become 8. A layout of another shape throws, and the error is only logged.
					LinearLayout l =  (LinearLayout) v;
					((ImageView)l.getChildAt(0)).setImageResource(R.drawable.support_checked);
					TextView text_fnumber = (TextView)l.getChildAt(1);
					tvBeanList.get(positionFever).setFavor(1);
					int favorNum = tvBeanList.get(positionFever).getFavorNum();
					tvBeanList.get(positionFever).setFavorNum(favorNum + 1);
					text_fnumber.setText(  ""+ (favorNum + 1));
					CommonMethod.makeNotice(context, "点赞成功");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				// Any other status shows err, which holds the server message or one of the two
				// connection error strings.
				CommonMethod.makeNotice(context, err);	
			}
		
		}
	}
	

}
