package com.xsb.bean;

/**
 * The answer to a successful daily sign: the day signed, what it earned and the new day count.
 */
public class SignedBean {
    public SignCommonInfo signCommonInfo;
    public int signExperience;
    public int signIntegral;
    public int serialdays;

    public static class SignCommonInfo {
        /** e.g. "2024-12-16". */
        public String date;
        /** e.g. "星期一". */
        public String weekday;
    }
}
