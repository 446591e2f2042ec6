/*
 * Reacts to headset broadcasts for HeadsetCardDriver. On unplug it re-enables the profile table,
 * clears the driver's flags, tells the native filter and unregisters itself, so initDevice must
 * run again.
 */
package com.icbc.mpay.driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

final class HeadsetReceiver extends BroadcastReceiver {

	private HeadsetCardDriver audioDriver;
	
	

	HeadsetReceiver(HeadsetCardDriver audioDriver) {
		this.audioDriver = audioDriver;
	}
	

	
	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {

			// 拔出耳机时，重置静态变量及状态，同时注销广播接收器
			DeviceProfile.enabled = true;
			audioDriver.initialized = false;
			audioDriver.readerReady = false;
			
			audioDriver.jniFilter.jniPlugIn(false);
			audioDriver.unregisterHeadsetReceiver(context);
		} else if (action.equals(Intent.ACTION_HEADSET_PLUG)) {

			if (intent.hasExtra("state")) {
				// Plug events with no state extra or with state 0 are ignored, and unplug cleanup
				// relies on the noisy action.
				if (intent.getIntExtra("state", 0) == 1) {
					// 插入耳机时，通知解码器并将媒体音量调至最大
					audioDriver.jniFilter.jniPlugIn(true);
					
					AudioManager audioManager = (AudioManager) context
							.getSystemService(Context.AUDIO_SERVICE);

					audioManager.setStreamVolume(
							AudioManager.STREAM_MUSIC,
							audioManager
									.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
					
				}
			}
			
		}

	}
}
