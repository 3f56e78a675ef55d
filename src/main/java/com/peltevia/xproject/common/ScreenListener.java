/*
 * Forwards the system's screen-on, screen-off and user-present broadcasts to one
 * ScreenStateListener through a receiver registered on the application context. begin registers
 * that receiver at most once, and end unregisters it and drops the listener.
 */
package com.peltevia.xproject.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its listener when the screen goes on or off and when the user unlocks it.
 */
public class ScreenListener {

	public interface ScreenStateListener {
		void onScreenOn();

		void onScreenOff();

		void onUserPresent();
	}

	private Context context;
	private ScreenStateListener listener;
	/**
	 * unregisterReceiver throws for a receiver that is not registered, so end checks this flag
	 * first.
	 */
	private boolean registered;

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_SCREEN_ON.equals(action)) {
				listener.onScreenOn();
			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				listener.onScreenOff();
			} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
				listener.onUserPresent();
			}
		}
	};

	public ScreenListener(Context context) {
		// The application context outlives any activity, so the receiver is not tied to the screen
		// that created this object.
		this.context = context.getApplicationContext();
	}

	public void begin(ScreenStateListener listener) {
		// A second begin while registered only swaps the listener.
		this.listener = listener;
		if (registered) {
			return;
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		context.registerReceiver(receiver, filter);
		registered = true;
	}

	public void end() {
		if (registered) {
			context.unregisterReceiver(receiver);
			registered = false;
		}
		listener = null;
	}
}
