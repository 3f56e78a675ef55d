/*
 * Handles a custom alarm broadcast: when it arrives, the receiver shows a notice and sends the
 * pause-music broadcast to whatever receiver handles that action.
 */
package com.peltevia.xproject.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peltevia.xproject.common.CommonMethod;
import com.peltevia.xproject.common.ReceiverActions;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any other action is ignored. The literal comes first, so a null action gives false
		// instead of throwing.
		if("android.alarm.xproject.action".equals(intent.getAction())){
			CommonMethod.makeNotice(context, "播放暂停");
			context.sendBroadcast(new Intent(ReceiverActions.TVPLAY_PAUSE_MUSIC));
		}
	}
}
