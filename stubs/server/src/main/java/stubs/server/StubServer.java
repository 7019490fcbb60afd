/*
 * Stand-in for the app's server, which can't be had here. A small HTTP server on 127.0.0.1 that takes the
 * JSON the app posts (to /s, /s/v4, /tsl, patient/v5/, ...) and answers by the operation the body names in
 * its actId (or, for the v5 REST paths, by the last path segment). It keeps what the app sends, per patient,
 * in memory and answers from that: there are no canned answers. Each part of the app registers the
 * operations its jobs call in a file of its own (see LoginOperations).
 *
 * The app reaches it through the JVM's standard proxy settings (http.proxyHost / http.proxyPort): the host
 * names the app's code gives are kept, and every plain-HTTP request goes through this server as a proxy.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Answers every request in serve: a GET whose full URI was passed to keepFile gets those bytes,
 * and anything else has its body parsed as JSON (an empty, unparsable or non-object body becomes
 * an empty object), is keyed by actId or else the last path segment, logged in received, and
 * handed to the Operation registered under that key. A result is wrapped with code 1, or for paths
 * containing /v5/ with code 10000 and a data field. A Refusal, an unknown key (404) or a
 * RuntimeException (500) gives a code that is never 1 or 10000, and every reply goes out as HTTP
 * 200.
 */
public class StubServer {

    /** One operation of the server: reads the call, answers the body of a successful reply. */
    public interface Operation {
        JsonObject handle(Call call) throws Refusal;
    }

    /** A refused call: answered with the code and message, as the real server refuses. */
    public static class Refusal extends Exception {
        final int code;

        public Refusal(int code, String message) {
            super(message);
            this.code = code;
        }

        public Refusal(String message) {
            this(0, message);
        }
    }

    /** One received request. */
    public static class Call {
        public final String path;
        public final JsonObject body;
        public final StubServer server;

        Call(String path, JsonObject body, StubServer server) {
            this.path = path;
            this.body = body;
            this.server = server;
        }

        public String string(String name) {
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        public int integer(String name) {
            JsonElement e = body.get(name);
            try {
                return e == null || e.isJsonNull() ? 0 : e.getAsInt();
            } catch (RuntimeException ex) {
                return 0;
            }
        }

        /** The patient the call is made for (the patientId of the body); refused when none is logged in. */
        public Patient patient() throws Refusal {
            Patient p = server.patientsById.get(integer("patientId"));
            if (p == null) {
                throw new Refusal(-1, "请先登录");
            }
            return p;
        }
    }

    /** What the server keeps of one patient. */
    public static class Patient {
        public final int id;
        public String mobile;
        public String password;
        public final JsonObject info = new JsonObject();
        /** Records the app sent, by kind (blood sugar, blood pressure, ...). */
        public final Map<String, List<JsonObject>> records = new HashMap<>();

        Patient(int id, String mobile) {
            this.id = id;
            this.mobile = mobile;
        }

        public synchronized List<JsonObject> records(String kind) {
            List<JsonObject> list = records.get(kind);
            if (list == null) {
                list = new ArrayList<>();
                records.put(kind, list);
            }
            return list;
        }
    }

    public static final Gson GSON = new Gson();

    private final Map<String, Operation> operations = new ConcurrentHashMap<>();
    final Map<Integer, Patient> patientsById = new ConcurrentHashMap<>();
    private final Map<String, Patient> patientsByMobile = new ConcurrentHashMap<>();
    /** The last SMS code sent to each mobile number. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private int nextPatientId = 1001;
    private int nextCode = 4821;
    private HttpServer http;
    /** Files the server hands out, by their address (answered to a GET of it). */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    public StubServer() {
        LoginOperations.register(this);
        ToolOperations.register(this);
        ShopOperations.register(this);
        MineOperations.register(this);
        AcademyOperations.register(this);
        MedicineOperations.register(this);
        RecordOperations.register(this);
        SugarOperations.register(this);
        SportOperations.register(this);
        AskOperations.register(this);
        PointsOperations.register(this);
        DeviceOperations.register(this);
        HomeOperations.register(this);
        TslOperations.register(this);
        FoodOperations.register(this);
        OldOperations.register(this);
        HealthOperations.register(this);
        AccountOperations.register(this);
    }

