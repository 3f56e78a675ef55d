/*
 * Asks the server whether a newer app build exists and offers it in a dialog. onPreExecute reads
 * the installed version code, and doInBackground sends that code to /check-update with a callback
 * and returns null, so the framework's own onPostExecute call does nothing. The response callback
 * instead calls onPostExecute with the parsed VersionInfo. position selects the behaviour: 0
 * always shows the result, while 1 shows the dialog only while the preference
 * new_version_<installed code> is unset. Choosing to install posts the VersionInfo on the
 * "update_apk" event bus; on mobile data a second confirmation comes first.
 */
package com.auto.learning.tools;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.auto.learning.R;
import com.auto.learning.bean.VersionInfo;
import com.auto.learning.event.EventBus;
import com.auto.learning.event.listener.DialogListener;
import com.auto.learning.okhttp.OkHttpUtils;
import com.auto.learning.okhttp.callback.JsonCallBack;
import com.auto.learning.okhttp.result.OkHttpResponeResult;
import com.auto.learning.view.CommonAlertDialog;
import com.auto.learning.utils.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class CheckUpdateThread extends AsyncTask<Void,Void,VersionInfo>{
	VersionInfo info;
	/**
	 * Only 0 and 1 are acted on; any other value makes onPostExecute show nothing.
	 */
	int position = 0;
	Context context;
	/**
	 * Stays -1 if the package lookup fails, and then -1 is both sent to the server and used in the
	 * preference key.
	 */
	int versionCode = -1;
	String versionName = "";
	
	/**
	 * Used only to delay the mobile-data download notice; its messages are ignored.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
		}
	};
	
	public CheckUpdateThread(Context context,int position){
		this.context = context;
		this.position = position;
	}
	
	@Override
	protected void onPreExecute() {
		try
		{
			PackageManager pm = context.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 16384);
			versionCode = packageInfo.versionCode;
			versionName = packageInfo.versionName;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		super.onPreExecute();
	}
	
	@Override
	protected VersionInfo doInBackground(Void... params) {
		Map<String,String>map=new HashMap<String, String>();
        map.put("code",String.valueOf(versionCode));
        map.put("type","1");
        OkHttpUtils
				.getInstance()
				.post(context,  "/check-update", map, new JsonCallBack() {

					@Override
					public void onError(Call call, Exception e, int id) {
						CommonMethod.makeNotice(context, context.getResources().getString(R.string.connect_err_io));
					}

					@Override
					public void onResponse(OkHttpResponeResult response, int id) {
						// Only a result code of 0 is handled; any other code or a null response
						// ends silently, and only transport errors raise a notice.
						if (response != null&&response.getResult()!=null
								&&response.getResult().getCode()==0) {
							info = new Gson().fromJson(response.getData(), new TypeToken<VersionInfo>() {
							}.getType());
							// Hands the parsed info to onPostExecute directly, since the task's
							// own return value is null.
							onPostExecute(info);
						}
					}
				});
		// 结果在请求回调中直接交给onPostExecute处理
		return  null;
	}
	@Override
	protected void onPostExecute(final VersionInfo result) {

		if(result  != null){
			boolean hasShownVersion = (Boolean)SharedPreferencesUtils.getParam(context, ("new_version_" + versionCode), false);
			// Example: position 1 with the flag already set skips everything, while position 0
			// ignores the flag.
			if((position == 1 && !hasShownVersion) || position == 0){
				if(result != null){
					// A code of -1 shows the up-to-date notice only for position 0; any other code
					// opens the update dialog.
					if(result.code == -1){
						if(position == 0){
							CommonMethod.makeNotice(context, context.getString(R.string.check_version_new));
						}
					}else{
						final CommonAlertDialog alertDialog = new CommonAlertDialog(context);
						alertDialog.setDialogTextPosition(1);
						alertDialog.setTextMessage(result.verContent);
						alertDialog.setShowTitle(true);
						alertDialog.setTilte(context.getString(R.string.text_update_dialog));
						String[] btnTexts = new String[]{context.getString(R.string.text_update_install),
								context.getString(R.string.text_update_cancel)};
						alertDialog.setBtns(new DialogListener() {
							@Override
							public void okButtonClick(Dialog dialog) {
								dialog.dismiss();
								// States 0, 1 and 2 are handled; for any other value the dialog
								// simply closes.
								switch (CommonMethod.getNetworkState(context)) {
									case 0://无网络连接
										CommonMethod.makeNotice(context, context.getResources().getString(R.string.connect_err_io));
										break;
									case 1://有网络,且WIFI
										//标记版本号
										SharedPreferencesUtils.setParam(context, ("new_version_" + versionCode), true);
										CommonMethod.makeNotice(context, "后台正在更新最新APP");
										EventBus.getEventBus("update_apk").post(result);
										dialog.dismiss();
										break;
									case 2://有网络,非WIFI
										// Marked before the user confirms, so declining the
										// mobile-data prompt still suppresses later position 1
										// prompts.
										SharedPreferencesUtils.setParam(context, ("new_version_" + versionCode), true);
										final CommonAlertDialog ad = new CommonAlertDialog(context);
										ad.setTextMessage(context.getString(R.string.net_ismobile_connect_download));
										ad.setShowTitle(true);
										ad.setTilte(context.getString(R.string.text_update_dialog));
										String[] continueBtnTexts = new String[]{context.getString(R.string.app_continue),
												context.getString(R.string.text_update_cancel)};
										ad.setBtns(new DialogListener() {
											@Override
											public void okButtonClick(Dialog dialog) {
												dialog.dismiss();
												// The notice and the bus post follow 500 ms after
												// this dialog closes.
												handler.postDelayed(new Runnable() {
													@Override
													public void run() {
														CommonMethod.makeNotice(context, "后台正在更新最新APP");
														EventBus.getEventBus("update_apk").post(result);
													}
												}, 500);
											}
											@Override
											public void cancelButtonClick(Dialog dialog) {
												dialog.dismiss();
											}
											@Override
											public void otherButtonClick(Dialog dialog) {
												dialog.dismiss();
											}
										}, continueBtnTexts);
										ad.show();
										break;
								}
							}
							@Override
							public void cancelButtonClick(Dialog dialog) {
								SharedPreferencesUtils.setParam(context, ("new_version_" + versionCode), true);
								dialog.dismiss();
							}
							@Override
							public void otherButtonClick(Dialog dialog) {
								// The third button closes the dialog without setting the flag.
								dialog.dismiss();
							}
						}, btnTexts);
						alertDialog.show();
					}
				}
			}
		}
	}
}
