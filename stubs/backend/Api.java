/* Stand-in backend: the /melmevex-zxx/ routes of the app's ApiService, each reply computed from the
   Store and the request, wrapped in the BaseHttpResult envelope (code "0000" = success). */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;
import backend.BackendServer.Resp;
import backend.Store.Comment;
import backend.Store.Dynamic;
import backend.Store.Follow;
import backend.Store.Music;
import backend.Store.Notice;
import backend.Store.Topic;
import backend.Store.User;
import backend.Store.Video;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

final class Api {
    private static final int EMBED = 1; // replies embedded in each top-level comment
    private static final long TOKEN_TTL = 30 * 24 * Store.HOUR, CODE_TTL = 5 * 60_000L;
    private final Store s;
    private final Hosts hosts;
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private String base; // the media host of the request being served

    Api(Store s, Hosts hosts) {
        this.s = s;
        this.hosts = hosts;
        on("GET login/sendVerifycode", this::sendCode);
        for (String type : new String[]{"codeLogin", "pwdLogin", "wxLogin", "qqLogin"}) {
            on("POST login/" + type, r -> login(r, type));
        }
        on("GET instantMessage/usersig", r -> {
            User u = s.user(me(r));
            return Map.of("usersig", userSig(u), "melmevexId", u.melmevexId);
        });
        on("GET qiniu/accessKeys", this::accessKeys);
        on("POST user/backPwd", this::setPassword);
        on("POST user/setPwd", this::setPassword);
        on("POST user/mobileBind", this::bindMobile);
        on("GET user/userInfo", r -> friend(s.user(me(r)), me(r)));
        on("GET user/userIndex", this::userIndex);
        on("POST user/updateUser", this::updateUser);
        on("POST user/search", this::userSearch);
        on("POST friend/focus", this::focus);
        on("POST friend/remark", this::remark);
        on("GET friend/myFocus", this::myFocus);
        on("GET friend/myFriends", this::myFriends);
        on("GET friend/myFans", this::myFans);
        on("GET friend/recommend", this::recommend);
        on("POST friend/uploadContact", this::uploadContact);
        on("GET index/index", this::initInfo);
        on("POST index/jiguang/deviceToken", r -> s.user(me(r)).deviceToken = r.need("deviceToken"));
        on("POST vedio/pulish", this::publish);
        on("GET vedio/list", this::videoList);
        on("GET vedio/city", this::cityVideos);
        on("GET vedio/myFocus", r -> zone(r, false));
        on("GET vedio/myFriends", r -> zone(r, true));
        on("GET vedio/userDynamic", this::userDynamic);
        on("GET vedio/maybeLike", this::maybeLike);
        on("GET vedio/positiveEnergy", r -> videoPage(r, s.videos.stream().filter(v -> v.positiveEnergy == 1), newest(), 0, 20));
        on("GET vedio/list/hot", r -> videoPage(r, s.videos.stream(),
                Comparator.comparingInt((Video v) -> v.watchCount).reversed().thenComparing(newest()), 0, 20));
        on("GET vedio/myWorks", r -> {
            int of = who(r);
            return videoPage(r, s.videos.stream().filter(v -> v.userId == of), newest(), idx1(r), size(r, 20));
        });
        on("GET vedio/userLikes", this::userLikes);
        on("POST vedio/thumbsup", this::likeVideo);
        on("POST vedio/watch", this::watch);
        on("GET vedio/delete", this::deleteVideo);
        on("POST vedio/view", this::videoDetail);
        on("POST vedio/forward", this::forward);
        on("POST vedio/comment/list", this::commentList);
        on("POST vedio/comment/comment", this::addComment);
        on("POST vedio/comment/comment/thumpsup", this::likeComment);
        on("GET notice/list", this::noticeList);
        on("POST notice/read", this::noticeRead);
        on("GET notice/unread", this::unread);
        on("POST collection/collection", this::collect);
        on("GET collection/my", this::myCollections);
        on("POST music/hot", r -> musicPage(r, s.musics.stream().filter(m -> m.id > 0), byUse()));
        on("POST music/popular", r -> musicPage(r, s.musics.stream().filter(m -> m.id > 0),
                Comparator.comparingInt((Music m) -> -s.markCount("c1", m.id)).thenComparing(byUse())));
        on("POST music/lastNew", r -> musicPage(r, s.musics.stream().filter(m -> m.id > 0),
                Comparator.comparingLong((Music m) -> m.createTime).reversed()));
        on("POST music/list/type", r -> {
            int type = r.num("musicType", 0);
            return musicPage(r, s.musics.stream().filter(m -> m.id > 0 && m.categoryId == type), byUse());
        });
        on("POST music/list", r -> {
            String name = r.str("musicName", "").toLowerCase();
            return musicPage(r, s.musics.stream().filter(m -> m.name.toLowerCase().contains(name)), byUse());
        });
        on("GET music/view", this::musicView);
        on("GET music/type", this::musicTypes);
        on("GET topic/hot", r -> {
            int viewer = viewer(r);
            return page(s.topics.stream().sorted(Comparator.comparingInt((Topic t) -> s.videosOf(t).size()).reversed())
                    .collect(Collectors.toList()), 0, 20, 0, t -> topicVo(t, viewer));
        });
        on("GET topic/view", this::topicView);
        on("GET search/search", this::search);
        on("GET search/hot", this::hotSearch);
        on("GET accusation/typeList", this::reasons);
        on("POST accusation/accusation", this::report);
        on("POST feedback/feedback", this::feedback);
        on("POST authentication/realName", this::realName);
        on("GET authentication/realName/my", r -> {
            User u = s.user(me(r));
            return s.realNames.getOrDefault(u.id, new JSONObject(Map.of("realName", "", "idCard", "", "idCardPhoto", "",
                    "mobile", u.mobile, "status", -1)));
        });
        on("GET authentication/check", this::checkAuth);
        on("POST authentication/authentication", this::applyAuth);
        on("GET authentication/authentication/my", this::myAuth);
    }

    private void on(String route, Function<Req, Object> f) {
        routes.put(route, f);
    }

    Resp call(Req r) {
        Function<Req, Object> f = routes.get(r.method + " " + r.path.substring("/melmevex-zxx/".length()));
        if (f == null) {
            return Resp.text(404, "no route " + r.method + " " + r.path);
        }
        JSONObject env = new JSONObject(true);
        try {
            Object data;
            synchronized (s) {
                base = r.base;
                data = f.apply(r);
            }
            env.put("code", BackendServer.OK);
            env.put("message", "ok");
            env.put("returnObj", data);
        } catch (Fail e) {
            env.put("code", e.code);
            env.put("message", e.getMessage());
        }
        Resp resp = Resp.json(200, env.toJSONString());
        resp.note = env.getString("code");
        return resp;
    }

    // ---- tokens and paging

