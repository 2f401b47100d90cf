package com.pribevan.view.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that shows its adapter's rows behind one header row, the place of the
 * pull-to-refresh header. Refresh and load-more are not offered (no caller turns them on), so the
 * header row is empty and has no height; a data row's adapter position is its index + 1.
 */
public class XRecyclerView extends RecyclerView {

    public XRecyclerView(@NonNull Context context) {
        super(context);
    }

    public XRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Pull-to-refresh switch; only off is supported, so the header row stays empty.
     */
    public XRecyclerView setFlashEnable(boolean enable) {
        return this;
    }

    /**
     * Load-more switch; only off is supported, so no footer row is added.
     */
    public void setLoadMoreEnable(boolean enable) {
    }

    /**
     * Shows adapter behind the header row. removeAndRecycleExistingViews is that of swapAdapter:
     * false keeps the rows on screen and in the pool for the new adapter to rebind.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setAdapter(Adapter adapter, boolean removeAndRecycleExistingViews) {
        swapAdapter(new HeaderAdapter(adapter), removeAndRecycleExistingViews);
    }

    /**
     * Puts one empty header row ahead of the wrapped adapter's rows and passes its changes on.
     */
    private static class HeaderAdapter extends Adapter<ViewHolder> {
        /** Layout ids, the wrapped view types here, are positive. */
        private static final int TYPE_HEADER = -1;
        private final Adapter<ViewHolder> inner;

        HeaderAdapter(Adapter<ViewHolder> inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyItemMoved(fromPosition + 1, toPosition + 1);
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_HEADER : inner.getItemViewType(position - 1);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType != TYPE_HEADER) {
                return inner.onCreateViewHolder(parent, viewType);
            }
            View header = new View(parent.getContext());
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            return new ViewHolder(header) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (position > 0) {
                inner.onBindViewHolder(holder, position - 1);
            }
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + 1;
        }
    }
}
