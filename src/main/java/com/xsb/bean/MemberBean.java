package com.xsb.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The member centre's data: everything sits under rst.
 */
public class MemberBean {
    public RstBean rst;

    /**
     * The head item (avatar, grade, points, daily sign): rst, with today's index in the strip;
     * null without rst.
     */
    public Head getHead() {
        if (rst != null && rst.daily_sign_info != null) {
            rst.currentPos = rst.daily_sign_info.currentIndex();
        }
        return rst;
    }

    /**
     * The member's tasks; empty, never null, when the server sends none.
     */
    public List<RstBean.UserTaskListBean> getItemTasks() {
        if (rst == null || rst.user_task_list == null) {
            return new ArrayList<>();
        }
        return rst.user_task_list;
    }

    public static class RstBean extends Head {
        /** The grade detail page. */
        public String grade_h5_url;
        public List<UserTaskListBean> user_task_list;

        public static class UserTaskListBean {
            public int id;
            public String name;
            public int finish_times;
            public int frequency;
            /** 1 when done. */
            public int completed;
            public int experience;
            public int integral;
            /** 1 is the daily sign; 2 to 16 say where the task is done. */
            public int member_task_type;
        }
    }

    public static class Head {
        public String image_url;
        public String nick_name;
        public String cur_grade_name;
        /** 1 shows the grade row and its "?". */
        public int grade_swtich;
        public ShoppingPoint shoppingPoint;
        public DailySignInfo daily_sign_info;
        /** 0 hides the sign area. */
        public int sign_swtich;
        /** The index of today's entry in daily_sign_info.daily_sign_list. */
        public int currentPos;
    }

    public static class ShoppingPoint {
        public int point;
        /** 1 when the points mall is open to the member. */
        public int type;
    }

    /**
     * The sign strip: its days (today's has a non-empty current), the period's first and last day,
     * the reward type (1 no day count, 2 cumulative, 3 consecutive) and the day count.
     */
    public static class DailySignInfo {
        public List<DailySignListBean> daily_sign_list;
        public String startTime;
        public String endTime;
        public int reward_acquisition;
        public int serialdays;

        /**
         * Whether today's entry is signed.
         */
        public boolean hasSignCurrent() {
            for (DailySignListBean day : daily_sign_list) {
                if (isToday(day)) {
                    return day.signed;
                }
            }
            return false;
        }

        /**
         * The index of today's entry, 0 when there is none.
         */
        int currentIndex() {
            for (int i = 0; i < daily_sign_list.size(); i++) {
                if (isToday(daily_sign_list.get(i))) {
                    return i;
                }
            }
            return 0;
        }

        private static boolean isToday(DailySignListBean day) {
            return day.current != null && !day.current.isEmpty();
        }
    }
}
