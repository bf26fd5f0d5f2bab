/*
 * Stand-in for the game's login server (and its dynamic-URL, switch, image and policy-page
 * services): a small HTTP server on 127.0.0.1:18765 (the JDK's com.sun.net.httpserver). It keeps
 * accounts in memory and computes every answer from the request (GET query or form body).
 *
 * Endpoints (paths the stand-ins and the project send):
 *   dynamic_getUrls.shtml            the URL set, all pointing at this server
 *   switch_init.shtml                typeNames "login_jp,service": code "e1000", data per name
 *   third_login.shtml                loginId + thirdPlate (mac, google, twitter, line, dmm, fb, alias):
 *                                    new account "1000", known "1006"; unknown inherit code "1011"
 *   third_hasBindEfun.shtml          loginid + thirdPlate: "1000" bound, "1001" not
 *   third_bindThird.shtml            thirdId + thirdPlate -> userId: "1000", or "1002" bound elsewhere
 *   third_checkBound.shtml           userId: "1000", thirds (comma list; "alias" once a code exists), source
 *   third_alias.shtml                userId: "1000", the inherit code in message (kept per account)
 *   third_unbindThird.shtml          userId: "1000", third-party bindings dropped
 *   usersAge/getAgeRangeAndMonthlyConsumption.shtml   userId + productId: "e1000" with the limit data
 *   usersAge/bindUserAgeRange.shtml  userId + age (15, 18, 20): "e1000"; the age may change once
 *   image_uploadByChar.shtml         imgStr (hex) + suffix: "1000" and imgUrl (images/N.suffix here)
 * Pages: policy/all/<lang>/useterms.html, policy/all/<lang>/privacypolicy.html, cs.html (shows its
 * query, calls the app's JpPlatform bridge), announcement.html, comment.html (show their query).
 */
package loginserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class LoginServer {
    public static final int PORT = 18765;
    private static LoginServer running;

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Random random = new Random();

    private static class Account {
        long uid;
        String source;
        final Map<String, String> thirds = new LinkedHashMap<>(); // platform -> third-party id
        String inheritCode;
        int age;          // 0: not told yet
        int ageBinds;     // how often the age was set; it may be changed once
        long spending;    // this month's spending
    }

    private final Map<Long, Account> accounts = new HashMap<>();
    private final Map<String, Long> logins = new HashMap<>();      // "platform:id" -> uid
    private final Map<String, Long> codes = new HashMap<>();       // inherit code -> uid
    private final Map<String, String> failures = new HashMap<>();  // path -> forced answer ("" = HTTP 500)
    private final Map<String, Map<String, String>> lastRequests = new HashMap<>();
    private final List<byte[]> images = new ArrayList<>();
    private long nextUid = 100001;

    private LoginServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", this::handle);
    }

    /** Starts the server once per JVM; later calls return the running one. */
    public static synchronized LoginServer start() {
        if (running == null) {
            try {
                running = new LoginServer();
            } catch (IOException e) {
                throw new IllegalStateException("cannot listen on 127.0.0.1:" + PORT, e);
            }
            running.server.start();
        }
        return running;
    }

    public static String baseUrl() {
        return "http://127.0.0.1:" + PORT + "/";
    }

    // ---- test hooks ----

    /** Forgets every account, binding, code, image, forced failure and recorded request. */
    public synchronized void reset() {
        accounts.clear();
        logins.clear();
        codes.clear();
        failures.clear();
        lastRequests.clear();
        images.clear();
        nextUid = 100001;
    }

    /** Every request to path (e.g. "third_login.shtml") gets this answer until cleared; null: HTTP 500. */
    public synchronized void failPath(String path, String answer) {
        failures.put(path, answer == null ? "" : answer);
    }

    public synchronized void clearFailures() {
        failures.clear();
    }

    /** Sets the month's spending of an account. */
    public synchronized void setMonthlySpending(String uid, long amount) {
        account(uid).spending = amount;
    }

    /** Sets the age range (15, 18, 20) of an account, and whether it may still be changed. */
    public synchronized void setAgeRange(String uid, int age, boolean canRebind) {
        Account a = account(uid);
        a.age = age;
        a.ageBinds = canRebind ? 1 : 2;
    }

    /** The uid logged in by this platform and id ("mac", the device UUID ...), null when none. */
    public synchronized String uidOf(String platform, String id) {
        Long uid = logins.get(platform + ":" + id);
        return uid == null ? null : String.valueOf(uid);
    }

    /** The inherit code made for the account, null when none. */
    public synchronized String inheritCodeOf(String uid) {
        return account(uid).inheritCode;
    }

    /** The parameters of the last request to path (e.g. "cs.html"), null when none came. */
    public synchronized Map<String, String> lastRequest(String path) {
        return lastRequests.get(path);
    }

    private Account account(String uid) {
        Account a = find(uid);
        if (a == null) throw new IllegalArgumentException("no account " + uid);
        return a;
    }

    private Account find(String uid) {
        try {
            return accounts.get(Long.parseLong(uid.trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> p = params(ex);
            String type = "application/json; charset=UTF-8";
            String body;
            synchronized (this) {
                lastRequests.put(path, p);
                String forced = failures.get(path);
                if (forced != null) {
                    if (forced.isEmpty()) {
                        send(ex, 500, type, new byte[0]);
                        return;
                    }
                    body = forced;
                } else if (path.startsWith("images/")) {
                    serveImage(ex, path);
                    return;
                } else if (path.endsWith(".html")) {
                    body = page(path, p);
                    type = "text/html; charset=UTF-8";
                } else {
                    Object answer = answer(path, p);
                    if (answer == null) {
                        send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                    body = gson.toJson(answer);
                }
            }
            if (body == null) {
                send(ex, 404, "text/plain", ("no such page: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, 200, type, body.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        decodeForm(ex.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            in.transferTo(buf);
        }
        decodeForm(buf.toString(StandardCharsets.UTF_8), p);
        return p;
    }

    private static void decodeForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    // ---- answers ----

    private static Map<String, Object> result(String code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        return m;
    }

    private static String get(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    private Object answer(String path, Map<String, String> p) {
        switch (path) {
            case "dynamic_getUrls.shtml": {
                Map<String, Object> data = new LinkedHashMap<>();
                String lang = get(p, "language").isEmpty() ? "ja_JP" : get(p, "language");
                data.put("efunLoginPreferredUrl", baseUrl());
                data.put("efunLoginSpareUrl", baseUrl());
                data.put("efunImgUploadPreferredUrl", baseUrl());
                data.put("efunImgUploadSpareUrl", baseUrl());
                data.put("useterms", baseUrl() + "policy/all/" + lang + "/useterms.html");
                data.put("privacypolicy", baseUrl() + "policy/all/" + lang + "/privacypolicy.html");
                Map<String, Object> r = result("1000", "ok");
                r.put("data", data);
                return r;
            }
            case "switch_init.shtml": return switches(get(p, "typeNames"));
            case "third_login.shtml": return login(p);
            case "third_hasBindEfun.shtml": {
                Long uid = logins.get(get(p, "thirdPlate") + ":" + get(p, "loginid"));
                if (uid == null) return result("1001", "このアカウントはまだ連携されていません");
                Map<String, Object> r = result("1000", "連携済みのアカウントです");
                r.put("userid", uid);
                return r;
            }
            case "third_bindThird.shtml": return bind(p);
            case "third_checkBound.shtml": {
                Account a = find(get(p, "userId"));
                if (a == null) return result("1003", "アカウントが存在しません");
                List<String> thirds = new ArrayList<>(a.thirds.keySet());
                if (a.inheritCode != null) thirds.add("alias");
                Map<String, Object> r = result("1000", "ok");
                r.put("thirds", String.join(",", thirds));
                r.put("source", a.source);
                return r;
            }
            case "third_alias.shtml": {
                Account a = find(get(p, "userId"));
                if (a == null) return result("1003", "アカウントが存在しません");
                if (a.inheritCode == null) {
                    String code;
                    do {
                        code = newCode();
                    } while (codes.containsKey(code));
                    a.inheritCode = code;
                    codes.put(code, a.uid);
                }
                return result("1000", a.inheritCode);
            }
            case "third_unbindThird.shtml": {
                Account a = find(get(p, "userId"));
                if (a == null) return result("1003", "アカウントが存在しません");
                for (Map.Entry<String, String> t : a.thirds.entrySet()) logins.remove(t.getKey() + ":" + t.getValue());
                a.thirds.clear();
                return result("1000", "アカウントの連携を解除しました");
            }
            case "usersAge/getAgeRangeAndMonthlyConsumption.shtml": {
                Account a = find(get(p, "userId"));
                if (a == null) return result("e1002", "ユーザー情報を取得できませんでした");
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("age", a.age);
                data.put("ageRangeAmount", limitFor(a.age));
                data.put("monthlyConsumption", a.spending);
                data.put("productOriginAmount", priceOf(get(p, "productId")));
                data.put("isBind", a.age > 0);
                data.put("isCanRebind", a.ageBinds <= 1);
                Map<String, Object> r = result("e1000", "ok");
                r.put("data", data);
                return r;
            }
            case "usersAge/bindUserAgeRange.shtml": {
                Account a = find(get(p, "userId"));
                if (a == null) return result("e1002", "ユーザー情報を取得できませんでした");
                int age;
                try {
                    age = Integer.parseInt(get(p, "age"));
                } catch (NumberFormatException e) {
                    age = 0;
                }
                if (age != 15 && age != 18 && age != 20) return result("e1002", "年齢区分が正しくありません");
                if (a.ageBinds >= 2) return result("e1001", "年齢区分はこれ以上変更できません");
                a.age = age;
                a.ageBinds++;
                return result("e1000", "年齢区分を登録しました");
            }
            case "image_uploadByChar.shtml": {
                String hex = get(p, "imgStr");
                if (hex.isEmpty() || hex.length() % 2 != 0 || !hex.matches("[0-9a-fA-F]+")) {
                    return result("1001", "画像データが正しくありません");
                }
                byte[] img = new byte[hex.length() / 2];
                for (int i = 0; i < img.length; i++) img[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
                images.add(img);
                String suffix = get(p, "suffix").matches("[a-z]{1,5}") ? get(p, "suffix") : "jpg";
                Map<String, Object> r = result("1000", "アップロードしました");
                r.put("imgUrl", baseUrl() + "images/" + images.size() + "." + suffix);
                return r;
            }
            default:
                return null;
        }
    }

    private Object switches(String typeNames) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (String name : typeNames.split(",")) {
            switch (name.trim()) {
                case "service": {
                    Map<String, Object> service = new LinkedHashMap<>();
                    service.put("url", baseUrl() + "cs.html");
                    service.put("email", "support@solrelin-game.example.jp");
                    data.put("service", service);
                    break;
                }
                case "login_jp": {
                    List<Object> types = new ArrayList<>();
                    String[] order = {"twitter", "google", "line", "dmm"};
                    for (int i = 0; i < order.length; i++) {
                        Map<String, Object> t = new LinkedHashMap<>();
                        t.put("logintype", order[i]);
                        t.put("order", order.length - i);
                        types.add(t);
                    }
                    data.put("login_jp", types);
                    break;
                }
                default:
                    break;
            }
        }
        Map<String, Object> r = result("e1000", "ok");
        r.put("data", data);
        return r;
    }

    private Object login(Map<String, String> p) {
        String plate = get(p, "thirdPlate");
        String id = get(p, "loginId");
        if (plate.isEmpty() || id.isEmpty()) return result("1002", "パラメータが正しくありません");
        Account a;
        String code;
        if ("alias".equals(plate)) {
            Long uid = codes.get(id.toUpperCase());
            if (uid == null) return result("1011", "引き継ぎコードが正しくありません。もう一度ご確認ください");
            a = accounts.get(uid);
            String bindPlate = get(p, "bindThirdPlate"), bindId = get(p, "bindThirdId");
            if (!bindPlate.isEmpty() && !bindId.isEmpty()) logins.put(bindPlate + ":" + bindId, a.uid); // the device now logs in to this account
            code = "1006";
        } else {
            Long uid = logins.get(plate + ":" + id);
            if (uid != null) {
                a = accounts.get(uid);
                code = "1006";
            } else {
                a = new Account();
                a.uid = nextUid++;
                a.source = plate;
                if (!"mac".equals(plate)) a.thirds.put(plate, id);
                accounts.put(a.uid, a);
                logins.put(plate + ":" + id, a.uid);
                code = "1000";
            }
        }
        long timestamp = System.currentTimeMillis();
        Map<String, Object> r = result(code, "1000".equals(code) ? "新規登録しました" : "ログインしました");
        r.put("userid", a.uid);
        r.put("sign", md5(a.uid + "" + timestamp + get(p, "gameCode")));
        r.put("timestamp", timestamp);
        r.put("loginType", plate);
        r.put("thirdPlateId", id);
        r.put("emailMsn", "");
        r.put("region", "jp");
        r.put("status", "1");
        r.put("userIconUrl", "");
        return r;
    }

    private Object bind(Map<String, String> p) {
        Account a = find(get(p, "userId"));
        String plate = get(p, "thirdPlate"), id = get(p, "thirdId");
        if (a == null) return result("1003", "アカウントが存在しません");
        if (plate.isEmpty() || id.isEmpty()) return result("1002", "パラメータが正しくありません");
        Long owner = logins.get(plate + ":" + id);
        if (owner != null && owner != a.uid) return result("1002", "この" + plate + "アカウントは既に別のゲームアカウントと連携されています");
        String old = a.thirds.put(plate, id);
        if (old != null && !old.equals(id)) logins.remove(plate + ":" + old);
        logins.put(plate + ":" + id, a.uid);
        return result("1000", "連携が完了しました");
    }

    private String newCode() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 10; i++) sb.append(letters.charAt(random.nextInt(letters.length())));
        return sb.toString();
    }

    /** The monthly limit of an age range: under 16 5000 yen, under 20 10000 yen, else none. */
    private static int limitFor(int age) {
        if (age <= 0) return 0;
        if (age <= 15) return 5000;
        if (age < 20) return 10000;
        return Integer.MAX_VALUE;
    }

    /** The product's price: the digits of its id ("p120" costs 120), 0 when it has none. */
    private static int priceOf(String productId) {
        String digits = productId.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) return 0;
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void serveImage(HttpExchange ex, String path) throws IOException {
        String n = path.substring("images/".length()).replaceFirst("\\..*$", "");
        int i;
        try {
            i = Integer.parseInt(n) - 1;
        } catch (NumberFormatException e) {
            i = -1;
        }
        if (i < 0 || i >= images.size()) {
            send(ex, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "image/jpeg", images.get(i));
        }
    }

    // ---- pages ----

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html lang=\"ja\"><head><meta charset=\"UTF-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title) + "</title></head>"
                + "<body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
    }

    private static String queryTable(Map<String, String> p) {
        StringBuilder sb = new StringBuilder("<table id=\"query\">");
        for (Map.Entry<String, String> e : p.entrySet()) {
            sb.append("<tr><th>").append(esc(e.getKey())).append("</th><td>").append(esc(e.getValue())).append("</td></tr>");
        }
        return sb.append("</table>").toString();
    }

    private String page(String path, Map<String, String> p) {
        if (path.matches("policy/all/[^/]+/useterms\\.html")) {
            return html("利用規約", "<p>本規約は、本ゲームおよび関連サービスの利用条件を定めるものです。</p>"
                    + "<p>第1条 ユーザーは本規約に同意した上で本サービスを利用するものとします。</p>"
                    + "<p>第2条 不正な手段によるゲームデータの改ざんを禁止します。</p>");
        }
        if (path.matches("policy/all/[^/]+/privacypolicy\\.html")) {
            return html("プライバシーポリシー", "<p>当社は、ユーザーの個人情報を適切に取り扱います。</p>"
                    + "<p>取得した端末識別子は、アカウントの管理とお問い合わせ対応のためにのみ利用します。</p>");
        }
        switch (path) {
            case "cs.html":
                return html("お問い合わせ", "<p>受け付けた情報:</p>" + queryTable(p)
                        + "<p><button id=\"pick\" onclick=\"JpPlatform.pickImage()\">画像を添付する</button> "
                        + "<button id=\"close\" onclick=\"JpPlatform.close()\">閉じる</button></p>"
                        + "<p id=\"upload\"></p>"
                        + "<script>"
                        + "function onImageUploaded(url){document.getElementById('upload').innerHTML="
                        + "'画像を添付しました: <a href=\"'+url+'\">'+url+'</a>';}"
                        + "function onImageUploadFailed(){document.getElementById('upload').textContent="
                        + "'画像のアップロードに失敗しました';}"
                        + "</script>");
            case "announcement.html":
                return html("お知らせ", "<p>いつもご利用ありがとうございます。現在、メンテナンスの予定はありません。</p>" + queryTable(p));
            case "comment.html":
                return html("レビューのお願い", "<p>ゲームを楽しんでいただけましたら、ぜひレビューをお願いします。</p>" + queryTable(p));
            default:
                return null;
        }
    }
}
