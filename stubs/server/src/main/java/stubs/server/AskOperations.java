/*
 * Part of the stand-in server (see StubServer): ask a doctor. Doctors are kept server-wide (a test adds them with
 * addDoctor(server, ...), as the doctors' own app would register them); what a patient sends is kept per patient:
 * the patient's doctors ("doctor": id and relation, 1 the patient's doctor, 2 exclusive), public questions ("question",
 * each with its replies), comments on doctors (kept with the doctor, since every patient reads them) and friends
 * ("friend"). FAQ questions are server-wide too (addFaq), as is a doctor's answer to a question (answer), as are the groups
 * (circles) patients make with their friends (ids are the IM teams') and the chat rooms (addRoom; ids are the IM rooms').
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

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
    private static final Map<StubServer, List<JsonObject>> GROUPS = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<StubServer, List<JsonObject>> FAQS = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<StubServer, List<JsonObject>> ROOMS = Collections.synchronizedMap(new WeakHashMap<>());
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

    /** A doctor's answer to a patient's public question (text, or a voice address), as the doctors' app sends it. */
    public static void answer(StubServer server, int questionId, int doctorId, String content, String audio)
            throws StubServer.Refusal {
        JsonObject doctor = doctor(server, doctorId);
        JsonObject reply = new JsonObject();
        reply.addProperty("isDoctor", 1);
        reply.addProperty("replyContent", content);
        reply.addProperty("audio", audio);
        JsonObject by = new JsonObject();
        for (String key : new String[] {"id", "name", "sex"}) {
            by.add(key, doctor.get(key));
        }
        reply.add("doctor", by);
        addReply(question(server, questionId), reply);
    }

    /** Adds a FAQ question with a doctor's answer under a category (made when new) and returns the question's id. */
    public static int addFaq(StubServer server, String category, String title, String doctorName, String answer) {
        List<JsonObject> faqs = faqs(server);
        synchronized (faqs) {
            int categoryId = 2;
            for (JsonObject f : faqs) {
                categoryId = f.get("category").getAsString().equals(category) ? f.get("categoryId").getAsInt()
                        : Math.max(categoryId, f.get("categoryId").getAsInt() + 1);
            }
            JsonObject faq = new JsonObject();
            faq.addProperty("id", 801 + faqs.size());
            faq.addProperty("categoryId", categoryId);
            faq.addProperty("category", category);
            faq.addProperty("title", title);
            faq.addProperty("content", answer);
            faq.addProperty("doctorName", doctorName);
            faq.addProperty("time", now());
            faqs.add(faq);
            return faq.get("id").getAsInt();
        }
    }

    /** Makes the two patients friends of each other, as adding by phone on both sides would. */
    public static void befriend(StubServer.Patient patient, StubServer.Patient friend) {
        for (StubServer.Patient[] pair : new StubServer.Patient[][] {{patient, friend}, {friend, patient}}) {
            List<JsonObject> friends = pair[0].records("friend");
            synchronized (friends) {
                JsonObject f = new JsonObject();
                f.addProperty("id", pair[0].id * 1000 + friends.size() + 1);
                f.addProperty("friendId", pair[1].id);
                f.addProperty("mobile", pair[1].mobile);
                f.addProperty("allowSee", 1);
                f.addProperty("friendType", 2);
                f.addProperty("relationState", 1);
                friends.add(f);
            }
        }
    }

    /** A group the patient made with the members (IM accounts, the owner's first), as creating it in the app does; returns its id. */
    public static String addGroup(StubServer server, StubServer.Patient owner, String name, String... accids) {
        List<JsonObject> groups = groups(server);
        synchronized (groups) {
            JsonObject group = new JsonObject();
            group.addProperty("tid", String.valueOf(3001 + groups.size()));
            group.addProperty("groupName", name);
            group.addProperty("accid", accids[0]);
            group.addProperty("userId", owner.id);
            group.addProperty("ownerType", 1);
            JsonArray members = new JsonArray();
            for (String accid : accids) {
                members.add(accid);
            }
            group.add("members", members);
            groups.add(group);
            return group.get("tid").getAsString();
        }
    }

    /** A chat room the app lists (roomid is the IM room's), as the operators would open it; no member limit shown. */
    public static void addRoom(StubServer server, int roomid, String name, String announcement) {
        List<JsonObject> rooms = rooms(server);
        synchronized (rooms) {
            JsonObject room = new JsonObject();
            room.addProperty("id", rooms.size() + 1);
            room.addProperty("roomid", roomid);
            room.addProperty("name", name);
            room.addProperty("announcement", announcement);
            room.addProperty("onlineCount", 0);
            room.addProperty("upperLimit", 0);
            room.addProperty("showTotal", 0);
            rooms.add(room);
        }
    }

    static void register(StubServer server) {
        // the chat rooms, all in one answer
        server.on(10602, call -> {
            JsonArray array = new JsonArray();
            for (JsonObject room : snapshot(rooms(call.server))) {
                array.add(room.deepCopy());
            }
            JsonObject result = new JsonObject();
            result.add("recordList", array);
            return result;
        });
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
        // the recommended doctors (the top row of the doctor list): the doctors the server has
        server.on(21216, call -> list(doctors(call.server), 1));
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
        // asks a public question, shown with the asker's name and the time
        server.on(21209, call -> {
            StubServer.Patient patient = call.patient();
            JsonElement sent = call.body.get("question");
            if (sent == null || !sent.isJsonObject() || !sent.getAsJsonObject().has("content")) {
                throw new StubServer.Refusal("问题内容不能为空");
            }
            List<JsonObject> questions = patient.records("question");
            JsonObject question = sent.getAsJsonObject().deepCopy();
            question.add("patient", asker(patient));
            question.addProperty("time", now());
            synchronized (questions) {
                question.addProperty("id", patient.id * 1000 + questions.size() + 1);
                question.addProperty("reply", 0);
                questions.add(0, question);
            }
            return new JsonObject();
        });
        // the public questions of all patients, newest first
        server.on(21201, call -> list(publicQuestions(call.server, null), call.integer("page")));
        // public questions with a word of the keyword
        server.on(21202, call -> list(publicQuestions(call.server, call.string("keyword")), call.integer("page")));
        // the patient's own questions, newest first
        server.on(21203, call -> list(call.patient().records("question"), call.integer("page")));
        // the replies to a question, oldest first
        server.on(21204, call -> {
            JsonObject question = question(call.server, call.integer("questionId"));
            return list(question.has("replies") ? jsonList(question.getAsJsonArray("replies")) : new ArrayList<>(),
                    call.integer("page"));
        });
        // the asker replies to a doctor's answer (text, a picture or a voice address)
        server.on(21210, call -> {
            JsonElement sent = call.body.get("reply");
            JsonObject r = sent != null && sent.isJsonObject() ? sent.getAsJsonObject() : new JsonObject();
            JsonObject question = question(call.server, r.has("questionId") ? r.get("questionId").getAsInt() : 0);
            JsonObject reply = new JsonObject();
            for (String key : new String[] {"image", "audio"}) {
                if (r.has(key)) {
                    reply.add(key, r.get(key));
                }
            }
            if (r.has("content")) {
                reply.add("replyContent", r.get("content"));
            }
            if (reply.entrySet().isEmpty()) {
                throw new StubServer.Refusal("回复内容不能为空");
            }
            reply.addProperty("isDoctor", 0);
            reply.add("patient", asker(call.patient()));
            addReply(question, reply);
            return new JsonObject();
        });
        // the FAQ categories (1 is the patient's own questions)
        server.on(11201, call -> {
            List<JsonObject> categories = new ArrayList<>();
            JsonObject mine = new JsonObject();
            mine.addProperty("id", 1);
            mine.addProperty("name", "我的问题");
            categories.add(mine);
            for (JsonObject faq : snapshot(faqs(call.server))) {
                if (categories.stream().noneMatch(c -> c.get("id").equals(faq.get("categoryId")))) {
                    JsonObject c = new JsonObject();
                    c.add("id", faq.get("categoryId"));
                    c.add("name", faq.get("category"));
                    categories.add(c);
                }
            }
            return list(categories, 1);
        });
        // the questions of a FAQ category
        server.on(11202, call -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject faq : snapshot(faqs(call.server))) {
                if (faq.get("categoryId").getAsInt() == call.integer("categoryId")) {
                    JsonObject f = new JsonObject();
                    for (String key : new String[] {"id", "title", "time"}) {
                        f.add(key, faq.get(key));
                    }
                    found.add(f);
                }
            }
            return list(found, call.integer("page"));
        });
        // the doctors' answers to a FAQ question
        server.on(11203, call -> {
            for (JsonObject faq : snapshot(faqs(call.server))) {
                if (faq.get("id").getAsInt() == call.integer("faqId")) {
                    JsonObject answer = faq.deepCopy();
                    answer.remove("category");
                    return list(Collections.singletonList(answer), 1);
                }
            }
            throw new StubServer.Refusal("问题不存在");
        });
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
        // deletes a friend (by the id of the friendship)
        server.on(10618, call -> {
            List<JsonObject> friends = call.patient().records("friend");
            synchronized (friends) {
                if (!friends.removeIf(f -> f.get("id").getAsInt() == call.integer("id"))) {
                    throw new StubServer.Refusal("好友不存在");
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("errMsg", "删除成功");
            return result;
        });
        // a patient's card as the asking patient sees it (by id, else by IM account): our friendship, whether each of
        // us lets the other see the health data, and the remark the asking patient gave
        server.on(10613, call -> {
            StubServer.Patient me = call.patient();
            StubServer.Patient other = call.integer("friendId") != 0 ? call.server.patientById(call.integer("friendId"))
                    : call.string("neteaseId") == null ? null : byAccid(call.server, call.string("neteaseId"));
            if (other == null) {
                throw new StubServer.Refusal("用户不存在");
            }
            JsonObject member = new JsonObject();
            member.addProperty("friendId", other.id);
            member.addProperty("friendType", call.integer("friendType") != 0 ? call.integer("friendType") : 1);
            member.addProperty("mobile", other.mobile);
            member.add("accid", other.info.get("neteaseId"));
            member.addProperty("name", other.info.has("name") ? other.info.get("name").getAsString() : "");
            member.addProperty("nickName", other.info.has("nickName") ? other.info.get("nickName").getAsString()
                    : member.get("name").getAsString());
            member.addProperty("sex", other.info.has("gender") ? other.info.get("gender").getAsInt() : 0);
            member.addProperty("relationType", 0);
            member.addProperty("toMyHealthdata", 0);
            for (JsonObject f : snapshot(me.records("friend"))) {
                if (f.get("friendId").getAsInt() == other.id) {
                    member.addProperty("id", f.get("id").getAsInt());
                    member.addProperty("relationType", 1);
                    member.add("sendHealthdata", f.get("allowSee"));
                    if (f.has("nickName")) {
                        member.add("nickName", f.get("nickName"));
                    }
                }
            }
            for (JsonObject f : snapshot(other.records("friend"))) {
                if (f.get("friendId").getAsInt() == me.id) {
                    member.add("toMyHealthdata", f.get("allowSee"));
                }
            }
            JsonObject result = new JsonObject();
            result.add("member", member);
            return result;
        });
        // the remark of a friend and whether the friend may see the patient's health data
        server.on(10619, call -> {
            List<JsonObject> friends = call.patient().records("friend");
            synchronized (friends) {
                for (JsonObject f : friends) {
                    if (f.get("id").getAsInt() == call.integer("id")) {
                        f.addProperty("allowSee", call.integer("sendHealthType"));
                        f.addProperty("nickName", call.string("nickName"));
                        return new JsonObject();
                    }
                }
            }
            throw new StubServer.Refusal("好友不存在");
        });
        // the patient's friends and groups whose name has the keyword
        server.on(10630, call -> {
            StubServer.Patient patient = call.patient();
            String keyword = call.string("keyword");
            JsonArray friends = new JsonArray();
            for (JsonObject f : snapshot(patient.records("friend"))) {
                StubServer.Patient other = call.server.patientByMobile(f.get("mobile").getAsString(), false);
                String name = other == null || !other.info.has("name") ? "" : other.info.get("name").getAsString();
                if (other != null && name.contains(keyword)) {
                    JsonObject friend = f.deepCopy();
                    friend.addProperty("name", name);
                    friend.add("accid", other.info.get("neteaseId"));
                    friends.add(friend);
                }
            }
            JsonArray groups = new JsonArray();
            JsonElement me = patient.info.get("neteaseId");
            for (JsonObject g : snapshot(groups(call.server))) {
                synchronized (g) {
                    if (g.getAsJsonArray("members").contains(me) && g.get("groupName").getAsString().contains(keyword)) {
                        JsonObject group = g.deepCopy();
                        group.addProperty("teamid", g.get("tid").getAsInt());
                        group.addProperty("members", g.get("members").toString());
                        groups.add(group);
                    }
                }
            }
            JsonObject result = new JsonObject();
            if (friends.size() > 0) {
                result.add("friendsList", friends);
            }
            if (groups.size() > 0) {
                result.add("groupList", groups);
            }
            return result;
        });
        // creates a group (circle) of the patient and the friends chosen; its id is the IM team's
        server.on(10605, call -> {
            JsonElement sent = call.body.get("group");
            JsonObject g = sent != null && sent.isJsonObject() ? sent.getAsJsonObject() : new JsonObject();
            JsonArray members = accids(g.has("members") ? g.get("members").getAsString() : "");
            if (members.size() < 2) {
                throw new StubServer.Refusal("请选择成员");
            }
            List<JsonObject> groups = groups(call.server);
            JsonObject group = new JsonObject();
            synchronized (groups) {
                group.addProperty("tid", String.valueOf(3001 + groups.size()));
                group.add("groupName", g.get("groupName"));
                group.add("accid", g.get("accid"));
                group.addProperty("userId", call.patient().id);
                group.addProperty("ownerType", 1);
                group.add("members", members);
                groups.add(group);
            }
            JsonObject result = new JsonObject();
            result.add("tid", group.get("tid"));
            result.addProperty("errMsg", "创建成功");
            return result;
        });
        // the groups of the ids (a JSON array), each with its members as the patients keep them
        server.on(10609, call -> {
            JsonArray found = new JsonArray();
            for (JsonElement tid : accids(call.string("tids"))) {
                JsonObject group = group(call.server, tid.getAsString());
                JsonObject copy;
                synchronized (group) {
                    copy = group.deepCopy();
                }
                JsonArray memberList = new JsonArray();
                for (JsonElement accid : copy.getAsJsonArray("members")) {
                    StubServer.Patient p = byAccid(call.server, accid.getAsString());
                    JsonObject m = new JsonObject();
                    m.add("neteaseId", accid);
                    if (p != null) {
                        m.addProperty("id", p.id);
                        m.addProperty("userId", p.id);
                        m.addProperty("mobile", p.mobile);
                        for (String key : new String[] {"name", "nickName"}) {
                            m.add(key, p.info.get(key));
                        }
                    }
                    memberList.add(m);
                }
                copy.add("memberList", memberList);
                copy.addProperty("members", copy.get("members").toString());
                found.add(copy);
            }
            JsonObject result = new JsonObject();
            result.add("recordList", found);
            return result;
        });
        // renames a group: only its owner may
        server.on(10608, call -> {
            JsonObject group = ownedGroup(call, "owner");
            synchronized (group) {
                group.addProperty("groupName", call.string("tname"));
            }
            return new JsonObject();
        });
        // hands a group to another member (leave 1: the old owner leaves it too)
        server.on(10610, call -> {
            JsonObject group = ownedGroup(call, "owner");
            String newOwner = call.string("newowner");
            StubServer.Patient p = newOwner == null ? null : byAccid(call.server, newOwner);
            synchronized (group) {
                if (p == null || !group.getAsJsonArray("members").contains(new JsonPrimitive(newOwner))) {
                    throw new StubServer.Refusal("新群主不是群成员");
                }
                if (call.integer("leave") == 1) {
                    group.getAsJsonArray("members").remove(group.get("accid"));
                }
                group.addProperty("accid", newOwner);
                group.addProperty("userId", p.id);
            }
            return new JsonObject();
        });
        // type 1 adds members to a group, type 2 takes them out (the owner takes out others)
        server.on(10606, call -> {
            int type = call.integer("type");
            JsonObject group = type == 2 ? ownedGroup(call, "owner") : group(call.server, call.string("tid"));
            synchronized (group) {
                JsonArray members = group.getAsJsonArray("members");
                for (JsonElement accid : accids(call.string("members"))) {
                    members.remove(accid);
                    if (type == 1) {
                        members.add(accid);
                    }
                }
            }
            return new JsonObject();
        });
    }

    private static List<JsonObject> doctors(StubServer server) {
        synchronized (DOCTORS) {
            return DOCTORS.computeIfAbsent(server, s -> Collections.synchronizedList(new ArrayList<>()));
        }
    }

    private static List<JsonObject> groups(StubServer server) {
        synchronized (GROUPS) {
            return GROUPS.computeIfAbsent(server, s -> Collections.synchronizedList(new ArrayList<>()));
        }
    }

    private static List<JsonObject> rooms(StubServer server) {
        synchronized (ROOMS) {
            return ROOMS.computeIfAbsent(server, s -> Collections.synchronizedList(new ArrayList<>()));
        }
    }

    private static JsonObject group(StubServer server, String tid) throws StubServer.Refusal {
        for (JsonObject g : snapshot(groups(server))) {
            if (g.get("tid").getAsString().equals(tid)) {
                return g;
            }
        }
        throw new StubServer.Refusal("群不存在");
    }

    /** The group of the call's tid, when the account sent under ownerKey owns it. */
    private static JsonObject ownedGroup(StubServer.Call call, String ownerKey) throws StubServer.Refusal {
        JsonObject group = group(call.server, call.string("tid"));
        if (!group.get("accid").getAsString().equals(call.string(ownerKey))) {
            throw new StubServer.Refusal("只有群主可以这样做");
        }
        return group;
    }

    /** The accounts of a JSON array text, or the one account of a plain text. */
    private static JsonArray accids(String text) {
        JsonArray out = new JsonArray();
        if (text == null || text.trim().isEmpty()) {
            return out;
        }
        if (text.trim().startsWith("[")) {
            for (JsonElement e : new com.google.gson.JsonParser().parse(text).getAsJsonArray()) {
                out.add(e.getAsString());
            }
        } else {
            out.add(text.trim());
        }
        return out;
    }

    private static StubServer.Patient byAccid(StubServer server, String accid) {
        for (StubServer.Patient p : server.patientsById.values()) {
            if (p.info.has("neteaseId") && p.info.get("neteaseId").getAsString().equals(accid)) {
                return p;
            }
        }
        return null;
    }

    private static List<JsonObject> faqs(StubServer server) {
        synchronized (FAQS) {
            return FAQS.computeIfAbsent(server, s -> Collections.synchronizedList(new ArrayList<>()));
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static JsonObject asker(StubServer.Patient patient) {
        JsonObject by = new JsonObject();
        by.addProperty("id", patient.id);
        by.add("listName", patient.info.has("nickName") ? patient.info.get("nickName") : new JsonPrimitive(patient.mobile));
        by.add("sex", patient.info.get("sex"));
        return by;
    }

    /** The public questions of all patients with the keyword (any when null), newest first. */
    private static List<JsonObject> publicQuestions(StubServer server, String keyword) {
        List<JsonObject> found = new ArrayList<>();
        for (StubServer.Patient p : server.patientsById.values()) {
            for (JsonObject q : snapshot(p.records("question"))) {
                if (keyword == null || q.get("content").getAsString().contains(keyword)) {
                    found.add(q);
                }
            }
        }
        found.sort((a, b) -> b.get("time").getAsString().compareTo(a.get("time").getAsString()));
        return found;
    }

    private static JsonObject question(StubServer server, int id) throws StubServer.Refusal {
        StubServer.Patient asker = server.patientById(id / 1000);
        for (JsonObject q : asker == null ? new ArrayList<JsonObject>() : snapshot(asker.records("question"))) {
            if (q.get("id").getAsInt() == id) {
                return q;
            }
        }
        throw new StubServer.Refusal("问题不存在");
    }

    private static void addReply(JsonObject question, JsonObject reply) {
        synchronized (question) {
            if (!question.has("replies")) {
                question.add("replies", new JsonArray());
            }
            JsonArray replies = question.getAsJsonArray("replies");
            reply.addProperty("id", question.get("id").getAsInt() * 100 + replies.size() + 1);
            reply.addProperty("questionId", question.get("id").getAsInt());
            reply.addProperty("time", now());
            replies.add(reply);
            question.addProperty("reply", replies.size());
        }
    }

    private static List<JsonObject> jsonList(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (array) {
            for (JsonElement e : array) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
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