    /** Serves the content at the address from now on. */
    public void keepFile(String url, byte[] content) {
        files.put(url, content);
    }

    /** Registers an operation by the actId of the body, or by the last path segment of a v5 call. */
    public void on(Object actIdOrName, Operation operation) {
        operations.put(String.valueOf(actIdOrName), operation);
    }

    /** The operation registered for the actId or name, or null (so that a later part can extend it). */
    public Operation operation(Object actIdOrName) {
        return operations.get(String.valueOf(actIdOrName));
    }

    /** Starts on a free port of 127.0.0.1 (or the given port) and returns the port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    /** Points this JVM's plain-HTTP traffic at the server, as the app's only setting for reaching it. */
    public static void useAsProxy(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("http.nonProxyHosts", "");
    }

    /** The operations received so far, as "path actId", oldest first. */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public synchronized Patient patientByMobile(String mobile, boolean create) {
        Patient p = patientsByMobile.get(mobile);
        if (p == null && create) {
            p = new Patient(nextPatientId++, mobile);
            patientsByMobile.put(mobile, p);
            patientsById.put(p.id, p);
        }
        return p;
    }

    public Patient patientById(int id) {
        return patientsById.get(id);
    }

    /** A new patient with no mobile number yet (e.g. one signed in through a third party). */
    public synchronized Patient newPatient() {
        Patient p = new Patient(nextPatientId++, null);
        patientsById.put(p.id, p);
        return p;
    }

    /** Gives the patient the mobile number, by which it is found from now on. */
    public synchronized void bindMobile(Patient patient, String mobile) {
        if (patient.mobile != null) {
            patientsByMobile.remove(patient.mobile);
        }
        patient.mobile = mobile;
        patientsByMobile.put(mobile, patient);
    }

    public synchronized String newSmsCode(String mobile) {
        String code = String.valueOf(nextCode);
        nextCode = nextCode * 7 % 9000 + 1000;
        smsCodes.put(mobile, code);
        return code;
    }

    private void serve(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath() == null ? "/" : uri.getPath();
        byte[] file = files.get(uri.toString());
        if (file != null && "GET".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(file);
            }
            return;
        }
        byte[] in = readAll(exchange.getRequestBody());
        JsonObject reply;
        String text = new String(in, StandardCharsets.UTF_8);
        JsonObject body;
        try {
            JsonElement parsed = text.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(text);
            body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            body = new JsonObject();
        }
        boolean v5 = path.contains("/v5/");
        String key = body.has("actId") ? body.get("actId").getAsString() : path.substring(path.lastIndexOf('/') + 1);
        received.add(path + " " + key);
        Operation operation = operations.get(key);
        if (operation == null) {
            reply = refusal(v5, 404, "no such operation: " + key);
        } else {
            try {
                JsonObject result = operation.handle(new Call(path, body, this));
                reply = v5 ? v5Success(result) : success(result);
            } catch (Refusal r) {
                reply = refusal(v5, r.code, r.getMessage());
            } catch (RuntimeException e) {
                reply = refusal(v5, 500, String.valueOf(e));
            }
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static JsonObject success(JsonObject result) {
        JsonObject reply = result == null ? new JsonObject() : result;
        reply.addProperty("code", 1);
        if (!reply.has("errMsg")) {
            reply.addProperty("errMsg", "");
        }
        return reply;
    }

    private static JsonObject v5Success(JsonObject result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 10000);
        reply.addProperty("status", true);
        reply.addProperty("errMsg", "");
        reply.addProperty("msg", "操作成功");
        if (result != null) {
            reply.add("data", result.has("data") ? result.get("data") : result);
        }
        return reply;
    }

    private static JsonObject refusal(boolean v5, int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code == 1 || code == 10000 ? 0 : code);
        reply.addProperty("errMsg", message);
        if (v5) {
            reply.addProperty("status", false);
            reply.addProperty("msg", message);
        }
        return reply;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the server alone: java stubs.server.StubServer [port] */
    public static void main(String[] args) throws IOException {
        int port = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stub server on 127.0.0.1:" + port);
    }
}
