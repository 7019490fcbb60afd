/*
 * Part of the stand-in server (see StubServer): the operations of the app's older generation (the AsyncTask
 * classes over HttpHelper), answered from what the newer operations keep (e.g. the shop's delivery addresses).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

final class OldOperations {

    /** Record type of a delivery address in the older delete operations. */
    private static final int TYPE_DELIVER_ADDRESS = 17;
    private static final int PAGE_SIZE = 10;
    /** Device category of a glucose meter box among the meter bindings (SugarOperations.DEVICES). */
    private static final int BOX = 3;

    private OldOperations() {
    }

    static void register(StubServer server) {
        // the delivery addresses, in the older form (DeliverBean)
        server.on(21409, call -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : ShopOperations.addresses(call.patient())) {
                JsonObject d = new JsonObject();
                d.addProperty("id", a.get("dataId").getAsInt());
                d.addProperty("name", text(a, "deliverAddressDeName"));
                d.addProperty("mobile", text(a, "deliverAddressDeMobile"));
                d.addProperty("address", text(a, "deliverAddressDeAddress"));
                d.addProperty("status", a.has("deliverAddressUsedStatus") ? a.get("deliverAddressUsedStatus").getAsInt() : 0);
                list.add(d);
            }
            JsonObject reply = new JsonObject();
            reply.add("recordList", list);
            return reply;
        });
        // the shop orders, newest first, a page at a time, in the older form (OrderBean with its products)
        server.on(21405, call -> {
            List<JsonObject> orders = new ArrayList<>(ShopOperations.orders(call.patient()));
            Collections.reverse(orders);
            int page = Math.max(1, call.integer("page"));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(orders.size(), page * PAGE_SIZE); i++) {
                list.add(oldOrder(orders.get(i)));
            }
            JsonObject reply = new JsonObject();
            reply.add("recordList", list);
            if (list.size() == 0) {
                reply.addProperty("errMsg", page == 1 ? "暂无订单" : "没有更多订单了");
            }
            return reply;
        });
        // "my records": the patient's sugar records (type 1), newest first, a page at a time
        server.on(30500, call -> {
            List<JsonObject> sugars = new ArrayList<>(call.patient().records(SugarOperations.KIND));
            sugars.sort((a, b) -> text(b, "time").compareTo(text(a, "time")));
            int page = Math.max(1, call.integer("page"));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(sugars.size(), page * PAGE_SIZE); i++) {
                JsonObject record = new JsonObject();
                record.add("id", sugars.get(i).get("id"));
                record.addProperty("valueType", 1);
                record.add("time", sugars.get(i).get("time"));
                list.add(record);
            }
            JsonObject reply = new JsonObject();
            reply.add("recordList", list);
            if (list.size() == 0 && page == 1) {
                reply.addProperty("errMsg", "暂无记录");
            }
            return reply;
        });
        // the glucose meters a box can read (MioGlucoseMeterBean)
        server.on(10501, call -> {
            JsonArray list = new JsonArray();
            String[][] meters = {{"1", "Accu-Chek", "罗氏血糖仪"}, {"2", "OneTouch", "强生血糖仪"}, {"3", "Sinocare", "三诺血糖仪"}};
            for (String[] m : meters) {
                JsonObject meter = new JsonObject();
                meter.addProperty("id", Integer.parseInt(m[0]));
                meter.addProperty("glucoseMeterId", m[0]);
                meter.addProperty("ename", m[1]);
                meter.addProperty("cname", m[2]);
                list.add(meter);
            }
            JsonObject reply = new JsonObject();
            reply.add("recordList", list);
            return reply;
        });
        // bind a box read with a meter type (10502), or unbind it (10503)
        server.on(10502, call -> {
            String sn = call.body.has("boxSn") ? call.body.get("boxSn").getAsString() : "";
            if (sn.isEmpty()) {
                throw new StubServer.Refusal("盒子编号为空");
            }
            List<JsonObject> devices = call.patient().records(SugarOperations.DEVICES);
            synchronized (devices) {
                devices.removeIf(d -> d.get("deviceCategory").getAsInt() == BOX);
                JsonObject box = new JsonObject();
                box.addProperty("deviceCategory", BOX);
                box.addProperty("deviceSn", sn);
                box.add("glucoseMeterType", call.body.get("glucoseMeterType"));
                devices.add(box);
            }
            return new JsonObject();
        });
        server.on(10503, call -> {
            call.patient().records(SugarOperations.DEVICES).removeIf(d -> d.get("deviceCategory").getAsInt() == BOX);
            return new JsonObject();
        });
        // the serial number of the box bound to the patient, none when no box is bound
        server.on(10504, call -> {
            JsonObject reply = new JsonObject();
            for (JsonObject d : call.patient().records(SugarOperations.DEVICES)) {
                if (d.get("deviceCategory").getAsInt() == BOX) {
                    reply.add("boxSn", d.get("deviceSn"));
                }
            }
            return reply;
        });
        // delete one record, or several ("1,2,3"), of a type
        server.on(10107, OldOperations::delete);
        server.on(10110, OldOperations::delete);
    }

    private static JsonObject oldOrder(JsonObject kept) {
        JsonObject order = new JsonObject();
        int id = kept.get("dataId").getAsInt();
        order.addProperty("id", id);
        order.addProperty("orderNO", String.valueOf(id));
        order.addProperty("time", text(kept, "orderInfoOrCreatetime"));
        order.addProperty("payStatus", kept.get("orderInfoPaystatus").getAsInt());
        order.addProperty("orderStatus", kept.get("orderInfoOrderstatus").getAsInt());
        order.addProperty("totalPrice", kept.get("orderInfoOrSum").getAsBigDecimal());
        order.addProperty("totalPayPrice", kept.get("orderInfoOrSum").getAsBigDecimal());
        order.addProperty("totalCount", kept.get("orderInfoOrNum").getAsInt());
        JsonArray products = new JsonArray();
        for (com.google.gson.JsonElement e : kept.getAsJsonArray("products")) {
            JsonObject summary = e.getAsJsonObject();
            JsonObject known = summary.getAsJsonObject("product");
            JsonObject p = new JsonObject();
            p.addProperty("id", known.get("dataId").getAsInt());
            p.addProperty("name", text(known, "productInfoProName"));
            p.add("price", known.get("productInfoProPrice"));
            p.addProperty("discount", summary.get("price").getAsBigDecimal());
            p.addProperty("count", summary.get("num").getAsInt());
            products.add(p);
        }
        order.add("products", products);
        return order;
    }

    private static JsonObject delete(StubServer.Call call) throws StubServer.Refusal {
        StubServer.Patient patient = call.patient();
        if (call.integer("type") != TYPE_DELIVER_ADDRESS) {
            throw new StubServer.Refusal("不支持的记录类型");
        }
        List<String> ids = new ArrayList<>(Arrays.asList(call.string("recordId").split(",")));
        List<JsonObject> addresses = ShopOperations.addresses(patient);
        synchronized (patient) {
            List<JsonObject> gone = new ArrayList<>();
            for (JsonObject a : addresses) {
                if (ids.contains(a.get("dataId").getAsString())) {
                    gone.add(a);
                }
            }
            if (gone.isEmpty()) {
                throw new StubServer.Refusal("记录不存在");
            }
            addresses.removeAll(gone);
        }
        return new JsonObject();
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }
}
