/*
 * Separates a Handler from the screen that reacts to its messages: messages run on the given
 * looper's thread and go to the current IHandler, and while none is set they are dropped.
 */
package com.auto.learning.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A handler that passes each message on to the screen set with setHandler.
 */
public class UIHandler extends Handler {

	public interface IHandler {
		void handleMessage(Message msg);
	}

	private IHandler handler;

	public UIHandler(Looper looper) {
		super(looper);
	}

	public void setHandler(IHandler handler) {
		this.handler = handler;
	}

	@Override
	public void handleMessage(Message msg) {
		if (handler != null) {
			handler.handleMessage(msg);
		}
	}
}
