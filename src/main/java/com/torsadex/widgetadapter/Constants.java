/*
 * Holds two static helpers for the widget adapters. resolveLinkUrl turns a LinkBean into the URL
 * string that the view holders pass to JumpUtils.activityJump, and loadImage fills an ImageView
 * through Glide with one default colour.
 */
package com.torsadex.widgetadapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.torsadex.widgetadapter.bean.LinkBean;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.selrovel.core.common.glide.GlideApp;

public class Constants {

    /**
     * 解析打开链接的url
     */
    public static String resolveLinkUrl(LinkBean link) {//点击Banner图
        // The result stays null when link is null. Otherwise it starts as link.url, which is
        // returned unless a type rule below replaces it.
        String url = null;
        if (link != null) {
            url = link.url;
            if (!TextUtils.isEmpty(link.type)) {
                //代表在线课程
                if (link.type.equals("course") && link.target_bean != null) {
                    // For example, type "course" with target_bean id 7 gives the course-detail
                    // string resource followed by "?id=7". A null target_bean keeps link.url
                    // instead.
                    url = XSBCoreApplication.getInstance().getResources().getString(R
                            .string.FamilyEducationCourseDetailActivity) + "?id=" + link
                            .target_bean.id;
                }
                //代表课堂
                if (link.type.equals("classroom") && link.target_bean != null) {
                    url = XSBCoreApplication.getInstance().getResources().getString(R
                            .string.FamilyEducationClassDetailActivity) + "?id=" + link
                            .target_bean.id;
                }
            }
        }
        return url;
    }

    public static void loadImage(ImageView imageView, String url) {
        // The same colour resource serves as the placeholder while loading and as the image shown
        // when loading fails.
        GlideApp.with(imageView)
                .load(url)
                .placeholderRes(com.torsadex.widgetadapter.R.color.img_default)
                .errorRes(com.torsadex.widgetadapter.R.color.img_default)
                .into(imageView);
    }
}
