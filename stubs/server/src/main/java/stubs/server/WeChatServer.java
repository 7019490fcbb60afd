/*
 * Stand-in for WeChat's sign-in web API (api.weixin.qq.com, HTTPS, not reachable here): the app trades
 * the code that the WeChat app hands it for an access token and the user's open id, and may ask for the
 * user's nickname. Codes are issued by authorize(), for a WeChat user, as the WeChat app does once the
 * user agrees to sign in; each code can be traded once.
 *
 * The app reaches it through the JVM's standard HTTPS proxy settings (https.proxyHost / https.proxyPort,
 * set by useAsHttpsProxy): it answers the proxy's CONNECT itself and speaks TLS with a certificate for
 * api.weixin.qq.com made at start (by the JDK's keytool), which useAsHttpsProxy makes the JVM trust.
 * The same certificate names the app's own HTTPS hosts, which the older tasks post to: once relayTo(port)
 * names the stand-in server, their requests are passed on to it as plain HTTP and its answers handed back.
 */
package stubs.server;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class WeChatServer {

    public static final String HOST = "api.weixin.qq.com";
    /** The app's own server, as the older tasks address it over HTTPS. */
    private static final String[] APP_HOSTS = {"api.app-server.example", "api.clinic.example"};
    private static final String PASSWORD = "wechat-stand-in";

    /** A WeChat user: the open id this app sees and the nickname. */
    private static final class User {
        final String openId;
        final String nickname;

        User(String openId, String nickname) {
            this.openId = openId;
            this.nickname = nickname;
        }
    }

    private final Map<String, User> codes = new ConcurrentHashMap<>();
    private final Map<String, User> tokens = new ConcurrentHashMap<>();
    private final ExecutorService workers = Executors.newCachedThreadPool();
    private int issued;
    private File keyStore;
    private SSLContext tls;
    private ServerSocket socket;
    private int relayPort = -1;

    /** Starts on a free port of 127.0.0.1 and returns the port. */
    public int start() throws Exception {
        keyStore = makeKeyStore();
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        workers.execute(this::accept);
        return socket.getLocalPort();
    }

    public void stop() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
            // closing anyway
        }
        workers.shutdownNow();
    }

    /** Points this JVM's HTTPS traffic at this server and makes the JVM trust its certificate. */
    public void useAsHttpsProxy() {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(socket.getLocalPort()));
        System.setProperty("javax.net.ssl.trustStore", keyStore.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    /** Passes the requests to the app's own HTTPS hosts on to the stand-in server on this port. */
    public void relayTo(int port) {
        relayPort = port;
    }

    /** The WeChat user agrees to sign in to the app: a new code for that user. */
    public synchronized String authorize(String openId, String nickname) {
        String code = "wx-code-" + (++issued) + "-" + Integer.toHexString(openId.hashCode());
        // Codes stay valid until traded and never lapse here, unlike WeChat's, which expire after
        // five minutes if unused.
        codes.put(code, new User(openId, nickname));
        return code;
    }

    /**
     * The TLS side of the server, made at the first connection, with the security providers the JVM
     * has by then (a test environment may have put its own first).
     */
    private synchronized SSLContext tls() throws Exception {
        if (tls == null) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keyStore)) {
                keys.load(in, PASSWORD.toCharArray());
            }
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, PASSWORD.toCharArray());
            tls = SSLContext.getInstance("TLS");
            tls.init(factory.getKeyManagers(), null, null);
        }
        return tls;
    }

    private static File makeKeyStore() throws Exception {
        File dir = Files.createTempDirectory("wechat-stand-in").toFile();
        File store = new File(dir, "api.p12");
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "api", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "2", "-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST + ",dns:" + String.join(",dns:", APP_HOSTS),
                "-storetype", "PKCS12", "-keystore", store.getAbsolutePath(), "-storepass", PASSWORD,
                "-keypass", PASSWORD).redirectErrorStream(true).start();
        String output = new String(readAll(process.getInputStream()), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IOException("keytool failed: " + output);
        }
        store.deleteOnExit();
        dir.deleteOnExit();
        return store;
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                workers.execute(() -> serve(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One proxy connection: the CONNECT, then one HTTPS request in the tunnel. */
    private void serve(Socket client) {
        try (Socket plain = client) {
            InputStream in = plain.getInputStream();
            String connect = readHead(in);
            OutputStream out = plain.getOutputStream();
            String host = connect.split(" ")[1].replace(":443", "");
            boolean app = relayPort > 0 && Arrays.asList(APP_HOSTS).contains(host);
            if (!app && !host.equals(HOST)) {
                out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            try (SSLSocket secure = (SSLSocket) tls().getSocketFactory().createSocket(plain, host, 443, false)) {
                secure.setUseClientMode(false);
                String head = readHead(secure.getInputStream());
                if (app) {
                    relay(host, head, secure);
                    return;
                }
                String target = head.split(" ")[1];
                byte[] body = answer(target).toString().getBytes(StandardCharsets.UTF_8);
                OutputStream reply = secure.getOutputStream();
                reply.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                        + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                reply.write(body);
                reply.flush();
            }
        } catch (Exception e) {
            // the client went away; nothing to answer
        }
    }

    /** Hands one request of the tunnel to the stand-in server and its whole answer back. */
    private void relay(String host, String head, SSLSocket secure) throws IOException {
        String[] lines = head.split("\r\n");
        int length = 0;
        for (String line : lines) {
            if (line.toLowerCase().startsWith("content-length:")) {
                length = Integer.parseInt(line.substring(15).trim());
            }
        }
        byte[] body = new byte[length];
        InputStream in = secure.getInputStream();
        for (int read = 0, n; read < length && (n = in.read(body, read, length - read)) > 0; read += n) {
            // reads the whole body
        }
        String[] request = lines[0].split(" ");
        try (Socket server = new Socket(InetAddress.getLoopbackAddress(), relayPort)) {
            OutputStream out = server.getOutputStream();
            out.write((request[0] + " http://" + host + request[1] + " HTTP/1.1\r\nHost: " + host
                    + "\r\nContent-Type: application/json; charset=UTF-8\r\nContent-Length: " + length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(body);
            out.flush();
            OutputStream reply = secure.getOutputStream();
            reply.write(readAll(server.getInputStream()));
            reply.flush();
        }
    }

    /** The WeChat API's answer to a GET of path?query. */
    private JsonObject answer(String target) {
        int q = target.indexOf('?');
        String path = q < 0 ? target : target.substring(0, q);
        Map<String, String> query = parseQuery(q < 0 ? "" : target.substring(q + 1));
        JsonObject json = new JsonObject();
        if (path.equals("/sns/oauth2/access_token")) {
            // Only the code is checked. The appid, secret and grant_type that the WeChat API
            // requires on this call are ignored here. The code is removed on use, so trading the
            // same code a second time gets 40029.
            User user = codes.remove(String.valueOf(query.get("code")));
            if (user == null) {
                return error(40029, "invalid code");
            }
            String token = "wx-token-" + Integer.toHexString(System.identityHashCode(user)) + "-" + tokens.size();
            tokens.put(token, user);
            json.addProperty("access_token", token);
            // expires_in is always 7200, but tokens here are never expired or dropped, unlike
            // WeChat, where an access token stops working after that many seconds.
            json.addProperty("expires_in", 7200);
            // The refresh token is only a string built here. No path accepts it, so a call to
            // /sns/oauth2/refresh_token gets 40066 (invalid url) instead of a new token as WeChat
            // would give.
            json.addProperty("refresh_token", "refresh-" + token);
            json.addProperty("openid", user.openId);
            json.addProperty("scope", "snsapi_userinfo");
            // unionid is always sent here, whereas WeChat sends it only when the app is bound to
            // an open platform account.
            json.addProperty("unionid", "union-" + user.openId);
        } else if (path.equals("/sns/userinfo")) {
            User user = tokens.get(String.valueOf(query.get("access_token")));
            if (user == null || !user.openId.equals(query.get("openid"))) {
                return error(40001, "invalid credential, access_token is invalid or not latest");
            }
            // Only openid and nickname are returned. WeChat's userinfo answer also carries fields
            // such as sex, province, city, country, headimgurl and privilege, which a client will
            // find absent here.
            json.addProperty("openid", user.openId);
            json.addProperty("nickname", user.nickname);
        } else {
            return error(40066, "invalid url");
        }
        return json;
    }

    private static JsonObject error(int code, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("errcode", code);
        json.addProperty("errmsg", message);
        return json;
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> values = new HashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    values.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (IOException e) {
                    values.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return values;
    }

    /** Reads a request or response head up to its empty line. */
    private static String readHead(InputStream in) throws IOException {
        StringBuilder head = new StringBuilder();
        int b;
        while (!head.toString().endsWith("\r\n\r\n") && (b = in.read()) >= 0) {
            head.append((char) b);
        }
        return head.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
