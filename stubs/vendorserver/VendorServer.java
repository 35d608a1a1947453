/*
 * Stands in for the app vendor's server: the HTTP API under /api/ that the app reaches through
 * RemoteApi, with all state in memory. Printing SMS codes on the console stands in for the SMS
 * gateway; the extra paths device/report and article/publish stand in for the detectors and for
 * the vendor's article editor.
 */
package vendorserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * In-memory vendor server bound to 127.0.0.1: accounts, tokens, SMS codes, devices, alarm messages
 * with their handling log, uploaded avatars and articles. Every answer is {"code":1|0,"msg","data"}.
 */
public class VendorServer {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new SecureRandom();
    private final HttpServer server;
    private final Map<String, String> codes = new HashMap<>();
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final List<Device> devices = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private final List<Map<String, Object>> articles = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int deviceIds, messageIds, articleIds, uploadIds, bindings;

    private static class Account {
        String mobile, password, avatar = "", address = "", unitName = "", higherUnit = "", groupName = "";
    }

    private static class Device {
        int id, type;
        String imei, nickname = "", position = "", address = "", lat = "", lng = "";
        Account owner;
        int bindOrder;
    }

    private static class Message {
        int id, type;
        Device device;
        String status = "0", createtime;
        final List<Map<String, Object>> log = new ArrayList<>();
    }

