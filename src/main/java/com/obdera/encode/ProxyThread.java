/*
 * Starts the native hproxy on a new thread. start() hands this Runnable to a fresh Thread, whose
 * run() calls the online start with onlineAddress or the local start with localAddress, as
 * setOnline chose beforehand, and then sleeps one second.
 */
package com.obdera.encode;

import android.util.Log;

/**
 * hproxy指动器
 */
public class ProxyThread implements Runnable {
	private boolean online=false;			//证明是否在线
	private String onlineAddress;			//在线地址
	private String localAddress = "";		//本地地址
	private volatile Thread worker;
	
	public void setOnlineAddress(String onlineAddress) {
		this.onlineAddress = onlineAddress;
	}
	/** 停止hproxy */
	public void stop(){
		Encode.stopHProxy();
		Log.d("thread", "stopHProxy");
		// Copies the volatile worker once, so the null check and the interrupt act on the same
		// thread.
		Thread t = worker;
		if(t != null){
			t.interrupt();
		}
	}
	
	/** 开启hproxy*/
	@Override
	public void run() {
		
		worker = Thread.currentThread();
		Log.d("thread", "proxy Start");
		if(online){
			Encode.startHProxyOnLine(this.onlineAddress);
		}else{
			Encode.startHProxyOnLocal(this.localAddress);
		}
		
		try {
			Thread.sleep(1000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Log.d("thread", "proxy stop");
	}
	public void setOnline(boolean isOnline){
		online=isOnline;
	}
	/**
	 * 开启hproxy
	 */
	public void start() {
		new Thread(this).start();
	}
}