    /** The caller's user id; 9992 without a known token, 9993 when it expired or a later login replaced it. */
    private int me(Req r) {
        long[] session = s.sessions.get(r.str("accessToken", ""));
        if (session == null) {
            throw new Fail("9992", "请先登录");
        }
        if (session[1] < System.currentTimeMillis()) {
            throw new Fail("9993", "登录已过期，请重新登录");
        }
        return (int) session[0];
    }

    /** The caller's user id, or 0 for an anonymous caller. */
    private int viewer(Req r) {
        long[] session = s.sessions.get(r.str("accessToken", ""));
        return session == null || session[1] < System.currentTimeMillis() ? 0 : (int) session[0];
    }

    /** The userId parameter, or the caller when it is absent. */
    private int who(Req r) {
        int id = r.num("userId", 0);
        return id > 0 ? id : me(r);
    }

    private User userOf(int id) {
        User u = s.user(id);
        if (u == null) {
            throw new Fail("1004", "用户不存在");
        }
        return u;
    }

    private static int idx1(Req r) {
        return Math.max(r.num("start", 1), 1) - 1;
    }

    private static int idx0(Req r) {
        return Math.max(r.num("start", 0), 0);
    }

    private static int size(Req r, int def) {
        int n = r.num("pageSize", def);
        return n > 0 ? n : def;
    }

    private static <T> JSONObject page(List<T> all, int index, int size, int start, Function<T, ?> view) {
        int from = Math.min(all.size(), index * size), to = Math.min(all.size(), from + size);
        JSONObject o = new JSONObject(true);
        o.put("totalCount", all.size());
        o.put("pageSize", size);
        o.put("totalPages", (all.size() + size - 1) / size);
        o.put("pageNo", start);
        o.put("hasNext", to < all.size());
        o.put("pageList", all.subList(from, to).stream().map(view).collect(Collectors.toList()));
        return o;
    }

    private static Comparator<Video> newest() {
        return Comparator.comparingLong((Video v) -> v.createTime).reversed().thenComparing(v -> -v.id);
    }

    private JSONObject videoPage(Req r, Stream<Video> videos, Comparator<Video> order, int index, int size) {
        int viewer = viewer(r);
        List<Video> all = videos.filter(v -> s.visible(v, viewer)).sorted(order).collect(Collectors.toList());
        return page(all, index, size, r.num("start", 0), v -> videoVo(v, viewer, r.base));
    }

    // ---- login and account

    private Object sendCode(Req r) {
        String mobile = mobile(r);
        String code = String.valueOf(100000 + s.random.nextInt(900000));
        s.codes.put(mobile, new long[]{Long.parseLong(code), System.currentTimeMillis() + CODE_TTL});
        BackendServer.codeSent(mobile, code);
        return "验证码已发送";
    }

    private static String mobile(Req r) {
        String mobile = r.need("mobile");
        if (!mobile.matches("\\+?\\d{6,15}")) {
            throw new Fail("1001", "手机号格式错误");
        }
        return mobile;
    }

    /** Checks and uses up the verify code sent to this mobile. */
    private void checkCode(String mobile, String code) {
        long[] c = s.codes.get(mobile);
        if (c == null || c[1] < System.currentTimeMillis() || !String.valueOf(c[0]).equals(code)) {
            throw new Fail("1002", "验证码错误或已过期");
        }
        s.codes.remove(mobile);
    }

    private Object login(Req r, String type) {
        long now = System.currentTimeMillis();
        User u;
        if (type.equals("pwdLogin")) {
            u = s.find(x -> x.mobile.equals(r.str("mobile", "")));
            if (u == null || u.password == null || !u.password.equals(s.hash(u, r.str("password", "")))) {
                throw new Fail("1003", "手机号或密码错误");
            }
        } else if (type.equals("codeLogin")) {
            String mobile = mobile(r);
            checkCode(mobile, r.str("verifyCode", ""));
            u = s.find(x -> x.mobile.equals(mobile));
            if (u == null) {
                u = new User();
                u.mobile = mobile;
                u.nickName = "用户" + mobile.substring(mobile.length() - 4);
                s.addUser(u, now);
            }
        } else {
            boolean wx = type.equals("wxLogin");
            // WeChat's code is exchanged for the account's openid, which the code carries before
            // its one-time part; QQ sends the openid itself.
            String code = r.need("code");
            String id = wx ? code.substring(0, Math.max(0, code.lastIndexOf('.'))) : code;
            if (id.isEmpty()) {
                throw new Fail("1001", "code 无效");
            }
            u = s.find(x -> id.equals(wx ? x.wxId : x.qqId));
            if (u == null) {
                u = s.addUser(new User(), now);
                if (wx) {
                    u.wxId = id;
                } else {
                    u.qqId = id;
                }
            }
        }
        int userId = u.id;
        s.sessions.values().forEach(v -> {
            if (v[0] == userId) {
                v[1] = 0; // a new login replaces the user's older tokens
            }
        });
        String token = Long.toHexString(s.random.nextLong()) + Long.toHexString(now);
        s.sessions.put(token, new long[]{u.id, now + TOKEN_TTL});
        u.loginTime = now;
        u.loginIp = r.ip;
        JSONObject o = new JSONObject(true);
        o.put("accessToken", token);
        o.put("melmevexId", u.melmevexId);
        o.put("mobile", u.mobile);
        o.put("userId", u.id);
        o.put("loginTime", now);
        o.put("loginIp", r.ip);
        o.put("userSig", userSig(u));
        return o;
    }

    private String userSig(User u) {
        String body = u.melmevexId + ":" + (System.currentTimeMillis() / 1000 + 180 * 24 * 3600);
        return Base64.getUrlEncoder().encodeToString(body.getBytes(StandardCharsets.UTF_8)) + "." + s.sign(body);
    }

    private Object accessKeys(Req r) {
        int me = me(r);
        String stamp = System.currentTimeMillis() + String.valueOf(1000 + s.random.nextInt(9000));
        JSONObject o = new JSONObject(true);
        String[][] names = {{"pictureName", "p.jpg", "picUpToken"}, {"vedioName", "v.mp4", "vedioUpToken"},
                {"otherName", "o.mp4", "otherUpToken"}, {"musicName", "m.mp3", "musicUpToken"}, {"vedioMusicName", "a.mp3", null}};
        for (String[] n : names) {
            o.put(n[0], stamp + n[1]);
        }
        for (String[] n : names) {
            if (n[2] != null) {
                String key = me + o.getString(n[0]);
                o.put(n[2], hosts.upToken(key, n[0].equals("vedioName") ? me + o.getString("vedioMusicName") : null));
            }
        }
        o.put("upToken", hosts.upToken(null, null));
        return o;
    }

    private Object setPassword(Req r) {
        String mobile = mobile(r), password = r.need("password");
        User u = s.find(x -> x.mobile.equals(mobile));
        if (u == null) {
            throw new Fail("1004", "该手机号未注册");
        }
        if (password.length() < 6) {
            throw new Fail("1001", "密码至少6位");
        }
        checkCode(mobile, r.str("verifyCode", ""));
        u.password = s.hash(u, password);
        return "ok";
    }

