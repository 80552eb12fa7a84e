package com.peldato.dsr.mobiletoolkit;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int gray = 2131230919;
        public static final int green = 2131230920;
        public static final int microphone = 2131231051;
        public static final int red = 2131231114;
        public static final int yellow = 2131231553;

        private drawable() {}
    }

    public static final class id {
        public static final int FrameLayout01 = 2131296262;
        public static final int WaveView = 2131296273;
        public static final int appNameText = 2131296349;
        public static final int cancel_button = 2131296427;
        public static final int line1 = 2131296807;
        public static final int login_button = 2131296822;
        public static final int login_note = 2131296823;
        public static final int microphoneImage = 2131296854;
        public static final int pass_Text = 2131296987;
        public static final int progressBar1 = 2131297053;
        public static final int progressbar = 2131297060;
        public static final int promptTextView = 2131297063;
        public static final int tableRow1 = 2131297344;
        public static final int tableRow2 = 2131297345;
        public static final int textView1 = 2131297375;
        public static final int updateText = 2131297468;
        public static final int user_Text = 2131297470;

        private id() {}
    }

    public static final class layout {
        public static final int longin = 2131493143;
        public static final int longin2 = 2131493144;
        public static final int recognizerintent = 2131493191;

        private layout() {}
    }

    public static final class raw {
        public static final int pico_end = 2131755019;
        public static final int pico_start = 2131755020;

        private raw() {}
    }

    public static final class string {
        public static final int err_cant_activate = 2131821148;
        public static final int err_cant_connect = 2131821149;
        public static final int login_button = 2131821444;
        public static final int login_password = 2131821452;
        public static final int login_prompt = 2131821453;
        public static final int login_title = 2131821457;
        public static final int login_userid = 2131821458;
        public static final int recognizerintent_btn_end = 2131821727;
        public static final int recognizerintent_err_audio = 2131821728;
        public static final int recognizerintent_err_busy = 2131821729;
        public static final int recognizerintent_err_client = 2131821730;
        public static final int recognizerintent_err_network = 2131821731;
        public static final int recognizerintent_err_recognition = 2131821732;
        public static final int recognizerintent_err_server = 2131821733;
        public static final int recognizerintent_recognition = 2131821734;
        public static final int recognizerintent_recordstart = 2131821735;
        public static final int recognizerintent_recordwait = 2131821736;
        public static final int recognizerintent_version = 2131821737;

        private string() {}
    }
}
