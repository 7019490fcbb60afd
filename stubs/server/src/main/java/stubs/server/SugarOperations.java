/*
 * Part of the stand-in server (see StubServer): blood sugar records, their history, statistics and daily
 * analysis, the patient's target ranges, and the meter (box) bindings the sugar screens rebind.
 * Records are kept per patient under the kind "sugar" (each one as the app sent its SugarValueBean, with
 * an id), so that other parts can read them; bindings under the kind "device"; the meters the older record
 * screen adds under "glucometer".
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Registers the sugar operations, each finding its patient through Call.patient and locking that
 * Patient while it reads or changes the record lists. A saved record gets a date (the first ten
 * characters of time), a status from judge and, when new, an id one above the highest kept. Most
 * readers take deep copies sorted newest first by time and filter them by comparing date strings.
 * judge compares a value with bounds defaulting to 4.4–7.0 before breakfast and 4.4–10.0
 * otherwise, replaced by saved limits 2 and 3; a value on a bound is low or high, so 7.0 before
 * breakfast is high.
 */
final class SugarOperations {

    /** Records of blood sugar, per patient. */
    static final String KIND = "sugar";
    /** Meter bindings, per patient: deviceCategory (3 box, 4 Bioland) and deviceSn. */
    static final String DEVICES = "device";

    /** DailySugarRecordBean's slot fields, by record type (0 before breakfast ... 7 early morning, 8 random). */
    private static final String[] SLOTS = {"beforeBreakfastRecord", "afterBreakfastRecord", "beforeLunchRecord",
            "afterLunchRecord", "beforeDinnerRecord", "afterDinnerRecord", "beforeSleepRecord", "earlyMorningRecord",
            "randomTimeRecord"};
    private static final int STATUS_LOW = 1, STATUS_NORMAL = 2, STATUS_HIGH = 3;
    private static final int PAGE_SIZE = 20;
    /** Days a page of the daily analysis covers. */
    private static final int ANALYSIS_DAYS = 7;

    private SugarOperations() {
    }