    private Object bindMobile(Req r) {
        User u = s.user(me(r));
        String mobile = mobile(r);
        User other = s.find(x -> x.mobile.equals(mobile));
        if (other != null && other != u) {
            throw new Fail("1005", "该手机号已绑定其他账号");
        }
        checkCode(mobile, r.str("verifyCode", ""));
        u.mobile = mobile;
        return mobile;
    }

    // ---- users

    private JSONObject friend(User u, int viewer) {
        JSONObject o = new JSONObject(true);
        o.put("userId", u.id);
        o.put("melmevexId", u.melmevexId);
        o.put("nickName", u.nickName);
        o.put("headImage", head(u));
        o.put("signature", u.signature);
        String remark = s.remarks.getOrDefault(viewer + ":" + u.id, "");
        o.put("remarkName", remark);
        String name = remark.isEmpty() ? u.nickName : remark;
        char c = name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
        o.put("sortLetters", c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#");
        o.put("gender", u.gender);
        o.put("birthday", u.birthday);
        o.put("age", age(u.birthday));
        o.put("countryId", u.countryId);
        o.put("provinceId", u.provinceId);
        o.put("cityId", u.cityId);
        o.put("cityName", u.cityName);
        o.put("authenticationType", u.authenticationType);
        o.put("examineState", u.examineState);
        o.put("isFocus", s.follows(viewer, u.id) ? 1 : 0);
        String contact = u.mobile.isEmpty() ? null : s.contacts.getOrDefault(viewer, Map.of()).get(u.mobile);
        o.put("isContact", contact != null ? 1 : 0);
        o.put("contactName", contact == null ? "" : contact);
        o.put("contactDesc", contact != null ? "通讯录好友：" + contact : u.signature);
        if (viewer == u.id) {
            o.put("mobile", u.mobile);
            o.put("hasPwd", u.password != null);
        }
        o.put("vedioNumber", s.videos.stream().filter(v -> v.userId == u.id && s.visible(v, viewer)).count());
        o.put("dynamicNumber", s.dynamics.stream().filter(d -> d.userId == u.id && s.visible(s.video(d.videoId), viewer)).count());
        o.put("likesNumber", s.marks.stream().filter(m -> m.kind.equals("like") && m.userId == u.id).count());
        o.put("totalLikesCount", s.videos.stream().filter(v -> v.userId == u.id).mapToInt(v -> s.markCount("like", v.id)).sum());
        o.put("focusCount", s.focusOf(u.id).size());
        o.put("fansCount", s.fansOf(u.id).size());
        return o;
    }

    /** Seeded avatars are names on the media host; uploaded ones are already URLs (Img.joinMyIdUrl). */
    private String head(User u) {
        return u.headImage.isEmpty() || u.headImage.startsWith("http") ? u.headImage : base + u.headImage;
    }

    private static int age(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar b = Calendar.getInstance(), now = Calendar.getInstance();
        b.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        return now.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR) ? age - 1 : age;
    }

    private Object userIndex(Req r) {
        int id = r.num("userId", 0);
        return friend(userOf(id > 0 ? id : me(r)), id > 0 ? viewer(r) : me(r));
    }

    private Object updateUser(Req r) {
        User u = s.user(me(r));
        if (r.p.containsKey("nickName")) {
            String nick = r.need("nickName");
            if (nick.length() > 20) {
                throw new Fail("1001", "昵称过长");
            }
            u.nickName = nick;
        }
        u.signature = r.str("signature", u.signature);
        u.headImage = r.str("headImage", u.headImage);
        u.countryId = r.str("countryId", u.countryId);
        u.provinceId = r.str("provinceId", u.provinceId);
        u.cityId = r.str("cityId", u.cityId);
        u.cityName = r.str("cityName", u.cityName);
        u.birthday = r.lng("birthday", u.birthday);
        int gender = r.num("gender", u.gender);
        if (gender < 0 || gender > 2) {
            throw new Fail("1001", "性别错误");
        }
        u.gender = gender;
        return friend(u, u.id);
    }

    private Object userSearch(Req r) {
        int me = me(r);
        String key = r.str("name", "");
        List<User> hits = key.isEmpty() ? List.of() : s.users.values().stream().filter(u -> u.id != me
                && (u.nickName.contains(key) || u.melmevexId.contains(key) || u.mobile.equals(key))).collect(Collectors.toList());
        return page(hits, idx1(r), size(r, 20), r.num("start", 1), u -> friend(u, me));
    }

    // ---- follows and friends

    private Object focus(Req r) {
        int me = me(r), to = r.num("userId", 0);
        userOf(to);
        if (to == me) {
            throw new Fail("1001", "不能关注自己");
        }
        if (r.num("isCancel", 0) == 0) {
            if (!s.follows(me, to)) {
                s.follow(me, to, System.currentTimeMillis());
            }
        } else {
            s.follows.removeIf(f -> f.from == me && f.to == to);
        }
        String remark = r.str("remarkName", "");
        if (remark.isEmpty()) {
            s.remarks.remove(me + ":" + to);
        } else {
            s.remarks.put(me + ":" + to, remark);
        }
        return s.follows(me, to) ? "1" : "0";
    }

    private Object remark(Req r) {
        int me = me(r), friend = r.num("friendId", 0);
        userOf(friend);
        String remark = r.str("remarkName", "");
        if (remark.isEmpty()) {
            s.remarks.remove(me + ":" + friend);
        } else {
            s.remarks.put(me + ":" + friend, remark);
        }
        return remark;
    }

    private JSONObject friendPage(Req r, int me, List<Integer> ids) {
        String name = r.str("name", "");
        List<JSONObject> all = ids.stream().map(s::user).map(u -> friend(u, me))
                .filter(o -> name.isEmpty() || o.getString("nickName").contains(name) || o.getString("remarkName").contains(name))
                .sorted(Comparator.comparing((JSONObject o) -> o.getString("sortLetters").equals("#") ? "~" : o.getString("sortLetters"))
                        .thenComparing(o -> o.getString("remarkName").isEmpty() ? o.getString("nickName") : o.getString("remarkName")))
                .collect(Collectors.toList());
        return page(all, idx1(r), size(r, 500), r.num("start", 1), o -> o);
    }

    private Object myFocus(Req r) {
        int me = me(r);
        return friendPage(r, me, s.focusOf(who(r)));
    }

    private Object myFriends(Req r) {
        int me = me(r);
        return friendPage(r, me, s.focusOf(me).stream().filter(id -> s.follows(id, me)).collect(Collectors.toList()));
    }

    private Object myFans(Req r) {
        int me = me(r), of = who(r);
        List<Follow> fans = s.fansOf(of);
        Collections.reverse(fans); // newest first: follows are kept in the order they were made
        return page(fans, idx1(r), size(r, 20), r.num("start", 1), f -> {
            User u = s.user(f.from);
            JSONObject o = new JSONObject(true);
            o.put("userId", u.id);
            o.put("headImage", head(u));
            o.put("melmevexId", u.melmevexId);
            o.put("nickName", u.nickName);
            o.put("signature", u.signature);
            o.put("remarkName", s.remarks.getOrDefault(me + ":" + u.id, ""));
            o.put("isFocus", s.follows(me, u.id) ? 1 : 0);
            o.put("isRead", f.isRead);
            o.put("updateTime", f.time);
            return o;
        });
    }

