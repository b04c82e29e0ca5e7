package com.ctrip.log.library;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int checkbox = 2131296788;
        public static final int addtag = 2131296354;
        public static final int content = 2131296968;
        public static final int text = 2131299641;
        public static final int tag = 2131299612;
        public static final int unchecked_all = 2131300127;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_logcontroller = 2131492922;
        public static final int item = 2131493669;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int bg_box = 2131230896;

    }
}
