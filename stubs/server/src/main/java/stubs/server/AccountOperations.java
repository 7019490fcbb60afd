/*
 * Part of the stand-in server (see StubServer): the patient's account around login: sign-in through
 * WeChat or QQ and binding a phone to it, the older registration, and the "about" text. Verify codes, a new
 * password, the avatar, saving the profile and its dictionaries are served by MineOperations (dictionaries
 * through MedicineOperations' dictionary call), the labels of the basic profile (question types) by
 * HomeOperations.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class AccountOperations {

    private AccountOperations() {
    }

    static void register(StubServer server) {
        // the patient each third-party account signs in as, by "quickType:openId"
        Map<String, StubServer.Patient> byQuickId = new ConcurrentHashMap<>();

        // sign-in through WeChat (quickType 1) or QQ (2): an account seen for the first time gets a
        // new patient, who has no phone yet
        server.on(20103, call -> {
            String openId = call.string("quickId");
            if (openId.isEmpty()) {
                throw new StubServer.Refusal("授权失败，请重新登录");
            }
            String key = call.integer("quickType") + ":" + openId;
            StubServer.Patient patient = byQuickId.get(key);
            if (patient == null) {
                patient = call.server.newPatient();
                byQuickId.put(key, patient);
            }
            return LoginOperations.loginReply(patient);
        });
        // binds a phone to the patient signed in through a third party; when the phone already has
        // a patient, the third-party account signs in as that patient from now on
        server.on(20105, call -> {
            String mobile = call.string("mobile");
            checkCode(call, mobile);
            StubServer.Patient signedIn = call.patient();
            StubServer.Patient owner = call.server.patientByMobile(mobile, false);
            if (owner == null) {
                call.server.bindMobile(signedIn, mobile);
                owner = signedIn;
            } else {
                for (Map.Entry<String, StubServer.Patient> e : byQuickId.entrySet()) {
                    if (e.getValue() == signedIn) {
                        e.setValue(owner);
                    }
                }
            }
            return LoginOperations.loginReply(owner);
        });
        // registration with phone, password, verify code, nickname and diabetes type
        server.on(20101, call -> {
            String mobile = call.string("mobile");
            if (call.server.patientByMobile(mobile, false) != null) {
                throw new StubServer.Refusal("该手机号已注册");
            }
            checkCode(call, mobile);
            StubServer.Patient patient = call.server.patientByMobile(mobile, true);
            patient.password = call.string("password");
            patient.info.addProperty("name", call.string("username"));
            patient.info.addProperty("diabetesType", call.string("type"));
            JsonObject reply = new JsonObject();
            reply.add("patient", LoginOperations.patientJson(patient));
            return reply;
        });
        // the patient's data: the older registration's second step sends sex, birthday, height, weight
        // and diabetes type; the rest of the call is left to the part that registered it before
        StubServer.Operation otherPatientUpdate = server.operation(20107);
        server.on(20107, call -> {
            StubServer.Patient patient = call.patient();
            JsonObject sent = call.body.has("patient") && call.body.get("patient").isJsonObject()
                    ? call.body.getAsJsonObject("patient") : new JsonObject();
            copy(sent, "sex", patient.info, "gender");
            copy(sent, "birthday", patient.info, "birth");
            copy(sent, "height", patient.info, "height");
            copy(sent, "weight", patient.info, "weight");
            copy(sent, "type", patient.info, "diabetesType");
            return otherPatientUpdate != null ? otherPatientUpdate.handle(call) : LoginOperations.loginReply(patient);
        });
        // deletes one collected article (type 25, of the mine part's older collection list); other deletes are
        // left to the part that registered the call before
        StubServer.Operation otherDelete = server.operation(100103);
        server.on(100103, call -> {
            if (call.integer("type") != 25) {
                return otherDelete.handle(call);
            }
            StubServer.Patient patient = call.patient();
            synchronized (patient) {
                if (!patient.records("collection").removeIf(c -> c.get("type").getAsInt() == 4
                        && c.get("businessId").getAsInt() == call.integer("recordId"))) {
                    throw new StubServer.Refusal("未收藏");
                }
            }
            return new JsonObject();
        });
        // banners of one type (9: the health page after registering), as added with LoginOperations.addBanner
        server.on(10109, call -> {
            JsonArray banners = new JsonArray();
            for (JsonElement banner : LoginOperations.banners(call.server)) {
                if (banner.getAsJsonObject().get("type").getAsInt() == call.integer("type")) {
                    banners.add(banner.deepCopy());
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("recordList", banners);
            return reply;
        });
        // the "about us" text: copyright and service phone
        server.on(10103, call -> {
            JsonObject about = new JsonObject();
            about.addProperty("id", 1);
            about.addProperty("copyright", "Copyright © healthapp.example");
            about.addProperty("service", "4000000000");
            JsonObject reply = new JsonObject();
            reply.add("about", about);
            return reply;
        });
    }

    /** The verify code must be the last one sent to the mobile; it is used up. */
    private static void checkCode(StubServer.Call call, String mobile) throws StubServer.Refusal {
        String code = call.server.smsCodes.get(mobile);
        if (code == null || !code.equals(call.string("verify"))) {
            throw new StubServer.Refusal("验证码错误");
        }
        call.server.smsCodes.remove(mobile);
    }

    private static void copy(JsonObject from, String name, JsonObject to, String as) {
        if (from.has(name) && !from.get(name).isJsonNull()) {
            to.add(as, from.get(name));
        }
    }
}
