package com.pribevan.mvp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Opens a route or URL (a route is a plain URI held in a string resource) as an ACTION_VIEW
 * intent. An empty target opens nothing.
 */
public class JumpUtils {
    public static final String KEY_TITLE = "title";
    public static final String KEY_TYPE = "type";

    public static void activityJump(Context context, int routeRes) {
        activityJump(context, context.getString(routeRes));
    }

    public static void activityJump(Context context, String url) {
        activityJump(context, url, null);
    }

    public static void activityJump(Context context, String url, Bundle bundle) {
        Intent intent = viewIntent(url);
        if (intent == null) {
            return;
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void activityJump(Activity activity, int routeRes, int requestCode) {
        Intent intent = viewIntent(activity.getString(routeRes));
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The extras a web page opens with: its title and its type.
     */
    public static Bundle getToWebBundle(String title, String type) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_TYPE, type);
        return bundle;
    }

    /**
     * The int extra named key, or 0 without an intent or extra.
     */
    public static int getInt(String key, Intent intent) {
        return intent == null ? 0 : intent.getIntExtra(key, 0);
    }

    private static Intent viewIntent(String url) {
        return TextUtils.isEmpty(url) ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }
}
