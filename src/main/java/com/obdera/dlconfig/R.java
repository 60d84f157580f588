package com.obdera.dlconfig;

public final class R {

    private R(){}

    public static final class string{
        private string(){}

        public static final int app_name = 2131820608;
        public static final int download_no_space = 2131820930;
        public static final int file_notexists = 2131821001;
        public static final int generic_error = 2131821009;
        public static final int generic_server_down = 2131821010;
        public static final int global_error_params = 2131821018;
        public static final int global_no_space = 2131821021;
        public static final int global_play_use_wifi = 2131821023;
        public static final int global_please_insert_sdcard = 2131821024;
        public static final int global_please_use_wifi = 2131821025;
        public static final int global_uploading = 2131821026;
        public static final int mp4file_notexists = 2131821280;
        public static final int no_internet = 2131821326;

        public static final int read_error = 2131821459;
    }
}
