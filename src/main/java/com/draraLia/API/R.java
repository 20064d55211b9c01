package com.draraLia.API;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int about_gray = 2130968600;
        public static final int black = 2130968621;
        public static final int transparent = 2130968731;
        public static final int translucent = 2130968730;

        private color() {
        }
    }

    public static final class drawable {
        public static final int vigame_video_back = 2131099954;
        public static final int vigame_video_close = 2131099955;
        public static final int vigame_volume_off = 2131099956;
        public static final int vigame_volume_off_pre = 2131099957;
        public static final int vigame_volume_on = 2131099958;
        public static final int vigame_volume_on_pre = 2131099959;

        private drawable() {
        }
    }

    public static final class id {
        public static final int tvProgress = 2131165524;
        public static final int vigame_bottom_layout = 2131165545;
        public static final int vigame_circle_progress = 2131165546;
        public static final int vigame_img_back = 2131165547;
        public static final int vigame_img_close_voice = 2131165548;
        public static final int vigame_tv_close = 2131165549;
        public static final int vigame_video_play_layout = 2131165550;
        public static final int vigame_video_player = 2131165551;
        public static final int vigame_video_root_layout = 2131165552;
        public static final int vigame_web_layout = 2131165553;
        public static final int vigame_webview = 2131165554;

        private id() {
        }
    }

    public static final class layout {
        public static final int vigame_video_layout = 2131296354;

        private layout() {
        }
    }

    public static final class style {
        public static final int Dialog_Translucent_NoTitle = 2131427496;

        private style() {
        }
    }

    public static final class xml {
        public static final int vigame_file_path = 2131558405;

        private xml() {
        }
    }
}
