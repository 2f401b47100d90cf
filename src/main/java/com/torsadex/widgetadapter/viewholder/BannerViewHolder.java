/*
 * Shows a looping image carousel inside a list item. An anonymous BasePagerAdapter field renders
 * each TorsaDexBaseBanner with its image and an "n/total" label. bindData hands the banner list to
 * that adapter and starts the pager far from page zero. Clicks go first to an optional
 * OnRecyclerInsideClickListener and fall back to resolving the banner link and jumping.
 */
package com.torsadex.widgetadapter.viewholder;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsadex.widgetadapter.Constants;
import com.torsadex.widgetadapter.R;
import com.torsadex.widgetadapter.TorsaDexBaseViewHolder;
import com.torsadex.widgetadapter.bean.LinkBean;
import com.torsadex.widgetadapter.bean.TorsaDexBaseBanner;
import com.torsadex.widgetadapter.bean.TorsaDexBaseItemBean;
import com.torsadex.widgetadapter.listener.OnRecyclerInsideClickListener;
import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.view.MyViewPager;

public class BannerViewHolder extends TorsaDexBaseViewHolder {
    MyViewPager viewPager;
    OnRecyclerInsideClickListener clickListener;

    public BannerViewHolder(View itemView,
                            int width) {
        super(itemView, width);
        viewPager = findView(R.id.mvp_banner);
        viewPager.setCanLoop(true);
        setItemSize(itemView, width);
        viewPager.setCurrentPos(0);
    }


    @Override
    public void bindData(TorsaDexBaseItemBean data, int position) {
        adapter.setData(data.bannerData);
        viewPager.setAdapter(adapter);
        // For example, 3 banners start the pager at page 300, well inside the 1000000 pages
        // getCount reports. Passing false sets the page without a scroll animation.
        viewPager.setCurrentItem(data.bannerData == null ? 0 : data.bannerData.size() * 100,
                false);
    }

    /**
     * This returns this so it can be chained after construction. With a null listener, every click
     * takes the default jump.
     */
    public BannerViewHolder setInsideClickListener(OnRecyclerInsideClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    /**
     * The adapter starts with null data. Field initializers run before the constructor body, so
     * the adapter already exists when bindData sets its data and attaches it.
     */
    BasePagerAdapter<TorsaDexBaseBanner> adapter = new BasePagerAdapter<TorsaDexBaseBanner>(null
            , R.layout.widget_adapter_item_banner_item) {
        @Override
        @SuppressLint("SetTextI18n")
        protected void initViewData(View itemView, TorsaDexBaseBanner item, int position) {
            ImageView iv = itemView.findViewById(R.id.img_banner);
            // item.image is dereferenced directly here, so each banner bound through this adapter
            // needs an image.
            BannerViewHolder.this.loadImage(iv, item.image.uri);
            TextView tvPosition = itemView.findViewById(R.id.tv_position);
            // The int additions run before the string concatenation, so position 0 of 3 shows
            // "1/3". The label is hidden when there is only one banner.
            tvPosition.setText(position + 1 + "/" + data.size());
            tvPosition.setVisibility(data.size() == 1 ? View.GONE : View.VISIBLE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 外部监听未处理时走默认跳转
                    boolean click = clickListener == null || !clickListener.onInsideClick(v, item, position);
                    // The default jump runs only when there is no listener or the listener returns
                    // false.
                    if (click) {
                        LinkBean linkBean = item.link;
                        if (linkBean != null) {
                            String link = Constants.resolveLinkUrl(linkBean);
                            JumpUtils.activityJump(v.getContext(), link);
                        }
                    }
                }
            });
        }

        @Override
        public int getCount() {
            // 多于一张时返回一个大数以实现循环滚动
            int size = data == null ? 0 : data.size();
            // Zero banners give zero pages and one banner gives a single page. Two or more give
            // 1000000 pages, so the pager can keep scrolling without reaching an end.
            return size == 0 ? 0 : (size == 1 ? 1 : 1000000);
        }
    };
}
