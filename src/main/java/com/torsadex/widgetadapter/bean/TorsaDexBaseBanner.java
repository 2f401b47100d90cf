package com.torsadex.widgetadapter.bean;

/**
 * One banner page: its image and its link.
 */
public class TorsaDexBaseBanner {
    public PosterBean.Image image;
    public LinkBean link;
}
