/*
 * Holds permission name strings built by adding fixed suffixes to the application ID, so the names
 * follow the package the app is built under.
 */
package com.dalsalia.protostar;

public final class Manifest {
    public static final class permission {

        public static final String PROCESS_PUSH_MSG            = BuildConfig.APPLICATION_ID + ".permission.PROCESS_PUSH_MSG";
        public static final String C2D_MESSAGE                 = BuildConfig.APPLICATION_ID + ".permission.C2D_MESSAGE";
        public static final String KW_SDK_BROADCAST            = BuildConfig.APPLICATION_ID + ".permission.KW_SDK_BROADCAST";
        /**
         * Unlike the others, this suffix starts with .push before .permission.
         */
        public static final String MESSAGE                     = BuildConfig.APPLICATION_ID + ".push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE              = BuildConfig.APPLICATION_ID + ".permission.MIPUSH_RECEIVE";

    }


}
