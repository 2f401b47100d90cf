package com.mandy.recyclerview.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mandy.recyclerview.adapter.DataSource;
import com.mandy.recyclerview.bean.MultiTypeItem;

/**
 * A row of a MultiTypeAdapter with shortcuts to its child views.
 */
public class ViewHolderForRecyclerView extends RecyclerView.ViewHolder {
    private DataSource dataSource;
    private int headerCount;

    public ViewHolderForRecyclerView(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Set on each bind: where click listeners look up the holder's item.
     */
    public void setDataSource(DataSource dataSource, int headerCount) {
        this.dataSource = dataSource;
        this.headerCount = headerCount;
    }

    public View getView(int id) {
        return itemView.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) itemView.findViewById(id);
    }

    public View getConvertView() {
        return itemView;
    }

    public void setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
    }

    public void setTextColor(int id, int color) {
        ((TextView) getView(id)).setTextColor(color);
    }

    /**
     * A tap on the child id hands the listener the item this holder shows at that moment and its
     * position among the data (the adapter position less the header rows).
     */
    public void setOnClickListener(int id, final OnClickListener listener) {
        getView(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                int position = adapterPosition - headerCount;
                listener.onClick(v, dataSource.get(position), position);
            }
        });
    }

    public interface OnClickListener {
        void onClick(View v, MultiTypeItem item, int position);
    }
}
