package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.Date;

import static stubserver.Api.NONE;
import static stubserver.Api.fail;
import static stubserver.State.i;
import static stubserver.State.obj;
import static stubserver.State.objs;
import static stubserver.State.s;

/**
 * Money: a recharge records an order and hands back what the payment client needs (payData); the server never
 * marks it paid (only {@link StubServer#testPay}). Books, book lists, courses and VIP are bought from the
 * balance, at the server's own prices: -201 without a bound phone, -203 when the balance is too low.
 */
final class Pay {

    static JsonElement handle(String path, Api.Req r) {
        State st = r.st;
        switch (path) {
            case "pay/recharge": {
                State.User u = r.me();
                if (u.tel == null) throw new Api.Fail(-201, "请先绑定手机号");
                if (r.i("num") <= 0) throw fail("充值金额有误");
                State.Order o = new State.Order();
                o.no = "R" + System.currentTimeMillis() + st.id();
                o.userId = u.id;
                o.fen = r.i("num");
                st.orders.put(o.no, o);
                System.out.println("[stubserver] recharge order " + o.no + ": " + State.yuan(o.fen) + " yuan for user " + u.id + " (unpaid)");
                // For platform 2 the payload has the fields of a WeChat Pay app payment, but this
                // stub fills them with a fixed appid and partnerid, its own order number as
                // prepayid and the fixed sign "unsigned". With WeChat Pay, the prepayid is issued
                // by WeChat's order call and sign is a signature computed over the other fields.
                String payData = r.i("platform") == 2
                        ? obj("appid", "wx_stub_app", "partnerid", "stub_merchant", "prepayid", o.no, "package", "Sign=WXPay",
                        "noncestr", Long.toHexString(o.no.hashCode()), "timestamp", "" + System.currentTimeMillis() / 1000, "sign", "unsigned").toString()
                        : "out_trade_no=" + o.no + "&total_amount=" + State.yuan(o.fen) + "&subject=鹿嘟币充值";
                return obj("payData", payData);
            }
            case "pay/buy-book": {
                JsonObject b = st.books.get(r.i("bookId"));
                if (b == null) throw fail("书籍不存在");
                State.User u = buyer(r);
                if (st.owns(u, b)) throw fail("您已拥有这本书");
                charge(st, u, i(b, "price"), 1, i(b, "bookId"), "购买《" + s(b, "bookName") + "》");
                u.boughtBooks.add(0, i(b, "bookId"));
                return st.vipInfo(u);
            }
            case "pay/buy-course": {
                JsonObject l = st.lists.get(r.i("courseId"));
                if (l == null || i(l, "isExtraCharge") != 2) throw fail("课程不存在");
                State.User u = buyer(r);
                if (u.boughtLists.contains(i(l, "listId"))) throw fail("您已购买该课程");
                charge(st, u, i(l, "price"), 2, i(l, "listId"), "购买课程《" + s(l, "name") + "》");
                u.boughtLists.add(0, i(l, "listId"));
                return st.vipInfo(u);
            }
            case "pay/buy-booklist": {
                JsonObject l = st.lists.get(r.i("listId"));
                if (l == null || i(l, "isExtraCharge") == 2) throw fail("书单不存在");
                State.User u = buyer(r);
                int fen = i(st.list(l, u), "needMoneyFen");
                if (fen == 0) throw fail("书单中的书您都已拥有");
                charge(st, u, fen, 3, i(l, "listId"), "购买书单《" + s(l, "name") + "》");
                for (int b : State.ints(l, "books")) {
                    if (!st.owns(u, st.books.get(b))) u.boughtBooks.add(0, b);
                }
                u.boughtLists.add(0, i(l, "listId"));
                return st.vipInfo(u);
            }
            case "pay/buy-year": {
                JsonObject v = objs(st.seed, "vipTypes").stream().filter(x -> i(x, "type") == r.i("type")).findFirst().orElseThrow(() -> fail("VIP类型不存在"));
                State.User u = buyer(r);
                charge(st, u, i(v, "priceFen"), 4, i(v, "type"), "开通" + s(v, "name"));
                Calendar c = Calendar.getInstance();
                if (st.isVip(u)) c.setTime(parse(u.vipExpired));
                c.add(Calendar.DATE, i(v, "days"));
                u.vipType = 1;
                u.vipExpired = State.fmt("yyyy-MM-dd", c.getTime());
                return st.vipInfo(u);
            }
            case "pay/user-account":
                return State.arr(State.page(r.me().bills, r.page(), 10));
            default:
                return NONE;
        }
    }

    private static State.User buyer(Api.Req r) {
        State.User u = r.me();
        if (u.tel == null) throw new Api.Fail(-201, "请先绑定手机号");
        return u;
    }

    private static void charge(State st, State.User u, int fen, int buyType, int objId, String what) {
        if (u.balanceFen < fen) throw new Api.Fail(-203, "鹿嘟币余额不足");
        u.balanceFen -= fen;
        st.bill(u, buyType, objId, what, fen, false);
    }

    private static Date parse(String day) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd").parse(day);
        } catch (java.text.ParseException e) {
            return new Date();
        }
    }
}
