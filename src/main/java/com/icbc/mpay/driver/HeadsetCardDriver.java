/*
 * Drives a card reader on the headset jack and hands audio setup, reader setup and APDU exchange
 * to a native decode filter. initDevice must succeed first. It needs a plugged headset with a
 * microphone and a four-number profile for the phone model, passes that profile to the native
 * side, and registers a plug/unplug receiver. initAudio then reads the reader info and marks the
 * reader ready. The initialized and readerReady flags are shared with HeadsetReceiver, which
 * clears both on unplug. closeCard also clears them and releases the native audio.
 */
package com.icbc.mpay.driver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class HeadsetCardDriver implements CardDriver {

	/**
	 * Created lazily by getInstance, but the constructor is public, and each new instance runs the
	 * log-file setup again.
	 */
	private static CardDriver instance;
	/**
	 * Set in initDevice as soon as a headset is found, before the profile check, and used later by
	 * closeCard to unregister the receiver.
	 */
	private Context appContext;
	
	private HeadsetReceiver headsetReceiver;
	private HandlerThread handlerThread;
	JNIDecodeFilter jniFilter;
	/**
	 * 标识音频设备是否初始化
	 */
	boolean initialized = false;
	private String readerInfo = "";
	
	
	/**
	 * 标识音频设备对应读卡器是否就绪
	 */
	boolean readerReady = false;

	
	/**
	 * 耳机广播接收器及其注册函数
	 */
	private void registerHeadsetReceiver(Context context) {
		
		// The null check means repeated calls register only once, and because
		// unregisterHeadsetReceiver nulls the field, a later initDevice registers again on a new
		// thread.
		if(headsetReceiver == null) {
			headsetReceiver = new HeadsetReceiver(this);
			IntentFilter filter = new IntentFilter();
	        filter.addAction(Intent.ACTION_HEADSET_PLUG);
	        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);

	        // Receiver callbacks run on this dedicated thread rather than the main thread; it quits
	        // when the receiver is unregistered.
	        handlerThread = new HandlerThread("handlerThread");
	        handlerThread.start();
	        Looper looper = handlerThread.getLooper();
	        Handler handler = new Handler(looper);
			
			context.registerReceiver(headsetReceiver, filter,null, handler);
		}
	}
	
	final void unregisterHeadsetReceiver(Context context) {
		if (context != null && headsetReceiver != null) {
			context.unregisterReceiver(headsetReceiver);
			// quitSafely lets broadcasts already queued on the thread finish before the looper
			// stops.
			handlerThread.quitSafely();
			headsetReceiver = null;
		}
	}

	private boolean isHeadsetPlugged(Context context) {
		boolean plugged = false;
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_HEADSET_PLUG);
		// Registering a null receiver returns the last sticky ACTION_HEADSET_PLUG intent without
		// subscribing, so this reads the current state, and null means no such broadcast has been
		// sent yet.
		Intent intent = context.registerReceiver(null, filter);

		if (intent != null) {
			int state = intent.getExtras().getInt("state");
			int microphone = intent.getExtras().getInt("microphone");
			// Only a plugged headset that reports a microphone counts, so plain headphones with
			// microphone 0 give false.
			if (microphone == 1 && state == 1) {
				plugged = true;
			}
		}
		return plugged;
	}

	
	public static CardDriver getInstance() {
		if(instance == null){
			instance = new HeadsetCardDriver();
		}
		return instance;
	}
	

	public HeadsetCardDriver() {
		
		jniFilter = new JNIDecodeFilter();
		
		// Creates WaveFile under external storage and an empty recording.txt that replaces any old
		// one, then passes its path to the native filter.
		File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WaveFile/");
		if(!path.exists())
			path.mkdir();
		
		File file = new File(path+"/recording.txt");
		
		if(file.exists())
			file.delete();
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		Log.i("logpath", file.getPath());
		jniFilter.jniPath(file.getPath());
	}
	@Override
	public boolean initDevice(Context context) {

		// Once initialized, later calls return true without checking the headset or profile again.
		if (!initialized) {

			if (isHeadsetPlugged(context)) {
				
				appContext = context;
				registerHeadsetReceiver(context);
				
				String device = Build.MODEL;
				 
		        String profile = DeviceProfile.getProfile(device);
		        
		        // An unlisted model, or no profile set while the table is off, fails and clears the
		        // flag; the receiver sets it back to true on unplug.
		        if(profile.equals("")){
					DeviceProfile.enabled = false;
					return false;
		        }
		       
				
				// The profile is four space-separated integers, so "1 2 3 4" gives
				// jniParameterSet(1, 2, 3, 4); fewer fields or non-numeric text throws.
				String[] temp = profile.split(" ");
		            
		        jniFilter.jniParameterSet(Integer.parseInt(temp[0]), Integer.parseInt(temp[1]), Integer.parseInt(temp[2]), Integer.parseInt(temp[3]));
				// initialized takes the native result, so after a failed audio start the receiver
				// stays registered and the next call tries again.
				initialized = jniFilter.jniInitAudio();

				Log.i("STATUS", ""+initialized);

				return initialized;

			} else {
				return false;
			}

		}else{
			return true;
		}
	}


	
	@Override
	public String getDeviceName() {
		if (readerReady) {
			return readerInfo;
		}
		return "";
	}
	
	@Override
	public boolean isDeviceReady() {
		
		return readerReady;

	}


	@Override
	public String getAdapterName() {
		
		return jniFilter.jniGetAdapterName();
	}


	@Override
	public String getAdapterVersion() {
		
		return jniFilter.jniGetAdapterVersion();
	}
	
	@Override
	public String getDeviceVersion() {
		
		return jniFilter.jniGetDeviceVersion();
	}

	@Override
	public boolean initAudio() {
		
		if (initialized) {
			// An empty string from the native reader setup means failure, which leaves readerReady
			// false.
			readerInfo = jniFilter.jniInitReader();
			if (!readerInfo.equals("")) {
				readerReady = true;
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isCardConnected() {
		
		// Native calls are skipped until initDevice succeeds.
		if (!initialized) {
			return false;
		}
		return jniFilter.jniIsCardConnected();
	}

	@Override
	public boolean closeCard() {
		
		// When not initialized, nothing is released and true is returned.
		if (initialized) {
			unregisterHeadsetReceiver(appContext);
			initialized = false;
			readerReady = false;
			return jniFilter.jniUnInitAudio();
		}
		
		return true;
	}

	@Override
	public String sendApdu(String sApdu) {
		
		if (!initialized) {
			return "";
		}
		return jniFilter.jniSendApdu(sApdu);
	}

	

}
