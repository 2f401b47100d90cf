package com.xsb.bean;

import java.util.List;

/**
 * The points-mall configuration: groups of entries; the first entry of the first group is the
 * mall's address.
 */
public class ShopUrlBean {
    public List<List<Entry>> config_json;

    public static class Entry {
        public String url;
    }
}
