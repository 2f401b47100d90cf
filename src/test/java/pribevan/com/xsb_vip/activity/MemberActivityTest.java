/*
 * Launches MemberActivity through Robolectric against a local HTTP server started by StubServer,
 * with member routes installed by MemberServer. Before each test the server URL, tenant id 33 and
 * session id sid-1 go into the app settings. Tests wait on the main looper for network results,
 * then lay out the decor view tall enough for every list row to get a view holder, and find rows
 * by layout and title text. MemberServer fields such as tasks, signSwitch and inviteFriends are
 * changed before an activity opens to shape what the routes answer. The tests cover the head row,
 * sign strip and task list, load failures, the signed-out login flow, signing by button, by task
 * and by intent extra, the pages that taps open, scroll effects, view binding and getHttpData
 * dispatch.
 */
package pribevan.com.xsb_vip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.core.network.BaseTask;
import com.mandy.recyclerview.viewholder.ViewHolderForRecyclerView;
import com.pribevan.stubs.MemberServer;
import com.pribevan.stubs.SignIn;
import com.pribevan.stubs.StubServer;
import com.pribevan.testing.MainLooper;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.RT;
import com.xsb.bean.ShopUrlBean;
import com.xsb.presenter.MemberPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Collections;
import java.util.Locale;

import butterknife.BindView;
import pribevan.com.xsb_vip.R;
import pribevan.com.xsb_vip.activity.adapter.MemberSignAdapter;