    /** Registered users from my uploaded contacts first, then others I do not follow. */
    private Object recommend(Req r) {
        int me = me(r);
        Map<String, String> mine = s.contacts.getOrDefault(me, Map.of());
        List<User> all = s.users.values().stream().filter(u -> u.id != me && !s.follows(me, u.id))
                .sorted(Comparator.comparing((User u) -> !mine.containsKey(u.mobile)).thenComparing(u -> -s.fansOf(u.id).size()))
                .collect(Collectors.toList());
        return page(all, 0, 50, 1, u -> friend(u, me));
    }

    private Object uploadContact(Req r) {
        int me = me(r);
        JSONObject body = JSON.parseObject(new String(r.body, StandardCharsets.UTF_8));
        Map<String, String> list = new LinkedHashMap<>();
        JSONArray contacts = body == null ? null : body.getJSONArray("contacts");
        if (contacts != null) {
            for (int i = 0; i < contacts.size(); i++) {
                JSONObject c = contacts.getJSONObject(i);
                String mobile = c.getString("mobile") == null ? "" : c.getString("mobile").replaceAll("[^+\\d]", "");
                if (!mobile.isEmpty()) {
                    list.put(mobile, c.getString("contactName") == null ? mobile : c.getString("contactName"));
                }
            }
        }
        s.contacts.put(me, list);
        return String.valueOf(list.size());
    }

    // ---- config

    private Object initInfo(Req r) {
        JSONObject o = new JSONObject(true);
        o.put("indexImage", s.config.getJSONArray("indexImage").stream().map(k -> r.base + k).collect(Collectors.toList()));
        o.put("indexUrl", s.config.getJSONArray("indexUrl"));
        o.put("qiniuHost", r.base);
        for (String k : new String[]{"handHoldIdcardExample", "businessLicenseExample", "authenticationOfficialTemplate",
                "authenticationOfficialExample", "topicDefaultPic", "appDownUrl"}) {
            o.put(k, r.base + s.config.getString(k));
        }
        o.put("appVersion", s.config.getString("appVersion"));
        return o;
    }

    // ---- videos

    private String aiteJson(String csv) {
        JSONArray a = new JSONArray();
        for (String id : csv == null ? new String[0] : csv.split(",")) {
            User u = id.matches("\\d+") ? s.user(Integer.parseInt(id)) : null;
            if (u != null) {
                JSONObject o = new JSONObject(true);
                o.put("nickName", u.nickName);
                o.put("userId", u.id);
                a.add(o);
            }
        }
        return a.isEmpty() ? "" : a.toJSONString();
    }

    /** The ids of existing users in a "12,13," list, as "12,13". */
    private String aiteIds(String csv) {
        return Stream.of(csv.split(",")).map(String::trim).filter(id -> id.matches("\\d+") && s.user(Integer.parseInt(id)) != null)
                .distinct().collect(Collectors.joining(","));
    }

    private void putMusic(JSONObject o, Music m, String base) {
        if (m == null) {
            return;
        }
        User owner = s.user(m.userId);
        o.put("musicId", m.id);
        o.put("musicName", m.name);
        o.put("musicUrl", m.id > 0 ? base + m.url : m.url);
        o.put("musicHead", m.id > 0 ? base + m.head : head(owner));
        o.put("musicNickName", m.id > 0 ? m.singer : owner.nickName);
        o.put("useCount", s.videosWith(m).size());
        o.put("duration", m.duration);
    }

    private JSONObject videoVo(Video v, int viewer, String base) {
        User u = s.user(v.userId);
        JSONObject o = new JSONObject(true);
        putMusic(o, s.musicOf(v), base);
        o.put("musicUserId", v.musicUserId);
        o.put("id", v.id);
        o.put("userId", v.userId);
        o.put("vedioUrl", v.vedioUrl);
        o.put("coverUrl", v.coverUrl);
        o.put("content", v.content);
        o.put("topic", v.topic);
        o.put("aite", aiteJson(v.aite));
        o.put("cityId", v.cityId);
        o.put("cityAddress", v.cityAddress);
        o.put("cityName", s.cities.getString(v.cityId));
        o.put("createTime", v.createTime);
        o.put("duration", v.duration);
        o.put("vedioType", v.vedioType);
        o.put("visibleTo", v.visibleTo);
        o.put("original", v.original);
        o.put("isAd", v.isAd);
        o.put("positiveEnergy", v.positiveEnergy);
        o.put("watchCount", v.watchCount);
        o.put("thumbsupCount", s.markCount("like", v.id));
        o.put("commentCount", s.comments.stream().filter(c -> c.videoId == v.id).count());
        o.put("forwardCount", s.dynamics.stream().filter(d -> d.videoId == v.id && d.type == 1).count());
        o.put("isThumbsup", s.marked("like", viewer, v.id, null) ? 1 : 0);
        o.put("isFocus", s.follows(viewer, v.userId) ? 1 : 0);
        o.put("isCollection", s.marked("c0", viewer, v.id, null) ? 1 : 0);
        o.put("nickName", u.nickName);
        o.put("headImage", head(u));
        o.put("signature", u.signature);
        o.put("gender", u.gender);
        o.put("melmevexId", u.melmevexId);
        o.put("fansCount", s.fansOf(u.id).size());
        return o;
    }

    private Video videoOf(Req r) {
        Video v = s.video(r.num("vedioId", 0));
        if (v == null || !s.visible(v, viewer(r))) {
            throw new Fail("1004", "视频不存在");
        }
        return v;
    }

    private Object publish(Req r) {
        int me = me(r);
        User u = s.user(me);
        Video v = new Video();
        v.vedioUrl = r.need("vedioUrl");
        if (!s.blobs.containsKey(me + v.vedioUrl)) {
            throw new Fail("1004", "视频文件未上传");
        }
        v.userId = me;
        v.coverUrl = r.str("coverUrl", "");
        v.content = r.str("content", "");
        v.cityId = r.str("cityId", "");
        v.cityAddress = r.str("cityAddress", "");
        v.visibleTo = r.num("visibleTo", 0);
        v.vedioType = r.num("vedioType", 0);
        v.duration = r.lng("duration", 0);
        v.original = r.num("original", 0);
        v.createTime = System.currentTimeMillis();
        int musicId = r.num("musicId", 0);
        String musicUrl = r.str("musicUrl", "");
        if (musicId > 0 || v.original == 2) {
            Music m = s.music(musicId);
            if (m == null) {
                throw new Fail("1004", "音乐不存在");
            }
            v.musicId = m.id;
        } else if (v.original == 1) {
            Music m = s.userMusic(musicUrl);
            if (m == null) {
                throw new Fail("1004", "音乐不存在");
            }
            v.musicUserId = m.userId;
            v.musicUrl = m.url;
        } else if (!musicUrl.isEmpty()) {
            Music m = new Music();
            m.userId = me;
            m.url = musicUrl;
            m.name = "@" + u.nickName + "的原声";
            m.duration = v.duration;
            m.createTime = v.createTime;
            s.musics.add(m);
            v.musicUserId = me;
            v.musicUrl = musicUrl;
        }
        v.topic = Stream.of(r.str("topic", "").split(",")).map(t -> s.topic(t, v.createTime)).filter(t -> t != null)
                .map(t -> t.topic).distinct().collect(Collectors.joining(","));
        v.aite = aiteIds(r.str("aite", ""));
        v.id = ++s.videoSeq;
        s.videos.add(v);
        Dynamic d = s.dynamic(me, v, 0, v.content, v.aite, v.createTime);
        for (String id : v.aite.split(",")) {
            if (!id.isEmpty()) {
                s.notice(Integer.parseInt(id), me, 2, 1, v.id, 0, d.id, v.content);
            }
        }
        return String.valueOf(v.id);
    }

