package com.torsadex.widgetadapter.listener;

import android.view.View;

/**
 * Hears taps on views inside an item.
 */
public interface OnRecyclerInsideClickListener {
    /**
     * @return true when the tap is handled here, so the default action is skipped
     */
    boolean onInsideClick(View view, Object data, int position);
}
