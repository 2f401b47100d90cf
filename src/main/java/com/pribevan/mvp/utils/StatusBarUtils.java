package com.pribevan.mvp.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * For screens drawn under a transparent status bar, with a view standing in the bar's place.
 */
public class StatusBarUtils {

    /**
     * Makes the status bar transparent and shows statusBarView, which takes the bar's place.
     */
    public static void setStatusBar(Activity activity, View statusBarView) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        statusBarView.setVisibility(View.VISIBLE);
    }

    /**
     * Makes view as tall as the status bar.
     */
    public static void setStatusBarHeight(View view) {
        Resources resources = view.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = id == 0 ? 0 : resources.getDimensionPixelSize(id);
        view.setLayoutParams(params);
    }
}
