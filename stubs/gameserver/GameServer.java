/*
 * Stand-in for the game's own servers (the PHP /qile/server/*.php and Python /service/* bases),
 * which can't be had here: one small JDK HTTP server on 127.0.0.1 whose answers are computed from
 * each request. Start it with `java stubs/gameserver/GameServer.java` (the port is the one that
 * src/main/assets/sdk.txt names); tests and the start example call start(port) themselves.
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GameServer {
    private static HttpServer server;
    private static final List<String> requests = new CopyOnWriteArrayList<>();
    /** channel_key + "/" + device id, for each device that userDev.php has seen */
    private static final Set<String> devices = ConcurrentHashMap.newKeySet();
    /** push message (title, content) per type_id */
    private static final Map<String, String[]> pushes = new ConcurrentHashMap<>();
    private static final AtomicInteger orders = new AtomicInteger();
    private static volatile int realNameSwitch = 1;

    static {
        pushes.put("1", new String[] {"开服活动", "新服今日开启，登录即可领取礼包"});
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : portFromSdkTxt(Paths.get("src/main/assets/sdk.txt"));
        if (!start(port)) {
            throw new BindException("port " + port + " is taken");
        }
        System.out.println("game server stand-in on http://127.0.0.1:" + port);
    }

    /** The port of the first 127.0.0.1 address in sdk.txt. */
    public static int portFromSdkTxt(Path sdkTxt) throws IOException {
        Matcher m = Pattern.compile("http://127\\.0\\.0\\.1:(\\d+)").matcher(Files.readString(sdkTxt));
        if (!m.find()) {
            throw new IOException("no 127.0.0.1 address in " + sdkTxt);
        }
        return Integer.parseInt(m.group(1));
    }

    /** Starts the server once in this JVM; false when another process holds the port already. */
    public static synchronized boolean start(int port) throws IOException {
        if (server != null) {
            return true;
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            return false;
        }
        server.createContext("/", GameServer::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return true;
    }

    /** Each request seen, as "METHOD path?query body". */
    public static List<String> requests() {
        return requests;
    }

    public static void putPush(String typeId, String title, String content) {
        pushes.put(typeId, new String[] {title, content});
    }

    public static void setRealNameSwitch(int value) {
        realNameSwitch = value;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = parse(query);
        if (!body.startsWith("{")) {
            params.putAll(parse(body));
        }
        String line = exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query) + (body.isEmpty() ? "" : " " + body);
        requests.add(line);
        System.out.println("[game server] " + line);
        String answer = answer(path, params, body, "http://" + exchange.getRequestHeaders().getFirst("Host"));
        byte[] bytes = (answer == null ? "not found" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    /**
     * All state lives in this process's memory, so a restart forgets the seen devices, pushes set
     * by tests and the real-name switch.
     */
    private static String answer(String path, Map<String, String> p, String body, String base) {
        switch (path) {
            case "/":
                return "ok";
            case "/qile/server/userDev.php":
                devices.add(p.get("channel_key") + "/" + p.get("devid"));
                return code(0, "ok");
            case "/qile/server/userDev2.php":
                return devices.contains(p.get("channel_key") + "/" + p.get("deviceid")) ? code(0, "old device") : code(1, "unknown device");
            case "/qile/server/userDeviced.php":
                return has(p, "pid", "server_id", "deviceid") ? code(0, "ok") : code(-1, "params error");
            case "/qile/server/downLog.php":
                return has(p, "bugInfo", "bugTime") ? code(0, "ok") : code(-1, "params error");
            case "/qile/server/getPushContent.php":
                String[] push = pushes.get(p.get("type_id"));
                return push == null ? "[]" : "[{\"title\":\"" + push[0] + "\",\"content\":\"" + push[1] + "\"}]";
            case "/qile/server/real_name_verify_switch.php":
                return "{\"realName\":" + (has(p, "channel_id") ? realNameSwitch : -1) + "}";
            case "/qile/server/namelogin.php":
                return has(p, "oid", "type", "di") ? code(0, "ok") : code(-1, "params error");
            case "/service/aligames_login":
                if (!has(p, "sid")) {
                    return "{\"state\":{\"code\":0,\"msg\":\"sid missing\"},\"data\":{}}";
                }
                // The sid is not checked with any sign-in service: any non-empty sid is accepted,
                // and the account id is the first 16 hex digits of its MD5, so the same sid always
                // maps to the same account.
                return "{\"state\":{\"code\":1,\"msg\":\"ok\"},\"data\":{\"accountId\":\"uc" + md5(p.get("sid")).substring(0, 16) + "\"}}";
            case "/service/pay/aligames":
                return order(jsonValue(body, "openid"), jsonValue(body, "money"), jsonValue(body, "serverid"), base);
            case "/service/userData":
                return has(p, "type_id", "channel_key") ? code(0, "ok") : code(-1, "params error");
            default:
                return null;
        }
    }

    private static String order(String openid, String money, String serverId, String base) {
        double amount;
        try {
            amount = Double.parseDouble(money);
        } catch (NumberFormatException | NullPointerException e) {
            amount = 0;
        }
        if (openid == null || openid.isEmpty() || amount <= 0) {
            return "{\"ret\":1,\"msg\":\"openid or money invalid\",\"cpOrderId\":\"\",\"callbackInfo\":\"\"}";
        }
        // No order is recorded and the money is not checked against any price: any positive amount
        // with an openid gets a new id (current milliseconds followed by a counter), and the sign
        // is the MD5 of that id, the money text and the openid.
        String cpOrderId = "cp" + System.currentTimeMillis() + orders.incrementAndGet();
        return "{\"ret\":0,\"cpOrderId\":\"" + cpOrderId + "\",\"callbackInfo\":\"" + serverId + "|" + openid
                + "\",\"notity\":\"" + base + "/service/pay/notify\",\"sign\":\"" + md5(cpOrderId + money + openid) + "\"}";
    }

    private static String code(int code, String msg) {
        return "{\"code\":" + code + ",\"msg\":\"" + msg + "\"}";
    }

    private static boolean has(Map<String, String> p, String... keys) {
        for (String key : keys) {
            String value = p.get(key);
            if (value == null || value.isEmpty() || "null".equals(value)) {
                return false;
            }
        }
        return true;
    }

    private static Map<String, String> parse(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    /** A string or number value of a flat JSON object. */
    private static String jsonValue(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*(\"([^\"]*)\"|[-0-9.]+)").matcher(json);
        if (!m.find()) {
            return null;
        }
        return m.group(2) != null ? m.group(2) : m.group(1);
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
