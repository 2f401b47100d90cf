package com.xsb.bean;

/**
 * One day of the daily sign strip. current is non-empty only on today's entry.
 */
public class DailySignListBean {
    /** The day as shown, e.g. "12.16". */
    public String date;
    public String current;
    public boolean signed;
}
