/*
 * Holds int resource identifiers as public static final constants, to be passed where a resource
 * id is expected. Values given in the declaration are compile-time constants that javac copies
 * into the classes that read them, so changing one requires recompiling those readers.
 */
package com.obdera.framework;

/**
 * Resource identifiers.
 */
public final class StringResources {
    /**
     * Each value must equal the id in the resource table the app is built with; Android throws
     * Resources.NotFoundException when asked for an id it lacks.
     */
    public static final int about_error_not_found_file = 0x7f110033;
    public static final int about_title = 0x7f11003a;
    public static final int app_name = 0x7f110040;
    public static final int app_version_field = 0x7f110041;
    public static final int available_mem_field = 0x7f110045;
    public static final int cancel = 0x7f110051;
    public static final int cpu_name_field = 0x7f110093;
    public static final int cpu_rate_field = 0x7f110094;
    public static final int device_name_field = 0x7f1100ba;
    public static final int download_no_space = 0x7f110182;
    public static final int external_storage_available_capacity_field = 0x7f1101b3;
    public static final int external_storage_capacity_field = 0x7f1101b4;
    public static final int feedback_error = 0x7f1101c6;
    public static final int feedback_success = 0x7f1101c7;
    public static final int feedback_title = 0x7f1101c8;
    public static final int file_notexists = 0x7f1101c9;
    public static final int framework_empty_data = 0x7f1101ce;
    /**
     * framework_load_config_file_fail and framework_load_config_file_success get their values in
     * the static block. They are read at run time, are not inlined into callers and cannot be
     * switch case labels.
     */
    public static final int framework_load_config_file_fail;
    public static final int framework_load_config_file_success;
    public static final int generic_error = 0x7f1101d1;
    public static final int generic_server_down = 0x7f1101d2;
    public static final int global_error_params = 0x7f1101da;
    public static final int global_no_space = 0x7f1101dd;
    public static final int global_play_use_wifi = 0x7f1101df;
    public static final int global_please_insert_sdcard = 0x7f1101e0;
    public static final int global_please_use_wifi = 0x7f1101e1;
    public static final int global_uploading = 0x7f1101e2;
    public static final int internal_storage_available_capacity_field = 0x7f110200;
    public static final int internal_storage_capacity_field = 0x7f110201;
    public static final int mem_field = 0x7f1102ca;
    public static final int mp4file_notexists = 0x7f1102e0;
    public static final int no_internet = 0x7f11030e;
    public static final int os_version_field = 0x7f11031d;
    public static final int read_error = 0x7f110393;
    public static final int recommand_title = 0x7f110396;
    public static final int sdk_version_field = 0x7f1103cb;
    public static final int status_bar_notification_info_overflow = 0x7f1103f8;
    public static final int system_time_field = 0x7f1103ff;
    public static final int update = 0x7f110416;
    public static final int update_force = 0x7f11042c;

    static {
        // Both blank finals must be assigned exactly once here for the class to compile; this
        // happens when the class is first initialized.
        framework_load_config_file_fail = 0x7f1101cf;
        framework_load_config_file_success = 0x7f1101d0;
    }
}
