/*
 * Part of the stand-in server (see StubServer): the food catalogue (categories and foods, which a test adds with
 * addCategory / addFood; the library's cookbook dishes and recipes with addLibraryCategory / addCook / addRecipe,
 * listed by category or name for the newer and the older library screens) and the patient's meals ("meal" records:
 * one per food eaten, saved, listed by day and by month, edited, deleted and analysed by the diet screens), the
 * meals kept by photo and remark ("diet"), the sports that burn off the day's calories beyond the recommendation
 * (from SportOperations' library) and the timed exercises of those sports ("sporttime").
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;

public final class FoodOperations {

    private static final String KIND = "meal";
    /** The food catalogue of each server: categories and foods (calorie and nutrients per amount grams). */
    private static final Map<StubServer, Catalogue> CATALOGUES = Collections.synchronizedMap(new WeakHashMap<>());

    private static final class Catalogue {
        final List<JsonObject> categories = new ArrayList<>();
        final List<JsonObject> foods = new ArrayList<>();
        /** The library's cookbook dishes and recipes and their categories: "cook", "recipe", "cookCategory", "recipeCategory". */
        final Map<String, List<JsonObject>> library = new java.util.HashMap<>();

        synchronized List<JsonObject> of(String kind) {
            return library.computeIfAbsent(kind, k -> new ArrayList<>());
        }
    }

    private FoodOperations() {
    }

    private static Catalogue catalogue(StubServer server) {
        synchronized (CATALOGUES) {
            Catalogue c = CATALOGUES.get(server);
            if (c == null) {
                c = new Catalogue();
                CATALOGUES.put(server, c);
            }
            return c;
        }
    }

    /** Adds a food category (dictionary 3) to the server's catalogue. */
    public static void addCategory(StubServer server, int key, String name) {
        JsonObject item = new JsonObject();
        item.addProperty("key", key);
        item.addProperty("value", name);
        Catalogue c = catalogue(server);
        synchronized (c) {
            c.categories.add(item);
        }
    }

    /** Adds a food: calorie (kcal) and carbohydrate, protein and fat (g) in amount grams. */
    public static void addFood(StubServer server, int id, int category, String name, int amount, int calorie,
                               double carbohydrate, double protein, double fat) {
        JsonObject food = new JsonObject();
        food.addProperty("id", id);
        food.addProperty("foodId", id);
        food.addProperty("name", name);
        food.addProperty("thumb", "");
        food.addProperty("category", category);
        food.addProperty("amount", String.valueOf(amount));
        food.addProperty("calorie", String.valueOf(calorie));
        food.addProperty("carbohydrate", carbohydrate);
        food.addProperty("protein", protein);
        food.addProperty("fat", fat);
        Catalogue c = catalogue(server);
        synchronized (c) {
            c.foods.add(food);
        }
    }

    /** Adds a category of the library's cookbook dishes (kind "cook") or recipes (kind "recipe"). */
    public static JsonObject addLibraryCategory(StubServer server, String kind, int id, String name) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("categoryName", name);
        catalogue(server).of(kind + "Category").add(item);
        return item;
    }

    /** Adds a cookbook dish of a category: calorie (kcal) in amount grams. */
    public static void addCook(StubServer server, int id, int category, String name, int amount, int calorie) {
        JsonObject cook = new JsonObject();
        cook.addProperty("id", id);
        cook.addProperty("category", category);
        cook.addProperty("name", name);
        cook.addProperty("thumb", "");
        cook.addProperty("amount", amount);
        cook.addProperty("calorie", String.valueOf(calorie));
        catalogue(server).of("cook").add(cook);
    }

    /** Adds a recipe of a category: foods names what it takes. */
    public static void addRecipe(StubServer server, int id, int category, String name, String foods) {
        JsonObject recipe = new JsonObject();
        recipe.addProperty("recipeId", id);
        recipe.addProperty("category", category);
        recipe.addProperty("name", name);
        recipe.addProperty("thumb", "");
        recipe.addProperty("foodStr", foods);
        catalogue(server).of("recipe").add(recipe);
    }

    /** The categories of one kind of the library: "food" (the catalogue's), "cook" or "recipe". */
    private static JsonObject libraryCategories(StubServer server, String kind) {
        Catalogue c = catalogue(server);
        JsonArray list = new JsonArray();
        synchronized (c) {
            if (kind.equals("food")) {
                for (JsonObject item : c.categories) {
                    JsonObject category = new JsonObject();
                    category.addProperty("id", item.get("key").getAsInt());
                    category.addProperty("categoryName", item.get("value").getAsString());
                    list.add(category);
                }
            } else {
                for (JsonObject item : c.of(kind + "Category")) {
                    list.add(item.deepCopy());
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("recordList", list);
        return reply;
    }

    /** One page (20) of the library's items of a kind: those of the category, or those whose name holds the keyword. */
    private static JsonObject libraryItems(StubServer.Call call, String kind, int category) {
        String word = call.string("keyword").trim();
        Catalogue c = catalogue(call.server);
        List<JsonObject> found = new ArrayList<>();
        synchronized (c) {
            for (JsonObject item : kind.equals("food") ? c.foods : c.of(kind)) {
                if (word.isEmpty() ? item.get("category").getAsInt() == category : str(item, "name").contains(word)) {
                    JsonObject shown = item.deepCopy();
                    if (kind.equals("food")) {
                        shown.addProperty("amount", asInt(item.get("amount")));
                    }
                    found.add(shown);
                }
            }
        }
        int page = Math.max(1, call.integer("page"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * 20; i < Math.min(found.size(), page * 20); i++) {
            list.add(found.get(i));
        }
        return data(list);
    }

    /** The library's items for the older food screens, under their field names (foodName, cookName, recipeName...). */
    private static JsonObject olderItems(StubServer.Call call, String kind, int category) {
        JsonArray list = new JsonArray();
        for (JsonElement e : libraryItems(call, kind, category).getAsJsonArray("data")) {
            JsonObject item = e.getAsJsonObject(), old = new JsonObject();
            if (kind.equals("food")) {
                old = olderFood(item);
            } else if (kind.equals("cook")) {
                old.addProperty("id", item.get("id").getAsInt());
                old.addProperty("cookCategoryid", item.get("category").getAsInt());
                old.addProperty("cookName", str(item, "name"));
                old.addProperty("cookKcal", asInt(item.get("calorie")));
            } else {
                old.addProperty("id", item.get("recipeId").getAsInt());
                old.addProperty("recipeCategoryid", item.get("category").getAsInt());
                old.addProperty("recipeName", str(item, "name"));
                old.addProperty("recipeList", str(item, "foodStr"));
            }
            list.add(old);
        }
        JsonObject reply = new JsonObject();
        reply.add("recordList", list);
        return reply;
    }

    /** A food of the catalogue under the older screens' field names. */
    private static JsonObject olderFood(JsonObject item) {
        JsonObject old = new JsonObject();
        old.addProperty("id", item.get("id").getAsInt());
        old.addProperty("foodCategoryid", item.get("category").getAsInt());
        old.addProperty("foodName", str(item, "name"));
        old.addProperty("foodWeight", asInt(item.get("amount")));
        old.addProperty("foodKcal", asInt(item.get("calorie")));
        old.addProperty("foodCho", item.get("carbohydrate").getAsDouble());
        old.addProperty("foodProtein", item.get("protein").getAsDouble());
        old.addProperty("foodFat", item.get("fat").getAsDouble());
        return old;
    }

    static void register(StubServer server) {
        // the food library: the categories of foods, cookbook dishes and recipes, and their items
        server.on(100710, call -> libraryCategories(call.server, "food"));
        server.on(100716, call -> libraryCategories(call.server, "cook"));
        server.on(100713, call -> libraryCategories(call.server, "recipe"));
        server.on(100718, call -> call.integer("searchType") == 2
                ? libraryItems(call, "cook", call.integer("cookCategory"))
                : libraryItems(call, "food", call.integer("categoryId")));
        server.on(100719, call -> libraryItems(call, "recipe", call.integer("category")));
        // the older food screens: the items of a category (categoryId, page) and the searches by keyword
        server.on(100711, call -> olderItems(call, "food", call.integer("categoryId")));
        server.on(100717, call -> olderItems(call, "cook", call.integer("categoryId")));
        server.on(100714, call -> olderItems(call, "recipe", call.integer("categoryId")));
        server.on(130212, call -> olderItems(call, "food", 0));
        server.on(130213, call -> olderItems(call, "cook", 0));
        server.on(130214, call -> olderItems(call, "recipe", 0));
        // the patient's common foods for the older screens: the catalogue's foods eaten (of meal type type, 0 all),
        // the most often eaten first, a page of 20 at a time
        server.on(101502, call -> {
            Map<Integer, Integer> eaten = new java.util.LinkedHashMap<>();
            for (JsonObject m : snapshot(call.patient())) {
                if (call.integer("type") == 0 || asInt(m.get("mealType")) == call.integer("type")) {
                    eaten.merge(asInt(m.get("foodId")), 1, Integer::sum);
                }
            }
            List<Integer> ids = new ArrayList<>(eaten.keySet());
            ids.sort((a, b) -> eaten.get(b) - eaten.get(a));
            int page = Math.max(1, call.integer("page"));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * 20; i < Math.min(ids.size(), page * 20); i++) {
                JsonObject food = food(call.server, ids.get(i));
                if (food != null) {
                    list.add(olderFood(food));
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("recordList", list);
            return reply;
        });
        // the older food search's meal: a diet record (type, time, heat, foodList of foods with their weight and kcal)
        server.on(101505, call -> {
            StubServer.Patient patient = call.patient();
            JsonElement sent = call.body.get("diet");
            JsonObject diet = sent != null && sent.isJsonObject() ? sent.getAsJsonObject() : new JsonObject();
            JsonElement foods = diet.get("foodList");
            if (str(diet, "time").length() < 10 || foods == null || !foods.isJsonArray() || foods.getAsJsonArray().size() == 0) {
                throw new StubServer.Refusal("请选择食物");
            }
            synchronized (patient) {
                List<JsonObject> meals = patient.records(KIND);
                for (JsonElement e : foods.getAsJsonArray()) {
                    JsonObject f = e.getAsJsonObject(), meal = new JsonObject();
                    meal.addProperty("dataId", nextId(meals));
                    meal.addProperty("mealType", asInt(diet.get("type")));
                    meal.addProperty("date", str(diet, "time"));
                    meal.addProperty("foodId", str(f, "id"));
                    meal.addProperty("foodName", str(f, "foodName"));
                    meal.addProperty("foodThumb", "");
                    meal.addProperty("foodCategory", str(f, "foodCategoryid"));
                    meal.addProperty("amount", String.valueOf(asInt(f.get("foodWeight"))));
                    meal.addProperty("calorie", asInt(f.get("foodKcal")));
                    meals.add(meal);
                }
            }
            return new JsonObject();
        });
        // a meal kept by photo and remark (the foods of the old catalogue are optional); answers the sports that
        // balance the day
        server.on(20405, call -> {
            StubServer.Patient patient = call.patient();
            JsonElement sent = call.body.get("diet");
            JsonObject diet = sent != null && sent.isJsonObject() ? sent.getAsJsonObject().deepCopy() : null;
            if (diet == null || str(diet, "time").length() < 10) {
                throw new StubServer.Refusal("参数错误");
            }
            if (str(diet, "remark").isEmpty() && str(diet, "file").isEmpty() && asInt(diet.get("heat")) <= 0) {
                throw new StubServer.Refusal("请添加饮食内容");
            }
            JsonObject reply;
            synchronized (patient) {
                List<JsonObject> diets = patient.records("diet");
                diet.addProperty("id", diets.isEmpty() ? 1 : diets.get(diets.size() - 1).get("id").getAsInt() + 1);
                diets.add(diet);
            }
            reply = balance(call.server, patient, str(diet, "time").substring(0, 10));
            reply.addProperty("dietId", diet.get("id").getAsInt());
            return reply;
        });
        // the sports that balance today
        server.on(20504, call -> balance(call.server, call.patient(),
                new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));
        // one page (100 a page) of foods of a category (0: all), or of all foods whose name holds the keyword
        server.on(101101, call -> {
            String word = call.string("keyword").trim();
            int category = call.integer("categoryId");
            int page = Math.max(1, call.integer("page"));
            int size = call.integer("pageSize") > 0 ? call.integer("pageSize") : 100;
            List<JsonObject> found = new ArrayList<>();
            Catalogue c = catalogue(call.server);
            synchronized (c) {
                for (JsonObject f : c.foods) {
                    boolean match = word.isEmpty()
                            ? category == 0 || f.get("category").getAsInt() == category
                            : f.get("name").getAsString().contains(word);
                    if (match) {
                        found.add(f);
                    }
                }
            }
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
                list.add(found.get(i).deepCopy());
            }
            return data(list);
        });
        // save the foods of one meal: mealType (1-6), date "yyyy-MM-dd HH:mm", foodList
        server.on(15030301, call -> {
            StubServer.Patient patient = call.patient();
            String date = call.string("date");
            if (date.length() < 10) {
                throw new StubServer.Refusal("请选择记录时间");
            }
            JsonElement foods = call.body.get("foodList");
            if (foods == null || !foods.isJsonArray() || foods.getAsJsonArray().size() == 0) {
                throw new StubServer.Refusal("请选择食物");
            }
            synchronized (patient) {
                List<JsonObject> meals = patient.records(KIND);
                for (JsonElement e : foods.getAsJsonArray()) {
                    JsonObject f = e.getAsJsonObject();
                    JsonObject meal = new JsonObject();
                    meal.addProperty("dataId", nextId(meals));
                    meal.addProperty("mealType", call.integer("mealType"));
                    meal.addProperty("date", date);
                    int foodId = f.has("foodId") ? f.get("foodId").getAsInt() : 0;
                    meal.addProperty("foodId", foodId == 0 ? "" : String.valueOf(foodId));
                    meal.addProperty("foodName", str(f, "foodName"));
                    meal.addProperty("foodThumb", str(f, "foodThumb"));
                    meal.addProperty("amount", str(f, "amount"));
                    meal.addProperty("calorie", f.has("calorie") ? f.get("calorie").getAsInt() : 0);
                    JsonObject food = food(call.server, foodId);
                    meal.addProperty("foodCategory", food == null ? "" : food.get("category").getAsString());
                    meals.add(meal);
                }
            }
            return data("添加成功");
        });
        // change the amount of one food eaten (foodRelId); its calorie follows the amount
        server.on(15030302, call -> {
            JsonObject meal = meal(call.patient(), call.integer("foodRelId"));
            int amount;
            try {
                amount = Integer.parseInt(call.string("foodAmount").trim());
            } catch (NumberFormatException e) {
                amount = 0;
            }
            if (amount <= 0) {
                throw new StubServer.Refusal("请输入食物的重量");
            }
            int oldAmount = asInt(meal.get("amount"));
            if (oldAmount > 0) {
                meal.addProperty("calorie", (int) (asInt(meal.get("calorie")) * (double) amount / oldAmount));
            }
            meal.addProperty("amount", String.valueOf(amount));
            return data("修改成功");
        });
        // delete one food eaten
        server.on(15030303, call -> {
            StubServer.Patient patient = call.patient();
            JsonObject meal = meal(patient, call.integer("foodRelId"));
            synchronized (patient) {
                patient.records(KIND).remove(meal);
            }
            return data("删除成功");
        });
        // the meals kept by photo and remark (20405) of one day (type 0: startDate) or, a page of 20 at a time, of
        // startDate to endDate (type 1), newest first, with the timed sports that balanced them (dietId)
        server.on(20401, call -> {
            StubServer.Patient patient = call.patient();
            String from = call.string("startDate"), to = call.integer("type") == 0 ? from : call.string("endDate");
            List<JsonObject> found = new ArrayList<>();
            JsonArray sports = new JsonArray();
            synchronized (patient) {
                for (JsonObject d : patient.records("diet")) {
                    String day = str(d, "time").length() >= 10 ? str(d, "time").substring(0, 10) : "";
                    if (day.compareTo(from) >= 0 && day.compareTo(to) <= 0) {
                        found.add(d.deepCopy());
                    }
                }
                for (JsonObject sport : patient.records("sporttime")) {
                    sports.add(sport.deepCopy());
                }
            }
            found.sort((a, b) -> str(b, "time").compareTo(str(a, "time")));
            int page = call.integer("type") == 0 ? 1 : Math.max(1, call.integer("page"));
            int size = call.integer("type") == 0 ? Math.max(1, found.size()) : 20;
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
                list.add(found.get(i));
            }
            JsonObject reply = new JsonObject();
            reply.add("recordList", list);
            reply.add("sportBeanList", sports);
            return reply;
        });
        // the meals of one day, by meal type, with the day's calories and the recommendation
        server.on(15030304, call -> {
            StubServer.Patient patient = call.patient();
            String day = call.string("date");
            int recommend = recommend(patient);
            Map<Integer, List<JsonObject>> byType = new TreeMap<>();
            int total = 0;
            for (JsonObject m : mealsOf(patient, day)) {
                int type = m.get("mealType").getAsInt();
                if (!byType.containsKey(type)) {
                    byType.put(type, new ArrayList<>());
                }
                byType.get(type).add(m);
                total += asInt(m.get("calorie"));
            }
            JsonArray mealList = new JsonArray();
            for (Map.Entry<Integer, List<JsonObject>> e : byType.entrySet()) {
                JsonObject meal = new JsonObject();
                meal.addProperty("mealType", String.valueOf(e.getKey()));
                int calorie = 0;
                JsonArray foods = new JsonArray();
                for (JsonObject m : e.getValue()) {
                    calorie += asInt(m.get("calorie"));
                    JsonObject f = m.deepCopy();
                    f.addProperty("calorie", m.get("calorie").getAsString());
                    foods.add(f);
                }
                meal.addProperty("calorie", String.valueOf(calorie));
                double[] share = mealShare(e.getKey());
                meal.addProperty("calorieLow", String.valueOf(Math.round(recommend * share[0])));
                meal.addProperty("calorieHigh", String.valueOf(Math.round(recommend * share[1])));
                meal.add("recordFoodRelList", foods);
                mealList.add(meal);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("calorie", String.valueOf(total));
            reply.addProperty("calorieRecommend", String.valueOf(recommend));
            reply.addProperty("calorieHistogramUrl", "http://food.healthapp.example/calorie/histogram");
            reply.add("recordFoodMealList", mealList);
            return data(reply);
        });
        // the days with meals, newest first, a page at a time (date, weekday, calories)
        server.on(15030305, call -> {
            StubServer.Patient patient = call.patient();
            TreeMap<String, Integer> days = new TreeMap<>(Collections.reverseOrder());
            for (JsonObject m : snapshot(patient)) {
                String day = m.get("date").getAsString().substring(0, 10);
                days.put(day, (days.containsKey(day) ? days.get(day) : 0) + asInt(m.get("calorie")));
            }
            int page = Math.max(1, call.body.has("pageNum") ? call.integer("pageNum") : call.integer("page"));
            int size = call.integer("pageSize") > 0 ? call.integer("pageSize") : 20;
            List<String> keys = new ArrayList<>(days.keySet());
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(keys.size(), page * size); i++) {
                JsonObject day = new JsonObject();
                day.addProperty("recordDate", keys.get(i));
                day.addProperty("recordWeek", weekday(keys.get(i)));
                day.addProperty("calorie", String.valueOf(days.get(keys.get(i))));
                list.add(day);
            }
            return data(list);
        });
        // the calories of each day of the month of date, and the recommended range
        server.on(15030306, call -> {
            StubServer.Patient patient = call.patient();
            String month = call.string("date").length() >= 7 ? call.string("date").substring(0, 7) : "";
            TreeMap<String, Integer> days = new TreeMap<>();
            for (JsonObject m : snapshot(patient)) {
                String day = m.get("date").getAsString().substring(0, 10);
                if (day.startsWith(month)) {
                    days.put(day, (days.containsKey(day) ? days.get(day) : 0) + asInt(m.get("calorie")));
                }
            }
            int recommend = recommend(patient);
            JsonObject range = new JsonObject();
            range.addProperty("calorieLow", String.valueOf(Math.round(recommend * 0.9)));
            range.addProperty("calorieHigh", String.valueOf(Math.round(recommend * 1.1)));
            JsonArray list = new JsonArray();
            for (Map.Entry<String, Integer> e : days.entrySet()) {
                JsonObject day = new JsonObject();
                day.addProperty("recordDate", e.getKey());
                day.addProperty("calorie", String.valueOf(e.getValue()));
                list.add(day);
            }
            JsonObject reply = new JsonObject();
            reply.add("foodRecommend", range);
            reply.add("recordFoodList", list);
            return data(reply);
        });
        // the diet analysis of one day: each main meal's share of the day's calories (its added dishes counted
        // with it) and the shares of energy from carbohydrate, protein and fat, each rated -1 low, 0 normal, 1 high
        server.on(15030307, call -> {
            StubServer.Patient patient = call.patient();
            int[] mealCalorie = new int[3];
            double carbohydrate = 0, protein = 0, fat = 0;
            int total = 0;
            for (JsonObject m : mealsOf(patient, call.string("date"))) {
                int calorie = asInt(m.get("calorie"));
                mealCalorie[(m.get("mealType").getAsInt() - 1) / 2] += calorie;
                total += calorie;
                JsonObject food = food(call.server, asInt(m.get("foodId")));
                if (food != null) {
                    double part = (double) asInt(m.get("amount")) / food.get("amount").getAsInt();
                    carbohydrate += food.get("carbohydrate").getAsDouble() * part;
                    protein += food.get("protein").getAsDouble() * part;
                    fat += food.get("fat").getAsDouble() * part;
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("mealRateUrl", "http://food.healthapp.example/rate/meal");
            reply.addProperty("nutritionRateUrl", "http://food.healthapp.example/rate/nutrition");
            String[] meals = {"breakfast", "lunch", "supper"};
            for (int i = 0; i < 3; i++) {
                if (mealCalorie[i] > 0) {
                    int rate = (int) Math.round(mealCalorie[i] * 100.0 / total);
                    double[] share = mealShare(i * 2 + 1);
                    reply.addProperty(meals[i] + "CalorieRate", String.valueOf(rate));
                    reply.addProperty(meals[i] + "CalorieResult", String.valueOf(rating(rate, share[0] * 100, share[1] * 100)));
                }
            }
            double energy = carbohydrate * 4 + protein * 4 + fat * 9;
            nutrient(reply, "carbohydrate", carbohydrate, carbohydrate * 4, energy, 50, 65);
            nutrient(reply, "protein", protein, protein * 4, energy, 15, 20);
            nutrient(reply, "fat", fat, fat * 9, energy, 20, 30);
            return data(reply);
        });
    }

    /**
     * The sports that balance the day (day: "yyyy-MM-dd"): the calories eaten beyond the recommendation, and for
     * each sport of the library the minutes it takes to burn them. None when nothing is beyond it.
     */
    static JsonObject balance(StubServer server, StubServer.Patient patient, String day) {
        int eaten = 0;
        for (JsonObject m : mealsOf(patient, day)) {
            eaten += asInt(m.get("calorie"));
        }
        synchronized (patient) {
            for (JsonObject d : patient.records("diet")) {
                eaten += str(d, "time").startsWith(day) ? asInt(d.get("heat")) : 0;
            }
        }
        int beyond = eaten - recommend(patient);
        JsonArray sports = new JsonArray();
        for (JsonObject sport : beyond > 0 ? SportOperations.library(server) : new ArrayList<JsonObject>()) {
            JsonObject s = sport.deepCopy();
            s.addProperty("totalHeat", beyond);
            s.addProperty("timeConsuming", (int) Math.ceil(beyond * 60.0 / sport.get("kcalInHour").getAsInt()));
            sports.add(s);
        }
        JsonObject reply = new JsonObject();
        reply.add("sportsTypeBeanList", sports);
        return reply;
    }

    /** A timed exercise of the balance screen (a 20502 upload without steps): kept under "sporttime". */
    static JsonObject timedSport(StubServer.Patient patient, JsonObject sport) throws StubServer.Refusal {
        if (str(sport, "sportName").isEmpty() || asInt(sport.get("targetTime")) <= 0) {
            throw new StubServer.Refusal("参数错误");
        }
        synchronized (patient) {
            patient.records("sporttime").add(sport.deepCopy());
        }
        return new JsonObject();
    }

    /** The food categories (dictionary 3), asked for with the dictionary call of MedicineOperations. */
    static JsonObject categories(StubServer server) {
        JsonArray list = new JsonArray();
        Catalogue c = catalogue(server);
        synchronized (c) {
            for (JsonObject item : c.categories) {
                list.add(item.deepCopy());
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("recordList", list);
        return reply;
    }

    private static void nutrient(JsonObject reply, String name, double grams, double kcal, double energy, int low, int high) {
        int rate = energy > 0 ? (int) Math.round(kcal * 100 / energy) : 0;
        reply.addProperty(name, String.valueOf(Math.round(grams)));
        reply.addProperty(name + "Rate", String.valueOf(rate));
        reply.addProperty(name + "Result", String.valueOf(rating(rate, low, high)));
    }

    private static int rating(int rate, double low, double high) {
        return rate < low ? -1 : rate > high ? 1 : 0;
    }

    /** The share of the day's recommended calories for a meal type: breakfast 20-30 %, lunch and dinner 30-40 %. */
    private static double[] mealShare(int mealType) {
        return mealType <= 2 ? new double[]{0.2, 0.3} : new double[]{0.3, 0.4};
    }

    /**
     * The recommended calories of a day: ideal weight (height - 105 kg) times the calories a kg needs for the
     * patient's labour intensity (1 light 30, 2 medium 35, 3 heavy 40, else resting 25).
     */
    static int recommend(StubServer.Patient patient) {
        int height = patient.info.has("height") ? (int) patient.info.get("height").getAsDouble() : 0;
        int labour = patient.info.has("labourIntensity") ? asInt(patient.info.get("labourIntensity")) : 0;
        int perKg = labour == 1 ? 30 : labour == 2 ? 35 : labour == 3 ? 40 : 25;
        return Math.max(0, height - 105) * perKg;
    }

    private static JsonObject food(StubServer server, int id) {
        Catalogue c = catalogue(server);
        synchronized (c) {
            for (JsonObject f : c.foods) {
                if (f.get("id").getAsInt() == id) {
                    return f;
                }
            }
        }
        return null;
    }

    private static JsonObject meal(StubServer.Patient patient, int dataId) throws StubServer.Refusal {
        for (JsonObject m : snapshot(patient)) {
            if (m.get("dataId").getAsInt() == dataId) {
                return m;
            }
        }
        throw new StubServer.Refusal("没有这条饮食记录");
    }

    private static List<JsonObject> mealsOf(StubServer.Patient patient, String day) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : snapshot(patient)) {
            if (!day.isEmpty() && m.get("date").getAsString().startsWith(day)) {
                list.add(m);
            }
        }
        return list;
    }

    private static List<JsonObject> snapshot(StubServer.Patient patient) {
        synchronized (patient) {
            return new ArrayList<>(patient.records(KIND));
        }
    }

    private static int nextId(List<JsonObject> meals) {
        int id = 0;
        for (JsonObject m : meals) {
            id = Math.max(id, m.get("dataId").getAsInt());
        }
        return id + 1;
    }

    private static String weekday(String day) {
        String[] names = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(Integer.parseInt(day.substring(0, 4)), Integer.parseInt(day.substring(5, 7)) - 1,
                Integer.parseInt(day.substring(8, 10)));
        return names[c.get(java.util.Calendar.DAY_OF_WEEK) - 1];
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int asInt(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return 0;
        }
        try {
            return (int) Double.parseDouble(e.getAsString().trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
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
