/*
 * Binds an advertisement item by loading the poster image with Glide. When the image arrives, the
 * whole item is resized so its height keeps the image's aspect ratio at itemWidth. A click
 * resolves the poster's link through Constants.resolveLinkUrl and hands the result to
 * JumpUtils.activityJump.
 */
package com.torsadex.widgetadapter.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.torsadex.widgetadapter.Constants;
import com.torsadex.widgetadapter.TorsaDexBaseViewHolder;
import com.torsadex.widgetadapter.bean.PosterBean;
import com.torsadex.widgetadapter.bean.TorsaDexBaseItemBean;
import com.pribevan.mvp.utils.JumpUtils;
import com.selrovel.core.common.glide.GlideApp;

public class AdBannerViewHolder extends TorsaDexBaseViewHolder {

    ImageView adImage;

    public AdBannerViewHolder(View itemView, int width) {
        super(itemView, width);
        adImage = findView(com.torsadex.widgetadapter.R.id.img_ad);
    }


    @Override
    public void bindData(TorsaDexBaseItemBean data, int position) {
        PosterBean posterBean = data.posterBean;
        // The url stays an empty string, not null, when the poster or its image is missing.
        String url="";

        if(posterBean!=null&&posterBean.image!=null){
            url=posterBean.image.uri;
        }



        GlideApp.with(adImage)
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide continue with its default failure handling;
                        // the item keeps its previous size.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   Target<Drawable> target, DataSource dataSource,
                                                   boolean isFirstResource) {
                        // 按图片宽高比调整条目高度
                        int h = resource.getIntrinsicHeight();
                        int w = resource.getIntrinsicWidth();
                        ViewGroup.LayoutParams linearParams = itemView.getLayoutParams();
                        // For example, itemWidth 1080 and a 600x300 image give 1080*300/600 = 540.
                        // The multiplication is done before the integer division so the height is
                        // not truncated early.
                        linearParams.height = itemWidth * h / w;
                        linearParams.width = itemWidth;
                        itemView.setLayoutParams(linearParams);
                        // Returning false lets Glide still set the drawable into adImage after the
                        // resize.
                        return false;
                    }
                })
                .into(adImage);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The poster is read from data at click time rather than taken from the local
                // posterBean variable. Nothing happens without a poster or a link.
                PosterBean clickedPoster = data.posterBean;
                if(clickedPoster!=null&&clickedPoster.link!=null){
                    String link = Constants.resolveLinkUrl(clickedPoster.link);
                    JumpUtils.activityJump(v.getContext(),link);
                }

            }
        });

    }
}
