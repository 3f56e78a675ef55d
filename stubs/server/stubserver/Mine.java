package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static stubserver.Api.NONE;
import static stubserver.Api.fail;
import static stubserver.State.arr;
import static stubserver.State.i;
import static stubserver.State.obj;
import static stubserver.State.objs;
import static stubserver.State.page;
import static stubserver.State.s;

/**
 * The signed-in user's own things: collections (books, book lists, anchors), comments, replies and favours,
 * listening records and history, "my listen", purchases, messages, feedback, uploads.
 */
final class Mine {

    static JsonElement handle(String path, Api.Req r) {
        State st = r.st;
        State.User u;
        switch (path) {
            case "book-collect":
                return collect(r, r.me().favBooks, r.i("bookId"), st.books.containsKey(r.i("bookId")));
            case "follow/booklist-collect":
                return collect(r, r.me().favLists, r.i("listId"), st.lists.containsKey(r.i("listId")));
            case "follow/anchor-collect":
                return collect(r, r.me().favAnchors, r.i("anchorId"), st.anchors.containsKey(r.i("anchorId")));
            case "book-collect-cancel":
                return uncollect(r.me().favBooks, r.s("bookIds"));
            case "follow/booklist-collect-cancel":
                return uncollect(r.me().favLists, r.s("listIds"));
            case "follow/anchor-collect-cancel":
                return uncollect(r.me().favAnchors, r.s("anchorIds"));
            case "my-favour-book":
                return arr(page(Catalog.books(st, r.me(), r.user.favBooks.stream().map(st.books::get).collect(Collectors.toList())), r.page(), r.size(10)));
            case "my-favour-booklist":
                return arr(page(r.me().favLists.stream().map(l -> st.list(st.lists.get(l), r.user)).collect(Collectors.toList()), r.page(), r.size(10)));
            case "my-favour-anchor":
                return arr(page(r.me().favAnchors.stream().map(a -> st.anchor(st.anchors.get(a), r.user)).collect(Collectors.toList()), r.page(), r.size(10)));
            case "book-review-list":
                return arr(page(st.comments.stream().filter(c -> c.bookId == r.i("bookId")).sorted(Comparator.comparingInt((State.Comment c) -> c.id).reversed())
                        .map(c -> st.comment(c, r.user)).collect(Collectors.toList()), r.page(), 10));
            case "mine/my-comment-list": {
                u = r.me();
                if (r.i("hasReply") != 2) {
                    return arr(page(st.comments.stream().filter(c -> c.userId == r.user.id).sorted(Comparator.comparingInt((State.Comment c) -> c.id)
                            .reversed()).map(c -> st.comment(c, r.user)).collect(Collectors.toList()), r.page(), 10));
                }
                // received: a row for each reply; the rows listed are seen (userInfo's remindUnread drops)
                List<JsonObject> rows = new ArrayList<>();
                for (State.Reply x : page(st.received(u), r.page(), 10)) {
                    rows.add(st.received(x, u));
                    u.seenReplies.add(x.id);
                }
                return arr(rows);
            }
            case "comment-submit": {
                u = r.me();
                if (!st.books.containsKey(r.i("bookId"))) throw fail("书籍不存在");
                if (r.s("comment").isEmpty()) throw fail("评论内容不能为空");
                State.Comment c = new State.Comment(st.id(), r.i("bookId"), u.id, r.s("comment"));
                st.comments.add(c);
                return st.comment(c, u);
            }
            case "book-comment-del": {
                State.Comment c = comment(r);
                if (c.userId != r.user.id) throw fail("只能删除自己的评论");
                st.comments.remove(c);
                return obj("dataCode", 0);
            }
            case "comment-favour":
            case "comment-favour-del": {
                State.Comment c = comment(r);
                if (path.endsWith("-del")) c.favours.remove(r.user.id);
                else c.favours.add(r.user.id);
                return obj("dataCode", 0);
            }
            case "comment-reply-add": {
                State.Comment c = comment(r);
                if (r.s("reply").isEmpty()) throw fail("回复内容不能为空");
                State.Reply x = new State.Reply();
                x.id = st.id();
                x.commentId = c.id;
                x.userId = r.user.id;
                x.toReplyId = r.i("replyId");
                x.text = r.s("reply");
                c.replies.add(x);
                return st.comment(c, r.user).getAsJsonArray("replyList").get(c.replies.size() - 1);
            }
            case "comment-reply-del": {
                State.Comment c = comment(r);
                if (!c.replies.removeIf(x -> x.id == r.i("replyId") && x.userId == r.user.id)) throw fail("只能删除自己的回复");
                return obj("dataCode", 0);
            }
            case "book-listen": {
                u = r.me();
                JsonObject b = st.books.get(r.i("bookId"));
                if (b == null) throw fail("书籍不存在");
                int before = st.bookNum(u);
                State.Listen l = new State.Listen();
                l.bookId = r.i("bookId");
                l.sectionId = r.i("sectionId");
                l.seconds = Math.max(0, r.i("listenTime"));
                l.day = State.today();
                u.listens.add(l);
                int after = st.bookNum(u);
                return obj("bookNum", after, "bookNumIsChanged", after > before ? 2 : 1, "isUpdate", State.grade(after).equals(State.grade(before)) ? 1 : 2,
                        "thisUpdateGrade", State.grade(after), "nextUpdateGrade", State.grade(after + 5), "needBookNum", 5 - after % 5);
            }
            case "book/read-history-new": {
                u = r.me();
                Map<Integer, State.Listen> last = new LinkedHashMap<>();
                for (int k = u.listens.size() - 1; k >= 0; k--) last.putIfAbsent(u.listens.get(k).bookId, u.listens.get(k));
                List<JsonObject> rows = new ArrayList<>();
                for (State.Listen l : last.values()) {
                    JsonObject b = st.books.get(l.bookId);
                    if (b == null) continue;
                    int total = objs(b, "sections").stream().mapToInt(x -> i(x, "proSec")).sum();
                    int heard = u.listens.stream().filter(x -> x.bookId == l.bookId).mapToInt(x -> x.seconds).sum();
                    rows.add(obj("id", l.bookId, "recordid", l.bookId, "sectionId", l.sectionId, "createTime", l.time, "title", s(b, "bookName"),
                            "author", s(b, "author"), "nationName", s(b, "nationName"), "slogan", s(b, "slogan"), "imgFileName", State.IMG + "book" + l.bookId + ".png",
                            "totalSec", total, "listenedSec", heard, "percentage", total == 0 ? 0 : Math.min(100, heard * 100 / total)));
                }
                return arr(page(rows, r.page(), r.size(10)));
            }
            case "i-listen": {
                u = r.user;
                List<JsonObject> popular = Catalog.books(st, u, st.books.values().stream()
                        .sorted(Comparator.comparingInt((JsonObject b) -> st.listenCount(i(b, "bookId"))).reversed()).collect(Collectors.toList()));
                return obj("buyBookNum", u == null ? 0 : u.boughtBooks.size(), "favourBookNum", u == null ? 0 : u.favBooks.size(),
                        "listenBookNum", u == null ? 0 : st.bookNum(u), "dataList", arr(page(popular, r.page(), r.size(10))));
            }
            case "user-purchased-book":
                return arr(page(Catalog.books(st, r.me(), r.user.boughtBooks.stream().map(st.books::get).collect(Collectors.toList())), r.page(), r.size(10)));
            case "user-purchased":
                return arr(page(r.me().boughtLists.stream().map(l -> st.list(st.lists.get(l), r.user)).collect(Collectors.toList()), r.page(), r.size(10)));
            case "mine/my-message-list": {
                u = r.me();
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject t : objs(st.seed, "messageTypes")) {
                    List<JsonObject> msgs = messages(st, i(t, "notifyType"));
                    State.User me = u;
                    rows.add(obj("notifyType", i(t, "notifyType"), "messageName", s(t, "messageName"),
                            "messageImg", State.IMG + "msg" + i(t, "notifyType") + ".png",
                            "newMessage", msgs.isEmpty() ? "" : s(msgs.get(0), "msg"), "latestTime", msgs.isEmpty() ? "" : s(msgs.get(0), "createTime"),
                            "nofityUnread", msgs.stream().filter(m -> !me.readMsgs.contains(i(m, "id"))).count()));
                }
                return arr(rows);
            }
            case "mine/my-message-info": {
                u = r.me();
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject m : page(messages(st, r.i("notifyType")), r.page(), 10)) {
                    JsonObject o = obj("id", i(m, "id"), "msg", s(m, "msg"), "createTime", s(m, "createTime"), "adminName", s(m, "adminName"),
                            "notifyType", i(m, "notifyType"), "isRead", u.readMsgs.contains(i(m, "id")) ? 2 : 1, "h5", m.get("h5"));
                    if (m.has("bookId")) {
                        o.addProperty("bookId", i(m, "bookId"));
                        o.add("bookInfo", st.book(st.books.get(i(m, "bookId")), u));
                    }
                    u.readMsgs.add(i(m, "id"));
                    rows.add(o);
                }
                return arr(rows);
            }
            case "feedback-submit": {
                u = r.me();
                if (r.s("content").isEmpty() && r.s("imgUrl").isEmpty()) throw fail("反馈内容不能为空");
                JsonObject f = obj("messageId", st.id(), "askOrReply", 1, "userFaceImg", u.face, "formatTime", State.now(),
                        "messageContent", r.s("content"), "imgList", r.s("imgUrl").isEmpty() ? new ArrayList<>() : Arrays.asList(r.s("imgUrl")));
                u.feedback.add(0, f);
                return f;
            }
            case "feedback-history":
                return arr(page(r.me().feedback, r.page(), r.size(10)));
            case "resource-upload": {
                u = r.me();
                if (r.file == null) throw fail("没有收到文件");
                String name = "/upload/" + st.id() + "_" + (r.fileName == null ? "file" : r.fileName.replaceAll("[^\\w.]", "_"));
                st.uploads.put(name, r.file);
                return obj("resourceUrl", "https://objs.readapp.example" + name);
            }
            default:
                return NONE;
        }
    }

    /** Adds id (newest first) if it is not yet there. */
    private static JsonElement collect(Api.Req r, List<Integer> mine, int id, boolean exists) {
        if (!exists) throw fail("内容不存在");
        if (!mine.contains(id)) mine.add(0, id);
        return obj("dataCode", 0);
    }

    /** Removes the ids of a comma separated list ("3,5,"). */
    private static JsonElement uncollect(List<Integer> mine, String ids) {
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty()) mine.remove(Integer.valueOf(id.trim()));
        }
        return obj("dataCode", 0);
    }

    private static State.Comment comment(Api.Req r) {
        r.me();
        return r.st.comments.stream().filter(c -> c.id == r.i("commentId")).findFirst().orElseThrow(() -> fail("评论不存在"));
    }

    private static List<JsonObject> messages(State st, int notifyType) {
        return objs(st.seed, "messages").stream().filter(m -> i(m, "notifyType") == notifyType)
                .sorted(Comparator.comparing((JsonObject m) -> s(m, "createTime")).reversed()).collect(Collectors.toList());
    }
}
