package com.xsb.presenter;

import com.pribevan.mvp.BaseActivity;
import com.xsb.api.ApiProxy;

/**
 * The member centre's requests; their results go to the screen's @MvpNetResult methods: member
 * data 1, sign 2, app switches 3.
 */
public class MemberPresenter {
    private final BaseActivity<?> activity;

    public MemberPresenter(BaseActivity<?> activity) {
        this.activity = activity;
    }

    public void getData() {
        activity.getHttpData(ApiProxy.getInstance().getMemberData(), 1);
        activity.getHttpData(ApiProxy.getInstance().getAppSwitch(), 3);
    }

    public void getSignData() {
        activity.getHttpData(ApiProxy.getInstance().sign(), 2);
    }

    /**
     * A point count as shown: as is below 10000, else in units of 10000 with one decimal cut
     * (not rounded), dropping ".0": 9999 is "9999", 12580 is "1.2万", 30000 is "3万".
     */
    public String transformPoint(int point) {
        if (point < 10000) {
            return String.valueOf(point);
        }
        int tenths = point / 1000;
        return (tenths % 10 == 0 ? String.valueOf(tenths / 10) : tenths / 10 + "." + tenths % 10) + "万";
    }
}
