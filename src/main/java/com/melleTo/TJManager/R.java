package com.melleTo.TJManager;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int permission_notification = 2131296318;

        private layout() {
        }
    }

    public static final class id {
        public static final int view = 2131165544;
        public static final int ph_btn_close = 2131165358;
        public static final int ph_btn_confirm = 2131165359;

        private id() {
        }
    }

    public static final class drawable {
        public static final int ph_wb_permission_close = 2131099844;
        public static final int ph_wb_permission_goopen = 2131099845;

        private drawable() {
        }
    }
}
