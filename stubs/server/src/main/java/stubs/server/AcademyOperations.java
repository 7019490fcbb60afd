/*
 * Part of the stand-in server (see StubServer): the academy. The server holds a small catalogue of content
 * (article categories, articles, audio classes, videos, member-course service packs and courses with their
 * quizzes) that a test adds through catalogue(server); the operations answer the academy home, lists,
 * searches and pages from it. What the app sends is kept per patient: collected articles (records
 * "collection"), finished courses (records "course") and quiz answers (records "courseAnswer").
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class AcademyOperations {

    /** Kinds of category: the academy home shows one of each as its three big icons. */
    public static final String ARTICLE = "article";
    public static final String AUDIO = "audio";
    public static final String VIDEO = "video";

    /** Question types of a course quiz, as the app numbers them. */
    public static final int SINGLE_CHOICE = 1;
    public static final int TRUE_FALSE = 3;

    private static final String CONTENT_HOST = "http://academy.content.example/";
    private static final int YOU_LIKE_SIZE = 3;
    private static final int RECENT_SIZE = 3;

    private static final Map<StubServer, Catalogue> CATALOGUES = Collections.synchronizedMap(new WeakHashMap<>());

    private AcademyOperations() {
    }

    /** The content the given server holds. */
    public static Catalogue catalogue(StubServer server) {
        synchronized (CATALOGUES) {
            Catalogue catalogue = CATALOGUES.get(server);
            if (catalogue == null) {
                catalogue = new Catalogue();
                CATALOGUES.put(server, catalogue);
            }
            return catalogue;
        }
    }

    /** The academy's content. Ids are given by whoever adds it, as the real server's editors do. */
    public static final class Catalogue {
        final List<JsonObject> categories = new ArrayList<>();
        final List<JsonObject> articles = new ArrayList<>();
        final List<JsonObject> audios = new ArrayList<>();
        final List<JsonObject> videos = new ArrayList<>();
        final List<JsonObject> packs = new ArrayList<>();
        final List<Course> courses = new ArrayList<>();
        private int nextId = 501;

        public synchronized void addCategory(int id, String kind, String name) {
            JsonObject c = new JsonObject();
            c.addProperty("titleId", String.valueOf(id));
            c.addProperty("titleName", name);
            c.addProperty("imgUrl", CONTENT_HOST + "img/category" + id + ".png");
            c.addProperty("kind", kind);
            categories.add(c);
        }

        /** Adds an article to a category; returns its id. */
        public synchronized int addArticle(int categoryId, String title, String time) {
            int id = nextId++;
            JsonObject a = new JsonObject();
            a.addProperty("wordId", String.valueOf(id));
            a.addProperty("wordTitle", title);
            a.addProperty("imgUrl", CONTENT_HOST + "img/article" + id + ".png");
            a.addProperty("wordTime", time);
            a.addProperty("wordBrowserNum", "0");
            a.addProperty("wordUrl", CONTENT_HOST + "article/" + id + ".html");
            a.addProperty("category", categoryId);
            articles.add(a);
            return id;
        }

        /** Adds an audio class to an audio category; returns its id. */
        public synchronized int addAudio(int categoryId, String title, String speaker, String length) {
            int id = nextId++;
            JsonObject a = new JsonObject();
            a.addProperty("contentId", id);
            a.addProperty("title", title);
            a.addProperty("description", title);
            a.addProperty("image", CONTENT_HOST + "img/audio" + id + ".png");
            a.addProperty("url", CONTENT_HOST + "audio/" + id + ".html");
            a.addProperty("speaker", speaker);
            a.addProperty("length", length);
            a.addProperty("views", "0");
            a.addProperty("categoryId", categoryId);
            audios.add(a);
            return id;
        }

        /** Adds a video; returns its id. */
        public synchronized int addVideo(String title, String subtitle, String time) {
            int id = nextId++;
            JsonObject v = new JsonObject();
            v.addProperty("dataId", id);
            v.addProperty("videoTitleBig", title);
            v.addProperty("videoTitleLittle", subtitle);
            v.addProperty("videoDesc", subtitle);
            v.addProperty("videoTime", time);
            v.addProperty("videoPicture", CONTENT_HOST + "img/video" + id + ".png");
            v.addProperty("videoUrl", CONTENT_HOST + "video/" + id + ".mp4");
            v.addProperty("videoH5", CONTENT_HOST + "video/" + id + ".html");
            v.addProperty("videoSort", videos.size() + 1);
            v.addProperty("releaseTime", time);
            videos.add(v);
            return id;
        }

        /** Adds a member service pack (a tab of the member courses). */
        public synchronized void addServicePack(int type, String name) {
            JsonObject p = new JsonObject();
            p.addProperty("type", type);
            p.addProperty("name", name);
            packs.add(p);
        }

        /** Adds a course to a service pack; its quiz questions are added to the returned course. */
        public synchronized Course addCourse(int packType, String title) {
            Course course = new Course(nextId++, nextId++, packType, title);
            courses.add(course);
            return course;
        }

        synchronized Course course(int id) throws StubServer.Refusal {
            for (Course c : courses) {
                if (c.id == id) {
                    return c;
                }
            }
            throw new StubServer.Refusal("课程不存在");
        }
    }

    /** A member course: a page to learn and a quiz to answer after it. */
    public static final class Course {
        final int id;
        final int processFlowId;
        final int packType;
        final String title;
        final List<JsonObject> questions = new ArrayList<>();

        Course(int id, int processFlowId, int packType, String title) {
            this.id = id;
            this.processFlowId = processFlowId;
            this.packType = packType;
            this.title = title;
        }

        /**
         * Adds a question of the given type (SINGLE_CHOICE or TRUE_FALSE) with its options; the correct one is
         * given by its place in the options, from 0.
         */
        public synchronized Course addQuestion(int type, String question, int correct, String... options) {
            JsonObject q = new JsonObject();
            q.addProperty("dataId", id * 100 + questions.size() + 1);
            q.addProperty("index", questions.size() + 1);
            q.addProperty("questionType", type);
            q.addProperty("questionName", question);
            q.addProperty("correctAnswer", String.valueOf(correct));
            JsonArray list = new JsonArray();
            for (int i = 0; i < options.length; i++) {
                JsonObject o = new JsonObject();
                o.addProperty("optionName", options[i]);
                o.addProperty("optionNum", i);
                o.addProperty("isCorrect", i == correct ? 1 : 0);
                list.add(o);
            }
            q.add("selectOptionList", list);
            questions.add(q);
            return this;
        }
    }

    static void register(StubServer server) {
        // the academy home: banners, category icons, recent articles, audio classes, "you may like", member courses
        server.on(15020101, call -> {
            StubServer.Patient patient = call.patient();
            Catalogue catalogue = catalogue(call.server);
            JsonObject index = new JsonObject();
            synchronized (catalogue) {
                index.add("bannerList", new JsonArray());
                JsonArray second = new JsonArray();
                JsonArray third = new JsonArray();
                addFirst(second, catalogue.categories, ARTICLE);
                addFirst(second, catalogue.categories, AUDIO);
                addFirst(second, catalogue.categories, VIDEO);
                int articleCategories = 0;
                for (JsonObject c : catalogue.categories) {
                    if (ARTICLE.equals(c.get("kind").getAsString()) && articleCategories++ > 0 && third.size() < 4) {
                        third.add(category(c));
                    }
                }
                index.add("secondTitle", second);
                index.add("thirdTitle", third);
                JsonArray recent = new JsonArray();
                for (int i = catalogue.articles.size() - 1; i >= 0 && recent.size() < RECENT_SIZE; i--) {
                    recent.add(catalogue.articles.get(i).deepCopy());
                }
                index.add("currentDayList", recent);
                index.addProperty("currentNum", String.valueOf(recent.size()));
                index.add("publicClass", publicClass(catalogue));
                JsonObject youLike = new JsonObject();
                youLike.addProperty("youLikeName", "猜你喜欢");
                youLike.add("youLikeList", youLike(catalogue, patient, false));
                index.add("youLike", youLike);
                JsonArray vip = new JsonArray();
                for (Course c : catalogue.courses) {
                    if (vip.size() < 3) {
                        vip.add(course(catalogue, c, patient));
                    }
                }
                index.add("vipCourseList", vip);
            }
            return data(index);
        });
        // article list of a category (wordType 0: all), searched by keywords in the titles
        server.on(15020102, call -> {
            call.patient();
            Catalogue catalogue = catalogue(call.server);
            int category = call.integer("wordType");
            String keywords = call.string("keywords");
            List<JsonObject> found = new ArrayList<>();
            synchronized (catalogue) {
                for (JsonObject a : catalogue.articles) {
                    if ((category == 0 || a.get("category").getAsInt() == category)
                            && a.get("wordTitle").getAsString().contains(keywords)) {
                        found.add(a);
                    }
                }
            }
            return data(page(found, call));
        });
        // another batch of "you may like"
        server.on(15020103, call -> {
            StubServer.Patient patient = call.patient();
            Catalogue catalogue = catalogue(call.server);
            synchronized (catalogue) {
                return data(youLike(catalogue, patient, true));
            }
        });
        // videos, searched by keywords in the titles
        server.on(15020104, call -> {
            call.patient();
            Catalogue catalogue = catalogue(call.server);
            String keywords = call.string("keywords");
            List<JsonObject> found = new ArrayList<>();
            synchronized (catalogue) {
                for (JsonObject v : catalogue.videos) {
                    if (v.get("videoTitleBig").getAsString().contains(keywords)
                            || v.get("videoTitleLittle").getAsString().contains(keywords)) {
                        found.add(v);
                    }
                }
            }
            return data(page(found, call));
        });
        // audio classes of a category
        server.on(15020106, call -> {
            call.patient();
            Catalogue catalogue = catalogue(call.server);
            int category = call.integer("categoryId");
            List<JsonObject> found = new ArrayList<>();
            synchronized (catalogue) {
                for (JsonObject a : catalogue.audios) {
                    if (a.get("categoryId").getAsInt() == category) {
                        found.add(a);
                    }
                }
            }
            return data(page(found, call));
        });
        // member service packs (the tabs of the member courses)
        server.on(15020107, call -> {
            call.patient();
            Catalogue catalogue = catalogue(call.server);
            JsonArray packs = new JsonArray();
            synchronized (catalogue) {
                for (JsonObject p : catalogue.packs) {
                    packs.add(p.deepCopy());
                }
            }
            return data(packs);
        });
        // the courses of a service pack, with the patient's study state
        server.on(15020108, call -> {
            StubServer.Patient patient = call.patient();
            Catalogue catalogue = catalogue(call.server);
            int type = call.integer("type");
            List<JsonObject> found = new ArrayList<>();
            synchronized (catalogue) {
                for (Course c : catalogue.courses) {
                    if (c.packType == type) {
                        found.add(course(catalogue, c, patient));
                    }
                }
            }
            return data(page(found, call));
        });
        // the quiz of a course not yet answered: the questions without their answers
        server.on(15020109, call -> {
            call.patient();
            Course course = catalogue(call.server).course(call.integer("courseId"));
            synchronized (course) {
                return data(quiz(course, null, false));
            }
        });
        // the patient's answers to a course's quiz
        server.on(15020110, call -> {
            StubServer.Patient patient = call.patient();
            Course course = catalogue(call.server).course(call.integer("courseId"));
            JsonObject answered = new JsonParser().parse(call.string("questionJson")).getAsJsonObject();
            JsonObject kept = new JsonObject();
            kept.addProperty("courseId", course.id);
            kept.add("exercise", answered.get("exercise"));
            synchronized (patient) {
                List<JsonObject> answers = patient.records("courseAnswer");
                answers.removeIf(a -> a.get("courseId").getAsInt() == course.id);
                answers.add(kept);
            }
            return data("");
        });
        // the quiz of an answered course, as JSON text: the patient's answers and the correct ones
        server.on(15020111, call -> {
            StubServer.Patient patient = call.patient();
            Course course = catalogue(call.server).course(call.integer("courseId"));
            JsonObject answers = answers(patient, course.id);
            synchronized (course) {
                return data(quiz(course, answers, true).toString());
            }
        });
        // the course is learned; the reply says whether a quiz follows ("1")
        server.on(15020112, call -> {
            StubServer.Patient patient = call.patient();
            Course course = catalogue(call.server).course(call.integer("courseId"));
            synchronized (patient) {
                if (finished(patient, course.id) == null) {
                    JsonObject done = new JsonObject();
                    done.addProperty("courseId", course.id);
                    done.addProperty("completeDate", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
                    patient.records("course").add(done);
                }
            }
            return data(course.questions.isEmpty() ? "0" : "1");
        });
        // the older knowledge library: its article categories with the newest articles (10211), the content of
        // a category, articles or audio classes (60102), and articles found by a keyword (60104)
        server.on(10211, call -> {
            call.patient();
            Catalogue catalogue = catalogue(call.server);
            JsonArray categories = new JsonArray();
            List<JsonObject> contents = new ArrayList<>();
            synchronized (catalogue) {
                for (JsonObject c : catalogue.categories) {
                    if (ARTICLE.equals(c.get("kind").getAsString())) {
                        JsonObject old = new JsonObject();
                        old.addProperty("id", c.get("titleId").getAsInt());
                        old.addProperty("name", c.get("titleName").getAsString());
                        old.add("imgUrl", c.get("imgUrl"));
                        categories.add(old);
                    }
                }
                for (int i = catalogue.articles.size() - 1; i >= 0 && contents.size() < RECENT_SIZE; i--) {
                    contents.add(content(catalogue.articles.get(i)));
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("categoryList", categories);
            reply.add("contentList", page(contents, call));
            return reply;
        });
        server.on(60102, call -> {
            call.patient();
            Catalogue catalogue = catalogue(call.server);
            int category = call.integer("catagoryId");
            List<JsonObject> found = new ArrayList<>();
            synchronized (catalogue) {
                for (JsonObject a : catalogue.audios) {
                    if (a.get("categoryId").getAsInt() == category) {
                        found.add(a);
                    }
                }
                for (JsonObject a : catalogue.articles) {
                    if (a.get("category").getAsInt() == category) {
                        found.add(content(a));
                    }
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("recordList", page(found, call));
            return reply;
        });
        server.on(60104, call -> {
            call.patient();
            Catalogue catalogue = catalogue(call.server);
            int category = call.integer("catagoryId");
            String keyword = call.string("keyWord");
            List<JsonObject> found = new ArrayList<>();
            synchronized (catalogue) {
                for (JsonObject a : catalogue.articles) {
                    if ((category == 0 || a.get("category").getAsInt() == category)
                            && keyword != null && a.get("wordTitle").getAsString().contains(keyword)) {
                        found.add(content(a));
                    }
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("recordList", page(found, call));
            return reply;
        });
        // collections (type 4: articles), kept per patient
        server.on(15041302, call -> {
            StubServer.Patient patient = call.patient();
            synchronized (patient) {
                if (collected(patient, call.integer("type"), call.integer("businessId")) != null) {
                    throw new StubServer.Refusal("已收藏");
                }
                JsonObject c = new JsonObject();
                for (String field : new String[]{"type", "businessId", "businessName", "businessPic"}) {
                    c.add(field, call.body.get(field));
                }
                patient.records("collection").add(c);
            }
            return data("1");
        });
        server.on(15041303, call -> {
            StubServer.Patient patient = call.patient();
            synchronized (patient) {
                JsonObject c = collected(patient, call.integer("type"), call.integer("businessId"));
                if (c == null) {
                    throw new StubServer.Refusal("未收藏");
                }
                patient.records("collection").remove(c);
            }
            return data("1");
        });
        server.on(15041304, call -> {
            StubServer.Patient patient = call.patient();
            JsonObject c;
            synchronized (patient) {
                c = collected(patient, call.integer("type"), call.integer("businessId"));
            }
            return c == null ? null : data(c.deepCopy());
        });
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

    private static void addFirst(JsonArray into, List<JsonObject> categories, String kind) {
        for (JsonObject c : categories) {
            if (kind.equals(c.get("kind").getAsString())) {
                into.add(category(c));
                return;
            }
        }
    }

    private static JsonObject category(JsonObject c) {
        JsonObject copy = c.deepCopy();
        copy.remove("kind");
        return copy;
    }

    /** The audio classes, by audio category, as the home's public-class section. */
    private static JsonObject publicClass(Catalogue catalogue) {
        JsonObject publicClass = new JsonObject();
        JsonArray lists = new JsonArray();
        for (JsonObject c : catalogue.categories) {
            if (!AUDIO.equals(c.get("kind").getAsString())) {
                continue;
            }
            JsonArray items = new JsonArray();
            for (JsonObject a : catalogue.audios) {
                if (String.valueOf(a.get("categoryId").getAsInt()).equals(c.get("titleId").getAsString())) {
                    JsonObject item = new JsonObject();
                    item.addProperty("wordId", a.get("contentId").getAsString());
                    item.add("wordTitle", a.get("title"));
                    item.add("imgUrl", a.get("image"));
                    item.add("wordTime", a.get("length"));
                    item.add("wordBrowserNum", a.get("views"));
                    item.add("wordUrl", a.get("url"));
                    items.add(item);
                }
            }
            JsonObject list = new JsonObject();
            list.add("wordType", c.get("titleId"));
            list.add("wordTypeName", c.get("titleName"));
            list.add("currentDayList", items);
            lists.add(list);
            publicClass.add("publicName", c.get("titleName"));
        }
        publicClass.add("wordLists", lists);
        return publicClass;
    }

    /** A batch of articles the patient has not collected, going round the catalogue; next moves to the next batch. */
    private static JsonArray youLike(Catalogue catalogue, StubServer.Patient patient, boolean next) {
        List<JsonObject> candidates = new ArrayList<>();
        synchronized (patient) {
            for (JsonObject a : catalogue.articles) {
                if (collected(patient, 4, a.get("wordId").getAsInt()) == null) {
                    candidates.add(a);
                }
            }
            JsonArray out = new JsonArray();
            if (candidates.isEmpty()) {
                return out;
            }
            int start = patient.info.has("academyYouLike") ? patient.info.get("academyYouLike").getAsInt() : 0;
            if (next) {
                start += YOU_LIKE_SIZE;
                patient.info.addProperty("academyYouLike", start);
            }
            for (int i = 0; i < Math.min(YOU_LIKE_SIZE, candidates.size()); i++) {
                out.add(candidates.get((start + i) % candidates.size()).deepCopy());
            }
            return out;
        }
    }

    /**
     * A course with the patient's state: learned when finished, else open to learn when every earlier course
     * of its pack is learned, else locked.
     */
    private static JsonObject course(Catalogue catalogue, Course c, StubServer.Patient patient) {
        int status = 1;
        JsonObject done;
        synchronized (patient) {
            done = finished(patient, c.id);
            if (done == null) {
                status = 0;
                for (Course before : catalogue.courses) {
                    if (before == c) {
                        break;
                    }
                    if (before.packType == c.packType && finished(patient, before.id) == null) {
                        status = 2;
                    }
                }
            }
        }
        JsonObject json = new JsonObject();
        json.addProperty("dataId", c.id);
        json.addProperty("processFlowId", c.processFlowId);
        json.addProperty("title", c.title);
        json.addProperty("studyStatus", status);
        json.addProperty("answerStatus", answers(patient, c.id) == null ? 0 : 1);
        json.addProperty("completeDate", done == null ? "" : done.get("completeDate").getAsString());
        json.addProperty("smallPicUrl", CONTENT_HOST + "img/course" + c.id + ".png");
        json.addProperty("bigPicUrl", CONTENT_HOST + "img/course" + c.id + "b.png");
        json.addProperty("url", CONTENT_HOST + "course/" + c.id + ".html");
        json.addProperty("courseType", 0);
        return json;
    }

    /** The quiz of a course; with answers, each question carries the patient's answer (and the correct one). */
    private static JsonObject quiz(Course course, JsonObject answers, boolean withCorrect) {
        JsonObject exercise = new JsonObject();
        for (String list : new String[]{"completionList", "judgementList", "singleSelectionList",
                "multipleSelectionList", "shortAnswerList"}) {
            exercise.add(list, new JsonArray());
        }
        for (JsonObject q : course.questions) {
            JsonObject copy = q.deepCopy();
            if (!withCorrect) {
                copy.remove("correctAnswer");
                for (JsonElement o : copy.getAsJsonArray("selectOptionList")) {
                    o.getAsJsonObject().remove("isCorrect");
                }
            }
            String patientAnswer = patientAnswer(answers, q.get("dataId").getAsInt());
            if (patientAnswer != null) {
                copy.addProperty("patientAnswer", patientAnswer);
            }
            int type = q.get("questionType").getAsInt();
            exercise.getAsJsonArray(type == TRUE_FALSE ? "judgementList" : "singleSelectionList").add(copy);
        }
        JsonObject info = new JsonObject();
        info.addProperty("courseId", course.id);
        info.addProperty("processFlowId", course.processFlowId);
        info.add("exercise", exercise);
        return info;
    }

    private static String patientAnswer(JsonObject answers, int questionId) {
        if (answers == null || !answers.has("exercise") || !answers.get("exercise").isJsonObject()) {
            return null;
        }
        for (Map.Entry<String, JsonElement> list : answers.getAsJsonObject("exercise").entrySet()) {
            if (!list.getValue().isJsonArray()) {
                continue;
            }
            for (JsonElement e : list.getValue().getAsJsonArray()) {
                JsonObject q = e.getAsJsonObject();
                if (q.has("dataId") && q.get("dataId").getAsInt() == questionId && q.has("patientAnswer")) {
                    return q.get("patientAnswer").getAsString();
                }
            }
        }
        return null;
    }

    private static JsonObject answers(StubServer.Patient patient, int courseId) {
        synchronized (patient) {
            for (JsonObject a : patient.records("courseAnswer")) {
                if (a.get("courseId").getAsInt() == courseId) {
                    return a;
                }
            }
        }
        return null;
    }

    private static JsonObject finished(StubServer.Patient patient, int courseId) {
        for (JsonObject c : patient.records("course")) {
            if (c.get("courseId").getAsInt() == courseId) {
                return c;
            }
        }
        return null;
    }

    private static JsonObject collected(StubServer.Patient patient, int type, int businessId) {
        for (JsonObject c : patient.records("collection")) {
            if (c.get("type").getAsInt() == type && c.get("businessId").getAsInt() == businessId) {
                return c;
            }
        }
        return null;
    }

    /** An article as the older knowledge screens read it (their ContentBean). */
    private static JsonObject content(JsonObject article) {
        JsonObject c = new JsonObject();
        c.addProperty("contentId", article.get("wordId").getAsInt());
        c.add("title", article.get("wordTitle"));
        c.add("image", article.get("imgUrl"));
        c.add("url", article.get("wordUrl"));
        c.add("time", article.get("wordTime"));
        c.add("views", article.get("wordBrowserNum"));
        return c;
    }

    private static JsonArray page(List<JsonObject> all, StubServer.Call call) {
        int page = Math.max(1, call.integer("page"));
        int size = call.integer("pageSize") > 0 ? call.integer("pageSize") : 20;
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            out.add(all.get(i).deepCopy());
        }
        return out;
    }
}
