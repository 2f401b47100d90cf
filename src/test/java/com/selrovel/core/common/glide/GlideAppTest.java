/*
 * Tests the GlideApp entry point: it hands out GlideRequests, file paths load into image views
 * with placeholder and error drawables, and the disk cache directory is created under the external
 * cache dir. A further test builds a request with each named GlideRequest setter and compares its
 * RequestOptions with those from the matching plain RequestOptions call. Loads finish on
 * background threads and hand results to the main looper, so the tests poll with
 * MainLooper.idleUntil. GlideApp.tearDown runs after each test, so every test starts with a new
 * Glide instance.
 */
package com.selrovel.core.common.glide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;
import com.pribevan.testing.MainLooper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class GlideAppTest {
    /**
     * A new activity per test instance, since the field initialiser runs for each test.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void tearDown() {
        GlideApp.tearDown();
    }

    /** The registered app module hands out GlideRequests, and a file path loads into a view. */
    @Test
    public void loadsFileIntoViewWithPlaceholderAndError() throws Exception {
        // An 8 x 6 PNG written to the cache dir; only its decode into a BitmapDrawable is checked.
        File png = new File(activity.getCacheDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView view = sizedView();
        assertTrue(GlideApp.with(activity) instanceof GlideRequests);

        // White and black colour resources inflate to ColorDrawables, which color() can read.
        GlideApp.with(view).load(png.getPath()).placeholderRes(android.R.color.white)
                .errorRes(android.R.color.black).into(view);
        // The placeholder is set synchronously when into() starts, before the load completes.
        assertEquals(Color.WHITE, color(view.getDrawable()));
        // The decoded bitmap replaces the placeholder once the background load posts its result.
        MainLooper.idleUntil(() -> view.getDrawable() instanceof BitmapDrawable);

        ImageView missing = sizedView();
        // No file exists at this path, so the load fails and the black error drawable appears.
        GlideApp.with(missing).load(new File(activity.getCacheDir(), "none.png").getPath())
                .placeholderRes(android.R.color.white).errorRes(android.R.color.black).into(missing);
        MainLooper.idleUntil(() -> color(missing.getDrawable()) == Color.BLACK);
    }

    /** CoreAppGlideModule's disk cache prefers external storage. */
    @Test
    public void diskCacheLivesInExternalCacheDir() {
        ImageView view = sizedView();
        // Even a failing load goes through the disk cache, which creates its directory under the
        // name Glide uses by default.
        GlideApp.with(view).load("/no/such.png").into(view);
        String dir = "image_manager_disk_cache";
        MainLooper.idleUntil(() -> new File(activity.getExternalCacheDir(), dir).isDirectory());
        // The directory must not appear in the internal cache dir.
        assertFalse(new File(activity.getCacheDir(), dir).exists());
    }

    /** Each named GlideRequest setter puts its own option into the request's options. */
    @Test
    public void settersApplyTheirOwnOption() throws Exception {
        GlideRequests glide = GlideApp.with(sizedView());
        // The path is never loaded; the requests are built only to inspect their options.
        String p = "x.png";
        // RequestOptions equality compares the stored options, so equal objects mean the setter
        // applied exactly that option.
        same(new RequestOptions().placeholder(1), glide.load(p).placeholderRes(1));
        Drawable d = new ColorDrawable();
        same(new RequestOptions().placeholder(d), glide.load(p).placeholderDrawable(d));
        same(new RequestOptions().error(2), glide.load(p).errorRes(2));
        same(new RequestOptions().fallback(3), glide.load(p).fallbackRes(3));
        same(new RequestOptions().fitCenter(), glide.load(p).fitCenter());
        same(new RequestOptions().centerInside(), glide.load(p).centerInside());
        same(new RequestOptions().optionalFitCenter(), glide.load(p).optionalFitCenter());
        same(new RequestOptions().optionalCenterInside(), glide.load(p).optionalCenterInside());
        // optionalTransform is expected to equal optionalCenterCrop.
        same(new RequestOptions().optionalCenterCrop(), glide.load(p).optionalTransform());
        same(new RequestOptions().dontTransform(), glide.load(p).dontTransform());
        same(new RequestOptions().dontAnimate(), glide.load(p).dontAnimate());
        // timeoutMs and timeout both map to the same timeout(7).
        same(new RequestOptions().timeout(7), glide.load(p).timeoutMs(7));
        same(new RequestOptions().timeout(7), glide.load(p).timeout(7));
        same(new RequestOptions().skipMemoryCache(true), glide.load(p).skipMemoryCache(true));
        same(new RequestOptions().override(4, 5), glide.load(p).overrideSize(4, 5));
        // allowHardware(false) is expected to set Downsampler.ALLOW_HARDWARE_CONFIG to false.
        same(new RequestOptions().set(Downsampler.ALLOW_HARDWARE_CONFIG, false), glide.load(p).allowHardware(false));
        // dontTransition(true) is expected to set GifOptions.DISABLE_ANIMATION to true.
        same(new RequestOptions().set(GifOptions.DISABLE_ANIMATION, true), glide.load(p).dontTransition(true));
    }

    private static void same(RequestOptions expected, RequestBuilder<?> request) throws Exception {
        // The builder's options are read through reflection on RequestBuilder's requestOptions
        // field.
        Field field = RequestBuilder.class.getDeclaredField("requestOptions");
        field.setAccessible(true);
        assertEquals(expected, field.get(request));
    }

    private ImageView sizedView() {
        ImageView view = new ImageView(activity);
        // Fixed 40 x 40 layout params give Glide a target size without the view ever being laid
        // out.
        view.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
        return view;
    }

    private static int color(Drawable drawable) {
        // Returns 0 for null and for any drawable that is not a ColorDrawable.
        return drawable instanceof ColorDrawable ? ((ColorDrawable) drawable).getColor() : 0;
    }
}
