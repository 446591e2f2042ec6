/*
 * Declares the reader's native methods (init, audio setup and release, parameter and path setting,
 * APDU exchange and card state queries), all implemented in the DecodeFilter library. They are
 * instance methods, so callers need an object of this class to use them.
 */
package com.icbc.mpay.driver;

public class JNIDecodeFilter{

	static {
		// Runs once when the class is initialised. If the library cannot be loaded, this throws
		// UnsatisfiedLinkError and none of the native methods can be called.
		System.loadLibrary("DecodeFilter");
	}
	/**
	 * 初始化音频读卡器
	 */
	public native String jniInitReader();
	/**
	 * 发送APDU
	 */
	public native String jniSendApdu(String data16);
	/**
	 * 关闭音频(触点)读卡器
	 */
	public native boolean jniCloseCard();
	/**
	 * 获取适配器名称
	 */
	public native String jniGetAdapterName();
	/**
	 * 获取适配器版本
	 */
	public native String jniGetAdapterVersion();	
	/**
	 * 获取设备版本
	 */
	public native String jniGetDeviceVersion();	
	/**
	 * 初始化音频
	 */
	public native boolean jniInitAudio();
	/**
	 * 释放资源
	 */
	public native boolean jniUnInitAudio();
	
	/**
	 * 设置插入状态
	 */
	public native void jniPlugIn(boolean status);

	/**
	 * 设置音频参数
	 */
	public native void jniParameterSet(int slotType, int directioninput_channel,
			int directionoutput_channel, int amplitude);
	/**
	 * 获取卡片是否插入
	 */
	public native boolean jniIsCardConnected();
	
	/**
	 * 设置路径
	 */
	public native void jniPath(String archPath);
}