    /** The recommend feed, paged inside the snapshot vedioNumber (the newest id at page 1), so new uploads do not shift pages. */
    private Object videoList(Req r) {
        long snapshot = r.lng("vedioNumber", 0);
        long top = snapshot > 0 ? snapshot : s.videoSeq;
        JSONObject o = videoPage(r, s.videos.stream().filter(v -> v.id <= top), newest(), idx1(r), 10);
        o.put("vedioNumber", top);
        return o;
    }

    private Object cityVideos(Req r) {
        int city = r.num("cityId", 0) / 100;
        int size = r.num("pageSIze", 10);
        return videoPage(r, s.videos.stream().filter(v -> v.cityId.matches("\\d+") && Integer.parseInt(v.cityId) / 100 == city),
                newest(), idx1(r), size > 0 ? size : 10);
    }

    private Object maybeLike(Req r) {
        int viewer = viewer(r), size = r.num("page", 20);
        return videoPage(r, s.videos.stream().filter(v -> v.userId != viewer && !s.marked("like", viewer, v.id, null)),
                Comparator.comparingInt((Video v) -> s.markCount("like", v.id)).reversed().thenComparing(newest()),
                idx0(r), size > 0 ? size : 20);
    }

    private Object userLikes(Req r) {
        int of = who(r);
        List<Integer> ids = s.marks.stream().filter(m -> m.kind.equals("like") && m.userId == of).map(m -> m.targetId)
                .collect(Collectors.toList());
        Collections.reverse(ids);
        return videoPage(r, ids.stream().map(s::video), Comparator.comparingInt(v -> ids.indexOf(v.id)), idx1(r), size(r, 20));
    }

    private JSONObject commentVo(Comment c, int viewer, boolean embed) {
        User u = s.user(c.userId), reply = s.user(c.replyUserId);
        JSONObject o = new JSONObject(true);
        o.put("id", c.id);
        o.put("vedioId", c.videoId);
        o.put("userId", c.userId);
        o.put("nickName", u.nickName);
        o.put("headImage", head(u));
        o.put("content", c.content);
        o.put("aite", aiteJson(c.aite));
        o.put("likesCount", s.markCount("clike", c.id));
        o.put("isThumsup", s.marked("clike", viewer, c.id, null) ? 1 : 0);
        o.put("createTime", c.createTime);
        o.put("examine", 1);
        o.put("parentId", c.rootId);
        o.put("replyId", reply == null ? 0 : reply.id);
        o.put("replyNick", reply == null ? "" : reply.nickName);
        o.put("moreCommentCount", 0);
        if (c.rootId == 0) {
            List<Comment> replies = s.replies(c.id);
            o.put("sonCommentCount", replies.size());
            if (embed) {
                o.put("sonVedioComment", replies.stream().limit(EMBED).map(x -> commentVo(x, viewer, false)).collect(Collectors.toList()));
            }
        }
        return o;
    }

    /** Zone entry of a dynamic: id is the video id; forwards show the forwarder's text and an absolute cover. */
    private JSONObject zoneVo(Dynamic d, int viewer, String base) {
        Video v = s.video(d.videoId);
        User u = s.user(d.userId);
        JSONObject o = videoVo(v, viewer, base);
        o.put("userId", d.userId);
        o.put("vedioUserId", v.userId);
        o.put("vedioid", v.id);
        o.put("nickName", u.nickName);
        o.put("headImage", head(u));
        o.put("createTime", d.createTime);
        o.put("content", d.content);
        o.put("aite", aiteJson(d.aite));
        o.put("cityAdress", v.cityAddress);
        o.put("isFoward", d.type);
        if (d.type == 1) {
            o.put("coverUrl", base + v.userId + v.coverUrl);
        }
        o.put("sonVedioComment", s.comments.stream().filter(c -> c.videoId == v.id && c.rootId == 0)
                .max(Comparator.comparingInt(c -> c.id)).map(c -> List.of(commentVo(c, viewer, false))).orElse(List.of()));
        return o;
    }

    private List<Dynamic> dynamicsOf(List<Integer> userIds, int viewer) {
        return s.dynamics.stream().filter(d -> userIds.contains(d.userId) && s.visible(s.video(d.videoId), viewer))
                .sorted(Comparator.comparingLong((Dynamic d) -> d.createTime).reversed().thenComparing(d -> -d.id))
                .collect(Collectors.toList());
    }

    private Object zone(Req r, boolean friendsOnly) {
        int me = me(r);
        List<Integer> ids = s.focusOf(me).stream().filter(id -> !friendsOnly || s.follows(id, me)).collect(Collectors.toList());
        return page(dynamicsOf(ids, me), idx0(r), size(r, 10), r.num("start", 0), d -> zoneVo(d, me, r.base));
    }

    private Object userDynamic(Req r) {
        int id = r.num("userId", 0), viewer = id > 0 ? viewer(r) : me(r);
        User u = userOf(id > 0 ? id : viewer);
        JSONObject o = page(dynamicsOf(List.of(u.id), viewer), idx1(r), size(r, 20), r.num("start", 1), d -> zoneVo(d, viewer, r.base));
        JSONObject info = new JSONObject(true);
        info.put("melmevexId", Long.parseLong(u.melmevexId));
        info.put("userId", u.id);
        info.put("authenticationType", u.authenticationType);
        info.put("melmevexChangeNum", 0);
        info.put("headImage", head(u));
        info.put("nickName", u.nickName);
        o.put("userInfo", info);
        o.put("isFocus", s.follows(viewer, u.id) ? 1 : 0);
        return o;
    }

    private Object likeVideo(Req r) {
        int me = me(r);
        Video v = videoOf(r);
        boolean on = r.num("isCancel", 0) == 0;
        if (s.mark("like", me, v.id, null, on)) {
            if (on) {
                s.notice(v.userId, me, 1, 0, v.id, 0, 0, null);
            } else {
                s.notices.removeIf(n -> n.noticeType == 1 && n.opType == 0 && n.fromUserId == me && n.videoId == v.id);
            }
        }
        return String.valueOf(s.markCount("like", v.id));
    }

