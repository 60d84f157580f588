/*
 * Binds static native methods from the hproxy library that start a proxy for online or local
 * playback, stop it, report whether it runs, and encrypt, decrypt or test video files; each
 * returns an int.
 */
package com.obdera.encode;

/**
 * 加密JNI引用，所有的加密接口在这实现
 */
public class Encode {

	static {
		try {
			System.loadLibrary("hproxy");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * hproxy是否在运行
	 */
	public native static int isRun();

	/**
	 * 停止hproxy
	 */
	public native static int stopHProxy();

	/**
	 * 开启在线点播代理
	 */
	public native static int startHProxyOnLine(String ur);

	/**
	 * 开启本地点播代理代理
	 */
	public native static int startHProxyOnLocal(String ur);

	/**
	 * 解密视频文件
	 */
	public native static int Decodefile(String dstpath, String encodefile);

	/**
	 * 加密视频文件
	 */
	public native static int Encodefile4self(String srcpath, String dstpath);

	/**
	 * 是否为加密文件
	 */
	public native static int isEncode(String param);
}
