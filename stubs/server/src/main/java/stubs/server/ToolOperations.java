/*
 * Part of the stand-in server (see StubServer): the small tools' quick tables. The fit-or-avoid categories, their
 * check lists and the glycemic index tables are the server's own reference content, not a patient's: the app only
 * reads them. The server keeps them in a Catalogue (filled by whoever runs the server, e.g. a test) and answers the
 * app's queries from it.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class ToolOperations {

    /** Rows of one page of a glycemic index table. */
    static final int PAGE_SIZE = 20;

    private static final Map<StubServer, Catalogue> CATALOGUES = new WeakHashMap<>();

    /** The server's reference content for the small tools, as the app's beans name the fields. */
    public static final class Catalogue {
        /** Fit-or-avoid categories: id, categoryName, thumbAndroid. */
        public final List<JsonObject> categories = new ArrayList<>();
        /** Check items: id, checkCategoryid, checkTitle, checkDesc, checkTips, checkUrl, checkStatus (1 fit, 2 avoid). */
        public final List<JsonObject> checkItems = new ArrayList<>();
        /** Glycemic index rows: id, glycemicCategoryid, glycemicName, glycemicGi, glycemicThumb, glycemicRemark. */
        public final List<JsonObject> glycemicIndex = new ArrayList<>();
    }

    private ToolOperations() {
    }

    /** The catalogue the given server answers from. */
    public static Catalogue catalogue(StubServer server) {
        synchronized (CATALOGUES) {
            Catalogue c = CATALOGUES.get(server);
            if (c == null) {
                c = new Catalogue();
                CATALOGUES.put(server, c);
            }
            return c;
        }
    }

    static void register(StubServer server) {
        // the fit-or-avoid categories
        server.on(100704, call -> {
            Catalogue c = catalogue(call.server);
            JsonArray list = new JsonArray();
            synchronized (c) {
                for (JsonObject category : c.categories) {
                    list.add(category.deepCopy());
                }
            }
            return recordList(list);
        });
        // the check list of one category (page 0: the whole list)
        server.on(100705, call -> {
            Catalogue c = catalogue(call.server);
            String categoryId = String.valueOf(call.integer("categoryId"));
            JsonArray list = new JsonArray();
            synchronized (c) {
                for (JsonObject item : c.checkItems) {
                    if (item.has("checkCategoryid") && categoryId.equals(item.get("checkCategoryid").getAsString())) {
                        list.add(item.deepCopy());
                    }
                }
            }
            return recordList(page(list, call.integer("page")));
        });
        // one page of a glycemic index table (categoryId 1 GI, 2 SI, 3 GL; pages from 1)
        server.on(100720, call -> {
            Catalogue c = catalogue(call.server);
            int categoryId = call.integer("categoryId");
            JsonArray list = new JsonArray();
            synchronized (c) {
                for (JsonObject row : c.glycemicIndex) {
                    if (row.has("glycemicCategoryid") && row.get("glycemicCategoryid").getAsInt() == categoryId) {
                        list.add(row.deepCopy());
                    }
                }
            }
            JsonObject reply = recordList(page(list, call.integer("page")));
            if (reply.getAsJsonArray("recordList").size() == 0) {
                reply.addProperty("errMsg", "没有更多数据了");
            }
            return reply;
        });
    }

    /** Page 0 is the whole list; page n (from 1) is its n-th slice of PAGE_SIZE rows. */
    private static JsonArray page(JsonArray all, int page) {
        if (page <= 0) {
            return all;
        }
        JsonArray slice = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            slice.add(all.get(i));
        }
        return slice;
    }

    private static JsonObject recordList(JsonArray list) {
        JsonObject reply = new JsonObject();
        reply.add("recordList", list);
        return reply;
    }
}
