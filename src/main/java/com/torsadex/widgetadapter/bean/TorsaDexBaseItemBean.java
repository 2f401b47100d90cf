package com.torsadex.widgetadapter.bean;

import java.util.List;

/**
 * The data of one widget item: a poster or a list of banners.
 */
public class TorsaDexBaseItemBean {
    public PosterBean posterBean;
    public List<TorsaDexBaseBanner> bannerData;
}
