/*
 * Part of the stand-in server (see StubServer): the drug library and the patient's medicine records
 * (saved, listed, read, edited and deleted by the medicine screens; "taken" from a medicine reminder).
 */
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

final class MedicineOperations {

    /** The drug page the app opens with a drug's id appended. */
    static final String DRUG_DETAIL_URL = "http://drug.healthapp.example/drug/detail?id=";
    /** Drug categories: dictionary code 6 (key, name). */
    static final String[] CATEGORIES = {"降糖药", "降压药", "降脂药"};
    /** The drug library: id, trade name, general name, spec, use mode (1 oral, 2 insulin, 3 GLP-1), category. */
    static final Object[][] DRUGS = {
            {101, "格华止", "盐酸二甲双胍片", "0.5g*20片", "1", 1},
            {102, "拜唐苹", "阿卡波糖片", "50mg*30片", "1", 1},
            {103, "诺和锐", "门冬胰岛素注射液", "3ml:300单位", "2", 1},
            {104, "诺和力", "利拉鲁肽注射液", "3ml:18mg", "3", 1},
            {201, "络活喜", "苯磺酸氨氯地平片", "5mg*7片", "1", 2},
            {301, "立普妥", "阿托伐他汀钙片", "20mg*7片", "1", 3},
    };
    static final int PAGE_SIZE = 20;
    static final String KIND = "medicine";

    private MedicineOperations() {
    }

