/*
 * Part of the stand-in server (see StubServer): the "mine" tab. The patient's profile and avatar, account phone,
 * password and third-party binding, feedback, the client update check (against a release that a test publishes
 * with release(server, ...)), the collection summary and lists (records "collection", as the academy and shop
 * keep them), health records and management reports ("healthReport"), service packs / VIP
 * ("servicePack"), messages ("message"; the older message center's "oldMessage", each with its kind), the
 * diabetes profile and its dictionaries (client init's codeData). What the app sends is kept per patient.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class MineOperations {

    private static final int PAGE_SIZE = 10;
    /** The names of the service kinds of the reports (1 nerve, 2 sugar, 3 heart, 4 other). */
    private static final String[] REPORT_KINDS = {"神经无忧", "糖无忧", "心脑无忧", "其他"};
    private static final Map<StubServer, JsonObject> RELEASES = Collections.synchronizedMap(new WeakHashMap<>());

    private MineOperations() {
    }

    /** Publishes a client release: clients with a lower version code are offered it. */
    public static void release(StubServer server, int versionCode, String version, String remark, String url,
                               boolean must) {
        JsonObject release = new JsonObject();
        release.addProperty("versionCode", versionCode);
        release.addProperty("serverVersion", version);
        release.addProperty("remark", remark);
        release.addProperty("updateUrl", url);
        release.addProperty("isMust", must ? 1 : 0);
        RELEASES.put(server, release);
    }

    /** Withdraws the published release: no client is offered one. */
    public static void withdraw(StubServer server) {
        RELEASES.remove(server);
    }

    /** The update offered to a client of the version: the published release when it is newer (also at client init). */
    static JsonObject update(StubServer server, int versionCode) {
        JsonObject release = RELEASES.get(server);
        JsonObject update = new JsonObject();
        if (release != null && release.get("versionCode").getAsInt() > versionCode) {
            update = release.deepCopy();
            update.remove("versionCode");
            update.addProperty("isUpdate", 1);
        } else {
            update.addProperty("isUpdate", 0);
        }
        return update;
    }

    static void register(StubServer server) {
        // the patient's basic profile, as saved (also served by the login part's AccountOperations)
        server.on(150603, call -> data(call.patient().info.deepCopy()));
        // saves the fields of the profile the app sends (also served by the login part's AccountOperations)
        StubServer.Operation saveProfile = call -> {
            StubServer.Patient patient = call.patient();
            JsonElement sent = call.body.get("patientBaseinfo");
            if (sent == null || !sent.isJsonObject()) {
                throw new StubServer.Refusal("没有要保存的信息");
            }
            synchronized (patient) {
                for (Map.Entry<String, JsonElement> e : sent.getAsJsonObject().entrySet()) {
                    if (!e.getValue().isJsonNull() && !"".equals(asString(e.getValue()))) {
                        patient.info.add(e.getKey(), e.getValue());
                    }
                }
            }
            return data("");
        };
        server.on(150604, saveProfile);
        server.on(110501, saveProfile);
        // a picture upload, kept with its address ("upload"); type 1 is the patient's head image (profile "avatar")
        server.on(10106, call -> {
            StubServer.Patient patient = call.patient();
            JsonElement upload = call.body.get("upload");
            if (upload == null || !upload.isJsonObject() || asString(upload.getAsJsonObject().get("file")).isEmpty()) {
                throw new StubServer.Refusal("上传文件为空");
            }
            String url = "http://img.healthapp.example/avatar/" + patient.id + "-"
                    + Integer.toHexString(asString(upload.getAsJsonObject().get("file")).hashCode()) + ".jpg";
            JsonObject kept = upload.getAsJsonObject().deepCopy();
            kept.addProperty("fileUrl", url);
            patient.records("upload").add(kept);
            if ("1".equals(asString(upload.getAsJsonObject().get("type")))) {
                patient.info.addProperty("avatar", url);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("fileUrl", url);
            return reply;
        });
        // a verify code by SMS: type 0 registers and 3 changes the account (the number must be new), 2 resets
        // a password (the number must be known)
        server.on(10104, call -> {
            String mobile = call.string("mobile");
            if (mobile.length() != 11) {
                throw new StubServer.Refusal("手机号码格式不正确");
            }
            StubServer.Patient known = call.server.patientByMobile(mobile, false);
            String type = call.string("type");
            if (("0".equals(type) || "3".equals(type)) && known != null) {
                throw new StubServer.Refusal("该手机号已注册");
            }
            if ("2".equals(type) && known == null) {
                throw new StubServer.Refusal("该手机号未注册");
            }
            call.server.newSmsCode(mobile);
            return new JsonObject();
        });
        // a new password for a known phone, checked by the verify code sent to it
        server.on(20104, call -> {
            String mobile = call.string("mobile");
            StubServer.Patient patient = call.server.patientByMobile(mobile, false);
            if (patient == null) {
                throw new StubServer.Refusal("该手机号未注册");
            }
            checkCode(call, mobile);
            if (call.string("password").length() < 6) {
                throw new StubServer.Refusal("密码不能少于6位");
            }
            patient.password = call.string("password");
            return new JsonObject();
        });
        // the logged-in patient's account moves to a new phone, checked by the code sent to it
        server.on(60201, call -> {
            StubServer.Patient patient = call.patient();
            String mobile = call.string("mobile");
            if (call.server.patientByMobile(mobile, false) != null) {
                throw new StubServer.Refusal("该手机号已注册");
            }
            checkCode(call, mobile);
            call.server.bindMobile(patient, mobile);
            return new JsonObject();
        });
        // binds (100208) and unbinds (100209) a WeChat (quickType 1) or QQ (2) account, under the patient's
        // field names (the login reply hands them back)
        server.on(100208, call -> {
            StubServer.Patient patient = call.patient();
            if (call.string("quickId").isEmpty()) {
                throw new StubServer.Refusal("授权失败");
            }
            boolean qq = call.integer("quickType") == 2;
            patient.info.addProperty(qq ? "openId" : "wxOpenId", call.string("quickId"));
            patient.info.addProperty(qq ? "qqNickName" : "wxNickName", call.string("nickName"));
            return new JsonObject();
        });
        server.on(100209, call -> {
            StubServer.Patient patient = call.patient();
            boolean qq = call.integer("quickType") == 2;
            if (patient.info.remove(qq ? "openId" : "wxOpenId") == null) {
                throw new StubServer.Refusal("尚未绑定");
            }
            patient.info.remove(qq ? "qqNickName" : "wxNickName");
            return new JsonObject();
        });
        // feedback, kept
        server.on(101010, call -> {
            if (call.string("content").trim().isEmpty()) {
                throw new StubServer.Refusal("反馈内容不能为空");
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("content", call.string("content"));
            call.patient().records("feedback").add(feedback);
            return new JsonObject();
        });
        // the older message center: system (11102), friend request (11103) and abnormal-value (11105) messages
        // ("oldMessage", each with its kind), a page at a time, newest first
        server.on(11102, call -> oldMessages(call, "system"));
        server.on(11103, call -> oldMessages(call, "apply"));
        server.on(11105, call -> oldMessages(call, "error"));
        // the unread messages of each message type
        server.on(11109, call -> {
            Map<Integer, Integer> unread = new java.util.TreeMap<>();
            for (JsonObject m : snapshot(call.patient(), "oldMessage")) {
                unread.merge(asInt(m.get("type")), asInt(m.get("isread")) == 0 ? 1 : 0, Integer::sum);
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<Integer, Integer> e : unread.entrySet()) {
                JsonObject type = new JsonObject();
                type.addProperty("type", e.getKey());
                type.addProperty("noreadNum", e.getValue());
                list.add(type);
            }
            JsonObject reply = new JsonObject();
            reply.add("recordList", list);
            return reply;
        });
        // accepts a friend request: the message is agreed and its sender becomes the patient's friend; a sender who
        // is no patient is a doctor (AskOperations.addDoctor), who becomes the patient's doctor
        server.on(11106, call -> {
            StubServer.Patient patient = call.patient();
            StubServer.Patient sender = call.server.patientById(call.integer("userId"));
            JsonObject doctor = sender == null ? AskOperations.doctor(call.server, call.integer("userId")) : null;
            JsonObject request = null;
            synchronized (patient) {
                for (JsonObject m : patient.records("oldMessage")) {
                    if (asInt(m.get("id")) == call.integer("messageId") && "apply".equals(asString(m.get("kind")))) {
                        request = m;
                    }
                }
                if (request == null || asInt(request.get("deviantId")) != call.integer("userId")) {
                    throw new StubServer.Refusal("该请求不存在");
                }
                if (asInt(request.get("isAgree")) == 1) {
                    throw new StubServer.Refusal("已经同意过了");
                }
                request.addProperty("isAgree", 1);
                request.addProperty("isread", 1);
            }
            if (doctor != null) {
                AskOperations.relate(patient, doctor.get("id").getAsInt(), 1);
                return new JsonObject();
            }
            List<JsonObject> friends = patient.records("friend");
            JsonObject friend = new JsonObject();
            synchronized (friends) {
                friend.addProperty("id", patient.id * 1000 + friends.size() + 1);
                friend.addProperty("friendId", sender.id);
                friend.addProperty("mobile", sender.mobile);
                friend.addProperty("friendType", 2);
                friend.addProperty("relationState", 1);
                friends.add(friend);
            }
            JsonObject reply = new JsonObject();
            reply.add("friend", friend.deepCopy());
            if (sender.info.has("neteaseId")) {
                reply.getAsJsonObject("friend").add("accid", sender.info.get("neteaseId"));
            }
            return reply;
        });
        // the older list of collected articles (the "collection" records of type 4), a page at a time
        server.on(10206, call -> {
            JsonArray articles = new JsonArray();
            for (JsonObject c : snapshot(call.patient(), "collection")) {
                if (asInt(c.get("type")) == 4) {
                    JsonObject article = new JsonObject();
                    article.add("id", c.get("businessId"));
                    article.add("title", c.get("businessName"));
                    article.add("image", c.get("businessPic"));
                    articles.add(article);
                }
            }
            List<JsonObject> list = new ArrayList<>();
            articles.forEach(a -> list.add(a.getAsJsonObject()));
            JsonObject reply = new JsonObject();
            reply.add("recordList", page(list, call.integer("page")));
            return reply;
        });
        // clears the collected articles
        server.on(10212, call -> {
            StubServer.Patient patient = call.patient();
            synchronized (patient) {
                patient.records("collection").removeIf(c -> asInt(c.get("type")) == 4);
            }
            return new JsonObject();
        });
        // client init also hands the app the code dictionaries of the diabetes profile (with dictag 1)
        StubServer.Operation clientInit = server.operation(100201);
        server.on(100201, call -> {
            JsonObject reply = clientInit.handle(call);
            reply.getAsJsonObject("serverInit").addProperty("dictag", 1);
            JsonObject init = reply.getAsJsonObject("serverInit");
            JsonObject codeData = init.has("codeData") ? init.getAsJsonObject("codeData") : new JsonObject();
            CODE_DATA.entrySet().forEach(e -> codeData.add(e.getKey(), e.getValue().deepCopy()));
            init.add("codeData", codeData);
            return reply;
        });
        // the sugar-bound switch and the other account switches of the settings, and the diabetes profile
        server.on(20107, call -> {
            StubServer.Patient patient = call.patient();
            JsonElement sent = call.body.get("patient");
            for (String key : new String[]{"uplowsetSwitch", "type", "confirmed", "modeonset", "symptoms",
                    "medicalinsurance", "diagnostic"}) {
                if (sent != null && sent.isJsonObject() && sent.getAsJsonObject().has(key)
                        && !sent.getAsJsonObject().get(key).isJsonNull()) {
                    patient.info.add(key, sent.getAsJsonObject().get(key));
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("patient", LoginOperations.patientJson(patient));
            return reply;
        });
        // a follow-up plan of the patient (see followUpOfType), or none
        server.on(102006, call -> {
            JsonObject plan = followUpOfType(call.patient(), call.integer("type"));
            JsonObject reply = new JsonObject();
            if (plan != null) {
                reply.add("record", plan.deepCopy());
            }
            return reply;
        });
        // what the patient corrects in the record of a follow-up plan
        server.on(102007, call -> {
            StubServer.Patient patient = call.patient();
            JsonElement sent = call.body.get("flupRecord");
            int planId = call.integer("planId");
            synchronized (patient) {
                for (JsonObject plan : patient.records("followup")) {
                    if (plan.get("id").getAsInt() == planId && sent != null && sent.isJsonObject()) {
                        JsonObject record = plan.has("flupRecord") ? plan.getAsJsonObject("flupRecord") : new JsonObject();
                        for (Map.Entry<String, JsonElement> e : sent.getAsJsonObject().entrySet()) {
                            record.add(e.getKey(), e.getValue());
                        }
                        plan.add("flupRecord", record);
                        return new JsonObject();
                    }
                }
            }
            throw new StubServer.Refusal("没有这个随访计划");
        });
        // the follow-up plans held, newest first, a page at a time
        server.on(102008, call -> {
            List<JsonObject> held = new ArrayList<>();
            for (JsonObject plan : snapshot(call.patient(), "followup")) {
                if (asInt(plan.get("flupStatus")) == 1) {
                    held.add(plan);
                }
            }
            held.sort((a, b) -> asString(b.get("flupDate")).compareTo(asString(a.get("flupDate"))));
            JsonObject reply = new JsonObject();
            reply.add("recordList", page(held, call.integer("page")));
            return reply;
        });
        // the update check: the published release when it is newer than the client
        server.on(10102, call -> {
            JsonObject reply = new JsonObject();
            reply.add("update", update(call.server, call.integer("versionCode")));
            return reply;
        });
        // collections: the counts by kind, and one kind's list (1 audio, 2 video, 3 product, 4 article)
        server.on(15041305, call -> {
            int[] counts = new int[5];
            for (JsonObject c : snapshot(call.patient(), "collection")) {
                int type = c.has("type") ? c.get("type").getAsInt() : 0;
                if (type > 0 && type < 5) {
                    counts[type]++;
                }
            }
            JsonObject summary = new JsonObject();
            summary.addProperty("voice", counts[1]);
            summary.addProperty("video", counts[2]);
            summary.addProperty("product", counts[3]);
            summary.addProperty("imgtext", counts[4]);
            summary.addProperty("total", counts[1] + counts[2] + counts[3] + counts[4]);
            return data(summary);
        });
        server.on(15041301, call -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : snapshot(call.patient(), "collection")) {
                if (c.has("type") && c.get("type").getAsInt() == call.integer("type")) {
                    list.add(c);
                }
            }
            return data(page(list, call.integer("page")));
        });
        // the service kinds (1 nerve, 2 sugar, 3 heart, 4 other) the patient has reports of, in one category
        // (1 diet evaluation, 2 management summary, 3 health record)
        server.on(150503, call -> {
            JsonArray kinds = new JsonArray();
            List<Integer> seen = new ArrayList<>();
            for (JsonObject r : snapshot(call.patient(), "healthReport")) {
                int kind = asInt(r.get("serviceType"));
                if (asInt(r.get("category")) == call.integer("type") && !seen.contains(kind)) {
                    seen.add(kind);
                    JsonObject item = new JsonObject();
                    item.addProperty("reportType", kind);
                    item.addProperty("typeName", REPORT_KINDS[kind - 1]);
                    kinds.add(item);
                }
            }
            return data(kinds);
        });
        // the reports of one category and service kind (0: any)
        server.on(150501, call -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject r : snapshot(call.patient(), "healthReport")) {
                if (asInt(r.get("category")) == call.integer("category")
                        && (call.integer("serviceType") == 0 || asInt(r.get("serviceType")) == call.integer("serviceType"))) {
                    list.add(r);
                }
            }
            return data(page(list, call.integer("page")));
        });
        // VIP: a patient holding a VIP service pack is a member
        server.on(150606, call -> {
            JsonObject vip = new JsonObject();
            vip.addProperty("isVip", isVip(call.patient()));
            return data(vip);
        });
        server.on(150605, call -> {
            StubServer.Patient patient = call.patient();
            JsonObject benefit = new JsonObject();
            benefit.addProperty("vip", isVip(patient));
            JsonArray packs = new JsonArray();
            for (JsonObject p : snapshot(patient, "servicePack")) {
                packs.add(p);
            }
            benefit.add("servicePackages", packs);
            return data(benefit);
        });
        // the rights of one service pack ("list"), with their count
        server.on(150607, call -> {
            for (JsonObject p : snapshot(call.patient(), "servicePack")) {
                if (asInt(p.get("serviceId")) == call.integer("serviceId")) {
                    p.addProperty("count", p.has("list") ? p.getAsJsonArray("list").size() : 0);
                    return data(p);
                }
            }
            throw new StubServer.Refusal("没有这个服务包");
        });
        // the message center: the newest message of each kind (3 system, 1 order, 2 activity)
        server.on(15080107, call -> {
            JsonObject center = new JsonObject();
            String[] names = {null, "order", "activity", "sys"};
            for (JsonObject m : snapshot(call.patient(), "message")) {
                int type = asInt(m.get("msgType"));
                if (type < 1 || type > 3) {
                    continue;
                }
                JsonObject newest = center.has(names[type]) ? center.getAsJsonObject(names[type]) : null;
                if (newest == null || newest.get("sendTime").getAsLong() < m.get("sendTime").getAsLong()) {
                    center.add(names[type], m);
                }
            }
            return data(center);
        });
        // the messages of one kind, newest first; listing them marks them read
        server.on(15080101, call -> {
            StubServer.Patient patient = call.patient();
            List<JsonObject> list = new ArrayList<>();
            synchronized (patient) {
                for (JsonObject m : patient.records("message")) {
                    if (asInt(m.get("msgType")) == call.integer("msgType")) {
                        list.add(m.deepCopy());
                        m.addProperty("isLook", 1);
                    }
                }
            }
            list.sort((a, b) -> Long.compare(b.get("sendTime").getAsLong(), a.get("sendTime").getAsLong()));
            return data(page(list, call.integer("page")));
        });
    }

    private static boolean isVip(StubServer.Patient patient) {
        for (JsonObject p : snapshot(patient, "servicePack")) {
            if (p.has("vip") && p.get("vip").getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** The verify code must be the last one sent to the mobile; it is used up. */
    private static void checkCode(StubServer.Call call, String mobile) throws StubServer.Refusal {
        String code = call.server.smsCodes.get(mobile);
        if (code == null || !code.equals(call.string("verify"))) {
            throw new StubServer.Refusal("验证码错误");
        }
        call.server.smsCodes.remove(mobile);
    }

    private static List<JsonObject> snapshot(StubServer.Patient patient, String kind) {
        synchronized (patient) {
            List<JsonObject> copy = new ArrayList<>();
            for (JsonObject o : patient.records(kind)) {
                copy.add(o.deepCopy());
            }
            return copy;
        }
    }

    /**
     * Deletes an add request of the older message center (100103 type 29). The app sends the request's id and, as
     * patientId, its sender's id: the request is found by both among the patients' messages.
     */
    static JsonObject deleteRequest(StubServer.Call call) throws StubServer.Refusal {
        for (StubServer.Patient patient : call.server.patientsById.values()) {
            synchronized (patient) {
                if (patient.records("oldMessage").removeIf(m -> "apply".equals(asString(m.get("kind")))
                        && asInt(m.get("id")) == call.integer("recordId")
                        && asInt(m.get("deviantId")) == call.integer("patientId"))) {
                    return new JsonObject();
                }
            }
        }
        throw new StubServer.Refusal("该请求不存在");
    }

    /** One page of the older message center's messages of a kind, newest first (by id). */
    private static JsonObject oldMessages(StubServer.Call call, String kind) throws StubServer.Refusal {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : snapshot(call.patient(), "oldMessage")) {
            if (kind.equals(asString(m.get("kind")))) {
                list.add(m);
            }
        }
        list.sort((a, b) -> Integer.compare(asInt(b.get("id")), asInt(a.get("id"))));
        JsonObject reply = new JsonObject();
        reply.add("recordList", page(list, call.integer("page")));
        if (reply.getAsJsonArray("recordList").size() == 0) {
            reply.addProperty("errMsg", "暂无消息");
        }
        return reply;
    }

    /** One page (from 1; 0 counts as 1) of PAGE_SIZE items. */
    private static JsonArray page(List<JsonObject> list, int page) {
        JsonArray out = new JsonArray();
        int from = (Math.max(page, 1) - 1) * PAGE_SIZE;
        for (int i = from; i < list.size() && i < from + PAGE_SIZE; i++) {
            out.add(list.get(i));
        }
        return out;
    }

    private static int asInt(JsonElement e) {
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsInt();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    /**
     * Publishes a follow-up plan of a patient, as the doctor's side makes it: flupStatus 1 for one held, 0 for one to
     * come; its flupRecord holds what was found.
     */
    public static void followUp(StubServer.Patient patient, JsonObject plan) {
        patient.records("followup").add(plan);
    }

    /** The follow-up plans of a patient by date; type 2 the last one held, 1 the next to come, 3 the one after it. */
    private static JsonObject followUpOfType(StubServer.Patient patient, int type) {
        List<JsonObject> held = new ArrayList<>();
        List<JsonObject> toCome = new ArrayList<>();
        synchronized (patient) {
            for (JsonObject plan : patient.records("followup")) {
                (plan.has("flupStatus") && plan.get("flupStatus").getAsInt() == 1 ? held : toCome).add(plan);
            }
        }
        java.util.Comparator<JsonObject> byDate = (a, b) -> asString(a.get("flupDate")).compareTo(asString(b.get("flupDate")));
        held.sort(byDate);
        toCome.sort(byDate);
        if (type == 2) {
            return held.isEmpty() ? null : held.get(held.size() - 1);
        }
        int index = type == 3 ? 1 : 0;
        return toCome.size() > index ? toCome.get(index) : null;
    }

    /** The profile's dictionaries (labour 9, diabetes type 12, and 35 to 39), key and value. */
    private static final Map<Integer, String[]> DICTIONARIES = new java.util.HashMap<>();

    static {
        DICTIONARIES.put(9, new String[]{null, "轻体力劳动", "中体力劳动", "重体力劳动"});
        DICTIONARIES.put(12, new String[]{"无", "1型糖尿病", "2型糖尿病", "妊娠糖尿病", "其他特殊类型"});
        DICTIONARIES.put(35, new String[]{null, "控制良好", "控制一般", "控制较差"});
        DICTIONARIES.put(36, new String[]{null, "饮食控制", "运动治疗", "口服降糖药", "胰岛素"});
        DICTIONARIES.put(37, new String[]{null, "良好", "一般", "较差"});
        DICTIONARIES.put(38, new String[]{null, "吸烟", "饮酒", "久坐", "无"});
        DICTIONARIES.put(39, new String[]{null, "糖尿病肾病", "视网膜病变", "神经病变", "无"});
    }

    /** The diabetes profile's dictionaries (id to name) that client init hands the app as its codeData. */
    private static final JsonObject CODE_DATA = StubServer.GSON.fromJson("{"
            + "\"pubDiabetesType\":{\"1\":\"1型糖尿病\",\"2\":\"2型糖尿病\",\"3\":\"妊娠糖尿病\",\"4\":\"其他特殊类型\"},"
            + "\"pubDiabetesOnsetWay\":{\"1\":\"体检发现\",\"2\":\"有症状就诊\"},"
            + "\"pubDiabetesOnsetSymptom\":{\"1\":\"多饮\",\"2\":\"多尿\",\"3\":\"体重下降\"},"
            + "\"pubDiabetesDiagnoseResult\":{\"1\":\"糖尿病肾病\",\"2\":\"视网膜病变\"},"
            + "\"pubHealthInsurance\":{\"1\":\"城镇职工医保\",\"2\":\"城乡居民医保\",\"3\":\"自费\"}}",
            JsonObject.class);

    /** One of the profile's dictionaries (10000102, served with the drug categories of MedicineOperations). */
    static JsonObject dictionary(int code) throws StubServer.Refusal {
        String[] values = DICTIONARIES.get(code);
        if (values == null) {
            throw new StubServer.Refusal("没有这个字典: " + code);
        }
        JsonArray list = new JsonArray();
        for (int key = 0; key < values.length; key++) {
            if (values[key] != null) {
                JsonObject item = new JsonObject();
                item.addProperty("key", key);
                item.addProperty("value", values[key]);
                list.add(item);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("recordList", list);
        return reply;
    }

    private static String asString(JsonElement e) {
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static JsonObject data(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return reply;
    }

    private static JsonObject data(String data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("data", data);
        return reply;
    }
}
