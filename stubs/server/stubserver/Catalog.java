/*
 * Answers the catalogue endpoints from State's seed data and its live books, lists, anchors and
 * users. Api calls handle with the path and moves on to the next group when it gets NONE. Most
 * cases pick raw seed or State objects, filter or order them, and turn them into client models
 * through State's book, list and anchor builders for the asking user (null when not signed in),
 * then page them. A missing book, list or anchor is refused with fail, which Api reports as code
 * -1 with null data. handle runs inside Api's synchronized block on State.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static stubserver.Api.NONE;
import static stubserver.Api.fail;
import static stubserver.State.IMG;
import static stubserver.State.arr;
import static stubserver.State.i;
import static stubserver.State.obj;
import static stubserver.State.objs;
import static stubserver.State.page;
import static stubserver.State.s;

/**
 * The catalogue: banners, types, home links, the three home modules, ranks, book lists, anchors, search, history
 * sets, a book's listen/read model, boot screens, VIP types, the users' listening rank.
 * <p>Home modules: with booktype 0 each category holds its first items; with a category's booktype (the one each
 * category carries) only that category comes, paged by pageIndex (10 a page).
 */
final class Catalog {
    /**
     * Codes a client sends as booktype and that each category carries in its answer; 0 is not
     * among them and asks for the whole home page.
     */
    static final int NEW_BOOK = 1, FM = 2, RANK = 3, RECOMMEND = 4, FOCUS = 5, FEATURED = 6, LECTURE = 7, SERIALS = 8,
            VIP = 9, SELECTION = 10, ADVERT = 11, ANCHOR = 12;

