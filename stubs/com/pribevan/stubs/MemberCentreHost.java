/*
 * Drives one launch from start to finish: run points the app's settings at a local server and
 * stores a session unless signedOut is set. It then starts the launcher activity and either
 * reports the activity started for a result, or lays the window out at 1080 by 6000 px until the
 * first RecyclerView has children. Finally print collects the visible texts, and flush ends a line
 * before each child of that list and after the last.
 */
package com.pribevan.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.testing.MainLooper;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the member centre as a user would: the stand-in server with the member back end, a
 * signed-in session (none with -DsignedOut=true), then the manifest's launcher activity under
 * Robolectric. Prints the screen's texts (one line per list item) or, signed out, the login route.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberCentreHost {

    @Test
    public void run() throws Exception {
        StubServer server = StubServer.start();
        new MemberServer().install(server);
        XSBCoreApplication app = XSBCoreApplication.getInstance();
        app.getSettings().edit().putString(XSBCoreApplication.KEY_SERVER_URL, server.url()).commit();
        if (System.getProperty("signedOut") == null) {
            SignIn.signIn("session-1001");
        }
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, launch).setup();
        Activity activity = controller.get();
        System.out.println("== " + type.getSimpleName() + " at " + server.url());
        if (!app.isLogin()) {
            ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
            System.out.println("signed out: opened " + login.intent.getData() + " with request code " + login.requestCode);
        } else {
            View root = activity.getWindow().getDecorView();
            MainLooper.idleUntil(() -> {
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 1080, 6000);
                RecyclerView list = find(root);
                return list != null && list.getChildCount() > 0;
            });
            List<String> line = new ArrayList<>();
            print(root, line);
            flush(line);
        }
        controller.pause().stop().destroy();
        server.stop();
    }

    /**
     * The outer list: the first RecyclerView in the tree.
     */
    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Collects the texts of visible views in tree order; each item of the outer list is a line.
     */
    private static void print(View view, List<String> line) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            boolean outerList = view == find(view.getRootView());
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (outerList) {
                    flush(line);
                }
                print(((ViewGroup) view).getChildAt(i), line);
            }
            if (outerList) {
                flush(line);
            }
        }
    }

    private static void flush(List<String> line) {
        if (!line.isEmpty()) {
            System.out.println(String.join(" | ", line));
            line.clear();
        }
    }
}
