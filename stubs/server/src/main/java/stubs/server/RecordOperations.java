/*
 * Part of the stand-in server (see StubServer): the other health records of the records tab (blood pressure,
 * HbA1c, blood fat, height and weight, renal function, check and exam records), the tab's summary of the latest
 * ones, the common phrases of the add screens, and the older kinds of the all-records timeline (lab sheets and
 * prescriptions, discomfort, disease history). Records are kept per patient by kind, each as the app sent
 * it (its "record" object) with the id the server gives it; lists and charts are answered from them.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RecordOperations {

    static final String BLOOD_PRESSURE = "bloodPressure", HBA1C = "hba1c", BLOOD_FAT = "bloodFat",
            HEIGHT_WEIGHT = "heightWeight", RENAL = "renalFunction", CHECK_EXAM = "checkExam", LAB_SHEET = "labSheet",
            DISCOMFORT = "discomfort", DISEASE = "disease";
    /** The discomfort items of the dictionaries client init sends (id and name). */
    private static final String[] TROUBLE_ITEMS = {"头晕", "心慌", "出汗", "乏力", "手脚麻木", "视物模糊", "口渴多饮"};
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private static int nextId = 5001;
    private static final Map<Integer, String[]> PHRASES = new LinkedHashMap<>();

    static {
        PHRASES.put(1, new String[]{"饭前服用", "饭后服用", "漏服一次", "随餐服用"});
        PHRASES.put(2, new String[]{"饭后半小时", "运动后心慌", "运动后出汗", "结伴运动"});
        PHRASES.put(3, new String[]{"晨起空腹", "饭后", "运动后"});
        PHRASES.put(4, new String[]{"晨起", "服药前", "服药后", "运动后"});
        PHRASES.put(5, new String[]{"医院检测", "家中检测"});
        PHRASES.put(6, new String[]{"空腹抽血", "医院检测", "服用降脂药"});
        PHRASES.put(7, new String[]{"空腹抽血", "医院检测", "晨尿"});
        PHRASES.put(8, new String[]{"年度体检", "眼底检查", "复查"});
    }

    private RecordOperations() {
    }

    static void register(StubServer server) {
        // each v5 record kind: add or edit, delete, history by day (paged), the records of a period (chart)
        v5Kind(server, 15030701, BLOOD_PRESSURE);
        v5Kind(server, 15030801, HBA1C);
        v5Kind(server, 15030901, BLOOD_FAT);
        v5Kind(server, 15030601, HEIGHT_WEIGHT);
        v5Kind(server, 15031001, RENAL);
        // blood pressure as the current screens ask for it: the list (BloodBean) and the chart of a period
        server.on(101204, call -> bloodPressureList(call));
        server.on(1012044, call -> bloodPressureChart(call));
        // the records tab: the latest record of each kind
        server.on(15030101, call -> plusSummary(call.patient()));
        // check and exam records: add or edit, delete, list by day
        server.on(15031101, call -> save(call, CHECK_EXAM));
        server.on(15031102, call -> delete(call, CHECK_EXAM));
        server.on(15031103, call -> checkExamList(call));
        // a picture of a check sheet (v5 upload): kept for the patient, answered with its address
        server.on(100101, call -> upload(call));
        // the common phrases of an add screen (dictionary code: 1 medicine, 2 sport, 3 height and weight, 4 blood
        // pressure, 5 HbA1c, 6 blood fat, 7 renal function, 8 check and exam)
        server.on(10000101, call -> phrases(call.integer("code")));
        // lab sheets (type 1) and prescriptions (type 2): add, list by type (InspectBean)
        server.on(130119, call -> {
            JsonObject sheet = sent(call, "hydcfyz");
            if (string(sheet, "file").isEmpty() && string(sheet, "remark").isEmpty()) {
                throw new StubServer.Refusal("请上传图片或填写内容");
            }
            return keep(call, LAB_SHEET, sheet);
        });
        server.on(130120, call -> {
            JsonArray list = new JsonArray();
            for (JsonObject r : page(call, LAB_SHEET)) {
                if (call.integer("type") == (int) number(r, "type")) {
                    JsonObject bean = new JsonObject();
                    bean.addProperty("dataId", r.get("id").getAsInt());
                    bean.addProperty("recordType", (int) number(r, "type"));
                    bean.addProperty("recordPatientId", r.get("patientId").getAsInt());
                    bean.addProperty("recordRecorderId", r.get("patientId").getAsInt());
                    bean.addProperty("recordName", string(r, "name"));
                    bean.addProperty("recordFile", string(r, "file"));
                    bean.addProperty("recordRemark", string(r, "remark"));
                    bean.addProperty("recordTime", string(r, "time"));
                    list.add(bean);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("recordList", list);
            return reply;
        });
        // discomfort: the picked items joined by "|"
        server.on(20802, call -> {
            JsonObject trouble = sent(call, "trouble");
            if (string(trouble, "item").isEmpty()) {
                throw new StubServer.Refusal("请添加不适记录");
            }
            return keep(call, DISCOMFORT, trouble);
        });
        server.on(20801, call -> recordList(page(call, DISCOMFORT)));
        // disease history with its pictures
        server.on(21102, call -> {
            JsonObject disease = sent(call, "disease");
            if (string(disease, "content").isEmpty()) {
                throw new StubServer.Refusal("请填写病历内容");
            }
            return keep(call, DISEASE, disease);
        });
        server.on(21101, call -> recordList(page(call, DISEASE)));
        // the timeline's blood fat and HbA1c pages: the records as kept (the beans of the v5 screens), newest first
        server.on(101205, call -> keptPage(call, BLOOD_FAT));
        server.on(101207, call -> keptPage(call, HBA1C));
        // its height and weight page, as the older bean (name in the bean: name of the kept record)
        server.on(101208, call -> older(call, HEIGHT_WEIGHT, "height:height", "weight:weight", "bmi:bmi",
                "waistline:waist", "hipline:hip", "whr:whr"));
        // the older add screens: kept as the v5 kind, so that the newer lists show them too
        server.on(130113, call -> olderAdd(call, "bloodFat", BLOOD_FAT, "value:tg", "cholesterol:tc", "hdl:hdl",
                "ldl:ldl"));
        server.on(130114, call -> olderAdd(call, "renalFunction", RENAL, "creatinine:scr"));
        server.on(130115, call -> olderAdd(call, "protein", HBA1C, "value:hba1c"));
        server.on(130116, call -> olderAdd(call, "height", HEIGHT_WEIGHT, "height:height", "weight:weight",
                "waistline:waist", "hipline:hip"));
    }

    /** An older bean (name in the bean: name in the v5 record) saved as a record of the v5 kind. */
    private static JsonObject olderAdd(StubServer.Call call, String bean, String kind, String... fields)
            throws StubServer.Refusal {
        JsonObject sent = sent(call, bean), record = new JsonObject();
        for (String field : fields) {
            String[] names = field.split(":");
            if (!string(sent, names[0]).isEmpty()) {
                record.addProperty(names[1], string(sent, names[0]));
            }
        }
        record.addProperty("recordTime", string(sent, "time"));
        record.addProperty("remark", string(sent, "remark"));
        saveRecord(call.patient(), kind, record);
        return new JsonObject();
    }

    /** A page (20 a page) of a v5 kind, newest first, with the fields renamed for the older list beans. */
    private static JsonObject older(StubServer.Call call, String kind, String... fields) throws StubServer.Refusal {
        List<JsonObject> records = newestFirst(call.patient(), kind);
        int page = Math.max(1, call.integer("page"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * 20; i < Math.min(records.size(), page * 20); i++) {
            JsonObject r = records.get(i), bean = new JsonObject();
            bean.addProperty("id", Integer.parseInt(string(r, "recordId")));
            bean.addProperty("patientId", call.patient().id);
            for (String field : fields) {
                String[] names = field.split(":");
                if (!string(r, names[1]).isEmpty()) {
                    bean.addProperty(names[0], "height".equals(names[0]) ? (int) number(r, names[1]) : number(r, names[1]));
                }
            }
            String time = string(r, "recordTime");
            bean.addProperty("time", time.length() == 16 ? time + ":00" : time);
            bean.addProperty("date", string(r, "recordDate"));
            bean.addProperty("remark", string(r, "remark"));
            list.add(bean);
        }
        JsonObject reply = new JsonObject();
        reply.add("recordList", list);
        return reply;
    }

    /** A page (20 a page) of a v5 kind, newest first. */
    private static JsonObject keptPage(StubServer.Call call, String kind) throws StubServer.Refusal {
        List<JsonObject> records = newestFirst(call.patient(), kind);
        int page = Math.max(1, call.integer("page"));
        return recordList(records.subList(Math.min(records.size(), (page - 1) * 20),
                Math.min(records.size(), page * 20)));
    }

    /** The discomfort dictionary client init sends. */
    static JsonArray troubleItems() {
        JsonArray items = new JsonArray();
        for (int i = 0; i < TROUBLE_ITEMS.length; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("id", i + 1);
            item.addProperty("name", TROUBLE_ITEMS[i]);
            items.add(item);
        }
        return items;
    }

    /**
     * The generic delete (100103) of the timeline's pages: 7 blood pressure, 27 blood fat, 10 HbA1c, 8 height and
     * weight, 9 discomfort, 11 disease, 12 lab sheet, 13 prescription, 4 a meal kept by photo and remark, 6 an
     * exercise, 3 a medicine record; 29 an add request of the older message center (MineOperations.deleteRequest).
     */
    static JsonObject deleteByType(StubServer.Call call) throws StubServer.Refusal {
        int type = call.integer("type");
        if (type == 29) {
            return MineOperations.deleteRequest(call);
        }
        String v5 = type == 7 ? BLOOD_PRESSURE : type == 27 ? BLOOD_FAT : type == 10 ? HBA1C
                : type == 8 ? HEIGHT_WEIGHT : null;
        if (v5 != null) {
            return delete(call, v5);
        }
        String kind = type == 9 ? DISCOMFORT : type == 11 ? DISEASE : type == 12 || type == 13 ? LAB_SHEET
                : type == 4 ? "diet" : type == 6 ? SportOperations.SPORT : type == 3 ? MedicineOperations.KIND : null;
        if (kind == null) {
            throw new StubServer.Refusal("不支持的记录类型");
        }
        String id = type == 6 || type == 3 ? "recordId" : "id";
        StubServer.Patient patient = call.patient();
        synchronized (patient) {
            for (JsonObject r : patient.records(kind)) {
                if (r.get(id).getAsInt() == call.integer("recordId")) {
                    patient.records(kind).remove(r);
                    return new JsonObject();
                }
            }
        }
        throw new StubServer.Refusal("记录不存在");
    }

    private static JsonObject sent(StubServer.Call call, String name) throws StubServer.Refusal {
        JsonElement sent = call.body.get(name);
        if (sent == null || !sent.isJsonObject()) {
            throw new StubServer.Refusal("参数错误");
        }
        return sent.getAsJsonObject().deepCopy();
    }

    /** Keeps a record of the older kinds (time "yyyy-MM-dd HH:mm:ss") with a new id. */
    private static JsonObject keep(StubServer.Call call, String kind, JsonObject record) throws StubServer.Refusal {
        if (string(record, "time").length() < 16) {
            throw new StubServer.Refusal("请选择时间");
        }
        StubServer.Patient patient = call.patient();
        record.addProperty("id", Integer.parseInt(newId()));
        record.addProperty("date", string(record, "time").substring(0, 10));
        record.addProperty("patientId", patient.id);
        synchronized (patient) {
            patient.records(kind).add(record);
        }
        return new JsonObject();
    }

    /** A page (page from 1, 20 a page) of the kind's records, newest first. */
    private static List<JsonObject> page(StubServer.Call call, String kind) throws StubServer.Refusal {
        StubServer.Patient patient = call.patient();
        List<JsonObject> records;
        synchronized (patient) {
            records = new ArrayList<>(patient.records(kind));
        }
        records.sort(Comparator.comparing((JsonObject r) -> string(r, "time")).reversed());
        int page = Math.max(1, call.integer("page"));
        return records.subList(Math.min(records.size(), (page - 1) * 20), Math.min(records.size(), page * 20));
    }

    private static JsonObject recordList(Iterable<JsonObject> records) {
        JsonArray list = new JsonArray();
        for (JsonObject r : records) {
            list.add(r.deepCopy());
        }
        JsonObject reply = new JsonObject();
        reply.add("recordList", list);
        return reply;
    }

    private static JsonObject upload(StubServer.Call call) throws StubServer.Refusal {
        String file = call.string("fileBase64Code");
        if (file.isEmpty()) {
            throw new StubServer.Refusal("上传文件为空");
        }
        StubServer.Patient patient = call.patient();
        String url = "http://img.healthapp.example/check/" + patient.id + "-" + Integer.toHexString(file.hashCode())
                + "." + (call.string("fileExt").isEmpty() ? "jpg" : call.string("fileExt"));
        JsonObject kept = new JsonObject();
        kept.addProperty("fileUrl", url);
        kept.addProperty("size", file.length());
        synchronized (patient) {
            patient.records("upload").add(kept);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("data", url);
        return reply;
    }

    private static JsonObject phrases(int code) throws StubServer.Refusal {
        String[] words = PHRASES.get(code);
        if (words == null) {
            throw new StubServer.Refusal("没有这个字典: " + code);
        }
        JsonArray list = new JsonArray();
        for (int i = 0; i < words.length; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("key", i + 1);
            item.addProperty("value", words[i]);
            list.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("recordList", list);
        return reply;
    }

    private static void v5Kind(StubServer server, int add, String kind) {
        server.on(add, call -> save(call, kind));
        server.on(add + 1, call -> delete(call, kind));
        server.on(add + 2, call -> history(call, kind));
        server.on(add + 3, call -> period(call, kind));
    }

    private static synchronized String newId() {
        return String.valueOf(nextId++);
    }

    /** Adds the body's record, or replaces the kept one of the same recordId. */
    private static JsonObject save(StubServer.Call call, String kind) throws StubServer.Refusal {
        StubServer.Patient patient = call.patient();
        JsonElement sent = call.body.get("record");
        if (sent == null || !sent.isJsonObject()) {
            throw new StubServer.Refusal("参数错误");
        }
        return saveRecord(patient, kind, sent.getAsJsonObject().deepCopy());
    }

    private static JsonObject saveRecord(StubServer.Patient patient, String kind, JsonObject record)
            throws StubServer.Refusal {
        String time = string(record, "recordTime");
        if (time.length() < 16) {
            throw new StubServer.Refusal("请选择测量时间");
        }
        if (HEIGHT_WEIGHT.equals(kind)) {
            double height = number(record, "height"), weight = number(record, "weight");
            if (height > 0 && weight > 0) {
                record.addProperty("bmi", Math.round(weight / (height / 100 * height / 100) * 10) / 10.0);
            }
            double waist = number(record, "waist"), hip = number(record, "hip");
            if (waist > 0 && hip > 0) {
                record.addProperty("whr", Math.round(waist / hip * 100) / 100.0);
            }
        }
        record.addProperty("recordDate", time.substring(0, 10));
        record.addProperty("patientId", String.valueOf(patient.id));
        String id = string(record, "recordId");
        synchronized (patient) {
            List<JsonObject> records = patient.records(kind);
            if (id.isEmpty() || "0".equals(id)) {
                id = newId();
                record.addProperty("recordId", id);
                record.addProperty("dataId", id);
                records.add(record);
            } else {
                int at = indexOf(records, id);
                if (at < 0) {
                    throw new StubServer.Refusal("记录不存在");
                }
                record.addProperty("dataId", id);
                records.set(at, record);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("data", id);
        return reply;
    }

    private static JsonObject delete(StubServer.Call call, String kind) throws StubServer.Refusal {
        StubServer.Patient patient = call.patient();
        String id = call.string("recordId");
        if (id.isEmpty()) {
            id = call.string("id");
        }
        synchronized (patient) {
            int at = indexOf(patient.records(kind), id);
            if (at < 0) {
                throw new StubServer.Refusal("记录不存在");
            }
            patient.records(kind).remove(at);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("data", id);
        return reply;
    }

    /** The records newest first, grouped by day, one page of pageSize records (page from 1). */
    private static JsonObject history(StubServer.Call call, String kind) throws StubServer.Refusal {
        List<JsonObject> records = newestFirst(call.patient(), kind);
        int size = call.integer("pageSize") > 0 ? call.integer("pageSize") : 20;
        int page = Math.max(1, call.integer("page"));
        List<JsonObject> onPage = records.subList(Math.min(records.size(), (page - 1) * size),
                Math.min(records.size(), page * size));
        JsonObject reply = new JsonObject();
        reply.add("data", byDay(onPage));
        return reply;
    }

    /** The records of the last two weeks (type 1), month (2) or three months (3), oldest first. */
    private static JsonObject period(StubServer.Call call, String kind) throws StubServer.Refusal {
        List<JsonObject> records = newestFirst(call.patient(), kind);
        int type = call.integer("type");
        LocalDate from = LocalDate.now().minusDays(type == 1 ? 14 : type == 2 ? 30 : 90);
        JsonArray list = new JsonArray();
        for (int i = records.size() - 1; i >= 0; i--) {
            if (!LocalDate.parse(string(records.get(i), "recordDate")).isBefore(from)) {
                list.add(records.get(i).deepCopy());
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("data", list);
        return reply;
    }

    private static JsonArray byDay(List<JsonObject> records) {
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (JsonObject record : records) {
            String date = string(record, "recordDate");
            JsonArray day = days.get(date);
            if (day == null) {
                day = new JsonArray();
                days.put(date, day);
            }
            day.add(record.deepCopy());
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> day : days.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("recordDate", day.getKey());
            DayOfWeek week = LocalDate.parse(day.getKey()).getDayOfWeek();
            group.addProperty("recordWeek", WEEK[week.getValue() - 1]);
            group.add("recordList", day.getValue());
            list.add(group);
        }
        return list;
    }

    /** Blood pressure records as the list of the blood pressure screen takes them, newest first, paged. */
    private static JsonObject bloodPressureList(StubServer.Call call) throws StubServer.Refusal {
        List<JsonObject> records = newestFirst(call.patient(), BLOOD_PRESSURE);
        int size = call.integer("pageSize") > 0 ? call.integer("pageSize") : 20;
        int page = Math.max(1, Math.max(call.integer("pageNum"), call.integer("page")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(records.size(), page * size); i++) {
            list.add(bloodBean(records.get(i)));
        }
        JsonObject reply = new JsonObject();
        reply.add("recordList", list);
        reply.addProperty("noRecordtips", "还没有血压记录哦~");
        return reply;
    }

    private static JsonObject bloodBean(JsonObject record) {
        JsonObject bean = new JsonObject();
        bean.addProperty("id", Integer.parseInt(string(record, "recordId")));
        bean.addProperty("high", (int) number(record, "systolic"));
        bean.addProperty("low", (int) number(record, "diastolic"));
        bean.addProperty("pluse", (int) number(record, "heartRate"));
        bean.addProperty("remark", string(record, "remark"));
        bean.addProperty("time", string(record, "recordTime"));
        bean.addProperty("date", string(record, "recordDate"));
        return bean;
    }

    /** The chart of a period of days (period 1 two weeks, 2 a month, 3 three months) and the latest record. */
    private static JsonObject bloodPressureChart(StubServer.Call call) throws StubServer.Refusal {
        List<JsonObject> records = newestFirst(call.patient(), BLOOD_PRESSURE);
        int period = call.integer("period");
        LocalDate from = LocalDate.now().minusDays(period == 2 ? 30 : period == 3 ? 90 : 14);
        StringBuilder dates = new StringBuilder(), high = new StringBuilder(), low = new StringBuilder(),
                heart = new StringBuilder();
        int beats = 0, maxBeat = 0, beatCount = 0;
        for (int i = records.size() - 1; i >= 0; i--) {
            JsonObject record = records.get(i);
            if (LocalDate.parse(string(record, "recordDate")).isBefore(from)) {
                continue;
            }
            String time = string(record, "recordTime");
            dates.append(dates.length() > 0 ? "," : "").append('\'').append(time, 5, 10).append('\'');
            high.append(high.length() > 0 ? "," : "").append((int) number(record, "systolic"));
            low.append(low.length() > 0 ? "," : "").append((int) number(record, "diastolic"));
            int beat = (int) number(record, "heartRate");
            heart.append(heart.length() > 0 ? "," : "").append(beat);
            if (beat > 0) {
                beats += beat;
                beatCount++;
                maxBeat = Math.max(maxBeat, beat);
            }
        }
        JsonObject chart = new JsonObject();
        if (dates.length() > 0) {
            JsonObject latest = records.get(0);
            chart.addProperty("chartType", "'line'");
            chart.addProperty("dates", dates.toString());
            chart.addProperty("values", high.toString());
            chart.addProperty("values2", low.toString());
            chart.addProperty("heartDates", dates.toString());
            chart.addProperty("heartValues", heart.toString());
            chart.addProperty("heartChartType", "'line'");
            chart.addProperty("recordTime", string(latest, "recordTime"));
            chart.addProperty("highPressure", (int) number(latest, "systolic"));
            chart.addProperty("lowPressure", (int) number(latest, "diastolic"));
            chart.addProperty("avgHeartBeat", beatCount == 0 ? 0 : beats / beatCount);
            chart.addProperty("maxHeartBeat", maxBeat);
        }
        JsonObject reply = new JsonObject();
        reply.add("data", chart);
        return reply;
    }

    /** Check and exam records by day, newest first, as DailyCheckexamRecorBean. */
    private static JsonObject checkExamList(StubServer.Call call) throws StubServer.Refusal {
        List<JsonObject> records = newestFirst(call.patient(), CHECK_EXAM);
        int size = call.integer("pageSize") > 0 ? call.integer("pageSize") : 20;
        int page = Math.max(1, Math.max(call.integer("pageNum"), call.integer("page")));
        List<JsonObject> onPage = records.subList(Math.min(records.size(), (page - 1) * size),
                Math.min(records.size(), page * size));
        JsonObject reply = new JsonObject();
        reply.add("data", byDay(onPage));
        return reply;
    }

    /** The records tab's card values: the latest record of each kind kept here. */
    private static JsonObject plusSummary(StubServer.Patient patient) {
        JsonObject data = new JsonObject();
        synchronized (patient) {
            JsonObject hw = latest(patient, HEIGHT_WEIGHT);
            if (hw != null) {
                data.addProperty("height", string(hw, "height"));
                data.addProperty("weight", string(hw, "weight"));
            }
            JsonObject bp = latest(patient, BLOOD_PRESSURE);
            if (bp != null) {
                data.addProperty("systolic", string(bp, "systolic"));
                data.addProperty("diastolic", string(bp, "diastolic"));
            }
            JsonObject hba1c = latest(patient, HBA1C);
            if (hba1c != null) {
                data.addProperty("hba1c", string(hba1c, "hba1c"));
            }
            JsonObject fat = latest(patient, BLOOD_FAT);
            data.addProperty("bloodFat", fat == null ? 0 : bloodFatNormal(fat) ? 1 : 2);
            JsonObject renal = latest(patient, RENAL);
            data.addProperty("renalFunction", renal == null ? 0 : renalNormal(renal) ? 1 : 2);
            JsonObject sport = SportOperations.latest(patient);
            if (sport != null) {
                data.addProperty("sportName", string(sport, "sportName"));
                data.addProperty("sportRecordStartTime", string(sport, "startTime"));
                data.addProperty("sportRecordDuration", string(sport, "duration"));
            }
            JsonObject exam = latest(patient, CHECK_EXAM);
            if (exam != null) {
                data.addProperty("pictures", string(exam, "pictures"));
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return reply;
    }

    /** Adult lipid ranges (mmol/L): TC below 5.2, TG below 1.7, HDL at least 1.04, LDL below 3.4. */
    static boolean bloodFatNormal(JsonObject r) {
        return below(r, "tc", 5.2) && below(r, "tg", 1.7) && below(r, "ldl", 3.4)
                && (number(r, "hdl") == 0 || number(r, "hdl") >= 1.04);
    }

    /** Serum creatinine 44-133 µmol/L, urea below 8.2 mmol/L, uric acid below 420 µmol/L, ACR below 30 mg/g. */
    static boolean renalNormal(JsonObject r) {
        return below(r, "scr", 133) && (number(r, "scr") == 0 || number(r, "scr") >= 44) && below(r, "ure", 8.2)
                && below(r, "acid", 420) && below(r, "acr", 30);
    }

    private static boolean below(JsonObject r, String name, double limit) {
        return number(r, name) < limit;
    }

    static JsonObject latest(StubServer.Patient patient, String kind) {
        List<JsonObject> records = newestFirst(patient, kind);
        return records.isEmpty() ? null : records.get(0);
    }

    private static List<JsonObject> newestFirst(StubServer.Patient patient, String kind) {
        return newestFirst(patient, kind, "recordTime");
    }

    /** The patient's records of a kind, newest first by the field named time (sport and medicine pages use it too). */
    static List<JsonObject> newestFirst(StubServer.Patient patient, String kind, String time) {
        List<JsonObject> records;
        synchronized (patient) {
            records = new ArrayList<>(patient.records(kind));
        }
        // saved last first, so that of records of the same minute the one saved last leads (the sort is stable)
        Collections.reverse(records);
        records.sort(Comparator.comparing((JsonObject r) -> string(r, time)).reversed());
        return records;
    }

    private static int indexOf(List<JsonObject> records, String id) {
        for (int i = 0; i < records.size(); i++) {
            if (id.equals(string(records.get(i), "recordId"))) {
                return i;
            }
        }
        return -1;
    }

    static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double number(JsonObject o, String name) {
        try {
            return Double.parseDouble(string(o, name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