    static JsonElement handle(String path, Api.Req r) {
        State st = r.st;
        State.User u = r.user;
        switch (path) {
            case "banner-list":
                return arr(banners(st, "banners", u));
            case "activity/find-banner":
                return arr(banners(st, "findBanners", u));
            case "booktype/all-type-list":
                return arr(objs(st.seed, "types").stream().map(t -> obj("typeId", i(t, "typeId"), "typeName", s(t, "typeName"),
                        "listType", i(t, "listType"), "isSplit", i(t, "isSplit"))).collect(Collectors.toList()));
            case "booktype/type-link":
                return arr(objs(st.seed, "homeLinks").stream().map(l -> obj("id", i(l, "id"), "name", s(l, "name"),
                        "listType", i(l, "listType"), "isSplit", i(l, "isSplit"), "newUrl", IMG + "link" + i(l, "id") + i(l, "listType") + ".png"))
                        .collect(Collectors.toList()));
            case "index/book-list-module-first": {
                JsonObject o = new JsonObject();
                // r.i gives 0 when booktype is missing or not a number, so such a request is
                // served as the home page with every category; an unknown code such as 99 matches
                // no branch and gets an empty object.
                int t = r.i("booktype");
                if (t == 0 || t == NEW_BOOK) o.add("newBook", category(NEW_BOOK, books(st, u, newest(st)), r));
                if (t == 0 || t == FM) o.add("LuDuFM", category(FM, books(st, u, home(st, "LuDuFM")), r));
                // the free-VIP activities of the find tab's banners
                if (t == 0 || t == VIP) o.add("vip", category(VIP, banners(st, "findBanners", u).stream().filter(x -> x.has("freeVipInfo"))
                        .map(x -> x.getAsJsonObject("freeVipInfo")).collect(Collectors.toList()), r));
                return o;
            }
            case "index/book-list-module-second": {
                JsonObject o = new JsonObject();
                int t = r.i("booktype");
                if (t == 0 || t == RANK) {
                    List<JsonObject> ranks = new ArrayList<>();
                    for (JsonObject k : objs(st.seed, "ranks")) {
                        // Only a rank page filters by rankType: with booktype 3 and rankType 2,
                        // only the seed rank whose rankType is 2 is kept, while the home page
                        // keeps every rank.
                        if (t == RANK && i(k, "rankType") != r.i("rankType")) continue;
                        List<JsonObject> all = books(st, u, ranked(st, s(k, "by")));
                        // Ranks bypass category: the home page shows the first 3 books of each,
                        // and a rank page pages by pageIndex with a fixed 10, ignoring pageSize.
                        ranks.add(obj("name", s(k, "name"), "rankType", i(k, "rankType"),
                                "bookList", arr(t == 0 ? page(all, 0, 3) : page(all, r.page(), 10))));
                    }
                    o.add("listenBook", obj("booktype", RANK, "list", arr(ranks)));
                }
                if (t == 0 || t == RECOMMEND) o.add("recommendBook", category(RECOMMEND, books(st, u, home(st, "recommendBook")), r));
                if (t == 0 || t == FOCUS) o.add("focusBook", category(FOCUS, books(st, u, home(st, "focusBook")), r));
                // Featured, lecture and serials categories are the book lists of listType 2, 3 and
                // 4.
                if (t == 0 || t == FEATURED) o.add("featuredBook", category(FEATURED, lists(st, u, 2), r));
                if (t == 0 || t == LECTURE) o.add("teacherLectureBook", category(LECTURE, lists(st, u, 3), r));
                if (t == 0 || t == SERIALS) o.add("serialsBook", category(SERIALS, lists(st, u, 4), r));
                return o;
            }
            case "index/book-list-module-third": {
                JsonObject o = new JsonObject();
                int t = r.i("booktype");
                if (t == 0 || t == SELECTION) {
                    // Selection holds only real types (typeId above 0) that do not stand for a
                    // home section, each with its face image and the first three books of that
                    // type.
                    o.add("selectionBook", category(SELECTION, objs(st.seed, "types").stream().filter(x -> i(x, "typeId") > 0 && !x.has("home"))
                            .map(x -> obj("typeId", i(x, "typeId"), "typeName", s(x, "typeName"), "faceImg", IMG + "type" + i(x, "typeId") + "0.png",
                                    "isSplit", i(x, "isSplit"), "memo", s(x, "memo"), "bookSearchList", arr(page(books(st, u, booksOf(st, i(x, "typeId"))), 0, 3))))
                            .collect(Collectors.toList()), r));
                }
                if (t == 0 || t == ADVERT) o.add("advertisement", category(ADVERT, banners(st, "ads", u), r));
                if (t == 0 || t == ANCHOR) {
                    // Every anchor, in the iteration order of st.anchors, built for the asking
                    // user.
                    o.add("anchor", category(ANCHOR, st.anchors.values().stream().map(a -> st.anchor(a, u)).collect(Collectors.toList()), r));
                }
                return o;
            }
            case "anchor-book-list":
                // A missing anchorId reads as 0, so only books that list anchor 0 come back.
                return arr(page(books(st, u, st.books.values().stream().filter(b -> State.ints(b, "anchors").contains(r.i("anchorId")))
                        .collect(Collectors.toList())), r.page(), r.size(10)));
            case "anchor-info": {
                JsonObject a = st.anchors.get(r.i("anchorId"));
                if (a == null) throw fail("主播不存在");
                return st.anchor(a, u);
            }
            case "book/search":
                return arr(page(books(st, u, booksOf(st, r.i("typeId"))), r.page(), 10));
            case "history-book-set-detail":
                return arr(page(books(st, u, booksOf(st, r.i("typeId")).stream().filter(b -> i(b, "setKey") == r.i("setKey"))
                        .collect(Collectors.toList())), r.page(), 10));
            case "history-book-sets":
                return st.seed.get("historySets");
            case "book-list": {
                List<JsonObject> all = lists(st, u, r.i("listType"));
                // type 2 orders by the favorNum of the built list models, most first; List.sort is
                // stable, so lists with equal counts keep st.lists order.
                if (r.i("type") == 2) all.sort(Comparator.comparingInt((JsonObject l) -> i(l, "favorNum")).reversed());
                return arr(page(all, r.page(), 10));
            }
            case "book-list-info":
                return st.list(list(st, r.i("listId")), u);
            case "book-list-detail": {
                // Every book of the list, unpaged; orderBy 2 reverses the order in which the list
                // stores them.
                List<JsonObject> all = books(st, u, State.ints(list(st, r.i("listId")), "books").stream().map(st.books::get).collect(Collectors.toList()));
                if (r.i("orderBy") == 2) java.util.Collections.reverse(all);
                return arr(all);
            }
            case "listen-new-mode":
            // Both modes answer with the same full book model.
            case "read-new-mode": {
                JsonObject b = st.books.get(r.i("bookId"));
                if (b == null) throw fail("书籍不存在");
                return st.bookFull(b, u);
            }
            case "book/hot-search":
                return st.seed.get("hotSearch");
            case "book/search-tips": {
                String key = r.s("key");
                List<String> names = new ArrayList<>();
                st.books.values().forEach(b -> names.add(s(b, "bookName")));
                st.anchors.values().forEach(a -> names.add(s(a, "name")));
                // An empty key gives an empty array; otherwise the first 10 names that contain the
                // key, matched case-sensitively, book names before anchor names, with duplicates
                // kept.
                return State.GSON.toJsonTree(key.isEmpty() ? new ArrayList<>() : names.stream().filter(n -> n.contains(key)).limit(10).collect(Collectors.toList()));
            }
            case "book/search-book-new": {
                String key = r.s("key");
                if (key.isEmpty()) throw fail("请输入搜索内容");
                // A book matches when the key occurs in its bookName, author and slogan joined
                // together, or in the name of any of its anchors.
                List<JsonObject> found = st.books.values().stream().filter(b -> (s(b, "bookName") + s(b, "author") + s(b, "slogan")).contains(key)
                        || State.ints(b, "anchors").stream().anyMatch(a -> s(st.anchors.get(a), "name").contains(key))).collect(Collectors.toList());
                // The same size (default 12) and pageIndex page both the book hits and the anchor
                // hits.
                int size = r.size(12);
                // lists and serials whose names match come as books of their listType (a tap opens list serialId)
                List<JsonObject> hits = books(st, u, found);
                // List hits are appended after every matched book, so they fill the last pages of
                // the book results.
                st.lists.values().stream().filter(l -> s(l, "name").contains(key)).forEach(l -> hits.add(obj("listType", i(l, "listType"),
                        "bookName", s(l, "name"), "faceImgPlay", IMG + "list" + i(l, "listId") + ".png", "total", State.ints(l, "books").size(),
                        "isSerial", 2, "serialId", i(l, "listId"))));
                return obj("book", obj("list", arr(page(hits, r.page(), size))),
                        "anchor", obj("list", arr(page(st.anchors.values().stream().filter(a -> s(a, "name").contains(key))
                                .map(a -> st.anchor(a, u)).collect(Collectors.toList()), r.page(), size))));
            }
            case "user-like-guess": {
                // Signed out, nothing counts as heard and no type is preferred, so the answer is
                // simply the six most listened books.
                List<Integer> heard = u == null ? new ArrayList<>() : u.listens.stream().map(l -> l.bookId).collect(Collectors.toList());
                List<Integer> types = heard.stream().map(b -> i(st.books.get(b), "typeId")).collect(Collectors.toList());
                // false sorts before true, so books of a type the user has heard come first;
                // sorted is stable, so listenNum order holds within each group. Example: a user
                // who heard a type-3 book gets the unheard type-3 books ahead of all others.
                return arr(page(books(st, u, ranked(st, "listenNum").stream().filter(b -> !heard.contains(i(b, "bookId")))
                        .sorted(Comparator.comparing((JsonObject b) -> !types.contains(i(b, "typeId")))).collect(Collectors.toList())), 0, 6));
            }
            case "mine/user-rank": {
                String today = State.today();
                List<State.User> all = new ArrayList<>(st.users.values());
                // rankType 1 counts only today's listens; any other value adds listenSec to the
                // seconds of all listens. Example: listenSec 600 with listens of 300 and 119 gives
                // 1019.
                java.util.function.ToLongFunction<State.User> secs = x -> (r.i("rankType") == 1 ? 0 : x.listenSec)
                        + x.listens.stream().filter(l -> r.i("rankType") != 1 || today.equals(l.day)).mapToInt(l -> l.seconds).sum();
                all.sort(Comparator.comparingLong(secs).reversed());
                List<JsonObject> rows = new ArrayList<>();
                for (int k = 0; k < all.size(); k++) {
                    State.User x = all.get(k);
                    // rankStr is the 1-based place in the whole sorted list, set before paging;
                    // minutes use integer division (1019 s gives "16分钟"); isMy compares the row's
                    // user with the asking user by identity.
                    rows.add(obj("userId", x.id, "rankStr", "" + (k + 1), "faceUrl", x.face, "userName", x.name,
                            "listenMi", secs.applyAsLong(x) / 60 + "分钟", "userGrade", State.grade(st.bookNum(x)), "isMy", u == x));
                }
                return arr(page(rows, r.page(), 10));
            }
            case "pay/buy-year-sum": {
                // deepCopy keeps the additions below out of the seed's vipShare, which every later
                // request reads again.
                JsonObject o = st.seed.getAsJsonObject("vipShare").deepCopy();
                o.addProperty("yearMoneyYuan", s(st.seed.get("config"), "yearMoneyYuan"));
                o.add("vipTypes", arr(objs(st.seed, "vipTypes").stream().map(v -> {
                    JsonArray imgs = new JsonArray();
                    imgs.add(IMG + "vip" + i(v, "type") + "a.png");
                    imgs.add(IMG + "vip" + i(v, "type") + "b.png");
                    return obj("type", i(v, "type"), "name", s(v, "name"), "price", State.yuan(i(v, "priceFen")), "imgs", imgs, "imgs2", imgs,
                            "cardImg2", IMG + "vip" + i(v, "type") + "card.png");
                }).collect(Collectors.toList())));
                return o;
            }
            case "boot-screen": {
                String now = State.now();
                // Keeps screens whose endTime is not before now by string comparison, which orders
                // times correctly only when the seed writes them in the same fixed-width format as
                // State.now().
                return obj("screenUrl", IMG + "boot.png", "future", arr(objs(st.seed, "bootScreens").stream()
                        .filter(b -> s(b, "endTime").compareTo(now) >= 0).map(b -> obj("type", i(b, "type"), "worksId", i(b, "worksId"),
                                "duration", i(b, "duration"), "startTime", s(b, "startTime"), "endTime", s(b, "endTime"),
                                "src", IMG + "boot" + i(b, "worksId") + ".png")).collect(Collectors.toList())));
            }
            // NONE lets Api try Mine and then Pay; when no group knows the path, Api logs 404 and
            // returns null.
            default:
                return NONE;
        }
    }