/**
 * MemberActivity launched by Robolectric against the stand-in server with the member back end.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberActivityTest {
    /**
     * Started fresh in setUp and stopped in tearDown, so no routes carry over between tests.
     */
    private StubServer server;
    /**
     * Holds the data the member routes answer with; tests change its fields before opening the
     * activity.
     */
    private MemberServer member;
    private XSBCoreApplication app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        member = new MemberServer();
        // install registers the member routes; calling it again restores them after a test has
        // replaced one.
        member.install(server);
        app = XSBCoreApplication.getInstance();
        // commit() writes synchronously, so the activity sees these settings when it is created.
        app.getSettings().edit().putString(XSBCoreApplication.KEY_SERVER_URL, server.url())
                .putString(XSBCoreApplication.KEY_TENANT_ID, "33").commit();
        // The session id sid-1 later appears in the mall URLs.
        SignIn.signIn("sid-1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The server's member fills head, sign strip and task rows. */
    @Test
    public void signedInShowsHeadStripAndTasks() {
        MemberActivity activity = open(new Intent());
        ViewHolderForRecyclerView head = head(activity);
        // The score text "1.2万" comes from transformPoint, shown at the end of this class.
        assertEquals("林小雨 V3 黄金会员 1.2万 已连续签到 2天", text(head, R.id.nickName) + " " + text(head, R.id.name)
                + " " + text(head, R.id.tv_score) + " " + text(head, R.id.tv_signDayType) + " " + text(head, R.id.tv_signDay));
        MemberSignAdapter strip = (MemberSignAdapter) activity.rcv_sign.getAdapter();
        assertEquals(7, strip.getItemCount());
        // Index 3 is also the entry that becomes signed in the sign-button test.
        assertEquals(3, strip.initCurrentPos);
        // Position 1, right after the head, uses member_item_mytask; individual tasks use
        // member_item_task.
        assertEquals(R.layout.member_item_mytask, activity.adapter.getItemViewType(1));
        assertEquals(8, activity.adapter.getItemCount());
        ViewHolderForRecyclerView read = task(activity, "阅读新闻");
        assertEquals("2/5 经验值+2 积分+1 去阅读", text(read, R.id.times) + " " + text(read, R.id.exp) + " "
                + text(read, R.id.point) + " " + text(read, R.id.status));
        assertEquals("已完成", text(task(activity, "分享新闻"), R.id.status));
        // The loading view is hidden once data is shown.
        assertEquals(View.GONE, activity.loadingView.getVisibility());
    }

    /** No tasks leaves the empty placeholder after the head. */
    @Test
    public void noTasksShowsTheEmptyPlaceholder() {
        // With no tasks the list holds two rows: the head and the empty placeholder.
        member.tasks.clear();
        MemberActivity activity = open(new Intent());
        assertEquals(2, activity.adapter.getItemCount());
        assertEquals(R.layout.member_item_task_empty, activity.adapter.getItemViewType(1));
    }

    /** A failed load shows time-out or no-network, and a tap reloads. */
    @Test
    public void loadFailureShowsTheErrorAndReloads() throws Exception {
        // The CENTER route answers with code 500, which the activity shows as its time-out text.
        server.route(MemberServer.CENTER, (method, query, body) -> "{\"code\":500,\"message\":\"busy\"}");
        MemberActivity activity = Robolectric.buildActivity(MemberActivity.class).setup().get();
        String timeOut = activity.getString(R.string.xsb_core_net_timeOut);
        // texts() returns the joined visible text, so this waits until the time-out string is the
        // only text shown.
        MainLooper.idleUntil(() -> texts(activity.loadingView).equals(timeOut));
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the retry tap shows the no-network text instead.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.loadingView.performClick();
        String noNet = activity.getString(R.string.xsb_core_net_noNet);
        MainLooper.idleUntil(() -> texts(activity.loadingView).equals(noNet));
        // Reinstalling restores the CENTER route, so the third tap loads data and hides the
        // loading view.
        member.install(server);
        activity.loadingView.performClick();
        MainLooper.idleUntil(() -> activity.adapter != null);
        assertEquals(View.GONE, activity.loadingView.getVisibility());
    }

    /** Signed out, the login route opens; cancelled closes, RESULT_OK loads. */
    @Test
    public void signedOutOpensLoginThenLoadsOrCloses() {
        // Without a session id the activity starts the login route for a result on create.
        app.getSettings().edit().remove(XSBCoreApplication.KEY_SESSION_ID).commit();
        MemberActivity cancelled = Robolectric.buildActivity(MemberActivity.class).setup().get();
        ShadowActivity.IntentForResult login = shadowOf(cancelled).getNextStartedActivityForResult();
        assertEquals(1003, login.requestCode);
        assertEquals(cancelled.getString(R.string.loginregister_login_path), login.intent.getDataString());
        // A cancelled login finishes the activity.
        shadowOf(cancelled).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());

        MemberActivity activity = Robolectric.buildActivity(MemberActivity.class).setup().get();
        login = shadowOf(activity).getNextStartedActivityForResult();
        // The session is restored before RESULT_OK arrives, so the load that follows runs signed
        // in.
        SignIn.signIn("sid-1");
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, null);
        MainLooper.idleUntil(() -> activity.adapter != null);
        assertFalse(activity.isFinishing());
    }

    /** A tap signs; strip, count, button and pop-up follow; a second tap sends nothing. */
    @Test
    public void signButtonSignsOnceAndShowsThePopup() throws Exception {
        MemberActivity activity = open(new Intent());
        head(activity).getView(R.id.img_signBtn).performClick();
        // The sign layout turning visible means the pop-up is shown.
        MainLooper.idleUntil(() -> activity.signLayout.getVisibility() == View.VISIBLE);
        assertTrue(((MemberSignAdapter) activity.rcv_sign.getAdapter()).getData().get(3).signed);
        // The consecutive-day count rises from 2 to 3.
        assertEquals("3天", activity.tv_signDay.getText().toString());
        // The expected weekday name is computed from the system clock in its full Chinese form, so
        // the test holds on any day.
        assertTrue(activity.dayTime.getText().toString()
                .endsWith(LocalDate.now().getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.CHINA)));
        assertEquals("10", activity.day_signExperience.getText().toString());
        assertEquals("5", activity.tv_signIntegral.getText().toString());
        assertEquals("连续签到第3", activity.tv_dayType.getText().toString() + activity.day.getText());
        // The sign button's drawable switches to the signed icon.
        assertEquals(R.mipmap.membercenterpage_icon_signed_button,
                shadowOf(activity.img_signBtn.getDrawable()).getCreatedFromResId());

        head(activity).getView(R.id.img_signBtn).performClick();
        // The real-time sleep gives a background request, if one were sent, time to post its
        // result before idle runs; no toast appears.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
        // Back closes the pop-up by hiding blurView instead of finishing the activity.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.blurView.getVisibility());
        assertFalse(activity.isFinishing());
    }

    /** A refused sign (here from the sign task) toasts the server's message; retry allowed. */
    @Test
    public void refusedSignToastsAndAllowsRetry() throws Exception {
        MemberActivity activity = open(new Intent());
        // A direct POST to the sign route signs the member outside the app, so the app's next sign
        // is refused.
        HttpURLConnection elsewhere = (HttpURLConnection) new URL(server.url() + MemberServer.SIGN).openConnection();
        elsewhere.setRequestMethod("POST");
        assertEquals(200, elsewhere.getResponseCode());
        task(activity, "每日签到").getView(R.id.status).performClick();
        // The refusal toasts the server's message.
        MainLooper.idleUntil(() -> "今天已经签过了".equals(ShadowToast.getTextOfLatestToast()));
        head(activity).getView(R.id.img_signBtn).performClick();
        // The head button still sends a request after the refusal, producing a second toast, and
        // hasSign stays false.
        MainLooper.idleUntil(() -> ShadowToast.shownToastCount() == 2);
        assertFalse(activity.hasSign);
    }

    /** With the sign area switched off, the sign task signs and opens the pop-up. */
    @Test
    public void signTaskSignsWhileTheSignAreaIsOff() {
        // signSwitch = 0 switches off the sign area; the sign task must still open the pop-up.
        member.signSwitch = 0;
        MemberActivity activity = open(new Intent());
        task(activity, "每日签到").getView(R.id.status).performClick();
        MainLooper.idleUntil(() -> activity.signLayout.getVisibility() == View.VISIBLE);
    }

    /** isCompleteSign=1 signs by itself once the head shows. */
    @Test
    public void completeSignExtraSignsAutomatically() {
        MemberActivity activity = open(new Intent().putExtra("isCompleteSign", 1));
        // The fake clock moves 500 ms before polling until hasSign turns true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        MainLooper.idleUntil(() -> activity.hasSign);
    }

    /** A task's button opens the route of its type; completed tasks ignore taps. */
    @Test
    public void taskRowsOpenTheirRoutes() {
        MemberActivity activity = open(new Intent());
        ShadowActivity shadow = shadowOf(activity);
        // Each poll taps again and reads the newest started activity, until the invite route is
        // the one started.
        MainLooper.idleUntil(() -> {
            task(activity, "邀请好友").getView(R.id.status).performClick();
            return activity.getString(R.string.member_InviteFriendsActivity).equals(shadow.getNextStartedActivity().getDataString());
        });
        assertRoute(activity, "阅读新闻", activity.getString(R.string.member_main_activity_path_withParams1));
        assertRoute(activity, "上传头像", activity.getString(R.string.xsb_mine_activity_MineEditAvatarActivity));
        assertRoute(activity, "发布帖子", String.format(activity.getString(R.string.member_community_path), "33", "13"));
        // This task is completed, as the first test shows, so a tap starts nothing.
        task(activity, "分享新闻").getView(R.id.status).performClick();
        assertNull(shadow.getNextStartedActivity());

        // With inviteFriends off, the invite task opens the same route as the read task.
        member.inviteFriends = false;
        MemberActivity switchOff = open(new Intent());
        assertRoute(switchOff, "邀请好友", activity.getString(R.string.member_main_activity_path_withParams1));
    }

    /** Points detail, grade page with its web bundle, mall with sid, benefits. */
    @Test
    public void entriesOpenTheirPages() {
        MemberActivity activity = open(new Intent());
        // Waits until the mall jump URL tag is set, so later taps and tag checks see a settled
        // value.
        MainLooper.idleUntil(() -> app.getTag(R.id.MineShopMall_JumpUrl, false) != null);
        ViewHolderForRecyclerView head = head(activity);
        ShadowActivity shadow = shadowOf(activity);
        head.getView(R.id.tv_score).performClick();
        assertEquals(activity.getString(R.string.member_PointDetailActivity), shadow.getNextStartedActivity().getDataString());
        head.getView(R.id.img_explain).performClick();
        Intent grade = shadow.getNextStartedActivity();
        // The grade page opens the server URL plus member/grade, with a title extra and type "1".
        assertEquals(server.url() + "member/grade", grade.getDataString());
        assertEquals(activity.getString(R.string.member_level_detail), grade.getStringExtra("title"));
        assertEquals("1", grade.getStringExtra("type"));
        head.getView(R.id.tv_mall).performClick();
        // The mall URL gets "?sid=" plus the session id.
        assertEquals(server.url() + "mall?sid=sid-1", shadow.getNextStartedActivity().getDataString());
        head.getView(R.id.img_toBenefits).performClick();
        assertEquals(activity.getString(R.string.vip_vip_benefits_url), shadow.getNextStartedActivity().getDataString());
    }

    /** Scrolling moves the header background up and fades the title bar in. */
    @Test
    public void scrollingMovesHeaderAndFadesTitle() {
        MemberActivity activity = open(new Intent());
        // A 400 px tall layout makes the list short enough to scroll.
        layout(activity, 400);
        float top = activity.scrollBg.getY();
        float height = activity.getResources().getDimension(R.dimen.xsb_view_title_viewBgHeight);
        activity.recyclerView.scrollBy(0, 20);
        // A 20 px scroll moves the header background up by exactly 20 px.
        assertEquals(top - 20, activity.scrollBg.getY(), 0.01);
        // Alpha is |top - 20| / height, capped at 1; with top 0 and height 50 it would be 0.4.
        assertEquals(Math.min(1, Math.abs(top - 20) / height), activity.titleBg.getAlpha(), 0.01);
        // A large scroll drives alpha to the cap of 1.
        activity.recyclerView.scrollBy(0, 1000);
        assertEquals(1, activity.titleBg.getAlpha(), 0.01);
    }

    /** Every @BindView field holds the view that carries its number. */
    @Test
    public void boundViewsCarryTheirNumbers() throws Exception {
        MemberActivity activity = Robolectric.buildActivity(MemberActivity.class).setup().get();
        for (Field field : MemberActivity.class.getDeclaredFields()) {
            BindView bindView = field.getAnnotation(BindView.class);
            if (bindView != null) {
                field.setAccessible(true);
                // The field name is the failure message, so a mismatch names the field.
                assertEquals(field.getName(), activity.findViewById(bindView.value()), field.get(activity));
            }
        }
    }

    /**
     * getHttpData: success goes to the code's success method with the data, failure to its
     * isSuccess=false method with message and code; a result nobody takes is dropped.
     */
    @Test
    public void httpResultsGoToTheMethodOfTheirCode() {
        MemberActivity activity = open(new Intent());
        // Waiting for the first mall URL keeps the activity's own request from overwriting the tag
        // set below.
        MainLooper.idleUntil(() -> app.getTag(R.id.MineShopMall_JumpUrl, false) != null);
        ShopUrlBean shop = new ShopUrlBean();
        ShopUrlBean.Entry entry = new ShopUrlBean.Entry();
        entry.url = "http://mall.test/";
        shop.config_json = Collections.singletonList(Collections.singletonList(entry));
        // Code 101 with a ShopUrlBean sets the tag to the entry URL plus "?sid=sid-1".
        activity.getHttpData(answer(shop, null), 101);
        assertEquals("http://mall.test/?sid=sid-1", app.getTag(R.id.MineShopMall_JumpUrl, false));
        // A failure on code 2 toasts its message.
        activity.getHttpData(answer(null, "refused"), 2);
        assertEquals("refused", ShadowToast.getTextOfLatestToast());
        // A failure on 101 and a success on 99 show nothing, so the toast count stays at 1.
        activity.getHttpData(answer(null, "lost"), 101);
        activity.getHttpData(answer(shop, null), 99);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void pointCountsShortenFromTenThousand() {
        // A null view is enough, since transformPoint only formats numbers.
        MemberPresenter presenter = new MemberPresenter(null);
        // Below 10000 the count is printed whole.
        assertEquals("9999", presenter.transformPoint(9999));
        // 12580 is 1.258 ten-thousands, cut to one decimal as 1.2, not rounded to 1.3.
        assertEquals("1.2万", presenter.transformPoint(12580));
        // An even 30000 drops the decimal and gives "3万".
        assertEquals("3万", presenter.transformPoint(30000));
    }

    /** A task that answers at once: data on success, else failure with message and code 7. */
    private static <T> BaseTask<RT<T>> answer(T data, String failure) {
        // The constructor gets nulls because execute is overridden and answers on the caller's
        // thread at once.
        return new BaseTask<RT<T>>(null, null, null, null, null) {
            @Override
            public void execute(Callback<RT<T>> callback) {
                if (failure != null) {
                    // Failures always carry code 7.
                    callback.onFailure(failure, 7);
                    return;
                }
                RT<T> rt = new RT<>();
                rt.data = data;
                callback.onSuccess(rt);
            }
        };
    }

    private void assertRoute(MemberActivity activity, String name, String route) {
        task(activity, name).getView(R.id.status).performClick();
        assertEquals(route, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /** Launches and waits until the list is filled, laid out tall enough for every row. */
    private static MemberActivity open(Intent intent) {
        MemberActivity activity = Robolectric.buildActivity(MemberActivity.class, intent).setup().get();
        MainLooper.idleUntil(() -> activity.adapter != null);
        // A 6000 px tall layout gives every list row an attached view.
        layout(activity, 6000);
        return activity;
    }

    private static void layout(Activity activity, int height) {
        View root = activity.getWindow().getDecorView();
        // The width is exactly 1080 px; only the height varies between callers.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, height);
    }

    private static ViewHolderForRecyclerView head(MemberActivity activity) {
        return row(activity, R.layout.member_item_head_new, null);
    }

    private static ViewHolderForRecyclerView task(MemberActivity activity, String name) {
        return row(activity, R.layout.member_item_task, name);
    }

    /** The laid-out list row of that layout, with that title when title is not null. */
    private static ViewHolderForRecyclerView row(MemberActivity activity, int layout, String title) {
        RecyclerView list = activity.recyclerView;
        // Only attached children are searched, which is why callers lay the list out tall enough
        // first.
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder.getItemViewType() == layout
                    && (title == null || title.equals(text((ViewHolderForRecyclerView) holder, R.id.tv_title)))) {
                return (ViewHolderForRecyclerView) holder;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static String text(ViewHolderForRecyclerView holder, int id) {
        return ((TextView) holder.getView(id)).getText().toString();
    }

    /** The texts of the visible text views under view, joined by "|". */
    private static String texts(View view) {
        // A hidden view adds nothing, so a gone loading view yields an empty string.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String child = texts(group.getChildAt(i));
                if (!child.isEmpty()) {
                    // "|" goes only between non-empty parts, never at the start.
                    texts.append(texts.length() > 0 ? "|" : "").append(child);
                }
            }
        }
        return texts.toString();
    }
}
