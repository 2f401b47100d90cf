/*
 * Checks XRecyclerView with a MultiTypeAdapter that reports one header row. The first child is a
 * zero-height header and data rows follow it, so with two items the last row sits at adapter
 * position 2, which equals the adapter's item count. Taps on member_sign_date record the bound
 * item's data with the position the listener receives; after a second adapter replaces the first,
 * the tapped holder must report the new adapter's item.
 */
package com.pribevan.view.xrecyclerview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mandy.recyclerview.adapter.DataSource;
import com.mandy.recyclerview.adapter.MultiTypeAdapter;
import com.mandy.recyclerview.bean.MultiTypeItem;
import com.mandy.recyclerview.viewholder.ViewHolderForRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import pribevan.com.xsb_vip.R;

/**
 * XRecyclerView with a MultiTypeAdapter whose header count is 1, as the member centre sets it up.
 */
@RunWith(RobolectricTestRunner.class)
public class XRecyclerViewTest {
    /**
     * Collects "data@position" strings from every click listener, shared by both adapters built in
     * the test.
     */
    private final List<String> taps = new ArrayList<>();

    /**
     * Data rows sit behind an empty header row (the last one's adapter position is the adapter's
     * item count), and a tap reports the item the holder shows at that moment, also after a
     * reload has handed the holders to a new adapter.
     */
    @Test
    public void rowsSitBehindTheHeaderAndTapsGetTheCurrentItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XRecyclerView list = new XRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        MultiTypeAdapter first = adapter("a", "b");
        list.setAdapter(first, false);
        // An exact 480 x 800 measure and layout makes the list create and bind its row views.
        layout(list);
        // Child 0 is the header row, and it takes no height.
        assertEquals(0, list.getChildAt(0).getHeight());
        // Adapter positions run header 0, "a" 1, "b" 2.
        ViewHolderForRecyclerView last = (ViewHolderForRecyclerView) list.findViewHolderForAdapterPosition(2);
        // getItemCount() is 2 here, and the header shifts the last row down by one, so the two
        // numbers match.
        assertEquals(first.getItemCount(), last.getAdapterPosition());
        last.getView(R.id.member_sign_date).performClick();

        // With three items, the holder at adapter position 2 now shows "d".
        list.setAdapter(adapter("c", "d", "e"), false);
        layout(list);
        ((ViewHolderForRecyclerView) list.findViewHolderForAdapterPosition(2)).getView(R.id.member_sign_date).performClick();
        // Both taps report index 1, the data index behind the header, and the second reports the
        // new adapter's item rather than the old one.
        assertEquals("[b@1, d@1]", taps.toString());
    }

    private MultiTypeAdapter adapter(String... names) {
        DataSource source = new DataSource.AdapterConfig().build();
        for (String name : names) {
            // Every item uses the member_item_sign layout with its name as data.
            source.add(new MultiTypeItem(R.layout.member_item_sign, name));
        }
        return new MultiTypeAdapter(source) {
            @Override
            protected int getHeaderCount() {
                return 1;
            }

            @Override
            protected void onBindData(ViewHolderForRecyclerView holder, MultiTypeItem item, int itemViewType, int position) {
                // The bound name is written into member_sign_date, the view the listener watches.
                holder.setText(R.id.member_sign_date, (String) item.getData());
            }

            @Override
            protected void onViewHolderCreated(ViewHolderForRecyclerView holder, ViewGroup viewGroup, int viewType) {
                // The listener is attached once per created holder; the item it receives is the
                // one the holder shows at tap time.
                holder.setOnClickListener(R.id.member_sign_date, new ViewHolderForRecyclerView.OnClickListener() {
                    @Override
                    public void onClick(View v, MultiTypeItem item, int position) {
                        taps.add(item.getData() + "@" + position);
                    }
                });
            }
        };
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }
}
