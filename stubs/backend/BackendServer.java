// Stands in for the app's backend (the yyq-server and /wqyd addresses of ApiUrls): state in memory, loaded from seed.json.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {
    private static final String PATCH_PATH = "/wqyd/appVersion/patch";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Map<String, String> STATUS_NAMES = Map.of("A01", "待授权", "A02", "已取消", "A99", "已撤回",
            "B01", "已拒绝", "B02", "已授权", "B03", "已撤销", "B99", "已失效");
    private static final Set<String> NEEDS_LOGIN = Set.of("signImage", "setSignImage", "signLog", "applyList",
            "authList", "cancelApply", "repealApply", "repealAuth", "applyAuthSetResultPin", "loginQrCodeSetResultPin",
            "queryLoginQrCodeTokenTimeInfo", "setLoginQrCodeTokenTimePin", "certInfo", "updatePin", "faceSearch", "info");
    /** The ids each of these receives, which must be the logged-in user's (updatePin is sent no projectId). */
    private static final Map<String, List<String>> IDS = Map.of("signImage", List.of("projectId", "userId"),
            "setSignImage", List.of("projectId", "userId"), "queryLoginQrCodeTokenTimeInfo", List.of("projectId", "userId"),
            "setLoginQrCodeTokenTimePin", List.of("projectId", "userId"), "updatePin", List.of("userId"),
            "certInfo", List.of("projectId", "userUniqueId"), "signLog", List.of("projectId", "userUniqueId"),
            "loginQrCodeSetResultPin", List.of("projectId", "userUniqueId"),
            "applyAuthSetResultPin", List.of("projectId", "userUniqueId"));

    private final HttpServer server;
    private final JSONObject seed;
    private final JSONArray projects, users, records, signLogs;
    private final Map<String, JSONObject> sessions = new HashMap<>();
    /** SMS key -> {phone, code, expiry in ms}. */
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final Set<String> signedTransactions = new HashSet<>();
    private final SecureRandom random = new SecureRandom();

    private BackendServer(int port) throws Exception {
        seed = new JSONObject(Files.readString(Path.of(System.getProperty("backend.seed", "stubs/backend/seed.json"))));
        projects = seed.getJSONArray("projects");
        users = seed.getJSONArray("users");
        records = seed.getJSONArray("records");
        signLogs = seed.getJSONArray("signLogs");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in failed to start", e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + backend.port());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), name = path.substring(path.lastIndexOf('/') + 1);
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            synchronized (this) {
                if (path.equals(PATCH_PATH)) {
                    type = "application/octet-stream";
                    body = patchBytes();
                } else {
                    JSONObject r = reply(path, name, params(ex), ex);
                    System.out.println("[backend] " + path + " -> " + r.getInt("code") + " " + r.getString("msg"));
                    body = r.toString().getBytes(UTF_8);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            body = "{\"code\":500,\"msg\":\"服务异常\"}".getBytes(UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private JSONObject reply(String path, String name, Map<String, String> p, HttpExchange ex) throws Exception {
        JSONObject me = sessions.get(ex.getRequestHeaders().getFirst("YyqAuthorization"));
        JSONObject r;
        if (!path.startsWith("/yyq-server/v1/api/") && !path.startsWith("/wqyd/")) {
            r = res(404, "接口不存在");
        } else if (NEEDS_LOGIN.contains(name) && me == null) {
            r = res(403, "登录已失效，请重新登录");
        } else if (IDS.getOrDefault(name, List.of()).stream().anyMatch(k -> !me.optString(k).equals(p.get(k)))) {
            r = res(400, "用户信息不一致");
        } else {
            r = route(name, p, me, ex);
        }
        if (path.startsWith("/wqyd/") || name.equals("faceComparison")) {
            r.put("rtnCode", r.getInt("code")).put("rtnMsg", r.getString("msg"));
        }
        return r;
    }

    private JSONObject route(String name, Map<String, String> p, JSONObject me, HttpExchange ex) throws Exception {
        switch (name) {
            case "projectList" -> {
                JSONArray list = new JSONArray();
                for (JSONObject pr : each(projects)) {
                    if (pr.getString("projectName").contains(p.getOrDefault("projectName", "").trim())) {
                        list.put(new JSONObject().put("projectId", pr.getString("projectId"))
                                .put("projectName", pr.getString("projectName")));
                    }
                }
                return ok(list);
            }
            case "projectConfig" -> {
                JSONObject pr = find(projects, "projectId", p.get("projectId"));
                if (pr == null) return res(404, "项目不存在");
                return ok(new JSONObject().put("checkPinWhenQrCode", pr.getString("checkPinWhenQrCode"))
                        .put("checkPinWhenLogin", pr.getString("checkPinWhenLogin")));
            }
            case "employeeInfo" -> {
                JSONObject u = account(p.get("projectId"), p.get("queryMethod"), p.get("queryValue"));
                if (u == null) return res(404, "未查到用户信息");
                JSONObject d = new JSONObject()
                        .put("projectName", find(projects, "projectId", u.getString("projectId")).getString("projectName"));
                for (String k : new String[]{"userName", "userUniqueId", "userId", "phone", "userCode", "realAuth"}) {
                    d.put(k, u.get(k));
                }
                return ok(d);
            }
            case "login" -> {
                JSONObject u = account(p.get("projectId"), p.get("loginType"), p.get("account"));
                if (u == null) return res(404, "未查到用户信息");
                if (!"1".equals(u.getString("realAuth"))) return res(401, "用户未实名认证");
                if (!pinOk(u, p.get("pin"))) return res(401, "PIN码错误");
                return u.getBoolean("faceCheck") ? faceCheckNeeded(u) : loggedIn(u);
            }
            case "register" -> {
                if (p.containsKey("account")) {
                    // Device login, allowed once after this user's ID verification has passed.
                    JSONObject u = account(p.get("projectId"), p.get("loginType"), p.get("account"));
                    if (u == null) return res(404, "未查到用户信息");
                    if (u.optBoolean("verified")) {
                        u.remove("verified");
                        return loggedIn(u);
                    }
                    return u.getBoolean("faceCheck") ? faceCheckNeeded(u) : res(401, "请先完成人脸核验");
                }
                String err = checkSms("wqyd:" + p.get("phone"), p.get("phone"), p.get("verifyCode"));
                if (err != null) return res(400, err);
                return res(200, "验证成功");
            }
            case "smsSend" -> {
                issueSms("wqyd:" + p.get("phone"), p.get("phone"));
                return res(200, "验证码已发送");
            }
            case "sendSmsCode" -> {
                if (find(users, "phone", p.get("phone")) == null) return res(404, "手机号未登记");
                String key = UUID.randomUUID().toString().replace("-", "");
                issueSms(key, p.get("phone"));
                return ok(key);
            }
            case "checkSmsCode" -> {
                String err = checkSms(p.get("smsCodeKey"), p.get("phone"), p.get("smsCode"));
                if (err != null) return res(400, err);
                for (JSONObject u : each(users)) {
                    if (u.getString("phone").equals(p.get("phone"))) u.put("smsOk", true);
                }
                return res(200, "验证成功");
            }
            case "forgetPin" -> {
                String err = checkSms(p.get("smsCodeKey"), p.get("phone"), p.get("smsCode"));
                if (err != null) return res(400, err);
                for (JSONObject u : each(users)) {
                    if (u.getString("phone").equals(p.get("phone"))) u.put("pin", p.get("pin"));
                }
                return res(200, "PIN码已重置");
            }
            case "setPin" -> {
                JSONObject u = find(users, "userId", p.get("userId"));
                if (u == null) return res(404, "未查到用户信息");
                if (!u.optBoolean("verified") || !u.optBoolean("smsOk")) return res(400, "请先完成人脸核验和短信验证");
                if (blank(p.get("pin"))) return res(400, "PIN码不能为空");
                u.put("pin", p.get("pin")).put("realAuth", "1");
                u.remove("verified");
                u.remove("smsOk");
                return loggedIn(u);
            }
            case "updatePin" -> {
                if (!pinOk(me, p.get("oldPin"))) return res(401, "原PIN码错误");
                if (blank(p.get("newPin"))) return res(400, "PIN码不能为空");
                me.put("pin", p.get("newPin"));
                return res(200, "PIN码修改成功");
            }
            case "ocrNew" -> {
                JSONObject u = find(users, "userId", p.get("userId"));
                if (u == null) return res(404, "未查到用户信息");
                if (blank(p.get("facePhoto")) || blank(p.get("backPhoto"))) return res(400, "请上传身份证正反面照片");
                return ok(new JSONObject().put("userName", u.getString("userName")).put("idCardNo", u.getString("idCard")));
            }
            case "faceComparison" -> {
                // No face engine here: the check passes when the name and ID number match a registered user.
                String nm = p.containsKey("idCardName") ? p.get("idCardName") : p.get("userName");
                String id = p.containsKey("idCardNum") ? p.get("idCardNum") : p.get("idCard");
                boolean passed = false;
                for (JSONObject u : each(users)) {
                    if (!blank(p.get("bestImage")) && u.getString("userName").equals(nm)
                            && u.getString("idCard").equalsIgnoreCase(String.valueOf(id).trim())) {
                        u.put("faceCheck", false).put("faceAuth", "1").put("verified", true);
                        passed = true;
                    }
                }
                return passed ? res(200, "人脸核验通过") : res(400, "人脸核验未通过，身份信息不一致");
            }
            case "faceSearch" -> {
                if (blank(p.get("bestImage"))) return res(400, "未获取到人脸图像");
                boolean known = "1".equals(me.getString("faceAuth"));
                JSONObject r = res(200, known ? "已完成实名核验" : "未完成实名核验").put("status", known ? 1 : 0);
                return known ? r.put("userName", me.getString("userName")).put("idCard", me.getString("idCard")) : r;
            }
            case "info" -> {
                JSONObject u = find(users, "phone", p.get("phone"));
                if (u == null) return res(404, "未查到用户信息");
                return res(200, "成功").put("userInfo", new JSONObject().put("idCard", u.getString("idCard"))
                        .put("userName", u.getString("userName")).put("grade", u.getInt("grade")));
            }
            case "certInfo" -> {
                JSONObject c = me.optJSONObject("cert");
                if (c == null) return res(404, "尚未签发证书");
                return ok(new JSONObject(c.toString()).put("userUniqueId", me.getString("userUniqueId")));
            }
            case "signImage" -> {
                return ok(new JSONObject().put("imageData", me.getString("signImage")));
            }
            case "setSignImage" -> {
                if (blank(p.get("imageData"))) return res(400, "签名图片为空");
                me.put("signImage", p.get("imageData"));
                return res(200, "签名已保存");
            }
            case "queryLoginQrCodeTokenTimeInfo" -> {
                return ok(new JSONObject().put("currentTokenTime", me.getString("tokenTime"))
                        .put("timeList", seed.getJSONArray("tokenTimes")));
            }
            case "setLoginQrCodeTokenTimePin" -> {
                if (!pinOk(me, p.get("pin"))) return res(401, "PIN码错误");
                if (find(seed.getJSONArray("tokenTimes"), "dictValue", p.get("tokenTime")) == null) {
                    return res(400, "时长无效");
                }
                me.put("tokenTime", p.get("tokenTime"));
                return res(200, "设置成功");
            }
            case "loginQrCodeSetResultPin" -> {
                String tid = p.get("transactionId");
                if (blank(tid)) return res(400, "二维码无效");
                if (signedTransactions.contains(tid)) return res(400, "二维码已使用");
                JSONObject pr = find(projects, "projectId", me.getString("projectId"));
                boolean pinPassed = "0".equals(pr.getString("checkPinWhenQrCode")) || pinOk(me, p.get("pin"));
                boolean agree = "1".equals(p.get("authResult"));
                String result = !pinPassed ? "PIN码错误" : agree ? "扫码签署成功" : "已拒绝签署";
                signLogs.put(new JSONObject().put("userId", me.getString("userId")).put("transactionId", tid)
                        .put("operateTime", now()).put("result", result).put("resultFlag", pinPassed && agree ? "1" : "0"));
                if (!pinPassed) return res(401, result);
                signedTransactions.add(tid);
                return res(200, result);
            }
            case "signLog" -> {
                String flag = p.getOrDefault("resultFlag", "");
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject l : each(signLogs)) {
                    if (l.getString("userId").equals(me.getString("userId"))
                            && (flag.isEmpty() || flag.equals(l.getString("resultFlag")))
                            && within(l.getString("operateTime"), p.get("startTime"), p.get("endTime"))) {
                        rows.add(new JSONObject().put("operateTime", l.getString("operateTime")).put("result", l.getString("result")));
                    }
                }
                rows.sort(Comparator.comparing((JSONObject l) -> l.optString("operateTime")).reversed());
                return ok(new JSONObject().put("recordCount", String.valueOf(rows.size())).put("recordList", page(rows, p)));
            }
            case "applyList" -> {
                return records(p, me, true);
            }
            case "authList" -> {
                return records(p, me, false);
            }
            case "cancelApply" -> {
                return change(p.get("recordId"), me, "applyUserId", "A01", "A02");
            }
            case "repealApply" -> {
                return change(p.get("recordId"), me, "applyUserId", "B02", "A99");
            }
            case "repealAuth" -> {
                return change(p.get("recordId"), me, "authUserId", "B02", "B03");
            }
            case "applyAuthSetResultPin" -> {
                JSONObject pr = find(projects, "projectId", me.getString("projectId"));
                if (!"0".equals(pr.getString("checkPinWhenLogin")) && !pinOk(me, p.get("pin"))) return res(401, "PIN码错误");
                boolean agree = "1".equals(p.get("authResult"));
                int minutes = num(p.get("totalTime"), 0);
                if (agree && minutes <= 0) return res(400, "授权时长无效");
                List<JSONObject> targets = new ArrayList<>();
                for (String tid : p.getOrDefault("transactionId", "").split(",")) {
                    JSONObject r = find(records, "transactionId", tid.trim());
                    if (r == null || !r.getString("authUserId").equals(me.getString("userId"))
                            || !"A01".equals(r.getString("status"))) {
                        return res(400, "申请" + tid + "不是待授权状态");
                    }
                    targets.add(r);
                }
                String now = now();
                for (JSONObject r : targets) {
                    r.put("status", agree ? "B02" : "B01").put("authTime", now).put("authRemark", p.getOrDefault("authRemark", ""));
                    if (agree) r.put("startTime", now).put("endTime", LocalDateTime.now().plusMinutes(minutes).format(TIME));
                }
                return res(200, agree ? "授权成功" : "已拒绝");
            }
            case "getApgjgfwoashipVersion" -> {
                JSONObject v = seed.getJSONObject("version"), patch = v.getJSONObject("patch");
                int current = num(p.get("version"), 0);
                if (current >= v.getInt("versionCode")) return res(201, "已是最新版本");
                JSONObject r = res(v.getBoolean("forceUpdate") ? 365 : 200, "发现新版本").put("updateType", 1);
                for (String k : new String[]{"versionName", "time", "fileSize", "md5Hash", "content"}) r.put(k, v.get(k));
                if (patch.getInt("fromVersion") == current) {
                    byte[] b = patchBytes();
                    r.put("updateType", 2).put("patchInfo", new JSONObject().put("version", current)
                            .put("fileSize", patch.getLong("fileSize")).put("md5Hash", patch.getString("md5Hash"))
                            .put("patchURL", "http://" + ex.getRequestHeaders().getFirst("Host") + PATCH_PATH)
                            .put("hash", HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(b)))
                            .put("size", b.length));
                }
                return r;
            }
            default -> {
                return res(404, "接口不存在");
            }
        }
    }

    /** The apply list (as applicant) or the auth list (as authoriser), filtered and paged. */
    private JSONObject records(Map<String, String> p, JSONObject me, boolean applicant) throws Exception {
        String mine = applicant ? "applyUserId" : "authUserId", other = applicant ? "authUserId" : "applyUserId";
        String timeKey = applicant ? "applyTime" : "authTime";
        List<String> statuses = blank(p.get("statuses")) ? List.of() : Arrays.asList(p.get("statuses").split(","));
        String keyword = p.getOrDefault("keyword", "").trim();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject r : each(records)) {
            expire(r);
            JSONObject o = find(users, "userId", r.getString(other));
            if (r.getString(mine).equals(me.getString("userId"))
                    && (statuses.isEmpty() || statuses.contains(r.getString("status")))
                    && (o.getString("userName").contains(keyword) || o.getString("userCode").contains(keyword))
                    && within(r.optString(timeKey, r.getString("applyTime")), p.get(timeKey + "Start"), p.get(timeKey + "End"))) {
                rows.add(row(r));
            }
        }
        rows.sort(Comparator.comparing((JSONObject r) -> r.optString("applyTime")).reversed());
        return ok(new JSONObject().put("total", String.valueOf(rows.size())).put("rows", page(rows, p)));
    }

    private JSONObject row(JSONObject r) throws Exception {
        JSONObject a = find(users, "userId", r.getString("applyUserId")), b = find(users, "userId", r.getString("authUserId"));
        JSONObject o = new JSONObject().put("id", r.getInt("id")).put("transactionId", r.getString("transactionId"))
                .put("status", r.getString("status")).put("statusName", STATUS_NAMES.get(r.getString("status")))
                .put("applyUserName", a.getString("userName")).put("applyUserCode", a.getString("userCode"))
                .put("authUserName", b.getString("userName")).put("authUserCode", b.getString("userCode"));
        for (String k : new String[]{"applyTime", "authTime", "updateTime", "startTime", "endTime", "authRemark"}) {
            o.put(k, r.has(k) ? r.get(k) : JSONObject.NULL);
        }
        return o;
    }

    private JSONObject change(String recordId, JSONObject me, String side, String from, String to) throws Exception {
        JSONObject r = find(records, "id", recordId);
        if (r == null || !r.getString(side).equals(me.getString("userId"))) return res(404, "记录不存在");
        expire(r);
        if (!r.getString("status").equals(from)) return res(400, "记录状态为" + STATUS_NAMES.get(r.getString("status")) + "，不能操作");
        r.put("status", to).put("updateTime", now());
        return res(200, "操作成功");
    }

    /** An authorisation past its end time has lapsed. */
    private static void expire(JSONObject r) throws Exception {
        if ("B02".equals(r.getString("status")) && r.has("endTime")
                && LocalDateTime.parse(r.getString("endTime"), TIME).isBefore(LocalDateTime.now())) {
            r.put("status", "B99");
        }
    }

    private JSONObject account(String projectId, String method, String value) throws Exception {
        String field = "userCode".equals(method) ? "userCode" : "phone";
        for (JSONObject u : each(users)) {
            if (u.getString("projectId").equals(projectId) && u.getString(field).equals(String.valueOf(value).trim())) return u;
        }
        return null;
    }

    private JSONObject loggedIn(JSONObject u) throws Exception {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u);
        return ok(new JSONObject().put("loginToken", token).put("userId", u.getString("userId"))
                .put("userUniqueId", u.getString("userUniqueId")));
    }

    private static JSONObject faceCheckNeeded(JSONObject u) throws Exception {
        return res(409, "请完成人脸核验").put("data", new JSONObject().put("userName", u.getString("userName"))
                .put("idCard", u.getString("idCard")));
    }

    private void issueSms(String key, String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(key, new String[]{phone, code, String.valueOf(System.currentTimeMillis() + 5 * 60_000)});
        System.out.println("[sms] to " + phone + ": code " + code);
    }

    /** Null when the code is right; the code is used up then. */
    private String checkSms(String key, String phone, String code) {
        String[] s = key == null ? null : smsCodes.get(key);
        if (s == null || Long.parseLong(s[2]) < System.currentTimeMillis()) return "验证码已失效，请重新获取";
        if (!s[0].equals(phone) || !s[1].equals(code)) return "验证码错误";
        smsCodes.remove(key);
        return null;
    }

    private byte[] patchBytes() throws Exception {
        return seed.getJSONObject("version").getJSONObject("patch").getString("data").getBytes(UTF_8);
    }

    private static boolean pinOk(JSONObject u, String pin) {
        return !blank(u.optString("pin")) && u.optString("pin").equals(pin);
    }

    private static JSONArray page(List<JSONObject> rows, Map<String, String> p) {
        int size = Math.max(1, num(p.get("pageSize"), 10)), from = (Math.max(1, num(p.get("pageNum"), 1)) - 1) * size;
        JSONArray a = new JSONArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) a.put(rows.get(i));
        return a;
    }

    /** Whether time lies within start and end (either may be empty), to the second, as the app sends them. */
    private static boolean within(String time, String start, String end) {
        LocalDateTime t = moment(time), from = moment(start), to = moment(end);
        return (from == null || !t.isBefore(from)) && (to == null || !t.isAfter(to));
    }

    /** Reads "2025-3-5  00:00:00" and the like; null when empty. */
    private static LocalDateTime moment(String s) {
        if (blank(s)) return null;
        int[] f = Arrays.stream(s.trim().split("\\D+")).mapToInt(Integer::parseInt).toArray();
        return LocalDateTime.of(f[0], f[1], f[2], f[3], f[4], f[5]);
    }

    private static JSONObject find(JSONArray a, String key, String value) throws Exception {
        for (JSONObject o : each(a)) {
            if (value != null && value.equals(o.optString(key))) return o;
        }
        return null;
    }

    private static List<JSONObject> each(JSONArray a) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) list.add(a.getJSONObject(i));
        return list;
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        String all = (query == null ? "" : query) + "&" + new String(ex.getRequestBody().readAllBytes(), UTF_8);
        Map<String, String> p = new HashMap<>();
        for (String pair : all.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(pair.substring(0, i), UTF_8), URLDecoder.decode(pair.substring(i + 1), UTF_8));
        }
        return p;
    }

    private static JSONObject res(int code, String msg) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    private static JSONObject ok(Object data) throws Exception {
        return res(200, "成功").put("data", data);
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static int num(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
