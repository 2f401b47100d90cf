package com.mandy.recyclerview.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mandy.recyclerview.bean.MultiTypeItem;
import com.mandy.recyclerview.viewholder.ViewHolderForRecyclerView;

/**
 * An adapter over a DataSource whose view type is each item's layout id; a row is that layout
 * inflated. Subclasses bind the data and may hook each new holder.
 */
public abstract class MultiTypeAdapter extends RecyclerView.Adapter<ViewHolderForRecyclerView> {
    private final DataSource dataSource;

    public MultiTypeAdapter(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * The number of rows the list shows ahead of this adapter's data (an XRecyclerView's header),
     * taken off a holder's adapter position to find its item.
     */
    protected int getHeaderCount() {
        return 0;
    }

    /**
     * Binds item, shown with the layout itemViewType, at position among the data.
     */
    protected abstract void onBindData(ViewHolderForRecyclerView holder, MultiTypeItem item, int itemViewType, int position);

    /**
     * Called once for each new holder, with the layout id as viewType.
     */
    protected void onViewHolderCreated(ViewHolderForRecyclerView holder, ViewGroup viewGroup, int viewType) {
    }

    @Override
    public int getItemViewType(int position) {
        return dataSource.get(position).getLayout();
    }

    @NonNull
    @Override
    public ViewHolderForRecyclerView onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        ViewHolderForRecyclerView holder = new ViewHolderForRecyclerView(
                LayoutInflater.from(viewGroup.getContext()).inflate(viewType, viewGroup, false));
        onViewHolderCreated(holder, viewGroup, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderForRecyclerView holder, int position) {
        holder.setDataSource(dataSource, getHeaderCount());
        MultiTypeItem item = dataSource.get(position);
        onBindData(holder, item, item.getLayout(), position);
    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }
}
