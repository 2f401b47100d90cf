package pribevan.com.xsb_vip.activity;

import android.view.View;

public class ViewUtils {

    /**
     * Sets visibility on view when it differs; a null view is skipped.
     */
    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