    /**
     * The home page takes the first 6 whatever pageIndex or pageSize say; a category page takes
     * page pageIndex of pageSize items, 10 when none is sent. Example: booktype 5 with pageIndex 1
     * and no pageSize gives page(all, 1, 10).
     */
    private static JsonObject category(int booktype, List<JsonObject> all, Api.Req r) {
        boolean home = r.i("booktype") == 0;
        return obj("booktype", booktype, "list", arr(home ? page(all, 0, 6) : page(all, r.page(), r.size(10))));
    }

    private static List<JsonObject> banners(State st, String key, State.User u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : objs(st.seed, key)) {
            JsonObject o = obj("id", i(b, "id"), "type", i(b, "type"), "bannerImg", IMG + "banner" + i(b, "id") + ".png", "h5Model", b.get("h5Model"));
            // A linked book or list is built for the asking user, so per-user fields in it match
            // the other answers.
            if (b.has("bookId")) o.add("bookModel", st.book(st.books.get(i(b, "bookId")), u));
            if (b.has("listId")) o.add("bookListModel", st.list(st.lists.get(i(b, "listId")), u));
            if (b.has("drawTeam")) {
                // the team drawing this period: its members, as users of the server
                JsonObject t = b.getAsJsonObject("drawTeam");
                // Member ids with no user are dropped, so membersNum counts only existing users;
                // the first remaining member is the captain, 0 when none is left.
                List<State.User> members = State.ints(t, "members").stream().map(st.users::get).filter(x -> x != null).collect(Collectors.toList());
                o.add("drawTeam", obj("periodNum", i(t, "periodNum"), "drawPeriodsNumber", s(t, "drawPeriodsNumber"), "membersNum", members.size(),
                        "captainId", members.isEmpty() ? 0 : members.get(0).id, "memberList", arr(members.stream()
                                .map(x -> obj("faceUrl", x.face)).collect(Collectors.toList()))));
            }
            if (b.has("freeVipInfo")) {
                // free VIP places: none are given out by this server (VIP comes only from a paid purchase)
                JsonObject v = b.getAsJsonObject("freeVipInfo");
                // id and bannerImg are the banner's own, and h5 is taken from the banner's
                // h5Model.
                o.add("freeVipInfo", obj("id", i(b, "id"), "bannerImg", o.get("bannerImg"), "h5", s(b.get("h5Model"), "h5"), "isVipInfo", 1,
                        "receiveDay", 0, "freeVipCount", i(v, "freeVipCount"), "receivePeople", 0));
            }
            out.add(o);
        }
        return out;
    }

    /**
     * An unknown id is refused, which Api answers with code -1 and the message "书单不存在".
     */
    private static JsonObject list(State st, int id) {
        JsonObject l = st.lists.get(id);
        if (l == null) throw fail("书单不存在");
        return l;
    }

    static List<JsonObject> books(State st, State.User u, List<JsonObject> books) {
        return books.stream().map(b -> st.book(b, u)).collect(Collectors.toList());
    }

    /**
     * Lists of the given listType, in st.lists order, each built for the asking user.
     */
    private static List<JsonObject> lists(State st, State.User u, int listType) {
        return listsOf(st, listType).stream().map(l -> st.list(l, u)).collect(Collectors.toList());
    }

    private static List<JsonObject> listsOf(State st, int listType) {
        return st.lists.values().stream().filter(l -> i(l, "listType") == listType).collect(Collectors.toList());
    }

    /** The books of a type; a type naming a home section (its "home") holds that section's books. */
    private static List<JsonObject> booksOf(State st, int typeId) {
        // A type carrying "home" replaces the typeId filter with that home section; without one, a
        // missing typeId (read as 0) returns the books whose typeId reads 0.
        JsonObject t = objs(st.seed, "types").stream().filter(x -> i(x, "typeId") == typeId && x.has("home")).findFirst().orElse(null);
        if (t != null) return home(st, s(t, "home"));
        return st.books.values().stream().filter(b -> i(b, "typeId") == typeId).collect(Collectors.toList());
    }

    private static List<JsonObject> home(State st, String key) {
        // Books in the order the seed's home section lists their ids, looked up in st.books.
        return State.ints(st.seed.getAsJsonObject("home"), key).stream().map(st.books::get).collect(Collectors.toList());
    }

    private static List<JsonObject> newest(State st) {
        return ranked(st, "effectTime");
    }

    /** All books, first the most listened (listenNum), collected (favorNum) or newest (effectTime). */
    private static List<JsonObject> ranked(State st, String by) {
        // effectTime compares as strings; "favorNum" ranks by st.favorCount; any other key,
        // listenNum included, ranks by st.listenCount.
        Comparator<JsonObject> c = by.equals("effectTime") ? Comparator.comparing((JsonObject b) -> s(b, "effectTime"))
                : Comparator.comparingInt(b -> by.equals("favorNum") ? st.favorCount(i(b, "bookId")) : st.listenCount(i(b, "bookId")));
        // reversed puts the highest first; sorted is stable, so books with equal keys keep
        // st.books order.
        return st.books.values().stream().sorted(c.reversed()).collect(Collectors.toList());
    }
}
