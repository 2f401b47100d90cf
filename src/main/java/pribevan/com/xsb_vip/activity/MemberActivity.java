/*
 * Shows a member centre page: after a login check it loads member data, builds a single list of a
 * header (avatar, nickname, grade, points and mall entries, daily sign strip) followed by task
 * rows, and runs daily sign-in with an animated result popup. Responses arrive in the methods
 * annotated with @MvpNetResult, matched by request code: 1 for member data, 2 for sign-in, 3 for
 * the app switch and 101 for the shop URL. Binding the header stores views and values in fields
 * such as tv_score, tv_signDay, img_signBtn, rcv_sign, pointScore, signDays and
 * reward_acquisition. signDataSuccess and processSignedData later read these fields, so a sign-in
 * result can only update views that have already been bound. The shop URL and the sign flag are
 * kept as app-wide tags rather than in this activity.
 */
package pribevan.com.xsb_vip.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.mandy.recyclerview.adapter.DataSource;
import com.mandy.recyclerview.adapter.MultiTypeAdapter;
import com.mandy.recyclerview.bean.MultiTypeItem;
import com.mandy.recyclerview.viewholder.ViewHolderForRecyclerView;
import com.xsb.api.ApiProxy;
import com.xsb.bean.AppSwitch;
import com.xsb.bean.DailySignListBean;
import com.xsb.bean.MemberBean;
import com.xsb.bean.ShopUrlBean;
import com.xsb.bean.SignedBean;
import com.xsb.presenter.MemberPresenter;
import com.xsb.utils.InsertEvent;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.NetUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.selrovel.core.common.glide.GlideApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pribevan.com.xsb_vip.R;
import pribevan.com.xsb_vip.activity.adapter.MemberSignAdapter;
import pribevan.com.xsb_vip.activity.anim.SpringInterpolator;

public class MemberActivity extends BaseActivity<MemberPresenter> {
    @BindView(3369)
    View rtv_jfName;
    @BindView(3368)
    View rtv_jfAddFlag;
    /**
     * Points total from the last header bind. processSignedData adds the sign reward to it, so
     * that 120 points plus a reward of 5 are shown as transformPoint(125).
     */
    int pointScore;
    TextView tv_score;
    /**
     * True once today is signed, either from the bound data or after a successful sign request.
     * The sign button click handler returns early while it is set.
     */
    boolean hasSign;
    /**
     * Set before a sign request and cleared by signDataSuccess or signDataFail, so repeated taps
     * on the sign button send at most one request at a time.
     */
    private boolean loadingSignData;
    /**
     * Kept at -1 until the sign area is bound. Both setSignDay and processSignedData read it: 1
     * hides the day row, 2 means cumulative days, 3 means consecutive days.
     */
    int reward_acquisition = -1;//奖励类型
    int signDays;
    TextView tv_signDay;
    TextView tv_signDayType;
    private Bitmap shareBitmap;
    String grade_h5_url;
    RecyclerView rcv_sign;
    ImageView img_signBtn;
    /**
     * Seven dp converted to pixels from the application context when the activity is constructed.
     * It is used as the right padding of task icons that are not the empty placeholder.
     */
    int dp_7 = DensityUtil.dip2px(XSBCoreApplication.getInstance(), 7.0F);
    /**
     * Read from the launching intent. When it is 1 and today is not yet signed, generateSignData
     * clicks the sign button automatically.
     */
    int isCompleteSign;
    /**
     * Filled by appSwitchSuccess and stays false until that response arrives. route uses it to
     * choose where the invite task goes.
     */
    private boolean inviteFriendsSwitch;


    @BindView(3052)
    View close;

    @BindView(3406)
    RoundTextView share;
    @BindView(3017)
    View blurView;
    @BindView(3128)
    View fl_popupLayout;
    @BindView(3506)
    TextView tv_dayType;
    @BindView(3071)
    TextView day;
    @BindView(3482)
    View titleBg;

    public void setQrCode(Bitmap qrCode) {
    }


