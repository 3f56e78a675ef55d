package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The stub server's data: the catalogue seeded from data/seed.json, and what users do (accounts, sessions,
 * collections, comments, listening, orders, purchases), kept in memory. Gives the JSON of net/model's classes,
 * as the given user sees them. Flags follow the app: 2 = yes, 1 = no.
 */
final class State {
    static final String IMG = "https://objs.readapp.example/img/", AUDIO = "https://objs.readapp.example/audio/",
            PAPER = "https://objs.readapp.example/paperbook/";
    static final Gson GSON = new Gson();

    final JsonObject seed;
    final Map<Integer, JsonObject> books = new LinkedHashMap<>(), lists = new LinkedHashMap<>(), anchors = new LinkedHashMap<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> sessions = new HashMap<>();
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** The version check-update offers (the seed's, or one a test offers). */
    JsonObject version;
    private int nextId = 1000;

    State() {
        seed = new JsonParser().parse(new InputStreamReader(State.class.getResourceAsStream("/stubserver/seed.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        version = seed.getAsJsonObject("version");
        for (JsonElement e : seed.getAsJsonArray("books")) books.put(i(e, "bookId"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("bookLists")) lists.put(i(e, "listId"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("anchors")) anchors.put(i(e, "id"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("users")) {
            User u = new User(i(e, "userId"));
            u.tel = s(e, "tel");
            u.name = s(e, "userName");
            u.listenSec = i(e, "listenSec");
            users.put(u.id, u);
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            Comment c = new Comment(id(), i(e, "bookId"), i(e, "userId"), s(e, "comment"));
            c.time = s(e, "createTime");
            comments.add(c);
        }
    }

    static final class User {
        final int id;
        String tel, name, face, weixin, qq, huawei, company, vipExpired, lastSign;
        int balanceFen, vipType, points, signDays;
        long listenSec;
        final List<Integer> favBooks = new ArrayList<>(), favLists = new ArrayList<>(), favAnchors = new ArrayList<>(),
                boughtBooks = new ArrayList<>(), boughtLists = new ArrayList<>();
        final Set<Integer> readMsgs = new HashSet<>(), seenReplies = new HashSet<>();
        final List<Listen> listens = new ArrayList<>();
        final List<JsonObject> feedback = new ArrayList<>(), bills = new ArrayList<>();
        final List<String> shares = new ArrayList<>();

        User(int id) {
            this.id = id;
        }
    }

    static final class Listen {
        int bookId, sectionId, seconds;
        String day;
        long time = System.currentTimeMillis();
    }

    static final class Comment {
        final int id, bookId, userId;
        final String text;
        String time = now();
        final Set<Integer> favours = new HashSet<>();
        final List<Reply> replies = new ArrayList<>();

        Comment(int id, int bookId, int userId, String text) {
            this.id = id;
            this.bookId = bookId;
            this.userId = userId;
            this.text = text;
        }
    }

    static final class Reply {
        int id, commentId, userId, toReplyId;
        String text, time = now();
    }

    static final class Order {
        String no;
        int userId, fen;
        boolean paid;
    }

    synchronized int id() {
        return nextId++;
    }

    /** A signed-in user's session: a new one each time, the old ones stay valid until logout. */
    String newSession(User u) {
        String sid = java.util.UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, u.id);
        return sid;
    }

    User newUser(String name) {
        User u = new User(id());
        u.name = name == null || name.isEmpty() ? "书友" + u.id : name;
        users.put(u.id, u);
        return u;
    }

    User userBy(Predicate<User> p) {
        return users.values().stream().filter(p).findFirst().orElse(null);
    }

    /** The payment of the recharge order that payData names arrived (only the test hook calls this). */
    synchronized void payOrder(String payData) {
        Order o = orders.values().stream().filter(x -> payData.contains(x.no)).findFirst().orElse(null);
        User u = o == null ? null : users.get(o.userId);
        if (u == null || o.paid) throw new IllegalArgumentException("no unpaid order in " + payData);
        o.paid = true;
        u.balanceFen += o.fen;
        bill(u, 0, 0, "充值", o.fen, true);
    }

    /** Test hook: offer version code with the APK at apkUrl (code 0: the seed's version again). */
    synchronized void offerVersion(int code, String apkUrl) {
        if (code <= 0) {
            version = seed.getAsJsonObject("version");
            return;
        }
        byte[] apk;
        try {
            apk = StubServer.www(java.net.URI.create(apkUrl).getPath());
        } catch (java.io.IOException e) {
            apk = null;
        }
        if (apk == null) throw new IllegalArgumentException("no APK at " + apkUrl);
        version = obj("code", code, "verContent", "新版本" + String.join(".", ("" + code).split("")) + "：更稳定、更流畅", "apkUrl", apkUrl,
                "updateLevel", 2);
    }

    void bill(User u, int buyType, int objId, String what, int fen, boolean in) {
        Date d = new Date();
        JsonObject b = obj("userId", u.id, "month", fmt("yyyy年MM月", d), "week", fmt("EEE", d), "time", fmt("HH:mm", d),
                "dateTime", fmt("yyyy-MM-dd HH:mm:ss", d), "describle", what, "costYuan", (in ? "+" : "-") + yuan(fen),
                "inSumYuan", in ? yuan(fen) : "0.00", "outSumYuan", in ? "0.00" : yuan(fen), "buyType", buyType, "objId", objId,
                "typeImg", IMG + "bill" + buyType + ".png");
        JsonObject book = buyType == 1 ? books.get(objId) : null;
        if (book != null) {
            b.addProperty("bookId", objId);
            b.addProperty("bookName", s(book, "bookName"));
            b.addProperty("faceImg", IMG + "book" + objId + ".png");
        }
        u.bills.add(0, b);
    }

    // ---- what a user sees -------------------------------------------------------------------------------------

    boolean isVip(User u) {
        return u != null && u.vipType == 1 && u.vipExpired != null && u.vipExpired.compareTo(fmt("yyyy-MM-dd", new Date())) >= 0;
    }

    /** Whether u may hear all of book b: free, bought (alone or in a bought list), or VIP-free for a VIP. */
    boolean owns(User u, JsonObject b) {
        int id = i(b, "bookId");
        return i(b, "price") == 0 || u != null && (u.boughtBooks.contains(id) || isVip(u) && i(b, "isVipFree") == 2
                || u.boughtLists.stream().anyMatch(l -> ints(lists.get(l), "books").contains(id)));
    }

    int listenCount(int bookId) {
        return i(books.get(bookId), "listenNum") + (int) users.values().stream()
                .flatMap(u -> u.listens.stream()).filter(l -> l.bookId == bookId).count();
    }

    int favorCount(int bookId) {
        return i(books.get(bookId), "favorNum") + (int) users.values().stream().filter(u -> u.favBooks.contains(bookId)).count();
    }

    JsonObject book(JsonObject b, User u) {
        int id = i(b, "bookId"), price = i(b, "price");
        JsonObject o = obj("bookId", id, "bookName", s(b, "bookName"), "author", s(b, "author"), "nationName", s(b, "nationName"),
                "slogan", s(b, "slogan"), "about", s(b, "about"), "goldWord", s(b, "goldWord"), "effectTime", s(b, "effectTime"),
                "typeId", i(b, "typeId"), "faceImg", IMG + "book" + id + ".png", "faceImgPlay", IMG + "book" + id + ".png",
                "listenNum", "" + listenCount(id), "favorNum", "" + favorCount(id),
                "commentNum", "" + comments.stream().filter(c -> c.bookId == id).count(),
                "isFavor", u != null && u.favBooks.contains(id) ? 2 : 1, "free", price == 0 ? 2 : 1, "isVipFree", i(b, "isVipFree"),
                "priceTag", price == 0 ? "" : yuan(price) + "鹿嘟币", "needBuy", owns(u, b) ? 1 : 2, "canRead", 2, "isSerial", 1,
                "totalSec", objs(b, "sections").stream().mapToInt(x -> i(x, "proSec")).sum(), "buyUrl", PAPER + id);
        return o;
    }

    /** The page of book id's paper edition (its buyUrl), from the book's data; null for no such book. */
    String paperPage(String id) {
        JsonObject b = books.values().stream().filter(x -> s(x, "bookId").equals(id)).findFirst().orElse(null);
        return b == null ? null : "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>购买纸质书</title></head>\n<body><h3>《"
                + s(b, "bookName") + "》纸质书</h3>\n<p>" + s(b, "nationName") + " | " + s(b, "author") + "</p>\n<p>" + s(b, "about") + "</p></body></html>";
    }

    /**
     * A book with its sections (audio and text), anchors and related books. Sections after the first (the trial)
     * carry no audio or text unless u owns the book.
     */
    JsonObject bookFull(JsonObject b, User u) {
        JsonObject o = book(b, u);
        boolean owns = owns(u, b);
        JsonArray secs = new JsonArray();
        for (JsonObject x : objs(b, "sections")) {
            boolean open = owns || secs.size() == 0;
            int sid = i(x, "sectionId");
            secs.add(obj("sectionId", sid, "bookId", i(b, "bookId"), "title", s(x, "title"), "sectionTitle", s(x, "title"),
                    "proSec", i(x, "proSec"), "proSize", open ? 44 + 8000 * i(x, "proSec") : 0,
                    "proAudioUrl", open ? AUDIO + sid + ".wav" : "", "description", open ? s(x, "description") : ""));
        }
        o.add("sectionList", secs);
        int proSize = 0;
        for (int k = 0; k < secs.size(); k++) proSize += secs.get(k).getAsJsonObject().get("proSize").getAsInt();
        o.addProperty("proSize", proSize);
        JsonArray anchorList = new JsonArray(), team = new JsonArray();
        for (int a : ints(b, "anchors")) {
            JsonObject am = anchor(anchors.get(a), u);
            anchorList.add(am);
            team.add(obj("name", s(am, "name"), "face", s(am, "face"), "roleStyleName", s(am, "title")));
        }
        o.add("anchorList", anchorList);
        o.add("anchorTeam", team);
        o.add("relatedBooks", arr(books.values().stream().filter(x -> i(x, "typeId") == i(b, "typeId") && x != b)
                .limit(3).map(x -> book(x, u)).collect(Collectors.toList())));
        return o;
    }

    static List<JsonObject> objs(JsonObject o, String key) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray(key)) l.add(e.getAsJsonObject());
        return l;
    }

    static List<Integer> ints(JsonObject o, String key) {
        List<Integer> l = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray(key)) l.add(e.getAsInt());
        return l;
    }

    int sectionSeconds(String sectionId) {
        return books.values().stream().flatMap(b -> objs(b, "sections").stream()).filter(x -> s(x, "sectionId").equals(sectionId))
                .mapToInt(x -> i(x, "proSec")).findFirst().orElse(0);
    }

    /**
     * A book list (listType 2), course (3, bought as a whole: isExtraCharge 2) or serial (4). A book list that holds
     * paid books u lacks can be bought as a bundle of those (canBuy 1).
     */
    JsonObject list(JsonObject l, User u) {
        int id = i(l, "listId"), price = i(l, "price");
        boolean course = i(l, "isExtraCharge") == 2, bought = u != null && u.boughtLists.contains(id);
        List<JsonObject> need = ints(l, "books").stream().map(books::get).filter(b -> !owns(u, b)).collect(Collectors.toList());
        int needFen = course ? price : need.stream().mapToInt(b -> i(b, "price")).sum();
        JsonObject o = obj("listId", id, "name", s(l, "name"), "intro", s(l, "intro"), "listType", i(l, "listType"),
                "faceImg", IMG + "list" + id + ".png", "squareImg", IMG + "list" + id + ".png", "faceImg3", IMG + "list" + id + ".png",
                "bannerImg", IMG + "list" + id + "b.png", "sumCount", ints(l, "books").size(), "isExtraCharge", course ? 2 : 1,
                "isSerial", i(l, "isSerial") == 2 ? 2 : 1, "isVipFree", i(l, "isVipFree"), "buyNotice", s(l, "buyNotice"),
                "suitObj", s(l, "suitObj"), "isSubscribe", bought ? 2 : 1,
                "isFollow", u != null && u.favLists.contains(id) ? 2 : 1,
                "favorNum", i(l, "favorNum") + users.values().stream().filter(x -> x.favLists.contains(id)).count(),
                "listenNum", "" + ints(l, "books").stream().mapToInt(this::listenCount).sum(),
                "canBuy", !course && needFen > 0 ? 1 : 2, "needBuy", course && !bought || !course && needFen > 0 ? 2 : 1,
                "needBuyCount", course ? 1 : need.size(), "needMoneyFen", needFen, "needMoneyYuan", yuan(needFen),
                "buyPrice", yuan(course ? price : needFen), "priceTag", course && price > 0 ? yuan(price) + "鹿嘟币" : "",
                "bookList", arr(ints(l, "books").stream().map(b -> book(books.get(b), u)).collect(Collectors.toList())));
        if (course && !bought) {
            JsonArray titles = new JsonArray();
            for (int b : ints(l, "books")) {
                JsonArray t = new JsonArray();
                t.add(s(books.get(b), "bookName"));
                titles.add(t);
            }
            o.add("courseList", titles);
        }
        return o;
    }

    JsonObject anchor(JsonObject a, User u) {
        int id = i(a, "id");
        return obj("id", id, "name", s(a, "name"), "title", s(a, "title"), "intro", s(a, "intro"), "face", IMG + "anchor" + id + ".png",
                "bookNum", books.values().stream().filter(b -> ints(b, "anchors").contains(id)).count(),
                "followCount", users.values().stream().filter(x -> x.favAnchors.contains(id)).count(),
                "isFollow", u != null && u.favAnchors.contains(id) ? 2 : 1);
    }

    JsonObject vipInfo(User u) {
        boolean vip = isVip(u);
        return obj("userId", u.id, "vipType", vip ? 1 : 0, "vipExpired", vip ? u.vipExpired : "", "balanceFen", u.balanceFen,
                "balanceYuan", yuan(u.balanceFen), "isVip", vip, "explain", vip ? "VIP有效期至" + u.vipExpired : "未开通VIP");
    }

    /** Books heard (distinct): a level for every 5. */
    static String grade(int bookNum) {
        return "Lv" + (1 + bookNum / 5);
    }

    int bookNum(User u) {
        return (int) u.listens.stream().map(l -> l.bookId).distinct().count();
    }

    JsonObject userInfo(User u, String sessionId) {
        int unread = (int) objs(seed, "messages").stream().filter(m -> !u.readMsgs.contains(i(m, "id"))).count();
        JsonObject label = obj("isCompany", u.company != null ? 2 : 1, "companyName", u.company, "isAnchor", 1, "isParter", 1, "isEditor", 1);
        JsonObject o = obj("userId", u.id, "loginName", u.name, "tel", u.tel, "userName", u.name, "faceUrl", u.face,
                "sessionId", sessionId, "isBindTel", u.tel != null ? 2 : 1, "isBindWeixin", u.weixin != null ? 2 : 1,
                "isBindQq", u.qq != null ? 2 : 1, "companyName", u.company, "bookNum", bookNum(u), "userGrade", grade(bookNum(u)),
                "listenTime", "" + (u.listenSec + u.listens.stream().mapToInt(l -> l.seconds).sum()) / 60, "points", u.points,
                "nofityUnread", unread, "msgUnread", unread, "remindUnread", received(u).stream().filter(x -> !u.seenReplies.contains(x.id)).count(),
                "payAmount", u.bills.stream().filter(b -> b.get("buyType").getAsInt() == 0)
                        .mapToInt(b -> (int) Math.round(Double.parseDouble(s(b, "inSumYuan")) * 100)).sum(),
                "bonusYuan", "0.00");
        o.add("vipInfo", vipInfo(u));
        o.add("config", seed.get("config"));
        o.add("userLabel", label);
        o.add("taskInfoModel", tasks(u));
        return o;
    }

    JsonObject tasks(User u) {
        String today = today();
        return obj("signedDay", u.signDays, "hasSign", today.equals(u.lastSign) ? 2 : 1, "hasBindTel", u.tel != null ? 2 : 1,
                "hasComment", comments.stream().anyMatch(c -> c.userId == u.id && c.time.startsWith(today)) ? 2 : 1,
                "hasListenBook", u.listens.stream().anyMatch(l -> today.equals(l.day)) ? 2 : 1,
                "hasShareProgram", u.shares.contains(today + " 1") || u.shares.contains(today + " 8") ? 2 : 1,
                "hasShareApp", u.shares.stream().anyMatch(x -> x.startsWith(today) && !x.endsWith(" 1") && !x.endsWith(" 8")) ? 2 : 1);
    }

    JsonObject comment(Comment c, User u) {
        User w = users.get(c.userId);
        JsonObject b = books.get(c.bookId);
        JsonArray replies = new JsonArray();
        for (Reply r : c.replies) {
            // "A 回复 B" only for an answer to B's reply; an answer to the comment itself names no one
            User ru = users.get(r.userId);
            Reply to = c.replies.stream().filter(x -> x.id == r.toReplyId).findFirst().orElse(null);
            replies.add(obj("replyId", r.id, "commentId", c.id, "userId", r.userId, "userName", name(ru), "faceUrl", ru == null ? null : ru.face,
                    "reply", r.text, "replyTo", to == null ? null : name(users.get(to.userId)), "replyToreplyId", r.toReplyId, "createTime", r.time,
                    "isSelf", u != null && u.id == r.userId ? 2 : 1));
        }
        JsonObject o = obj("id", c.id, "bookId", c.bookId, "userId", c.userId, "name", name(w), "face", w == null ? null : w.face,
                "comment", c.text, "createTime", c.time, "favourNum", c.favours.size(), "isFavour", u != null && c.favours.contains(u.id) ? 2 : 1,
                "isSelf", u != null && u.id == c.userId ? 2 : 1, "bookName", s(b, "bookName"), "bookImg", IMG + "book" + c.bookId + ".png",
                "author", s(b, "author"), "nationName", s(b, "nationName"));
        o.add("replyList", replies);
        return o;
    }

    /** The replies other users made to u's comments, newest first (what u received). */
    List<Reply> received(User u) {
        return comments.stream().filter(c -> c.userId == u.id).flatMap(c -> c.replies.stream()).filter(x -> x.userId != u.id)
                .sorted(Comparator.comparingInt((Reply x) -> x.id).reversed()).collect(Collectors.toList());
    }

    /** A received reply as its comment, shown as the replier's: their name and face, the reply's time. */
    JsonObject received(Reply x, User u) {
        JsonObject o = comment(comments.stream().filter(c -> c.id == x.commentId).findFirst().get(), u);
        User w = users.get(x.userId);
        o.addProperty("name", name(w));
        o.remove("face");
        if (w != null && w.face != null) o.addProperty("face", w.face);
        o.addProperty("createTime", x.time);
        return o;
    }

    static String name(User u) {
        return u == null ? "已注销用户" : u.name;
    }

    // ---- JSON and small helpers -------------------------------------------------------------------------------

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            if (kv[k + 1] != null) o.add((String) kv[k], kv[k + 1] instanceof JsonElement ? (JsonElement) kv[k + 1] : GSON.toJsonTree(kv[k + 1]));
        }
        return o;
    }

    static JsonArray arr(Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    /** Page pageIndex (from 0) of size items. */
    static <T> List<T> page(List<T> all, int pageIndex, int size) {
        int from = Math.max(0, pageIndex) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static int i(JsonElement o, String k) {
        JsonElement e = o == null ? null : o.getAsJsonObject().get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static String s(JsonElement o, String k) {
        JsonElement e = o == null ? null : o.getAsJsonObject().get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static String yuan(int fen) {
        return String.format("%d.%02d", fen / 100, fen % 100);
    }

    static String fmt(String pattern, Date d) {
        return new SimpleDateFormat(pattern).format(d);
    }

    static String now() {
        return fmt("yyyy-MM-dd HH:mm:ss", new Date());
    }

    static String today() {
        return fmt("yyyy-MM-dd", new Date());
    }
}
