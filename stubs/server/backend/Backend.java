/*
 * Stand-in for the app's backend (the /api2/... paths the app calls on its placeholder hosts): no such server can
 * be had here, so this small HTTP server (the JDK's com.sun.net.httpserver) runs in-process on a free loopback port
 * and answers each path whatever the host. network.HttpClient sends every request here when the system property
 * okehome.server holds the base URL that start() returns.
 * Records come from stubs/server/data/*.json ("${server}" in them becomes the base URL), read afresh at each start;
 * the app's writes change them in memory. The paths of each area of the app are answered by a class of its own
 * beside this one (an Area in AREAS), asked in turn after the paths here. Answers have the shape the app parses:
 * {"code":"N000000","message":...,"success":true,"data":...}; 10161002 for a missing or bad token.
 * VerifyCode/code stands in for the SMS gateway: it prints the code it made to stdout. /img/<name>.png answers a
 * picture with its name written on it, so a screen shows which picture it got.
 */
package backend;

import com.android.okehome.utils.CodeUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class Backend {

    /** The paths of one area of the app; user is the caller's record by its token, or null. null: not this area's path. */
    interface Area {
        JsonObject answer(String path, Map<String, String> p, JsonObject user);
    }

    private static final Area[] AREAS = {
            new Edou(),
            new Repair(),
            new Account(),
            new Wallet(),
            new Messages(),
            new Article(),
            new City(),
            new Packages(),
            new Project(),
            new Construction(),
            new Payment(),
    };

    private static HttpServer server;
    static String base;
    private static JsonObject db;
    static final Map<String, String> smsCodes = new HashMap<String, String>();
    static final Random random = new Random();
    /** The files the app uploaded, by the name they are served under (/upload/<name>). */
    static final Map<String, byte[]> uploads = new HashMap<String, byte[]>();

    /** Starts the server on a free loopback port with a fresh copy of the records; returns its base URL. */
    public static String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        db = new JsonObject();
        File[] files = new File("stubs/server/data").listFiles();
        Arrays.sort(files);
        for (File file : files) {
            String text = new String(Files.readAllBytes(file.toPath()), "UTF-8").replace("${server}", base);
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                // a kind of record that several files hold (users, orders...) is the records of all of them
                if (db.has(entry.getKey()) && entry.getValue().isJsonArray()) {
                    db.getAsJsonArray(entry.getKey()).addAll(entry.getValue().getAsJsonArray());
                } else {
                    db.add(entry.getKey(), entry.getValue());
                }
            }
        }
        smsCodes.clear();
        uploads.clear();
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Backend.handle(exchange);
            }
        });
        server.start();
        return base;
    }

    public static void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The records of one kind (e.g. "users", "ticketRecords"), as the app's writes left them. */
    public static synchronized JsonArray records(String name) {
        return list(name);
    }

    /** The last SMS code made for a phone (what the user would read on the phone). */
    public static synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        byte[] body;
        if (path.startsWith("/upload/") && uploads.containsKey(path.substring(8))) {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            body = uploads.get(path.substring(8));
        } else if (path.startsWith("/img/")) {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            body = picture(path.substring(5).replaceFirst("\\.png$", ""));
        } else {
            Map<String, String> params = new HashMap<String, String>();
            JsonObject answer;
            try {
                params = params(exchange);
                answer = answer(path.replaceFirst("^/api2/", "").replaceFirst("\\.koala$", ""), params,
                        exchange.getRequestHeaders().getFirst("token"));
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                answer = error("500", e.toString());
            }
            if (answer == null) {
                System.err.println("[backend] no answer for " + exchange.getRequestMethod() + " " + path + " " + params);
                status = 404;
                answer = error("404", "没有这个接口: " + path);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            body = answer.toString().getBytes("UTF-8");
        }
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static synchronized JsonObject answer(String path, Map<String, String> p, String token) {
        JsonObject user = find(list("users"), "token", token == null || token.isEmpty() ? null : token);
        JsonObject city = cityById(p.get("cityId"));
        switch (path) {
            case "banner/list":
                return ok(where(list("banners"), "page", p.get("module")));
            case "informationMessage/list":
                return ok(city == null ? new JsonArray() : where(list("news"), "cityId", id(city)));
            case "index/fitment":
                return ok(db.get("fitment"));
            case "Pro/newProStyleWithProCombo": {
                JsonObject named = cityByName(p.get("city"));
                JsonArray styles = new JsonArray();
                for (JsonElement e : list("styles")) {
                    JsonObject style = e.getAsJsonObject().deepCopy();
                    style.add("proComboDTOs", named == null ? new JsonArray()
                            : where(where(list("packages"), "city", id(named)), "styleId", id(style)));
                    styles.add(style);
                }
                return ok(page(styles, p));
            }
            case "Preferential/latest": {
                JsonObject latest = city == null ? null : find(list("preferentials"), "cityId", id(city));
                return latest == null ? error("E000000", "暂无活动") : ok(latest);
            }
            case "Ticket/getByCityId":
                return ok(city == null ? null : find(where(list("tickets"), "cityId", id(city)), "givingStage", p.get("givingStage")));
            case "District/position":
                return ok(cityByName(p.get("name")));
            case "home/index": {
                JsonObject data = new JsonObject();
                data.add("image", list("caseImages"));
                data.add("article", columns("0"));
                return ok(data);
            }
            case "Article/home": {
                JsonObject data = new JsonObject();
                data.add("hortArticle", where(articles(p.get("columnId")), "hot", "true"));
                data.add("columnArticle", columns(p.get("columnId")));
                return ok(data);
            }
            case "Imgdepot/getTypes":
                return ok(list("imgTypes"));
            case "Imgdepot/queryPage": {
                JsonArray images = new JsonArray();
                for (JsonElement e : list("images")) {
                    boolean match = true;
                    for (int i = 1; i <= 4; i++) {
                        String type = p.get("type" + i);
                        if (type != null && !type.equals("0")
                                && !e.getAsJsonObject().getAsJsonArray("types").contains(JsonParser.parseString(type))) {
                            match = false;
                        }
                    }
                    if (match) {
                        images.add(e);
                    }
                }
                return ok(slice(images, number(p.get("currentPage"), 0), 10));
            }
            case "VerifyCode/code": {
                String phone = phone(p.get("mobile"));
                if (phone == null || phone.isEmpty()) {
                    return error("E000000", "请输入手机号");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(phone, code);
                System.out.println("[backend] SMS code for " + phone + ": " + code);
                JsonObject answer = ok(null);
                answer.addProperty("message", "验证码已发送");
                return answer;
            }
            case "Photo/img": {
                // the file of HttpClient.uploadFile, kept and served under /upload/<photoId>.png
                if (!p.containsKey("file")) {
                    return error("E000000", "请选择图片");
                }
                JsonObject photo = new JsonObject();
                photo.addProperty("photoId", nextId(list("photos"), "photoId"));
                photo.addProperty("photoPath", base + "/upload/" + photo.get("photoId") + ".png");
                uploads.put(photo.get("photoId") + ".png", uploads.remove(p.get("file")));
                list("photos").add(photo);
                return ok(photo);
            }
            case "Login/login": {
                String phone = phone(p.get("loginonAPI"));
                if (phone == null || p.get("code") == null || !p.get("code").equals(smsCodes.get(phone))) {
                    return error("E000000", "验证码错误");
                }
                smsCodes.remove(phone);
                return ok(logIn(phone));
            }
        }
        for (Area area : AREAS) {
            JsonObject answer = area.answer(path, p, user);
            if (answer != null) {
                return answer;
            }
        }
        // every path below needs a logged-in user
        if (user == null) {
            return path.matches("User/detail|eWallet/queryEWallet|push/queryUnreadNumber|bespokeorder/last|Ticket/give")
                    ? error("10161002", "登录已过期，请重新登录") : null;
        }
        switch (path) {
            case "User/detail":
                return ok(user);
            case "eWallet/queryEWallet":
                return ok(user.get("edou"));
            case "push/queryUnreadNumber":
                return ok(where(where(list("messages"), "userId", id(user)), "read", "false").size());
            case "Ticket/give": {
                if (!user.get("newcomer").getAsBoolean()) {
                    return error("E000000", "您已领取过新用户优惠券");
                }
                JsonObject ticket = city == null ? null : find(where(list("tickets"), "cityId", id(city)), "givingStage", "0");
                if (ticket == null) {
                    return error("E000000", "该城市暂无新用户优惠券");
                }
                JsonObject record = new JsonObject();
                record.addProperty("id", nextId(list("ticketRecords")));
                record.addProperty("userId", user.get("id").getAsInt());
                record.addProperty("ticketId", ticket.get("id").getAsInt());
                record.addProperty("orderId", 0);
                record.add("type", ticket.get("getType"));
                record.addProperty("useState", 1);
                record.addProperty("getState", 1);
                record.add("login", user.get("login"));
                record.add("userName", user.get("name"));
                record.addProperty("gainDatetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                record.add("ticketDTO", ticket);
                list("ticketRecords").add(record);
                user.addProperty("newcomer", false);
                return ok(record);
            }
        }
        return null;
    }

    /** The user of a phone (a new one for a new phone) with a new token, as Login/login answers it. */
    private static JsonObject logIn(String phone) {
        JsonObject login = find(list("users"), "login", phone);
        if (login == null) {
            login = newUser(phone);
            list("users").add(login);
        }
        login.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        return login;
    }

    /** Logs the user of a phone in as Login/login does after the SMS code; returns the answer's data. */
    public static synchronized String login(String phone) {
        return logIn(phone).toString();
    }

    static JsonObject newUser(String phone) {
        JsonObject user = new JsonObject();
        int id = nextId(list("users"));
        user.addProperty("id", id);
        user.addProperty("login", phone);
        user.addProperty("mobile", phone);
        user.addProperty("name", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        user.addProperty("sex", 1);
        user.addProperty("flag", false);
        user.addProperty("headImg", base + "/img/head" + id + ".png");
        user.addProperty("integral", "0");
        user.addProperty("inviteCode", "OK" + id);
        user.addProperty("loginId", String.valueOf(id));
        user.addProperty("address", "");
        user.addProperty("email", "");
        user.addProperty("qq", "");
        user.addProperty("wechat", "");
        user.addProperty("recommend", "http://www.homedeco.example/temp/app2/user/share.html?userid=" + id);
        user.addProperty("rongyunToken", "");
        user.add("userPartner", JsonNull.INSTANCE);
        user.add("userAuthentic", JsonNull.INSTANCE);
        user.addProperty("newcomer", true);
        user.addProperty("edou", 0);
        return user;
    }

    /** The phone arrives encrypted by CodeUtils.encryptAES (AES/ECB/PKCS5Padding, key CodeUtils.password, Base64). */
    static String phone(String encrypted) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(CodeUtils.password.getBytes("UTF-8"), "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), "UTF-8");
        } catch (Exception e) {
            return encrypted;
        }
    }

    /** Top columns (parent "0") or the sub-columns of a column, each with its first three articles. */
    static JsonArray columns(String parentId) {
        JsonArray columns = new JsonArray();
        for (JsonElement e : where(list("columns"), "parentId", parentId)) {
            JsonObject column = e.getAsJsonObject().deepCopy();
            column.add("mobileArticle", slice(articles(id(column)), 0, 3));
            columns.add(column);
        }
        return columns;
    }

    /** The articles of a column and of its sub-columns. */
    static JsonArray articles(String columnId) {
        JsonArray articles = new JsonArray();
        for (JsonElement e : list("articles")) {
            JsonObject column = find(list("columns"), "id", e.getAsJsonObject().get("columnId").getAsString());
            if (id(column).equals(columnId) || column.get("parentId").getAsString().equals(columnId)) {
                articles.add(e);
            }
        }
        return articles;
    }

    /** The city of an id; no id or 0 (none chosen yet) means the first city. */
    static JsonObject cityById(String id) {
        if (id == null || id.isEmpty() || id.equals("0")) {
            return list("cities").get(0).getAsJsonObject();
        }
        return find(list("cities"), "id", id);
    }

    /** The city of a name such as "北京市", "北京市-北京市-朝阳区" or a district "朝阳区"; no name means the first city. */
    static JsonObject cityByName(String name) {
        if (name == null || name.isEmpty()) {
            return list("cities").get(0).getAsJsonObject();
        }
        for (JsonElement e : list("cities")) {
            JsonObject city = e.getAsJsonObject();
            if (name.contains(city.get("name").getAsString())) {
                return city;
            }
            for (JsonElement district : city.getAsJsonArray("districts")) {
                if (name.contains(district.getAsString())) {
                    return city;
                }
            }
        }
        return null;
    }

    /** A page of a list by the app's pageNo (from 0) and pageSize (10 when not sent). */
    static JsonObject page(JsonArray all, Map<String, String> p) {
        int pageNo = number(p.get("pageNo"), 0);
        int pageSize = number(p.get("pageSize"), 10);
        JsonObject page = new JsonObject();
        page.add("data", slice(all, pageNo, pageSize));
        page.addProperty("pageIndex", pageNo);
        page.addProperty("pageSize", pageSize);
        page.addProperty("pageCount", (all.size() + pageSize - 1) / pageSize);
        page.addProperty("total", all.size());
        return page;
    }

    static JsonArray slice(JsonArray all, int pageNo, int pageSize) {
        JsonArray slice = new JsonArray();
        for (int i = pageNo * pageSize; i < all.size() && i < (pageNo + 1) * pageSize; i++) {
            slice.add(all.get(i));
        }
        return slice;
    }

    static JsonArray list(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    static JsonArray where(JsonArray from, String key, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement e : from) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                found.add(e);
            }
        }
        return found;
    }

    static JsonObject find(JsonArray from, String key, String value) {
        JsonArray found = where(from, key, value);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    static String id(JsonObject record) {
        return record.get("id").getAsString();
    }

    static int nextId(JsonArray records) {
        return nextId(records, "id");
    }

    static int nextId(JsonArray records, String key) {
        int max = 0;
        for (JsonElement e : records) {
            max = Math.max(max, e.getAsJsonObject().get(key).getAsInt());
        }
        return max + 1;
    }

    static int number(String value, int otherwise) {
        return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
    }

    static JsonObject ok(Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "N000000");
        answer.addProperty("message", "成功");
        answer.addProperty("success", true);
        if (data instanceof Number) {
            answer.addProperty("data", (Number) data);
        } else {
            answer.add("data", (JsonElement) data);
        }
        return answer;
    }

    static JsonObject error(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        answer.addProperty("errorMessage", message);
        answer.addProperty("success", false);
        answer.add("data", JsonNull.INSTANCE);
        return answer;
    }

    /** Query string and form or JSON body, keys trimmed (some callers put "objectId " with a space). */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        form(exchange.getRequestURI().getRawQuery(), params);
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        String body = bytes.toString("UTF-8");
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/json")) {
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                params.put(entry.getKey().trim(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        } else if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            form(body, params);
        } else if (type.startsWith("multipart/form-data")) {
            // each part's field holds its text; a file part's bytes are kept in uploads under a new name
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            String raw = bytes.toString("ISO-8859-1");
            for (String part : raw.split(Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (head < 0 || !name.find()) {
                    continue;
                }
                String content = part.substring(head + 4, part.lastIndexOf("\r\n"));
                if (part.substring(0, head).contains("filename=")) {
                    String key = UUID.randomUUID().toString();
                    uploads.put(key, content.getBytes("ISO-8859-1"));
                    params.put(name.group(1), key);
                } else {
                    params.put(name.group(1), new String(content.getBytes("ISO-8859-1"), "UTF-8"));
                }
            }
        }
        return params;
    }

    private static void form(String text, Map<String, String> params) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            params.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8").trim(),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    /** What /img/<name>.png answers: a picture in a colour of its own with its name written on it. */
    private static byte[] picture(String name) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(360, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 256f, 0.5f, 0.8f));
        g.fillRect(0, 0, 360, 180);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 40));
        g.drawString(name, (360 - g.getFontMetrics().stringWidth(name)) / 2, 105);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
