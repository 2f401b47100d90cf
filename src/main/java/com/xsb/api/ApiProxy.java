package com.xsb.api;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.xsb.bean.AppSwitch;
import com.xsb.bean.MemberBean;
import com.xsb.bean.ShopUrlBean;
import com.xsb.bean.SignedBean;

/**
 * The member service. getInstance() gives the one implementation, made by CreateTaskFactory on
 * first use.
 */
public interface ApiProxy {
    static ApiProxy getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The member centre: head, daily sign strip and tasks.
     */
    @GET("member/center")
    BaseTask<RT<MemberBean>> getMemberData();

    /**
     * Signs today.
     */
    @POST("member/sign")
    BaseTask<RT<SignedBean>> sign();

    @GET("app/switch")
    BaseTask<RT<AppSwitch>> getAppSwitch();

    /**
     * The points-mall configuration.
     */
    @GET("member/shop_url")
    BaseTask<RT<ShopUrlBean>> getShopUrl();

    final class Holder {
        static final ApiProxy INSTANCE = CreateTaskFactory.createService(ApiProxy.class);
    }
}
