/*
 * Part of the stand-in server (see StubServer): sport and steps. A small sport library that a test fills
 * (addSport), the exercise records a patient keeps (add or edit, delete, history by day), the step counts the
 * app's step service uploads (the day's latest count) and the chart of the last seven days' steps. The older sport
 * screens: the library searched by name, a sport added with its minutes, the sports of the patient's records, a day's exercises with their kcal, and the
 * latest exercise with today's steps.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SportOperations {

    static final String SPORT = "sport", STEPS = "steps";
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private static final int PAGE_SIZE = 20;
    private static final Map<StubServer, List<JsonObject>> LIBRARIES = new ConcurrentHashMap<>();
    private static int nextId = 7001;

    private SportOperations() {
    }

    /** Adds a sport to the library of the server: its id, name, kind (0 common, 1 aerobic, 2 resistance), kcal an hour. */
    public static void addSport(StubServer server, int id, String name, int exerciseType, int kcalInHour) {
        JsonObject sport = new JsonObject();
        sport.addProperty("sportsId", id);
        sport.addProperty("sportsName", name);
        sport.addProperty("sportsCategoryId", exerciseType);
        sport.addProperty("kcalInHour", kcalInHour);
        sport.addProperty("sportsKcalMin", kcalInHour / 60f);
        library(server).add(sport);
    }

    static List<JsonObject> library(StubServer server) {
        return LIBRARIES.computeIfAbsent(server, s -> new ArrayList<>());
    }

    static void register(StubServer server) {
        // the sport library, one page of a kind
        server.on(130215, call -> {
            int type = call.integer("exerciseType");
            int page = Math.max(1, call.integer("page"));
            List<JsonObject> ofType = new ArrayList<>();
            for (JsonObject sport : library(call.server)) {
                if (sport.get("sportsCategoryId").getAsInt() == type) {
                    ofType.add(sport);
                }
            }
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(ofType.size(), page * PAGE_SIZE); i++) {
                list.add(ofType.get(i).deepCopy());
            }
            JsonObject reply = new JsonObject();
            reply.add("recordList", list);
            return reply;
        });
        // the older search: the library's sports whose name holds the keyword, one page
        server.on(130216, call -> {
            JsonArray list = new JsonArray();
            int page = Math.max(1, call.integer("page"));
            String keyword = call.string("keyWord");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject sport : library(call.server)) {
                if (!keyword.isEmpty() && sport.get("sportsName").getAsString().contains(keyword)) {
                    found.add(sport);
                }
            }
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
                list.add(found.get(i).deepCopy());
            }
            JsonObject reply = new JsonObject();
            reply.add("recordList", list);
            return reply;
        });
        // the older screens' add: a sport of the library (its id sent as type) for the seconds sent as time
        server.on(130206, call -> {
            JsonElement sent = call.body.get("sport");
            if (sent == null || !sent.isJsonObject()) {
                throw new StubServer.Refusal("参数错误");
            }
            JsonObject sport = sent.getAsJsonObject();
            String date = string(sport, "date");
            int seconds = sport.has("time") ? sport.get("time").getAsInt() : 0;
            if (date.length() < 16 || seconds <= 0) {
                throw new StubServer.Refusal("参数错误");
            }
            JsonObject record = new JsonObject();
            record.addProperty("recordId", newId());
            record.addProperty("sportId", sport.has("type") ? sport.get("type").getAsInt() : 0);
            record.addProperty("sportName", string(sport, "sportName"));
            record.addProperty("duration", String.valueOf(seconds / 60));
            record.addProperty("startTime", date.substring(0, 16));
            StubServer.Patient patient = call.patient();
            synchronized (patient) {
                patient.records(SPORT).add(record);
            }
            return new JsonObject();
        });
        // the older exercise page of a day: its exercises with their kcal (the library's kcal an hour), and their sum
        server.on(130204, call -> {
            String day = call.string("date");
            JsonArray list = new JsonArray();
            int sum = 0;
            for (JsonObject record : newestFirst(call.patient())) {
                if (string(record, "startTime").startsWith(day)) {
                    int kcal = kcal(call.server, record);
                    JsonObject bean = new JsonObject();
                    bean.addProperty("id", record.get("recordId").getAsInt());
                    bean.addProperty("sportName", string(record, "sportName"));
                    bean.addProperty("time", String.valueOf(Integer.parseInt(string(record, "duration")) * 60));
                    bean.addProperty("kcal", kcal);
                    list.add(bean);
                    sum += kcal;
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("sportHeat", sum);
            reply.add("sportBeanList", list);
            return reply;
        });
        // the older "my exercises": the library's sports the patient has exercise records of
        server.on(130211, call -> {
            JsonArray list = new JsonArray();
            List<JsonObject> records = newestFirst(call.patient());
            for (JsonObject sport : library(call.server)) {
                for (JsonObject record : records) {
                    if (record.has("sportId") && record.get("sportId").getAsInt() == sport.get("sportsId").getAsInt()) {
                        list.add(sport.deepCopy());
                        break;
                    }
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("recordList", list);
            return reply;
        });
        // the older sport home: the latest exercise (its sport and minutes) and today's steps
        server.on(20505, call -> {
            StubServer.Patient patient = call.patient();
            JsonObject reply = new JsonObject();
            JsonObject last = latest(patient);
            if (last != null) {
                JsonObject sport = new JsonObject();
                sport.addProperty("sportsName", string(last, "sportName"));
                sport.addProperty("timeConsuming", Integer.parseInt(string(last, "duration")));
                reply.add("lastSportsTypeBean", sport);
            }
            String today = LocalDate.now().toString();
            synchronized (patient) {
                for (JsonObject r : patient.records(STEPS)) {
                    if (today.equals(string(r, "recordDate"))) {
                        JsonObject now = new JsonObject();
                        now.addProperty("step", r.get("step").getAsInt());
                        reply.add("nowSportBean", now);
                    }
                }
            }
            return reply;
        });
        // the all-records timeline's sport page: a page of the exercise records, newest first, as SportBean
        server.on(20501, call -> {
            List<JsonObject> records = newestFirst(call.patient());
            int page = Math.max(1, call.integer("page"));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(records.size(), page * PAGE_SIZE); i++) {
                JsonObject record = records.get(i), bean = new JsonObject();
                bean.addProperty("id", record.get("recordId").getAsInt());
                bean.addProperty("type", record.has("sportId") ? record.get("sportId").getAsInt() : 0);
                bean.addProperty("sportName", string(record, "sportName"));
                bean.addProperty("time", String.valueOf(Integer.parseInt(string(record, "duration")) * 60));
                bean.addProperty("consumedHeat", kcal(call.server, record));
                bean.addProperty("date", string(record, "startTime").substring(0, 16) + ":00");
                list.add(bean);
            }
            JsonObject reply = new JsonObject();
            reply.add("recordList", list);
            return reply;
        });
        // an exercise record: add, or edit the one of the same recordId
        server.on(15030501, call -> saveSport(call));
        server.on(15030502, call -> deleteSport(call));
        server.on(15030503, call -> sportHistory(call));
        // the step service's upload: the day's count so far
        server.on(20502, call -> {
            StubServer.Patient patient = call.patient();
            JsonElement sent = call.body.get("sport");
            if (sent == null || !sent.isJsonObject()) {
                throw new StubServer.Refusal("参数错误");
            }
            JsonObject sport = sent.getAsJsonObject();
            if (!sport.has("step") && sport.has("targetTime")) {
                return FoodOperations.timedSport(patient, sport);
            }
            String date = string(sport, "date");
            if (date.length() < 10 || !sport.has("step")) {
                throw new StubServer.Refusal("参数错误");
            }
            String day = date.substring(0, 10);
            synchronized (patient) {
                List<JsonObject> steps = patient.records(STEPS);
                steps.removeIf(r -> day.equals(string(r, "recordDate")));
                JsonObject record = new JsonObject();
                record.addProperty("recordDate", day);
                record.addProperty("step", sport.get("step").getAsInt());
                steps.add(record);
            }
            return new JsonObject();
        });
        // the chart of the last seven days' steps (none when no steps were uploaded)
        server.on(130217, call -> {
            StubServer.Patient patient = call.patient();
            Map<String, Integer> byDay = new LinkedHashMap<>();
            synchronized (patient) {
                for (JsonObject r : patient.records(STEPS)) {
                    byDay.put(string(r, "recordDate"), r.get("step").getAsInt());
                }
            }
            JsonObject reply = new JsonObject();
            if (byDay.isEmpty()) {
                return reply;
            }
            StringBuilder dates = new StringBuilder(), values = new StringBuilder();
            LocalDate today = LocalDate.now();
            for (int i = -6; i <= 0; i++) {
                LocalDate day = today.plusDays(i);
                if (i > -6) {
                    dates.append(',');
                    values.append(',');
                }
                dates.append('\'').append(day.format(DateTimeFormatter.ofPattern("MM/dd"))).append('\'');
                Integer step = byDay.get(day.toString());
                values.append(step == null ? 0 : step);
            }
            JsonObject chart = new JsonObject();
            chart.addProperty("dates", dates.toString());
            chart.addProperty("values", values.toString());
            reply.add("chart", chart);
            return reply;
        });
    }

    private static synchronized int newId() {
        return nextId++;
    }

    private static JsonObject saveSport(StubServer.Call call) throws StubServer.Refusal {
        StubServer.Patient patient = call.patient();
        JsonElement sent = call.body.get("recordSport");
        if (sent == null || !sent.isJsonObject()) {
            throw new StubServer.Refusal("参数错误");
        }
        JsonObject record = sent.getAsJsonObject().deepCopy();
        String start = string(record, "startTime");
        if (start.length() < 16) {
            throw new StubServer.Refusal("请选择运动时间");
        }
        int sportId = record.has("sportId") ? record.get("sportId").getAsInt() : 0;
        for (JsonObject sport : library(call.server)) {
            if (sport.get("sportsId").getAsInt() == sportId) {
                record.addProperty("sportName", sport.get("sportsName").getAsString());
            }
        }
        int id = record.has("recordId") ? record.get("recordId").getAsInt() : 0;
        synchronized (patient) {
            List<JsonObject> records = patient.records(SPORT);
            if (id == 0) {
                id = newId();
                record.addProperty("recordId", id);
                records.add(record);
            } else {
                int at = indexOf(records, id);
                if (at < 0) {
                    throw new StubServer.Refusal("记录不存在");
                }
                records.set(at, record);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("data", String.valueOf(id));
        return reply;
    }

    private static JsonObject deleteSport(StubServer.Call call) throws StubServer.Refusal {
        StubServer.Patient patient = call.patient();
        int id = call.integer("recordId");
        synchronized (patient) {
            int at = indexOf(patient.records(SPORT), id);
            if (at < 0) {
                throw new StubServer.Refusal("记录不存在");
            }
            patient.records(SPORT).remove(at);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("data", String.valueOf(id));
        return reply;
    }

    /** The records newest first, one page of pageSize records (page from 1), grouped by day. */
    private static JsonObject sportHistory(StubServer.Call call) throws StubServer.Refusal {
        List<JsonObject> records = newestFirst(call.patient());
        int size = call.integer("pageSize") > 0 ? call.integer("pageSize") : PAGE_SIZE;
        int page = Math.max(1, call.integer("page"));
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (int i = (page - 1) * size; i < Math.min(records.size(), page * size); i++) {
            JsonObject record = records.get(i);
            days.computeIfAbsent(string(record, "startTime").substring(0, 10), d -> new JsonArray()).add(record.deepCopy());
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> day : days.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("recordDate", day.getKey());
            group.addProperty("recordWeek", WEEK[LocalDate.parse(day.getKey()).getDayOfWeek().getValue() - 1]);
            group.add("recordSportList", day.getValue());
            list.add(group);
        }
        JsonObject reply = new JsonObject();
        reply.add("data", list);
        return reply;
    }

    /** The patient's latest exercise record (by start time), or null. */
    static JsonObject latest(StubServer.Patient patient) {
        List<JsonObject> records = newestFirst(patient);
        return records.isEmpty() ? null : records.get(0);
    }

    private static List<JsonObject> newestFirst(StubServer.Patient patient) {
        return RecordOperations.newestFirst(patient, SPORT, "startTime");
    }

    /** The kcal of an exercise record: the library's kcal an hour for its minutes. */
    private static int kcal(StubServer server, JsonObject record) {
        int sportId = record.has("sportId") ? record.get("sportId").getAsInt() : 0;
        for (JsonObject sport : library(server)) {
            if (sport.get("sportsId").getAsInt() == sportId) {
                return sport.get("kcalInHour").getAsInt() * Integer.parseInt(string(record, "duration")) / 60;
            }
        }
        return 0;
    }

    private static int indexOf(List<JsonObject> records, int id) {
        for (int i = 0; i < records.size(); i++) {
            if (records.get(i).get("recordId").getAsInt() == id) {
                return i;
            }
        }
        return -1;
    }

    private static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
