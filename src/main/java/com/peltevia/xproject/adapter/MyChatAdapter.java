/*
 * Builds chat rows from a list of maps and picks the own or other layout from each row's "person"
 * value, then fills the row as a text or voice message. Own messages get a long-press popup, and
 * its delete choice runs CommonMethod.deleteSpeecMessgae on a worker thread with the shared
 * handler. Voice rows put their speaker image and bubble into two shared lists, and all rows share
 * one MediaPlayer. A tap stops any current clip, resets every bubble and animation, and plays the
 * tapped uri. The player's error and completion callbacks walk the same lists to restore the idle
 * state.
 */
package com.peltevia.xproject.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.auto.learning.R;
import com.peltevia.xproject.common.CommonMethod;
import com.peltevia.xproject.common.ReceiverActions;
import com.peltevia.xproject.sharetools.SharePreHelper;
import com.peltevia.xproject.view.MyDialog;
import com.peltevia.xproject.view.MyPopWindowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyChatAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<HashMap<String,Object>> chatList;
	/**
	 * layout[0] is inflated when person is 0 (own messages) and layout[1] for any other value.
	 */
	private int[] layout,to;
	/**
	 * Holds the current row's person value; each getView call overwrites it before using it.
	 */
	private int who;
	public Handler handler;
	/**
	 * Every speaker image seen so far, each added once; a tap or a completed clip hides them all,
	 * so only one animation runs at a time.
	 */
	public ArrayList<ImageView> arrayListiv = new ArrayList<ImageView>();
	/**
	 * Gets one entry per voice-row bind; the playback callbacks reset every entry's background and
	 * enabled state.
	 */
	public ArrayList<WhoSayTextView> arrayListText = new ArrayList<WhoSayTextView>();
	/**
	 * One player shared by all voice rows, so starting one clip stops the one before it.
	 */
	public MediaPlayer mediaPlayer = new MediaPlayer();
	/**
	 * Created here so that dismissDialog can close it.
	 */
	private MyDialog myDialog;
	
	public MyChatAdapter(Context context,ArrayList<HashMap<String,Object>> chatList,int[] layout,int[] to) {
		super();
		this.context = context;
		this.chatList = chatList;
		this.layout = layout;
		this.to = to;
		this.myDialog=new MyDialog(context, R.style.MyDialogStyle);
	}
	
	/**
	 * Same as the other constructor, but also keeps the handler that the delete call and the
	 * delayed message 1536 use; that message is skipped while the handler is null.
	 */
	public MyChatAdapter(Context context,ArrayList<HashMap<String,Object>> chatList,int[] layout,int[] to,Handler handler) {
		super();
		this.context = context;
		this.chatList = chatList;
		this.layout = layout;
		this.to = to;
		this.handler = handler;
		this.myDialog=new MyDialog(context, R.style.MyDialogStyle);
	}

	@Override
	public int getCount() {
		// A null list reports zero rows.
		return chatList != null ? chatList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null or empty list; otherwise the position must be in range.
		return (chatList != null && chatList.size() != 0) ? chatList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Set to true when compreeTime matches this row's and the previous row's send times, which
		// hides the time label.
		boolean isNeed=false;
		who = (Integer) chatList.get(position).get("person");
		// A new row view is inflated on every call and convertView is not reused, so listeners are
		// always attached to fresh views.
		convertView = LayoutInflater.from(context).inflate(layout[who == 0 ? 0 : 1], null);
		int tv_text = who == 0 ? R.id.chatlist_text_me : R.id.chatlist_text_other;
		int tv_text_time = who == 0 ? R.id.chatlist_text_me_time : R.id.chatlist_text_other_time;
		String type = (String) chatList.get(position).get("type");
		if (type.equals("word")) {
			String inputText = (String) chatList.get(position).get("text");
			String sendTime=(String) chatList.get(position).get("sendTime");
			TextView textView = (TextView)convertView.findViewById(tv_text);
			TextView textViewTime = (TextView)convertView.findViewById(tv_text_time);
			textView.setText(inputText);
			if (who == 0) {
				textView.setTextColor(context.getResources().getColor(R.color.white));
				textView.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View locationView) {
						int[] location = new int[2];
						locationView.getLocationOnScreen(location);
	        			// The popup anchor is the view's screen position moved up 120 pixels, so a
	        			// bubble at y=800 anchors at 680.
	        			location[1] -= 120;
						Map<String, Object> param = new HashMap<String, Object>();
						// The message id and the current user id go into the popup, which hands
						// them back to the delete callback.
						param.put("messageId", chatList.get(position).get("messageId"));
						param.put("userId", SharePreHelper.getUserId(context));
						MyPopWindowDialog myPopWindowDialog = new MyPopWindowDialog(context, param, location,locationView);
						myPopWindowDialog.setOnClickDelete(new MyPopWindowDialog.IPopDialogOnclickInterface() {
							@Override
							public void OnPopClick(Map<String, Object> param) {
								new Thread(new Runnable() {
									@Override
									public void run() {
										CommonMethod.deleteSpeecMessgae(context, param, handler);
									}
								}).start();
							}
						});
						myPopWindowDialog.showDialog();
						// Returning false leaves the long press unconsumed.
						return false;
					}
				});
			}
			// The first row has no predecessor, so its time label depends only on its own
			// sendTime.
			if (position>0) {
				String str1="",str2="";
				// Concatenating with an empty string turns each stored value into a String before
				// the emptiness check.
				str1=str1+chatList.get(position).get("sendTime");
				str2=str2+chatList.get(position-1).get("sendTime");
				if (!TextUtils.isEmpty(str1)&&!TextUtils.isEmpty(str2)) {
					isNeed=CommonMethod.compreeTime(str1, str2);
				}
			}
			if (!TextUtils.isEmpty(sendTime)) {
				textViewTime.setText(sendTime);
				textViewTime.setVisibility(View.VISIBLE);
			}else {
				textViewTime.setVisibility(View.GONE);
			}
			// A match from compreeTime overrides the visibility chosen just above.
			if (isNeed){
				textViewTime.setVisibility(View.GONE);
			}
		}else if (type.equals("audio")) {
			// uri is the clip source; time is the duration text shown in the bubble.
			final String uri=(String)chatList.get(position).get("uri");
			String time=(String)chatList.get(position).get("time");
			String sendTime=(String) chatList.get(position).get("sendTime");
			final WhoSayTextView whoSayTextView = new WhoSayTextView();
			TextView textView = (TextView)convertView.findViewById(tv_text);
			TextView textViewTime = (TextView)convertView.findViewById(tv_text_time);
			final ImageView speakView;
			if (who == 0) {
				textView.setBackgroundResource(R.drawable.mesaystop);
				speakView = (ImageView)convertView.findViewById(R.id.speakImage);
				// The speaker image stays disabled and only displays the playing animation.
				speakView.setEnabled(false);
				whoSayTextView.who = 0;
			} else {
				textView.setBackgroundResource(R.drawable.hesaystop);
				speakView = (ImageView)convertView.findViewById(R.id.speakImage_other);
				speakView.setEnabled(false);
				whoSayTextView.who = 1;
			}
			// Views are inflated fresh on each bind, so a new image is usually added here each
			// time.
			if (!(arrayListiv.contains(speakView))) {
				arrayListiv.add(speakView);
			}
			// The duration gets a trailing double quote, so "12" is shown as 12".
			textView.setText(time+"\"");
			if (position>0&&chatList.size()>0) {
				String str1="",str2="";
				str1=str1+chatList.get(position).get("sendTime");
				str2=str2+chatList.get(position-1).get("sendTime");
				if (!TextUtils.isEmpty(str1)&&!TextUtils.isEmpty(str2)) {
					isNeed=CommonMethod.compreeTime(str1, str2);
				}
			}
			if (!TextUtils.isEmpty(sendTime)) {
				textViewTime.setText(sendTime);
				textViewTime.setVisibility(View.VISIBLE);
			}else {
				textViewTime.setVisibility(View.GONE);
			}
			if (isNeed){
				textViewTime.setVisibility(View.GONE);
			}
			whoSayTextView.textView = textView;
			// Added without a duplicate check, unlike the image list.
			arrayListText.add(whoSayTextView);
			if (whoSayTextView.who == 0) {
				whoSayTextView.textView.setTextColor(context.getResources().getColor(R.color.white));
				whoSayTextView.textView.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View locationView) {
						int[] location = new int[2];
						locationView.getLocationOnScreen(location);
	        			location[1] -= 120;
						Map<String, Object> param = new HashMap<String, Object>();
						param.put("messageId", chatList.get(position).get("messageId"));
						param.put("userId", SharePreHelper.getUserId(context));
						MyPopWindowDialog myPopWindowDialog = new MyPopWindowDialog(context, param, location,locationView);
						myPopWindowDialog.setOnClickDelete(new MyPopWindowDialog.IPopDialogOnclickInterface() {
							@Override
							public void OnPopClick(Map<String, Object> param) {
								new Thread(new Runnable() {
									@Override
									public void run() {
										CommonMethod.deleteSpeecMessgae(context, param, handler);
									}
								}).start();
							}
						});
						myPopWindowDialog.showDialog();
						return false;
					}
				});
			}
			whoSayTextView.textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tapped bubble is disabled while the shared state is switched, and
					// re-enabled at the end of this handler.
					textView.setEnabled(false);
					for (ImageView iv : arrayListiv) {
						if (iv != null) {
							iv.setVisibility(View.GONE);
						}
					}
					// Only the tapped row's speaker image is made visible, and it loops the frame
					// animation for its side.
					if (speakView != null) {
						if (whoSayTextView.who == 0) {
							speakView.setBackgroundResource(R.anim.speak);
						} else {
							speakView.setBackgroundResource(R.anim.speak_he);
						}
						speakView.setVisibility(View.VISIBLE);
						AnimationDrawable _animaition = (AnimationDrawable)speakView.getBackground();
						_animaition.setOneShot(false);
						_animaition.start();
					}
					// prepare() blocks until the source is ready, so playback setup runs on a
					// worker thread; any exception there is swallowed and leaves the UI as set
					// below.
					new Thread(){
						@Override
						public void run() {
							try {
								if (mediaPlayer.isPlaying()) {
									mediaPlayer.stop();
								}
								// Other players are told to stop or pause before this clip starts.
								CommonMethod.sendActionBroad(context, ReceiverActions.MAIN_LIST_STOP_ACTION);
								CommonMethod.sendActionBroad(context, ReceiverActions.FEVER_LIST_PAUSE_ACTION,true);
								mediaPlayer.reset();
								mediaPlayer.setDataSource(uri);
								mediaPlayer.prepare();
								mediaPlayer.start();
							}catch (Exception e) {
								
							}
						}
					}.start();
					// Every registered bubble, the tapped one included, goes back to its stop
					// background and is disabled; each also gets a thread that posts message 1536
					// to the handler after 500 ms.
					for (final WhoSayTextView text : arrayListText) {
						if (text.who == 0) {
							text.textView.setBackgroundResource(R.drawable.mesaystop);
						}else{
							text.textView.setBackgroundResource(R.drawable.hesaystop);
						}
						text.textView.setEnabled(false);
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(500);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								// 延时后通知处理器恢复该文本的点击状态
								Handler h = MyChatAdapter.this.handler;
								if (h != null) {
									Message mes = h.obtainMessage(1536);
									mes.obj = text.textView;
									h.sendMessage(mes);
								}
							}
						}).start();
					}
					// After that loop, only the tapped bubble shows the start background and is
					// enabled again.
					if (whoSayTextView.who == 0) {
						textView.setBackgroundResource(R.drawable.mesaystart);
					}else{
						textView.setBackgroundResource(R.drawable.hesaystart);
					}
					textView.setEnabled(true);
				}
			});
			// These listeners are installed again on every voice-row bind, and each bind installs
			// the same behaviour.
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
				}
			});
			mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					for (WhoSayTextView text : arrayListText) {
						if (text.who == 0) {
							text.textView.setBackgroundResource(R.drawable.mesaystop);
						}else{
							text.textView.setBackgroundResource(R.drawable.hesaystop);
						}
						text.textView.setEnabled(true);
					}
					// Returning false makes MediaPlayer call the completion listener below as
					// well.
					return false;
				}
			});
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					for (ImageView iv : arrayListiv) {
						if (iv != null) {
							iv.setVisibility(View.GONE);
						}
					}
					for (WhoSayTextView text : arrayListText) {
						if (text.who == 0) {
							text.textView.setBackgroundResource(R.drawable.mesaystop);
						}else{
							text.textView.setBackgroundResource(R.drawable.hesaystop);
						}
						text.textView.setEnabled(true);
					}
					// Tells receivers of MUSIC_PLAY_ACTION that playback ended, passing false.
					CommonMethod.sendActionBroad(context, ReceiverActions.MUSIC_PLAY_ACTION,false);
				}
			});
        }
		return convertView;
	}
	
	/**
	 * Pairs a bubble with its side (0 for own, 1 for other) so the callbacks pick the matching
	 * stop or start drawable.
	 */
	public class WhoSayTextView{
		public TextView textView;
		public int who;
	}

	/**
	 * Does nothing unless the dialog exists and is currently showing.
	 */
	public void dismissDialog(){
		if(myDialog!=null && myDialog.isShowing()){
			myDialog.dismiss();
		}
	}
}
