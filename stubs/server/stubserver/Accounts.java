package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Date;
import java.util.Random;

import static stubserver.Api.NONE;
import static stubserver.Api.fail;
import static stubserver.State.obj;

/**
 * Accounts: sign-in (phone + texted code, WeChat, QQ, Huawei, company code; VIP codes: none are valid), sessions,
 * bindings, profile, daily tasks and sign-in points, version check, VIP renewal reminder.
 */
final class Accounts {
    private static final Random RANDOM = new Random();

    static JsonElement handle(String path, Api.Req r) {
        State st = r.st;
        State.User u;
        switch (path) {
            case "code": {
                String tel = r.s("tel");
                if (!tel.matches("1\\d{10}")) throw fail("请输入正确的手机号");
                String code = String.format("%04d", RANDOM.nextInt(10000));
                st.smsCodes.put(tel, code);
                // The code is printed to the console rather than sent as a text message, so
                // signing in needs it read from this output.
                System.out.println("[stubserver] SMS to " + tel + ": your code is " + code + " (codeType " + r.s("codeType") + ")");
                return obj("dataCode", 0);
            }
            case "code-login": {
                String tel = checkCode(r, "code");
                u = st.userBy(x -> tel.equals(x.tel));
                if (u == null) {
                    u = st.newUser(null);
                    u.tel = tel;
                }
                return login(r, u);
            }
            case "weixin-login":
            case "qq-login":
            case "huawei-login": {
                String key = path.equals("weixin-login") ? "weixin" : path.equals("qq-login") ? "qq" : "openId", id = r.s(key);
                if (id.isEmpty()) throw fail("授权失败");
                u = st.userBy(x -> id.equals(key.equals("weixin") ? x.weixin : key.equals("qq") ? x.qq : x.huawei));
                if (u == null) {
                    u = st.newUser(r.s("fullName"));
                    u.face = r.s("faceUrl");
                    if (key.equals("weixin")) u.weixin = id;
                    else if (key.equals("qq")) u.qq = id;
                    else u.huawei = id;
                }
                return login(r, u);
            }
            case "vip-code-login":
            case "vip-code-exchange":
                throw fail("兑换码无效");
            case "company-code-login": {
                String company = company(r);
                u = st.userBy(x -> company.equals(x.company) && x.tel == null && x.weixin == null && x.qq == null && x.huawei == null);
                if (u == null) {
                    u = st.newUser(company);
                    u.company = company;
                }
                return login(r, u);
            }
            case "user-bind-tel-new": {
                u = r.me();
                String tel = checkCode(r, "smsCode");
                State.User self = u;
                if (st.userBy(x -> tel.equals(x.tel) && x != self) != null) throw fail("该手机号已绑定其他账号");
                u.tel = tel;
                return obj("needFresh", 2);
            }
            case "user-bind-weixin":
            case "user-bind-qq": {
                u = r.me();
                boolean wx = path.equals("user-bind-weixin");
                String id = r.s(wx ? "weixinId" : "qqId");
                State.User self = u;
                if (id.isEmpty()) throw fail("授权失败");
                if (st.userBy(x -> id.equals(wx ? x.weixin : x.qq) && x != self) != null) throw fail("该账号已绑定其他用户");
                if (wx) u.weixin = id;
                else u.qq = id;
                return obj("needFresh", 2);
            }
            case "user-bind-weixin!unBlindWx":
                r.me().weixin = null;
                return obj("needFresh", 2);
            case "user-bind-qq!unBlindQq":
                r.me().qq = null;
                return obj("needFresh", 2);
            case "invite-code":
                u = r.me();
                u.company = company(r);
                return obj("needFresh", 2, "companyName", u.company);
            case "logout-new":
                r.me();
                st.sessions.remove(r.sid);
                return obj("dataCode", 0);
            case "user-info":
                return st.userInfo(r.me(), r.sid);
            case "nick-name-change":
                if (r.s("name").isEmpty()) throw fail("昵称不能为空");
                r.me().name = r.s("name");
                return obj("dataCode", 0);
            case "face-url":
                r.me().face = r.s("faceUrl");
                return obj("dataCode", 0);
            case "user-cancel": {
                u = r.me();
                int id = u.id;
                st.users.remove(id);
                st.sessions.values().removeIf(x -> x == id);
                return obj("dataCode", 0);
            }
            case "daily-tasks":
                return st.tasks(r.me());
            case "signin-new": {
                u = r.me();
                String today = State.today(), yesterday = State.fmt("yyyy-MM-dd", new Date(System.currentTimeMillis() - 86400000L));
                if (today.equals(u.lastSign)) throw fail("今天已经签到过了");
                u.signDays = yesterday.equals(u.lastSign) ? u.signDays % 7 + 1 : 1;
                u.lastSign = today;
                int points = 5 * u.signDays;
                u.points += points;
                return obj("points", points, "contSignDays", u.signDays, "maxDays", 7, "msg", "签到成功，获得" + points + "积分",
                        "toastMsg", "已连续签到" + u.signDays + "天");
            }
            case "user-share-add":
                r.me().shares.add(State.today() + " " + r.i("shareTag"));
                return obj("dataCode", 0);
            case "check-update": {
                JsonObject v = st.version;
                return State.i(v, "code") > r.i("code") ? v : obj("code", -1);
            }
            case "remind/vip-renew-remind": {
                u = r.me();
                String week = State.fmt("yyyy-MM-dd", new Date(System.currentTimeMillis() + 7 * 86400000L));
                if (!st.isVip(u) || u.vipExpired.compareTo(week) > 0) return JsonNull.INSTANCE;
                return obj("yearMoneyYuan", State.s(st.seed.get("config"), "yearMoneyYuan"), "expired", u.vipExpired,
                        "explain", "您的VIP将于" + u.vipExpired + "到期，续费可继续畅听");
            }
            case "activity/experience-vip":
                r.me();
                return obj("state", 2, "info", "暂无可领取的体验VIP");
            default:
                return NONE;
        }
    }

    /** The phone (tel) whose last texted code equals the parameter codeField; a code is used once. */
    private static String checkCode(Api.Req r, String codeField) {
        String tel = r.s("tel"), code = r.s(codeField);
        if (code.isEmpty() || !code.equals(r.st.smsCodes.get(tel))) throw fail("验证码错误");
        r.st.smsCodes.remove(tel);
        return tel;
    }

    private static String company(Api.Req r) {
        String name = State.s(r.st.seed.get("companies"), r.s("code"));
        if (name == null) throw fail("企业码无效");
        return name;
    }

    private static JsonObject login(Api.Req r, State.User u) {
        return r.st.userInfo(u, r.st.newSession(u));
    }
}
