/*
 * Shows a pager's page titles as a horizontally scrolling row of tabs with a drawn underline
 * strip, and keeps each tab's color, bold state, text size and the scroll position in step with
 * the pager. addAllTab rebuilds the tabs from the PagerAdapter, or from a TabAdapter's custom
 * views, whenever an adapter is set or reports a data change. Pager scrolling reaches
 * setScrollPosition through TabLayoutOnPageChangeListener, and page selection reaches
 * onPagerChange. Clicks go through onClick, which either moves the pager or calls onPagerChange
 * itself. Selection is tracked in currentPos and mBeforeSelectTextView, and the inner
 * LinearLayoutWithStrip holds the tabs, interpolates their text sizes, draws the strip and can lay
 * tabs out in two rows.
 */
package com.pribevan.view.tablayout;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pribevan.utils.DensityUtil;
import com.pribevan.view.R;
import com.pribevan.view.RoundTextView;

import java.lang.ref.WeakReference;

/**
 * 新的对标专题父标签TabLayout
 */
public class ViewPagerTabLayout extends HorizontalScrollView implements View.OnClickListener{
    /**
     * 内容的linearLayout
     */
    LinearLayoutWithStrip mContentLayout;
    /**
     * Item的布局
     */
    int itemLayout;

    /**
     * 选中项的View
     */
    TextView mBeforeSelectTextView;


    /**
     * 当前选中下标 默认为0
     */
    int currentPos = 0;
    /**
     * 对标专题的ViewPager
     */
    ViewPager mViewPager;
    /**
     * 对标专题的Adapter
     */
    PagerAdapter mPagerAdapter;
    /**
     * 新标签的文字大小
     */
    private float text_select_size  = 0f;
    /**
     * Size for unselected tabs. selectText, onTabClick and the scroll interpolation in
     * LinearLayoutWithStrip move each tab's text size between this value and text_select_size.
     */
    private float text_normal_size  = 0f;
    //文字状态变化时是否需要动画
    boolean isNeedAnim = false;
    /**
     * 切换监听
     */
    OnTabChangeListener onTabChangeListener;
    /**
     * Tab状态切换监听
     */
    OnTabViewPagerChangeListener onTabViewPagerChangeListener;
    /**
     * ViewPager页面切换监听
     */
    TabLayoutOnPageChangeListener mCurrentPagerListener;
    /**
     * 点击切换监听
     */
    OnTabClickListener onTabClickListener;

    /** 自定义Tab的适配器 */
    TabAdapter mTabAdapter;

    /**
     * 字体切换通知
     */
    LocalBroadcastManager mLocalBroadcastManager;
    /**
     * 字体切换监听
     */
    FontBroadcastReceiver receiver;
    /**
     * Adapter数据变化监听
     */
    PagerAdapterObserver mPagerAdapterObserver;

