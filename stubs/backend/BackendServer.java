/*
 * A small replacement for the app's back-end, written for running and testing the app here (the
 * real one, at the fixed 203.0.113.10 addresses, can't be had). JDK HttpServer + Gson, on
 * 127.0.0.1 only. It answers every request the app sends (POST /app-service/api and the server
 * list at /example-service/snym, dispatched on actId, replies {code, errMsg, ...} with the field
 * names of the app's response beans), serves a tiny HTML page for every H5 page under
 * /hanxun-shuniu/hxpage/ and /hanxun/, and the files its replies name under /files/ (generated:
 * small PNGs, a one-page PDF, a zip as the APK).
 * Seed data: stubs/backend/seed.json (relative to the working directory) or a path given.
 * What it learns (devices, codes, tokens, users, passwords, deletions) lives in memory only.
 * There is no SMS gateway: issued codes are printed on stdout and kept for lastCode(mobile).
 * No push, no WeChat, no real H5 pages or their own APIs.
 * Run: java -cp <classes+gson> backend.BackendServer [port, default 8080] [seed file]
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class BackendServer {

    public static final String SEED = "stubs/backend/seed.json";
    private static final long CODE_TTL = 5 * 60 * 1000L; // 验证码有效期 5 分钟

    private final JsonObject seed;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();   // userName -> 用户
    private final Map<String, String> tokens = new HashMap<>();            // token -> userName
    private final Map<String, JsonObject> devices = new HashMap<>();       // uuid -> 106 上报的设备
    private final Map<String, String[]> codes = new HashMap<>();           // "211:"/"210:"+mobile -> {验证码, 过期时间}
    private final Map<String, String> lastCodes = new HashMap<>();         // mobile -> 最近一次验证码
    private final Map<String, JsonObject> qrSessions = new HashMap<>();    // sessionId -> 305 确认信息
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    private BackendServer(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            users.put(str(u, "userName"), u);
        }
    }

    public static BackendServer start(int port) throws IOException {
        return start(port, SEED);
    }

    /** port 0 = a free port; dataFile relative to the working directory or absolute. */
    public static BackendServer start(int port, String dataFile) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        BackendServer b = new BackendServer(JsonParser.parseString(text).getAsJsonObject());
        b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        b.server.createContext("/app-service/api", b::api);
        b.server.createContext("/example-service/snym", b::api);
        b.server.createContext("/hanxun-shuniu/hxpage/", b::page);
        b.server.createContext("/hanxun/", b::page);
        b.server.createContext("/files/", b::file);
        b.server.start();
        return b;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last SMS code issued for a mobile (211 or 210), or null. */
    public synchronized String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    public static void main(String[] args) throws IOException {
        BackendServer b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : SEED);
        System.out.println("backend listening on http://127.0.0.1:" + b.getPort()
                + "  (API /app-service/api, server list /example-service/snym)");
    }

    // ---- HTTP ----

    private void api(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject reply;
        int actId = 0;
        try {
            JsonObject req = JsonParser.parseString(body).getAsJsonObject();
            actId = req.has("actId") ? req.get("actId").getAsInt() : 0;
            reply = dispatch(actId, req, base(ex));
        } catch (RuntimeException e) {
            reply = fail("请求格式错误");
        }
        System.out.println(ex.getRequestURI().getPath() + " actId=" + actId + " -> code " + reply.get("code"));
        send(ex, 200, "application/json;charset=utf-8", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    // H5 页面：只给一个小页面，带两个 cmd: 链接（PDF、图片）
    private void page(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        String query = ex.getRequestURI().getQuery() == null ? "" : ex.getRequestURI().getQuery();
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(esc(name)).append("</title></head><body><h3>").append(esc(name)).append("</h3><p>")
                .append(esc(query)).append("</p>");
        for (JsonElement e : seed.getAsJsonArray("documents")) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            d.addProperty("url", base(ex) + str(d, "url"));
            html.append("<p><a href=\"").append(base(ex)).append("/hanxun-shuniu/hxpage/doc.html?cmd:")
                    .append(URLEncoder.encode(d.toString(), "UTF-8")).append("\">").append(esc(str(d, "fileName"))).append("</a></p>");
        }
        send(ex, 200, "text/html;charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;");
    }

    private void file(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        boolean known = false;
        for (JsonElement e : seed.getAsJsonArray("files"))
            known |= e.getAsString().equals(path);
        if (!known) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith(".png")) {
            send(ex, 200, "image/png", png(path));
        } else if (path.endsWith(".pdf")) {
            send(ex, 200, "application/pdf", pdf(path.substring(path.lastIndexOf('/') + 1)));
        } else {
            send(ex, 200, "application/vnd.android.package-archive", apk(path));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    // 本服务的地址，按请求的 Host 拼
    private String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + getPort());
    }

    // ---- 接口 ----

    private synchronized JsonObject dispatch(int actId, JsonObject req, String base) {
        switch (actId) {
            case 106: return clientInit(req);
            case 510: return serverList(base);
            case 211: return sendCode(req, "211");
            case 210: return sendCode(req, "210");
            case 202: return login(req, base);
            case 212: return loginByCode(req, base);
            case 201: return register(req);
            case 203: return updatePassword(req);
            case 102: return clientUpdate(req, base);
            case 104: return banners(req, base);
            case 301: return homeList(req);
            case 219: return userInfo(req, base);
            case 604: return deleteAccount(req);
            case 422: return project(req);
            case 305: return scanLogin(req);
            default: return fail("不支持的请求：" + actId);
        }
    }

    // 106 设备初始化：记下设备和推送 token，总是成功
    private JsonObject clientInit(JsonObject req) {
        JsonObject info = req.has("clientInit") && req.get("clientInit").isJsonObject() ? req.getAsJsonObject("clientInit") : new JsonObject();
        devices.put(str(info, "uuid"), info);
        return ok("成功");
    }

    // 510 服务器列表：都指向本服务
    private JsonObject serverList(String base) {
        JsonArray data = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("servers")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            s.addProperty("url", base + str(s, "url"));
            s.addProperty("pageUrl", base + str(s, "pageUrl"));
            data.add(s);
        }
        JsonObject r = ok("成功");
        r.add("data", data);
        return r;
    }

    // 211 登录验证码（手机号须已注册）/ 210 注册验证码（用户名、手机号须未被占用）
    private JsonObject sendCode(JsonObject req, String kind) {
        String mobile = str(req, "mobile");
        if (mobile.isEmpty())
            return fail("请输入手机号");
        if (kind.equals("211") && byMobile(mobile) == null)
            return fail("该手机号未注册");
        if (kind.equals("210") && users.containsKey(str(req, "userName")))
            return fail("用户名已存在");
        if (kind.equals("210") && byMobile(mobile) != null)
            return fail("该手机号已注册");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(kind + ":" + mobile, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_TTL)});
        lastCodes.put(mobile, code);
        System.out.println("[短信] " + mobile + " " + (kind.equals("211") ? "登录" : "注册") + "验证码：" + code + "（5分钟内有效）");
        return ok("验证码已发送");
    }

    // 取出并作废验证码；不对或过期返回 false
    private boolean useCode(String kind, String mobile, String code) {
        String[] c = codes.get(kind + ":" + mobile);
        if (c == null || !c[0].equals(code) || Long.parseLong(c[1]) < System.currentTimeMillis())
            return false;
        codes.remove(kind + ":" + mobile);
        return true;
    }

    // 202 用户名或手机号 + Base64 密码登录
    private JsonObject login(JsonObject req, String base) {
        String account = str(req, "mobile");
        JsonObject u = users.containsKey(account) ? users.get(account) : byMobile(account);
        String password;
        try {
            password = new String(Base64.getDecoder().decode(str(req, "password")), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            password = null;
        }
        if (u == null || !str(u, "password").equals(password))
            return fail("用户名或密码错误");
        return loggedIn(u, req, base);
    }

    // 212 手机号 + 211 验证码登录（验证码只能用一次）
    private JsonObject loginByCode(JsonObject req, String base) {
        JsonObject u = byMobile(str(req, "mobile"));
        if (u == null || !useCode("211", str(req, "mobile"), str(req, "code")))
            return fail("验证码错误或已过期");
        return loggedIn(u, req, base);
    }

    private JsonObject loggedIn(JsonObject u, JsonObject req, String base) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, str(u, "userName"));
        u.addProperty("deviceToken", str(req, "deviceToken"));
        JsonObject r = ok("登录成功");
        r.add("user", userJson(u, token, base));
        return r;
    }

    // 201 注册：校验 210 验证码，存用户（密码原样），给默认分支机构
    private JsonObject register(JsonObject req) {
        String userName = str(req, "userName"), mobile = str(req, "mobile");
        if (userName.isEmpty() || str(req, "password").isEmpty())
            return fail("用户名和密码不能为空");
        if (users.containsKey(userName))
            return fail("用户名已存在");
        if (byMobile(mobile) != null)
            return fail("该手机号已注册");
        if (!useCode("210", mobile, str(req, "verifyCode")))
            return fail("验证码错误或已过期");
        JsonObject u = seed.getAsJsonObject("newUser").deepCopy();
        for (String k : new String[]{"userName", "realName", "password", "mobile", "unitName", "position", "type"})
            if (req.has(k))
                u.add(k, req.get(k));
        u.addProperty("userPicName", str(req, "realName"));
        users.put(userName, u);
        return ok("注册成功");
    }

    // 203 按用户名改密码（原密码明文）
    private JsonObject updatePassword(JsonObject req) {
        JsonObject u = users.get(str(req, "userName"));
        if (u == null)
            return fail("用户不存在");
        if (!str(u, "password").equals(str(req, "oldPwd")))
            return fail("原密码错误");
        if (str(req, "newPwd").isEmpty())
            return fail("新密码不能为空");
        u.addProperty("password", str(req, "newPwd"));
        u.addProperty("forceUpdatePwd", 0);
        u.remove("forceUpdateMsg");
        return ok("密码修改成功");
    }

    // 102 升级检查：只有目录里有更高的 versionCode 才成功
    private JsonObject clientUpdate(JsonObject req, String base) {
        int current = req.has("versionCode") ? req.get("versionCode").getAsInt() : 0;
        JsonObject latest = null;
        for (JsonElement e : seed.getAsJsonArray("versions")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("versionCode").getAsInt() > current && (latest == null || v.get("versionCode").getAsInt() > latest.get("versionCode").getAsInt()))
                latest = v;
        }
        if (latest == null)
            return fail("已是最新版本");
        JsonObject update = new JsonObject();
        update.addProperty("isUpdate", 1);
        update.addProperty("serverVersion", str(latest, "versionName"));
        update.addProperty("remark", str(latest, "remark"));
        update.add("isMust", latest.get("isMust"));
        update.addProperty("updateUrl", base + str(latest, "file"));
        update.add("isBrowser", latest.get("isBrowser"));
        JsonObject r = ok("发现新版本");
        r.add("update", update);
        r.add("isBrowser", latest.get("isBrowser"));
        return r;
    }

    // 104 分支机构的轮播图
    private JsonObject banners(JsonObject req, String base) {
        JsonObject u = byToken(req);
        if (u == null)
            return fail("登录已失效，请重新登录");
        if (membership(u, str(req, "branchOfficeId")) == null)
            return fail("您不属于该分支机构");
        JsonArray data = new JsonArray();
        JsonArray pics = seed.getAsJsonObject("banners").getAsJsonArray(str(req, "branchOfficeId"));
        if (pics != null)
            for (JsonElement e : pics) {
                JsonObject b = new JsonObject();
                b.addProperty("picURL", base + e.getAsString());
                data.add(b);
            }
        JsonObject r = ok("成功");
        r.add("data", data);
        return r;
    }

    // 301 首页动态：分支机构内，甲方按项目 ID、乙方按单位 ID 过滤
    private JsonObject homeList(JsonObject req) {
        JsonObject u = byToken(req);
        if (u == null)
            return fail("登录已失效，请重新登录");
        String branchOfficeId = str(req, "branchOfficeId"), unitId = str(req, "unitId");
        if (membership(u, branchOfficeId) == null)
            return fail("您不属于该分支机构");
        int roleType = req.has("roleType") ? req.get("roleType").getAsInt() : 0;
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("records")) {
            JsonObject rec = e.getAsJsonObject();
            boolean mine = roleType == 1 ? str(rec, "sprojectId").equals(unitId)
                    : ("," + str(rec, "gchengRoles") + ",").contains("," + unitId + ",");
            if (str(rec, "branchOfficeId").equals(branchOfficeId) && mine)
                list.add(rec);
        }
        JsonObject r = ok("成功");
        r.add("recordList", list);
        return r;
    }

    // 219 当前用户
    private JsonObject userInfo(JsonObject req, String base) {
        JsonObject u = byToken(req);
        if (u == null)
            return fail("登录已失效，请重新登录");
        JsonObject r = ok("成功");
        r.add("user", userJson(u, str(req, "token"), base));
        return r;
    }

    // 604 注销账号：删用户，作废它的全部 token
    private JsonObject deleteAccount(JsonObject req) {
        JsonObject u = byToken(req);
        if (u == null)
            return fail("登录已失效，请重新登录");
        users.remove(str(u, "userName"));
        tokens.values().removeIf(name -> name.equals(str(u, "userName")));
        return ok("账号已注销");
    }

    // 422 扫码查项目
    private JsonObject project(JsonObject req) {
        for (JsonElement e : seed.getAsJsonArray("projects"))
            if (str(e.getAsJsonObject(), "gchengId").equals(str(req, "projectId"))) {
                JsonObject r = ok("成功");
                r.add("info", e);
                return r;
            }
        return fail("未找到该项目");
    }

    // 305 确认扫码登录：会话绑定到用户
    private JsonObject scanLogin(JsonObject req) {
        if (str(req, "sessionId").isEmpty())
            return fail("二维码已失效");
        if (!users.containsKey(str(req, "userName")))
            return fail("用户不存在");
        JsonObject s = req.deepCopy();
        s.addProperty("confirmTime", System.currentTimeMillis());
        qrSessions.put(str(req, "sessionId"), s);
        return ok("登录确认成功");
    }

    // ---- 数据 ----

    // UserBean 的字段；分支机构 = 机构资料 + 用户在该机构的角色
    private JsonObject userJson(JsonObject u, String token, String base) {
        JsonObject r = new JsonObject();
        for (String k : new String[]{"userName", "mobile", "realName", "keyNum", "carPower", "payPower", "forceUpdatePwd", "forceUpdateMsg", "userPicName"})
            if (u.has(k))
                r.add(k, u.get(k));
        if (u.has("userPic")) {
            r.addProperty("userPic", base + str(u, "userPic"));
            r.addProperty("image", base + str(u, "userPic"));
        }
        r.addProperty("token", token);
        JsonArray offices = new JsonArray();
        for (JsonElement e : u.getAsJsonArray("branchOffices")) {
            JsonObject b = office(str(e.getAsJsonObject(), "branchOfficeId")).deepCopy();
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet())
                b.add(m.getKey(), m.getValue());
            offices.add(b);
        }
        JsonObject first = offices.get(0).getAsJsonObject();
        for (String k : new String[]{"branchOfficeId", "role", "roleChild", "unitId"})
            r.add(k, first.get(k));
        r.add("branchOffices", offices);
        return r;
    }

    private JsonObject office(String id) {
        for (JsonElement e : seed.getAsJsonArray("branchOffices"))
            if (str(e.getAsJsonObject(), "branchOfficeId").equals(id))
                return e.getAsJsonObject();
        return new JsonObject();
    }

    private JsonObject membership(JsonObject u, String branchOfficeId) {
        for (JsonElement e : u.getAsJsonArray("branchOffices"))
            if (str(e.getAsJsonObject(), "branchOfficeId").equals(branchOfficeId))
                return e.getAsJsonObject();
        return null;
    }

    private JsonObject byMobile(String mobile) {
        for (JsonObject u : users.values())
            if (!mobile.isEmpty() && str(u, "mobile").equals(mobile))
                return u;
        return null;
    }

    private JsonObject byToken(JsonObject req) {
        String name = tokens.get(str(req, "token"));
        return name == null ? null : users.get(name);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject ok(String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("code", 1);
        r.addProperty("errMsg", msg);
        return r;
    }

    private static JsonObject fail(String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("code", 0);
        r.addProperty("errMsg", msg);
        return r;
    }

    // ---- 生成的文件 ----

    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(name.hashCode() & 0xffffff).getRGB();
        for (int y = 0; y < 32; y++)
            for (int x = 0; x < 64; x++)
                img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // 一页的 PDF，xref 偏移按实际算
    private static byte[] pdf(String title) {
        String text = "BT /F1 18 Tf 30 100 Td (" + title + ") Tj ET";
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 200] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objs.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objs.length; i++) {
            xref.append(String.format("%010d 00000 n \n", sb.length()));
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int start = sb.length();
        sb.append(xref).append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // APK 是 zip：这里只放一个说明文件，不能安装
    private static byte[] apk(String name) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("assets/version.txt"));
            zip.write(name.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }
}