    static void register(StubServer server) {
        // the patient's meters for the older record screen (kind "glucometer"): listed, and one added as his default
        server.on(130102, call -> {
            JsonArray list = new JsonArray();
            StubServer.Patient patient = call.patient();
            synchronized (patient) {
                patient.records("glucometer").forEach(m -> list.add(m.deepCopy()));
            }
            JsonObject reply = new JsonObject();
            reply.add("recordList", list);
            return reply;
        });
        server.on(130103, call -> {
            StubServer.Patient patient = call.patient();
            if (!call.body.has("glucometer") || !call.body.get("glucometer").isJsonObject()) {
                throw new StubServer.Refusal("请选择血糖仪");
            }
            JsonObject meter = call.body.getAsJsonObject("glucometer").deepCopy();
            synchronized (patient) {
                List<JsonObject> meters = patient.records("glucometer");
                meters.forEach(m -> m.addProperty("isDefaulGlucmeter", 0));
                meter.addProperty("id", meters.size() + 1);
                meter.addProperty("isDefaulGlucmeter", 1);
                meters.add(meter);
            }
            return new JsonObject();
        });
        // the doctor the patient related to last (AskOperations keeps his doctors), for asking about a record
        server.on(21212, call -> {
            StubServer.Patient patient = call.patient();
            JsonObject reply = new JsonObject();
            List<JsonObject> doctors;
            synchronized (patient) {
                doctors = new ArrayList<>(patient.records("doctor"));
            }
            if (!doctors.isEmpty()) {
                JsonObject doctor = AskOperations.doctor(call.server, doctors.get(doctors.size() - 1).get("id").getAsInt());
                reply.add("doctorId", doctor.get("id"));
                reply.add("name", doctor.get("name"));
                reply.add("neteaseId", doctor.get("account"));
            }
            return reply;
        });
        // save a blood sugar record: a new one (id 0) or a change of one kept
        server.on(130101, call -> {
            StubServer.Patient patient = call.patient();
            JsonObject sugar = call.body.has("sugar") && call.body.get("sugar").isJsonObject()
                    ? call.body.getAsJsonObject("sugar").deepCopy() : null;
            if (sugar == null || !sugar.has("value") || sugar.get("value").getAsFloat() <= 0
                    || sugar.get("value").getAsFloat() > 33) {
                throw new StubServer.Refusal("请输入血糖值");
            }
            String time = string(sugar, "time");
            if (time.length() < 16) {
                throw new StubServer.Refusal("请选择测量时间");
            }
            int type = sugar.has("type") ? sugar.get("type").getAsInt() : 8;
            float value = sugar.get("value").getAsFloat();
            sugar.addProperty("type", type);
            sugar.addProperty("date", time.substring(0, 10));
            sugar.addProperty("patientId", patient.id);
            sugar.addProperty("sugarvalueType", judge(patient, value, type));
            synchronized (patient) {
                List<JsonObject> records = patient.records(KIND);
                int id = sugar.has("id") && !sugar.get("id").isJsonNull() ? sugar.get("id").getAsInt() : 0;
                if (id > 0) {
                    JsonObject kept = find(records, id);
                    if (kept == null) {
                        throw new StubServer.Refusal("记录不存在");
                    }
                    records.set(records.indexOf(kept), sugar);
                } else {
                    sugar.addProperty("id", nextId(records));
                    records.add(sugar);
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("url", "");
            reply.addProperty("phone", "");
            return reply;
        });
        // delete a record (type 1: blood sugar)
        server.on(100103, call -> {
            if (call.integer("type") != 1) {
                return RecordOperations.deleteByType(call);
            }
            StubServer.Patient patient = call.patient();
            synchronized (patient) {
                JsonObject kept = find(patient.records(KIND), call.integer("recordId"));
                if (kept == null) {
                    throw new StubServer.Refusal("记录不存在");
                }
                patient.records(KIND).remove(kept);
            }
            return new JsonObject();
        });
        // history of a period by day and slot, with its chart and statistics
        server.on(1012035, call -> {
            StubServer.Patient patient = call.patient();
            List<JsonObject> records = inPeriod(patient, call.integer("period"));
            JsonObject reply = new JsonObject();
            if (records.isEmpty()) {
                reply.addProperty("errMsg", "暂无血糖记录");
            }
            reply.add("recordList", byDay(records));
            reply.add("chart", chart(records));
            reply.add("statistics", statistics(patient, records));
            return reply;
        });
        // today's records for the Records tab's chart, oldest first, with the share of normal values
        server.on(130161, call -> {
            StubServer.Patient patient = call.patient();
            String today = LocalDate.now().toString();
            JsonArray values = new JsonArray();
            int normal = 0;
            List<JsonObject> all = sorted(patient);
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject r = all.get(i);
                if (string(r, "date").equals(today)) {
                    JsonObject v = new JsonObject();
                    v.add("id", r.get("id"));
                    v.add("recordTime", r.get("time"));
                    v.add("value", r.get("value"));
                    values.add(v);
                    normal += judge(patient, r.get("value").getAsFloat(), r.get("type").getAsInt()) == STATUS_NORMAL ? 1 : 0;
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("recordCnt", values.size());
            reply.addProperty("rate", values.size() == 0 ? 0 : normal * 100f / values.size());
            reply.add("recordList", values);
            return reply;
        });
        // statistics of a period
        server.on(1012031, call -> {
            StubServer.Patient patient = call.patient();
            JsonObject reply = new JsonObject();
            reply.add("sugarStatisticsBean", statistics(patient, inPeriod(patient, call.integer("period"))));
            return reply;
        });
        // records of a period
        server.on(101203, call -> {
            StubServer.Patient patient = call.patient();
            JsonObject reply = new JsonObject();
            reply.add("recordList", toArray(inPeriod(patient, call.integer("period"))));
            return reply;
        });
        // records between two dates, or all of them a page at a time, newest first
        server.on(20201, call -> {
            StubServer.Patient patient = call.patient();
            String start = call.string("startDate");
            String end = call.string("endDate");
            List<JsonObject> records = between(patient, start, end);
            if (start.isEmpty() && end.isEmpty()) {
                int page = Math.max(1, call.integer("page"));
                int from = Math.min(records.size(), (page - 1) * PAGE_SIZE);
                records = records.subList(from, Math.min(records.size(), from + PAGE_SIZE));
            }
            JsonObject reply = new JsonObject();
            if (records.isEmpty()) {
                reply.addProperty("errMsg", "暂无血糖记录");
            }
            reply.add("recordList", toArray(records));
            return reply;
        });
        // statistics of the records between two dates (the older history screen)
        server.on(20209, call -> {
            StubServer.Patient patient = call.patient();
            JsonObject reply = new JsonObject();
            reply.add("sugarStatisticsBean", statistics(patient, between(patient, call.string("startDate"), call.string("endDate"))));
            return reply;
        });
        // the patient's target ranges: save (limit 2 before a meal, 3 after) and read
        server.on(20206, call -> {
            StubServer.Patient patient = call.patient();
            JsonArray list = call.body.has("uplowList") && call.body.get("uplowList").isJsonArray()
                    ? call.body.getAsJsonArray("uplowList") : new JsonArray();
            for (JsonElement e : list) {
                JsonObject b = e.getAsJsonObject();
                if (!b.has("lower") || !b.has("upper") || b.get("lower").getAsFloat() >= b.get("upper").getAsFloat()) {
                    throw new StubServer.Refusal("血糖下限应小于上限");
                }
            }
            synchronized (patient) {
                JsonArray kept = patient.info.has("uplowList") ? patient.info.getAsJsonArray("uplowList") : new JsonArray();
                for (JsonElement e : list) {
                    JsonObject b = e.getAsJsonObject().deepCopy();
                    b.addProperty("patientId", patient.id);
                    for (int i = kept.size() - 1; i >= 0; i--) {
                        if (kept.get(i).getAsJsonObject().get("limit").getAsInt() == b.get("limit").getAsInt()) {
                            kept.remove(i);
                        }
                    }
                    kept.add(b);
                }
                patient.info.add("uplowList", kept);
            }
            return new JsonObject();
        });
        server.on(130104, call -> {
            StubServer.Patient patient = call.patient();
            JsonObject reply = new JsonObject();
            reply.add("uplowList", patient.info.has("uplowList") ? patient.info.get("uplowList").deepCopy() : new JsonArray());
            return reply;
        });
        // daily comparison: pages of seven days, going back from the day before lastDate
        server.on(130162, call -> {
            StubServer.Patient patient = call.patient();
            List<JsonObject> all = sorted(patient);
            String lastDate = call.string("lastDate");
            LocalDate end = null;
            for (JsonObject r : all) {
                LocalDate d = LocalDate.parse(string(r, "date"));
                if (lastDate.isEmpty() || d.isBefore(LocalDate.parse(lastDate.substring(0, 10)))) {
                    end = d;
                    break;
                }
            }
            JsonObject reply = new JsonObject();
            JsonArray days = new JsonArray();
            if (end == null) {
                reply.addProperty("errMsg", "暂无血糖记录");
                reply.add("list", days);
                return reply;
            }
            LocalDate start = end.minusDays(ANALYSIS_DAYS - 1);
            int count = 0, normal = 0;
            for (LocalDate d = end; !d.isBefore(start); d = d.minusDays(1)) {
                JsonArray values = new JsonArray();
                for (int i = all.size() - 1; i >= 0; i--) {
                    JsonObject r = all.get(i);
                    if (string(r, "date").equals(d.toString())) {
                        JsonObject v = new JsonObject();
                        v.add("id", r.get("id"));
                        v.add("recordTime", r.get("time"));
                        v.add("value", r.get("value"));
                        values.add(v);
                        count++;
                        if (judge(patient, r.get("value").getAsFloat(), r.get("type").getAsInt()) == STATUS_NORMAL) {
                            normal++;
                        }
                    }
                }
                if (values.size() > 0) {
                    JsonObject day = new JsonObject();
                    day.addProperty("date", d.toString());
                    day.add("recordList", values);
                    days.add(day);
                }
            }
            reply.addProperty("startDate", start.toString());
            reply.addProperty("endDate", end.toString());
            reply.addProperty("recordCnt", count);
            reply.addProperty("rate", count == 0 ? 0 : Math.round(normal * 100f / count));
            reply.add("list", days);
            return reply;
        });
        // meter bindings the sugar screens read and change
        server.on(130166, call -> {
            StubServer.Patient patient = call.patient();
            JsonObject reply = new JsonObject();
            synchronized (patient) {
                reply.add("recordList", toArray(patient.records(DEVICES)));
            }
            return reply;
        });
        server.on(23100, call -> bind(call, 3, false));
        server.on(23105, call -> bind(call, 3, true));
        server.on(130127, call -> bind(call, 4, false));
        server.on(130130, call -> bind(call, 4, true));
        server.on(23107, call -> unbind(call, 3));
        server.on(130128, call -> unbind(call, 4));
    }

    /** Binds a box (category 3) or a Bioland meter (4) by the scanned code; a first bind of a taken kind asks to change. */
    private static JsonObject bind(StubServer.Call call, int category, boolean change) throws StubServer.Refusal {
        StubServer.Patient patient = call.patient();
        String imei = call.string("imei");
        if (imei.isEmpty()) {
            throw new StubServer.Refusal("请扫描设备二维码");
        }
        JsonObject reply = new JsonObject();
        synchronized (patient) {
            List<JsonObject> devices = patient.records(DEVICES);
            JsonObject kept = null;
            for (JsonObject d : devices) {
                if (d.get("deviceCategory").getAsInt() == category) {
                    kept = d;
                }
            }
            if (kept != null && !change && !imei.equals(string(kept, "deviceSn"))) {
                reply.addProperty("type", 1);
                reply.addProperty("tips", "您已绑定设备" + string(kept, "deviceSn") + "，是否更换为" + imei + "？");
                return reply;
            }
            devices.remove(kept);
            JsonObject device = new JsonObject();
            device.addProperty("deviceCategory", category);
            device.addProperty("deviceSn", imei);
            devices.add(device);
        }
        reply.addProperty("type", 0);
        reply.addProperty("tips", "绑定成功");
        return reply;
    }

    private static JsonObject unbind(StubServer.Call call, int category) throws StubServer.Refusal {
        StubServer.Patient patient = call.patient();
        synchronized (patient) {
            patient.records(DEVICES).removeIf(d -> d.get("deviceCategory").getAsInt() == category);
        }
        return new JsonObject();
    }

    /** The patient's bounds as the app keeps them: before-upper, before-lower, after-upper, after-lower. */
    static float[] bounds(StubServer.Patient patient) {
        float[] b = {7.0f, 4.4f, 10.0f, 4.4f};
        if (patient.info.has("uplowList")) {
            for (JsonElement e : patient.info.getAsJsonArray("uplowList")) {
                JsonObject u = e.getAsJsonObject();
                int at = u.get("limit").getAsInt() == 2 ? 0 : u.get("limit").getAsInt() == 3 ? 2 : -1;
                if (at >= 0) {
                    b[at] = u.get("upper").getAsFloat();
                    b[at + 1] = u.get("lower").getAsFloat();
                }
            }
        }
        return b;
    }

    /** Low, normal or high by the patient's bounds: before breakfast (type 0) by the before-meal range. */
    static int judge(StubServer.Patient patient, float value, int type) {
        float[] b = bounds(patient);
        float up = type == 0 ? b[0] : b[2];
        float down = type == 0 ? b[1] : b[3];
        return value <= down ? STATUS_LOW : value >= up ? STATUS_HIGH : STATUS_NORMAL;
    }

    /** Records of the last 14 days (period 2), 30 days (3) or 90 days (5), newest first. */
    private static List<JsonObject> inPeriod(StubServer.Patient patient, int period) {
        int days = period == 5 ? 90 : period == 3 ? 30 : 14;
        String first = LocalDate.now().minusDays(days - 1).toString();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : sorted(patient)) {
            if (string(r, "date").compareTo(first) >= 0) {
                list.add(r);
            }
        }
        return list;
    }

    /** Copies of the patient's records, newest first. */
    private static List<JsonObject> sorted(StubServer.Patient patient) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (patient) {
            for (JsonObject r : patient.records(KIND)) {
                list.add(r.deepCopy());
            }
        }
        list.sort(Comparator.comparing((JsonObject r) -> string(r, "time")).reversed());
        return list;
    }

    /** One DailySugarRecordBean a day, newest day first, each slot holding the day's latest record of its type. */
    private static JsonArray byDay(List<JsonObject> records) {
        JsonArray days = new JsonArray();
        JsonObject day = null;
        for (JsonObject r : records) {
            String date = string(r, "date");
            if (day == null || !date.equals(string(day, "date"))) {
                day = new JsonObject();
                day.addProperty("date", date);
                day.addProperty("formatDate", LocalDate.parse(date).format(DateTimeFormatter.ofPattern("MM/dd", Locale.CHINA)));
                days.add(day);
            }
            int type = r.get("type").getAsInt();
            String slot = SLOTS[type >= 0 && type < SLOTS.length ? type : 8];
            if (!day.has(slot)) {
                day.add(slot, r);
            }
        }
        return days;
    }

    /** The chart's x categories and values, oldest first, as the chart page takes them. */
    private static JsonObject chart(List<JsonObject> records) {
        StringBuilder dates = new StringBuilder("[");
        StringBuilder values = new StringBuilder("[");
        for (int i = records.size() - 1; i >= 0; i--) {
            JsonObject r = records.get(i);
            dates.append('\'').append(string(r, "time"), 5, 16).append('\'').append(i > 0 ? "," : "");
            values.append(r.get("value").getAsFloat()).append(i > 0 ? "," : "");
        }
        JsonObject chart = new JsonObject();
        if (!records.isEmpty()) {
            chart.addProperty("chartType", "'spline'");
            chart.addProperty("dates", dates.append(']').toString());
            chart.addProperty("values", values.append(']').toString());
        }
        return chart;
    }

    private static JsonObject statistics(StubServer.Patient patient, List<JsonObject> records) {
        int low = 0, normal = 0, high = 0;
        float lowest = 0, highest = 0, sum = 0;
        for (JsonObject r : records) {
            float v = r.get("value").getAsFloat();
            int status = judge(patient, v, r.get("type").getAsInt());
            low += status == STATUS_LOW ? 1 : 0;
            normal += status == STATUS_NORMAL ? 1 : 0;
            high += status == STATUS_HIGH ? 1 : 0;
            lowest = sum == 0 ? v : Math.min(lowest, v);
            highest = Math.max(highest, v);
            sum += v;
        }
        JsonObject s = new JsonObject();
        s.addProperty("lowCounts", low);
        s.addProperty("normalCounts", normal);
        s.addProperty("highCounts", high);
        s.addProperty("lowestValue", lowest);
        s.addProperty("highestValue", highest);
        s.addProperty("avgValue", records.isEmpty() ? 0 : Math.round(sum * 10 / records.size()) / 10f);
        return s;
    }

    private static JsonObject find(List<JsonObject> records, int id) {
        for (JsonObject r : records) {
            if (r.get("id").getAsInt() == id) {
                return r;
            }
        }
        return null;
    }

    private static int nextId(List<JsonObject> records) {
        int max = 0;
        for (JsonObject r : records) {
            max = Math.max(max, r.get("id").getAsInt());
        }
        return max + 1;
    }

    private static JsonArray toArray(List<JsonObject> records) {
        JsonArray array = new JsonArray();
        for (JsonObject r : records) {
            array.add(r);
        }
        return array;
    }

    private static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The patient's records from the start date to the end date (either may be empty: open), newest first. */
    private static List<JsonObject> between(StubServer.Patient patient, String start, String end) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject r : sorted(patient)) {
            String date = string(r, "date");
            if ((start.isEmpty() || date.compareTo(start.substring(0, Math.min(10, start.length()))) >= 0)
                    && (end.isEmpty() || date.compareTo(end.substring(0, Math.min(10, end.length()))) <= 0)) {
                records.add(r);
            }
        }
        return records;
    }
}
