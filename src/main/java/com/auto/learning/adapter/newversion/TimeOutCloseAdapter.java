/*
 * A RecyclerView adapter that lists auto-close timer choices and highlights one of them. The
 * constructor restores the selected row from shared preferences. Clicking a row saves its minute
 * length and position, cancels any pending alarm, and sets the timeOff and book-finished flags
 * according to the sign of that length. A self-reposting runnable on the adapter's handler reads
 * the saved close time and rewrites the countdown text under the selected row, rebinding every row
 * on each tick. Attach and detach callbacks start and stop that runnable.
 */
package com.auto.learning.adapter.newversion;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.bean.newversion.TimeBean;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.DateUtil;
import com.auto.learning.tools.TypefaceUtil;
import com.auto.learning.utils.SharedPreferencesUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 退出方式
 */
public class TimeOutCloseAdapter extends RecyclerView.Adapter<TimeOutCloseAdapter.TimeViewHolder> {

	private Context context;
	private ArrayList<TimeBean> list;
	/**
	 * Index of the highlighted row; it stays 0 unless the constructor restores a saved choice or a
	 * row is clicked.
	 */
	private int currentSelectPosition = 0;
	/**
	 * Countdown label for the selected row; it stays empty until the runnable finds a close time
	 * still in the future, and it keeps its last value after that time passes.
	 */
	private String textTime = "";

	public TimeOutCloseAdapter(Context context, ArrayList<TimeBean> list) {
		this.context = context;
		this.list = list;

		// An active timed close restores the saved position; otherwise book-finished mode selects
		// the list's last row, which ties that mode to the last entry.
		boolean timeOff = (boolean) SharedPreferencesUtils.getParam(context, "m_timeOff", false);
		if (timeOff) {
			currentSelectPosition = (int) SharedPreferencesUtils.getParam(context, "m_timeposition", 0);
		}
		else {
			boolean m_timeWhenCurrentBookFinished = (boolean) SharedPreferencesUtils.getParam(context, "m_timeWhenCurrentBookFinished", false);
			if (m_timeWhenCurrentBookFinished) {
				// On an empty list this gives -1, so no row is highlighted.
				currentSelectPosition = list.size() - 1;
			}
		}
		// Starts the countdown loop, which reposts itself every second until the adapter is
		// detached from its RecyclerView or the RecyclerView from its window.
		handler.post(new CountdownRunnable());
	}

