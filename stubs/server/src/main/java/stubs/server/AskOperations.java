/*
 * Part of the stand-in server (see StubServer): ask a doctor. Doctors are kept server-wide (a test adds them with
 * addDoctor(server, ...), as the doctors' own app would register them); what a patient sends is kept per patient:
 * the patient's doctors ("doctor": id and relation, 1 the patient's doctor, 2 exclusive), public questions ("question"), comments on doctors (kept with the
 * doctor, since every patient reads them) and friends ("friend").
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

public final class AskOperations {

    private static final int PAGE_SIZE = 10;
    private static final Map<StubServer, List<JsonObject>> DOCTORS = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<StubServer, List<JsonObject>> COMMENTS = Collections.synchronizedMap(new WeakHashMap<>());

    private AskOperations() {
    }

    /** Registers a doctor (as the doctors' app would) and returns the doctor's id. */
    public static int addDoctor(StubServer server, String name, String account, String hospital) {
        List<JsonObject> doctors = doctors(server);
        synchronized (doctors) {
            JsonObject doctor = new JsonObject();
            int id = 501 + doctors.size();
            doctor.addProperty("id", id);
            doctor.addProperty("name", name);
            doctor.addProperty("account", account);
            doctor.addProperty("hospital", hospital);
            doctor.addProperty("sex", "1");
            doctor.addProperty("commentNumber", 0);
            doctor.addProperty("diaryNumber", 0);
            doctor.addProperty("totalscore", 0);
            doctor.addProperty("averscore", 0f);
            doctors.add(doctor);
            return id;
        }
    }

    /** Makes the doctor the patient's doctor (relation 1) or exclusive doctor (2), as the doctor's side would. */
    public static void relate(StubServer.Patient patient, int doctorId, int relation) {
        List<JsonObject> mine = patient.records("doctor");
        synchronized (mine) {
            mine.removeIf(d -> d.get("id").getAsInt() == doctorId);
            JsonObject d = new JsonObject();
            d.addProperty("id", doctorId);
            d.addProperty("relation", relation);
            mine.add(d);
        }
    }

    static void register(StubServer server) {
        // a doctor's profile, whether the patient follows the doctor, and the doctor's latest diary
        server.on(30106, call -> {
            JsonObject doctor = doctor(call.server, call.integer("doctorId"));
            JsonObject result = new JsonObject();
            result.add("doctor", withRelation(call.patient(), doctor));
            result.addProperty("whether", relation(call.patient(), doctor) > 0 ? 1 : 0);
            return result;
        });
        // the patient's relation to a doctor, as the doctor's page sends it: 1 applies (the doctor becomes the
        // patient's doctor), 2 makes the relation exclusive, 0 and 4 end it
        server.on(30204, call -> {
            StubServer.Patient patient = call.patient();
            JsonObject doctor = doctor(call.server, call.integer("doctorId"));
            int type = call.integer("type");
            List<JsonObject> mine = patient.records("doctor");
            synchronized (mine) {
                mine.removeIf(d -> d.get("id").getAsInt() == doctor.get("id").getAsInt());
                if (type == 1 || type == 2) {
                    JsonObject d = new JsonObject();
                    d.addProperty("id", doctor.get("id").getAsInt());
                    d.addProperty("relation", type);
                    mine.add(d);
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("errMsg", type == 1 ? "已添加医生" : type == 2 ? "已建立专属医患关系" : "已解除医患关系");
            return result;
        });
        // the patient's doctors
        server.on(21205, call -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject d : snapshot(call.patient().records("doctor"))) {
                mine.add(withRelation(call.patient(), doctor(call.server, d.get("id").getAsInt())));
            }
            return list(mine, call.integer("page"));
        });
        // doctors found by a word of the name or hospital
        server.on(21206, call -> {
            String keyword = call.string("keyword");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject d : snapshot(doctors(call.server))) {
                if (keyword == null || keyword.isEmpty() || d.get("name").getAsString().contains(keyword)
                        || d.get("hospital").getAsString().contains(keyword)) {
                    found.add(d);
                }
            }
            return list(found, call.integer("page"));
        });
        // rates a doctor; the app checks the stars and the text first
        server.on(30111, call -> {
            StubServer.Patient patient = call.patient();
            JsonObject doctor = doctor(call.server, call.integer("doctorId"));
            String content = call.string("content");
            if (content == null || content.trim().isEmpty()) {
                throw new StubServer.Refusal("评价内容不能为空");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("doctorId", doctor.get("id").getAsInt());
            comment.addProperty("patientName", patient.info.has("nickName")
                    ? patient.info.get("nickName").getAsString() : patient.mobile);
            comment.addProperty("content", content);
            comment.addProperty("score", String.valueOf(call.integer("score")));
            comment.addProperty("label", call.string("label"));
            comment.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            List<JsonObject> comments = comments(call.server);
            synchronized (doctor) {
                int count = doctor.get("commentNumber").getAsInt() + 1;
                int total = doctor.get("totalscore").getAsInt() + call.integer("score");
                doctor.addProperty("commentNumber", count);
                doctor.addProperty("totalscore", total);
                doctor.addProperty("averscore", (float) total / count);
            }
            synchronized (comments) {
                comments.add(0, comment);
            }
            return new JsonObject();
        });
        // the comments on a doctor, newest first
        server.on(30112, call -> {
            int doctorId = call.integer("doctorId");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : snapshot(comments(call.server))) {
                if (c.get("doctorId").getAsInt() == doctorId) {
                    found.add(c);
                }
            }
            return list(found, call.integer("page"));
        });
        // asks a public question
        server.on(21209, call -> {
            StubServer.Patient patient = call.patient();
            JsonElement sent = call.body.get("question");
            if (sent == null || !sent.isJsonObject() || !sent.getAsJsonObject().has("content")) {
                throw new StubServer.Refusal("问题内容不能为空");
            }
            List<JsonObject> questions = patient.records("question");
            JsonObject question = sent.getAsJsonObject().deepCopy();
            synchronized (questions) {
                question.addProperty("id", patient.id * 1000 + questions.size() + 1);
                question.addProperty("reply", 0);
                questions.add(0, question);
            }
            return new JsonObject();
        });
        // the patient's own questions, newest first
        server.on(21201, call -> list(call.patient().records("question"), call.integer("page")));
        // the public questions of all patients (here: the patient's own)
        server.on(21203, call -> list(call.patient().records("question"), call.integer("page")));
        // adds a friend by phone number
        server.on(10615, call -> {
            StubServer.Patient patient = call.patient();
            String mobile = call.string("mobile");
            StubServer.Patient friend = mobile == null ? null : call.server.patientByMobile(mobile, false);
            if (friend == null) {
                throw new StubServer.Refusal("该手机号还没有注册");
            }
            if (friend.id == patient.id) {
                throw new StubServer.Refusal("不能添加自己为好友");
            }
            List<JsonObject> friends = patient.records("friend");
            synchronized (friends) {
                for (JsonObject f : friends) {
                    if (f.get("friendId").getAsInt() == friend.id) {
                        throw new StubServer.Refusal("已经是好友了");
                    }
                }
                JsonObject f = new JsonObject();
                f.addProperty("id", patient.id * 1000 + friends.size() + 1);
                f.addProperty("friendId", friend.id);
                f.addProperty("mobile", mobile);
                f.addProperty("allowSee", call.integer("allowSee"));
                f.addProperty("friendType", 2);
                f.addProperty("relationState", 1);
                friends.add(f);
            }
            JsonObject result = new JsonObject();
            result.addProperty("errMsg", "添加成功");
            return result;
        });
        // the patient's friends, with each friend's name and IM account as the friend keeps them
        server.on(10616, call -> {
            JsonArray array = new JsonArray();
            for (JsonObject f : snapshot(call.patient().records("friend"))) {
                JsonObject friend = f.deepCopy();
                StubServer.Patient other = call.server.patientByMobile(f.get("mobile").getAsString(), false);
                if (other != null) {
                    for (String key : new String[] {"name", "neteaseId"}) {
                        if (other.info.has(key)) {
                            friend.add(key.equals("neteaseId") ? "accid" : key, other.info.get(key));
                        }
                    }
                }
                array.add(friend);
            }
            JsonObject result = new JsonObject();
            result.add("recordList", array);
            return result;
        });
    }

    private static List<JsonObject> doctors(StubServer server) {
        synchronized (DOCTORS) {
            return DOCTORS.computeIfAbsent(server, s -> Collections.synchronizedList(new ArrayList<>()));
        }
    }

    private static List<JsonObject> comments(StubServer server) {
        synchronized (COMMENTS) {
            return COMMENTS.computeIfAbsent(server, s -> Collections.synchronizedList(new ArrayList<>()));
        }
    }

    static JsonObject doctor(StubServer server, int id) throws StubServer.Refusal {
        for (JsonObject d : snapshot(doctors(server))) {
            if (d.get("id").getAsInt() == id) {
                return d;
            }
        }
        throw new StubServer.Refusal("医生不存在");
    }

    /** The patient's relation to the doctor: 0 none, 1 the patient's doctor, 2 exclusive. */
    private static int relation(StubServer.Patient patient, JsonObject doctor) {
        for (JsonObject d : snapshot(patient.records("doctor"))) {
            if (d.get("id").getAsInt() == doctor.get("id").getAsInt()) {
                return d.get("relation").getAsInt();
            }
        }
        return 0;
    }

    private static JsonObject withRelation(StubServer.Patient patient, JsonObject doctor) {
        JsonObject copy;
        synchronized (doctor) {
            copy = doctor.deepCopy();
        }
        copy.addProperty("relation", relation(patient, doctor));
        return copy;
    }

    private static List<JsonObject> snapshot(List<JsonObject> list) {
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    private static JsonObject list(List<JsonObject> all, int page) {
        List<JsonObject> list = snapshot(all);
        JsonArray array = new JsonArray();
        int from = Math.max(0, (Math.max(page, 1) - 1) * PAGE_SIZE);
        for (int i = from; i < list.size() && i < from + PAGE_SIZE; i++) {
            array.add(list.get(i).deepCopy());
        }
        JsonObject result = new JsonObject();
        result.add("recordList", array);
        return result;
    }
}
