package com.pribevan.xsb_core_net.factory;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.MvpNetIsCache;
import com.pribevan.xsb_core_net.annotation.POST;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;

/**
 * Builds service interfaces whose methods carry @GET or @POST (and optionally @MvpNetIsCache),
 * take at most one request object and return BaseTask of RT of their response type.
 */
public class CreateTaskFactory {

    @SuppressWarnings("unchecked")
    public static <T> T createService(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> {
                    GET get = method.getAnnotation(GET.class);
                    MvpNetIsCache cache = method.getAnnotation(MvpNetIsCache.class);
                    return new BaseTask<>(get != null ? "GET" : "POST",
                            get != null ? get.value() : method.getAnnotation(POST.class).value(),
                            args == null ? null : args[0],
                            cache == null ? null : cache.cacheMode(),
                            ((ParameterizedType) method.getGenericReturnType())
                                    .getActualTypeArguments()[0]);
                });
    }
}
