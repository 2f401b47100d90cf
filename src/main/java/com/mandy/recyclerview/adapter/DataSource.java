/*
 * Keeps list items in insertion order in an ArrayList, added one at a time and read by index.
 */
package com.mandy.recyclerview.adapter;

import com.mandy.recyclerview.bean.MultiTypeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of a MultiTypeAdapter, in order.
 */
public class DataSource {
    private final List<MultiTypeItem> items = new ArrayList<>();

    /**
     * Private, so instances come only from AdapterConfig.build().
     */
    private DataSource() {
    }

    public void add(MultiTypeItem item) {
        items.add(item);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public int size() {
        return items.size();
    }

    /**
     * A position outside 0 to size() minus 1 throws IndexOutOfBoundsException.
     */
    public MultiTypeItem get(int position) {
        return items.get(position);
    }

    /**
     * Builds an empty DataSource.
     */
    public static class AdapterConfig {
        public DataSource build() {
            return new DataSource();
        }
    }
}