    private Object watch(Req r) {
        me(r);
        Video v = videoOf(r);
        if (r.num("isCancel", 0) == 0) {
            v.watchCount++;
        }
        return String.valueOf(v.watchCount);
    }

    private Object deleteVideo(Req r) {
        int me = me(r), dynamicId = r.num("dynamicId", 0);
        if (dynamicId > 0) {
            if (!s.dynamics.removeIf(d -> d.id == dynamicId && d.userId == me)) {
                throw new Fail("1004", "动态不存在");
            }
            return "ok";
        }
        Video v = videoOf(r);
        if (v.userId != me) {
            throw new Fail("1005", "只能删除自己的视频");
        }
        s.deleteVideo(v);
        return "ok";
    }

    private Object videoDetail(Req r) {
        Video v = videoOf(r);
        int dynamicId = r.num("dynamicId", 0);
        Dynamic d = s.dynamics.stream().filter(x -> x.id == dynamicId && x.type == 1).findFirst().orElse(null);
        JSONObject o = new JSONObject(true);
        o.put("forwardId", d == null ? 0 : d.userId);
        o.put("forwardName", d == null ? "" : s.user(d.userId).nickName);
        o.put("vedio", videoVo(v, viewer(r), r.base));
        return o;
    }

    private Object forward(Req r) {
        int me = me(r);
        Video v = videoOf(r);
        String content = r.str("content", ""), aite = aiteIds(r.str("aite", ""));
        Dynamic d = s.dynamic(me, v, 1, content, aite, System.currentTimeMillis());
        if (content.isEmpty()) {
            content = "转发";
        }
        return commentVo(comment(me, v, content, aite, null, 0, 1, d.id), me, true);
    }

    // ---- comments

    private Comment comment(int me, Video v, String content, String aite, Comment parent, int replyId, int isDynamic, int dynamicId) {
        Comment c = new Comment();
        c.id = ++s.commentSeq;
        c.videoId = v.id;
        c.userId = me;
        c.content = content;
        c.aite = aite;
        c.isDynamic = isDynamic;
        c.createTime = System.currentTimeMillis();
        if (parent != null) {
            c.rootId = parent.rootId == 0 ? parent.id : parent.rootId;
            c.replyUserId = s.user(replyId) != null ? replyId : parent.userId;
            s.notice(c.replyUserId, me, 2, 2, v.id, c.id, dynamicId, content);
        } else {
            s.notice(v.userId, me, 2, 0, v.id, c.id, dynamicId, content);
        }
        for (String id : aite.split(",")) {
            if (!id.isEmpty()) {
                s.notice(Integer.parseInt(id), me, 2, 1, v.id, c.id, dynamicId, content);
            }
        }
        s.comments.add(c);
        return c;
    }

    private Object addComment(Req r) {
        int me = me(r);
        Video v = videoOf(r);
        Comment parent = s.comment(r.num("parentId", 0));
        if (parent != null && parent.videoId != v.id) {
            parent = null; // a parent of another video: the reply becomes a top-level comment
        }
        Comment c = comment(me, v, r.need("content"), aiteIds(r.str("aite", "")), parent, r.num("replyId", 0),
                r.num("isDynamic", 0), 0);
        return commentVo(c, me, true);
    }

    /** Top level: roots newest first, each with its first EMBED replies; with parentId: the replies after those, oldest first. */
    private Object commentList(Req r) {
        int viewer = viewer(r);
        Video v = videoOf(r);
        int parentId = r.num("parentId", 0), size = size(r, 10);
        if (parentId == 0) {
            List<Comment> roots = s.comments.stream().filter(c -> c.videoId == v.id && c.rootId == 0)
                    .sorted(Comparator.comparingLong((Comment c) -> c.createTime).reversed().thenComparing(c -> -c.id))
                    .collect(Collectors.toList());
            return page(roots, idx1(r), size, r.num("start", 1), c -> commentVo(c, viewer, true));
        }
        Comment parent = s.comment(parentId);
        int root = parent == null || parent.videoId != v.id ? -1 : parent.rootId == 0 ? parent.id : parent.rootId;
        List<Comment> replies = s.replies(root);
        return page(replies.subList(Math.min(EMBED, replies.size()), replies.size()), idx1(r), size, r.num("start", 1),
                c -> commentVo(c, viewer, false));
    }

    private Object likeComment(Req r) {
        int me = me(r);
        Comment c = s.comment(r.num("commentId", 0));
        if (c == null) {
            throw new Fail("1004", "评论不存在");
        }
        boolean on = r.num("isCancel", 0) == 0;
        if (s.mark("clike", me, c.id, null, on)) {
            if (on) {
                s.notice(c.userId, me, 1, 1, c.videoId, c.id, 0, c.content);
            } else {
                s.notices.removeIf(n -> n.noticeType == 1 && n.opType == 1 && n.fromUserId == me && n.commentId == c.id);
            }
        }
        return String.valueOf(s.markCount("clike", c.id));
    }

    // ---- notices

    private Object noticeList(Req r) {
        int me = me(r);
        List<Notice> mine = s.notices.stream().filter(n -> n.toUserId == me)
                .sorted(Comparator.comparingLong((Notice n) -> n.createTime).reversed().thenComparing(n -> -n.id)).collect(Collectors.toList());
        if (r.num("isThumbsup", 0) == 0) {
            return page(mine.stream().filter(n -> n.noticeType == 2).collect(Collectors.toList()), idx1(r), size(r, 20),
                    r.num("start", 1), n -> {
                        Video v = s.video(n.videoId);
                        User from = s.user(n.fromUserId);
                        JSONObject o = new JSONObject(true);
                        o.put("id", n.id);
                        o.put("userId", v.userId);
                        o.put("opType", n.opType);
                        o.put("commentId", n.commentId);
                        o.put("vedioId", n.videoId);
                        o.put("fromId", n.fromUserId);
                        o.put("isRead", n.isRead);
                        o.put("createTime", n.createTime);
                        o.put("coverUrl", v.coverUrl);
                        o.put("cover", r.base + v.userId + v.coverUrl);
                        o.put("userNick", from.nickName);
                        o.put("userHead", head(from));
                        o.put("noticeType", n.noticeType);
                        o.put("content", n.content);
                        o.put("uiType", 0);
                        o.put("dynamicId", String.valueOf(n.dynamicId));
                        return o;
                    });
        }
        Map<String, List<Notice>> groups = mine.stream().filter(n -> n.noticeType == 1)
                .collect(Collectors.groupingBy(n -> n.opType + ":" + n.videoId + ":" + n.commentId, LinkedHashMap::new, Collectors.toList()));
        return page(new ArrayList<>(groups.values()), idx1(r), size(r, 20), r.num("start", 1), g -> {
            Notice last = g.get(0);
            Video v = s.video(last.videoId);
            JSONArray likers = new JSONArray();
            for (Notice n : g.subList(0, Math.min(3, g.size()))) {
                User u = s.user(n.fromUserId);
                JSONObject t = new JSONObject(true);
                t.put("headImage", head(u));
                t.put("nickName", u.nickName);
                t.put("userId", u.id);
                t.put("num", g.size());
                likers.add(t);
            }
            JSONObject o = new JSONObject(true);
            o.put("id", last.id);
            o.put("userId", v.userId);
            o.put("opType", last.opType);
            o.put("commentId", last.commentId);
            o.put("vedioId", last.videoId);
            o.put("createTime", g.get(g.size() - 1).createTime);
            o.put("updateTime", last.createTime);
            o.put("fromHeadImage", head(s.user(last.fromUserId)));
            o.put("coverUrl", v.coverUrl);
            o.put("isRead", g.stream().allMatch(n -> n.isRead == 1) ? 1 : 0);
            o.put("lastThumbsup", likers.toJSONString());
            return o;
        });
    }

