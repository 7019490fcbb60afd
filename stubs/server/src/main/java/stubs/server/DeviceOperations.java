/*
 * Part of the stand-in server (see StubServer): the devices' operations. A Shungan meter's synced readings
 * (uploaded QuickLZ-compressed, level 1) join the patient's blood sugar records (SugarOperations.KIND), and the
 * meter is kept among the patient's bindings (SugarOperations.DEVICES, category 1); the blood pressure meter's
 * binding is kept there too (category 5). Readings imported from a meter's report (batch upload) join the records. Bind info and the boxes' bindings are SugarOperations' operations.
 * The Xiaomi sport band: Xiaomi's cloud (its accounts by access token, each with its id and days of sport, filled by
 * whoever runs the server with xiaomiAccount) is read when the patient binds an account and syncs; the synced days are
 * kept under "xiaomiSport", the binding under "xiaomi".
 * An ECG record (its data file uploaded before, 10106) is kept under "ecg"; its data file is served at its address from then on.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Installs handlers by operation number on a StubServer through register, and each handler locks
 * the calling patient while it reads or rewrites that patient's record lists. Xiaomi accounts live
 * in a WeakHashMap keyed by server, which xiaomiAccount fills and the handlers for 11401 and 11404
 * read. A sync replaces any kept day that has the same date before it adds the copy, so the reply
 * from xiaomiDays filters the kept days by range. Sugar readings are skipped when a record with
 * the same time and value already exists, and new ids are one past the largest id so far. The
 * Shungan upload is a string whose ISO-8859-1 bytes are passed through decompress before it is
 * parsed as a JSON array.
 */
public final class DeviceOperations {

    /** DeviceCategory of the app: Shungan BLE meter, blood pressure meter. */
    static final int SHUNGAN_BLE = 1, BLOOD_PRESSURE = 5;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static final Map<StubServer, Map<String, JsonObject>> XIAOMI = new WeakHashMap<>();

    private DeviceOperations() {
    }

    /** Adds an account to Xiaomi's cloud as the given server sees it: its token, id and days (date, step, ...). */
    public static void xiaomiAccount(StubServer server, String accessToken, String xmAppId, JsonObject... days) {
        JsonObject account = new JsonObject();
        account.addProperty("xmAppId", xmAppId);
        JsonArray list = new JsonArray();
        for (JsonObject day : days) {
            list.add(day);
        }
        account.add("days", list);
        synchronized (XIAOMI) {
            XIAOMI.computeIfAbsent(server, s -> new java.util.HashMap<>()).put(accessToken, account);
        }
    }

    private static JsonObject xiaomiOf(StubServer server, String accessToken) {
        synchronized (XIAOMI) {
            Map<String, JsonObject> accounts = XIAOMI.get(server);
            return accounts == null ? null : accounts.get(accessToken);
        }
    }

