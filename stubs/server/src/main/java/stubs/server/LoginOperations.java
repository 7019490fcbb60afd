/*
 * Part of the stand-in server (see StubServer): client init, SMS codes and login. Client init offers the release
 * published with MineOperations.release and hands out the banners a test adds with addBanner(server, ...).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LoginOperations {

    /** The shop's index page, as the server hands it to the app at client init. */
    static final String SHOP_INDEX_URL = "http://cms.mallapp.example/cms/admin.php?r=wechat/AppUser/mallIndexV4H5";

    /** The district dictionary client init hands the app (with dictag 1), per server; none unless a part adds one. */
    static final Map<StubServer, JsonArray> DISTRICTS = new ConcurrentHashMap<>();
    /** The dictionaries ("codeData") the client init hands out, by the part that keeps them. */
    static final Map<StubServer, JsonObject> CODE_DATA = new ConcurrentHashMap<>();
    /** The banners the server's editors added (type 4: the launch ad, 9: the health page after registering). */
    static final Map<StubServer, JsonArray> BANNERS = new ConcurrentHashMap<>();

    private LoginOperations() {
    }

    /** Adds a banner of the type, showing the image and opening the hyperlink. */
    public static void addBanner(StubServer server, int type, String name, String image, String hyperlink) {
        JsonObject banner = new JsonObject();
        banner.addProperty("type", type);
        banner.addProperty("name", name);
        banner.addProperty("image", image);
        banner.addProperty("hyperlink", hyperlink);
        banners(server).add(banner);
    }

    /** Takes all the banners down. */
    public static void removeBanners(StubServer server) {
        BANNERS.remove(server);
    }

    static JsonArray banners(StubServer server) {
        return BANNERS.computeIfAbsent(server, s -> new JsonArray());
    }

    static void register(StubServer server) {
        // client init: the update, dictionary serial, banners, links, and the patient when one is logged in
        server.on(100201, call -> {
            JsonObject init = new JsonObject();
            JsonObject update = MineOperations.update(call.server,
                    call.body.getAsJsonObject("clientInit").get("versionCode").getAsInt());
            init.add("updateTag", update.get("isUpdate"));
            init.add("update", update);
            init.addProperty("dictag", 0);
            init.addProperty("dicsn", 1);
            init.add("banners", banners(call.server).deepCopy());
            init.addProperty("shopIndexUrl", SHOP_INDEX_URL);
            if (DISTRICTS.containsKey(call.server)) {
                init.addProperty("dictag", 1);
                init.add("districts", DISTRICTS.get(call.server).deepCopy());
            }
            // the records part's discomfort items go with the dictionaries
            init.addProperty("dictag", 1);
            init.add("troubleitems", RecordOperations.troubleItems());
            if (CODE_DATA.containsKey(call.server)) {
                init.add("codeData", CODE_DATA.get(call.server).deepCopy());
            }
            StubServer.Patient patient = call.server.patientsById.get(call.integer("patientId"));
            if (patient != null) {
                init.add("patient", patientJson(patient));
                if (patient.info.size() > 0) {
                    init.add("baseInfo", baseInfo(patient));
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("serverInit", init);
            return reply;
        });
        // an SMS code for the login by code
        server.on(100102, call -> {
            String mobile = call.string("mobile");
            if (mobile.length() != 11) {
                throw new StubServer.Refusal("手机号码格式不正确");
            }
            call.server.newSmsCode(mobile);
            return new JsonObject();
        });
        // login with the SMS code; a new number registers a new patient
        server.on(120101, call -> {
            String mobile = call.string("mobile");
            String code = call.server.smsCodes.get(mobile);
            if (code == null || !code.equals(call.string("verify"))) {
                throw new StubServer.Refusal("验证码错误");
            }
            call.server.smsCodes.remove(mobile);
            return loginReply(call.server.patientByMobile(mobile, true));
        });
        // login with phone and password
        server.on(20102, call -> {
            StubServer.Patient patient = call.server.patientByMobile(call.string("mobile"), false);
            if (patient == null || patient.password == null || !patient.password.equals(call.string("password"))) {
                throw new StubServer.Refusal("账号或密码错误");
            }
            return loginReply(patient);
        });
    }

    static JsonObject patientJson(StubServer.Patient patient) {
        JsonObject json = new JsonObject();
        json.addProperty("id", patient.id);
        json.addProperty("mobile", patient.mobile);
        // the profile fields the patient keeps, the IM account the server gave the patient and the bound
        // third-party accounts
        for (String key : new String[] {"name", "nickName", "realName", "idcard", "type", "confirmed", "modeonset",
                "symptoms", "medicalinsurance", "diagnostic", "neteaseId", "neteaseToken", "openId", "qqNickName", "wxOpenId",
                "wxNickName"}) {
            if (patient.info.has(key)) {
                json.add(key, patient.info.get(key));
            }
        }
        return json;
    }

    static JsonObject loginReply(StubServer.Patient patient) {
        JsonObject reply = new JsonObject();
        reply.addProperty("id", patient.id);
        reply.addProperty("mobileArea", 0);
        reply.add("patient", patientJson(patient));
        if (patient.info.size() > 0) {
            reply.add("baseinfo", baseInfo(patient));
        }
        return reply;
    }

    /** The patient's info as login and client init hand it out. */
    private static JsonObject baseInfo(StubServer.Patient patient) {
        JsonObject baseinfo = patient.info.deepCopy();
        // height and weight are numbers on the server: 0 until the patient gives them
        for (String number : new String[]{"height", "weight"}) {
            if (!baseinfo.has(number)) {
                baseinfo.addProperty(number, "0");
            }
        }
        return baseinfo;
    }
}
