package com.torsadex.widgetadapter.bean;

/**
 * An advertising poster: its image and its link.
 */
public class PosterBean {
    public Image image;
    public LinkBean link;

    public static class Image {
        public String uri;
    }
}
