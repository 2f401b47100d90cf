/*
 * Exercises ViewPagerTabLayout bound to a three-page ViewPager inside a Robolectric activity. The
 * tests cover tab taps, direct paging, white and default modes, custom tab views from a
 * TabAdapter, the font-switch broadcast, and receiver registration across detach and attach. setUp
 * builds a fresh layout whose click and change listeners append to events, so tests can compare
 * the exact order of callbacks. A selected tab is checked as red, fake-bold and 18 px; an
 * unselected one as NORMAL grey, not bold and 15 px. Reflection reads two private values: the
 * strip's indicator left edge and LocalBroadcastManager's receiver map.
 */
package com.pribevan.view.tablayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.view.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
// Real paint, so fake bold text shows.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewPagerTabLayoutTest {
    /**
     * Expected unselected text colour, opaque grey; only the selected red is passed in through the
     * attribute set, so this value comes from the widget's resources.
     */
    private static final int NORMAL = 0xFF999999;
    private Activity activity;
    private ViewPagerTabLayout tabs;
    private ViewPager pager;
    /**
     * Holds "click old>current" and "change before>after" strings in call order; JUnit makes a new
     * test instance per test, so the list starts empty each time.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so views added later are
        // attached to a live window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        tabs = newTabLayout();
        pager = new ViewPager(activity);
        pager.setAdapter(new Pages("News", "Video", "Live"));
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // -1 is MATCH_PARENT; the fixed heights of 60 and 300 px give the strip and the pager real
        // bounds when laid out.
        root.addView(tabs, new LinearLayout.LayoutParams(-1, 60));
        root.addView(pager, new LinearLayout.LayoutParams(-1, 300));
        activity.setContentView(root);
        // Binding follows setContentView, so the three tabs are built from the adapter's titles
        // while the layout is attached.
        tabs.setupWithViewPager(pager);
        // Advancing the fake clock 600 ms lets posted layout work and indicator movement finish
        // before each test starts.
        idle(600);
    }

    /** Selected colour from an attribute, the rest from the widget's resources. */
    private ViewPagerTabLayout newTabLayout() {
        // The attribute set carries only the selected text colour, #FF0000, which the assertions
        // read as Color.RED.
        ViewPagerTabLayout layout = new ViewPagerTabLayout(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tabLayout_text_selector_color, "#FF0000").build());
        layout.setOnTabClickListener((old, current) -> events.add("click " + old + ">" + current));
        layout.setOnTabChangeListener((before, after) -> events.add("change " + before + ">" + after));
        return layout;
    }

    @Test
    public void tappingATabSwitchesPageRestylesAndNotifies() {
        // Three pages give three tab children, in title order.
        assertEquals(3, tabs.getContentLayout().getChildCount());
        assertEquals("Video", tab(1).getText().toString());
        assertStyle(0, true);
        assertStyle(1, false);

        // A tap from tab 0 to tab 2 moves the pager and fires the click listener before the change
        // listener.
        tab(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertStyle(2, true);
        assertStyle(0, false);
        assertEquals(List.of("click 0>2", "change 0>2"), events);

        // Tapping the selected tab is only a click.
        tab(2).performClick();
        // Re-tapping tab 2 adds only a click event, so the list now holds three entries.
        assertEquals("click 2>2", events.get(2));
        // Selecting the selected tab again keeps it selected.
        tabs.defaultSelect(2);
        // idle(0) runs only work already due, without moving the clock.
        idle(0);
        assertStyle(2, true);

        // An interceptor returning true swallows the tap: the pager stays on 2 and no event is
        // added, so the count stays at 3.
        tabs.setOnTabClickInterceptListener(() -> true);
        tab(1).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(3, events.size());
    }

    @Test
    public void pagingAndModesRecolourTabs() {
        // Paging the ViewPager directly restyles the tabs but fires neither listener, so events
        // stays empty.
        pager.setCurrentItem(1);
        idle(0);
        assertStyle(1, true);
        assertStyle(0, false);
        assertTrue(events.isEmpty());

        // White mode paints all three tabs white; setDefaultMode then restores red for selected
        // tab 1 and grey for the rest.
        tabs.setWhiteMode();
        for (int i = 0; i < 3; i++) {
            assertEquals(Color.WHITE, tab(i).getCurrentTextColor());
        }
        tabs.setDefaultMode();
        assertEquals(Color.RED, tab(1).getCurrentTextColor());
        assertEquals(NORMAL, tab(2).getCurrentTextColor());
    }

    @Test
    public void tabAdapterTabsAreUsedAndTappable() {
        List<View> made = new ArrayList<>();
        // A second layout, never attached or bound to a pager, with the same listeners writing to
        // events.
        ViewPagerTabLayout custom = newTabLayout();
        // Each custom tab carries a TextView with id tv_tab, the view the layout restyles when its
        // tab is selected.
        custom.setTabAdapter(new ViewPagerTabLayout.TabAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public View getTabView(ViewGroup parent, int position) {
                FrameLayout tab = new FrameLayout(activity);
                TextView text = new TextView(activity);
                text.setId(R.id.tv_tab);
                tab.addView(text);
                made.add(tab);
                return tab;
            }
        });
        assertEquals(2, custom.getContentLayout().getChildCount());
        // The view the adapter returned is placed directly in the content layout.
        assertSame(made.get(1), custom.getContentLayout().getChildAt(1));

        // Selecting the second custom tab turns its inner text red at 18 px and logs 0>1, even
        // though no pager is bound.
        made.get(1).performClick();
        TextView inner = made.get(1).findViewById(R.id.tv_tab);
        assertEquals(Color.RED, inner.getCurrentTextColor());
        assertEquals(18f, inner.getTextSize(), 0.01f);
        assertEquals(List.of("click 0>1", "change 0>1"), events);
    }

    @Test
    public void fontSwitchReplacesTheIndicator() throws Exception {
        tab(1).performClick();
        // 600 ms lets the indicator reach tab 1 before the fonts change.
        idle(600);
        // A bigger font widens the tabs; the broadcast moves the strip to the new bounds.
        for (int i = 0; i < 3; i++) {
            tab(i).setTextSize(30);
        }
        idle(100);
        // After relayout the tabs have moved but the indicator has not, so its left edge no longer
        // matches tab 1.
        assertTrue(indicatorLeft() != tab(1).getLeft());
        // This is the action the layout's receiver listens for; after 600 ms the indicator's left
        // edge equals tab 1's new left.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.xsb.font.switch"));
        idle(600);
        assertEquals(tab(1).getLeft(), indicatorLeft());
    }

    /** Detached, the layout is out of the broadcast manager; attached again, it is back once. */
    @Test
    public void detachingReleasesTheFontReceiverAndAttachingRestoresIt() throws Exception {
        ViewGroup root = (ViewGroup) tabs.getParent();
        // Removing the view detaches it from the window, which unregisters the receiver.
        root.removeView(tabs);
        assertFalse(fontReceivers().containsKey(tabs.receiver));
        root.addView(tabs, 0);
        // One registration record after re-attaching means the receiver was registered once, not
        // added a second time.
        assertEquals(1, fontReceivers().get(tabs.receiver).size());
    }

    private Map<?, List<?>> fontReceivers() throws Exception {
        // mReceivers maps each registered receiver to its list of registration records.
        java.lang.reflect.Field receivers = LocalBroadcastManager.class.getDeclaredField("mReceivers");
        receivers.setAccessible(true);
        return (Map<?, List<?>>) receivers.get(LocalBroadcastManager.getInstance(activity));
    }

    private int indicatorLeft() throws Exception {
        // mIndicatorLeft is the strip's private x position of the indicator's left edge.
        java.lang.reflect.Field left = ViewPagerTabLayout.LinearLayoutWithStrip.class
                .getDeclaredField("mIndicatorLeft");
        left.setAccessible(true);
        return left.getInt(tabs.getContentLayout());
    }

    private void assertStyle(int i, boolean selected) {
        TextView tab = tab(i);
        // Colour, bold and size are checked together for the tab at index i.
        assertEquals(selected ? Color.RED : NORMAL, tab.getCurrentTextColor());
        assertEquals(selected, tab.getPaint().isFakeBoldText());
        assertEquals(selected ? 18f : 15f, tab.getTextSize(), 0.01f);
    }

    private TextView tab(int i) {
        // Tabs built from page titles are plain TextViews, so the cast holds for the default tabs.
        return (TextView) tabs.getContentLayout().getChildAt(i);
    }

    private static void idle(long millis) {
        // idleFor moves the looper's fake clock forward and runs every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Pages with titles; each page is an empty text view. */
    private static class Pages extends BasePagerAdapter<String> {
        Pages(String... titles) {
            // The titles become the adapter's data list and simple_list_item_1 the page layout.
            super(Arrays.asList(titles), android.R.layout.simple_list_item_1);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // data is the list handed to the superclass, so tab texts equal the titles.
            return data.get(position);
        }

        /**
         * Pages need no content for these tests.
         */
        @Override
        protected void initViewData(View itemView, String item, int position) {
        }
    }
}
