package com.torsadex.widgetadapter.bean;

/**
 * One banner page: its image and its link.
 */
public class TorsaDexBaseBanner {
    public Image image;
    public LinkBean link;

    public static class Image {
        public String uri;
    }
}