    static void register(StubServer server) {
        // the drug categories (dictionary 6)
        server.on(10000102, call -> {
            int code = call.body.has("code") ? call.integer("code") : call.integer("type");
            if (code == 3) {
                return FoodOperations.categories(call.server);
            }
            if (code != 6) {
                return MineOperations.dictionary(code);
            }
            JsonArray list = new JsonArray();
            for (int i = 0; i < CATEGORIES.length; i++) {
                JsonObject item = new JsonObject();
                item.addProperty("key", i + 1);
                item.addProperty("value", CATEGORIES[i]);
                list.add(item);
            }
            JsonObject reply = new JsonObject();
            reply.add("recordList", list);
            return reply;
        });
        // the drug categories of the older drug screens
        server.on(100701, call -> {
            JsonArray list = new JsonArray();
            for (int i = 0; i < CATEGORIES.length; i++) {
                JsonObject item = new JsonObject();
                item.addProperty("id", i + 1);
                item.addProperty("categoryName", CATEGORIES[i]);
                // the category's drugs, each a row that opens the drug's page
                JsonArray children = new JsonArray();
                for (Object[] d : DRUGS) {
                    if ((Integer) d[5] == i + 1) {
                        JsonObject child = new JsonObject();
                        child.addProperty("id", (Integer) d[0]);
                        child.addProperty("categoryName", (String) d[1]);
                        child.addProperty("categoryDesc", (String) d[3]);
                        child.addProperty("categoryListUrl", DRUG_DETAIL_URL + d[0]);
                        children.add(child);
                    }
                }
                item.add("children", children);
                list.add(item);
            }
            JsonObject reply = new JsonObject();
            reply.add("recordList", list);
            return reply;
        });
        // one page of drugs: by a search word (keyWord), or by category and use mode (0: all)
        server.on(10030401, call -> {
            String word = call.string("keyWord").trim();
            int page = Math.max(1, call.body.has("pageNum") ? call.integer("pageNum") : call.integer("page"));
            List<JsonObject> found = new ArrayList<>();
            for (Object[] d : DRUGS) {
                boolean match;
                if (call.body.has("keyWord")) {
                    match = !word.isEmpty() && (((String) d[1]).contains(word) || ((String) d[2]).contains(word));
                } else {
                    int category = call.integer("category");
                    int useMode = call.integer("useMode");
                    match = (category == 0 || category == (Integer) d[5])
                            && (useMode == 0 || String.valueOf(useMode).equals(d[4]));
                }
                if (match) {
                    found.add(drugJson(d));
                }
            }
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
                list.add(found.get(i));
            }
            JsonObject reply = new JsonObject();
            reply.add("recordList", list);
            reply.addProperty("drugDetailUrl", DRUG_DETAIL_URL);
            if (list.size() == 0) {
                reply.addProperty("errMsg", page == 1 ? "没有找到相关药品" : "没有更多了");
            }
            return reply;
        });
        // the older drug screens: one page of drugs by use mode (use, 0: all), or by a search word (keyWord)
        StubServer.Operation olderDrugs = call -> {
            String word = call.string("keyWord").trim();
            int page = Math.max(1, call.integer("page"));
            JsonArray list = new JsonArray();
            int skip = (page - 1) * PAGE_SIZE;
            for (Object[] d : DRUGS) {
                boolean match = call.body.has("keyWord") ? ((String) d[1]).contains(word) || ((String) d[2]).contains(word)
                        : call.integer("use") == 0 || String.valueOf(call.integer("use")).equals(d[4]);
                if (match && skip-- <= 0 && list.size() < PAGE_SIZE) {
                    JsonObject drug = new JsonObject();
                    drug.addProperty("id", (Integer) d[0]);
                    drug.addProperty("drugCategoryid", (Integer) d[5]);
                    drug.addProperty("drugName", (String) d[1]);
                    drug.addProperty("drugNameGeneral", (String) d[2]);
                    drug.addProperty("drugSpec", (String) d[3]);
                    drug.addProperty("drugUse", Integer.parseInt((String) d[4]));
                    drug.addProperty("drugDetailUrl", DRUG_DETAIL_URL + d[0]);
                    list.add(drug);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("recordList", list);
            if (list.size() == 0) {
                reply.addProperty("errMsg", page == 1 ? "没有找到相关药品" : "没有更多了");
            }
            return reply;
        };
        server.on(100724, olderDrugs);
        server.on(101403, olderDrugs);
        // the use modes (dictionary of the older medicine record screen)
        server.on(100700, call -> {
            JsonArray list = new JsonArray();
            String[] modes = {"口服药", "胰岛素针", "GLP-1类似物"};
            for (int i = 0; i < modes.length; i++) {
                JsonObject item = new JsonObject();
                item.addProperty("dataId", 100 + i + 1);
                item.addProperty("code", String.valueOf(i + 1));
                item.addProperty("name", modes[i]);
                list.add(item);
            }
            JsonObject reply = new JsonObject();
            reply.add("recordList", list);
            return reply;
        });
        // the medicines taken on a day, for the older medicine record screen
        server.on(130121, call -> {
            StubServer.Patient patient = call.patient();
            JsonArray list = new JsonArray();
            synchronized (patient) {
                for (JsonObject r : patient.records(KIND)) {
                    if (call.string("date").equals(r.get("recordDate").getAsString())) {
                        JsonObject dose = r.getAsJsonArray("recordDrugRelList").get(0).getAsJsonObject();
                        JsonObject m = new JsonObject();
                        m.addProperty("medicalId", r.get("drugId").getAsInt());
                        m.addProperty("name", r.get("drugName").getAsString());
                        m.addProperty("unit", r.get("drugSpec").getAsString());
                        m.addProperty("count", dose.get("dose").getAsString());
                        m.addProperty("time", text(dose, "timeExtra"));
                        m.addProperty("medicalDirection", r.get("drugUseMode").getAsInt());
                        list.add(m);
                    }
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("recordList", list);
            return reply;
        });
        // the all-records timeline's medicine page: a page of the medicine records, newest day first (of a day the
        // last saved first), one row each (its first dose), as MedicalRecordBean
        server.on(130117, call -> {
            List<JsonObject> records = RecordOperations.newestFirst(call.patient(), KIND, "recordDate");
            int page = Math.max(1, call.integer("page"));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(records.size(), page * PAGE_SIZE); i++) {
                JsonObject r = records.get(i), m = new JsonObject();
                JsonObject dose = r.getAsJsonArray("recordDrugRelList").get(0).getAsJsonObject();
                m.addProperty("id", r.get("recordId").getAsInt());
                m.addProperty("name", r.get("drugName").getAsString());
                m.addProperty("unit", text(r, "drugSpec"));
                m.addProperty("count", text(dose, "dose"));
                m.addProperty("date", r.get("recordDate").getAsString());
                if (!text(dose, "timeExtra").isEmpty()) {
                    m.addProperty("time", r.get("recordDate").getAsString() + " " + text(dose, "timeExtra"));
                }
                list.add(m);
            }
            JsonObject reply = new JsonObject();
            reply.add("recordList", list);
            return reply;
        });
        // save a medicine record (new, or the one with the recordId it carries)
        server.on(15030401, call -> {
            StubServer.Patient patient = call.patient();
            JsonObject record = call.body.has("recordDrug") && call.body.get("recordDrug").isJsonObject()
                    ? call.body.getAsJsonObject("recordDrug").deepCopy() : null;
            if (record == null || !record.has("drugName") || record.get("drugName").getAsString().trim().isEmpty()) {
                throw new StubServer.Refusal("未选择用药，保存失败");
            }
            JsonElement doses = record.get("recordDrugRelList");
            if (doses == null || !doses.isJsonArray() || doses.getAsJsonArray().size() == 0) {
                throw new StubServer.Refusal("请输入用药剂量");
            }
            // the spec of a library drug, as the server knows it
            for (Object[] d : DRUGS) {
                if (record.has("drugId") && record.get("drugId").getAsInt() == (Integer) d[0]) {
                    record.addProperty("drugSpec", (String) d[3]);
                }
            }
            synchronized (patient) {
                List<JsonObject> records = patient.records(KIND);
                int id = record.has("recordId") ? record.get("recordId").getAsInt() : 0;
                JsonObject old = id > 0 ? find(records, id) : null;
                if (id > 0 && old == null) {
                    throw new StubServer.Refusal("记录不存在");
                }
                if (old != null) {
                    records.set(records.indexOf(old), record);
                } else {
                    record.addProperty("recordId", nextId(records));
                    records.add(record);
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("data", String.valueOf(record.get("recordId").getAsInt()));
                return reply;
            }
        });
        // delete one medicine record
        server.on(15030402, call -> {
            StubServer.Patient patient = call.patient();
            synchronized (patient) {
                List<JsonObject> records = patient.records(KIND);
                JsonObject old = find(records, call.integer("recordId"));
                if (old == null) {
                    throw new StubServer.Refusal("记录不存在");
                }
                records.remove(old);
            }
            return new JsonObject();
        });
        // the medicine records by day, newest day first, one page of days at a time
        server.on(15030403, call -> {
            StubServer.Patient patient = call.patient();
            int page = Math.max(1, call.integer("pageNum"));
            int size = call.integer("pageSize") > 0 ? call.integer("pageSize") : PAGE_SIZE;
            List<String> days = new ArrayList<>();
            List<JsonObject> records;
            synchronized (patient) {
                records = new ArrayList<>(patient.records(KIND));
            }
            for (JsonObject r : records) {
                String day = r.get("recordDate").getAsString();
                if (!days.contains(day)) {
                    days.add(day);
                }
            }
            days.sort((a, b) -> b.compareTo(a));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(days.size(), page * size); i++) {
                String day = days.get(i);
                JsonObject group = new JsonObject();
                group.addProperty("recordDate", day);
                group.addProperty("recordWeek", weekName(day));
                JsonArray drugs = new JsonArray();
                for (JsonObject r : records) {
                    if (day.equals(r.get("recordDate").getAsString())) {
                        drugs.add(r.deepCopy());
                    }
                }
                group.add("recordDrugList", drugs);
                list.add(group);
            }
            JsonObject reply = new JsonObject();
            reply.add("data", list);
            return reply;
        });
        // one medicine record
        server.on(15030404, call -> {
            StubServer.Patient patient = call.patient();
            synchronized (patient) {
                JsonObject record = find(patient.records(KIND), call.integer("recordId"));
                if (record == null) {
                    throw new StubServer.Refusal("记录不存在");
                }
                JsonObject reply = new JsonObject();
                reply.add("data", record.deepCopy());
                return reply;
            }
        });
        // medicines taken from a medicine reminder: each kept as a record of its day, at the reminder's time
        StubServer.Operation taken = call -> {
            StubServer.Patient patient = call.patient();
            JsonElement medical = call.body.get("medical");
            if (medical != null && medical.isJsonPrimitive()) {
                // the older task sends the list as JSON text
                medical = new com.google.gson.JsonParser().parse(medical.getAsString());
            }
            if (medical == null || !medical.isJsonArray() || medical.getAsJsonArray().size() == 0) {
                throw new StubServer.Refusal("请选择药品");
            }
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
            synchronized (patient) {
                List<JsonObject> records = patient.records(KIND);
                for (JsonElement e : medical.getAsJsonArray()) {
                    JsonObject m = e.getAsJsonObject();
                    JsonObject record = new JsonObject();
                    record.addProperty("recordId", nextId(records));
                    record.addProperty("drugId", m.has("medicalId") ? m.get("medicalId").getAsInt() : 0);
                    record.addProperty("drugName", text(m, "name"));
                    record.addProperty("drugSpec", text(m, "unit"));
                    record.addProperty("recordDate", text(m, "date").isEmpty() ? today : text(m, "date"));
                    record.addProperty("remark", text(m, "remark"));
                    record.addProperty("drugUseMode", m.has("medicalDirection") ? m.get("medicalDirection").getAsInt() : 1);
                    JsonObject dose = new JsonObject();
                    dose.addProperty("time", 5);
                    dose.addProperty("timeExtra", text(m, "time"));
                    dose.addProperty("dose", text(m, "count"));
                    dose.addProperty("stage", 1);
                    JsonArray doses = new JsonArray();
                    doses.add(dose);
                    record.add("recordDrugRelList", doses);
                    records.add(record);
                }
            }
            return new JsonObject();
        };
        server.on(20302, taken);
        // medicines taken, saved by the older medicine record screen with its remark
        server.on(130118, taken);
    }

    private static JsonObject drugJson(Object[] d) {
        JsonObject drug = new JsonObject();
        drug.addProperty("id", (Integer) d[0]);
        drug.addProperty("nameTrade", (String) d[1]);
        drug.addProperty("nameGeneral", (String) d[2]);
        drug.addProperty("spec", (String) d[3]);
        drug.addProperty("useMode", (String) d[4]);
        return drug;
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject find(List<JsonObject> records, int id) {
        for (JsonObject r : records) {
            if (r.has("recordId") && r.get("recordId").getAsInt() == id) {
                return r;
            }
        }
        return null;
    }

    private static int nextId(List<JsonObject> records) {
        int max = 0;
        for (JsonObject r : records) {
            max = Math.max(max, r.get("recordId").getAsInt());
        }
        return max + 1;
    }

    private static String weekName(String day) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(day));
            return new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"}[c.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (Exception e) {
            return "";
        }
    }
}
