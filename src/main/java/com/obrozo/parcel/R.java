package com.obrozo.parcel;

public final class R {

    public static final class color {
        public static int black = 2130837506;
        public static int color999 = 2130837509;
        public static int purple_200 = 2130837512;
        public static int purple_500 = 2130837513;
        public static int purple_700 = 2130837514;
        public static int teal_200 = 2130837515;
        public static int teal_700 = 2130837516;
        public static int white = 2130837519;

        private color() {
        }
    }

    public static final class drawable {
        public static int ic_empty_package = 2130968583;
        public static int ic_launcher_background = 2130968584;
        public static int ic_launcher_foreground = 2130968585;
        public static int ic_notification = 2130968586;
        public static int widget_background = 2130968600;
        public static int widget_preview = 2130968601;

        private drawable() {
        }
    }

    public static final class id {
        public static int parcel = 2131034175;
        public static int parcel_num = 2131034176;
        public static int widget_address1 = 2131034205;
        public static int widget_address2 = 2131034206;
        public static int widget_address3 = 2131034207;
        public static int widget_address4 = 2131034208;
        public static int widget_address5 = 2131034209;
        public static int widget_address6 = 2131034210;
        public static int widget_codes1 = 2131034211;
        public static int widget_codes2 = 2131034212;
        public static int widget_codes3 = 2131034213;
        public static int widget_codes4 = 2131034214;
        public static int widget_codes5 = 2131034215;
        public static int widget_codes6 = 2131034216;
        public static int widget_container = 2131034217;

        private id() {
        }
    }

    public static final class layout {
        public static int widget_layout = 2131165193;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131230720;
        public static int ic_launcher_adaptive_back = 2131230721;
        public static int ic_launcher_adaptive_fore = 2131230722;
        public static int ic_launcher_round = 2131230723;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131296257;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_Parcel = 2131361802;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131492864;
        public static int data_extraction_rules = 2131492865;
        public static int parcel_widget_info = 2131492866;
        public static int parcel_widget_large_info = 2131492867;
        public static int parcel_widget_xl_info = 2131492868;

        private xml() {
        }
    }

    private R() {
    }
}