    /** 文字被选中时的颜色 */
    private int selectColor;
    /** 文字正常时的颜色 */
    private int textColor;
    /** 底部指示器的颜色 */
    int tabLayoutStripColor;
    /** 模式 0为默认模式, 1为白色模式 */
    int currentMode;
    /** 圆菇bg选中时的颜色*/
    private int selectRoundBgColor;
    /**圆菇bg*/
    private int roundBgColor;
    //标题的重力位置
    int tabLayout_Gravity;
    //是否字体要加粗 （处理伪加粗，伪加粗的字体会随着分辨率的变化而变化）
    boolean isViewPagerTextBold;
    //是否开启双列(默认为单列)
    boolean isDoubleLine;
    //双列布局时顶部的间距
    public int doubleMarginTop = 10;
    /**
     * Reads the styled attributes, each falling back to a library resource, builds the content
     * layout and configures its strip, then registers for font-switch broadcasts.
     */
    public ViewPagerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources r = context.getResources();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerTabLayout);
        itemLayout = a.getResourceId(R.styleable.ViewPagerTabLayout_itemLayout,R.layout.xsb_view_item_tab_layout);
        textColor = a.getColor(R.styleable.ViewPagerTabLayout_tabLayout_text_normal_color, r.getColor(R.color.xsb_view_tabLayout_text_normal));
        selectColor = a.getColor(R.styleable.ViewPagerTabLayout_tabLayout_text_selector_color, r.getColor(R.color.xsb_view_tabLayout_text_selector));
        roundBgColor = a.getColor(R.styleable.ViewPagerTabLayout_tabLayout_text_normal_roundBg, 0);
        selectRoundBgColor = a.getColor(R.styleable.ViewPagerTabLayout_tabLayout_text_selector_roundBg, 0);
        text_normal_size = a.getDimension(R.styleable.ViewPagerTabLayout_tabLayout_normal_size,r.getDimension(R.dimen.xsb_view_tabLayout_normal_size));
        text_select_size = a.getDimension(R.styleable.ViewPagerTabLayout_tabLayout_text_select_size,r.getDimension(R.dimen.xsb_view_tabLayout_text_select_size));
        isViewPagerTextBold = a.getBoolean(R.styleable.ViewPagerTabLayout_isViewPagerTextBold,r.getBoolean(R.bool.isViewPagerTextBold));
        tabLayoutStripColor = a.getColor(R.styleable.ViewPagerTabLayout_tabLayout_StripColor,getContext().getResources().getColor(R.color.xsb_view_tabLayoutStripColor));
        int mTabLayoutStripWidth = (int) a.getDimension(R.styleable.ViewPagerTabLayout_tabLayout_StripWidth,getResources().getDimension(R.dimen.xsb_view_ViewPagerTabLayout_tabLayout_StripWidth));
        int mTabLayoutStripHeight = (int) a.getDimension(R.styleable.ViewPagerTabLayout_tabLayout_StripHeight, getResources().getDimension(R.dimen.xsb_view_ViewPagerTabLayout_tabLayout_StripHeight));
        boolean mHasStrip = a.getBoolean(R.styleable.ViewPagerTabLayout_tabLayout_hasStrip, getResources().getBoolean(R.bool.xsb_view_ViewPagerTabLayout_tabLayout_hasStrip));
        int mMarginBottom = (int) a.getDimension(R.styleable.ViewPagerTabLayout_tabLayout_StripMarginBottom, getResources().getDimension(R.dimen.xsb_view_ViewPagerTabLayout_tabLayout_StripMarginBottom));
        tabLayout_Gravity = a.getInt(R.styleable.ViewPagerTabLayout_tabLayout_Gravity, getResources().getInteger(R.integer.xsb_TabLayoutGravity));
        a.recycle();
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mContentLayout = new LinearLayoutWithStrip(context);
        mContentLayout.setTabLayoutStripColor(tabLayoutStripColor);
        mContentLayout.setStripWidth(mTabLayoutStripWidth);
        mContentLayout.setStripHeight(mTabLayoutStripHeight);
        mContentLayout.setMarginBottom(mMarginBottom);
        boolean xsb_viewTabLayoutHasStrip = getResources().getBoolean(R.bool.xsb_viewTabLayoutHasStrip);//是否有底部指示器
        // The strip is drawn when either the library-wide resource flag or this view's own
        // attribute is true, so the attribute cannot turn off a strip the resource enables.
        mContentLayout.setHasStrip(xsb_viewTabLayoutHasStrip || mHasStrip);
        setTabGravity(tabLayout_Gravity);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The content layout becomes the scroll view's single child at index 0. MATCH_PARENT
        // together with setFillViewport lets it span the full width, so its gravity can place tabs
        // that are narrower than the view.
        super.addView(mContentLayout, 0, layoutParams);
        // onAttachedToWindow registers again later. registerTextFontReceiver unregisters first, so
        // the receiver is never registered twice.
        registerTextFontReceiver(context);
    }

    /**
     * 设置Tab布局Gravity
     * @param pos
     */
    public void setTabGravity(int pos) {
        // The constructor sets mContentLayout before it calls this, so the guard matters only if
        // the method is reached earlier from elsewhere.
        if(mContentLayout == null){
            return;
        }
        tabLayout_Gravity = pos;
        int gravity;
        // Codes 0 to 5 map to fixed Gravity constants. For example, pos 4 gives CENTER_HORIZONTAL,
        // which centers the tab row when it is narrower than the view.
        switch (pos){
            case 0:
                gravity = Gravity.LEFT;
                break;
            case 1:
                gravity = Gravity.TOP;
                break;
            case 2:
                gravity = Gravity.RIGHT;
                break;
            case 3:
                gravity = Gravity.BOTTOM;
                break;
            case 4: gravity = Gravity.CENTER_HORIZONTAL;
                break;
            case 5: gravity = Gravity.CENTER_VERTICAL;
                break;
            // Any other value is passed through as a raw Gravity constant, so pos 17 works as
            // Gravity.CENTER.
            default: gravity = pos;break;
        }
        mContentLayout.setGravity(gravity);
    }

    /**
     * 是否开启双行布局
     *
     * @param isDoubleLine 是否为双行布局
     */
    public void setDoubleLine(boolean isDoubleLine) {
        // The flag is stored both here and in the content layout. The content layout switches to
        // its two-row measure and layout and stops drawing the strip.
        this.isDoubleLine = isDoubleLine;
        if(mContentLayout != null){
            mContentLayout.setDoubleLine(isDoubleLine);
        }
    }

    /**
     * 设置副标题距离上标题的距离
     * 默认10像素
     *
     * @param topDiff 距离上标题距离 单位px
     */
    public void setDoubleMarginTop(int topDiff) {
        this.doubleMarginTop = topDiff;
        if(mContentLayout != null){
            mContentLayout.setDoubleMarginTop(topDiff);
        }
    }

    /**
     * 设置文字正常状态时的颜色
     *
     * @param color
     */
    public void setTextColor(int color) {
        // The color is only stored. Existing tabs take it when selectText, setDefaultMode or a
        // rebuild next recolors them.
        textColor = color;
    }

    /**
     * 设置文字选中时的颜色
     *
     * @param color
     */
    public void setSelectColor(int color) {
        selectColor = color;
    }

    /**
     * 设置TabLayout指示条的颜色值
     * @param color
     */
    public void setTabLayoutStripColor(int color) {
        this.tabLayoutStripColor = color;
        if(mContentLayout != null){
            mContentLayout.setTabLayoutStripColor(color);
        }
    }

    /**
     * 白色模式
     */
    public void setWhiteMode() {
        // Returns early when white mode is already on, so repeated calls do no work.
        if(currentMode == 1){
            return;
        }
        currentMode = 1;
        if(mContentLayout != null){
            int count = mContentLayout.getChildCount();
            for (int i = 0;i < count;i++){
                View view = mContentLayout.getChildAt(i);
                if(!(view instanceof TextView)){
                    continue;
                }
                TextView textView = (TextView) view;
                // Every TextView child is painted white, including the selected one. Custom tab
                // views that are not TextViews are skipped.
                textView.setTextColor(getResources().getColor(R.color.white));
            }
            // The strip paint is also set to white. setDefaultMode restores tabLayoutStripColor.
            mContentLayout.mSelectedIndicatorPaint.setColor(getResources().getColor(R.color.white));
            mContentLayout.invalidate();
        }
    }

    /**
     * 默认模式
     */
    public void setDefaultMode(){
        if(currentMode == 0){
            return;
        }
        currentMode = 0;
        if(mContentLayout != null){
            int count = mContentLayout.getChildCount();
            for (int i = 0;i < count;i++){
                View view = mContentLayout.getChildAt(i);
                if(!(view instanceof TextView)){
                    continue;
                }
                TextView textView = (TextView) view;
                // currentPos decides which tab gets selectColor when the default colors come back.
                if(i == currentPos){
                    textView.setTextColor(selectColor);
                }else{
                    textView.setTextColor(textColor);
                }
            }
            mContentLayout.mSelectedIndicatorPaint.setColor(tabLayoutStripColor);
            mContentLayout.invalidate();
        }
    }

    /**
     * 将对标专题中的标签设置到容器中
     */
    private void addAllTab() {

        // With no adapter the count is 0, so the container is simply emptied.
        int pagerSize = mPagerAdapter == null ? 0 : mPagerAdapter.getCount();
        mContentLayout.removeAllViews();
        // The tab to highlight is the pager's current page, or 0 when no pager is attached.
        int currentItem = mViewPager == null ? 0 : mViewPager.getCurrentItem();
        for(int i = 0 ; i < pagerSize ; i++ ){
            View tabView = null;
            if (mTabAdapter != null) {
                tabView = mTabAdapter.getTabView(mContentLayout, i);
            }
            if (tabView != null) {
                // The tag stores the page index, and onClick reads it back to know which page to
                // open.
                tabView.setTag(i);
                mContentLayout.addView(tabView);
                tabView.setOnClickListener(this);
            } else {
                // The root of itemLayout must be a TextView because of this cast.
                TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(itemLayout, mContentLayout, false);
                textView.setTextColor(currentMode == 0 ? textColor : getResources().getColor(R.color.white));
                if (currentItem == i) {
                    // Only default tabs record the selected view here. The custom-view branch
                    // leaves mBeforeSelectTextView unchanged.
                    mBeforeSelectTextView = textView;
                    // Applies the selected color, bold state and text_select_size before the tab
                    // is added.
                    selectText(textView, true, true);
                }
                textView.setText(mPagerAdapter.getPageTitle(i));
                textView.setTag(i);
                mContentLayout.addView(textView);
                if (currentItem == i && isViewPagerTextBold) {
                    textView.getPaint().setFakeBoldText(true);
                }
                textView.setOnClickListener(this);
            }
        }

        // The 500 ms delay lets the new tabs be measured and laid out, so the scroll and strip use
        // real widths instead of zeros.
        mContentLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mViewPager != null) {
                    ViewPagerTabLayout.this.setScrollPosition(mViewPager.getCurrentItem(),0);
                }
            }
        }, 500);

    }

    public class FontBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the action held by mIntentFilter triggers a refresh.
            if("com.xsb.font.switch".equals(intent.getAction())){
                mContentLayout.invalidate();
                // After a font change the tab widths change. The delay lets the layout settle
                // before the strip is moved back under currentPos.
                mContentLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mContentLayout.setIndicatorPositionFromTabPosition(currentPos, 0);
                    }
                },500);
            }
        }
    }

    void setPagerAdapter(@Nullable PagerAdapter adapter) {
        // Detaches the observer from the old adapter, so changes to that adapter no longer rebuild
        // these tabs.
        if(mPagerAdapter != null && mPagerAdapterObserver != null){
            mPagerAdapter.unregisterDataSetObserver(mPagerAdapterObserver);
        }
        mPagerAdapter = adapter;
        // A single observer instance is created once and then moved between adapters.
        if(mPagerAdapterObserver == null){
            mPagerAdapterObserver = new PagerAdapterObserver();
        }
        if(mPagerAdapter != null){
            mPagerAdapter.registerDataSetObserver(mPagerAdapterObserver);
        }
        addAllTab();
    }

    /**
     * Adapter数据变化时重新添加标签
     */
    private class PagerAdapterObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            // Runs when the adapter calls notifyDataSetChanged, so tabs always mirror the
            // adapter's count and titles.
            addAllTab();
        }

        @Override
        public void onInvalidated() {

        }
    };

    @Override
    public void onClick(View view) {
        // An interceptor that returns true cancels the click before any listener runs or the
        // selection changes.
        if (onTabClickInterceptListener != null && onTabClickInterceptListener.shouldInterceptClick()) {
            return;
        }
        // Reads the Integer index that addAllTab stored as the tag.
        int selectPos = (int) view.getTag();
        // Falls back to 0 when nothing has been selected yet. mBeforeSelectTextView's index in the
        // container is the previous selection.
        int beforeSelect = 0;
        if(mBeforeSelectTextView != null){
            beforeSelect = mContentLayout.indexOfChild(mBeforeSelectTextView);
        }
        if(onTabClickListener != null){
            // The click listener fires even when the already-selected tab is tapped again.
            onTabClickListener.onTabClicked(beforeSelect,selectPos);
        }
        // Tapping the selected tab ends here, so the change listener and the page switch are
        // skipped.
        if(selectPos == beforeSelect){
            return;
        }
        if(onTabChangeListener != null){
            onTabChangeListener.onTabChanged(beforeSelect,selectPos);
        }

        // With a pager, the pager's page-selected callback calls onPageSelected, which restyles
        // the tabs. Without a pager, onPagerChange is called directly.
        if(mViewPager != null){
            //切换ViewPager中显示
            mViewPager.setCurrentItem(selectPos,false);
        }else{
            onPagerChange(selectPos);
        }
        // Also resizes the clicked tab's text and the previous tab's text.
        onTabClick(selectPos);
    }

    /**
     * ViewPager 滑动到某一页,对应的TextView的状态切换
     * @param pos
     */
    public void onPagerChange(int pos){
        // currentPos is updated first because changeTextSize places the strip under currentPos
        // once the new size is set.
        currentPos = pos;
        // pos must be a valid child index.
        View currentView = mContentLayout.getChildAt(pos);
        // findViewById returns the child itself when its id is tv_tab, so the root of the item
        // layout needs that id to be styled.
        TextView selectTextView = currentView.findViewById(R.id.tv_tab);
        if(selectTextView != null){//排除自定义主动时,可以为空
            selectText(selectTextView,true, true);
        }
        //将前一项置为默认
        if(mBeforeSelectTextView != null && mBeforeSelectTextView != selectTextView){
            selectText(mBeforeSelectTextView,false, true);
        }
        if(onTabViewPagerChangeListener != null){
            // Listeners get the previous and new text views before mBeforeSelectTextView is replaced.
            // Either may be null.
            onTabViewPagerChangeListener.onTabViewChanged(mBeforeSelectTextView, selectTextView);
        }
        // Remembered for the next change and for onClick's previous index. It can be null for
        // custom tabs.
        mBeforeSelectTextView = selectTextView;
    }

    /**
     * 选中文字的Bold状态
     * @param textView
     * @param isSelect
     */
    public void selectText(TextView textView, boolean isSelect) {
        // Changes color, bold state and round background only, never the text size.
        selectText(textView,isSelect,false);
    }

    /**
     * 选中文字的Bold状态 和大小
     * @param textView
     * @param isSelect 是否选中
     * @param isAnimation 是否同时改变文字大小
     */
    public void selectText(TextView textView, boolean isSelect, boolean isAnimation){
        // Bold is toggled only when isViewPagerTextBold is set. Otherwise the paint's bold state
        // is left alone.
        if(isViewPagerTextBold){
            textView.getPaint().setFakeBoldText(isSelect);
        }
        int color = 0;
        if(isSelect){
            // In white mode the color is white whether or not the tab is selected.
            color = currentMode == 0 ? selectColor : getResources().getColor(R.color.white);
        }else{
            color = currentMode == 0 ? textColor: getResources().getColor(R.color.white);
        }
        textView.setTextColor(color);

        if(textView instanceof RoundTextView){
            ((RoundTextView) textView).setRoundBg(isSelect ? selectRoundBgColor : roundBgColor);
        }
        //选中项变大
        if(isAnimation){
            // Animates from the current size to the target. For example, 16 px to 20 px on
            // selection when isNeedAnim is on, otherwise it jumps straight to 20 px.
            changeTextSize(textView,textView.getTextSize(),isSelect ? text_select_size : text_normal_size);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again on reattach, which restores the broadcast that onDetachedFromWindow
        // removed.
        registerTextFontReceiver(getContext());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters on detach, so broadcasts stop reaching a view that is off screen.
        mLocalBroadcastManager.unregisterReceiver(receiver);
    }

    /**
     * 对标专题滑动到某一下标
     * @param ViewPagerPos
     * @param offset
     */
    public void setScrollPosition(int ViewPagerPos, float offset) {
        // Rounding the fractional position picks the nearer tab. For example, page 2 with offset
        // 0.6 rounds to 3, and with three tabs the method returns without scrolling.
        int roundedPosition = Math.round(ViewPagerPos + offset);
        if (roundedPosition < 0 || roundedPosition >= mContentLayout.getChildCount()) {
            return;
        }
        // Scrolls horizontally so the tab is centered, then moves the strip to the same fractional
        // position.
        scrollTo(calculateScrollXForTab(ViewPagerPos, offset), 0);
        mContentLayout.setIndicatorPositionFromTabPosition(ViewPagerPos,offset);
    }

    /**
     * 对标专题中 calculate the position
     * @param position
     * @param positionOffset
     * @return
     */
    private int calculateScrollXForTab(int position, float positionOffset) {
            // Centers the selected tab in the view and adds part of the distance to the next tab
            // according to positionOffset.
            View selectedChild = mContentLayout.getChildAt(position);
            View nextChild = position + 1 < mContentLayout.getChildCount() ? mContentLayout.getChildAt(position + 1) : null;
            int selectedWidth = selectedChild != null ? selectedChild.getWidth() : 0;
            int nextWidth = nextChild != null ? nextChild.getWidth() : 0;
            // For example, a tab with left 300 and width 100 in a 400 px view gives 300 + 50 - 200
            // = 150.
            int scrollBase = selectedChild.getLeft() + selectedWidth / 2 - getWidth() / 2;
            // With a next tab 120 wide and offset 0.5, (100 + 120) * 0.5 * 0.5 gives 55, for a
            // scroll of 205 in left-to-right layout.
            int scrollOffset = (int)((selectedWidth + nextWidth) * 0.5F * positionOffset);
            // Layout direction 0 is left-to-right. In right-to-left layout the offset is
            // subtracted instead.
            return ViewCompat.getLayoutDirection(this) == 0 ? scrollBase + scrollOffset : scrollBase - scrollOffset;

    }

    /**
     * Called when a tab is clicked: enlarges the clicked tab's text and restores the previous one
     * @param pos
     */
    public void onTabClick(final int pos){
        // Sets only the text sizes. Color and bold state are left to onPagerChange.
        View currentView = mContentLayout.getChildAt(pos);
        TextView selectTextView = currentView.findViewById(R.id.tv_tab);
        if(selectTextView != null){//排除自定义主动时,可以为空
            changeTextSize(selectTextView,selectTextView.getTextSize(),text_select_size);
        }
        //将前一项置为默认
        if(mBeforeSelectTextView != null && mBeforeSelectTextView != selectTextView){
            changeTextSize(mBeforeSelectTextView,mBeforeSelectTextView.getTextSize(),text_normal_size);
        }
    }

    /**
     * TextView变化的动画
     * @param view
     * @param start
     * @param end
     */
    private void changeTextSize(final TextView view, float start, final float end){
        // Sets the size at once when there is nothing to animate or animation is off, then places
        // the strip using the new width.
        if(start == end || !isNeedAnim){
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX,end);
            mContentLayout.setIndicatorPositionFromTabPosition(currentPos, 0);
        }else{
            // A 100 ms animation steps the pixel size from start to end.
            ValueAnimator anim = ValueAnimator.ofFloat(start,end).setDuration(100);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float size = (float) animation.getAnimatedValue();
                    view.setTextSize(TypedValue.COMPLEX_UNIT_PX,size);
                    // The strip is placed only when the animated value reaches the end size, so it
                    // is positioned from the tab's final width.
                    if(size == end){
                        mContentLayout.setIndicatorPositionFromTabPosition(currentPos, 0);
                    }
                }
            });
            anim.start();
        }

    }

    /**
     * 设置是否需要文字变化的动画
     * @param isNeed 默认为false
     */
    public void setNeedAnim(boolean isNeed){
        this.isNeedAnim = isNeed;
    }

    /**
     * 接收字体变换的回调
     * @param context
     */
    public void registerTextFontReceiver(Context context) {
        // The manager and the receiver are created on the first call and reused after that.
        if(mLocalBroadcastManager == null){
            mLocalBroadcastManager = LocalBroadcastManager.getInstance(context);
        }
        if(receiver == null){
            receiver = new FontBroadcastReceiver();
        }
        // Each call replaces the receiver's earlier registration. The filter is a field initializer,
        // so it is already set when the constructor calls this.
        mLocalBroadcastManager.unregisterReceiver(receiver);
        mLocalBroadcastManager.registerReceiver(receiver, mIntentFilter);
    }
    /**
     * Only broadcasts with this action reach FontBroadcastReceiver.
     */
    private final IntentFilter mIntentFilter = new IntentFilter("com.xsb.font.switch");

    /**
     * 设置置选择Tab
     * @param pos
     */
    public void setCurrentTab(final int pos) {
        // Posted so it runs after pending layout.
        post(new Runnable() {
            @Override
            public void run() {
                // onPagerChange updates currentPos and the styling first, then onTabClick applies
                // the text sizes.
                onPagerChange(pos);
                onTabClick(pos);
            }
        });
    }

    /**
     * 获取标题的容器
     * @return
     */
    public LinearLayout getContentLayout() {
        return mContentLayout;
    }

    /**
     * 初始化选中页
     *
     * @param position
     */
    public void defaultSelect(final int position) {
        // Skips the call when there is no content layout. Otherwise the selection is posted to the
        // content layout's queue.
        if (mContentLayout == null) {
            return;
        }
        // Applies color, bold and text size.
        mContentLayout.post(new Runnable() {
            @Override
            public void run() {
                onPagerChange(position);
            }
        });
    }

    /**
     * Holds the tab views, tracks where the strip sits as a fractional tab position, draws the
     * strip below the tabs, and in double-line mode places even-index children in a top row and
     * odd-index children in a second row.
     */
    public class LinearLayoutWithStrip extends LinearLayout {
        int mFirstLineLength, mSecondLineLength;
        int firstHeight, secondHeight, firstLeft, secondLeft;
        private final Paint mSelectedIndicatorPaint;

        /**
         * -1 means no tab is selected, so getChildAt returns null and no bounds are computed.
         */
        int mSelectedPosition = -1;
        float mSelectionOffset;
        /**
         * Default strip width and height in pixels. The constructor of the outer view replaces
         * both.
         */
        int width = 100;
        int height = 10;
        /**
         * -1 marks unset bounds, and draw skips the strip until real bounds are set.
         */
        private int mIndicatorLeft = -1;
        private int mIndicatorRight = -1;
        private ValueAnimator mIndicatorAnimator;
        RectF rectF = new RectF();
        int tabLayoutStripColor = Color.WHITE;
        boolean hasStrip = false;
        int marginBottom;
        /**
         * Vertical gap in pixels between the two rows in double-line mode.
         */
        int lineSpace = 10;
        boolean isDoubleLine;
        public int doubleMarginTop = 10;
        int itemPaddingRight;
        boolean xsb_viewTabLayoutHasStripWidthFixed;

        LinearLayoutWithStrip(Context context) {
            super(context);
            // A resource flag chooses between a fixed-width strip centered on the tab and a strip
            // inset from the tab's edges.
            xsb_viewTabLayoutHasStripWidthFixed = context.getResources().getBoolean(R.bool.xsb_viewTabLayoutHasStripWidthFixed);
            // LinearLayout skips drawing by default when it has no background. This makes draw run
            // so the strip is painted.
            setWillNotDraw(false);
            mSelectedIndicatorPaint = new Paint();
            // 15 dp in pixels, trimmed from the right edge of a fixed-width strip.
            itemPaddingRight = DensityUtil.dp2px(getContext(), 15);
        }

        /**
         * Stores the tab position and fraction, then recomputes the pixel bounds at once.
         */
        void setIndicatorPositionFromTabPosition(int position, float positionOffset) {
            if (mIndicatorAnimator != null && mIndicatorAnimator.isRunning()) {
                mIndicatorAnimator.cancel();
            }
            mSelectedPosition = position;
            mSelectionOffset = positionOffset;
            updateIndicatorPosition();
        }

        public void updateIndicatorPosition() {
            // Returns null when mSelectedPosition is -1 or past the last child.
            final View selectedTitle = getChildAt(mSelectedPosition);
            int left, right;

            if (selectedTitle != null) {
                // Calculate the indicator bounds
                left = selectedTitle.getLeft();
                if (mSelectionOffset > 0f && selectedTitle instanceof TextView) {
                    TextView textView = (TextView) selectedTitle;
                    // Shrinks the outgoing tab while scrolling. For example, with select 20 and
                    // normal 16 at offset 0.25, the size is 20 - 4 * 0.25 = 19.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_select_size -(text_select_size - text_normal_size) * mSelectionOffset);
                }
                right = selectedTitle.getRight();
                if (mSelectionOffset > 0f && mSelectedPosition < getChildCount() - 1) {
                    // Place the indicator partway between the tabs
                    View nextTitle = getChildAt(mSelectedPosition + 1);
                    if (nextTitle instanceof TextView) {
                        TextView textView = (TextView) nextTitle;
                        // Grows the incoming tab by the same amount, giving 16 + 1 = 17 in the
                        // same example.
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_normal_size  + (text_select_size - text_normal_size) * mSelectionOffset);
                    }
                    // Interpolates linearly between the two tabs. With left 0, a next tab at 100
                    // and offset 0.25, the left edge is 25.
                    left = (int) (mSelectionOffset * nextTitle.getLeft() +
                            (1.0f - mSelectionOffset) * left);
                    right = (int) (mSelectionOffset * nextTitle.getRight() +
                            (1.0f - mSelectionOffset) * right);
                }
            } else {
                // With no selected child, -1 is passed on, which leaves the previous bounds in
                // place.
                left = right = -1;
            }

            setIndicatorPosition(left, right);
        }


        void setIndicatorPosition(int left, int right) {
            // Ignores -1 values and unchanged bounds, so a redraw is requested only when the strip
            // actually moves.
            if (left != -1 && right != -1 && (left != mIndicatorLeft || right != mIndicatorRight)) {
                // If the indicator's left/right has changed, invalidate
                mIndicatorLeft = left;
                mIndicatorRight = right;
                // Requests the redraw on the next animation frame instead of at once.
                ViewCompat.postInvalidateOnAnimation(LinearLayoutWithStrip.this);
            }
        }

        public void setMarginBottom(int margin) {
            this.marginBottom = margin;
        }

        public void setHasStrip(boolean isHas) {
            this.hasStrip = isHas;
        }

        public void setTabLayoutStripColor(int color) {
            tabLayoutStripColor = color;
            mSelectedIndicatorPaint.setColor(tabLayoutStripColor);
        }

        public void setStripHeight(int height) {
            this.height = height;
        }

        public void setStripWidth(int width) {
            this.width = width;
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            // Draws only with valid bounds, when a strip is enabled, and never in double-line
            // mode.
            if (mIndicatorLeft >= 0 && mIndicatorRight > mIndicatorLeft && hasStrip && !isDoubleLine) {
                rectF.top = getHeight() - height - marginBottom;
                if (xsb_viewTabLayoutHasStripWidthFixed) {
                    // Centers a strip of fixed width. For bounds 0 to 200 with width 40, dif is
                    // 80, giving a left of 80 and a right of 120 minus itemPaddingRight.
                    int dif = (mIndicatorRight - mIndicatorLeft - width) / 2;
                    rectF.left = mIndicatorLeft + dif;
                    rectF.right = mIndicatorRight - dif - itemPaddingRight;
                } else {
                    // Otherwise the strip spans the tab, inset 15 px on the left and 15 px plus 15
                    // dp on the right.
                    rectF.left = mIndicatorLeft + 15;
                    rectF.right = mIndicatorRight - 15 - DensityUtil.dp2px(getContext(), 15);
                }
                rectF.bottom = getHeight() - marginBottom;
                // Rounded corners with a 5 px radius on both axes.
                canvas.drawRoundRect(rectF, 5, 5, mSelectedIndicatorPaint);
            }
        }

        /**
         * 是否开启双行布局
         *
         * @param isDoubleLine 是否为双行布局
         */
        public void setDoubleLine(boolean isDoubleLine) {
            this.isDoubleLine = isDoubleLine;
        }

        /**
         * 设置副标题距离上标题的距离
         * 默认10像素
         *
         * @param topDiff 距离上标题距离 单位px
         */
        public void setDoubleMarginTop(int topDiff) {
            this.doubleMarginTop = topDiff;
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            // Relies on firstHeight from the last double-line onMeasure to place the second row.
            if (isDoubleLine) {
                //Sub标题布局
                firstLeft = 0;
                secondLeft = 0;
                int childCount = getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View view = getChildAt(i);
                    // Even indices go left to right along the top row, offset down by
                    // doubleMarginTop.
                    if (i % 2 == 0) {
                        int measuredWidth = view.getMeasuredWidth();
                        int measuredHeight = view.getMeasuredHeight();
                        view.layout(firstLeft, doubleMarginTop, firstLeft + measuredWidth,
                                    doubleMarginTop + measuredHeight);
                        firstLeft += measuredWidth;
                    } else {
                        int measuredWidth = view.getMeasuredWidth();
                        int measuredHeight = view.getMeasuredHeight();
                        // Odd indices go in the second row, which starts below the tallest top-row
                        // child plus lineSpace.
                        view.layout(secondLeft, doubleMarginTop + firstHeight + lineSpace, secondLeft + measuredWidth,
                                    doubleMarginTop + firstHeight + lineSpace + measuredHeight);
                        secondLeft += measuredWidth;
                    }
                }
            } else {
                // Single-line mode uses the normal LinearLayout layout.
                super.onLayout(changed, l, t, r, b);
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (!isDoubleLine) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else {
                //Sub标题布局
                mFirstLineLength = 0;
                mSecondLineLength = 0;
                firstHeight = 0;
                secondHeight = 0;
                for (int i = 0, count = getChildCount(); i < count; i++) {
                    View view = getChildAt(i);
                    final LayoutParams lp = (LayoutParams) view.getLayoutParams();
                    if (i % 2 == 0) {
                        // A child's margins are added to its row's used width before it is
                        // measured, so the child gets only the width that remains.
                        mFirstLineLength += lp.leftMargin + lp.rightMargin;
                        measureChildWithMargins(view, widthMeasureSpec, mFirstLineLength, heightMeasureSpec, 0);
                        int measuredWidth = view.getMeasuredWidth();
                        int measuredHeight = view.getMeasuredHeight();
                        firstHeight = Math.max(firstHeight, measuredHeight);
                        mFirstLineLength += measuredWidth;
                    } else {
                        mSecondLineLength += lp.leftMargin + lp.rightMargin;
                        measureChildWithMargins(view, widthMeasureSpec, mSecondLineLength, heightMeasureSpec, 0);
                        int measuredWidth = view.getMeasuredWidth();
                        int measuredHeight = view.getMeasuredHeight();
                        secondHeight = Math.max(secondHeight, measuredHeight);
                        mSecondLineLength += measuredWidth;
                    }
                }

                // The width is the longer row. For children 50, 60 and 70 wide with no margins,
                // the top row is 120 and the second row is 60, so the width is 120. The height
                // adds both row heights, lineSpace and doubleMarginTop.
                setMeasuredDimension(Math.max(mFirstLineLength, mSecondLineLength),
                        firstHeight + secondHeight + lineSpace + doubleMarginTop);
            }
        }
    }

    /**
     * Returns the currently selected tab's text view, or null when there is none or a custom tab
     * is selected.
     */
    public TextView getBeforeSelectTextView() {
        return this.mBeforeSelectTextView;
    }

    /**
     * 设置切换监听器
     *
     * @param l
     */
    public void setOnTabChangeListener(OnTabChangeListener l) {
        this.onTabChangeListener = l;
    }

    /**
     * 设置Tab状态切换监听器
     *
     * @param l
     */
    public void setOnTabViewPagerChangeListener(OnTabViewPagerChangeListener l) {
        this.onTabViewPagerChangeListener = l;
    }

    /**
     * 设置自定义Tab的适配器
     *
     * @param adapter
     */
    public void setTabAdapter(@Nullable TabAdapter adapter) {
        this.mTabAdapter = adapter;
        // The tab adapter also serves as the pager adapter, so its count and titles drive the
        // tabs. Passing null clears both and empties the row.
        setPagerAdapter(adapter);
    }

    /**
     * 关联ViewPager
     *
     * @param viewPager
     */
    public void setupWithViewPager(@Nullable ViewPager viewPager) {
        // A null pager is ignored, and any pager already attached stays attached.
        if (viewPager == null) {
            return;
        }
        ViewPager previousPager = mViewPager;
        this.mViewPager = viewPager;
        PagerAdapter adapter = viewPager.getAdapter();
        // A pager with no adapter keeps whatever tabs are already shown.
        if (adapter != null) {
            setPagerAdapter(adapter);
        }
        // The single listener is removed from the previous pager before being added again, so the
        // previous pager stops driving the tabs and repeated setup never attaches it twice.
        if (mCurrentPagerListener != null) {
            previousPager.removeOnPageChangeListener(mCurrentPagerListener);
        } else {
            // The listener is created on the first setup only and is reused for later pagers.
            mCurrentPagerListener = new TabLayoutOnPageChangeListener(this);
        }
        // Clears any scroll state recorded from a previous pager.
        mCurrentPagerListener.reset();
        viewPager.addOnPageChangeListener(mCurrentPagerListener);
    }

    public void updateIndicatorPosition(){
        mContentLayout.updateIndicatorPosition();
    }

    /**
     * Callback interface invoked when the selected tab changes.
     */
    public interface OnTabChangeListener {
        /**
         * @param bPosition tab position that was selected
         * @param aPosition tab position that after selected
         */
        void onTabChanged(int bPosition, int aPosition);
    }

    /**
     * Receives the previously selected and newly selected tab views after each change. Either one
     * may be null.
     */
    public interface OnTabViewPagerChangeListener{
       void onTabViewChanged(View before, View after);
    }

    /**
     * Add a {@link OnTabClickListener} that will be invoked when the on Tab is clicked.
     *
     * @param listener listener to add.
     */
    public void setOnTabClickListener(OnTabClickListener listener) {
        onTabClickListener = listener;
    }

    /**
     * Receives the previous and clicked tab indexes on every click, including a repeat click on
     * the selected tab.
     */
    public interface OnTabClickListener {
        void onTabClicked(int old, int current);
    }

    /**
     * tab 点击拦截监听
     */
    OnTabClickInterceptListener onTabClickInterceptListener;

    public void setOnTabClickInterceptListener(OnTabClickInterceptListener onTabClickInterceptListener) {
        this.onTabClickInterceptListener = onTabClickInterceptListener;
    }

    /**
     * Returning true makes onClick ignore the click completely.
     */
    public interface OnTabClickInterceptListener {
        boolean shouldInterceptClick();
    }

    /**
     * Forwards pager scroll offsets to setScrollPosition and page selection to onPageSelected, and
     * records the last two scroll states.
     */
    public static class TabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener{
        /** Previous scroll state */
        private int previousScrollState;
        /** Current scroll state */
        private int scrollState;

        /** Weak reference to the tab layout */
        private final WeakReference<ViewPagerTabLayout> layoutRef;

        public TabLayoutOnPageChangeListener(ViewPagerTabLayout layout) {
            // A weak reference does not keep the layout reachable, so callbacks are skipped once
            // it has been collected.
            layoutRef = new WeakReference<>(layout);
        }

        void reset(){
            scrollState = ViewPager.SCROLL_STATE_IDLE;
            previousScrollState = ViewPager.SCROLL_STATE_IDLE;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            previousScrollState = scrollState;
            scrollState = state;
        }

        @Override public void onPageScrolled(int position, float positionOffset,
                                             int positionOffsetPixels) {
            ViewPagerTabLayout tabLayout = layoutRef.get();
            if (tabLayout != null) {
                // Called continuously while the pager moves, so the tabs scroll and the strip
                // slides along with the drag.
                tabLayout.setScrollPosition(position,positionOffset);
            }
        }

        @Override public void onPageSelected(int position) {
            ViewPagerTabLayout tabLayout = layoutRef.get();
            if (tabLayout != null) {
                // Restyles the tabs for the newly selected page.
                tabLayout.onPageSelected(position);
            }
        }
    }

    public void onPageSelected(int position) {
        // Delegates to onPagerChange, which does the restyling and notifies listeners.
        onPagerChange(position);
    }

    /**
     * A PagerAdapter that can also supply custom tab views to addAllTab.
     */
    public static abstract  class TabAdapter extends PagerAdapter{

        /**
         * Returning null makes addAllTab inflate the default itemLayout TextView for that
         * position.
         */
        public View getTabView(ViewGroup parent,int position){
            return  null;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return false;
        }
    }
}
