package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Points, the daily sign-in, recommending the app and mobile-data rewards. A patient's points are the
 * records kept under "points" (addValue/reduceValue, operation, time); the balance is their sum. Sign-ins
 * are kept under "signin" (signDate, addValue), recommendations under "recommend" (mobile, direction 0
 * patient / 1 doctor, time, and point once the number has registered) and mobile-data changes under "flow".
 */
final class PointsOperations {

    /** Points of the first day of a sign-in run; each further day in a row doubles them, up to MAX_SIGN_POINTS. */
    static final int FIRST_SIGN_POINTS = 5;
    static final int MAX_SIGN_POINTS = 40;
    static final int PAGE_SIZE = 10;

    private static final String APP = "com.fenrobex.user.module.";

    private PointsOperations() {
    }

    static void register(StubServer server) {
        // the Mine tab's balance (v5)
        server.on(15040505, call -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("data", balance(credited(call)));
            return reply;
        });
        // balance of the points screen
        server.on(10301, call -> {
            StubServer.Patient patient = credited(call);
            JsonObject reply = new JsonObject();
            reply.addProperty("point", balance(patient));
            reply.addProperty("sign", signOf(patient, today()) != null ? 1 : 0);
            reply.addProperty("pointAwardUrl", "");
            reply.addProperty("PointHistoryUrl", "");
            return reply;
        });
        // the point tasks, each naming the screen that does it (category 1 interact, 2 records, 3 profile)
        server.on(21803, call -> {
            StubServer.Patient patient = credited(call);
            JsonArray tasks = new JsonArray();
            tasks.add(task(1, "每日签到", "每天登录签到领积分", FIRST_SIGN_POINTS, APP + "shop.activity.SigninActivity",
                    4, 1, signOf(patient, today()) != null ? 1 : 0, 0, 1));
            tasks.add(task(2, "成功推荐患者", "推荐患者使用本应用", 10, APP + "mine.activity.MyRecommendsActivity",
                    3, 5, recommendedOn(patient, 0, today()), recommendedOn(patient, 0, month()), 1));
            tasks.add(task(3, "成功推荐医生", "推荐医生使用本应用", 20, APP + "mine.activity.MyRecommendsActivity",
                    3, 5, recommendedOn(patient, 1, today()), recommendedOn(patient, 1, month()), 1));
            tasks.add(task(4, "上传化验单", "上传化验单照片", 5, APP + "sugarmore.activity.HydCfyzActivity",
                    3, 1, 0, 0, 2));
            tasks.add(task(5, "上传处方", "上传处方照片", 5, APP + "sugarmore.activity.HydCfyzActivity",
                    3, 1, 0, 0, 2));
            JsonObject reply = new JsonObject();
            reply.add("recordList", tasks);
            return reply;
        });
        // one page of the points records of a month (queryDate yyyy-MM), newest first, with the month's totals
        server.on(10302, call -> {
            StubServer.Patient patient = credited(call);
            String month = call.string("queryDate");
            List<JsonObject> ofMonth = new ArrayList<>();
            int added = 0;
            int reduced = 0;
            List<JsonObject> points = patient.records("points");
            synchronized (patient) {
                for (int i = points.size() - 1; i >= 0; i--) {
                    JsonObject record = points.get(i);
                    if (month.isEmpty() || record.get("time").getAsString().startsWith(month)) {
                        ofMonth.add(record);
                        added += record.get("addValue").getAsInt();
                        reduced += record.get("reduceValue").getAsInt();
                    }
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("recordList", page(ofMonth, call.integer("page")));
            reply.addProperty("totalAddPoint", added);
            reply.addProperty("totalReducePoint", reduced);
            if (reply.getAsJsonArray("recordList").size() == 0) {
                reply.addProperty("errMsg", "没有更多记录了");
            }
            return reply;
        });
        // the daily sign-in: the first call of a day signs in and awards the day's points; later calls
        // that day award nothing and answer the same run
        server.on(10901, call -> {
            StubServer.Patient patient = call.patient();
            String today = today();
            synchronized (patient) {
                if (signOf(patient, today) == null) {
                    JsonObject yesterday = signOf(patient, day(-1));
                    int dayNum = yesterday == null ? 1 : yesterday.get("dayNum").getAsInt() + 1;
                    int addValue = Math.min(MAX_SIGN_POINTS, FIRST_SIGN_POINTS << Math.min(dayNum - 1, 10));
                    JsonObject sign = new JsonObject();
                    sign.addProperty("signDate", today);
                    sign.addProperty("addValue", addValue);
                    sign.addProperty("dayNum", dayNum);
                    patient.records("signin").add(sign);
                    addPoints(patient, addValue, 0, "每日登录");
                }
            }
            JsonObject sign = signOf(patient, today);
            JsonArray recent = new JsonArray();
            for (int d = -3; d <= 0; d++) {
                JsonObject s = signOf(patient, day(d));
                if (s != null) {
                    JsonObject row = new JsonObject();
                    row.add("signDate", s.get("signDate"));
                    row.add("addValue", s.get("addValue"));
                    recent.add(row);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("curPoint", sign.get("addValue"));
            reply.add("dayNum", sign.get("dayNum"));
            reply.addProperty("totalPoint", balance(patient));
            reply.addProperty("maxDay", maxDay(patient));
            reply.add("recordList", recent);
            return reply;
        });
        // recommends the app to mobile numbers (direction 0 patients, 1 doctors)
        server.on(60202, call -> {
            StubServer.Patient patient = call.patient();
            JsonElement mobiles = call.body.get("mobile");
            if (mobiles == null || !mobiles.isJsonArray() || mobiles.getAsJsonArray().size() == 0) {
                throw new StubServer.Refusal("请添加要推荐的手机号");
            }
            int direction = call.integer("direction");
            for (JsonElement m : mobiles.getAsJsonArray()) {
                String mobile = m.getAsString();
                if (!mobile.matches("1\\d{10}")) {
                    throw new StubServer.Refusal("手机号码格式不正确: " + mobile);
                }
            }
            for (JsonElement m : mobiles.getAsJsonArray()) {
                JsonObject record = new JsonObject();
                record.addProperty("mobile", m.getAsString());
                record.addProperty("direction", direction);
                record.addProperty("time", now());
                patient.records("recommend").add(record);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("errMsg", "推荐成功，已推荐" + mobiles.getAsJsonArray().size() + "人");
            return reply;
        });
        // one page of the recommendations (list direction 1 patients, 2 doctors; dateTime yyyy-MM or empty).
        // A recommended number that has since registered counts as a success worth the task's points.
        server.on(60203, call -> {
            StubServer.Patient patient = credited(call);
            int direction = call.integer("direction") - 1;
            String month = call.string("dateTime");
            List<JsonObject> rows = new ArrayList<>();
            List<JsonObject> recommends = patient.records("recommend");
            synchronized (patient) {
                for (int i = recommends.size() - 1; i >= 0; i--) {
                    JsonObject r = recommends.get(i);
                    if (r.get("direction").getAsInt() != direction || !r.get("time").getAsString().startsWith(month)) {
                        continue;
                    }
                    boolean registered = call.server.patientByMobile(r.get("mobile").getAsString(), false) != null;
                    JsonObject row = new JsonObject();
                    row.add("mobile", r.get("mobile"));
                    row.add("time", r.get("time"));
                    row.addProperty("point", r.has("point") ? r.get("point").getAsInt() : 0);
                    row.addProperty("status", registered ? "推荐成功" : "未注册");
                    rows.add(row);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("recordList", page(rows, call.integer("page")));
            if (reply.getAsJsonArray("recordList").size() == 0) {
                reply.addProperty("errMsg", "没有更多记录了");
            }
            return reply;
        });
        // mobile data: the day's draws, the day count (sign-in days in a row) and the current flow
        server.on(10801, call -> {
            StubServer.Patient patient = call.patient();
            JsonObject reply = new JsonObject();
            reply.addProperty("times", drawsOn(patient, today()));
            JsonObject sign = signOf(patient, today());
            reply.addProperty("totalDay", sign == null ? 0 : sign.get("dayNum").getAsInt());
            reply.addProperty("currentFlow", currentFlow(patient));
            return reply;
        });
        // adds the mobile data won in the draw, once a day
        server.on(10802, call -> {
            StubServer.Patient patient = call.patient();
            int value = call.integer("addFlowValue");
            if (value <= 0) {
                throw new StubServer.Refusal("流量值不正确");
            }
            synchronized (patient) {
                if (drawsOn(patient, today()) > 0) {
                    throw new StubServer.Refusal("今日已抽");
                }
                addFlow(patient, 1, "抽取流量", value, 0);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("currentFlow", currentFlow(patient));
            return reply;
        });
        // the current flow and its records, newest first
        server.on(10803, call -> {
            StubServer.Patient patient = call.patient();
            JsonArray list = new JsonArray();
            List<JsonObject> flows = patient.records("flow");
            synchronized (patient) {
                for (int i = flows.size() - 1; i >= 0; i--) {
                    list.add(flows.get(i).deepCopy());
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("currentFlow", currentFlow(patient));
            reply.add("recordList", list);
            if (list.size() == 0) {
                reply.addProperty("errMsg", "暂无流量记录");
            }
            return reply;
        });
        // recharges the whole current flow to a mobile number
        server.on(10804, call -> {
            StubServer.Patient patient = call.patient();
            String mobile = call.string("mobile");
            if (!mobile.matches("1\\d{10}")) {
                throw new StubServer.Refusal("手机号码格式不正确");
            }
            int flow = currentFlow(patient);
            if (flow <= 0) {
                throw new StubServer.Refusal("流量不足，无法充值");
            }
            addFlow(patient, 2, "充值到" + mobile, 0, flow);
            JsonObject reply = new JsonObject();
            reply.addProperty("errMsg", "已为" + mobile + "充值" + flow + "M");
            return reply;
        });
    }

    /** Adds a points record; the balance is the sum of them. */
    static void addPoints(StubServer.Patient patient, int addValue, int reduceValue, String operation) {
        List<JsonObject> points = patient.records("points");
        JsonObject record = new JsonObject();
        record.addProperty("id", points.size() + 1);
        record.addProperty("addValue", addValue);
        record.addProperty("reduceValue", reduceValue);
        record.addProperty("operation", operation);
        record.addProperty("remark", "");
        record.addProperty("time", now());
        points.add(record);
    }

    static int balance(StubServer.Patient patient) {
        int sum = 0;
        synchronized (patient) {
            for (JsonObject record : patient.records("points")) {
                sum += record.get("addValue").getAsInt() - record.get("reduceValue").getAsInt();
            }
        }
        return sum;
    }

    private static JsonObject task(int id, String name, String description, int addPoint, String url,
                                   int timeLimit, int dayTimes, int completeDayTimes, int completeMonthTimes,
                                   int category) {
        JsonObject task = new JsonObject();
        task.addProperty("id", id);
        task.addProperty("name", name);
        task.addProperty("description", description);
        task.addProperty("addPoint", addPoint);
        task.addProperty("url", url);
        task.addProperty("timeLimit", timeLimit);
        task.addProperty("dayTimes", dayTimes);
        task.addProperty("completeDayTimes", completeDayTimes);
        task.addProperty("monthTimes", dayTimes * 30);
        task.addProperty("completeMonthTimes", completeMonthTimes);
        task.addProperty("complete", completeDayTimes >= dayTimes ? 1 : 0);
        task.addProperty("category", category);
        task.addProperty("img", "");
        return task;
    }

    /**
     * The patient of the call, once credited with the task's points for each number it recommended that has
     * since registered (once a number).
     */
    private static StubServer.Patient credited(StubServer.Call call) throws StubServer.Refusal {
        StubServer.Patient patient = call.patient();
        synchronized (patient) {
            List<String> credited = new ArrayList<>();
            for (JsonObject r : patient.records("recommend")) {
                String mobile = r.get("mobile").getAsString();
                if (r.has("point")) {
                    credited.add(mobile);
                } else if (!credited.contains(mobile) && call.server.patientByMobile(mobile, false) != null) {
                    r.addProperty("point", r.get("direction").getAsInt() == 0 ? 10 : 20);
                    addPoints(patient, r.get("point").getAsInt(), 0, "推荐成功");
                    credited.add(mobile);
                }
            }
        }
        return patient;
    }

    /** How many numbers the patient recommended on a day (yyyy-MM-dd) or in a month (yyyy-MM) have registered. */
    private static int recommendedOn(StubServer.Patient patient, int direction, String period) {
        int n = 0;
        synchronized (patient) {
            for (JsonObject r : patient.records("recommend")) {
                if (r.has("point") && r.get("direction").getAsInt() == direction
                        && r.get("time").getAsString().startsWith(period)) {
                    n++;
                }
            }
        }
        return n;
    }

    private static JsonObject signOf(StubServer.Patient patient, String date) {
        synchronized (patient) {
            for (JsonObject sign : patient.records("signin")) {
                if (sign.get("signDate").getAsString().equals(date)) {
                    return sign;
                }
            }
        }
        return null;
    }

    private static int maxDay(StubServer.Patient patient) {
        int max = 0;
        synchronized (patient) {
            for (JsonObject sign : patient.records("signin")) {
                max = Math.max(max, sign.get("dayNum").getAsInt());
            }
        }
        return max;
    }

    private static void addFlow(StubServer.Patient patient, int operationId, String operation, int add, int reduce) {
        JsonObject record = new JsonObject();
        record.addProperty("id", patient.records("flow").size() + 1);
        record.addProperty("operationId", operationId);
        record.addProperty("operation", operation);
        record.addProperty("addValue", add);
        record.addProperty("reduceValue", reduce);
        record.addProperty("time", now());
        patient.records("flow").add(record);
    }

    /** How many draws (flow records of operation 1) the patient made on a day (yyyy-MM-dd). */
    private static int drawsOn(StubServer.Patient patient, String date) {
        int n = 0;
        synchronized (patient) {
            for (JsonObject record : patient.records("flow")) {
                if (record.get("operationId").getAsInt() == 1 && record.get("time").getAsString().startsWith(date)) {
                    n++;
                }
            }
        }
        return n;
    }

    private static int currentFlow(StubServer.Patient patient) {
        int sum = 0;
        synchronized (patient) {
            for (JsonObject record : patient.records("flow")) {
                sum += record.get("addValue").getAsInt() - record.get("reduceValue").getAsInt();
            }
        }
        return sum;
    }

    private static JsonArray page(List<JsonObject> rows, int page) {
        JsonArray list = new JsonArray();
        int from = Math.max(page, 1) * PAGE_SIZE - PAGE_SIZE;
        for (int i = from; i < rows.size() && i < from + PAGE_SIZE; i++) {
            list.add(rows.get(i).deepCopy());
        }
        return list;
    }

    private static String month() {
        return today().substring(0, 7);
    }

    private static String today() {
        return day(0);
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