	@Override
	public TimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View viewItem = LayoutInflater.from(context).inflate(R.layout.newversion_timeout_close_adapter, null);
		TimeViewHolder timeViewHolder = new TimeViewHolder(viewItem);
		timeViewHolder.tv_time_out = (TextView) viewItem.findViewById(R.id.tv_time_out);
		timeViewHolder.tv_time = (TextView) viewItem.findViewById(R.id.tv_time);
		timeViewHolder.view = viewItem.findViewById(R.id.view);
		timeViewHolder.rel_main = (RelativeLayout) viewItem.findViewById(R.id.rel_main);
		TypefaceUtil.getInstance(context).replaceFont(viewItem);
		return timeViewHolder;
	}

	@Override
	public void onBindViewHolder(final TimeViewHolder holder, final int position) {
		final TimeBean bean = list.get(position);
		holder.tv_time.setText("" + bean.getTimeTag());

		if (currentSelectPosition == position) {
			holder.rel_main.setBackgroundColor(context.getResources().getColor(R.color.main_backgroud_color));
			CommonMethod.setBackground(holder.view, ContextCompat.getDrawable(context, R.drawable.text_sharp_dian));
			holder.tv_time_out.setVisibility(View.VISIBLE);
			holder.tv_time_out.setText("" + textTime);
			// Row 0 and the -1 entry never show the countdown, even when selected; a selected
			// positive-length row at position 2 shows textTime.
			if (position == 0 || bean.getMinLength() == -1) {
				holder.tv_time_out.setVisibility(View.GONE);
			}
			else {
				holder.tv_time_out.setVisibility(View.VISIBLE);
			}

		}
		else {
			holder.rel_main.setBackgroundColor(context.getResources().getColor(R.color.white));
			CommonMethod.setBackground(holder.view, ContextCompat.getDrawable(context, R.drawable.text_sharp_dian_on));
			holder.tv_time_out.setVisibility(View.GONE);
			holder.tv_time_out.setText("");
		}
		holder.rel_main.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener keeps this bind's position; every click calls notifyDataSetChanged,
				// so all rows rebind and their stored positions stay current.
				currentSelectPosition = position;

				//储存时间值
				SharedPreferencesUtils.setParam(context, "m_timeValue", bean.getMinLength());
				SharedPreferencesUtils.setParam(context, "m_timeposition", position);
				// The earlier alarm is cancelled before the length's sign picks the mode: a
				// positive length schedules a new alarm, 0 clears both flags, and -1 turns on
				// book-finished mode; any other negative value leaves both flags as they were.
				CommonMethod.cancelAlarm(context);
				if (bean.getMinLength() > 0) {
					SharedPreferencesUtils.setParam(context, "m_timeOff", true);
					SharedPreferencesUtils.setParam(context, "m_timeWhenCurrentBookFinished", false);
					CommonMethod.setAlarm(context);
				}
				else if (bean.getMinLength() == 0) {
					SharedPreferencesUtils.setParam(context, "m_timeOff", false);
					SharedPreferencesUtils.setParam(context, "m_timeWhenCurrentBookFinished", false);
				}
				else if (bean.getMinLength() == -1) {
					SharedPreferencesUtils.setParam(context, "m_timeOff", false);
					SharedPreferencesUtils.setParam(context, "m_timeWhenCurrentBookFinished", true);
				}
				// Rebinds every row, which moves the highlight and hides the old row's countdown.
				notifyDataSetChanged();

			}
		});
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		recyclerView.addOnAttachStateChangeListener(windowListener);
		// Removes the loop posted by the constructor before posting a new one, so a single
		// runnable ticks.
		restartCountdown();
	}

	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		super.onDetachedFromRecyclerView(recyclerView);
		recyclerView.removeOnAttachStateChangeListener(windowListener);
		// A null token removes every pending callback on this handler, which ends the loop.
		handler.removeCallbacksAndMessages(null);
	}

	// The list leaving its window (its screen or dialog closed) stops the countdown; coming back
	// starts it again.
	private View.OnAttachStateChangeListener windowListener = new View.OnAttachStateChangeListener() {
		@Override
		public void onViewAttachedToWindow(View v) {
			restartCountdown();
		}

		@Override
		public void onViewDetachedFromWindow(View v) {
			handler.removeCallbacksAndMessages(null);
		}
	};

	private void restartCountdown() {
		handler.removeCallbacksAndMessages(null);
		handler.post(new CountdownRunnable());
	}

	public class TimeViewHolder extends RecyclerView.ViewHolder {

		public TextView tv_time_out;
		public TextView tv_time;
		public View view;
		public RelativeLayout rel_main;

		public TimeViewHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * Bound to the looper of the thread that builds the adapter, so ticks run on that thread;
	 * handleMessage adds nothing.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	// Refreshes the remaining countdown text once per second
	class CountdownRunnable implements Runnable {
		public void run() {

			// The close time is read as yyyy-MM-dd HH:mm:ss; an empty or unparseable value skips
			// this tick's update, but the loop keeps running.
			String data = (String) SharedPreferencesUtils.getParam(context, "m_timeWhenClose", "");
			if (!TextUtils.isEmpty(data)) {
				final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date newTime;
				try {
					newTime = sdf.parse(data);
					// Remaining milliseconds: a close at 12:30:00 with now at 12:29:15 gives
					// 45000; zero or less leaves textTime unchanged and skips the redraw.
					long l = newTime.getTime() - System.currentTimeMillis();
					if (l > 0) {
						textTime = "倒计时：" + Html.fromHtml("" + DateUtil.formatDuring3(l));
						TimeOutCloseAdapter.this.notifyDataSetChanged();
					}
				}
				catch (ParseException e) {
					e.printStackTrace();
				}
			}
			// Reposted whatever the outcome above, until a detach removes the callbacks.
			handler.postDelayed(this, 1000);
		}
	}
}
