package com.dalsalia.protostar.bean;

/**
 * Settings part of the hall config (ModuleCfgData.settings).
 */
public class PopupCfgSettings {

    /**
     * How often the home popups come back: count popups per round, interval minutes apart.
     * additional overrides both for single rounds, keyed by the round index as a string; Gson
     * leaves it as a LinkedTreeMap because its type is Object.
     */
    public static class PopupCfgBean {
        private int count;
        private int interval;
        private Object additional;

        public int getCount() {
            return count;
        }

        public int getInterval() {
            return interval;
        }

        public Object getAdditional() {
            return additional;
        }
    }
}
