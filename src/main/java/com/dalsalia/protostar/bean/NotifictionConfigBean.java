package com.dalsalia.protostar.bean;

/**
 * Notification style pushed by the server and kept by AbstractUmengPush: which builder to use, how
 * many notifications stay on screen, the icons and image, and whether sound, vibration and lights
 * are used.
 */
public class NotifictionConfigBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        /**
         * 1 builds notifications in the custom style from this config; any other value uses the
         * default style.
         */
        private int builder_id;
        /**
         * Most notifications shown at once.
         */
        private int count;
        private String icon;
        private String large_icon;
        private String img;
        private boolean play_sound;
        private boolean play_vibrate;
        private boolean play_lights;

        public int getBuilder_id() {
            return builder_id;
        }

        public int getCount() {
            return count;
        }

        public String getIcon() {
            return icon;
        }

        public String getLarge_icon() {
            return large_icon;
        }

        public String getImg() {
            return img;
        }

        public boolean isPlay_sound() {
            return play_sound;
        }

        public boolean isPlay_vibrate() {
            return play_vibrate;
        }

        public boolean isPlay_lights() {
            return play_lights;
        }
    }
}
