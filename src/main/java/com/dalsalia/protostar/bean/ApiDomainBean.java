package com.dalsalia.protostar.bean;

/**
 * Candidate api domains; Util.choose picks one of them by weight.
 */
public class ApiDomainBean {

    public static class ApiDomainsBean {
        /**
         * Relative chance of being chosen. 0 or less means never.
         */
        private int weight;

        public int getWeight() {
            return weight;
        }
    }
}
