/*
 * Holds app-wide strings that start empty and that any code may reassign.
 */
package com.obdera.dlconfig.util.entity;

public class GlobalConst {
	public static String appFlag="";
	
	public static String appName="";
	
	public static String domain="";
	
	/**
	 * 平台来源
	 */
	public static String platformSource="";
}
