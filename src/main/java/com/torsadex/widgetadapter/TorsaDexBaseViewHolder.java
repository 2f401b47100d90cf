package com.torsadex.widgetadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torsadex.widgetadapter.bean.TorsaDexBaseItemBean;

/**
 * Base of the widget adapter's view holders: an item laid out at a given width.
 */
public abstract class TorsaDexBaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * The item width in px.
     */
    protected int itemWidth;

    public TorsaDexBaseViewHolder(View itemView, int width) {
        super(itemView);
        itemWidth = width;
    }

    public <T extends View> T findView(int id) {
        return itemView.findViewById(id);
    }

    /**
     * Sets view's layout width to width; its height stays as laid out.
     */
    public void setItemSize(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }

    public void loadImage(ImageView imageView, String url) {
        Constants.loadImage(imageView, url);
    }

    public abstract void bindData(TorsaDexBaseItemBean data, int position);
}