    /** A refusal: answered as code 0 with this message. */
    private static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg, null, false, false);
        }
    }

    /** One call: its parameters (query and form), its token and the account behind it. */
    private static class Req {
        final Map<String, String> p = new HashMap<>();
        String token, contentType;
        Account account;
        byte[] body;

        String str(String key) {
            return p.getOrDefault(key, "");
        }

        int num(String key) {
            return Integer.parseInt(String.valueOf(p.get(key)).trim());
        }

        int num(String key, int def) {
            return p.containsKey(key) ? num(key) : def;
        }

        Account me() {
            if (account == null) throw new Fail("请先登录");
            return account;
        }
    }

    private VendorServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static VendorServer start(int port) {
        try {
            return new VendorServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The last code sent to that mobile for that event, or null. */
    public synchronized String smsCode(String mobile, String event) {
        return codes.get(mobile + "/" + event);
    }

    public static void main(String[] args) {
        VendorServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Vendor server stand-in at " + s.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            byte[] out = null;
            String type = "application/json;charset=utf-8";
            if (path.startsWith("/uploads/")) {
                out = file(path.substring(9));
                type = URLConnection.guessContentTypeFromName(path);
            } else if (path.startsWith("/api/")) {
                Req r = new Req();
                r.body = ex.getRequestBody().readAllBytes();
                r.contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                r.token = ex.getRequestHeaders().getFirst("token");
                parse(ex.getRequestURI().getRawQuery(), r.p);
                if (r.contentType.contains("x-www-form-urlencoded")) {
                    parse(new String(r.body, StandardCharsets.UTF_8), r.p);
                }
                Map<String, Object> answer = answer(path.substring(5), r);
                if (answer != null) out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
            if (out == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            if (type != null) ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
        }
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private synchronized byte[] file(String name) {
        return uploads.get(name);
    }

    /** Answers one /api/ call, or null for an unknown path. */
    private synchronized Map<String, Object> answer(String path, Req r) {
        r.account = r.token == null ? null : tokens.get(r.token);
        try {
            return route(path, r);
        } catch (Fail e) {
            return result(0, e.getMessage(), null);
        } catch (NumberFormatException e) {
            return result(0, "参数错误", null);
        }
    }

    private Map<String, Object> route(String path, Req r) {
        switch (path) {
            case "sms/send": {
                String code = String.format("%04d", random.nextInt(10000));
                codes.put(r.str("mobile") + "/" + r.str("event"), code);
                System.out.println("SMS to " + r.str("mobile") + " [" + r.str("event") + "]: " + code);
                return ok("发送成功", null);
            }
            case "user/register": {
                checkCode(r, "register");
                need(account(r.str("mobile")) == null, "该手机号已注册");
                Account a = new Account();
                a.mobile = r.str("mobile");
                a.password = r.str("password");
                accounts.add(a);
                return ok("注册成功", login(a));
            }
            case "user/login": {
                Account a = account(r.str("account"));
                need(a != null && a.password.equals(r.str("password")), "账号或密码错误");
                return ok("登录成功", login(a));
            }
            case "user/logout":
                r.me();
                tokens.remove(r.token);
                return ok("退出成功", null);
            case "user/index":
                return ok("操作成功", userinfo(r.me(), r.token));
            case "user/forget": {
                checkCode(r, "resetpwd");
                Account a = account(r.str("mobile"));
                need(a != null, "该手机号未注册");
                a.password = r.str("password");
                return ok("操作成功", null);
            }
            case "user/resetpwd": {
                Account a = r.me();
                need(a.password.equals(r.str("password")), "原密码错误");
                a.password = r.str("newpassword");
                return ok("操作成功", null);
            }
            case "user/changemobile": {
                Account a = r.me();
                checkCode(r, "changemobile");
                Account other = account(r.str("mobile"));
                need(other == null || other == a, "该手机号已注册");
                a.mobile = r.str("mobile");
                return ok("操作成功", null);
            }
            case "user/addr":
                r.me().address = r.str("address");
                return ok("操作成功", null);
            case "user/unit": {
                Account a = r.me();
                a.unitName = r.str("unit_name");
                a.higherUnit = r.str("higher_unit");
                a.groupName = r.str("group_name");
                return ok("操作成功", null);
            }
            case "avatar/upload":
                r.me();
                return ok("上传成功", map("avatar", upload(r)));
            case "user/avatar":
                r.me().avatar = r.str("avatar");
                return ok("操作成功", null);
            case "equip/add": {
                Account me = r.me();
                Device d = device(r.str("physical"));
                need(d.owner == null || d.owner == me, "该设备已被其他账号绑定");
                need(d.owner != me, "设备已添加");
                bind(d, me);
                return ok("添加成功", null);
            }
            case "equip/lists": {
                List<Object> list = new ArrayList<>();
                for (Device d : page(r, mine(r.me()))) {
                    list.add(map("id", d.id, "equipment_imei", d.imei, "nickname", d.nickname, "type", d.type));
                }
                return ok("操作成功", map("list", list));
            }
            case "equip/detail": {
                Device d = own(r);
                return ok("操作成功", map("detail", map("id", d.id, "equipment_imei", d.imei, "nickname", d.nickname,
                        "type", d.type, "install_position", d.position, "address", d.address, "lat", d.lat, "lng", d.lng)));
            }
            case "equip/alterName":
                own(r).nickname = r.str("nickname");
                return ok("操作成功", null);
            case "equip/alterPosition":
                own(r).position = r.str("install_position");
                return ok("操作成功", null);
            case "equip/alterAddress": {
                Device d = own(r);
                d.address = r.str("address");
                d.lat = r.str("lat");
                d.lng = r.str("lng");
                return ok("操作成功", null);
            }
            case "equip/del": {
                Device d = own(r);
                d.owner = null;
                d.nickname = d.position = d.address = d.lat = d.lng = "";
                messages.removeIf(m -> m.device == d);
                return ok("删除成功", null);
            }
            case "equip/changeEquip": {
                Device d = own(r);
                Account to = account(r.str("account"));
                need(to != null, "该账号不存在");
                bind(d, to);
                return ok("操作成功", null);
            }
            case "equip/status": {
                int[] n = new int[9];
                List<Device> mine = mine(r.me());
                for (Device d : mine) n[d.type]++;
                return ok("操作成功", map("total", mine.size(), "online", n[1], "offline", n[0],
                        "police", n[2] + n[8], "exception", n[3] + n[4] + n[5] + n[6] + n[7]));
            }
            case "device/report": {
                int type = r.num("type");
                need(type >= 0 && type <= 8 && !r.str("imei").isEmpty(), "参数错误");
                Device d = device(r.str("imei"));
                d.type = type;
                if (d.owner != null) {
                    Message m = new Message();
                    m.id = ++messageIds;
                    m.device = d;
                    m.type = type;
                    m.createtime = now();
                    messages.add(m);
                }
                return ok("操作成功", null);
            }
            case "abnormal/lists": {
                Account me = r.me();
                Device only = r.num("equipment_id") == 0 ? null : own(r);
                List<Message> all = new ArrayList<>();
                for (Message m : messages) {
                    if (m.device.owner == me && (only == null || m.device == only)) all.add(0, m);
                }
                List<Object> list = new ArrayList<>();
                for (Message m : page(r, all)) {
                    Map<String, Object> item = brief(m);
                    item.put("nickname", m.device.nickname.isEmpty() ? m.device.imei : m.device.nickname);
                    list.add(item);
                }
                return ok("操作成功", map("list", list));
            }
            case "abnormal/detail":
                return ok("操作成功", map("detail", brief(message(r, "abnormal_id"))));
            case "abnormal/remove":
                messages.remove(message(r, "abnormal_id"));
                return ok("删除成功", null);
            case "abnormal/clear": {
                Account me = r.me();
                messages.removeIf(m -> m.device.owner == me);
                return ok("操作成功", null);
            }
            case "abnormal/deal": {
                Message m = message(r, "abmormal_id");
                m.log.add(0, map("content", r.str("content"), "createtime", now()));
                m.status = "1";
                return ok("处理成功", null);
            }
            case "abnormal/dealLog":
                return ok("操作成功", map("log", message(r, "abmormal_id").log));
            case "article/lists": {
                List<Map<String, Object>> all = new ArrayList<>(articles);
                Collections.reverse(all);
                return ok("操作成功", map("list", page(r, all)));
            }
            case "article/publish": {
                need(!r.str("title").isEmpty(), "请输入标题");
                int id = ++articleIds;
                articles.add(map("id", id, "title", r.str("title"), "image", r.str("image"), "view", 0,
                        "createtime", now()));
                return ok("发布成功", map("id", id));
            }
            default:
                return null;
        }
    }

    private static void need(boolean condition, String msg) {
        if (!condition) throw new Fail(msg);
    }

    private void checkCode(Req r, String event) {
        need(!r.str("captcha").isEmpty() && r.str("captcha").equals(codes.get(r.str("mobile") + "/" + event)),
                "验证码错误");
    }

    private Account account(String mobile) {
        for (Account a : accounts) {
            if (a.mobile.equals(mobile)) return a;
        }
        return null;
    }

    /** Gives the account a new token and answers its userinfo. */
    private Map<String, Object> login(Account a) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, a);
        return userinfo(a, token);
    }

    private static Map<String, Object> userinfo(Account a, String token) {
        return map("userinfo", map("token", token, "mobile", a.mobile, "avatar", a.avatar, "address", a.address));
    }

    /** The device with that IMEI, created unbound and offline when unknown. */
    private Device device(String imei) {
        for (Device d : devices) {
            if (d.imei.equals(imei)) return d;
        }
        Device d = new Device();
        d.id = ++deviceIds;
        d.imei = imei;
        devices.add(d);
        return d;
    }

    private void bind(Device d, Account owner) {
        d.owner = owner;
        d.bindOrder = ++bindings;
    }

    /** The account's devices, newest bound first. */
    private List<Device> mine(Account a) {
        List<Device> list = new ArrayList<>();
        for (Device d : devices) {
            if (d.owner == a) list.add(d);
        }
        list.sort(Comparator.comparingInt((Device d) -> d.bindOrder).reversed());
        return list;
    }

    /** The caller's own device named by equipment_id. */
    private Device own(Req r) {
        Account me = r.me();
        int id = r.num("equipment_id");
        for (Device d : devices) {
            if (d.id == id && d.owner == me) return d;
        }
        throw new Fail("设备不存在");
    }

    /** A message of one of the caller's devices, named by the parameter key. */
    private Message message(Req r, String key) {
        Account me = r.me();
        int id = r.num(key);
        for (Message m : messages) {
            if (m.id == id && m.device.owner == me) return m;
        }
        throw new Fail("消息不存在");
    }

    private static Map<String, Object> brief(Message m) {
        return map("id", m.id, "equipment_id", m.device.id, "type", m.type, "status", m.status,
                "createtime", m.createtime);
    }

    /** Stores the multipart part "avatar" and answers its address on this server. */
    private String upload(Req r) {
        int at = r.contentType.indexOf("boundary=");
        need(at >= 0, "请选择文件");
        String boundary = "--" + r.contentType.substring(at + 9).split(";")[0].replace("\"", "").trim();
        String s = new String(r.body, StandardCharsets.ISO_8859_1);
        for (int i = s.indexOf(boundary); i >= 0; ) {
            int head = i + boundary.length() + 2, data = s.indexOf("\r\n\r\n", head);
            int end = data < 0 ? -1 : s.indexOf("\r\n" + boundary, data + 4);
            if (end < 0) break;
            Matcher name = FILENAME.matcher(s.substring(head, data));
            if (s.substring(head, data).contains("name=\"avatar\"") && name.find()) {
                String file = new String(name.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                String ext = file.contains(".") ? file.substring(file.lastIndexOf('.') + 1) : "";
                ext = ext.replaceAll("[^A-Za-z0-9]", "").toLowerCase();
                String stored = ++uploadIds + "." + (ext.isEmpty() ? "jpg" : ext);
                uploads.put(stored, Arrays.copyOfRange(r.body, data + 4, end));
                return "http://127.0.0.1:" + port() + "/uploads/" + stored;
            }
            i = end + 2;
        }
        throw new Fail("请选择文件");
    }

    private static <T> List<T> page(Req r, List<T> all) {
        int limit = Math.max(r.num("limit", 10), 0), page = Math.max(r.num("page", 1), 1);
        int from = (int) Math.min((long) (page - 1) * limit, all.size());
        return new ArrayList<>(all.subList(from, (int) Math.min((long) from + limit, all.size())));
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static Map<String, Object> ok(String msg, Object data) {
        return result(1, msg, data);
    }

    private static Map<String, Object> result(int code, String msg, Object data) {
        return map("code", code, "msg", msg, "data", data);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }
}
