package com.xsb.bean;

/**
 * The app's feature switches.
 */
public class AppSwitch {
    public AppFeature app_feature;

    public static class AppFeature {
        /** Invite-friends page on: task type 7 opens it instead of the news list. */
        public boolean yqhyxz;
    }
}
