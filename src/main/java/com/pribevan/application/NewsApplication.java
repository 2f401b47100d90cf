/*
 * Holds two shared constants and lazily builds the single Api service through CreateTaskFactory on
 * the first getApi call.
 */
package com.pribevan.application;

import com.pribevan.commone.api.Api;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

public class NewsApplication {
    public static final String newsChangeApiTypeKey = "NEWS_CHANGE_API_TYPE";
    public static final int changeApiRequestCode = 10001;

    public static Api getApi() {
        // The service is created only while the field is still null, so later calls return the
        // same instance.
        if (api == null) api = CreateTaskFactory.createService(Api.class);
        return api;
    }

    private static Api api;
}
