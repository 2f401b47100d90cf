package com.pribevan.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager for banners.
 */
public class MyViewPager extends ViewPager {
    boolean canLoop;

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Marks the pager as looping; the adapter's count is what makes its pages wrap round.
     */
    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    /**
     * Shows page pos at once, without scrolling.
     */
    public void setCurrentPos(int pos) {
        setCurrentItem(pos, false);
    }
}