    private Object noticeRead(Req r) {
        int me = me(r), type = r.num("noticeType", -1);
        if (type == 0) {
            s.fansOf(me).forEach(f -> f.isRead = 1);
        } else if (type == 1 || type == 2) {
            s.notices.stream().filter(n -> n.toUserId == me && n.noticeType == type).forEach(n -> n.isRead = 1);
        } else {
            throw new Fail("1001", "参数错误 noticeType");
        }
        return "ok";
    }

    private Object unread(Req r) {
        int me = me(r);
        JSONObject o = new JSONObject(true);
        o.put("fansCount", s.fansOf(me).stream().filter(f -> f.isRead == 0).count());
        o.put("thumbsupCount", s.notices.stream().filter(n -> n.toUserId == me && n.noticeType == 1 && n.isRead == 0).count());
        o.put("commentCount", s.notices.stream().filter(n -> n.toUserId == me && n.noticeType == 2 && n.isRead == 0).count());
        return o;
    }

    // ---- collections

    private Object collect(Req r) {
        int me = me(r), type = r.num("collectionType", -1), id = r.num("collectionId", 0);
        String url = null;
        if (type == 0) {
            Video v = s.video(id);
            if (v == null || !s.visible(v, me)) {
                throw new Fail("1004", "视频不存在");
            }
        } else if (type == 1) {
            Music m = id > 0 ? s.music(id) : s.userMusic(r.str("collectionUrl", ""));
            if (m == null) {
                throw new Fail("1004", "音乐不存在");
            }
            url = m.id > 0 ? null : m.userId + m.url;
        } else if (type == 2) {
            int tid = id;
            if (s.topics.stream().noneMatch(t -> t.id == tid)) {
                throw new Fail("1004", "话题不存在");
            }
        } else {
            throw new Fail("1001", "参数错误 collectionType");
        }
        boolean on = r.num("isCancel", 0) == 0;
        s.mark("c" + type, me, id, url, on);
        return on ? "1" : "0";
    }

    private Object myCollections(Req r) {
        int me = me(r), type = r.num("collectionType", 0);
        List<Store.Mark> mine = s.marks.stream().filter(m -> m.kind.equals("c" + type) && m.userId == me).collect(Collectors.toList());
        Collections.reverse(mine);
        return page(mine, idx0(r), size(r, 20), r.num("start", 0), m -> {
            if (type == 0) {
                return videoVo(s.video(m.targetId), me, r.base);
            }
            if (type == 1) {
                return musicVo(m.targetId > 0 ? s.music(m.targetId) : s.userMusic(m.url), me, r.base);
            }
            Topic t = s.topics.stream().filter(x -> x.id == m.targetId).findFirst().get();
            JSONObject o = topicVo(t, me);
            o.put("collectionId", t.id);
            o.put("collectionType", 2);
            o.put("createTime", m.time);
            return o;
        });
    }

    // ---- music

    private Comparator<Music> byUse() {
        return Comparator.comparingInt((Music m) -> s.videosWith(m).size()).reversed().thenComparingInt(m -> m.id);
    }

    private JSONObject musicVo(Music m, int viewer, String base) {
        JSONObject o = new JSONObject(true);
        putMusic(o, m, base);
        o.put("id", m.id);
        o.put("userId", m.userId);
        o.put("musicUserId", String.valueOf(m.userId));
        o.put("headImage", o.getString("musicHead"));
        o.put("nickName", o.getString("musicNickName"));
        o.put("musicType", m.categoryId);
        o.put("createTime", m.createTime);
        o.put("isCollection", s.marked("c1", viewer, m.id, m.id > 0 ? null : m.userId + m.url) ? 1 : 0);
        return o;
    }

    private Object musicPage(Req r, Stream<Music> music, Comparator<Music> order) {
        int viewer = viewer(r);
        return page(music.sorted(order).collect(Collectors.toList()), idx0(r), size(r, 20), r.num("start", 0), m -> musicVo(m, viewer, r.base));
    }

    /** Serves both the MusicVo and the SearcDetailBean shape: the music plus a page of the videos using it. */
    private Object musicView(Req r) {
        int viewer = viewer(r), id = r.num("musicId", 0);
        Music m = id > 0 ? s.music(id) : s.userMusic(r.str("musicUrl", null));
        if (m == null) {
            throw new Fail("1004", "音乐不存在");
        }
        JSONObject o = musicVo(m, viewer, r.base);
        JSONObject videos = videoPage(r, s.videosWith(m).stream(), newest(), idx0(r), size(r, 10));
        o.putAll(Map.of("pageList", videos.get("pageList"), "hasNext", videos.get("hasNext"),
                "totalCount", videos.get("totalCount"), "playCount", o.get("useCount")));
        return o;
    }

    private Object musicTypes(Req r) {
        int viewer = viewer(r);
        boolean withMusic = r.num("withMusic", 0) == 1;
        List<JSONObject> cats = s.categories.stream().filter(c -> c.getIntValue("state") == 1)
                .sorted(Comparator.comparingInt(c -> c.getIntValue("sortNum"))).collect(Collectors.toList());
        return page(cats, idx1(r), size(r, 20), r.num("start", 1), c -> {
            JSONObject o = new JSONObject(c);
            if (withMusic) {
                o.put("musicList", s.musics.stream().filter(m -> m.id > 0 && m.categoryId == c.getIntValue("id")).sorted(byUse())
                        .map(m -> musicVo(m, viewer, r.base)).collect(Collectors.toList()));
            }
            return o;
        });
    }

    // ---- topics and search

    private JSONObject topicVo(Topic t, int viewer) {
        JSONObject o = new JSONObject(true);
        o.put("id", String.valueOf(t.id));
        o.put("topic", t.topic);
        o.put("playCount", s.videosOf(t).size());
        o.put("isCollection", s.marked("c2", viewer, t.id, null) ? 1 : 0);
        return o;
    }

