package backend;

// Stand-in for the app's backend server: HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443, answering the
// paths under /pdapp/res on every host from the seed data stubs/backend/data.json, kept in memory.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {
    /**
     * Route table, keyed by the path after /pdapp/res/hbres ("/getNewLectures", "/student/deptList"),
     * or after /pdapp/res for paths outside hbres ("/appPushExam/getCfg").
     */
    static final Map<String, Route> ROUTES = new HashMap<>();
    /** The data in memory: the seed file's tables, which routes read and change. */
    static JsonObject data;
    private static boolean started;

    /** Starts the server and keeps it running. */
    public static void main(String[] args) throws Exception {
        start();
    }

    /**
     * Starts the server once per JVM. A Robolectric sandbox loads this class again, so the copy of the
     * system class loader is the one that runs the server and holds the data.
     */
    public static synchronized void start() throws Exception {
        Class<?> home = ClassLoader.getSystemClassLoader().loadClass(Backend.class.getName());
        if (home != Backend.class) {
            home.getMethod("start").invoke(null);
            return;
        }
        if (started) {
            return;
        }
        CommonRoutes.register(ROUTES);
        StudentRoutes.register(ROUTES);
        StudentActivityRoutes.register(ROUTES);
        StudentExtraRoutes.register(ROUTES);
        TeacherRoutes.register(ROUTES);
        TeacherActivityRoutes.register(ROUTES);
        TeacherAttendanceRoutes.register(ROUTES);
        HeadRoutes.register(ROUTES);
        LoginRoutes.register(ROUTES);
        reset();
        HttpHandler handler = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Backend.handle(exchange);
            }
        };
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/pdapp/res/", handler);
        http.start();
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/pdapp/res/", handler);
        https.start();
        started = true;
    }

    /** Reloads the seed data, dropping every change. */
    public static synchronized void reset() throws Exception {
        Class<?> home = ClassLoader.getSystemClassLoader().loadClass(Backend.class.getName());
        if (home != Backend.class) {
            home.getMethod("reset").invoke(null);
            return;
        }
        byte[] seed = Files.readAllBytes(Paths.get("stubs/backend/data.json"));
        data = new JsonParser().parse(new String(seed, "UTF-8")).getAsJsonObject();
    }

    /** The server's key is the one of the JVM's trust store (target/backend.p12, made by the build). */
    private static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(new FileInputStream(System.getProperty("javax.net.ssl.trustStore")), password);
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    private static synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/pdapp/res".length());
        if (path.startsWith("/hbres/")) {
            path = path.substring("/hbres".length());
        }
        Route route = ROUTES.get(path);
        if (route == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        Map<String, String> params = new HashMap<>();
        addParams(params, exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            addParams(params, read(exchange.getRequestBody()));
        }
        JsonElement answer;
        try {
            answer = route.answer(params);
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            return;
        }
        boolean page = answer.isJsonPrimitive();
        byte[] body = (page ? answer.getAsString() : answer.toString()).getBytes("UTF-8");
        String contentType = page ? "text/html;charset=UTF-8" : "application/json;charset=UTF-8";
        if (answer.isJsonObject() && answer.getAsJsonObject().has("fileData")) {
            body = Base64.getDecoder().decode(answer.getAsJsonObject().get("fileData").getAsString());
            contentType = answer.getAsJsonObject().get("contentType").getAsString();
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static void addParams(Map<String, String> params, String encoded) throws IOException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            String[] keyValue = pair.split("=", 2);
            params.put(URLDecoder.decode(keyValue[0], "UTF-8"), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    /** A successful answer; the route adds its payload. */
    static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("resultId", 200);
        answer.addProperty("resultType", "交易成功");
        return answer;
    }

    /** A refused answer: resultId other than 200, the message in resultType. */
    static JsonObject fail(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("resultId", 300);
        answer.addProperty("resultType", message);
        return answer;
    }

    /** An answer that is a file (an uploaded image ...): sent as the bytes of base64, not as JSON. */
    static JsonObject file(String base64, String contentType) {
        JsonObject answer = new JsonObject();
        answer.addProperty("fileData", base64);
        answer.addProperty("contentType", contentType);
        return answer;
    }

    /**
     * Puts page pageIndex (1-based) of pageSize rows under key, and dataCount = all rows. Without
     * paging params the whole list is one page.
     */
    static JsonObject page(JsonObject answer, String key, List<JsonObject> rows, Map<String, String> params) {
        int index = params.containsKey("pageIndex") ? Integer.parseInt(params.get("pageIndex")) : 1;
        int size = params.containsKey("pageSize") ? Integer.parseInt(params.get("pageSize")) : rows.size();
        JsonArray list = new JsonArray();
        for (int i = (index - 1) * size; i < rows.size() && i < index * size; i++) {
            list.add(rows.get(i));
        }
        answer.addProperty("dataCount", rows.size());
        answer.add(key, list);
        return answer;
    }

    /**
     * The rows of a table whose fields equal the given key, value pairs, e.g.
     * rows("rotations", "doctorFlow", userFlow, "statusId", "Entering"). The rows are the data itself:
     * changing one changes the data (answer with deepCopy() where fields are added).
     */
    static List<JsonObject> rows(String table, String... keyValues) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray(table)) {
            JsonObject row = element.getAsJsonObject();
            boolean match = true;
            for (int i = 0; i < keyValues.length; i += 2) {
                JsonElement value = row.get(keyValues[i]);
                match &= value != null && value.isJsonPrimitive() && value.getAsString().equals(keyValues[i + 1]);
            }
            if (match) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The first row that rows(table, keyValues) finds, or null. */
    static JsonObject find(String table, String... keyValues) {
        List<JsonObject> rows = rows(table, keyValues);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Removes the first row that find(table, keyValues) finds; false when there is none. */
    static boolean delete(String table, String... keyValues) {
        return data.getAsJsonArray(table).remove(find(table, keyValues));
    }

    /** A field of a row as text, "" where the row has no such field. */
    static String text(JsonObject row, String key) {
        return row.has(key) ? row.get(key).getAsString() : "";
    }

    /** The name of the user, "" for no such user. */
    static String userName(String userFlow) {
        JsonObject user = find("users", "userFlow", userFlow);
        return user == null ? "" : text(user, "userName");
    }

    /** The name of the department. */
    static String deptName(String deptFlow) {
        return text(find("depts", "deptFlow", deptFlow), "deptName");
    }

    /** A rotation's statusId as the teacher's and student's lists show it. */
    static String statusDesc(JsonObject rotation) {
        String status = text(rotation, "statusId");
        return "Entering".equals(status) ? "轮转中" : "Exited".equals(status) ? "已出科" : "未入科";
    }
}
