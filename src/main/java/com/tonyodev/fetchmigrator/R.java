package com.tonyodev.fetchmigrator;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int fetch_notification_cancel =
                2131231133;

        public static final int fetch_notification_pause =
                2131231134;

        public static final int fetch_notification_resume =
                2131231135;


        public static final int fetch_notification_retry =
                2131231136;

        private drawable() {}
    }

    public static final class string {
        public static final int app_name =
                2131951701;

        public static final int fetch_notification_default_channel_id =
                2131951929;

        public static final int fetch_notification_default_channel_name =
                2131951930;

        public static final int fetch_notification_download_cancel =
                2131951931;

        public static final int fetch_notification_download_complete =
                2131951932;

        public static final int fetch_notification_download_downloading =
                2131951933;

        public static final int fetch_notification_download_eta_hrs =
                2131951934;

        public static final int fetch_notification_download_eta_min =
                2131951935;

        public static final int fetch_notification_download_eta_sec =
                2131951936;

        public static final int fetch_notification_download_failed =
                2131951937;

        public static final int fetch_notification_download_pause =
                2131951938;

        public static final int fetch_notification_download_paused =
                2131951939;

        public static final int fetch_notification_download_resume =
                2131951940;

        public static final int fetch_notification_download_retry =
                2131951941;

        public static final int fetch_notification_download_starting =
                2131951942;

        private string() {}
    }
}
