/*
 * Response wrapper holding a red-pack balance snapshot of six long counters, each behind a private
 * field with an accessor pair.
 */
package com.dalsalia.protostar.bean;

public class RedPackBean extends CommonBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every getter returns long, but the setters for current, today, rate and accumulate take int
     * while those for withdrawal and auditing take long.
     */
    public static class DataBean {
        private long current;
        private long today;
        private long rate;
        private long accumulate;
        private long withdrawal;
        private long auditing;

        public long getCurrent() {
            return current;
        }

        /**
         * The int argument widens to the long field, so a value beyond the int range cannot be
         * passed through this setter.
         */
        public void setCurrent(int current) {
            this.current = current;
        }

        public long getToday() {
            return today;
        }

        public void setToday(int today) {
            this.today = today;
        }

        public long getRate() {
            return rate;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }

        public long getAccumulate() {
            return accumulate;
        }

        public void setAccumulate(int accumulate) {
            this.accumulate = accumulate;
        }

        public long getWithdrawal() {
            return withdrawal;
        }

        public void setWithdrawal(long withdrawal) {
            this.withdrawal = withdrawal;
        }

        public long getAuditing() {
            return auditing;
        }

        public void setAuditing(long auditing) {
            this.auditing = auditing;
        }
    }
}