    /** The Xiaomi binding's reply: the account id and the synced days from start to end (all when null). */
    private static JsonObject xiaomiDays(StubServer.Patient patient, String start, String end) throws StubServer.Refusal {
        List<JsonObject> binding = patient.records("xiaomi");
        if (binding.isEmpty()) {
            throw new StubServer.Refusal("请先绑定小米账号");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("xmAppId", string(binding.get(0), "xmAppId"));
        JsonArray list = new JsonArray();
        for (JsonObject day : patient.records("xiaomiSport")) {
            String date = string(day, "date");
            if (start == null || date.compareTo(start) >= 0 && date.compareTo(end) <= 0) {
                list.add(day);
            }
        }
        reply.add("xmlist", list);
        return reply;
    }

    static void register(StubServer server) {
        // adds an ECG record: its statistics, times and the address of its uploaded data file
        server.on(21701, call -> {
            StubServer.Patient patient = call.patient();
            JsonObject kept = call.body.deepCopy();
            kept.remove("actId");
            synchronized (patient) {
                for (JsonObject upload : patient.records("upload")) {
                    if (string(upload, "fileUrl").equals(call.string("recordData"))) {
                        call.server.keepFile(call.string("recordData"), java.util.Base64.getMimeDecoder().decode(string(upload, "file")));
                    }
                }
                kept.addProperty("id", patient.records("ecg").size() + 1);
                patient.records("ecg").add(kept);
            }
            return new JsonObject();
        });
        // binds the Xiaomi account whose token Xiaomi sign-in handed the app
        server.on(11401, call -> {
            JsonObject account = xiaomiOf(call.server, call.string("accessToken"));
            if (account == null) {
                throw new StubServer.Refusal("小米账号授权失败，请重新关联");
            }
            StubServer.Patient patient = call.patient();
            JsonObject binding = new JsonObject();
            binding.addProperty("xmAppId", string(account, "xmAppId"));
            binding.addProperty("accessToken", call.string("accessToken"));
            synchronized (patient) {
                patient.records("xiaomi").clear();
                patient.records("xiaomi").add(binding);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("xmAppId", string(account, "xmAppId"));
            return reply;
        });
        // the days synced so far
        server.on(11402, call -> {
            StubServer.Patient patient = call.patient();
            synchronized (patient) {
                return xiaomiDays(patient, null, null);
            }
        });
        // syncs the days from startTime to endTime from Xiaomi's cloud
        server.on(11404, call -> {
            StubServer.Patient patient = call.patient();
            String start = call.string("startTime"), end = call.string("endTime");
            synchronized (patient) {
                List<JsonObject> binding = patient.records("xiaomi");
                JsonObject account = binding.isEmpty() ? null : xiaomiOf(call.server, string(binding.get(0), "accessToken"));
                if (account != null) {
                    List<JsonObject> kept = patient.records("xiaomiSport");
                    for (JsonElement e : account.getAsJsonArray("days")) {
                        String date = string(e.getAsJsonObject(), "date");
                        if (date.compareTo(start) >= 0 && date.compareTo(end) <= 0) {
                            kept.removeIf(d -> string(d, "date").equals(date));
                            kept.add(e.getAsJsonObject().deepCopy());
                        }
                    }
                }
                return xiaomiDays(patient, start, end);
            }
        });
        // unbinds the Xiaomi account (type 3)
        server.on(11405, call -> {
            StubServer.Patient patient = call.patient();
            synchronized (patient) {
                patient.records("xiaomi").clear();
            }
            return new JsonObject();
        });
        // a Shungan meter's readings (a compressed JSON list of SugarValueBean, times in milliseconds)
        server.on(20213, call -> {
            StubServer.Patient patient = call.patient();
            JsonElement upload = call.body.get("upload");
            String file = upload != null && upload.isJsonObject() ? string(upload.getAsJsonObject(), "file") : "";
            if (file.isEmpty()) {
                throw new StubServer.Refusal("上传文件为空");
            }
            JsonArray readings;
            try {
                byte[] json = decompress(file.getBytes(StandardCharsets.ISO_8859_1));
                readings = new JsonParser().parse(new String(json, StandardCharsets.UTF_8)).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new StubServer.Refusal("上传文件格式错误");
            }
            synchronized (patient) {
                List<JsonObject> records = patient.records(SugarOperations.KIND);
                for (JsonElement e : readings) {
                    JsonObject sugar = e.getAsJsonObject().deepCopy();
                    String time = LocalDateTime.ofInstant(Instant.ofEpochMilli(Long.parseLong(string(sugar, "time"))),
                            ZoneId.systemDefault()).format(TIME);
                    float value = sugar.get("value").getAsFloat();
                    if (sameReading(records, time, value)) {
                        continue;
                    }
                    int type = sugar.has("type") ? sugar.get("type").getAsInt() : 8;
                    sugar.addProperty("time", time);
                    sugar.addProperty("date", time.substring(0, 10));
                    sugar.addProperty("type", type);
                    sugar.addProperty("patientId", patient.id);
                    sugar.addProperty("sugarvalueType", SugarOperations.judge(patient, value, type));
                    sugar.addProperty("id", nextId(records));
                    records.add(sugar);
                }
                List<JsonObject> devices = patient.records(SugarOperations.DEVICES);
                devices.removeIf(d -> d.get("deviceCategory").getAsInt() == SHUNGAN_BLE);
                JsonObject meter = new JsonObject();
                meter.addProperty("deviceCategory", SHUNGAN_BLE);
                meter.addProperty("deviceSn", call.string("deviceImei"));
                meter.addProperty("deviceAddress", call.string("deviceAddress"));
                meter.addProperty("sensorNumber", call.string("sensorNumber"));
                devices.add(meter);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("fileUrl", "");
            return reply;
        });
        // readings imported from a meter (the Roche meter's report), each as the app's SugarValueBean
        server.on(20211, call -> {
            StubServer.Patient patient = call.patient();
            JsonElement list = call.body.get("sugarList");
            if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
                throw new StubServer.Refusal("没有要上传的血糖数据");
            }
            synchronized (patient) {
                List<JsonObject> records = patient.records(SugarOperations.KIND);
                for (JsonElement e : list.getAsJsonArray()) {
                    JsonObject sugar = e.getAsJsonObject().deepCopy();
                    String time = string(sugar, "time");
                    float value = sugar.get("value").getAsFloat();
                    if (time.length() < 16 || sameReading(records, time, value)) {
                        continue;
                    }
                    int type = sugar.has("type") ? sugar.get("type").getAsInt() : 8;
                    sugar.addProperty("date", time.substring(0, 10));
                    sugar.addProperty("patientId", patient.id);
                    sugar.addProperty("sugarvalueType", SugarOperations.judge(patient, value, type));
                    sugar.addProperty("id", nextId(records));
                    records.add(sugar);
                }
            }
            return new JsonObject();
        });
        // unbind the Shungan meter
        server.on(130165, call -> {
            StubServer.Patient patient = call.patient();
            synchronized (patient) {
                patient.records(SugarOperations.DEVICES).removeIf(d -> d.get("deviceCategory").getAsInt() == SHUNGAN_BLE);
            }
            return new JsonObject();
        });
        // bind the blood pressure meter by its scanned SIM and IMEI
        server.on(130123, call -> {
            StubServer.Patient patient = call.patient();
            String imei = call.string("imei");
            if (imei.isEmpty()) {
                throw new StubServer.Refusal("请扫描设备二维码");
            }
            synchronized (patient) {
                List<JsonObject> devices = patient.records(SugarOperations.DEVICES);
                devices.removeIf(d -> d.get("deviceCategory").getAsInt() == BLOOD_PRESSURE);
                JsonObject meter = new JsonObject();
                meter.addProperty("deviceCategory", BLOOD_PRESSURE);
                meter.addProperty("deviceSn", imei);
                meter.addProperty("sim", call.string("sim"));
                devices.add(meter);
            }
            return new JsonObject();
        });
        // the blood pressure meter bound: its IMEI, or empty
        server.on(130125, call -> {
            StubServer.Patient patient = call.patient();
            String imei = "";
            synchronized (patient) {
                for (JsonObject d : patient.records(SugarOperations.DEVICES)) {
                    if (d.get("deviceCategory").getAsInt() == BLOOD_PRESSURE) {
                        imei = string(d, "deviceSn");
                    }
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("data", imei);
            return reply;
        });
        // unbind the blood pressure meter
        server.on(130124, call -> {
            StubServer.Patient patient = call.patient();
            synchronized (patient) {
                patient.records(SugarOperations.DEVICES).removeIf(d -> d.get("deviceCategory").getAsInt() == BLOOD_PRESSURE);
            }
            return new JsonObject();
        });
    }

    private static boolean sameReading(List<JsonObject> records, String time, float value) {
        for (JsonObject r : records) {
            if (string(r, "time").equals(time) && r.get("value").getAsFloat() == value) {
                return true;
            }
        }
        return false;
    }

    private static int nextId(List<JsonObject> records) {
        int max = 0;
        for (JsonObject r : records) {
            max = Math.max(max, r.get("id").getAsInt());
        }
        return max + 1;
    }

    static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long read(byte[] a, int i, int n) {
        long l = 0;
        for (int j = 0; j < n; j++) {
            l |= (((long) a[i + j]) & 0xffL) << j * 8;
        }
        return l;
    }

    /** QuickLZ 1.5 decompression of a level 1 stream (the format the app's uploads are compressed in). */
    static byte[] decompress(byte[] source) {
        int header = (source[0] & 2) == 2 ? 9 : 3;
        int size = (int) (header == 9 ? read(source, 5, 4) : read(source, 2, 1));
        byte[] destination = new byte[size];
        int src = header;
        if ((source[0] & 1) != 1) {
            System.arraycopy(source, src, destination, 0, size);
            return destination;
        }
        if (((source[0] >>> 2) & 0x3) != 1) {
            throw new IllegalArgumentException("only QuickLZ level 1");
        }
        int dst = 0;
        long cword = 1;
        int lastHashed = -1;
        int[] hashtable = new int[4096];
        int lastMatchstart = size - 1 - 6 - 4;
        for (;;) {
            if (cword == 1) {
                cword = read(source, src, 4) | 0x80000000L;
                src += 4;
            }
            if ((cword & 1) == 1) {
                int fetch = (int) read(source, src, 3);
                cword >>>= 1;
                int offset = hashtable[(fetch >>> 4) & 0xfff];
                int matchlen;
                if ((fetch & 0xf) != 0) {
                    matchlen = (fetch & 0xf) + 2;
                    src += 2;
                } else {
                    matchlen = source[src + 2] & 0xff;
                    src += 3;
                }
                for (int i = 0; i < matchlen; i++) {
                    destination[dst + i] = destination[offset + i];
                }
                dst += matchlen;
                lastHashed = hashUpTo(destination, hashtable, lastHashed, dst - matchlen);
                lastHashed = dst - 1;
            } else if (dst < lastMatchstart) {
                destination[dst++] = source[src++];
                cword >>>= 1;
                lastHashed = hashUpTo(destination, hashtable, lastHashed, dst - 3);
            } else {
                while (dst <= size - 1) {
                    if (cword == 1) {
                        src += 4;
                        cword = 0x80000000L;
                    }
                    destination[dst++] = source[src++];
                    cword >>>= 1;
                }
                return destination;
            }
        }
    }

    private static int hashUpTo(byte[] data, int[] hashtable, int lastHashed, int upTo) {
        while (lastHashed < upTo) {
            lastHashed++;
            int fetch = (int) read(data, lastHashed, 3);
            hashtable[((fetch >>> 12) ^ fetch) & 4095] = lastHashed;
        }
        return lastHashed;
    }
}
