/*
 * Binds a list of daily sign entries to one cell each. setData swaps the list and redraws every
 * cell, while initCurrentPos is written directly by the caller and is read again at each bind.
 * Each bind takes the text, the colour and the mark from the entry at its position.
 */
package pribevan.com.xsb_vip.activity.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xsb.bean.DailySignListBean;

import java.util.List;

import pribevan.com.xsb_vip.R;

/**
 * The daily sign strip: one cell a day with its date (today's reads its current text) over a
 * signed or unsigned mark.
 */
public class MemberSignAdapter extends RecyclerView.Adapter<MemberSignAdapter.SignHolder> {
    /**
     * Today's index; its cell is highlighted.
     */
    public int initCurrentPos;
    /**
     * Null until setData is called; getItemCount then reports zero cells, so onBindViewHolder
     * never runs on a null list.
     */
    private List<DailySignListBean> data;

    public void setData(List<DailySignListBean> data) {
        this.data = data;
        // The new list may differ in any row or in length, so every cell is rebound.
        notifyDataSetChanged();
    }

    public List<DailySignListBean> getData() {
        return data;
    }

    @NonNull
    @Override
    public SignHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SignHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.member_item_sign, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SignHolder holder, int position) {
        // Position is within the list, since getItemCount bounds it by data.size().
        DailySignListBean day = data.get(position);
        holder.date.setText(TextUtils.isEmpty(day.current) ? day.date : day.current);
        // The highlight follows initCurrentPos, not the entry's current text. Writing that field
        // alone redraws nothing until the next bind or setData.
        holder.date.setTextColor(position == initCurrentPos ? Color.parseColor("#FFFF8450") : Color.parseColor("#FF666666"));
        holder.mark.setImageResource(day.signed ? R.mipmap.member_sign_day_signed : R.mipmap.member_sign_day_unsigned);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class SignHolder extends RecyclerView.ViewHolder {
        final TextView date;
        /**
         * Shows the signed or the unsigned image, chosen from the entry's signed flag at each
         * bind.
         */
        final ImageView mark;

        SignHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.member_sign_date);
            mark = itemView.findViewById(R.id.member_sign_mark);
        }
    }
}
