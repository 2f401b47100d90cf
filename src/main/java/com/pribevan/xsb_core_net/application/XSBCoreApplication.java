package com.pribevan.xsb_core_net.application;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The app's Application. It holds the app-wide tag store and reads the settings (server address,
 * tenant id) and the session that signing in stores, all from the SETTINGS preferences.
 */
public class XSBCoreApplication extends Application {
    public static final String SETTINGS = "xsb_core";
    public static final String KEY_SERVER_URL = "server_url";
    public static final String KEY_TENANT_ID = "tenant_id";
    public static final String KEY_SESSION_ID = "session_id";
    /**
     * Broadcast by doSomething, with the code in EXTRA_CODE, for any part of the app that listens.
     */
    public static final String ACTION_DO_SOMETHING = "com.pribevan.xsb_core_net.DO_SOMETHING";
    public static final String EXTRA_CODE = "code";

    private static XSBCoreApplication instance;
    private final SparseArray<Object> tags = new SparseArray<>();

    public static XSBCoreApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public SharedPreferences getSettings() {
        return getSharedPreferences(SETTINGS, MODE_PRIVATE);
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(getSessionId().id);
    }

    public SessionId getSessionId() {
        return new SessionId(getSettings().getString(KEY_SESSION_ID, ""));
    }

    public String getTENANT_ID() {
        return getSettings().getString(KEY_TENANT_ID, "");
    }

    public String getServerUrl() {
        return getSettings().getString(KEY_SERVER_URL, "");
    }

    /**
     * @param remove true takes the value out of the store as it is read
     */
    public Object getTag(int key, boolean remove) {
        Object value = tags.get(key);
        if (remove) {
            tags.remove(key);
        }
        return value;
    }

    public void setTag(int key, Object value) {
        tags.put(key, value);
    }

    public void doSomething(int code) {
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(new Intent(ACTION_DO_SOMETHING).putExtra(EXTRA_CODE, code));
    }

    public static class SessionId {
        public final String id;

        SessionId(String id) {
            this.id = id;
        }
    }
}