    @Override
    public void initView(MemberPresenter presenter) {
        // Lets the content draw behind the status bar; setStatusBarTextColor then sizes the
        // view_status_bar placeholder to cover that area.
        setStatusBar();
        isCompleteSign = JumpUtils.getInt("isCompleteSign", getIntent());
        // A login request uses code 1003. onActivityResult reloads the data when it returns
        // RESULT_OK and finishes the page otherwise.
        if (!XSBCoreApplication.getInstance().isLogin()) {
            JumpUtils.activityJump(this, R.string.loginregister_login_path, 1003);
        } else {
            getLoginData();
        }
        ViewGroup.LayoutParams params = fl_popupLayout.getLayoutParams();
        int screenWidth = DensityUtil.getScreenWidth(this);
        // The popup is three quarters of the screen width, and its height keeps the 921:1077 ratio
        // in integer maths. A 1080 px screen gives a width of 810 and a height of 810*1077/921 =
        // 947.
        params.width = screenWidth * 3 / 4;
        params.height = params.width * 1077 / 921;
        fl_popupLayout.setLayoutParams(params);
        final float titleBgHeight = getResources().getDimension(R.dimen.xsb_view_title_viewBgHeight);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Moves the background up by the same distance the list scrolls, so it tracks the
                // content. The more it has moved, the more opaque the title bar becomes.
                float currentDy = scrollBg.getY() - dy;
                scrollBg.setY(currentDy);
                // The alpha is the scrolled distance over the title background height, capped at
                // 1. With a height of 200 px, a background at -100 gives 0.5, and anything past
                // -200 stays at 1.
                float alpha = (Math.abs(scrollBg.getY())) / titleBgHeight;
                if (alpha > 1) {
                    alpha = 1;
                }
                titleBg.setAlpha(alpha);

            }
        });

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getShopUrl();
    }

    /**
     * Does nothing without a presenter. The reload listener makes the loading view's retry send
     * the same data request again, and startLoading covers the page until memberDataSuccess or
     * memberDataFail stops it.
     */
    public void getLoginData() {
        if (presenter != null) {
            if (loadingView != null) {
                loadingView.setListener(new LoadingView.ReloadListener() {
                    @Override
                    public boolean reLoad(View loadingView) {
                        presenter.getData();
                        return true;
                    }
                });
                loadingView.startLoading();
            }
            presenter.getData();
        }
    }

    @Override
    public void setStatusBarTextColor() {
        super.setStatusBarTextColor();
        View view = findViewById(R.id.view_status_bar);
        StatusBarUtils.setStatusBar(this, view);
        StatusBarUtils.setStatusBarHeight(view);
    }

    private void setStatusBar() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        );
    }


    /**
     * <pre/>
     * @description 签到成功的时候调用
     * 设置签到成功显示状态
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setSignLayout() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        };
        // Both close and share only dismiss the popup here.
        close.setOnClickListener(onClickListener);
        share.setOnClickListener(onClickListener);
        // Text is filled before show() begins to scale the popup in, so the popup never animates
        // with stale values.
        processSignedData();
        animateSignLayout();
    }

    private void animateSignLayout() {
        show();
    }

    @BindView(3411)
    View signLayout;
    @BindView(3388)
    View scrollBg;

    /**
     * Scales the sign popup from 0 to full size over 500 ms with a spring interpolator, while the
     * backdrop fades in over a full second. Both views are made visible first because the
     * animation alone does not change visibility.
     */
    private void show() {
        blurView.setVisibility(View.VISIBLE);
        signLayout.setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(signLayout, "scaleX", 0.0F, 1.0F), ObjectAnimator.ofFloat(signLayout, "scaleY", 0.0F, 1.0F));
        animatorSet.setDuration(500L);
        animatorSet.setInterpolator(new SpringInterpolator(0.7f));
        animatorSet.start();
        ObjectAnimator blurAnimator = ObjectAnimator.ofFloat(blurView, "alpha", 0, 1f);
        blurAnimator.setDuration(1000L);
        blurAnimator.start();
    }

    /**
     * Shrinks the popup over 200 ms and sets it to GONE only when the animation ends, so the
     * shrink stays visible. onBackPressed relies on isShown() turning false after this.
     */
    private void hide() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(signLayout, "scaleX", 1.0F, 0.0F),
                ObjectAnimator.ofFloat(signLayout, "scaleY", 1.0F, 0.0F));
        animatorSet.setDuration(200L);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                signLayout.setVisibility(View.GONE);
            }
        });
        animatorSet.start();
        blurView.setVisibility(View.GONE);
    }

    @BindView(3533)
    TextView tv_signIntegral;
    @BindView(3072)
    TextView dayTime;
    @BindView(3074)
    TextView day_signExperience;
    @BindView(3219)
    View ll_dayType;
    private SignedBean mSignedBean;

    @SuppressLint("DefaultLocale")
    private void processSignedData() {
        try {
            // Returns quietly when there is no sign result yet or it has no common info. Any
            // exception, for example from a view field that is not yet bound, is printed and skips
            // the rest of the updates.
            if (mSignedBean == null) {
                return;
            }
            if (mSignedBean.signCommonInfo == null) {
                return;
            }
            dayTime.setText(String.format("%s %s", mSignedBean.signCommonInfo.date, mSignedBean.signCommonInfo.weekday));
            day_signExperience.setText(String.format("%d", mSignedBean.signExperience));
            tv_signIntegral.setText(String.format("%d", mSignedBean.signIntegral));
            // When points are switched off, every points figure in the popup is hidden. The
            // experience figure is shown either way.
            boolean goneJf = goneJf();
            ViewUtils.setVisibility(tv_signIntegral, goneJf ? View.GONE : View.VISIBLE);
            ViewUtils.setVisibility(rtv_jfAddFlag, goneJf ? View.GONE : View.VISIBLE);
            ViewUtils.setVisibility(rtv_jfName, goneJf ? View.GONE : View.VISIBLE);
            // tv_score is the header view stored by generateShoppingPoint, so the header total
            // shows the new sum without rebinding the list.
            tv_score.setText(presenter.transformPoint(pointScore + mSignedBean.signIntegral));
            if (reward_acquisition == 1) {
                ll_dayType.setVisibility(View.GONE);
            } else {
                // With reward type 2 the popup says cumulative; any other value apart from 1,
                // including the initial -1, says consecutive.
                tv_dayType.setText(reward_acquisition == 2 ? "累计签到第" : "连续签到第");
                day.setText(String.valueOf(mSignedBean.serialdays));
                ll_dayType.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @BindView(3352)
    XRecyclerView recyclerView;
    MultiTypeAdapter adapter;
    @BindView(3238)
    LoadingView loadingView;
    private boolean noTask;
    @BindView(3304)
    ConstraintLayout myTaskLayout;

    /**
     * 头像、昵称、等级
     */
    private void generateHead(ViewHolderForRecyclerView holder, Object data) {
        // Avatar loads are cropped to a circle, and the default portrait is shown both while
        // loading and on error.
        MemberBean.Head head = (MemberBean.Head) data;
        //头像-昵称
        ImageView ivHeader = (ImageView) holder.getView(R.id.icon);

        GlideApp.with(this).load(head.image_url).placeholderRes(R.mipmap.personalpage_personalimage_default)
                .errorRes(R.mipmap.personalpage_personalimage_default).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivHeader);
        holder.setText(R.id.nickName, head.nick_name);
        View gradeLayout = holder.getView(R.id.ll_grade);
        // The grade row appears only with a non-empty grade name and grade_swtich equal to 1. The
        // help icon below depends on the switch alone.
        if (TextUtils.isEmpty(head.cur_grade_name) || head.grade_swtich == 0) {
            gradeLayout.setVisibility(View.GONE);
        } else if (head.grade_swtich == 1) {//值为1  才能显示
            //等级
            gradeLayout.setVisibility(View.VISIBLE);
            holder.setText(R.id.name, head.cur_grade_name);
        }
        View explain = holder.getView(R.id.img_explain);
        explain.setVisibility(head.grade_swtich == 1 ? View.VISIBLE : View.GONE);
    }

    private void generateShoppingPoint(ViewHolderForRecyclerView holder, Object data) {
        MemberBean.Head head = (MemberBean.Head) data;
        MemberBean.ShoppingPoint shoppingPoint = head.shoppingPoint;
        //积分-商城
        tv_score = (TextView) holder.getView(R.id.tv_score);
        // A missing shoppingPoint counts as zero points. The mall entry then still shows, because
        // its condition is a null shoppingPoint or type 1 together with points being enabled.
        pointScore = shoppingPoint != null ? shoppingPoint.point : 0;
        tv_score.setText(presenter.transformPoint(pointScore));
        ImageView img_mall = (ImageView) holder.getView(R.id.img_toMall);
        ViewUtils.setVisibility(img_mall, (shoppingPoint == null || shoppingPoint.type == 1) && !goneJf() ? View.VISIBLE : View.GONE);
        String benefitsUrl = getResources().getString(R.string.vip_vip_benefits_url);
        ImageView img_toBenefits = (ImageView) holder.getView(R.id.img_toBenefits);
        // The benefits entry depends only on whether the resource URL string is empty.
        img_toBenefits.setVisibility(TextUtils.isEmpty(benefitsUrl) ? View.GONE : View.VISIBLE);
        ImageView img_toScoreDetail = (ImageView) holder.getView(R.id.img_toScoreDetail);
        ViewUtils.setVisibility(img_toScoreDetail, goneJf() ? View.GONE : View.VISIBLE);
        LinearLayout ll_scoreAndMall = (LinearLayout) holder.getView(R.id.ll_scoreAndMall);
        //显示的个数
        int count = 0;
        int childCount = ll_scoreAndMall.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = ll_scoreAndMall.getChildAt(i);
            if (childAt.getVisibility() == View.VISIBLE) {
                count++;
            }
        }
        if (count == 0) {
            ll_scoreAndMall.setVisibility(View.GONE);
        } else if (count == 1) {
            //只显示了一个
            img_toBenefits.setImageResource(R.mipmap.vip_vip_benefits_two_item);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) img_toBenefits.getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.weight = 0;
            img_toBenefits.setLayoutParams(params);
        } else if (count == 2) {
            //显示了两个
            img_toScoreDetail.setImageResource(R.mipmap.vip_score_detail_two_item);
            img_mall.setImageResource(R.mipmap.vip_mall_detail_two_item);
            img_toBenefits.setImageResource(R.mipmap.vip_vip_benefits_two_item);
            ll_scoreAndMall.setVisibility(View.VISIBLE);
        } else {
            //都显示了
            img_toScoreDetail.setImageResource(R.mipmap.vip_score_detail);
            img_mall.setImageResource(R.mipmap.vip_mall_detail);
            img_toBenefits.setImageResource(R.mipmap.vip_vip_benefits);
            ll_scoreAndMall.setVisibility(View.VISIBLE);
        }
        // Hiding points also shrinks the mall row to the goneJF height and switches it to the
        // white background.
        boolean goneJf = goneJf();
        View img_mallIcon = holder.getView(R.id.img_mallIcon);
        View tv_mallText = holder.getView(R.id.tv_mallText);
        View tv_jfText = holder.getView(R.id.tv_jfText);
        ViewUtils.setVisibility(tv_score, goneJf ? View.GONE : View.VISIBLE);
        ViewUtils.setVisibility(img_mallIcon, goneJf ? View.GONE : View.VISIBLE);
        ViewUtils.setVisibility(tv_mallText, goneJf ? View.GONE : View.VISIBLE);
        ViewUtils.setVisibility(tv_jfText, goneJf ? View.GONE : View.VISIBLE);
        View ll_mall = holder.getView(R.id.ll_mall);
        ViewGroup.LayoutParams layoutParams = ll_mall.getLayoutParams();
        layoutParams.height = (int) getResources().getDimension(goneJf ? R.dimen.member_ll_mall_height_goneJF : R.dimen.member_ll_mall_height);
        ll_mall.setLayoutParams(layoutParams);
        ll_mall.setBackgroundResource(goneJf ? R.drawable.member_head_mall_bg_white : R.drawable.member_head_mall_bg);
    }

    /**
     * 签到区域
     */
    @SuppressLint("SetTextI18n")
    private void generateSignData(ViewHolderForRecyclerView holder, Object data) {
        // The sign area is hidden when daily_sign_info is null or sign_swtich is 0. The inner
        // adapter comes from onViewHolderCreated, and the list is scrolled to currentPos
        // after new data.
        MemberBean.Head head = (MemberBean.Head) data;
        View cl_sign = holder.getView(R.id.cl_sign);
        View view_signBg = holder.getView(R.id.view_signBg);
        if (head.daily_sign_info == null || head.sign_swtich == 0) {
            view_signBg.setVisibility(View.GONE);
            cl_sign.setVisibility(View.GONE);
        } else {
            // Stored in a field so signDataSuccess can mark entries as signed in the same adapter
            // later.
            rcv_sign = holder.findView(R.id.rcv_sign);
            MemberSignAdapter signAdapter = (MemberSignAdapter) rcv_sign.getAdapter();
            if (signAdapter != null) {
                signAdapter.initCurrentPos = head.currentPos;
                signAdapter.setData(head.daily_sign_info.daily_sign_list);
                LinearLayoutManager layoutManager = (LinearLayoutManager) rcv_sign.getLayoutManager();
                if (layoutManager != null) {
                    layoutManager.scrollToPosition(head.currentPos);
                }
            }
            img_signBtn = (ImageView) holder.getView(R.id.img_signBtn);
            // Shows the signed button, the no-score button when points are off, or the normal sign
            // button, in that order of priority.
            hasSign = head.daily_sign_info.hasSignCurrent();
            img_signBtn.setImageResource(hasSign ? R.mipmap.membercenterpage_icon_signed_button :
                    goneJf() ? R.mipmap.membercenterpage_icon_sign_no_score_button : R.mipmap.membercenterpage_icon_sign_button);
            view_signBg.setVisibility(View.VISIBLE);
            cl_sign.setVisibility(View.VISIBLE);

            tv_signDay = (TextView) holder.getView(R.id.tv_signDay);
            tv_signDayType = (TextView) holder.getView(R.id.tv_signDayType);
            TextView tv_signDate = (TextView) holder.getView(R.id.tv_signDate);
            // INVISIBLE rather than GONE keeps the space when both bounds are empty. A null bound
            // on one side is printed as empty, so a start of A with no end shows as "A-".
            if (TextUtils.isEmpty(head.daily_sign_info.startTime) && TextUtils.isEmpty(head.daily_sign_info.endTime)) {
                tv_signDate.setVisibility(View.INVISIBLE);
            } else {
                tv_signDate.setVisibility(View.VISIBLE);
                tv_signDate.setText(
                        new StringBuilder().append(head.daily_sign_info.startTime == null ? "" : head.daily_sign_info.startTime)
                                .append("-").append(head.daily_sign_info.endTime == null ? "" : head.daily_sign_info.endTime).toString());
            }
            // These values stay in fields so a later sign result can increase the day count and
            // reuse the reward type.
            reward_acquisition = head.daily_sign_info.reward_acquisition;
            signDays = head.daily_sign_info.serialdays;
            setSignDay(reward_acquisition, signDays);

            // The 500 ms delay lets the newly bound row settle before the click. The click then
            // goes through the sign button handler with its usual checks.
            if (!hasSign && isCompleteSign == 1) {
                img_signBtn.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        img_signBtn.performClick();
                    }
                }, 500);
            }
        }
    }

    /**
     * Binds one task row. Progress reads finish_times/frequency, so 2 of 3 shows "2/3", drawn
     * orange once the task is completed and dark grey otherwise.
     */
    private void generateTaskItem(ViewHolderForRecyclerView holder, Object data) {
        MemberBean.RstBean.UserTaskListBean userTaskListBean = (MemberBean.RstBean.UserTaskListBean) data;
        holder.setText(R.id.tv_title, userTaskListBean.name);
        String timeStr = userTaskListBean.finish_times + "/" + userTaskListBean.frequency;
        holder.setText(R.id.times, timeStr);
        int color = Color.parseColor(userTaskListBean.completed == 1 ? "#FFFF8450" : "#FF222222");
        holder.setTextColor(R.id.times, color);
        String expStr = "经验值+" + userTaskListBean.experience;
        holder.setText(R.id.exp, expStr);
        // When points are off, the points text is an empty string and the view itself stays
        // visible.
        String pointStr = goneJf() ? "" : "积分+" + userTaskListBean.integral;
        holder.setText(R.id.point, pointStr);
        int iconResId;
        String text;
        // Type 1 is the sign task. The other types pick an icon and a call-to-action label,
        // unknown types fall back to a generic label with the empty icon, and every type reads
        // "已完成" once completed.
        if (userTaskListBean.member_task_type == 1) {
            text = userTaskListBean.completed == 1 ? "已完成" : "签到";
            iconResId = R.mipmap.vip_empty_icon;
        } else {
            switch (userTaskListBean.member_task_type) {
                case 3:
                    text = userTaskListBean.completed == 1 ? "已完成" : "去分享";
                    iconResId = R.mipmap.vip_icon_news_share_task;
                    break;
                case 5:
                    text = userTaskListBean.completed == 1 ? "已完成" : "去点赞";
                    iconResId = R.mipmap.vip_icon_news_zan_task;
                    break;
                case 4:
                    text = userTaskListBean.completed == 1 ? "已完成" : "去评论";
                    iconResId = R.mipmap.vip_icon_news_comment_task;
                    break;
                case 2:
                    text = userTaskListBean.completed == 1 ? "已完成" : "去阅读";
                    iconResId = R.mipmap.vip_icon_news_read_task;
                    break;
                case 6:
                    text = userTaskListBean.completed == 1 ? "已完成" : "去使用";
                    iconResId = R.mipmap.vip_icon_news_use_service_task;
                    break;
                case 7:
                    text = userTaskListBean.completed == 1 ? "已完成" : "去邀请";
                    iconResId = R.mipmap.vip_icon_news_invite_task;
                    break;
                case 13:
                    text = userTaskListBean.completed == 1 ? "已完成" : "去发布";
                    iconResId = R.mipmap.vip_icon_news_publish_invitation_task;
                    break;
                case 14:
                    text = userTaskListBean.completed == 1 ? "已完成" : "去分享";
                    iconResId = R.mipmap.vip_icon_news_invitation_share_task;
                    break;
                case 15:
                    text = userTaskListBean.completed == 1 ? "已完成" : "去点赞";
                    iconResId = R.mipmap.vip_icon_news_invitation_zan_task;
                    break;
                case 16:
                    text = userTaskListBean.completed == 1 ? "已完成" : "去评论";
                    iconResId = R.mipmap.vip_icon_news_invitation_comment_task;
                    break;
                default:
                    text = userTaskListBean.completed == 1 ? "已完成" : "去完成";
                    iconResId = R.mipmap.vip_empty_icon;
                    break;
            }
        }
        ImageView iv_icon = (ImageView) holder.getView(R.id.img_taskIcon);
        iv_icon.setImageResource(iconResId);
        // Only real icons get the 7 dp right gap, so the empty placeholder takes no space beside
        // the title.
        iv_icon.setPadding(0, 0, iconResId == R.mipmap.vip_empty_icon ? 0 : dp_7, 0);
        int backgroundRes;
        // color is reused here for the status button text: gold on the completed background, white
        // on the to-do background.
        if (userTaskListBean.completed == 1) {
            backgroundRes = R.drawable.vip_go_to_has_complete_btn;
            color = Color.parseColor("#FFCFA142");
        } else {
            backgroundRes = R.drawable.vip_go_to_complete_btn;
            color = Color.parseColor("#FFFFFFFF");
        }
        RoundTextView status = (RoundTextView) holder.getView(R.id.status);
        status.setText(text);
        status.setBackgroundResource(backgroundRes);
        holder.setTextColor(R.id.status, color);
    }

    /**
     * Returns true only when the app-wide jfsc_switch tag is the Boolean false. A missing or
     * non-Boolean tag returns false, so points stay visible by default.
     */
    public static boolean goneJf() {
        Object tag = XSBCoreApplication.getInstance().getTag(R.id.jfsc_switch, false);
        return tag instanceof Boolean && !(Boolean) tag;
    }

    /**
     * Builds the list in a fixed order: the header, then either a "my task" title row followed by
     * one row per task, or a single empty placeholder. Each item's layout id doubles as its view
     * type.
     */
    private void setupRecyclerView(MemberBean bean) {
        if (bean == null) {
            return;
        }

        // 添加数据
        DataSource dataSource = new DataSource.AdapterConfig().build();
        if (bean.getHead() != null) {
            dataSource.add(new MultiTypeItem(R.layout.member_item_head_new, bean.getHead()));
        }
        if (!bean.getItemTasks().isEmpty()) {
            dataSource.add(new MultiTypeItem(R.layout.member_item_mytask, new MyTask()));
            for (MemberBean.RstBean.UserTaskListBean itemTask : bean.getItemTasks()) {
                dataSource.add(new MultiTypeItem(R.layout.member_item_task, itemTask));
            }
        } else {
            // noTask records that the placeholder row was used instead of task rows.
            noTask = true;
            dataSource.add(new MultiTypeItem(R.layout.member_item_task_empty, "empty"));
        }
        // The placeholder means this check only returns early if the data source itself rejects
        // items.
        if (dataSource.isEmpty()) {
            return;
        }

        //不需要下拉刷新
        recyclerView.setFlashEnable(false).setLoadMoreEnable(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter = new MultiTypeAdapter(dataSource) {

            @Override
            protected int getHeaderCount() {
                return 1;
            }

            @Override
            protected void onBindData(ViewHolderForRecyclerView holder, MultiTypeItem item, int itemViewType, int position) {
                Object data = item.getData();
                // A head item is bound by three generators in turn, because one header layout
                // holds the profile, the points and mall row and the sign area.
                if (data instanceof MemberBean.Head) {
                    generateHead(holder, data);
                    generateShoppingPoint(holder, data);
                    generateSignData(holder, data);
                } else if (data instanceof MemberBean.RstBean.UserTaskListBean) {
                    generateTaskItem(holder, data);
                    // The row whose adapter position equals getItemCount gets the bottom
                    // background. Every other task row gets the plain list item background.
                    if (holder.getAdapterPosition() == adapter.getItemCount()) {
                        holder.itemView.setBackgroundResource(R.drawable.member_head_mall_bottom_bg_no_shadow);
                    } else {
                        holder.itemView.setBackgroundResource(R.drawable.member_task_list_item_bg_no_shadow);
                    }
                } else if ("empty".equals(data)) {
                    Log.e("mandy", "empty");
                } else if (data instanceof MyTask) {
                    // The tag marks the title row's view as myTask.
                    holder.getConvertView().setTag("myTask");

                }
            }

            @Override
            protected void onViewHolderCreated(ViewHolderForRecyclerView holder, @NonNull ViewGroup viewGroup, int viewType) {
                // Click listeners and the inner sign adapter are set once when a holder is
                // created, not on every bind. That is why generateSignData can expect an existing
                // MemberSignAdapter on rcv_sign.
                if (viewType == R.layout.member_item_head_new) {//头部
                    setPointClick(holder);
                    ((RecyclerView) holder.getView(R.id.rcv_sign)).setAdapter(new MemberSignAdapter());


                } else if (viewType == R.layout.member_item_task) {
                    setTaskItemClick(holder);
                }


            }


        }, false);
        setPinnedEffect();
    }

    /**
     * <pre/>
     * @description 积分/商城<br>
     *          会员/等级<br>
     *          签到<br>
     *          点击事件
     */
    private void setPointClick(ViewHolderForRecyclerView holder) {
        // Logs a click event and opens the points detail page. The grade name, score, mall icon,
        // mall text and detail image below all share this one listener.
        ViewHolderForRecyclerView.OnClickListener entryClickListener = new ViewHolderForRecyclerView.OnClickListener() {
            @Override
            public void onClick(View v, MultiTypeItem item, int position) {
                Log.e("mandy", "积分明细");
                Map<String, String> map = new HashMap<>();
                map.put("se_name", "点击我的积分tab");
                map.put("sm_event_code", "800030");
                map.put("ce_event_code", "AppTabClick");
                map.put("page_type", "会员中心");
                map.put("clickTabName", "我的积分");
                InsertEvent.onEvent(map);
                JumpUtils.activityJump(MemberActivity.this, R.string.member_PointDetailActivity);
            }
        };
        //会员/等级
        holder.setOnClickListener(R.id.name, entryClickListener);
        holder.setOnClickListener(R.id.img_explain, new ViewHolderForRecyclerView.OnClickListener() {
            @Override
            public void onClick(View v, MultiTypeItem item, int position) {
                Map<String, String> map = new HashMap<>();
                map.put("se_name", "点击“？”进入等级详情");
                map.put("sm_event_code", "800029");
                map.put("ce_event_code", "AppTabClick");
                map.put("page_type", "会员中心");
                map.put("clickTabName", "等级跳转");
                InsertEvent.onEvent(map);
                // Opens the grade URL saved by setData in a web page titled with the level-detail
                // string. Before member data arrives, grade_h5_url is still null.
                JumpUtils.activityJump(MemberActivity.this, grade_h5_url, JumpUtils.getToWebBundle(getString(R.string.member_level_detail), "1"));
            }
        });
        //积分/商城
        OnScoreClickListener onScoreClickListener = new OnScoreClickListener();
        holder.setOnClickListener(R.id.tv_mall, onScoreClickListener);
        holder.setOnClickListener(R.id.img_toMall, onScoreClickListener);
        holder.setOnClickListener(R.id.img_mallIcon, entryClickListener);
        holder.setOnClickListener(R.id.tv_mallText, entryClickListener);
        holder.setOnClickListener(R.id.tv_score, entryClickListener);
        holder.setOnClickListener(R.id.img_toScoreDetail, entryClickListener);
        holder.setOnClickListener(R.id.img_toBenefits, new ViewHolderForRecyclerView.OnClickListener() {
            @Override
            public void onClick(View v, MultiTypeItem item, int position) {
                JumpUtils.activityJump(MemberActivity.this, R.string.vip_vip_benefits_url);
            }
        });
        holder.setOnClickListener(R.id.img_signBtn, new ViewHolderForRecyclerView.OnClickListener() {
            @Override
            public void onClick(View v, MultiTypeItem item, int position) {
                // Ignores clicks unless the row holds a head with sign info, today is unsigned and
                // no sign request is pending. loadingSignData is set before the request so a
                // second tap cannot send another one.
                if (!(item.getData() instanceof MemberBean.Head) || ((MemberBean.Head) item.getData()).daily_sign_info == null) {
                    return;
                }
                if (hasSign || loadingSignData) {
                    return;
                }
                MemberBean.Head head = (MemberBean.Head) item.getData();
                loadingSignData = true;
                // The sign event is logged only when the bound data also shows today as unsigned.
                if (!head.daily_sign_info.hasSignCurrent()) {
                    Map<String, String> map = new HashMap<>();
                    map.put("se_name", "点击“签到”；签到成功");
                    map.put("sm_event_code", "800032");
                    map.put("ce_event_code", "AppTabClick");
                    map.put("page_type", "会员中心");
                    map.put("clickTabName", "签到");
                    InsertEvent.onEvent(map);
                }
                if (presenter != null) {
                    presenter.getSignData();
                }
            }
        });
    }

    private void setTaskItemClick(ViewHolderForRecyclerView holder) {
        holder.setOnClickListener(R.id.status, new ViewHolderForRecyclerView.OnClickListener() {
            @Override
            public void onClick(View v, MultiTypeItem item, int position) {
                MemberBean.RstBean.UserTaskListBean userTaskListBean = (MemberBean.RstBean.UserTaskListBean) item.getData();
                // Completed tasks ignore the tap. A sign task asks for sign data directly; every
                // other type logs a click event with the task name and id, then goes to route.
                if (userTaskListBean.completed == 1) {
                    //任务完成了
                    return;
                }
                if (userTaskListBean.member_task_type == 1) {
                    //任务是签到
                    presenter.getSignData();
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("se_name", "点击“去完成”");
                map.put("sm_event_code", "800033");
                map.put("ce_event_code", "AppTabClick");
                map.put("page_type", "会员中心");
                map.put("clickTabName", "去完成");
                map.put("taskName", userTaskListBean.name);
                map.put("taskID", userTaskListBean.id + "");
                InsertEvent.onEvent(map);
                route(userTaskListBean.member_task_type);
            }
        });
    }


    private void setPinnedEffect() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
    }


    /**
     * Opens the points mall for a head row that has shoppingPoint. The click event is logged
     * first; the jump happens only if getShopUrlSuccess has already stored a String URL, and
     * otherwise the tap does nothing more.
     */
    public class OnScoreClickListener implements ViewHolderForRecyclerView.OnClickListener {
        @Override
        public void onClick(View view, MultiTypeItem multiTypeItem, int i) {
            MemberBean.Head head = (MemberBean.Head) multiTypeItem.getData();
            if (head == null || head.shoppingPoint == null) {
                return;
            }
            Map<String, String> map = new HashMap<>();
            map.put("se_name", "点击积分商城tab");
            map.put("sm_event_code", "800031");
            map.put("ce_event_code", "AppTabClick");
            map.put("page_type", "会员中心");
            map.put("clickTabName", "积分商城");
            InsertEvent.onEvent(map);
            Object object = XSBCoreApplication.getInstance().getTag(R.id.MineShopMall_JumpUrl, false);
            String mineMallUrl;
            if (object instanceof String) {
                mineMallUrl = (String) object;
                JumpUtils.activityJump(MemberActivity.this, mineMallUrl);
            }
        }
    }


    /**
     * Empty marker used as the data of the "my task" title row, so onBindData can recognise that
     * row by its type.
     */
    public class MyTask {

    }

    /**
     * Sends the shop URL request with code 101, handled by getShopUrlSuccess. It runs in initView
     * whether or not the user is logged in.
     */
    public void getShopUrl() {
        getHttpData(ApiProxy.getInstance().getShopUrl(), 101);

    }

    /**
     * Returns unless config_json has an entry and its first list is non-empty. Only
     * config_json[0][0].url is used, with the session id appended as the sid query parameter. It
     * is stored app-wide for OnScoreClickListener.
     */
    @MvpNetResult(netRequestCode = 101)
    public void getShopUrlSuccess(ShopUrlBean result) {
        if (result == null || result.config_json == null || result.config_json.size() <= 0 || result.config_json.get(0) == null || result.config_json.get(0).size() <= 0) {
            return;
        }
        String url = result.config_json.get(0).get(0).url;
        // The session id is appended as a new query parameter, so a URL A becomes A?sid=X for
        // session id X. Existing query parameters are kept.
        Uri uri = Uri.parse(url).buildUpon().appendQueryParameter("sid", XSBCoreApplication.getInstance().getSessionId().id).build();
        XSBCoreApplication.getInstance().setTag(R.id.MineShopMall_JumpUrl, uri.toString());
    }

    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void memberDataFail(String message, int errorCode) {
        // Picks the error state by connectivity: a no-network picture and text when offline,
        // otherwise a load picture with the timeout text.
        if (!NetUtils.isConnected(this)) {
            if (loadingView != null) {
                loadingView.stopLoadingError(R.mipmap.defaultpage_network, getString(R.string.xsb_core_net_noNet), true);
            }
        } else {
            if (loadingView != null) {
                loadingView.stopLoadingError(R.mipmap.defaultpage_load, getString(R.string.xsb_core_net_timeOut), true);
            }
        }
    }

    @Override
    public void finish() {
        // Every exit reports RESULT_OK to the caller, including a back press and the finish after
        // a cancelled login.
        setResult(RESULT_OK);
        super.finish();
    }

    @MvpNetResult(netRequestCode = 1)
    public void memberDataSuccess(MemberBean bean) {
        // Loading stops before setData, which can return early on a missing rst and leave the list
        // empty.
        if (loadingView != null) {
            loadingView.stopLoading();
        }
        setData(bean);
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 2)
    public void signDataFail(String message, int errorCode) {
        // Clears the pending flag so the sign button works again, then shows the server message.
        loadingSignData = false;
        ToastUtils.showToast(this, message);
    }


    @MvpNetResult(netRequestCode = 2)
    public void signDataSuccess(SignedBean signedBean) {
        loadingSignData = false;
        hasSign = true;
        mSignedBean = signedBean;

        // Every entry in the strip whose current is non-empty is marked signed, then the whole
        // strip is redrawn.
        if (rcv_sign != null && rcv_sign.getAdapter() instanceof MemberSignAdapter) {
            MemberSignAdapter memberSignAdapter = (MemberSignAdapter) rcv_sign.getAdapter();
            List<DailySignListBean> data = memberSignAdapter.getData();
            if (data != null) {
                for (DailySignListBean datum : data) {
                    if (!TextUtils.isEmpty(datum.current)) {
                        datum.signed = true;
                    }
                }
                memberSignAdapter.notifyDataSetChanged();
            }
        }
        // Pre-increment, so the shown count includes today: a stored 4 is displayed as 5天. The
        // count is shown only where the sign area was bound.
        if (tv_signDay != null) {
            setSignDay(reward_acquisition, ++signDays);
        }
        // Only the view from the last bind is updated; the list is not rebuilt.
        if (img_signBtn != null) {
            img_signBtn.setImageResource(R.mipmap.membercenterpage_icon_signed_button);
        }
        // Opens the result popup filled from mSignedBean. The app-wide member_has_sign tag is then
        // set to true.
        setSignLayout();
        XSBCoreApplication.getInstance().setTag(R.id.member_has_sign, true);
        XSBCoreApplication.getInstance().doSomething(1004);
    }


    private void setData(MemberBean bean) {
        // A missing rst leaves the list unbuilt and grade_h5_url unchanged.
        if (bean.rst == null) {
            return;
        }
        grade_h5_url = bean.rst.grade_h5_url;
        setupRecyclerView(bean);
    }


    @Override
    protected void onDestroy() {
        if (loadingView != null) {
            loadingView.stopLoading();
        }
        super.onDestroy();
    }

    @SuppressLint("SetTextI18n")
    public void setSignDay(int rewardAcquisition, int day) {
        if (rewardAcquisition == 2) {
            tv_signDayType.setText("已累计签到");
            tv_signDay.setText(day + "天");
        } else if (rewardAcquisition == 3) {
            tv_signDayType.setText("已连续签到");
            tv_signDay.setText(day + "天");
        } else {
            tv_signDayType.setVisibility(View.INVISIBLE);
            tv_signDay.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the sign popup if it is showing, and only a second back leaves the
        // page.
        if (signLayout.isShown()) {
            hide();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1003) {
            if (resultCode == RESULT_OK) {
                getLoginData();
            } else {
                finish();
            }
        }
    }

    private void route(int member_task_type) {
        // Reading, sharing, liking, commenting and type 9 all open the same main path. The invite
        // task uses the invite page only when the app switch allows it. Post tasks 13 to 16 build
        // a community path from the tenant id and the type number. Types with no case, including
        // 1, do nothing.
        switch (member_task_type) {
            //去阅读 去分享 去点赞 去评论
            case 2:
            case 3:
            case 5:
            case 4:
            case 9:
                JumpUtils.activityJump(this, R.string.member_main_activity_path_withParams1);
                break;
            case 6://去使用
                JumpUtils.activityJump(this, R.string.member_main_activity_path_withParams2);
                break;
            case 7://邀请好友
                if (inviteFriendsSwitch) {
                    JumpUtils.activityJump(this, R.string.member_InviteFriendsActivity);
                } else {
                    JumpUtils.activityJump(this, R.string.member_main_activity_path_withParams1);
                }
                break;
            case 8: //先注册
                JumpUtils.activityJump(this, R.string.member_register);
                break;
            case 10:
                JumpUtils.activityJump(this, R.string.member_main_activity_path_withParams3);
                break;
            case 11: //去填写
                JumpUtils.activityJump(this, R.string.xsb_mine_activity_MineMessageActivity);
                break;
            case 12: //上传头像
                JumpUtils.activityJump(this, R.string.xsb_mine_activity_MineEditAvatarActivity);
                break;
            case 13: //发布帖子
                JumpUtils.activityJump(this, String.format(getResources().getString(R.string.member_community_path), XSBCoreApplication.getInstance().getTENANT_ID(), "13"));
                break;
            case 14: //分享帖子
                JumpUtils.activityJump(this, String.format(getResources().getString(R.string.member_community_path), XSBCoreApplication.getInstance().getTENANT_ID(), "14"));
                break;
            case 15: //点赞帖子
                JumpUtils.activityJump(this, String.format(getResources().getString(R.string.member_community_path), XSBCoreApplication.getInstance().getTENANT_ID(), "15"));
                break;
            case 16: //评论帖子
                JumpUtils.activityJump(this, String.format(getResources().getString(R.string.member_community_path), XSBCoreApplication.getInstance().getTENANT_ID(), "16"));
                break;
        }
    }

    /**
     * APP 开关结果，读取邀请好友开关
     */
    @MvpNetResult(netRequestCode = 3)
    public void appSwitchSuccess(AppSwitch appSwitch) {
        // A null result or feature object leaves the switch unchanged, which starts as false.
        if (appSwitch != null && appSwitch.app_feature != null) {
            inviteFriendsSwitch = appSwitch.app_feature.yqhyxz;
        }
    }
}