    private Object topicView(Req r) {
        int viewer = viewer(r);
        Topic t = s.topic(r.need("topic"), 0);
        if (t == null) {
            throw new Fail("1004", "话题不存在");
        }
        JSONObject o = videoPage(r, s.videosOf(t).stream(), newest(), idx0(r), size(r, 20));
        o.putAll(topicVo(t, viewer));
        o.put("id", t.id);
        return o;
    }

    private Object search(Req r) {
        int viewer = viewer(r), type = r.num("type", 1);
        String key = r.str("key", "");
        if (!key.isEmpty()) {
            s.keywords.merge(key, 1, Integer::sum);
        }
        int start = r.num("start", type == 3 ? 0 : 1), index = type == 3 ? idx0(r) : idx1(r), size = size(r, 20);
        String k = key.toLowerCase();
        switch (type) {
            case 1:
                return videoPage(r, s.videos.stream().filter(v -> v.content.toLowerCase().contains(k) || v.topic.toLowerCase().contains(k)),
                        newest(), index, size);
            case 2:
                return page(s.users.values().stream().filter(u -> u.id != viewer && (u.nickName.toLowerCase().contains(k) || u.melmevexId.contains(k)))
                        .collect(Collectors.toList()), index, size, start, u -> friend(u, viewer));
            case 3:
                return page(s.musics.stream().filter(m -> m.name.toLowerCase().contains(k)).sorted(byUse()).collect(Collectors.toList()),
                        index, size, start, m -> musicVo(m, viewer, r.base));
            case 4:
                return page(s.topics.stream().filter(t -> t.topic.toLowerCase().contains(k))
                        .sorted(Comparator.comparingInt((Topic t) -> s.videosOf(t).size()).reversed()).collect(Collectors.toList()),
                        index, size, start, t -> topicVo(t, viewer));
            default:
                throw new Fail("1001", "参数错误 type");
        }
    }

    /** The most searched keywords, each with the cover of its newest matching video. */
    private Object hotSearch(Req r) {
        List<Map.Entry<String, Integer>> hot = s.keywords.entrySet().stream()
                .sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).collect(Collectors.toList());
        return page(hot, 0, 10, 1, e -> {
            JSONObject o = new JSONObject(true);
            o.put("key", e.getKey());
            o.put("searchCount", e.getValue());
            o.put("coverUrl", s.videos.stream().filter(v -> v.visibleTo == 0 && (v.content.contains(e.getKey()) || v.topic.contains(e.getKey())))
                    .max(Comparator.comparingInt(v -> v.id)).map(v -> r.base + v.userId + v.coverUrl)
                    .orElse(r.base + s.config.getString("topicDefaultPic")));
            return o;
        });
    }

    // ---- reports, feedback, authentication

    private Object reasons(Req r) {
        me(r);
        int type = r.num("accusationType", 0);
        return JSON.toJSONString(s.reasons.stream().filter(t -> type == 0 || ((JSONObject) t).getIntValue("typeId") == type)
                .collect(Collectors.toList()));
    }

    private Object report(Req r) {
        int me = me(r), type = r.num("accusationType", 0), reason = r.num("reasonId", 0);
        boolean known = s.reasons.stream().map(t -> (JSONObject) t).filter(t -> t.getIntValue("typeId") == type)
                .flatMap(t -> t.getJSONArray("groups").stream()).flatMap(g -> ((JSONObject) g).getJSONArray("accusationReason").stream())
                .anyMatch(x -> ((JSONObject) x).getIntValue("id") == reason);
        if (!known) {
            throw new Fail("1001", "举报原因错误");
        }
        if (type == 1) {
            videoOf(r);
        } else if (type == 2 && s.comment(r.num("commentId", 0)) == null) {
            throw new Fail("1004", "评论不存在");
        } else if (type == 3) {
            userOf(r.num("toUserId", 0));
        }
        JSONObject o = new JSONObject(true);
        o.putAll(r.p);
        o.remove("accessToken");
        o.put("id", ++s.recordSeq);
        o.put("userId", me);
        o.put("createTime", System.currentTimeMillis());
        s.reports.add(o);
        return String.valueOf(o.get("id"));
    }

    private Object feedback(Req r) {
        int me = me(r);
        JSONObject o = new JSONObject(true);
        o.put("id", ++s.recordSeq);
        o.put("userId", me);
        o.put("contact", r.str("contact", ""));
        o.put("content", r.need("content"));
        o.put("pics", r.str("pics", ""));
        o.put("createTime", System.currentTimeMillis());
        s.feedbacks.add(o);
        return String.valueOf(o.get("id"));
    }

    private Object realName(Req r) {
        User u = s.user(me(r));
        JSONObject o = new JSONObject(true);
        o.put("realName", r.need("realName"));
        o.put("idCard", r.need("idCard"));
        o.put("idCardPhoto", r.str("idCardPhoto", ""));
        o.put("mobile", r.str("mobile", u.mobile));
        o.put("status", 0);
        s.realNames.put(u.id, o);
        u.examineState = 10;
        return o;
    }

    private JSONObject authBase(User u) {
        JSONObject o = new JSONObject(true);
        o.put("userId", u.id);
        o.put("mobile", u.mobile);
        o.put("goalVedioCount", s.config.getString("goalVedioCount"));
        o.put("goalFansCount", s.config.getString("goalFansCount"));
        o.put("vedioCount", s.videos.stream().filter(v -> v.userId == u.id).count());
        o.put("fansCount", s.fansOf(u.id).size());
        JSONObject real = s.realNames.get(u.id);
        o.put("realName", real == null ? "" : real.getString("realName"));
        return o;
    }

    private Object checkAuth(Req r) {
        User u = s.user(me(r));
        JSONObject o = authBase(u);
        JSONObject applied = s.auths.get(u.id);
        o.put("status", applied == null ? -1 : applied.getIntValue("status"));
        return o;
    }

    private Object applyAuth(Req r) {
        User u = s.user(me(r));
        int type = r.num("authenticationType", 0);
        JSONObject o = authBase(u);
        if (type < 0 || type > 2) {
            throw new Fail("1001", "参数错误 authenticationType");
        }
        if (type == 0 && (o.getIntValue("vedioCount") < o.getIntValue("goalVedioCount") || o.getIntValue("fansCount") < o.getIntValue("goalFansCount"))) {
            throw new Fail("1005", "未达到认证条件");
        }
        for (String k : new String[]{"userName", "businessLicense", "official", "mobile", "reveiceMail", "inviteCode"}) {
            o.put(k, r.str(k, o.containsKey(k) ? o.getString(k) : ""));
        }
        o.put("id", ++s.recordSeq);
        o.put("authenticationType", type);
        o.put("status", 0);
        o.put("createTime", System.currentTimeMillis());
        s.auths.put(u.id, o);
        u.examineState = 20 + 10 * type;
        return o;
    }

    private Object myAuth(Req r) {
        User u = s.user(me(r));
        JSONObject o = s.auths.get(u.id);
        if (o == null) {
            o = authBase(u);
            o.put("status", -1);
        }
        return o;
    }
}
