package com.torsadex.widgetadapter.bean;

/**
 * Where a banner or poster leads: a URL, or for type "course" / "classroom" the target's id.
 */
public class LinkBean {
    public String url;
    public String type;
    public TargetBean target_bean;

    public static class TargetBean {
        public String id;
    }
}
