/*
 * Part of the stand-in server (see StubServer): the prescription purchase programme, which the app reaches on its
 * own path (tsl). Per patient it keeps the programme's user information, the prescriptions (pictures) and the
 * orders the app sends. A prescription stays "being checked" until the pharmacist's review, which only a test's
 * own call gives (review): it fills in the hospital, doctor and the medicines, or refuses with a reason. The
 * medicines on sale to a patient are those of the approved prescriptions; the addresses are the one of the user
 * information and those of earlier orders.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class TslOperations {

    static final String USER_INFO = "tsl.patient";
    static final String PRESCRIPTIONS = "tsl.prescription";
    static final String ORDERS = "tsl.order";

    /** Prescription state: being checked, approved, refused. */
    public static final int CHECKING = 1;
    public static final int APPROVED = 2;
    public static final int REFUSED = 3;
    /** Order state of a new order (TslStatusType.ORDER_NEW_IN). */
    public static final int ORDER_NEW = 1;

    private static final int PAGE_SIZE = 10;
    private static int nextId = 301;

    private TslOperations() {
    }

    /**
     * The pharmacist's review of the patient's earliest prescription still being checked: the given fields
     * (tslPrescriptionState, hospital, doctor, prescriptionInfo, productList, tslPrescriptionMsg, ...) are written
     * into it. Returns the reviewed prescription.
     */
    public static JsonObject review(StubServer.Patient patient, JsonObject fields) {
        List<JsonObject> prescriptions = patient.records(PRESCRIPTIONS);
        synchronized (patient) {
            for (int i = prescriptions.size() - 1; i >= 0; i--) {
                JsonObject p = prescriptions.get(i);
                if (p.get("tslPrescriptionState").getAsInt() == CHECKING) {
                    for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
                        p.add(e.getKey(), e.getValue());
                    }
                    return p;
                }
            }
        }
        throw new IllegalStateException("no prescription is being checked");
    }

    /** A medicine as a prescription lists it; type "1" is a Chinese medicine, any other a Western one. */
    public static JsonObject medicine(String name, String factory, float price, String type) {
        JsonObject m = new JsonObject();
        m.addProperty("name", name);
        m.addProperty("factory", factory);
        m.addProperty("price", price);
        m.addProperty("type", type);
        return m;
    }

    public static List<JsonObject> orders(StubServer.Patient patient) {
        return patient.records(ORDERS);
    }

    static void register(StubServer server) {
        // the programme's user information (two steps of the app), kept as sent; it waits for its review
        server.on(50101, call -> {
            StubServer.Patient patient = call.patient();
            JsonElement sent = call.body.get("tslPatient");
            if (sent == null || !sent.isJsonObject()) {
                throw new StubServer.Refusal("资料不完整");
            }
            JsonObject info = sent.getAsJsonObject().deepCopy();
            info.addProperty("tysPatientId", patient.id);
            info.addProperty("flagstate", CHECKING);
            synchronized (patient) {
                patient.info.add(USER_INFO, info);
            }
            return new JsonObject();
        });
        // a prescription picture: a new prescription being checked, newest first
        server.on(50102, call -> {
            StubServer.Patient patient = call.patient();
            JsonElement sent = call.body.get("tslPrescription");
            if (sent == null || !sent.isJsonObject() || string(sent.getAsJsonObject(), "prescriptionImage").isEmpty()) {
                throw new StubServer.Refusal("处方图片为空");
            }
            JsonObject p = sent.getAsJsonObject().deepCopy();
            p.addProperty("id", newId());
            p.addProperty("tysPatientId", patient.id);
            p.addProperty("createTime", now());
            p.addProperty("tslPrescriptionState", CHECKING);
            synchronized (patient) {
                patient.records(PRESCRIPTIONS).add(0, p);
            }
            JsonObject reply = new JsonObject();
            reply.add("tslPrescription", p);
            return reply;
        });
        server.on(50103, call -> {
            StubServer.Patient patient = call.patient();
            JsonObject reply = new JsonObject();
            reply.add("recordList", page(patient, PRESCRIPTIONS, call.integer("page")));
            return reply;
        });
        // what the patient may buy: the medicines of the approved prescriptions, and the known addresses
        server.on(50105, call -> {
            StubServer.Patient patient = call.patient();
            Map<String, JsonObject> products = new LinkedHashMap<>();
            Set<String> addresses = new LinkedHashSet<>();
            synchronized (patient) {
                for (JsonObject p : patient.records(PRESCRIPTIONS)) {
                    if (p.get("tslPrescriptionState").getAsInt() == APPROVED && p.has("productList")) {
                        for (JsonElement m : p.getAsJsonArray("productList")) {
                            JsonObject product = m.getAsJsonObject().deepCopy();
                            product.addProperty("buyNum", 0);
                            product.addProperty("maxDay", 0);
                            products.putIfAbsent(string(product, "name"), product);
                        }
                    }
                }
                JsonElement info = patient.info.get(USER_INFO);
                if (info != null && !string(info.getAsJsonObject(), "tslAddressdetail").isEmpty()) {
                    addresses.add(string(info.getAsJsonObject(), "tslAddressdetail"));
                }
                for (JsonObject order : patient.records(ORDERS)) {
                    addresses.add(string(order, "address"));
                }
            }
            JsonArray productList = new JsonArray();
            products.values().forEach(productList::add);
            JsonArray addressList = new JsonArray();
            for (String detail : addresses) {
                JsonObject a = new JsonObject();
                a.addProperty("detail", detail);
                addressList.add(a);
            }
            JsonObject reply = new JsonObject();
            reply.add("productList", productList);
            reply.add("addressList", addressList);
            return reply;
        });
        // the SMS code that confirms an order, sent to the programme's phone number (else the account's)
        server.on(50112, call -> {
            StubServer.Patient patient = call.patient();
            JsonElement info = patient.info.get(USER_INFO);
            String mobile = info == null ? "" : string(info.getAsJsonObject(), "tslPhone1");
            JsonObject reply = new JsonObject();
            reply.addProperty("verificationCode", call.server.newSmsCode(mobile.isEmpty() ? patient.mobile : mobile));
            return reply;
        });
        // a new order: the chosen medicines (days to buy) to an address
        server.on(50107, call -> {
            StubServer.Patient patient = call.patient();
            JsonElement sent = call.body.get("tslOrder");
            if (sent == null || !sent.isJsonObject()) {
                throw new StubServer.Refusal("订单为空");
            }
            JsonObject order = sent.getAsJsonObject().deepCopy();
            if (string(order, "address").isEmpty()) {
                throw new StubServer.Refusal("请填写收货地址");
            }
            if (!order.has("productList") || order.getAsJsonArray("productList").size() == 0) {
                throw new StubServer.Refusal("请选择药品");
            }
            int id = newId();
            order.addProperty("id", id);
            order.addProperty("tslOrderNo", new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + id);
            order.addProperty("state", ORDER_NEW);
            order.addProperty("createTime", now());
            synchronized (patient) {
                patient.records(ORDERS).add(0, order);
            }
            JsonObject reply = new JsonObject();
            reply.add("tslOrder", order);
            return reply;
        });
        server.on(50106, call -> {
            StubServer.Patient patient = call.patient();
            JsonObject reply = new JsonObject();
            reply.add("tslOrderList", page(patient, ORDERS, call.integer("page")));
            return reply;
        });
        // an order's detail: its sub-orders (here the order itself, as one delivery)
        server.on(50113, call -> {
            StubServer.Patient patient = call.patient();
            int id = call.integer("tysorderId");
            synchronized (patient) {
                for (JsonObject order : patient.records(ORDERS)) {
                    if (order.get("id").getAsInt() == id) {
                        JsonArray list = new JsonArray();
                        list.add(order);
                        JsonObject reply = new JsonObject();
                        reply.add("tslOrderList", list);
                        return reply;
                    }
                }
            }
            throw new StubServer.Refusal("订单不存在");
        });
    }

    /** Page n (from 1) of the patient's records of the kind, newest first; empty past the end. */
    private static JsonArray page(StubServer.Patient patient, String kind, int page) {
        JsonArray list = new JsonArray();
        synchronized (patient) {
            List<JsonObject> all = new ArrayList<>(patient.records(kind));
            int from = (Math.max(page, 1) - 1) * PAGE_SIZE;
            for (int i = from; i < all.size() && i < from + PAGE_SIZE; i++) {
                list.add(all.get(i));
            }
        }
        return list;
    }

    private static synchronized int newId() {
        return nextId++;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    private static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
