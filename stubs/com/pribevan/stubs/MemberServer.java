package com.pribevan.stubs;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A stand-in for the member back end, not the real one. It holds one member (nickname, avatar,
 * grade and its page, points, experience, switches), the sign week around today (three days
 * before, three after), the serial sign days and the tasks, and answers from that state: member
 * data, the daily sign (once a day), the app switches and the points-mall configuration.
 */
public class MemberServer {
    public static final String CENTER = "member/center";
    public static final String SIGN = "member/sign";
    public static final String SWITCH = "app/switch";
    public static final String SHOP_URL = "member/shop_url";
    /** What one daily sign earns. */
    public static final int SIGN_POINTS = 5;
    public static final int SIGN_EXPERIENCE = 10;
    /** An 8x8 orange PNG: the avatar, served as a file. */
    private static final String AVATAR_PNG = "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGP40BWAFTEMLQkA5VxygYjiw3gAAAAASUVORK5CYII=";

    private final Gson gson = new Gson();
    private final LocalDate today = LocalDate.now();
    /** The sign week: day i is today + i - 3. */
    private final boolean[] signed = {false, true, true, false, false, false, false};
    public final List<Task> tasks = new ArrayList<>();
    /** The invite-friends switch (yqhyxz). */
    public volatile boolean inviteFriends = true;
    /** The sign area switch (sign_swtich). */
    public volatile int signSwitch = 1;
    private int points = 12580;
    private int experience = 860;
    /** Consecutive signed days before today. */
    private int serialDays = 2;
    private String avatar;
    private String url;

    public MemberServer() {
        tasks.add(new Task(1, "每日签到", 1, 0, 1, SIGN_EXPERIENCE, SIGN_POINTS));
        tasks.add(new Task(2, "阅读新闻", 2, 2, 5, 2, 1));
        tasks.add(new Task(3, "分享新闻", 3, 3, 3, 5, 2));
        tasks.add(new Task(4, "邀请好友", 7, 0, 1, 50, 20));
        tasks.add(new Task(5, "上传头像", 12, 0, 1, 20, 10));
        tasks.add(new Task(6, "发布帖子", 13, 0, 1, 10, 5));
    }

    /**
     * Answers the member paths on server; the avatar is written to a temporary file.
     */
    public void install(StubServer server) throws IOException {
        url = server.url();
        File file = File.createTempFile("avatar", ".png");
        file.deleteOnExit();
        Files.write(file.toPath(), Base64.getDecoder().decode(AVATAR_PNG));
        avatar = file.getAbsolutePath();
        server.route(CENTER, (method, query, body) -> center());
        server.route(SIGN, (method, query, body) -> sign());
        server.route(SWITCH, (method, query, body) -> ok(map("app_feature", map("yqhyxz", inviteFriends))));
        server.route(SHOP_URL, (method, query, body) -> ok(map("config_json", List.of(
                List.of(map("url", url + "mall")), List.of(map("url", url + "mall/orders"))))));
    }

    private synchronized String center() {
        List<Object> week = new ArrayList<>();
        for (int i = 0; i < signed.length; i++) {
            week.add(map("date", day(i), "current", i == 3 ? "今天" : "", "signed", signed[i]));
        }
        List<Object> taskList = new ArrayList<>();
        for (Task task : tasks) {
            taskList.add(map("id", task.id, "name", task.name, "member_task_type", task.type,
                    "finish_times", task.finishTimes, "frequency", task.frequency,
                    "completed", task.finishTimes >= task.frequency ? 1 : 0,
                    "experience", task.experience, "integral", task.integral));
        }
        return ok(map("rst", map("nick_name", "林小雨", "image_url", avatar,
                "cur_grade_name", "V3 黄金会员", "grade_swtich", 1, "grade_h5_url", url + "member/grade",
                "experience", experience, "shoppingPoint", map("point", points, "type", 1),
                "sign_swtich", signSwitch,
                "daily_sign_info", map("daily_sign_list", week, "startTime", day(0), "endTime", day(6),
                        "reward_acquisition", 3, "serialdays", serialDays),
                "user_task_list", taskList)));
    }

    /**
     * Signs today: marks the day, adds the sign's points and experience, raises the serial days
     * and completes the sign task. A second sign the same day is refused.
     */
    private synchronized String sign() {
        if (signed[3]) {
            return "{\"code\":2001,\"message\":\"今天已经签过了\",\"data\":null}";
        }
        signed[3] = true;
        points += SIGN_POINTS;
        experience += SIGN_EXPERIENCE;
        serialDays++;
        for (Task task : tasks) {
            if (task.type == 1) {
                task.finishTimes = task.frequency;
            }
        }
        return ok(map("signCommonInfo", map("date", today.format(DateTimeFormatter.ofPattern("yyyy.MM.dd")),
                        "weekday", today.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.CHINA)),
                "signExperience", SIGN_EXPERIENCE, "signIntegral", SIGN_POINTS, "serialdays", serialDays));
    }

    private String day(int index) {
        return today.plusDays(index - 3).format(DateTimeFormatter.ofPattern("MM.dd"));
    }

    private String ok(Object data) {
        return gson.toJson(map("code", 0, "message", "success", "data", data));
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * A member task; it is completed when finishTimes reaches frequency.
     */
    public static class Task {
        final int id;
        final String name;
        /** member_task_type: 1 is the daily sign. */
        final int type;
        int finishTimes;
        final int frequency;
        final int experience;
        final int integral;

        Task(int id, String name, int type, int finishTimes, int frequency, int experience, int integral) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.finishTimes = finishTimes;
            this.frequency = frequency;
            this.experience = experience;
            this.integral = integral;
        }
    }
}
