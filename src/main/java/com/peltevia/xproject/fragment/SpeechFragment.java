/*
 * Runs a feedback chat screen where the user sends text or voice messages to a server and sees the
 * message history. Worker threads post to "/feedback" and "/feedback-history" and report back
 * through one main-thread Handler, which rebuilds chatList from the parsed history and sets a new
 * MyChatAdapter. A long press on the mic starts a voice recording. Release, screen off, switching
 * to text mode or the 60 second cap each stop it by clearing isSpeakFlag and posting
 * CACL_TIME_DONE, which encodes and uploads recordings of at least 3 seconds. History is always
 * requested from index 0 with a pageSize that grows by 15 on each pull-down or timed refresh, and
 * isPull and isRefresh keep those two from overlapping.
 */
package com.peltevia.xproject.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.auto.learning.R;
import com.peltevia.xproject.activity.MainActivity;
import com.peltevia.xproject.adapter.MyChatAdapter;
import com.peltevia.xproject.adapter.MyChatAdapter.WhoSayTextView;
import com.peltevia.xproject.bean.HisFeedBackBean;
import com.peltevia.xproject.common.ActivityInfoHelper;
import com.peltevia.xproject.common.CommonMethod;
import com.peltevia.xproject.common.DialogFartory;
import com.peltevia.xproject.common.FontManager;
import com.peltevia.xproject.common.ReceiverActions;
import com.peltevia.xproject.common.RecordAudio;
import com.peltevia.xproject.common.ScreenListener;
import com.peltevia.xproject.net.DownLoadInfo;
import com.peltevia.xproject.net.HttpHelper;
import com.peltevia.xproject.sharetools.SharePreHelper;
import com.peltevia.xproject.skinnew.SkinShapeInfo;
import com.peltevia.xproject.view.CustomVideoView;
import com.peltevia.xproject.view.MyDialog;
import com.auto.learning.view.MyProgressDialog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class SpeechFragment extends Fragment implements OnClickListener {
	/**
	 * Storage root from CommonMethod.getSDPath; it locates the recorder's temp.mp3 and its renamed
	 * copy, and a null or empty value keeps the voice mode from opening.
	 */
	private String sdCardPath;
	/**
	 * isSpeakFlag is true from a long press on the mic until the first stop trigger, and every
	 * stop path clears it before posting CACL_TIME_DONE; isRecording mirrors the recorder state
	 * set in setImageButtonBackground.
	 */
	private boolean isRecording, isSpeakFlag;

	private RecordAudio recordAudio;
	private Button sendMsgBtn;
	private EditText inputMegEt;
	private ListView chatListView;
	private ImageView speakMicBtn, switchSendTypeBtn,callPhoneBtn;
	private TextView specchTime;

	/**
	 * Each chat row is a map with keys person, type ("word" or "audio"), text or uri and time,
	 * sendTime and messageId; the list is handed to MyChatAdapter and rebuilt from hfbbList after
	 * every history load.
	 */
	private ArrayList<HashMap<String, Object>> chatList;
	private List<HisFeedBackBean> hfbbList;

	/**
	 * Message codes handled by handler below, which also handles the literal codes 6, 7 and 1792.
	 */
	private static final int SEND_MSG_SUCCESS = 0x100;
	private static final int SEND_MSG_FAIL = 0x101;
	private static final int GET_HISTORYMSG_SUCCESS = 0x200;
	private static final int GET_HISTORYMSG_FAIL = 0x201;
	private static final int CACL_TIME = 0x300;
	private static final int CACL_TIME_DONE = 0x301;
	private static final int CALL_PHONE = 0x400;
	private static final int STOP_CACL = 0x500;
	public static final int NEXT_CACL = 0x600;

	/**
	 * Elapsed recording time in milliseconds, advanced by 100 on the timer thread and read on the
	 * main thread by the handler.
	 */
	private long time;
	// 在录音时主要使用timer来记录录音时间给与提示。
	private Timer timer;
	/**
	 * Started by refreshChat and public, so its owner can cancel it.
	 */
	public Timer timerRefresh;
	/**
	 * Number of history items requested, always from index 0; pull-down and the periodic refresh
	 * each add 15, and the result handler takes 15 back when the server returns fewer.
	 */
	private int pageSize = 15;

	private PtrClassicFrameLayout ptrFrame;

	private LinearLayout chat_type_layout,linear_fg_speech_callphone;

	private MyProgressDialog progressDialog;

	private MyChatAdapter myChatApapter;

	private MyDialog myDialog;
	
	private MyReceiver myReceiver;
	
	private ScreenListener screenListener;
	
	/**
	 * isPull marks a pull-down load and isRefresh a timer load; each one stops the other from
	 * starting a request, and showMyMsgList or a failed load clears both.
	 */
	private boolean isPull,isRefresh;
	
	/**
	 * True while the bottom bar shows the mic instead of the text box.
	 */
	private boolean expanded;
	
	protected RelativeLayout faceLayout = null;
	private RelativeLayout speechMainLayout;
	private LinearLayout chat_bottom_linear;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fg_speech, null);

		// Base data must exist before initUI and initPtr attach listeners that read it, and the
		// first history request goes out last, once ptrFrame and chatListView are found.
		myRegisterReceiver();
		initBaseData();
		initUI(view);
		initPtr(view);
		// The reply reaches the handler, which fills chatList and sets the adapter.
		getHistroyFeedBackThd();

		FontManager.getInstance(getActivity()).changeFont((ViewGroup) view, FontManager.typeface);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The listener is created once, but begin is called on every start; screen-off stops an
		// active recording the same way releasing the mic does.
		if (screenListener == null)
			screenListener = new ScreenListener(getActivity());
		screenListener.begin(new ScreenListener.ScreenStateListener() {

			@Override
			public void onUserPresent() {
			}

			@Override
			public void onScreenOn() {
			}

			@Override
			public void onScreenOff() {
				if (isSpeakFlag) {
					isSpeakFlag = false;
					if (timer != null)
						timer.cancel();
					// Clearing isSpeakFlag before posting means only one stop message is sent,
					// even if several stop triggers fire.
					handler.sendEmptyMessage(CACL_TIME_DONE);
				}
			}
		});
	}
	
	
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	public void onResume() {
		// Casts the host to MainActivity, so this fragment needs that activity; the skin
		// backgrounds are reapplied on each resume.
		chat_bottom_linear.setBackground(((MainActivity)getActivity()).getOtherbg());
		sendMsgBtn.setBackgroundDrawable(SkinShapeInfo.getButtonBackgroupColor(getActivity()));
		super.onResume();
	}
	

	public void onDestroy() {
		// Balances myRegisterReceiver from onCreateView, and ends the screen listener started in
		// onStart.
		if (myReceiver!=null) {
			getActivity().unregisterReceiver(myReceiver);
		}
		if (screenListener != null)
			screenListener.end();
		super.onDestroy();
	}

	private void initBaseData() {
		isRecording = false;
		isSpeakFlag = false;
		expanded = false;
		chatList = new ArrayList<HashMap<String, Object>>();
		hfbbList = new ArrayList<HisFeedBackBean>();

		sdCardPath = CommonMethod.getSDPath();
		recordAudio = new RecordAudio(44100, sdCardPath);
	}

	@SuppressWarnings("deprecation")
	private void initUI(final View view) {
		myDialog = new MyDialog(getActivity(), R.style.MyDialogStyle);
		chat_type_layout = (LinearLayout) view.findViewById(R.id.chat_type_layout);
		linear_fg_speech_callphone = (LinearLayout) view.findViewById(R.id.linear_fg_speech_callphone);
		progressDialog = MyProgressDialog.createLoadingDialog(getActivity());
		speechMainLayout = (RelativeLayout)view.findViewById(R.id.specch_main);
		chat_bottom_linear = (LinearLayout)view.findViewById(R.id.chat_bottom_linear);
		// Touching the chat area returns the bar to text mode; returning false lets the touch
		// continue to the child views.
		speechMainLayout.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				changeBottomUI2Text();
				return false;
			}
		});
		// Runs after every layout pass. When the display height exceeds this fragment's view
		// height by more than 500 pixels, for example a 1920 pixel display against a 1300 pixel
		// view, chat_type_layout is hidden; otherwise it is shown.
		speechMainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				WindowManager wm = (WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE);  
				int height = wm.getDefaultDisplay().getHeight();
				if (height - view.getHeight() > 500) {
					chat_type_layout.setVisibility(View.GONE);
				} else {
					chat_type_layout.setVisibility(View.VISIBLE);
				}
			}
		});
		faceLayout = (RelativeLayout) view.findViewById(R.id.faceLayout);
		sendMsgBtn = (Button) view.findViewById(R.id.chat_bottom_sendbutton);
		// Stays disabled until the box holds text; the watcher below toggles it on each change.
		sendMsgBtn.setEnabled(false);
		inputMegEt = (EditText) view.findViewById(R.id.chat_bottom_edittext);
		inputMegEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				if ("".equals(inputMegEt.getText().toString())) {
					sendMsgBtn.setEnabled(false);
				} else {
					sendMsgBtn.setEnabled(true);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		inputMegEt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				chat_type_layout.setVisibility(View.GONE);
			}
			
		});
		// Returning false leaves editor actions to default handling, so sending happens only
		// through the send button.
		inputMegEt.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				return false;
			}
		});
		chatListView = (ListView) view.findViewById(R.id.chat_list);
		chatListView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				changeBottomUI2Text();
				return false;
			}
		});

		speakMicBtn = (ImageView) view.findViewById(R.id.speech_speak_mic_btn);
		specchTime = (TextView) view.findViewById(R.id.speech_time);
		
		callPhoneBtn = (ImageView) view.findViewById(R.id.fg_speech_callphone);
		// The hotline number is read from stored user info; the dialog receives handler and
		// CALL_PHONE, and the handler's CALL_PHONE case places the call.
		callPhoneBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String phonenumber = CommonMethod.readUserBaseInfo(getActivity(), "serverTel");
				DialogFartory.showDialogDouble(getActivity(), "提示", "拨打热线" + phonenumber, handler, CALL_PHONE);
			} 
		});
		linear_fg_speech_callphone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The surrounding row forwards its clicks to the phone icon.
				callPhoneBtn.performClick();
			}
		});
		switchSendTypeBtn = (ImageView) view.findViewById(R.id.chat_bottom_look);
		sendMsgBtn.setOnClickListener(this);
		switchSendTypeBtn.setOnClickListener(this);
		// MyTouch watches for the release while MyLongTouch starts recording, so a short tap never
		// records.
		speakMicBtn.setOnTouchListener(new MyTouch());
		speakMicBtn.setOnLongClickListener(new MyLongTouch());
	}

	private void initPtr(View view) {
		ptrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.fg_speech_pcflayout);

		// Each pull adds 15 to pageSize and reloads from index 0; while a timer refresh is in
		// flight the pull does nothing, and that refresh's reply completes the header.
		ptrFrame.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(final PtrFrameLayout frame) {
				frame.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (!isRefresh) {
							isPull = true;
							// Example: 15 becomes 30, so the reload returns up to 30 items,
							// including the 15 already shown.
							pageSize = pageSize + 15;
							getHistroyFeedBackThd();
						}
					}
				}, 0);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				// Pull-down is allowed only when the list is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
	}
	
	private void callPhone(){
		String phonenumber = CommonMethod.readUserBaseInfo(getActivity(), "serverTel");
		// ACTION_CALL dials the number directly with a tel: URI instead of opening the dialer.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phonenumber));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * Network work runs off the main thread, and feedBack reports back only through handler.
	 */
	private void feedBackThd(final String content, final int format,final long doneTime) {
		new Thread() {
			public void run() {
				feedBack(content, format,doneTime);
			};
		}.start();
	}

	/**
	 * Format 1 sends text and format 2 an uploaded audio path; doneTime is in milliseconds and is
	 * sent as whole seconds, so 4700 becomes "4", while text sends pass 0.
	 */
	private void feedBack(final String content, final int format,final long doneTime) {
		int isOK = 1;
		String err = "";
		int messageId = -1;
		try {

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("userId", SharePreHelper
					.getUserId(getActivity()) + ""));
			params.add(new BasicNameValuePair("format", format + ""));// 1:文本 2:语音
			params.add(new BasicNameValuePair("content", content));
			params.add(new BasicNameValuePair("trackTime", doneTime/1000 + ""));// 时长

			// The code field comes from parseResultJson's output, while messageId is read from
			// "data" in the raw response.
			HttpEntity httpEntity = HttpHelper.getInfoByPost("/feedback",params, getActivity());
			String resultStr = HttpHelper.entity2String(httpEntity);
			String result = CommonMethod.parseResultJson(resultStr);
			JSONObject jObject = new JSONObject(result);
			int resultCode = jObject.getInt("code");

			if (resultCode == 0) {
				isOK = 0;
				JSONObject dataJObject = new JSONObject(resultStr).getJSONObject("data");
				messageId = dataJObject.getInt("messageId");

			} else {
				isOK = 1;
				err = jObject.getString("msg");
			}
		} catch (ClientProtocolException e) {
			isOK = 1;
			err = getErrString(R.string.connect_err_unkonw);
		} catch (IOException e) {
			isOK = 1;
			err = getErrString(R.string.connect_err_io);
		} catch (JSONException e) {
			isOK = 1;
			err = getErrString(R.string.connect_err_unkonw);
		} finally {
			// The posted Runnable and SEND_MSG_SUCCESS go to the same handler queue, so the new
			// row is appended before showMyMsgList rebuilds the adapter; sent rows use who 0 and
			// the current time.
			if (isOK == 0) {
				final String id = String.valueOf(messageId);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (format == 1) {
							addTextToList(id, content, 0,CommonMethod.getNowDate());
						}else {
							addAudioToList(id,content, doneTime/1000 + "",0, CommonMethod.getNowDate());
						}
					}
				});
				Message msg = handler.obtainMessage(SEND_MSG_SUCCESS);
				handler.sendMessage(msg);

			} else if (isOK == 1) {
				Message msg = handler.obtainMessage(SEND_MSG_FAIL);
				msg.obj = err;
				handler.sendMessage(msg);
			}
		}
	}

	/*
	 * 获取历史的反馈信息
	 */
	private void getHistroyFeedBackThd() {
		new Thread() {
			public void run() {
				getHistroyFeedBack();
			};
		}.start();
	}

	/**
	 * Fetches pageSize items from index 0, clearing hfbbList before HisFeedBackBean.parseInfo
	 * refills it; any exception, not only JSON errors, becomes GET_HISTORYMSG_FAIL with a message.
	 */
	private void getHistroyFeedBack() {
		int isOK = 1;
		String err = "";

		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("userId", SharePreHelper
					.getUserId(getActivity()) + ""));
			params.add(new BasicNameValuePair("startIndex", "0"));
			params.add(new BasicNameValuePair("pageSize", pageSize + ""));

			HttpEntity httpEntity = HttpHelper.getInfoByPost("/feedback-history",params, getActivity());
			String resultStr = HttpHelper.entity2String(httpEntity);
			String result = CommonMethod.parseResultJson(resultStr);
			JSONObject jObject = new JSONObject(result);
			int resultCode = jObject.getInt("code");
			if (resultCode == 0) {
				isOK = 0;
				if (hfbbList != null)
					hfbbList.clear();
				HisFeedBackBean.parseInfo(resultStr,hfbbList);

			} else {
				isOK = 1;
				err = jObject.getString("msg");
			}
		} catch (ClientProtocolException e) {
			isOK = 1;
			err = getErrString(R.string.connect_err_unkonw);
		} catch (IOException e) {
			isOK = 1;
			err = getErrString(R.string.connect_err_io);
		} catch (Exception e) {
			isOK = 1;
			err = getErrString(R.string.connect_err_unkonw);
		} finally {
			if (isOK == 0) {

				Message msg = handler.obtainMessage(GET_HISTORYMSG_SUCCESS);
				handler.sendMessage(msg);
			} else if (isOK == 1) {
				Message msg = handler.obtainMessage(GET_HISTORYMSG_FAIL);
				msg.obj = err;
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * Returns an empty string when the fragment is detached, so failures from worker threads still
	 * post a message after the fragment has left.
	 */
	private String getErrString(int resId) {
		Context context = getActivity();
		return context != null ? context.getString(resId) : "";
	}

	@Override
	public void onClick(View v) {
		// The look button toggles between modes, and speech mode needs a storage path; the send
		// button ignores blank or whitespace-only text and clears the box before the request
		// starts.
		switch (v.getId()) {
		case R.id.chat_bottom_look:
			if (expanded) {
				changeBottomUI2Text();
			} else {
				if (sdCardPath!=null && !sdCardPath.equals("")) {
					changeBottomUI2Speech();
				}
			}
			break;
		case R.id.chat_bottom_sendbutton:
			String myWord = inputMegEt.getText().toString();
			if (myWord.trim().length() != 0) {
				inputMegEt.setText("");
				feedBackThd(myWord, 1, 0);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 把底部的样式转化为语音
	 */
	private void changeBottomUI2Speech() {
		// Hides the text box, the send button and the keyboard, and lets faceLayout wrap its
		// content at the bottom.
		switchSendTypeBtn.setImageResource(R.drawable.keybord_btn);
		expanded = true;
		inputMegEt.setVisibility(View.INVISIBLE);
		sendMsgBtn.setVisibility(View.INVISIBLE);
		setSoftInputState();
		RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		localLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
		faceLayout.setLayoutParams(localLayoutParams);
	}

	/**
	 * 把底部的样式转化为聊天
	 */
	public void changeBottomUI2Text(){
		// Stops an active recording first, so leaving voice mode never leaves the recorder
		// running; any exception here is printed and swallowed.
		try {
			if (isSpeakFlag) {
				isSpeakFlag = false;
				if (timer != null)
					timer.cancel();
				handler.sendEmptyMessage(CACL_TIME_DONE);
			}
			if (switchSendTypeBtn!=null) {
				switchSendTypeBtn.setImageResource(R.drawable.speech_btn);
			}
			expanded = false;
			if (inputMegEt!=null)
				inputMegEt.setVisibility(View.VISIBLE);
			sendMsgBtn.setVisibility(View.VISIBLE);
			setSoftInputState();
			// A height of 1 pixel keeps faceLayout anchored at the bottom while collapsing it in
			// text mode.
			RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
			localLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
			faceLayout.setLayoutParams(localLayoutParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Expects arg1 0 to mean delete and arg2 to hold the message id. Ids are compared as strings,
	 * so a stored "42" matches arg2 42, and only the first match is removed; the adapter's dialog
	 * is dismissed and the list redrawn either way.
	 */
	private void removeItem(Message msg){
		if (msg.arg1 == 0 && chatList!=null) {
			for (int i = 0; i < chatList.size(); i++) {
				if ((chatList.get(i).get("messageId") + "").equals(msg.arg2+"")) {
					chatList.remove(i);
					break;
				}
			}
		}
		myChatApapter.dismissDialog();
		myChatApapter.notifyDataSetChanged();
	}
	
	// 文字聊天信息添加到数组
	protected void addTextToList(String messageId, String text, int who, String msgTime) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person", who);
		map.put("text", text);
		map.put("type", "word");
		map.put("sendTime", msgTime);
		map.put("messageId", messageId);// 消息的id
		chatList.add(map);
	}

	// 语音聊天信息添加到数组
	protected void addAudioToList(String messageId, String uri, String time, int who, String msgTime) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person", who);
		map.put("uri", uri);
		map.put("type", "audio");
		map.put("time", time);
		map.put("sendTime", msgTime);
		map.put("messageId", messageId);// 消息的id
		chatList.add(map);
	}

	// 文字聊天信息添加到数组
	protected void addTextToList(String text, int who, String msgTime) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person", who);
		map.put("text", text);
		map.put("type", "word");
		map.put("sendTime", msgTime);
		map.put("messageId", -1);
		chatList.add(map);
	}

	// 语音聊天信息添加到数组
	protected void addAudioToList(String uri, String time, int who, String msgTime) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person", who);
		map.put("uri", uri);
		map.put("type", "audio");
		map.put("time", time);
		map.put("sendTime", msgTime);
		map.put("messageId", -1);
		chatList.add(map);
	}

	/**
	 * Builds a new adapter each time, with index 0 of layout and to for the own-message layout and
	 * index 1 for the other side. It scrolls to the newest row except after a pull, then clears
	 * both load flags.
	 */
	private void showMyMsgList() {

		int[] layout = new int[] { R.layout.chat_listitem_me,
				R.layout.chat_listitem_other };

		int[] to = new int[] { R.id.chatlist_text_me, R.id.chatlist_text_other };

		myChatApapter = new MyChatAdapter(getActivity(), chatList, layout, to, handler);
		chatListView.setAdapter(myChatApapter);
		// 移动到最底部
		if (!isPull)
			toBottom();
		isPull = false;
		isRefresh = false;
	}
	
	/**
	 * Hides the soft keyboard using the edit box's window token.
	 */
	private void setSoftInputState() {
		InputMethodManager localInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		localInputMethodManager.hideSoftInputFromWindow(inputMegEt.getWindowToken(), 0);
	}
	
	@SuppressWarnings("unused")
	private void setShowSoftInputState() {
		InputMethodManager localInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		localInputMethodManager.showSoftInput(inputMegEt, InputMethodManager.SHOW_FORCED);
		localInputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	/**
	 * Each call creates a new timer and zeroes time; it ticks every 100 ms starting at once, and
	 * each tick posts CACL_TIME for display.
	 */
	private void calcTime() {
		timer = new Timer();
		time = 0;
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				time += 100;
				Message msg = handler.obtainMessage(CACL_TIME);
				handler.sendMessage(msg);
			}
		}, 0, 100);
	}

	/**
	 * After daley milliseconds and then each minute, reloads history with 15 more items when the
	 * shared preference asks for it and no pull is active.
	 */
	public void refreshChat(long daley) {
		timerRefresh = new Timer();
		timerRefresh.schedule(new TimerTask() {
			@Override
			public void run() {
				boolean needRefresh = SharePreHelper.getIsRefreshChat(getActivity());
				if (needRefresh && !isPull) {// 防止在刷新的时候，去获取
					isRefresh = true;
					pageSize = pageSize + 15;
					getHistroyFeedBackThd();
				}
			}
		}, daley, 60 * 1000);
	}

	/**
	 * Starts or stops the recorder according to isSpeakFlag; stopping also broadcasts
	 * FEVER_LIST_PAUSE_ACTION with false.
	 */
	private void setImageButtonBackground() {
		if (isSpeakFlag) {
			isRecording = true;
			speakMicBtn.setImageResource(R.drawable.mic_pressed);
			// 开始录音
			recordAudio.start();

		} else {
			CommonMethod.sendActionBroad(getActivity(), ReceiverActions.FEVER_LIST_PAUSE_ACTION,false);
			isRecording = false;
			speakMicBtn.setImageResource(R.drawable.mic_normal);
			recordAudio.stop();
		}
	}

	private void toBottom() {
		// An empty list would give index -1, so nothing is selected then.
		if (chatList.size() > 0) {
			chatListView.setSelection(chatList.size() - 1);
		}

	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (progressDialog != null)
				progressDialog.cancel();
			switch (msg.what) {
			case 6: {
				// 录音上传完成：重命名临时文件并提交反馈
				String newName = CommonMethod.getFileName(msg.obj.toString());
				long doneTime = msg.getData().getLong("doneTime");
				File file = new File(sdCardPath + DownLoadInfo.MAIN_DIR + "/temp.mp3");
				File reFile = new File(sdCardPath + DownLoadInfo.MAIN_DIR + "/" + newName);
				file.renameTo(reFile);
				feedBackThd(msg.obj.toString(), 2, doneTime);
				// If TV playback was flagged as playing, the flag is cleared and the video view is
				// told to handle it.
				if (ActivityInfoHelper.isTVPlay) {
					ActivityInfoHelper.isTVPlay = false;
					CustomVideoView.getInstance(getActivity()).dealTVWhenSpeech();
				}
				break;
			}
			case 7:
				CommonMethod.makeNotice(getActivity(), msg.obj.toString());
				break;
			case SEND_MSG_SUCCESS:
				showMyMsgList();
				break;
			case SEND_MSG_FAIL:
				CommonMethod.makeNotice(getActivity(), msg.obj.toString());
				break;
			case GET_HISTORYMSG_SUCCESS:

				ptrFrame.refreshComplete();
				// Shrinks the request back when the server had fewer rows: with pageSize 30 and 22
				// items returned it drops to 15, so the next pull asks for 30 again.
				if (pageSize > hfbbList.size()) {
					pageSize = pageSize - 15;
				}
				if (chatList != null) {
					chatList.clear();
				}
				// Types 0 and 1 become text rows, type 2 becomes an audio row, and other types are
				// skipped; AskOrReply 1 maps to who 0 and anything else to who 1.
				for (int i = 0; i < hfbbList.size(); i++) {
					if (hfbbList.get(i).getMessageType() == 1
							|| hfbbList.get(i).getMessageType() == 0) {
						addTextToList(hfbbList.get(i).getMessageId() + "",
								hfbbList.get(i).getMessageContent(), hfbbList
										.get(i).getMessageAskOrReply() == 1 ? 0
										: 1,
								hfbbList.get(i).getMessageTime());
					} else if (hfbbList.get(i).getMessageType() == 2) {
						addAudioToList(hfbbList.get(i).getMessageId() + "",
								hfbbList.get(i).getMessageContent(), hfbbList
										.get(i).getTrackTime(),
								hfbbList.get(i).getMessageAskOrReply() == 1 ? 0
										: 1, hfbbList.get(i).getMessageTime());

					}
				}

				showMyMsgList();
				break;
			case GET_HISTORYMSG_FAIL:
				ptrFrame.refreshComplete();
				// Undoes the 15 added before the request, without going below 0.
				pageSize = pageSize - 15;
				if (pageSize < 0)
					pageSize = 0;
				isPull = false;
				isRefresh = false;
				CommonMethod.makeNotice(getActivity(), msg.obj.toString());
				break;
			case CACL_TIME:
				// Beyond 50 seconds the label counts down in red: time 55300 gives tempTime 4700,
				// shown as 4'7. Below that, time 12300 shows 12'3 in black.
				if (time > 60 * 1000 - 10 * 1000) {

					long tempTime = 60 * 1000 - time;
					specchTime.setTextColor(Color.RED);
					specchTime.setText(tempTime / 1000 + "\'" + tempTime % 1000/ 100);
				} else {
					specchTime.setTextColor(Color.BLACK);
					specchTime.setText(time / 1000 + "\'" + time % 1000 / 100);
				}

				// At 60 seconds the recording is stopped the same way as a release, and time is
				// clamped to exactly 60000 for the duration check.
				if (time >= 60 * 1000) {

					time = (long) 60 * 1000;
					if (isSpeakFlag) {
						isSpeakFlag = false;
						if (timer != null)
							timer.cancel();
						handler.sendEmptyMessage(CACL_TIME_DONE);
					}
				}
				break;
			case CACL_TIME_DONE:

				specchTime.setText("");
				setImageButtonBackground();
				// Recordings shorter than 3 seconds are not written and only raise a notice;
				// longer ones are encoded and uploaded on a worker thread, which reads time after
				// the timer has been cancelled.
				if (time >= 3000) {
					new Thread() {
						public void run() {
							 long doneTime = time;
							 recordAudio.writeMP3();
							 CommonMethod.uploadFile(getActivity(), 2, handler,doneTime);
						};
					}.start();
					
				}else {
					CommonMethod.makeNotice(getActivity(), "请保持在3-60秒内");
				}

				// Sent whether or not the recording was kept.
				CommonMethod.sendActionBroad(getActivity(), ReceiverActions.MUSIC_PLAY_ACTION, false);
				break;
			case CALL_PHONE://拨打电话
				callPhone();
				break;
			case STOP_CACL:
				// Stops the adapter's player, hides its per-row image views, and resets each
				// tracked text bubble to its stopped background by speaker, re-enabling it.
				if (myChatApapter != null) {
					myChatApapter.mediaPlayer.stop();
					for (ImageView iv : myChatApapter.arrayListiv) {
						if (iv!=null)
						iv.setVisibility(View.GONE);
					}
					for (WhoSayTextView text : myChatApapter.arrayListText) {
						if (text.who == 0)
							text.textView.setBackgroundResource(R.drawable.mesaystop);
						else
							text.textView.setBackgroundResource(R.drawable.hesaystop);
						text.textView.setEnabled(true);
					}
				}

				break;
			case NEXT_CACL:
				// msg.obj must be the TextView to re-enable.
				TextView text = (TextView) msg.obj;
				text.setEnabled(true);
				break;
			// Row deletion result; see removeItem for the arg1 and arg2 contract.
			case 1792:
				removeItem(msg);
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * Listens for the "SEND_CHANNEL_STOP_CACL" broadcast; onDestroy unregisters it.
	 */
	private void myRegisterReceiver(){
		myReceiver = new MyReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("SEND_CHANNEL_STOP_CACL");
		getActivity().registerReceiver(myReceiver, intentFilter);
	}
	

	/**
	 * Only ACTION_UP matters, where releasing after a long press stops the recording; returning
	 * false keeps long-click detection working.
	 */
	private class MyTouch implements OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				if (isSpeakFlag) {
					isSpeakFlag = false;
					if (timer != null)
						timer.cancel();
					handler.sendEmptyMessage(CACL_TIME_DONE);
				}
				break;
			default:
				break;
			}
			return false;
		}
	}

	/**
	 * Sets isSpeakFlag before setImageButtonBackground so that call starts the recorder, starts
	 * the 100 ms timer and broadcasts to stop or pause other playback; returning true consumes the
	 * long click.
	 */
	private class MyLongTouch implements OnLongClickListener {

		@Override
		public boolean onLongClick(View v) {
			isSpeakFlag = true;
			calcTime();
			setImageButtonBackground();
			CommonMethod.sendActionBroad(getActivity(), ReceiverActions.MAIN_LIST_STOP_ACTION);
			CommonMethod.sendActionBroad(getActivity(), ReceiverActions.FEVER_LIST_PAUSE_ACTION,true);
			CommonMethod.sendActionBroad(getActivity(), ReceiverActions.PAUSE_TV_WHEN_AUDIO_PLAY2);
			return true;
		}

	}

	/**
	 * Turns the broadcast into a STOP_CACL message, so the adapter's views are reset inside the
	 * handler.
	 */
	class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("SEND_CHANNEL_STOP_CACL")) {
				Message msg = handler.obtainMessage(STOP_CACL);
				handler.sendMessage(msg);
			}

		}
	}

}
