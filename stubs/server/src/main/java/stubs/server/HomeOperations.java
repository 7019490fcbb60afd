/*
 * Part of the stand-in server (see StubServer): the Home tab. The main page data (150109) tells of the
 * patient's plan, coach team and stars; the home chart (130002) is computed from the patient's blood
 * sugar records that SugarOperations keeps (kind "sugar"); 150101 gives the web pages' addresses.
 * Content the real server's editors keep (strategy banners, stars, the coach team, consultation products,
 * doctors, question types, the banner images) is added by a test through content(server). What the app
 * sends is kept per patient: the sugar-control plan (info "sugarControlManage"), consultation orders
 * (records "consultOrder") and question forms (records "consultQuestion"); the older plan editor's services
 * (101830) are content, its scheme inputs (1018xx) are kept in info, its common foods (101502) come from
 * the patient's meals.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class HomeOperations {

    /** Where the stand-in's web pages and images are (the proxy answers them). */
    public static final String CONTENT_HOST = "http://home.content.example/";
    /** Days of records the home chart shows, today included. */
    static final int CHART_DAYS = 7;
    static final String NO_RECORD_TIPS = "近" + CHART_DAYS + "天暂无血糖记录，点击记录血糖";
    private static final int STAR_PAGE_SIZE = 10;
    private static final int DOCTOR_PAGE_SIZE = 10;

    private static final Map<StubServer, Content> CONTENTS = Collections.synchronizedMap(new WeakHashMap<>());

    private HomeOperations() {
    }

    /** The content the given server holds. */
    public static Content content(StubServer server) {
        synchronized (CONTENTS) {
            Content content = CONTENTS.get(server);
            if (content == null) {
                content = new Content();
                CONTENTS.put(server, content);
            }
            return content;
        }
    }

    /** The Home tab's content. Ids are given by whoever adds it. */
    public static final class Content {
        final List<JsonObject> strategies = new ArrayList<>();
        final List<JsonObject> stars = new ArrayList<>();
        final List<JsonObject> team = new ArrayList<>();
        final List<JsonObject> products = new ArrayList<>();
        final List<JsonObject> doctors = new ArrayList<>();
        final List<JsonObject> questionTypes = new ArrayList<>();
        final List<JsonObject> coaches = new ArrayList<>();
        final List<JsonObject> schemeServices = new ArrayList<>();
        final List<JsonObject> stores = new ArrayList<>();
        final List<JsonObject> faqCategories = new ArrayList<>();
        final List<JsonObject> faqs = new ArrayList<>();
        /** Banner images of the main page, by MainPageDataBean field (sugarCoachImg, onlineConsultImg, ...). */
        final JsonObject images = new JsonObject();

        /** A strategy banner: an article category (classificationId > 0) or a web page. */
        public synchronized Content strategy(String imgUrl, int classificationId, String url) {
            JsonObject o = new JsonObject();
            o.addProperty("imgUrl", imgUrl);
            o.addProperty("classificationId", String.valueOf(classificationId));
            o.addProperty("url", url);
            strategies.add(o);
            return this;
        }

        /** A sugar-control star (a success story). */
        public synchronized Content star(int dataId, String name, String gender, String age, String diabetesType,
                                         String sickLength, String beforeManaged, String afterManaged, String feedback) {
            JsonObject o = new JsonObject();
            o.addProperty("dataId", dataId);
            o.addProperty("name", name);
            o.addProperty("gender", gender);
            o.addProperty("age", age);
            o.addProperty("thumb", "");
            o.addProperty("diabetesType", diabetesType);
            o.addProperty("sickLength", sickLength);
            o.addProperty("joinTime", "2019-03-01");
            o.addProperty("wish", "");
            o.addProperty("beforeManaged", beforeManaged);
            o.addProperty("afterManaged", afterManaged);
            o.addProperty("feedback", feedback);
            o.addProperty("url", "");
            stars.add(o);
            return this;
        }

        /** A member of the sugar-control team: a coach (teamRole 1), a doctor (2) or a dietitian (3). */
        public synchronized Content member(int memberId, String name, int gender, int teamRole, String teamRoleName,
                                           String description) {
            JsonObject o = new JsonObject();
            o.addProperty("memberId", memberId);
            o.addProperty("memberName", name);
            o.addProperty("memberGender", gender);
            o.addProperty("memberDescrition", description);
            o.addProperty("memberThumb", "");
            o.addProperty("teamRole", teamRole);
            o.addProperty("teamRoleName", teamRoleName);
            o.addProperty("organizationName", "");
            o.addProperty("mobile", "");
            team.add(o);
            return this;
        }

        /** A consultation product: free (price 0), paid by an expert, or a web page (url not empty). */
        public synchronized Content product(int dataId, String name, String price, String discountPrice, String url) {
            JsonObject o = new JsonObject();
            o.addProperty("dataId", dataId);
            o.addProperty("url", url);
            o.addProperty("productInfoProName", name);
            o.addProperty("productInfoProImgSubimg", "");
            o.addProperty("productInfoTags", "");
            o.addProperty("productInfoProPrice", price);
            o.addProperty("productInfoDiscountPrice", discountPrice);
            products.add(o);
            return this;
        }

        /** An expert of a paid consultation product. */
        public synchronized Content doctor(int productId, int dataId, String name, String hospital, String department,
                                           String jobName, int consultNum) {
            JsonObject o = new JsonObject();
            o.addProperty("productId", productId);
            o.addProperty("dataId", dataId);
            o.addProperty("name", name);
            o.addProperty("headUrl", "");
            o.addProperty("consultNum", consultNum);
            o.addProperty("applauseRate", "99%");
            o.addProperty("recommendReason", "");
            o.addProperty("doctorAdvantage", "");
            o.addProperty("department", department);
            o.addProperty("jobName", jobName);
            o.addProperty("jobLevel", "");
            o.addProperty("hospital", hospital);
            o.addProperty("workYears", "");
            o.addProperty("workArea", "");
            doctors.add(o);
            return this;
        }

        /** A question type of the consultation form. */
        public synchronized Content questionType(String dataId, String value) {
            JsonObject o = new JsonObject();
            o.addProperty("dataId", dataId);
            o.addProperty("key", dataId);
            o.addProperty("value", value);
            questionTypes.add(o);
            return this;
        }

        /** A coach of the free consultation. */
        public synchronized Content coach(String name, String describe, String wechatNum) {
            JsonObject o = new JsonObject();
            o.addProperty("headUrl", "");
            o.addProperty("name", name);
            o.addProperty("describe", describe);
            o.addProperty("wechatNum", wechatNum);
            o.addProperty("onlineConsultUrl", "");
            coaches.add(o);
            return this;
        }

        /**
         * A service of the older plan editor: type 1 self-service, 2 by an adviser; cost type 1 the standard
         * (free) scheme, else the advanced one over the period in days.
         */
        public synchronized Content schemeService(int dataId, String name, int type, int costType, int period) {
            JsonObject o = new JsonObject();
            o.addProperty("dataId", dataId);
            o.addProperty("serviceName", name);
            o.addProperty("serviceDescription", "");
            o.addProperty("serviceIcon", "");
            o.addProperty("serviceType", type);
            o.addProperty("serviceCostType", costType);
            o.addProperty("servicePeriod", period);
            schemeServices.add(o);
            return this;
        }

        /** A pharmacy of the consultation by phone. */
        public synchronized Content store(int dataId, String name, String phone, String province, String city, String district) {
            JsonObject o = new JsonObject();
            o.addProperty("dataId", dataId);
            o.addProperty("name", name);
            o.addProperty("phone", phone);
            o.addProperty("province", province);
            o.addProperty("city", city);
            o.addProperty("district", district);
            stores.add(o);
            return this;
        }

        /** A category of the sugar-control questions and answers, and one question with its answer. */
        public synchronized Content faqCategory(int id, String name, String desc) {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("categoryName", name);
            o.addProperty("categoryDesc", desc);
            o.addProperty("categoryThumb", "");
            faqCategories.add(o);
            return this;
        }

        public synchronized Content faq(int id, int categoryId, String question, String answer) {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("faqCategoryid", categoryId);
            o.addProperty("faqQuestion", question);
            o.addProperty("faqAnswer", answer);
            o.addProperty("faqUrl", CONTENT_HOST + "faq?id=" + id);
            faqs.add(o);
            return this;
        }

        /** A banner image of the main page by its MainPageDataBean field name. */
        public synchronized Content image(String field, String url) {
            images.addProperty(field, url);
            return this;
        }

        synchronized JsonArray all(List<JsonObject> list) {
            JsonArray a = new JsonArray();
            for (JsonObject o : list) {
                a.add(o.deepCopy());
            }
            return a;
        }
    }

    /** The patient has bought the team's service (as a paid order would tell the real server). */
    public static void serve(StubServer.Patient patient) {
        synchronized (patient) {
            patient.info.addProperty("servicedTag", 1);
        }
    }

    /** WeChat Pay reported the consultation order paid (as its notice would tell the real server). */
    public static void markPaid(StubServer.Patient patient, String orderId) {
        synchronized (patient) {
            for (JsonObject order : patient.records("consultOrder")) {
                if (string(order, "orderId").equals(orderId)) {
                    order.addProperty("paid", true);
                }
            }
        }
    }

    /** The plan editor's dictionaries (id to name), which the client init hands out from now on as its code data. */
    public static void schemeDictionaries(StubServer server) {
        String[][] dictionaries = {
                {"pubSchemeDrinkFrequency", "无", "偶尔", "经常"},
                {"pubSchemeExerciseFrequency", "每周1-2次", "每周3-5次", "每天"},
                {"pubSchemeExerciseMode", "散步", "慢跑", "游泳", "太极拳"},
                {"pubSchemeExercisePeriod", "30分钟以内", "30-60分钟", "60分钟以上"},
                {"pubSchemeExerciseTime", "早餐后", "午餐后", "晚餐后"},
                {"pubSchemeTreatmentMode", "饮食运动", "口服药", "胰岛素"},
                {"pubSchemeTreatmentStage", "初期", "稳定期"},
                {"pubSchemeTreatmentStage2", "调整期", "维持期"}};
        JsonObject codeData = new JsonObject();
        for (String[] d : dictionaries) {
            JsonObject map = new JsonObject();
            for (int id = 1; id < d.length; id++) {
                map.addProperty(String.valueOf(id), d[id]);
            }
            codeData.add(d[0], map);
        }
        LoginOperations.CODE_DATA.put(server, codeData);
    }

    static void register(StubServer server) {
        // the main page: banners, the patient's plan and team, the stars
        server.on(150109, call -> {
            StubServer.Patient patient = call.patient();
            Content content = content(call.server);
            JsonObject data;
            synchronized (content) {
                data = content.images.deepCopy();
                data.add("sugarStrategyList", content.all(content.strategies));
                data.add("stars", content.all(content.stars));
            }
            boolean serviced;
            boolean planned;
            synchronized (patient) {
                serviced = patient.info.has("servicedTag") && patient.info.get("servicedTag").getAsInt() == 1;
                planned = patient.info.has("sugarControlManage");
            }
            data.addProperty("servicedTag", serviced ? 1 : 0);
            data.add("members", serviced ? content.all(content.team) : new JsonArray());
            data.addProperty("isSport", planned);
            data.addProperty("sugarMethodUrl", planned ? planUrl(patient) : "");
            data.addProperty("sugarCoachUrl", CONTENT_HOST + "coach");
            data.addProperty("memberUrl", CONTENT_HOST + "team");
            JsonObject reply = new JsonObject();
            reply.add("data", data);
            return reply;
        });
        // the home chart: the records of the last days, oldest first, with the patient's before-meal range
        server.on(130002, call -> {
            StubServer.Patient patient = call.patient();
            String first = LocalDate.now().minusDays(CHART_DAYS - 1).toString();
            List<JsonObject> records = new ArrayList<>();
            synchronized (patient) {
                for (JsonObject r : patient.records(SugarOperations.KIND)) {
                    if (string(r, "date").compareTo(first) >= 0) {
                        records.add(r.deepCopy());
                    }
                }
            }
            records.sort(Comparator.comparing(r -> string(r, "time")));
            JsonObject reply = new JsonObject();
            if (records.isEmpty()) {
                reply.addProperty("noRecordTips", NO_RECORD_TIPS);
                return reply;
            }
            StringBuilder dates = new StringBuilder();
            StringBuilder values = new StringBuilder();
            for (JsonObject r : records) {
                dates.append(dates.length() == 0 ? "" : ",").append('\'').append(string(r, "time"), 5, 16).append('\'');
                values.append(values.length() == 0 ? "" : ",").append(r.get("value").getAsFloat());
            }
            float[] bounds = SugarOperations.bounds(patient);
            JsonObject chart = new JsonObject();
            chart.addProperty("chartType", "'spline'");
            chart.addProperty("dates", dates.toString());
            chart.addProperty("values", values.toString());
            chart.addProperty("upLimit", bounds[0]);
            chart.addProperty("lowLimit", bounds[1]);
            reply.add("sugarChart", chart);
            return reply;
        });
        // the addresses of the web pages the app opens from its lists
        server.on(150101, call -> {
            call.patient();
            JsonObject urls = new JsonObject();
            for (String page : new String[]{"cookDetail", "drugCategory", "drugDetail", "recipeDetail", "foodDetail"}) {
                urls.addProperty(page + "Url", CONTENT_HOST + page + "?id=");
            }
            JsonObject reply = new JsonObject();
            reply.add("data", urls);
            return reply;
        });
        // the sugar-control team: its doctors, coaches and dietitians
        server.on(110105, call -> {
            call.patient();
            Content content = content(call.server);
            JsonArray list = new JsonArray();
            synchronized (content) {
                for (JsonObject m : content.team) {
                    JsonObject o = new JsonObject();
                    o.add("name", m.get("memberName"));
                    o.add("profession", m.get("teamRoleName"));
                    o.add("description", m.get("memberDescrition"));
                    o.add("headUrl", m.get("memberThumb"));
                    list.add(o);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("data", list);
            return reply;
        });
        // the personal sugar-control plan: kept, and its page's address answered
        server.on(150105, call -> {
            StubServer.Patient patient = call.patient();
            JsonObject plan = call.body.has("sugarControlManage") && call.body.get("sugarControlManage").isJsonObject()
                    ? call.body.getAsJsonObject("sugarControlManage").deepCopy() : null;
            if (plan == null || string(plan, "birthday").isEmpty() || !plan.has("height") || !plan.has("weight")
                    || plan.get("height").getAsDouble() <= 0 || plan.get("weight").getAsDouble() <= 0) {
                throw new StubServer.Refusal("请填写完整！");
            }
            synchronized (patient) {
                patient.info.add("sugarControlManage", plan);
            }
            JsonObject data = new JsonObject();
            data.addProperty("detailUrl", planUrl(patient));
            JsonObject reply = new JsonObject();
            reply.add("data", data);
            return reply;
        });
        // the stars, a page at a time, and one star
        server.on(300006, call -> {
            Content content = content(call.server);
            JsonArray all = content.all(content.stars);
            int page = Math.max(1, call.integer("page"));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * STAR_PAGE_SIZE; i < Math.min(all.size(), page * STAR_PAGE_SIZE); i++) {
                list.add(all.get(i));
            }
            JsonObject reply = new JsonObject();
            reply.add("recordList", list);
            return reply;
        });
        server.on(300007, call -> {
            Content content = content(call.server);
            for (JsonElement e : content.all(content.stars)) {
                if (e.getAsJsonObject().get("dataId").getAsInt() == call.integer("dataId")) {
                    JsonObject reply = new JsonObject();
                    reply.add("data", e);
                    return reply;
                }
            }
            throw new StubServer.Refusal("该控糖之星不存在");
        });
        // online consultation: the products, the experts of one, an expert with his recent consultations
        server.on(150103, call -> {
            call.patient();
            Content content = content(call.server);
            JsonObject reply = new JsonObject();
            reply.add("data", content.all(content.products));
            return reply;
        });
        // the experts of a product; one the patient has a paid, unanswered order with is valid (isValid 1)
        server.on(150110, call -> {
            StubServer.Patient patient = call.patient();
            boolean paid = false;
            synchronized (patient) {
                for (JsonObject order : patient.records("consultOrder")) {
                    paid |= order.get("paid").getAsBoolean() && order.get("productId").getAsInt() == call.integer("productId");
                }
            }
            Content content = content(call.server);
            int page = Math.max(1, call.integer("page"));
            List<JsonObject> doctors = new ArrayList<>();
            for (JsonElement e : content.all(content.doctors)) {
                if (e.getAsJsonObject().get("productId").getAsInt() == call.integer("productId")) {
                    e.getAsJsonObject().addProperty("isValid", paid ? 1 : 0);
                    doctors.add(e.getAsJsonObject());
                }
            }
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * DOCTOR_PAGE_SIZE; i < Math.min(doctors.size(), page * DOCTOR_PAGE_SIZE); i++) {
                list.add(doctors.get(i));
            }
            JsonObject reply = new JsonObject();
            reply.add("data", list);
            return reply;
        });
        server.on(150111, call -> {
            StubServer.Patient patient = call.patient();
            Content content = content(call.server);
            JsonObject doctor = null;
            for (JsonElement e : content.all(content.doctors)) {
                if (e.getAsJsonObject().get("dataId").getAsInt() == call.integer("doctorId")) {
                    doctor = e.getAsJsonObject();
                }
            }
            if (doctor == null) {
                throw new StubServer.Refusal("该专家不存在");
            }
            JsonArray heat = new JsonArray();
            for (JsonObject q : questionsOf(call.server, doctor.get("productId").getAsInt())) {
                JsonObject h = new JsonObject();
                h.add("detail", q.get("describe"));
                h.add("consultDate", q.get("date"));
                heat.add(h);
            }
            JsonObject data = new JsonObject();
            data.add("doctorAppointment", doctor);
            data.add("heatConsultationList", heat);
            JsonObject reply = new JsonObject();
            reply.add("data", data);
            return reply;
        });
        // an order of a paid consultation, paid through WeChat Pay (whose stand-in answers unpaid)
        server.on(110109, call -> {
            StubServer.Patient patient = call.patient();
            if (call.string("name").isEmpty() || call.string("mobile").isEmpty()) {
                throw new StubServer.Refusal("请填写联系人信息");
            }
            JsonObject order = new JsonObject();
            synchronized (patient) {
                List<JsonObject> orders = patient.records("consultOrder");
                order.addProperty("orderId", "C" + patient.id + "-" + (orders.size() + 1));
                order.addProperty("productId", call.integer("productId"));
                order.addProperty("questionId", call.integer("questionId"));
                order.addProperty("name", call.string("name"));
                order.addProperty("mobile", call.string("mobile"));
                order.addProperty("paid", false);
                orders.add(order);
            }
            JsonObject reply = new JsonObject();
            reply.add("orderId", order.get("orderId"));
            // The payment parameters are made up here: the app id, partner id and nonce are fixed
            // or built from the patient, the prepay id comes from the order id, and the sign is a
            // fixed string. In WeChat Pay, the prepay id comes from its order API and the sign is
            // computed over the other parameters with the merchant's key.
            reply.addProperty("appId", "wx-stand-in");
            reply.addProperty("partnerId", "stand-in");
            reply.addProperty("prepayId", "prepay-" + order.get("orderId").getAsString());
            reply.addProperty("packageValue", "Sign=WXPay");
            reply.addProperty("nonceStr", "n" + patient.id);
            reply.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            reply.addProperty("sign", "stand-in");
            return reply;
        });
        // the question form: its types, and the form kept
        server.on(150106, call -> {
            call.patient();
            Content content = content(call.server);
            JsonObject reply = new JsonObject();
            reply.add("data", content.all(content.questionTypes));
            return reply;
        });
        server.on(150102, call -> {
            StubServer.Patient patient = call.patient();
            if (call.string("describe").trim().isEmpty()) {
                throw new StubServer.Refusal("请描述您的问题");
            }
            JsonObject question = call.body.deepCopy();
            question.remove("actId");
            question.addProperty("date", LocalDate.now().toString());
            synchronized (patient) {
                for (JsonObject order : patient.records("consultOrder")) {
                    if (string(order, "orderId").equals(call.string("orderId"))) {
                        question.add("productId", order.get("productId"));
                    }
                }
                question.addProperty("id", patient.records("consultQuestion").size() + 1);
                patient.records("consultQuestion").add(question);
            }
            // the question's id, which the consultation list takes on to a later order
            JsonObject reply = new JsonObject();
            reply.add("data", question.get("id"));
            return reply;
        });
        // the coaches of the free consultation
        server.on(150112, call -> {
            call.patient();
            Content content = content(call.server);
            JsonObject reply = new JsonObject();
            reply.add("data", content.all(content.coaches));
            return reply;
        });
        // the older plan editor: its services, the scheme inputs kept per patient (info "schemeInputBasic",
        // "schemeInputDiet", "schemeInputExercise", "schemeInputTreatment") and the scheme's page
        server.on(101830, call -> {
            call.patient();
            Content content = content(call.server);
            JsonObject reply = new JsonObject();
            reply.add("recordList", content.all(content.schemeServices));
            return reply;
        });
        server.on(101811, call -> {
            JsonObject reply = new JsonObject();
            reply.add("record", schemeBasic(call.patient()));
            return reply;
        });
        server.on(101815, call -> {
            StubServer.Patient patient = call.patient();
            JsonObject reply = new JsonObject();
            reply.add("inputBasic", schemeBasic(patient));
            synchronized (patient) {
                for (String part : new String[]{"Diet", "Exercise", "Treatment"}) {
                    if (patient.info.has("schemeInput" + part)) {
                        reply.add("input" + part, patient.info.get("schemeInput" + part).deepCopy());
                    }
                }
            }
            return reply;
        });
        String[] inputs = {"101801 schemeInputBasic", "101831 schemeInputBasic", "101802 schemeInputDiet",
                "101803 schemeInputExercise", "101804 schemeInputTreatment"};
        for (String input : inputs) {
            String field = input.substring(7);
            server.on(Integer.parseInt(input.substring(0, 6)), call -> {
                StubServer.Patient patient = call.patient();
                if (!call.body.has(field) || !call.body.get(field).isJsonObject()) {
                    throw new StubServer.Refusal("请填写完整！");
                }
                synchronized (patient) {
                    patient.info.add(field, call.body.get(field).deepCopy());
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("controllerUrl", planUrl(patient));
                return reply;
            });
        }
        // the consultation screens nothing on the current path starts: the free coaches, the pharmacies to call
        // (a page at a time; each call kept in records "storeCall"), the paid service pack, the questions and answers
        server.on(150108, call -> {
            call.patient();
            Content content = content(call.server);
            JsonArray list = new JsonArray();
            for (JsonElement e : content.all(content.coaches)) {
                JsonObject c = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.add("name", c.get("name"));
                o.add("imgUrl", c.get("headUrl"));
                o.add("wechat", c.get("wechatNum"));
                list.add(o);
            }
            JsonObject reply = new JsonObject();
            reply.add("data", list);
            return reply;
        });
        server.on(110104, call -> {
            call.patient();
            Content content = content(call.server);
            JsonArray all = content.all(content.stores);
            int page = Math.max(1, call.integer("page"));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * DOCTOR_PAGE_SIZE; i < Math.min(all.size(), page * DOCTOR_PAGE_SIZE); i++) {
                list.add(all.get(i));
            }
            JsonObject reply = new JsonObject();
            reply.add("data", list);
            return reply;
        });
        server.on(110106, call -> {
            StubServer.Patient patient = call.patient();
            JsonObject record = new JsonObject();
            record.addProperty("storeId", call.integer("storeId"));
            record.addProperty("storeName", call.string("storeName"));
            record.addProperty("mobile", call.string("mobile"));
            record.addProperty("orderId", call.string("orderId"));
            synchronized (patient) {
                patient.records("storeCall").add(record);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("data", "");
            return reply;
        });
        server.on(110108, call -> {
            call.patient();
            Content content = content(call.server);
            JsonObject pack = new JsonObject();
            for (JsonElement e : content.all(content.products)) {
                JsonObject p = e.getAsJsonObject();
                if (!pack.has("dataId") && !"0".equals(string(p, "productInfoProPrice"))) {
                    pack.add("dataId", p.get("dataId"));
                    pack.add("packageDiscountPrice", p.get("productInfoDiscountPrice"));
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("data", pack);
            return reply;
        });
        server.on(100707, call -> {
            Content content = content(call.server);
            JsonObject reply = new JsonObject();
            reply.add("recordList", content.all(content.faqCategories));
            return reply;
        });
        server.on(100708, call -> {
            Content content = content(call.server);
            JsonArray list = new JsonArray();
            if (call.integer("page") <= 1) {
                for (JsonElement e : content.all(content.faqs)) {
                    if (e.getAsJsonObject().get("faqCategoryid").getAsInt() == call.integer("categoryId")) {
                        list.add(e);
                    }
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("recordList", list);
            return reply;
        });
        server.on(101832, call -> {
            StubServer.Patient patient = call.patient();
            JsonObject reply = new JsonObject();
            reply.addProperty("controllerUrl", planUrl(patient) + "&period=" + call.integer("servicePeriod"));
            return reply;
        });
    }

    /** The patient's kept basic scheme input, or one made from his profile. */
    private static JsonObject schemeBasic(StubServer.Patient patient) {
        synchronized (patient) {
            if (patient.info.has("schemeInputBasic")) {
                return patient.info.getAsJsonObject("schemeInputBasic").deepCopy();
            }
            JsonObject basic = new JsonObject();
            basic.addProperty("patientId", patient.id);
            for (String[] f : new String[][]{{"name", "name"}, {"gender", "gender"}, {"birth", "birth"},
                    {"height", "height"}, {"weight", "weight"}, {"labourIntensity", "labourIntensity"}}) {
                if (patient.info.has(f[1])) {
                    basic.add(f[0], patient.info.get(f[1]));
                }
            }
            return basic;
        }
    }

    private static String planUrl(StubServer.Patient patient) {
        return CONTENT_HOST + "plan?patientId=" + patient.id;
    }

    /** The question forms all patients sent on orders of the given product (its recent consultations). */
    private static List<JsonObject> questionsOf(StubServer server, int productId) {
        List<JsonObject> list = new ArrayList<>();
        for (StubServer.Patient p : server.patientsById.values()) {
            synchronized (p) {
                for (JsonObject q : p.records("consultQuestion")) {
                    if (q.has("productId") && q.get("productId").getAsInt() == productId) {
                        list.add(q.deepCopy());
                    }
                }
            }
        }
        return list;
    }

    private static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
