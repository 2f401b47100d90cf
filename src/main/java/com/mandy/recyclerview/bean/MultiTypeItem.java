package com.mandy.recyclerview.bean;

/**
 * One list item: the layout that shows it (also its view type) and its data.
 */
public class MultiTypeItem {
    private final int layout;
    private final Object data;

    public MultiTypeItem(int layout, Object data) {
        this.layout = layout;
        this.data = data;
    }

    public int getLayout() {
        return layout;
    }

    public Object getData() {
        return data;
    }
}
