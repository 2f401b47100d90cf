package com.pribevan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * A PagerAdapter that inflates one layout per page and fills it from a list. A subclass may
 * report a larger count to loop: page p shows item p % size.
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter {
    protected List<T> data;
    private final int layout;

    public BasePagerAdapter(List<T> data, int layout) {
        this.data = data;
        this.layout = layout;
    }

    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = LayoutInflater.from(container.getContext()).inflate(layout, container, false);
        int index = position % data.size();
        initViewData(itemView, data.get(index), index);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Fills a page's view with item, which is data.get(position).
     */
    protected abstract void initViewData(View itemView, T item, int position);
}
