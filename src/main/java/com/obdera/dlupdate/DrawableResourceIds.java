/*
 * Holds five int constants, all sharing the 0x7f0f upper half, for callers to reference by name.
 */
package com.obdera.dlupdate;

/**
 * Final, so no subclass can add or hide constants. Every member is static and is reached through
 * the class name.
 */
public final class DrawableResourceIds {

	public static final int update_app_close = 0x7f0f0031;
	public static final int lib_update_app_update_icon = 0x7f0f0015;
	public static final int lib_update_app_top_bg = 0x7f0f0014;
	public static final int lib_update_app_close = 0x7f0f0013;
	public static final int ic_launcher = 0x7f0f000c;

}
