/*
 * Part of the stand-in server (see StubServer): the older health screens of module.health (health record, exam
 * indicators, health report and the list of self-assessments), answered from the records the other parts keep.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import static stubs.server.RecordOperations.number;
import static stubs.server.RecordOperations.string;

public final class HealthOperations {

    private static final Map<StubServer, List<JsonObject>> ASSESSMENTS = Collections.synchronizedMap(new WeakHashMap<>());
    private static final String EVALUATION = "evaluation";

    private HealthOperations() {
    }

    /**
     * Adds a self-assessment the patients see in the assessment list (as the content staff would); the first one
     * added stands for the health report, whose last time and score are each patient's own.
     */
    public static void addAssessment(StubServer server, String name, String hyperlink) {
        List<JsonObject> list = assessments(server);
        synchronized (list) {
            JsonObject a = new JsonObject();
            a.addProperty("id", list.size() + 1);
            a.addProperty("tableId", list.size() + 1);
            a.addProperty("name", name);
            a.addProperty("hyperlink", hyperlink);
            a.addProperty("color", "#44b549");
            a.addProperty("completed", 0);
            list.add(a);
        }
    }

    static void register(StubServer server) {
        // the health record of a patient (friendId) as the asking patient sees it
        server.on(21804, call -> {
            StubServer.Patient viewer = call.patient();
            StubServer.Patient owner = call.server.patientById(call.integer("friendId"));
            if (owner == null) {
                throw new StubServer.Refusal("档案不存在");
            }
            JsonObject reply = new JsonObject();
            int friend = 0;
            for (JsonObject f : new ArrayList<>(viewer.records("friend"))) {
                friend |= f.get("friendId").getAsInt() == owner.id ? 1 : 0;
            }
            reply.addProperty("friendRelation", friend);
            reply.add("patient", patient(owner));
            int[] counts = new int[4];
            for (JsonObject s : new ArrayList<>(owner.records(SugarOperations.KIND))) {
                counts[SugarOperations.judge(owner, (float) number(s, "value"), (int) number(s, "type"))]++;
            }
            reply.addProperty("lowNum", counts[1]);
            reply.addProperty("normalNum", counts[2]);
            reply.addProperty("highNum", counts[3]);
            JsonObject bp = RecordOperations.latest(owner, RecordOperations.BLOOD_PRESSURE);
            reply.addProperty("highPressure", bp == null ? 0 : (int) number(bp, "systolic"));
            reply.addProperty("lowVoltage", bp == null ? 0 : (int) number(bp, "diastolic"));
            JsonObject hba1c = RecordOperations.latest(owner, RecordOperations.HBA1C);
            reply.addProperty("proteinValue", hba1c == null ? 0 : number(hba1c, "hba1c"));
            reply.addProperty("healthUrl", "");
            return reply;
        });
        // the latest blood pressure and blood fat of the patient, as exam indicators
        server.on(21805, call -> {
            StubServer.Patient patient = call.patient();
            JsonObject bp = RecordOperations.latest(patient, RecordOperations.BLOOD_PRESSURE);
            JsonObject fat = RecordOperations.latest(patient, RecordOperations.BLOOD_FAT);
            JsonObject reply = new JsonObject();
            if (bp != null || fat != null) {
                JsonObject exam = new JsonObject();
                exam.addProperty("highPressure", bp == null ? 0 : (int) number(bp, "systolic"));
                exam.addProperty("lowVoltage", bp == null ? 0 : (int) number(bp, "diastolic"));
                exam.addProperty("value", fat == null ? 0 : number(fat, "tg"));
                exam.addProperty("cholesterol", fat == null ? 0 : number(fat, "tc"));
                exam.addProperty("highDensityLipoprotein", fat == null ? 0 : number(fat, "hdl"));
                exam.addProperty("lowDensityLipoprotein", fat == null ? 0 : number(fat, "ldl"));
                reply.add("Examination", exam);
            }
            return reply;
        });
        // the health report: blood sugar scores the share of normal readings; each other part scores 100 when the
        // patient keeps records of it (medicine: the week's intakes the app counts), else 0
        server.on(20207, call -> {
            StubServer.Patient patient = call.patient();
            List<JsonObject> sugars = new ArrayList<>(patient.records(SugarOperations.KIND));
            int normal = 0;
            for (JsonObject s : sugars) {
                normal += SugarOperations.judge(patient, (float) number(s, "value"), (int) number(s, "type")) == 2 ? 1 : 0;
            }
            JsonObject e = new JsonObject();
            e.addProperty("id", patient.records(EVALUATION).size() + 1);
            e.addProperty("patientId", patient.id);
            e.addProperty("sugar", String.valueOf(sugars.isEmpty() ? 0 : normal * 100 / sugars.size()));
            e.addProperty("diet", kept(patient, "diet"));
            e.addProperty("sport", SportOperations.latest(patient) == null ? "0" : "100");
            e.addProperty("medical", call.integer("totalMedicalRemind") > 0 ? "100" : "0");
            e.addProperty("bmi", kept(patient, RecordOperations.HEIGHT_WEIGHT));
            e.addProperty("bloodPressure", kept(patient, RecordOperations.BLOOD_PRESSURE));
            e.addProperty("bloodFat", kept(patient, RecordOperations.BLOOD_FAT));
            e.addProperty("sugarProtein", kept(patient, RecordOperations.HBA1C));
            e.addProperty("evaluationTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            patient.records(EVALUATION).add(e);
            JsonObject reply = new JsonObject();
            reply.add("evalueat", e);
            return reply;
        });
        // the self-assessments, the first (the health report) with the patient's last report
        server.on(21602, call -> {
            List<JsonObject> evaluations = new ArrayList<>(call.patient().records(EVALUATION));
            JsonArray list = new JsonArray();
            List<JsonObject> all = assessments(call.server);
            synchronized (all) {
                for (JsonObject a : all) {
                    JsonObject copy = a.deepCopy();
                    if (list.size() == 0 && !evaluations.isEmpty()) {
                        JsonObject last = evaluations.get(evaluations.size() - 1);
                        copy.addProperty("completed", 1);
                        copy.add("lastTime", last.get("evaluationTime"));
                    }
                    list.add(copy);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("recordList", list);
            return reply;
        });
    }

    /**
     * The patient's profile as PatientBean (the profile's name as the real name, sex, age from the birth year, height
     * and weight of the latest record).
     */
    private static JsonObject patient(StubServer.Patient owner) {
        JsonObject p = LoginOperations.patientJson(owner);
        p.addProperty("sex", number(owner.info, "gender") == 2 ? 1 : 0); // the older coding: 0 male, 1 female
        String birth = string(owner.info, "birth");
        int year = Integer.parseInt(new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date()));
        p.addProperty("age", birth.length() >= 4 ? year - Integer.parseInt(birth.substring(0, 4)) : 0);
        p.addProperty("image", string(owner.info, "avatar"));
        JsonObject hw = RecordOperations.latest(owner, RecordOperations.HEIGHT_WEIGHT);
        p.addProperty("height", (int) number(hw != null ? hw : owner.info, "height"));
        p.addProperty("weight", number(hw != null ? hw : owner.info, "weight"));
        if (!p.has("realName") && owner.info.has("name")) {
            p.add("realName", owner.info.get("name"));
        }
        if (!p.has("type") && owner.info.has("diabetesType")) {
            p.add("type", owner.info.get("diabetesType"));
        }
        return p;
    }

    private static String kept(StubServer.Patient patient, String kind) {
        return patient.records(kind).isEmpty() ? "0" : "100";
    }

    private static List<JsonObject> assessments(StubServer server) {
        synchronized (ASSESSMENTS) {
            return ASSESSMENTS.computeIfAbsent(server, s -> Collections.synchronizedList(new ArrayList<>()));
        }
    }
}
