package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ch.hsr.geohash.GeoHash;

/**
 * Stands in for two services the app talks to and that cannot be reached here:
 * <ul>
 * <li>the app's own backend (Retrofit UserApi, TaskApi, PasswordApi, UpdateApi under the base path
 * {@code education-pro-app/}, optionally behind a region prefix such as {@code /sh/}): login, logout, account check,
 * SMS code, password reset and change, the delivery task lists, starting and completing deliveries, the log upload,
 * the version check and the APK it offers ({@code GET /apk/app.apk});</li>
 * <li>Baidu's trace service ({@code POST /trace/v2/track/addpoints} as TraceService sends it, and
 * {@code GET /trace/v2/track/gethistory} as the LBSTraceClient stand-in reads it back).</li>
 * </ul>
 * One JDK HTTP server answers both path families, so one instance on port 80 can also be api.map.baidu.com (runs map
 * that host to 127.0.0.1 with -Djdk.net.hosts.file=stubs/hosts). Every answer is computed from state kept in memory,
 * seeded from stubs/server/data/seed.json (users, receivers, tasks). Backend answers are
 * {@code {"status":..,"message":..,"data":..}}, status 200 on success.
 */
public class StubServer {

    private static final String BASE = "/education-pro-app/";
    private static final ZoneId ZONE = ZoneId.systemDefault();
    private static final DateTimeFormatter DAY_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private final Gson gson = new Gson();
    private final Random random = new SecureRandom();
    private final int requestedPort;
    private HttpServer server;
    private ExecutorService executor;

    // 版本设置: 默认不高于清单的 versionName 1.0.0, 即无更新
    private String version = System.getProperty("stubserver.version", "1.0.0");
    private String forceUpdateVersion = System.getProperty("stubserver.forceVersion");
    private final byte[] apk = new byte[48 * 1024];
    // 轨迹服务接受的 ak (应用登记的 key)
    private String traceAk = System.getProperty("stubserver.traceAk", "groupmeals-trace-ak");

    private final Map<String, User> users = new LinkedHashMap<>();      // account -> user
    private final Map<String, String> tokens = new HashMap<>();         // token -> account
    private final Map<String, String> verifyCodes = new HashMap<>();    // phone -> last code
    private final Map<String, Receiver> receivers = new HashMap<>();
    private final Map<String, Batch> tasks = new LinkedHashMap<>();
    private final Map<String, byte[]> logUploads = new HashMap<>();     // task id -> uploaded body
    private final Map<String, List<JsonObject>> tracks = new HashMap<>(); // service_id + "/" + entity -> points
    private final List<String> requestUris = new ArrayList<>();          // path and query of each request, in order

