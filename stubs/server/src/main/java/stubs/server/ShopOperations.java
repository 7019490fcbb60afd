/*
 * Part of the stand-in server (see StubServer): the shop. A small product catalogue and coupons that a test adds
 * through the Java API (addProduct, addCoupon); per patient the delivery addresses, orders and free-trial
 * applications the app sends. Payment: the WeChat unified order is answered, but an order only turns paid by a
 * test's own call (markPaid), as nothing pays here. An order is received and a trial approved by a test's own call
 * too (markReceived, approveTrial), as the shop's staff would; the products' reviews and the trial reports the app
 * sends are kept.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ShopOperations {

    static final String ADDRESSES = "shop.address";
    static final String ORDERS = "shop.order";
    static final String COUPONS = "shop.coupon";
    static final String TRIAL_APPLIES = "shop.trialApply";
    static final String SERVICES = "shop.service";
    static final String COMMENTS = "shop.comment";

    /** Order status: to be paid, to be delivered, canceled by the user. */
    public static final int TO_BE_PAID = 1;
    public static final int TO_BE_DELIVERED = 2;
    public static final int FINISHED = 6;
    public static final int CANCELED = 8;

    private static final Map<StubServer, Map<Integer, JsonObject>> CATALOGUES = new ConcurrentHashMap<>();
    private static final Map<StubServer, JsonArray> TRIALS = new ConcurrentHashMap<>();
    private static final Map<StubServer, JsonArray> REPORTS = new ConcurrentHashMap<>();
    private static int nextId = 501;

    private ShopOperations() {
    }

    /** Adds a product to the catalogue: its price, the price it sells at (discount), kept as money, and its page. */
    public static void addProduct(StubServer server, int id, String name, float price, float discount) {
        JsonObject product = new JsonObject();
        product.addProperty("id", id);
        product.addProperty("name", name);
        product.addProperty("proDetailUrl", "http://cms.mallapp.example/cms/product.php?id=" + id);
        product.addProperty("price", money(price));
        product.addProperty("discount", money(discount));
        product.addProperty("count", 1);
        catalogue(server).put(id, product);
    }

    /** Adds a free-trial product (as the shop's trial list shows it): its price, how many it gives, its page. */
    public static void addTrialProduct(StubServer server, int id, String name, float price, int limitNum, String url) {
        JsonObject trial = new JsonObject();
        trial.addProperty("zeroId", id);
        trial.addProperty("zeroName", name);
        trial.addProperty("price", price);
        trial.addProperty("limitNum", limitNum);
        trial.addProperty("appliedNumber", 0);
        trial.addProperty("isApply", true);
        trial.addProperty("url", url);
        trials(server).add(trial);
    }

    /** The patient's home service bookings, as the server keeps them. */
    public static List<JsonObject> bookings(StubServer.Patient patient) {
        return patient.records(SERVICES);
    }

    /** The patient's free-trial applications, as the server keeps them. */
    public static List<JsonObject> trialApplications(StubServer.Patient patient) {
        return patient.records(TRIAL_APPLIES);
    }

    /** Gives a patient a coupon worth money, which expires at the given time ("yyyy-MM-dd HH:mm:ss"). */
    public static void addCoupon(StubServer.Patient patient, String name, int money, int useStatus, String useOutTime) {
        JsonObject coupon = new JsonObject();
        coupon.addProperty("id", newId());
        coupon.addProperty("name", name);
        coupon.addProperty("money", money);
        coupon.addProperty("useStatus", useStatus);
        coupon.addProperty("useOutTime", useOutTime);
        patient.records(COUPONS).add(coupon);
    }

    /** Adds a province with one city and one area to the district dictionary that client init hands the app. */
    public static void addDistrict(StubServer server, int provinceId, String province, int cityId, String city,
                                   int areaId, String area) {
        JsonObject a = new JsonObject();
        a.addProperty("id", areaId);
        a.addProperty("name", area);
        JsonObject c = new JsonObject();
        c.addProperty("id", cityId);
        c.addProperty("name", city);
        c.add("areas", new JsonArray());
        c.getAsJsonArray("areas").add(a);
        JsonObject p = new JsonObject();
        p.addProperty("id", provinceId);
        p.addProperty("name", province);
        p.add("citys", new JsonArray());
        p.getAsJsonArray("citys").add(c);
        LoginOperations.DISTRICTS.computeIfAbsent(server, s -> new JsonArray()).add(p);
    }

    /** Gives a patient a delivery address (the first one is the default). */
    public static void addAddress(StubServer.Patient patient, String name, String mobile, String address) {
        List<JsonObject> addresses = patient.records(ADDRESSES);
        JsonObject a = new JsonObject();
        a.addProperty("dataId", newId());
        a.addProperty("deliverAddressDeName", name);
        a.addProperty("deliverAddressDeMobile", mobile);
        a.addProperty("deliverAddressDeAddress", address);
        a.addProperty("deliverAddressUsedStatus", addresses.isEmpty() ? 1 : 0);
        addresses.add(a);
    }

    /** The patient's delivery addresses, as the server keeps them. */
    public static List<JsonObject> addresses(StubServer.Patient patient) {
        return patient.records(ADDRESSES);
    }

    /** The patient's orders, as the server keeps them. */
    public static List<JsonObject> orders(StubServer.Patient patient) {
        return patient.records(ORDERS);
    }

    /** The patient orders a product (as the app's order submit does) to the given address; returns the order id. */
    public static int addOrder(StubServer server, StubServer.Patient patient, int productId, int num, JsonObject address) {
        JsonObject product = new JsonObject();
        product.addProperty("id", productId);
        product.addProperty("count", num);
        JsonArray products = new JsonArray();
        products.add(product);
        JsonObject deliver = new JsonObject();
        deliver.add("id", address.get("dataId"));
        deliver.add("name", address.get("deliverAddressDeName"));
        deliver.add("mobile", address.get("deliverAddressDeMobile"));
        deliver.add("address", address.get("deliverAddressDeAddress"));
        JsonObject order = new JsonObject();
        order.add("products", products);
        order.add("deliver", deliver);
        try {
            return submit(server, patient, order);
        } catch (StubServer.Refusal e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    /** The payment service reports the order paid: it goes on to be delivered. */
    public static void markPaid(StubServer.Patient patient, int orderId) {
        JsonObject order = find(patient.records(ORDERS), orderId);
        if (order != null) {
            order.addProperty("orderInfoPaystatus", 1);
            order.addProperty("orderInfoOrderstatus", TO_BE_DELIVERED);
        }
    }

    /** The order has been delivered and received: it is finished and its products may be reviewed. */
    public static void markReceived(StubServer.Patient patient, int orderId) {
        JsonObject order = find(patient.records(ORDERS), orderId);
        order.addProperty("orderInfoOrderstatus", FINISHED);
        for (JsonElement p : order.getAsJsonArray("products")) {
            p.getAsJsonObject().addProperty("addComment", true);
        }
    }

    /** The product reviews the patient sent. */
    public static List<JsonObject> comments(StubServer.Patient patient) {
        return patient.records(COMMENTS);
    }

    /** The patient applies for a trial (as the app's application form does) with the given reason. */
    public static void applyTrial(StubServer server, StubServer.Patient patient, int zeroId, String reason) {
        JsonObject body = new JsonObject();
        body.addProperty("zeroId", zeroId);
        body.addProperty("applyReason", reason);
        try {
            applyTrial(server, patient, zeroId, body);
        } catch (StubServer.Refusal e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    /** Keeps an application for a trial, under review; once per trial. */
    private static void applyTrial(StubServer server, StubServer.Patient patient, int zeroId, JsonObject body)
            throws StubServer.Refusal {
        JsonObject trial = null;
        for (JsonElement e : trials(server)) {
            if (e.getAsJsonObject().get("zeroId").getAsInt() == zeroId) {
                trial = e.getAsJsonObject();
            }
        }
        if (trial == null || !trial.get("isApply").getAsBoolean()) {
            throw new StubServer.Refusal("该试用已结束");
        }
        List<JsonObject> applies = patient.records(TRIAL_APPLIES);
        for (JsonObject a : applies) {
            if (a.get("zeroId").getAsInt() == zeroId) {
                throw new StubServer.Refusal("您已申请过该试用");
            }
        }
        JsonObject apply = body.deepCopy();
        apply.addProperty("dataId", newId());
        apply.addProperty("status", 1);
        apply.addProperty("isAdd", false);
        apply.addProperty("reportTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        applies.add(apply);
        trial.addProperty("appliedNumber", trial.get("appliedNumber").getAsInt() + 1);
    }

    /** The shop approves the patient's application for a trial and sends the product with the given express number. */
    public static void approveTrial(StubServer.Patient patient, int zeroId, String expressNo) {
        for (JsonObject a : patient.records(TRIAL_APPLIES)) {
            if (a.get("zeroId").getAsInt() == zeroId) {
                a.addProperty("status", 4);
                a.addProperty("isAdd", true);
                a.addProperty("expressNo", expressNo);
            }
        }
    }

    static void register(StubServer server) {
        // product detail (the old /s API)
        server.on(21402, call -> {
            JsonObject product = catalogue(call.server).get(call.integer("productId"));
            if (product == null) {
                throw new StubServer.Refusal("商品不存在或已下架");
            }
            JsonObject reply = new JsonObject();
            reply.add("product", product.deepCopy());
            return reply;
        });
        // products whose name holds the word (the older shop search; no word: all)
        server.on(21416, call -> {
            JsonArray found = new JsonArray();
            for (JsonObject product : catalogue(call.server).values()) {
                if (product.get("name").getAsString().contains(call.string("keyword"))) {
                    found.add(product.deepCopy());
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("recordList", found);
            return reply;
        });
        // submit an order: products with the counts bought, the delivery address; unpaid
        server.on(21407, call -> {
            JsonObject order = call.body.getAsJsonObject("order");
            if (order == null || !order.has("deliver") || !order.has("products")) {
                throw new StubServer.Refusal("订单信息不完整");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("orderId", submit(call.server, call.patient(), order));
            return reply;
        });
        // order detail (v5)
        server.on(15040508, call -> {
            JsonObject order = find(call.patient().records(ORDERS), call.integer("orderId"));
            if (order == null) {
                throw new StubServer.Refusal("订单不存在");
            }
            return detail(order);
        });
        // order list by state: 0 all, 1 to be paid, 2 to be delivered, 3 finished
        server.on(15040501, call -> {
            int type = call.integer("orderStatus");
            JsonArray list = new JsonArray();
            List<JsonObject> orders = call.patient().records(ORDERS);
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject order = orders.get(i);
                int status = order.get("orderInfoOrderstatus").getAsInt();
                if (type == 0 || (type == 3 ? status == 3 || status == 6 : status == type)) {
                    JsonObject item = new JsonObject();
                    item.add("orderInfo", orderInfo(order));
                    item.add("products", order.get("products").deepCopy());
                    item.addProperty("addComment", commentable(order));
                    list.add(item);
                }
            }
            return data(list);
        });
        // cancel an unpaid order
        server.on(15040502, call -> {
            JsonObject order = find(call.patient().records(ORDERS), call.integer("orderId"));
            if (order == null) {
                throw new StubServer.Refusal("订单不存在");
            }
            if (order.get("orderInfoOrderstatus").getAsInt() != TO_BE_PAID) {
                throw new StubServer.Refusal("该订单不能取消");
            }
            order.addProperty("orderInfoOrderstatus", CANCELED);
            return data("订单已取消");
        });
        // WeChat unified order for an unpaid order; the order stays unpaid until the payment service reports it
        server.on(15040801, call -> {
            JsonObject order = find(call.patient().records(ORDERS), call.integer("orderId"));
            if (order == null || order.get("orderInfoPaystatus").getAsInt() == 1) {
                throw new StubServer.Refusal("订单不存在或已支付");
            }
            // The payment fields here are built locally: appid, partnerid and sign are fixed
            // strings, and the prepay id is only "prepay" plus the order id. A real WeChat Pay
            // unified order gets its prepay id from WeChat, and its sign is computed over the
            // other fields with the merchant's key. So a client that checks the sign, or hands
            // these fields to the WeChat SDK, will not reach a real payment. The order turns paid
            // only through markPaid.
            JsonObject info = new JsonObject();
            info.addProperty("appid", "wx-stand-in");
            info.addProperty("partnerid", "stand-in");
            info.addProperty("prepayid", "prepay" + order.get("dataId").getAsInt());
            info.addProperty("packagewx", "Sign=WXPay");
            info.addProperty("noncestr", "n" + System.nanoTime());
            info.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            info.addProperty("sign", "stand-in");
            return data(info);
        });
        // delivery addresses: list, add or edit, delete, set default
        server.on(15040701, call -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : call.patient().records(ADDRESSES)) {
                list.add(a.deepCopy());
            }
            return data(list);
        });
        server.on(15040703, call -> {
            StubServer.Patient patient = call.patient();
            if (call.string("name").isEmpty() || call.string("phone").isEmpty() || call.string("street").isEmpty()) {
                throw new StubServer.Refusal("收货信息不完整");
            }
            List<JsonObject> addresses = patient.records(ADDRESSES);
            JsonObject address = find(addresses, call.integer("deliverId"));
            if (address == null) {
                address = new JsonObject();
                address.addProperty("dataId", newId());
                addresses.add(address);
            }
            address.addProperty("deliverAddressDeProvince", call.integer("province"));
            address.addProperty("deliverAddressDeCity", call.integer("city"));
            address.addProperty("deliverAddressDeArea", call.integer("area"));
            address.addProperty("deliverAddressDeStreet", call.string("street"));
            address.addProperty("deliverAddressDeAddress", call.string("proCityArea") + call.string("street"));
            address.addProperty("deliverAddressDeName", call.string("name"));
            address.addProperty("deliverAddressDeMobile", call.string("phone"));
            boolean isDefault = call.body.has("isDefault") && call.body.get("isDefault").getAsBoolean();
            if (isDefault || addresses.size() == 1) {
                setDefault(addresses, address.get("dataId").getAsInt());
            } else if (!address.has("deliverAddressUsedStatus")) {
                address.addProperty("deliverAddressUsedStatus", 0);
            }
            return data("保存成功");
        });
        server.on(15040704, call -> {
            List<JsonObject> addresses = call.patient().records(ADDRESSES);
            JsonObject address = find(addresses, call.integer("deliverAddressId"));
            if (address == null) {
                throw new StubServer.Refusal("地址不存在");
            }
            addresses.remove(address);
            JsonObject reply = data("删除成功");
            reply.addProperty("msg", "删除成功");
            return reply;
        });
        server.on(15040705, call -> {
            List<JsonObject> addresses = call.patient().records(ADDRESSES);
            if (find(addresses, call.integer("deliverAddressId")) == null) {
                throw new StubServer.Refusal("地址不存在");
            }
            setDefault(addresses, call.integer("deliverAddressId"));
            return data("设置成功");
        });
        // my coupons (the old /s API)
        server.on(21408, call -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : call.patient().records(COUPONS)) {
                list.add(c.deepCopy());
            }
            JsonObject reply = new JsonObject();
            reply.add("recordList", list);
            return reply;
        });
        // free trial products
        server.on(15041001, call -> data(trials(call.server).deepCopy()));
        // apply for a free trial with a delivery address and a reason; once per trial
        server.on(15041005, call -> {
            applyTrial(call.server, call.patient(), call.integer("zeroId"), call.body);
            return data("申请成功");
        });
        // my trial applications by state: 0 all, 1 under review, 2 approved (2, 4, 5), 3 refused
        server.on(15041004, call -> {
            int type = call.integer("type");
            JsonArray list = new JsonArray();
            for (JsonObject a : call.patient().records(TRIAL_APPLIES)) {
                int status = a.get("status").getAsInt();
                if (type == 0 || status == type || type == 2 && (status == 4 || status == 5)) {
                    JsonObject trial = trial(call.server, a.get("zeroId").getAsInt());
                    JsonObject item = new JsonObject();
                    for (String key : new String[]{"dataId", "status", "isAdd", "expressNo", "reportTime"}) {
                        item.add(key, a.get(key));
                    }
                    item.add("productName", trial.get("zeroName"));
                    item.add("productPrice", trial.get("price"));
                    item.add("productLimit", trial.get("limitNum"));
                    item.add("productUrl", trial.get("url"));
                    list.add(item);
                }
            }
            return data(page(list, call));
        });
        // a trial report on an approved application, once
        server.on(15041006, call -> {
            JsonObject apply = find(call.patient().records(TRIAL_APPLIES), call.integer("trialId"));
            if (apply == null || !apply.get("isAdd").getAsBoolean()) {
                throw new StubServer.Refusal("该试用不能提交报告");
            }
            if (call.string("reportName").isEmpty() || call.string("report").isEmpty()) {
                throw new StubServer.Refusal("报告信息不完整");
            }
            JsonObject report = new JsonObject();
            report.addProperty("dataId", newId());
            report.add("username", call.patient().info.get("name"));
            report.addProperty("reportTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            report.addProperty("reportName", call.string("reportName"));
            report.addProperty("report", call.string("report"));
            report.addProperty("pic", call.string("reportPic"));
            REPORTS.computeIfAbsent(call.server, s -> new JsonArray()).add(report);
            apply.addProperty("isAdd", false);
            apply.addProperty("status", 5);
            return data("提交成功");
        });
        // the trial reports of all patients, the newest first
        server.on(15041003, call -> {
            JsonArray list = new JsonArray();
            JsonArray reports = REPORTS.computeIfAbsent(call.server, s -> new JsonArray());
            for (int i = reports.size() - 1; i >= 0; i--) {
                list.add(reports.get(i).deepCopy());
            }
            return data(page(list, call));
        });
        // review a product of a finished order, once per product
        server.on(15041201, call -> {
            JsonObject order = find(call.patient().records(ORDERS), call.integer("orderId"));
            JsonObject product = null;
            for (JsonElement e : order == null ? new JsonArray() : order.getAsJsonArray("products")) {
                JsonObject p = e.getAsJsonObject();
                if (p.getAsJsonObject("product").get("dataId").getAsInt() == call.integer("productId")) {
                    product = p;
                }
            }
            if (product == null || !product.has("addComment") || !product.get("addComment").getAsBoolean()) {
                throw new StubServer.Refusal("该商品不能评价");
            }
            if (call.string("content").isEmpty()) {
                throw new StubServer.Refusal("评价内容不能为空");
            }
            product.addProperty("addComment", false);
            call.patient().records(COMMENTS).add(call.body.deepCopy());
            return data("评价成功");
        });
        // home testing service booking (the old /s API): kept with what the patient asked for
        server.on(21417, call -> {
            StubServer.Patient patient = call.patient();
            JsonObject booking = call.body.deepCopy();
            booking.addProperty("id", newId());
            patient.records(SERVICES).add(booking);
            return new JsonObject();
        });
    }

    /** Keeps a submitted order (products with their counts, the delivery address), unpaid; returns its id. */
    private static int submit(StubServer server, StubServer.Patient patient, JsonObject order)
            throws StubServer.Refusal {
        JsonObject kept = new JsonObject();
        int id = newId();
        kept.addProperty("dataId", id);
        BigDecimal total = BigDecimal.ZERO;
        int count = 0;
        JsonArray products = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject known = catalogue(server).get(p.get("id").getAsInt());
            if (known == null) {
                throw new StubServer.Refusal("商品不存在或已下架");
            }
            int num = p.has("count") && p.get("count").getAsInt() > 0 ? p.get("count").getAsInt() : 1;
            BigDecimal discount = known.get("discount").getAsBigDecimal();
            BigDecimal lineTotal = discount.multiply(BigDecimal.valueOf(num));
            JsonObject summary = new JsonObject();
            JsonObject product = new JsonObject();
            product.addProperty("dataId", known.get("id").getAsInt());
            product.add("productInfoProName", known.get("name"));
            product.add("productInfoProPrice", known.get("price"));
            product.addProperty("productInfoDiscountPrice", discount);
            summary.add("product", product);
            summary.addProperty("price", discount);
            summary.addProperty("num", num);
            summary.addProperty("totalPrice", lineTotal);
            summary.addProperty("orderId", id);
            products.add(summary);
            total = total.add(lineTotal);
            count += num;
        }
        kept.add("products", products);
        kept.add("deliver", order.get("deliver"));
        kept.addProperty("orderInfoOrSum", total);
        kept.addProperty("orderInfoOrNum", count);
        kept.addProperty("orderInfoOrDiscount", total);
        kept.addProperty("orderInfoPaystatus", 0);
        kept.addProperty("orderInfoOrderstatus", TO_BE_PAID);
        kept.addProperty("orderInfoOrCreatetime",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        patient.records(ORDERS).add(kept);
        return id;
    }

    /** An amount of money as it reads (49.9f is 49.90), two decimals. */
    private static BigDecimal money(float amount) {
        return new BigDecimal(Float.toString(amount)).setScale(2, RoundingMode.HALF_UP);
    }

    private static synchronized int newId() {
        return nextId++;
    }

    private static Map<Integer, JsonObject> catalogue(StubServer server) {
        return CATALOGUES.computeIfAbsent(server, s -> new ConcurrentHashMap<>());
    }

    private static JsonObject trial(StubServer server, int zeroId) {
        for (JsonElement e : trials(server)) {
            if (e.getAsJsonObject().get("zeroId").getAsInt() == zeroId) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    private static boolean commentable(JsonObject order) {
        for (JsonElement p : order.getAsJsonArray("products")) {
            JsonElement add = p.getAsJsonObject().get("addComment");
            if (add != null && add.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** The page the request asks for (pages count from 1). */
    private static JsonArray page(JsonArray list, StubServer.Call call) {
        int size = call.body.has("pageSize") ? call.integer("pageSize") : 20;
        int from = (Math.max(call.integer("page"), 1) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < list.size() && i < from + size; i++) {
            page.add(list.get(i));
        }
        return page;
    }

    private static JsonArray trials(StubServer server) {
        return TRIALS.computeIfAbsent(server, s -> new JsonArray());
    }

    private static JsonObject find(List<JsonObject> list, int dataId) {
        synchronized (list) {
            for (JsonObject o : list) {
                JsonElement id = o.has("dataId") ? o.get("dataId") : o.get("id");
                if (id != null && id.getAsInt() == dataId) {
                    return o;
                }
            }
        }
        return null;
    }

    private static void setDefault(List<JsonObject> addresses, int dataId) {
        for (JsonObject a : addresses) {
            a.addProperty("deliverAddressUsedStatus", a.get("dataId").getAsInt() == dataId ? 1 : 0);
        }
    }

    private static JsonObject data(Object value) {
        JsonObject reply = new JsonObject();
        if (value instanceof JsonElement) {
            reply.add("data", (JsonElement) value);
        } else {
            reply.addProperty("data", String.valueOf(value));
        }
        return reply;
    }

    private static JsonObject orderInfo(JsonObject order) {
        JsonObject info = new JsonObject();
        for (String key : new String[]{"dataId", "orderInfoOrSum", "orderInfoOrNum", "orderInfoOrDiscount", "orderInfoPaystatus",
                "orderInfoOrderstatus", "orderInfoOrCreatetime"}) {
            info.add(key, order.get(key));
        }
        return info;
    }

    private static JsonObject detail(JsonObject order) {
        JsonObject detail = new JsonObject();
        detail.add("orderInfo", orderInfo(order));
        detail.add("products", order.get("products").deepCopy());
        JsonObject deliver = order.getAsJsonObject("deliver");
        JsonObject address = new JsonObject();
        address.add("dataId", deliver.get("id"));
        address.add("deliverAddressDeName", deliver.get("name"));
        address.add("deliverAddressDeMobile", deliver.get("mobile"));
        address.add("deliverAddressDeAddress", deliver.get("address"));
        detail.add("address", address);
        BigDecimal sum = order.get("orderInfoOrSum").getAsBigDecimal();
        detail.addProperty("productAllPrice", sum);
        detail.addProperty("productActualAllPrice", sum);
        detail.addProperty("actualPayPrice", sum);
        return data(detail);
    }
}
