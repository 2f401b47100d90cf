/*
 * Runs the news service calls end to end under Robolectric. Each test points the saved server
 * address at a fresh stub server, then runs calls through call(). call() logs each success's
 * message and keeps its data, or logs each failure's code and text, then checks the log, the
 * requests the stub saw and the parsed data's class. call() idles the main looper until log
 * reaches a running total, so a call that delivers twice must be waited for with a count two
 * higher.
 */
package com.core.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.pribevan.application.NewsApplication;
import com.pribevan.stubs.StubServer;
import com.pribevan.testing.MainLooper;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_local.request.GetNewsLocalTabRequest;
import com.pribevan.xsb_news.request.NewsDetailLiveRequest;
import com.pribevan.xsb_news.request.NewsListRequest;
import com.pribevan.xsb_news.response.NewsListResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

/**
 * The news API through NewsApplication.getApi() against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsApiTest {
    /**
     * A and B are successes told apart only by message, so log shows which copy arrived.
     */
    private static final String A = "{\"code\":0,\"message\":\"A\",\"data\":{}}";
    private static final String B = "{\"code\":0,\"message\":\"B\",\"data\":{}}";
    /**
     * A parsable envelope with a non-zero code, delivered as a failure with code 500.
     */
    private static final String BUSY = "{\"code\":500,\"message\":\"busy\"}";

    /**
     * One entry per delivered result, in arrival order; call's size counts these over the whole
     * test.
     */
    private final List<String> log = new ArrayList<>();
    /**
     * Method and sorted query of each request that reached an answer() route.
     */
    private final List<String> seen = new ArrayList<>();
    /**
     * The data of the latest success, used to check the parsed class.
     */
    private Object data;
    private StubServer server;

    /** Request classes carry no fields of their own; these give the calls something to send. */
    static class PageRequest extends NewsListRequest {
        /**
         * These two fields become the GET query {channel=local, page=2} checked below.
         */
        String channel = "local";
        int page = 2;
    }

    static class LikeRequest extends NewsDetailLiveRequest {
        String id = "7";
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // Every call in the test goes to this stub through the saved server address; commit writes
        // it synchronously.
        XSBCoreApplication.getInstance().getSettings().edit()
                .putString(XSBCoreApplication.KEY_SERVER_URL, server.url()).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the call and waits until the log holds size entries. */
    private <X> void call(BaseTask<RT<X>> task, int size) {
        task.execute(new BaseTask.Callback<RT<X>>() {
            @Override
            public void onSuccess(RT<X> result) {
                data = result.data;
                log.add(result.message);
            }

            @Override
            public void onFailure(String message, int errorCode) {
                log.add(errorCode + " " + message);
            }
        });
        // Size is cumulative: for example, 3 after a call that delivers twice following one
        // earlier delivery.
        MainLooper.idleUntil(() -> log.size() >= size);
    }

    private StubServer.Route answer(String json) {
        return (method, query, body) -> {
            // TreeMap orders the query keys so the logged text is stable whatever order they
            // arrive in.
            seen.add(method + " " + new TreeMap<>(query));
            return json;
        };
    }

    @Test
    public void getSendsQueryAndDeliversParsedRt() {
        // The service is one shared instance.
        assertSame(NewsApplication.getApi(), NewsApplication.getApi());
        server.route("article/channel_list", answer(A));
        call(NewsApplication.getApi().getChannelNewsList(new PageRequest()), 1);
        assertEquals(Arrays.asList("GET {channel=local, page=2}"), seen);
        assertEquals(Arrays.asList("A"), log);
        assertEquals(NewsListResponse.class, data.getClass());
    }

    @Test
    public void postSendsJsonBody() {
        // Nothing is seeded for this path, yet the call succeeds with message "success" and the
        // stub records the JSON built from LikeRequest's field.
        call(NewsApplication.getApi().likeLive(new LikeRequest()), 1);
        assertEquals(Arrays.asList("{\"id\":\"7\"}"), server.posted("live/original/like"));
        assertEquals(Arrays.asList("success"), log);
        assertEquals(BaseResponse.class, data.getClass());
    }

    @Test
    public void failuresArriveWithMessageAndCode() {
        // Four failures follow: a non-zero code, an unparsable body, a path the stub does not
        // know, and no server at all.
        server.seed("app_nav/list", BUSY);
        call(NewsApplication.getApi().getNavTabs(), 1);
        server.seed("hot_word/list", "<html>");
        call(NewsApplication.getApi().getHotWords(), 2);
        // This path was never seeded or routed, so the stub answers 404.
        call(NewsApplication.getApi().getSearchConditions(), 3);
        // From here no connection can be made, so the error text starts with a java.net exception.
        server.stop();
        call(NewsApplication.getApi().getHotWords(), 4);
        assertEquals("500 busy", log.get(0));
        assertEquals(BaseTask.ERROR_PARSE + " unparsable response from hot_word/list", log.get(1));
        assertEquals("404 no such path: article/search_param", log.get(2));
        assertTrue(log.get(3), log.get(3).startsWith(BaseTask.ERROR_NETWORK + " java.net."));
    }

    @Test
    public void firstDeliversCacheThenNetwork() {
        server.seed("app_nav/list", A);
        call(NewsApplication.getApi().getNavTabs(), 1);
        server.seed("app_nav/list", B);
        // This call delivers twice, first the A stored by the first call and then the new B, hence
        // the wait for 3.
        call(NewsApplication.getApi().getNavTabs(), 3);
        assertEquals(Arrays.asList("A", "A", "B"), log);
    }

    @Test
    public void afterFallsBackToCacheWhenServerFails() {
        server.seed("user_mumber/account_detail", A);
        call(NewsApplication.getApi().getAccountDetail(), 1);
        server.stop();
        // With the server stopped, the cached A arrives in place of a network error.
        call(NewsApplication.getApi().getAccountDetail(), 2);
        assertEquals(Arrays.asList("A", "A"), log);
    }

    @Test
    public void onlyToCacheReadsWhatCachedCallsWroteAndSendsNothing() {
        server.route("article/channel_list", answer(A));
        // an uncached call on the same path and request writes nothing
        call(NewsApplication.getApi().getChannelNewsList(new NewsListRequest()), 1);
        call(NewsApplication.getApi().getChannelNewsCached(new NewsListRequest()), 2);
        // A cached call on the same path and request stores A.
        call(NewsApplication.getApi().getChannelNewsPage(new NewsListRequest()), 3);
        // Now reads that A; seen stays at 2, the two calls that were sent.
        call(NewsApplication.getApi().getChannelNewsCached(new NewsListRequest()), 4);
        assertEquals(Arrays.asList("A", BaseTask.ERROR_NO_CACHE
                + " no cached data for article/channel_list", "A", "A"), log);
        assertEquals(2, seen.size());
    }

    @Test
    public void onlyIfSuccessKeepsErrorsOutOfTheCache() {
        server.seed("area/nav", A);
        call(NewsApplication.getApi().getLocalTabNavCached(new GetNewsLocalTabRequest()), 1);
        server.seed("area/nav", BUSY);
        // The 500 answer is a failure, so the cached A is delivered in its place. The third call,
        // with no server, shows A was not overwritten.
        call(NewsApplication.getApi().getLocalTabNavCached(new GetNewsLocalTabRequest()), 2);
        server.stop();
        call(NewsApplication.getApi().getLocalTabNavCached(new GetNewsLocalTabRequest()), 3);
        assertEquals(Arrays.asList("A", "A", "A"), log);
    }
}
