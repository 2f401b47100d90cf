/*
 * Tests BannerViewHolder and AdBannerViewHolder on item views inflated into a FrameLayout of a
 * live activity. Each image is a single-colour PNG written to a temporary folder, so a page is
 * identified by reading one pixel of its decoded bitmap. The looping test steps the pager forward
 * from item 300 and checks the label, image and opened link of each page, then installs an
 * inside-click listener that takes the tap instead of opening a link. A single banner must neither
 * loop nor show a label, and a poster sets the item's height from its image's aspect ratio. Glide
 * loads in the background, so images are awaited through MainLooper, and Glide.tearDown runs after
 * each test.
 */
package com.torsadex.widgetadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pribevan.testing.MainLooper;
import com.pribevan.view.MyViewPager;
import com.torsadex.widgetadapter.bean.LinkBean;
import com.torsadex.widgetadapter.bean.PosterBean;
import com.torsadex.widgetadapter.bean.TorsaDexBaseBanner;
import com.torsadex.widgetadapter.bean.TorsaDexBaseItemBean;
import com.torsadex.widgetadapter.viewholder.AdBannerViewHolder;
import com.torsadex.widgetadapter.viewholder.BannerViewHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
// Real bitmaps, so each page's image can be told by its colour.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BannerViewHoldersTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Activity activity;
    private FrameLayout parent;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // parent plays the role of the list that item views are added to.
        parent = new FrameLayout(activity);
        activity.setContentView(parent);
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void bannersLoopWithLabelsAndOpenTheirLinks() throws Exception {
        // Three opaque colours, one per banner, so pixels read back with alpha 0xFF.
        int[] colours = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF};
        // The first link names a type and an id, the second only a URL, the third another type and
        // an id.
        List<TorsaDexBaseBanner> banners = List.of(banner(colours[0], link("course", "12", null)),
                banner(colours[1], link(null, null, "https://example.com/a")),
                banner(colours[2], link("classroom", "7", null)));
        BannerViewHolder holder = bind(banners);
        MyViewPager pager = holder.itemView.findViewById(R.id.mvp_banner);
        // The width passed to the holder (320) becomes the item's layout width.
        assertEquals(320, holder.itemView.getLayoutParams().width);

        // Four steps over three banners: the fourth label shows the pager wrapping back to the
        // first.
        String[] labels = {"1/3", "2/3", "3/3", "1/3"};
        String[] opened = {"xsb://family_education/course_detail?id=12", "https://example.com/a",
                "xsb://family_education/class_detail?id=7"};
        for (int i = 0; i < labels.length; i++) {
            // The pager starts at item 300, which shows banner 0, so item 300 + i shows banner i %
            // 3.
            assertEquals(300 + i, pager.getCurrentItem());
            View page = currentPage(pager);
            assertEquals(labels[i], ((TextView) page.findViewById(R.id.tv_position)).getText().toString());
            ImageView image = page.findViewById(R.id.img_banner);
            MainLooper.idleUntil(() -> image.getDrawable() instanceof BitmapDrawable);
            // Pixel (5, 5) lies inside the 10 x 10 image; at i = 3 it again equals colours[0].
            assertEquals(colours[i % 3], ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(5, 5));
            page.performClick();
            // getNextStartedActivity removes the intent it returns, so each step sees only its own
            // click.
            assertEquals(opened[i % 3], shadowOf(activity).getNextStartedActivity().getDataString());
            // false skips smooth scrolling, so a 50 ms idle is enough to settle the new page.
            pager.setCurrentItem(pager.getCurrentItem() + 1, false);
            idle();
        }

        List<Object> taken = new ArrayList<>();
        // Each add returns true, so the lambda returns true after recording the banner and then
        // its position.
        holder.setInsideClickListener((view, banner, position) -> taken.add(banner) && taken.add(position));
        currentPage(pager).performClick();
        // After the loop the pager is on item 304, which shows banner 1; the listener receives it
        // with position 1 and no activity starts.
        assertEquals(List.of(banners.get(1), 1), taken);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void oneBannerHasNoLabelAndDoesNotLoop() throws Exception {
        MyViewPager pager = bind(List.of(banner(0xFF000000, null)))
                .itemView.findViewById(R.id.mvp_banner);
        // Asking for item 1 leaves the pager on 0 with one child, so a single banner gets no extra
        // looping pages.
        pager.setCurrentItem(1, false);
        idle();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(1, pager.getChildCount());
        // A single banner hides the position label entirely.
        assertEquals(View.GONE, currentPage(pager).findViewById(R.id.tv_position).getVisibility());
    }

    @Test
    public void posterSizesTheItemToItsImageAndOpensItsLink() throws Exception {
        View itemView = item(R.layout.widget_adapter_item_ad);
        AdBannerViewHolder holder = new AdBannerViewHolder(itemView, 300);
        TorsaDexBaseItemBean data = new TorsaDexBaseItemBean();
        data.posterBean = new PosterBean();
        data.posterBean.image = new PosterBean.Image();
        // A 200 x 80 black image.
        data.posterBean.image.uri = png(200, 80, 0xFF000000);
        data.posterBean.link = link(null, null, "https://example.com/poster");
        holder.bindData(data, 0);
        // 200x80 at width 300.
        MainLooper.idleUntil(() -> itemView.getLayoutParams().height == 120);
        assertEquals(300, itemView.getLayoutParams().width);
        ImageView image = itemView.findViewById(R.id.img_ad);
        MainLooper.idleUntil(() -> image.getDrawable() instanceof BitmapDrawable);

        // The click opens the poster link's URL.
        itemView.performClick();
        assertEquals("https://example.com/poster",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    private BannerViewHolder bind(List<TorsaDexBaseBanner> banners) {
        BannerViewHolder holder = new BannerViewHolder(item(R.layout.widget_adapter_item_banner), 320);
        TorsaDexBaseItemBean data = new TorsaDexBaseItemBean();
        data.bannerData = banners;
        holder.bindData(data, 0);
        // Idling lets the pager create and lay out its pages before the test reads them.
        idle();
        return holder;
    }

    /** Inflates an item layout into the parent, as a RecyclerView adapter does. */
    private View item(int layout) {
        // Inflating with the parent but not attaching gives FrameLayout params, which addView then
        // uses.
        View itemView = LayoutInflater.from(activity).inflate(layout, parent, false);
        parent.addView(itemView);
        return itemView;
    }

    /** The page the pager shows: the child at its scroll position. */
    private static View currentPage(ViewGroup pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // ViewPager lays pages side by side, so the shown page starts at the current scroll
            // offset.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page at " + pager.getScrollX());
    }

    /** Writes a PNG file of one colour. */
    private String png(int width, int height, int colour) throws Exception {
        // TYPE_INT_RGB keeps no alpha, so the written PNG is opaque.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, colour);
        // The scan size equals the width, so pixels are read row by row without gaps.
        image.setRGB(0, 0, width, height, pixels, 0, width);
        File file = folder.newFile();
        ImageIO.write(image, "png", file);
        return file.getAbsolutePath();
    }

    private TorsaDexBaseBanner banner(int colour, LinkBean link) throws Exception {
        TorsaDexBaseBanner banner = new TorsaDexBaseBanner();
        banner.image = new PosterBean.Image();
        // A 10 x 10 image in the banner's colour.
        banner.image.uri = png(10, 10, colour);
        banner.link = link;
        return banner;
    }

    private static LinkBean link(String type, String id, String url) {
        LinkBean link = new LinkBean();
        link.type = type;
        link.url = url;
        // target_bean is set only when an id is given, so the URL-only link has none.
        if (id != null) {
            link.target_bean = new LinkBean.TargetBean();
            link.target_bean.id = id;
        }
        return link;
    }

    private static void idle() {
        // 50 ms of fake time is enough to settle a non-smooth page change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
