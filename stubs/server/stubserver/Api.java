package stubserver;

import com.auto.learning.utils.AES;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The API's protocol: every parameter value (query, form field, multipart part and file name) comes AES-encoded
 * (utils/AES), with RequestInterceptor's common parameters, among them userId and sessionId, which decide who is
 * asking; the answer is BaseResponse's JSON {result: {code, msg}, data}, AES-encoded as a whole. Codes: 0 success,
 * 401 not signed in (UIException.LOGIN_OUT), -201 no phone bound, -203 balance too low (BuyUtil), -1 other refusals.
 * Each endpoint group has its own dispatch: {@link Accounts}, {@link Catalog}, {@link Mine}, {@link Pay}.
 */
final class Api {
    /** A group's answer for a path that is not its own. */
    static final JsonElement NONE = new JsonPrimitive("none");

    /** A refusal: its code and message go into result. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its decoded parameters and the signed-in user (null without a valid session). */
    static final class Req {
        final State st;
        final Map<String, String> p;
        final State.User user;
        final String sid;
        byte[] file;
        String fileName;

        Req(State st, Map<String, String> p) {
            this.st = st;
            this.p = p;
            this.sid = s("sessionId");
            Integer uid = st.sessions.get(sid);
            this.user = uid != null && uid == i("userId") ? st.users.get(uid) : null;
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        int page() {
            return i("pageIndex");
        }

        /** pageSize, or def when none was sent. */
        int size(int def) {
            return i("pageSize") > 0 ? i("pageSize") : def;
        }

        State.User me() {
            if (user == null) throw new Fail(401, "请先登录");
            return user;
        }
    }

    static Fail fail(String msg) {
        return new Fail(-1, msg);
    }

    /** The AES-encoded answer to path (under v3/), or null when no group has it. */
    static String answer(State st, String path, HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Req r;
        if (type != null && type.startsWith("multipart/")) {
            r = multipart(st, body, type.substring(type.indexOf("boundary=") + 9), p);
        } else {
            form(new String(body, StandardCharsets.UTF_8), p);
            r = new Req(st, p);
        }
        JsonElement data;
        int code = 0;
        String msg = "成功";
        synchronized (st) {
            try {
                data = Accounts.handle(path, r);
                if (data == NONE) data = Catalog.handle(path, r);
                if (data == NONE) data = Mine.handle(path, r);
                if (data == NONE) data = Pay.handle(path, r);
            } catch (Fail f) {
                data = JsonNull.INSTANCE;
                code = f.code;
                msg = f.getMessage();
            }
        }
        System.out.println("[stubserver] " + path + " user " + (r.user == null ? "-" : r.user.id) + " -> " + (data == NONE ? "404" : code + " " + msg));
        if (data == NONE) return null;
        JsonObject res = State.obj("result", State.obj("code", code, "msg", msg));
        res.add("data", data);
        return AES.encrypt(res.toString());
    }

    private static void form(String raw, Map<String, String> p) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), AES.decrypt(URLDecoder.decode(pair.substring(eq + 1), "UTF-8")));
        }
    }

    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\""), FILE = Pattern.compile("filename=\"([^\"]*)\"");

    /** multipart/form-data (resource-upload): text parts into p, the file part into the request. */
    private static Req multipart(State st, byte[] body, String boundary, Map<String, String> p) {
        byte[] file = null;
        String fileName = null;
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split("--" + Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            String head = part.substring(0, end);
            byte[] content = part.substring(end + 4, Math.max(end + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            Matcher n = NAME.matcher(head), f = FILE.matcher(head);
            if (f.find()) {
                file = content;
                fileName = AES.decrypt(f.group(1));
            } else if (n.find()) {
                p.put(n.group(1), AES.decrypt(new String(content, StandardCharsets.UTF_8)));
            }
        }
        Req r = new Req(st, p);
        r.file = file;
        r.fileName = fileName;
        return r;
    }
}