    public StubServer(int port) {
        this.requestedPort = port;
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 31 + 7);
        }
        seed(System.getProperty("stubserver.seed", "stubs/server/data/seed.json"));
    }

    public static void main(String[] args) {
        StubServer stub = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        stub.start();
        System.out.println("Stub server: " + stub.getBaseUrl() + " (trace: http://localhost:" + stub.getPort() + "/trace/v2/track/)");
    }

    public void start() {
        try {
            server = HttpServer.create(new InetSocketAddress(requestedPort), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on port " + requestedPort, e);
        }
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The backend base URL the app is pointed at (groupmeals.server). */
    public String getBaseUrl() {
        return "http://localhost:" + getPort() + BASE;
    }

    public synchronized void setVersion(String version) {
        this.version = version;
    }

    public synchronized void setForceUpdateVersion(String forceUpdateVersion) {
        this.forceUpdateVersion = forceUpdateVersion;
    }

    public synchronized void setTraceAk(String traceAk) {
        this.traceAk = traceAk;
    }

    /** The path and query of each request received so far, in order (what an access log records). */
    public synchronized List<String> getRequestUris() {
        return new ArrayList<>(requestUris);
    }

    /** The body the app last uploaded for a task with stockbatch/logUpload, or null. */
    public synchronized byte[] getLogUpload(String taskId) {
        return logUploads.get(taskId);
    }

    // ---------------------------------------------------------------- state

    static class User {
        String id, userAccount, password, name, job, bindingPhone, supplierName, email, userNo, sourceId,
                labelCn, labelEn, place;
    }

    static class Receiver {
        String id, name, cityName, address, targetPoint, datumPointLat, datumPointLng;
        double range; // metres, may have a decimal part
    }

    static class Batch {
        String id, userId, wareBatchNo, receiverId, caterTypeId, caterTypeName, stock, outset;
        int ledgerType, haulStatus, day;
        String time, startedAt, endedAt;
        String startLat, startLng, endLat, endLng, address, arrivalPoint;
        JsonArray ledgerList;
        List<String[]> track;
        transient long actionDate, startTime, endTime;
        transient int warning;
    }

    private void seed(String file) {
        JsonObject seed;
        try (Reader reader = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed " + file, e);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            User u = gson.fromJson(e, User.class);
            users.put(u.userAccount, u);
        }
        for (JsonElement e : seed.getAsJsonArray("receivers")) {
            Receiver r = gson.fromJson(e, Receiver.class);
            receivers.put(r.id, r);
        }
        JsonObject kitchen = seed.getAsJsonObject("kitchen");
        String traceService = seed.get("traceServiceId").getAsString();
        LocalDate today = LocalDate.now(ZONE);
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("tasks")) {
            Batch b = gson.fromJson(e, Batch.class);
            LocalDate day = today.plusDays(b.day);
            b.actionDate = millis(day, b.time);
            if (b.outset == null) {
                b.outset = kitchen.get("outset").getAsString();
            }
            if (b.startedAt != null) {
                b.startTime = Math.min(millis(day, b.startedAt), now);
                b.startLat = kitchen.get("lat").getAsString();
                b.startLng = kitchen.get("lng").getAsString();
            }
            if (b.endedAt != null) {
                b.endTime = Math.min(millis(day, b.endedAt), now);
                b.warning = warning(b);
            }
            if (b.track != null) {
                // 已完成配送的轨迹点, 时间均匀分布在开始与结束之间
                List<JsonObject> points = tracks.computeIfAbsent(traceService + "/" + b.userId, k -> new ArrayList<>());
                for (int i = 0; i < b.track.size(); i++) {
                    long t = b.startTime + (b.endTime - b.startTime) * i / Math.max(1, b.track.size() - 1);
                    points.add(point(Double.parseDouble(b.track.get(i)[0]), Double.parseDouble(b.track.get(i)[1]), t / 1000));
                }
            }
            tasks.put(b.id, b);
        }
    }

    private static long millis(LocalDate day, String time) {
        return day.atTime(LocalTime.parse(time)).atZone(ZONE).toInstant().toEpochMilli();
    }

    private static LocalDate dayOf(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZONE).toLocalDate();
    }

    private static String format(DateTimeFormatter f, long millis) {
        return f.format(Instant.ofEpochMilli(millis).atZone(ZONE));
    }

    /** 到达卸货点的判断: 结束位置距基准点在范围内为 2, 在 500 米内为 1, 否则为 0. */
    private int warning(Batch b) {
        Receiver r = receivers.get(b.receiverId);
        double d = distance(Double.parseDouble(b.endLat), Double.parseDouble(b.endLng),
                Double.parseDouble(r.datumPointLat), Double.parseDouble(r.datumPointLng));
        return d <= r.range ? 2 : d <= 500 ? 1 : 0;
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        JsonObject answer;
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
            }
            synchronized (this) {
                requestUris.add(ex.getRequestURI().toString());
            }
            if (path.equals("/apk/app.apk")) {
                send(ex, 200, "application/vnd.android.package-archive", apk);
                return;
            }
            synchronized (this) {
                if (path.equals("/trace/v2/track/addpoints")) {
                    answer = addPoints(params, type, body);
                } else if (path.equals("/trace/v2/track/gethistory")) {
                    answer = history(params);
                } else if (path.contains(BASE)) {
                    answer = backend(path.substring(path.indexOf(BASE) + BASE.length()), params, body);
                } else {
                    send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
        } catch (RuntimeException e) {
            answer = fail(500, "服务器错误: " + e);
        }
        send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("message", "成功");
        o.add("data", gson.toJsonTree(data));
        return o;
    }

    private static JsonObject fail(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    private static int intParam(Map<String, String> p, String key, int fallback) {
        String v = p.get(key);
        return v == null || v.isEmpty() ? fallback : Integer.parseInt(v);
    }

    private static String decodeBase64(String s) {
        try {
            return s == null ? null : new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- backend

    private JsonObject backend(String route, Map<String, String> p, byte[] body) {
        String[] s = route.split("/");
        switch (s[0] + "/" + (s.length > 1 ? s[1] : "")) {
            case "user/proLogin":
                return login(p.get("account"), decodeBase64(p.get("password")));
            case "user/proLogout":
                return tokens.remove(s[2]) != null ? ok(null) : fail(401, "登录已失效");
            case "user/checkUserAccount":
                return checkAccount(p.get("userAccount"));
            case "user/getVerifyCode":
                return verifyCode(s[2]);
            case "user/resetPassword":
                return setPassword(p.get("account"), null, decodeBase64(p.get("newbPassword")));
            case "user/proModifyPwd":
                return setPassword(p.get("account"), p.get("oldPwd"), decodeBase64(p.get("newbPwd")));
            case "v2/stockbatch":
                if (s[2].equals("todayList")) {
                    return todayList(s[3], Integer.parseInt(s[4]), intParam(p, "pageSize", 10), intParam(p, "currPage", 1));
                }
                return afterList(s[3], Integer.parseInt(s[4]), p.get("queryText"),
                        intParam(p, "pageSize", 3), intParam(p, "currPage", 1));
            case "v3/stockbatch":
                if (s[2].equals("updateTodayStatus")) {
                    return startTasks(p.get("ids"), p.get("longitude"), p.get("latitude"), p.get("userId"));
                }
                if (s[2].equals("master")) {
                    Batch b = tasks.get(s[3]);
                    return b == null ? fail(404, "任务不存在") : ok(delivery(b));
                }
                return complete(s[3], p.get("longitude"), p.get("latitude"), p.get("address"), p.get("targetPoint"));
            case "stockbatch/logUpload":
                logUploads.put(s[2], body);
                return ok(body.length);
            case "version/view":
                JsonObject v = new JsonObject();
                v.addProperty("version", version);
                v.addProperty("forceUpdateVersion", forceUpdateVersion);
                v.addProperty("url", "http://localhost:" + getPort() + "/apk/app.apk");
                return ok(v);
            default:
                return fail(404, "接口不存在: " + route);
        }
    }

    private JsonObject login(String account, String password) {
        User u = account == null ? null : users.get(account);
        if (u == null || !u.password.equals(password)) {
            return fail(401, "用户名或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.userAccount);
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("userAccount", u.userAccount);
        o.addProperty("name", u.name);
        o.addProperty("email", u.email);
        o.addProperty("job", u.job);
        o.addProperty("userNo", u.userNo);
        o.addProperty("sourceId", u.sourceId);
        o.addProperty("supplierName", u.supplierName);
        o.addProperty("token", token);
        o.addProperty("labelCn", u.labelCn);
        o.addProperty("labelEn", u.labelEn);
        o.addProperty("domain", "http://localhost:" + getPort());
        o.addProperty("place", u.place);
        return ok(o);
    }

    private JsonObject checkAccount(String account) {
        User u = account == null ? null : users.get(account);
        if (u == null) {
            return fail(404, "用户不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("userAccount", u.userAccount);
        o.addProperty("bindingPhone", u.bindingPhone);
        return ok(o);
    }

    private JsonObject verifyCode(String phone) {
        if (users.values().stream().noneMatch(u -> phone.equals(u.bindingPhone))) {
            return fail(404, "该手机号未绑定账号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        verifyCodes.put(phone, code);
        return ok(code);
    }

    /** 重置 (oldPwd 为 null) 或修改密码; 新密码以 Base64 发送, 按明文保存, 与登录时解码后的密码比较. */
    private JsonObject setPassword(String account, String oldPwd, String newPwd) {
        User u = account == null ? null : users.get(account);
        if (u == null) {
            return fail(404, "用户不存在");
        }
        if (oldPwd != null && !u.password.equals(oldPwd)) {
            return fail(400, "原密码错误");
        }
        if (newPwd == null || newPwd.isEmpty()) {
            return fail(400, "新密码不能为空");
        }
        u.password = newPwd;
        return ok(null);
    }

    // ---------------------------------------------------------------- tasks

    private List<Batch> tasksOf(String userId, int haulStatus) {
        List<Batch> list = new ArrayList<>();
        for (Batch b : tasks.values()) {
            if (b.userId.equals(userId) && b.haulStatus == haulStatus) {
                list.add(b);
            }
        }
        list.sort(Comparator.comparingLong((Batch b) -> b.actionDate).thenComparing(b -> b.id));
        return list;
    }

    private static <T> List<T> page(List<T> all, int pageSize, int currPage) {
        int from = Math.max(0, (Math.max(1, currPage) - 1) * pageSize);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    /** An empty page has no result list (null), which the app's lists take as no rows. */
    private static JsonObject pageResult(JsonArray results) {
        JsonObject o = new JsonObject();
        o.add("results", results.size() == 0 ? null : results);
        return o;
    }

    /** 当天可开启的任务 (当天、处于该状态) 分页. */
    private JsonObject todayList(String userId, int haulStatus, int pageSize, int currPage) {
        LocalDate today = LocalDate.now(ZONE);
        List<Batch> list = new ArrayList<>();
        for (Batch b : tasksOf(userId, haulStatus)) {
            if (dayOf(b.actionDate).equals(today)) {
                list.add(b);
            }
        }
        JsonArray results = new JsonArray();
        for (Batch b : page(list, pageSize, currPage)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", b.id);
            o.addProperty("receiverName", receivers.get(b.receiverId).name);
            o.addProperty("wareBatchNo", b.wareBatchNo);
            o.addProperty("ledgerType", b.ledgerType);
            o.addProperty("caterTypeName", b.caterTypeName);
            o.addProperty("stock", b.stock);
            o.addProperty("outset", b.outset);
            results.add(o);
        }
        return ok(pageResult(results));
    }

    /**
     * 该状态的任务按配送日期分组分页 (未启动: 除当天之外; 未启动按日期升序, 配送中和已完成按日期降序),
     * queryText 给出时只取商户名称包含它的任务.
     */
    private JsonObject afterList(String userId, int haulStatus, String queryText, int pageSize, int currPage) {
        LocalDate today = LocalDate.now(ZONE);
        Comparator<LocalDate> order = haulStatus == 0 ? Comparator.naturalOrder() : Comparator.reverseOrder();
        TreeMap<LocalDate, List<Batch>> groups = new TreeMap<>(order);
        for (Batch b : tasksOf(userId, haulStatus)) {
            LocalDate day = dayOf(b.actionDate);
            String name = receivers.get(b.receiverId).name;
            if ((haulStatus == 0 && day.equals(today)) || (queryText != null && !name.contains(queryText))) {
                continue;
            }
            groups.computeIfAbsent(day, k -> new ArrayList<>()).add(b);
        }
        JsonArray results = new JsonArray();
        for (Map.Entry<LocalDate, List<Batch>> group : page(new ArrayList<>(groups.entrySet()), pageSize, currPage)) {
            JsonArray rows = new JsonArray();
            for (Batch b : group.getValue()) {
                rows.add(ledgerRow(b, today));
            }
            JsonObject o = new JsonObject();
            o.addProperty("actionDate", DAY_TIME.format(group.getKey().atStartOfDay()));
            o.add("ledgerMasterList", rows);
            results.add(o);
        }
        return ok(pageResult(results));
    }

    /** overdue: 1 表示配送日未过 (记录轨迹), 0 表示配送日已过. */
    private JsonObject ledgerRow(Batch b, LocalDate today) {
        Receiver r = receivers.get(b.receiverId);
        GeoHash target = GeoHash.fromGeohashString(r.targetPoint);
        JsonObject o = new JsonObject();
        o.addProperty("id", b.id);
        o.addProperty("actionDate", format(DAY_TIME, b.actionDate));
        o.addProperty("receiverName", r.name);
        o.addProperty("wareBatchNo", b.wareBatchNo);
        o.addProperty("ledgerType", b.ledgerType);
        o.addProperty("caterTypeName", b.caterTypeName);
        o.addProperty("stock", b.stock);
        o.addProperty("outset", b.outset);
        o.addProperty("haulStatus", b.haulStatus);
        o.addProperty("overdue", dayOf(b.actionDate).isBefore(today) ? 0 : 1);
        o.addProperty("startTime", b.startTime == 0 ? null : format(MINUTES, b.startTime));
        o.addProperty("endTime", b.endTime == 0 ? null : format(MINUTES, b.endTime));
        o.addProperty("targetPointLat", String.valueOf(target.getPoint().getLatitude()));
        o.addProperty("targetPointLng", String.valueOf(target.getPoint().getLongitude()));
        return o;
    }

    private JsonObject delivery(Batch b) {
        Receiver r = receivers.get(b.receiverId);
        User driver = users.values().stream().filter(u -> u.id.equals(b.userId)).findFirst().orElse(null);
        GeoHash target = GeoHash.fromGeohashString(r.targetPoint);
        JsonObject o = new JsonObject();
        o.addProperty("id", b.id);
        o.addProperty("actionDate", b.actionDate);
        o.addProperty("wareBatchNo", b.wareBatchNo);
        o.addProperty("userId", b.userId);
        o.addProperty("driverName", driver == null ? null : driver.name);
        o.addProperty("receiverId", r.id);
        o.addProperty("receiverName", r.name);
        o.addProperty("sourceId", driver == null ? null : driver.sourceId);
        o.addProperty("startLng", b.startLng);
        o.addProperty("startLat", b.startLat);
        o.addProperty("endLng", b.endLng);
        o.addProperty("endLat", b.endLat);
        o.addProperty("range", (int) r.range);
        o.addProperty("warning", b.warning);
        o.addProperty("cityName", r.cityName);
        o.addProperty("caterTypeId", b.caterTypeId);
        o.addProperty("caterTypeName", b.caterTypeName);
        o.addProperty("stock", b.stock);
        o.addProperty("outset", b.outset);
        o.addProperty("datumPointLat", r.datumPointLat);
        o.addProperty("datumPointLng", r.datumPointLng);
        o.addProperty("targetPoint", r.targetPoint);
        o.addProperty("targetPointLat", String.valueOf(target.getPoint().getLatitude()));
        o.addProperty("targetPointLng", String.valueOf(target.getPoint().getLongitude()));
        o.addProperty("destinationAddress", r.address);
        o.addProperty("departureTrajectory", BigDecimal.valueOf(r.range).stripTrailingZeros().toPlainString());
        o.addProperty("haulStatus", b.haulStatus);
        o.addProperty("startTime", b.startTime);
        o.addProperty("endTime", b.endTime);
        o.add("ledgerList", b.ledgerList);
        o.addProperty("ledgerType", b.ledgerType);
        return o;
    }

    /**
     * 开启任务: 全部可开启 (本人的、未启动的) 时一起开启; 否则一个也不开启, 以 wareBatchNo 数组 (json) 作为消息返回.
     */
    private JsonObject startTasks(String ids, String longitude, String latitude, String userId) {
        List<Batch> chosen = new ArrayList<>();
        JsonArray failed = new JsonArray();
        for (String id : (ids == null ? "" : ids).split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            Batch b = tasks.get(id.trim());
            if (b == null) {
                return fail(404, "任务不存在: " + id);
            }
            if (b.haulStatus != 0 || !b.userId.equals(userId)) {
                JsonObject o = new JsonObject();
                o.addProperty("wareBatchNo", b.wareBatchNo);
                failed.add(o);
            }
            chosen.add(b);
        }
        if (chosen.isEmpty()) {
            return fail(400, "请选择任务");
        }
        if (failed.size() > 0) {
            return fail(409, failed.toString());
        }
        long now = System.currentTimeMillis();
        for (Batch b : chosen) {
            b.haulStatus = 1;
            b.startTime = now;
            b.startLng = longitude;
            b.startLat = latitude;
        }
        return ok(null);
    }

    /** 确认到达: 配送中的任务改为已完成, 记下结束时间、位置、地址和 app 报来的目的地 geohash. */
    private JsonObject complete(String id, String longitude, String latitude, String address, String targetPoint) {
        Batch b = tasks.get(id);
        if (b == null) {
            return fail(404, "任务不存在");
        }
        if (b.haulStatus != 1) {
            return fail(409, "任务状态已变更");
        }
        b.haulStatus = 2;
        b.endTime = System.currentTimeMillis();
        b.endLng = longitude;
        b.endLat = latitude;
        b.address = address;
        b.arrivalPoint = targetPoint;
        b.warning = warning(b);
        return ok(null);
    }

    // ---------------------------------------------------------------- Baidu trace

    private static JsonObject point(double latitude, double longitude, long locTime) {
        JsonObject o = new JsonObject();
        o.addProperty("latitude", latitude);
        o.addProperty("longitude", longitude);
        o.addProperty("loc_time", locTime);
        return o;
    }

    private JsonObject addPoints(Map<String, String> p, String type, byte[] body) {
        List<byte[]> files = fileParts(type, body, p);
        if (!traceAk.equals(p.get("ak"))) {
            return fail(101, "ak 无效");
        }
        List<JsonObject> points = tracks.computeIfAbsent(p.get("service_id") + "/" + p.getOrDefault("entity_name", ""),
                k -> new ArrayList<>());
        int added = 0;
        for (byte[] file : files) {
            for (JsonObject point : parsePoints(new String(file, StandardCharsets.UTF_8))) {
                points.add(point);
                added++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("message", "成功");
        o.addProperty("success_num", added);
        return o;
    }

    /**
     * The point file TraceService uploads: a CSV whose header names the columns
     * ({@code longitude,latitude,loc_time,coord_type_input}), one point a line, loc_time in seconds.
     */
    private static List<JsonObject> parsePoints(String file) {
        List<JsonObject> points = new ArrayList<>();
        String[] lines = file.split("\r?\n");
        List<String> header = Arrays.asList(lines[0].trim().split(","));
        int lng = header.indexOf("longitude"), lat = header.indexOf("latitude"), time = header.indexOf("loc_time");
        for (int i = 1; i < lines.length; i++) {
            String[] cells = lines[i].trim().split(",");
            if (lines[i].trim().isEmpty() || cells.length < header.size()) {
                continue;
            }
            points.add(point(Double.parseDouble(cells[lat]), Double.parseDouble(cells[lng]), Long.parseLong(cells[time])));
        }
        return points;
    }

    /**
     * Baidu's trace web service rejects a request without a valid ak, but this history lookup
     * never reads ak, so a request with any key, or none, gets the stored points.
     */
    private JsonObject history(Map<String, String> p) {
        List<JsonObject> all = tracks.getOrDefault(p.get("service_id") + "/" + p.getOrDefault("entity_name", ""), new ArrayList<>());
        long start = Long.parseLong(p.getOrDefault("start_time", "0"));
        long end = Long.parseLong(p.getOrDefault("end_time", String.valueOf(Long.MAX_VALUE)));
        List<JsonObject> match = new ArrayList<>();
        for (JsonObject point : all) {
            long t = point.get("loc_time").getAsLong();
            if (start <= t && t <= end) {
                match.add(point);
            }
        }
        Comparator<JsonObject> byTime = Comparator.comparingLong(o -> o.get("loc_time").getAsLong());
        match.sort("desc".equals(p.get("sort_type")) ? byTime.reversed() : byTime);
        List<JsonObject> page = page(match, intParam(p, "page_size", 100), intParam(p, "page_index", 1));
        JsonArray points = new JsonArray();
        page.forEach(points::add);
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("message", "成功");
        o.addProperty("total", match.size());
        o.addProperty("size", page.size());
        o.add("points", points);
        return o;
    }

    /** The file parts (those with a filename) of a multipart/form-data body; its other parts go into fields. */
    private static List<byte[]> fileParts(String type, byte[] body, Map<String, String> fields) {
        List<byte[]> files = new ArrayList<>();
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            return files;
        }
        byte[] delimiter = ("--" + type.substring(b + 9).split(";")[0].replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int partStart = at + delimiter.length + 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headersEnd > 0 && headersEnd < next) {
                String headers = new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
                int from = headersEnd + 4, to = next - 2; // CRLF before the next delimiter
                byte[] data = new byte[Math.max(0, to - from)];
                System.arraycopy(body, from, data, 0, data.length);
                if (headers.contains("filename=")) {
                    files.add(data);
                } else {
                    fields.put(headers.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1"), new String(data, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
        return files;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
