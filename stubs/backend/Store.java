/* Stand-in backend state: in-memory users, sessions, follows, videos, comments, music, notices and
   stored media, seeded from seed.json; counts are derived from the records, never stored. */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class Store {
    static final long HOUR = 3600_000L;

    static class User {
        public int id, gender, authenticationType, examineState;
        public String melmevexId, mobile = "", password, wxId, qqId, nickName, headImage = "", signature = "",
                countryId = "", provinceId = "", cityId = "", cityName = "", deviceToken, loginIp;
        public long birthday, createTime, loginTime;
    }

    static class Video {
        public int id, userId, musicId, musicUserId, original, visibleTo, vedioType, watchCount, positiveEnergy, isAd;
        public String vedioUrl, coverUrl = "", content = "", topic = "", aite = "", cityId = "", cityAddress = "", musicUrl;
        public long duration, createTime;
    }

    /** A feed entry: type 0 publish, 1 forward. */
    static class Dynamic {
        int id, userId, videoId, type;
        String content, aite;
        long createTime;
    }

    static class Comment {
        public int id, videoId, userId, rootId, replyUserId, isDynamic;
        public String content, aite = "";
        public long createTime;
    }

    /** Library music has id > 0 and userId 0; a user's original sound has id 0 and its owner's userId. */
    static class Music {
        public int id, userId, categoryId;
        public String name, singer, url, head;
        public long duration, createTime;
    }

    static class Follow {
        int from, to, isRead;
        long time;
    }

    /** A per-user toggle: "like" (video), "clike" (comment), "c0"/"c1"/"c2" (collected video/music/topic). */
    static class Mark {
        String kind, url;
        int userId, targetId;
        long time;
    }

    /** noticeType 1: likes (opType 0 video, 1 comment); 2: comments (opType 0 comment, 1 @, 2 reply). */
    static class Notice {
        int id, toUserId, fromUserId, noticeType, opType, videoId, commentId, dynamicId, isRead;
        String content;
        long createTime;
    }

    static class Topic {
        int id;
        String topic;
        long createTime;
    }

    final JSONObject config, cities;
    final JSONArray places, reasons;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, long[]> sessions = new HashMap<>();
    final Map<String, long[]> codes = new HashMap<>();
    final List<Follow> follows = new ArrayList<>();
    final Map<String, String> remarks = new HashMap<>();
    final Map<Integer, Map<String, String>> contacts = new HashMap<>();
    final List<Video> videos = new ArrayList<>();
    final List<Dynamic> dynamics = new ArrayList<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Music> musics = new ArrayList<>();
    final List<JSONObject> categories = new ArrayList<>();
    final List<Mark> marks = new ArrayList<>();
    final List<Notice> notices = new ArrayList<>();
    final List<Topic> topics = new ArrayList<>();
    final Map<String, Integer> keywords = new LinkedHashMap<>();
    final List<JSONObject> reports = new ArrayList<>(), feedbacks = new ArrayList<>();
    final Map<Integer, JSONObject> realNames = new HashMap<>(), auths = new HashMap<>();
    final Map<String, byte[]> blobs = new ConcurrentHashMap<>();
    final Map<String, String[]> jobs = new ConcurrentHashMap<>();
    final SecureRandom random = new SecureRandom();
    private final byte[] secret = new byte[20];
    int userSeq, videoSeq, dynamicSeq, commentSeq, noticeSeq, topicSeq, recordSeq;

    Store() {
        random.nextBytes(secret);
        JSONObject seed = JSON.parseObject(resource("seed.json"));
        config = seed.getJSONObject("config");
        cities = seed.getJSONObject("cities");
        places = seed.getJSONArray("places");
        reasons = JSON.parseArray(resource("reasons.json"));
        long now = System.currentTimeMillis();
        for (User u : seed.getJSONArray("users").toJavaList(User.class)) {
            addUser(u, now - 30 * 24 * HOUR);
            u.password = u.password == null ? null : hash(u, u.password);
            placeholder(u.headImage);
        }
        for (Object o : seed.getJSONArray("follows")) {
            JSONArray a = (JSONArray) o;
            follow(a.getIntValue(0), a.getIntValue(1), now - 24 * HOUR).isRead = 1;
        }
        for (Object o : seed.getJSONArray("categories")) {
            categories.add((JSONObject) o);
        }
        for (Music m : seed.getJSONArray("music").toJavaList(Music.class)) {
            m.createTime = now - m.id * HOUR;
            musics.add(m);
            placeholder(m.url);
            placeholder(m.head);
        }
        for (Video v : seed.getJSONArray("videos").toJavaList(Video.class)) {
            v.createTime = now - (10 - v.id) * HOUR;
            videos.add(v);
            videoSeq = Math.max(videoSeq, v.id);
            dynamic(v.userId, v, 0, v.content, v.aite, v.createTime);
            for (String t : v.topic.split(",")) {
                topic(t, v.createTime);
            }
            placeholder(v.userId + v.vedioUrl);
            placeholder(v.userId + v.coverUrl);
        }
        for (Object o : seed.getJSONArray("likes")) {
            JSONArray a = (JSONArray) o;
            mark("like", a.getIntValue(0), a.getIntValue(1), null, true);
        }
        for (Object o : seed.getJSONArray("forwards")) {
            JSONArray a = (JSONArray) o;
            dynamic(a.getIntValue(0), video(a.getIntValue(1)), 1, a.getString(2), "", now - HOUR);
        }
        for (Comment c : seed.getJSONArray("comments").toJavaList(Comment.class)) {
            c.createTime = now - (10 - c.id) * 60_000L;
            comments.add(c);
            commentSeq = Math.max(commentSeq, c.id);
        }
        seed.getJSONObject("keywords").forEach((k, v) -> keywords.put(k, (Integer) v));
        for (String k : new String[]{"handHoldIdcardExample", "businessLicenseExample", "authenticationOfficialTemplate",
                "authenticationOfficialExample", "topicDefaultPic", "appDownUrl"}) {
            placeholder(config.getString(k));
        }
        config.getJSONArray("indexImage").forEach(k -> placeholder((String) k));
        for (String page : new String[]{"privacy", "user", "rule", "zilv", "company"}) {
            blobs.put("html/" + page + ".html", resource("html/" + page + ".html").getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String resource(String name) {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/" + name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("missing seed file /backend/" + name, e);
        }
    }

    // ---- users, sessions, verify codes

    void reviewRealName(String mobile, boolean pass) {
        User u = find(x -> x.mobile.equals(mobile));
        JSONObject real = u == null ? null : realNames.get(u.id);
        if (real == null || real.getIntValue("status") != 0) {
            throw new IllegalStateException("no pending real-name request for " + mobile);
        }
        real.put("status", pass ? 1 : 2);
        u.examineState = pass ? 11 : 12;
        if (pass) {
            u.authenticationType = Math.max(u.authenticationType, 1);
        }
    }

    User addUser(User u, long now) {
        if (u.id == 0) {
            u.id = userSeq + 1;
        }
        userSeq = Math.max(userSeq, u.id);
        u.melmevexId = "8" + u.id;
        u.createTime = now;
        if (u.nickName == null) {
            u.nickName = "用户" + u.melmevexId;
        }
        users.put(u.id, u);
        return u;
    }

    User user(int id) {
        return users.get(id);
    }

    User find(Predicate<User> p) {
        return users.values().stream().filter(p).findFirst().orElse(null);
    }

    String hash(User u, String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((u.id + ":" + password).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(d);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret, "HmacSHA1"));
            return Base64.getUrlEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- follows, marks, notices

    Follow follow(int from, int to, long time) {
        Follow f = new Follow();
        f.from = from;
        f.to = to;
        f.time = time;
        follows.add(f);
        return f;
    }

    boolean follows(int from, int to) {
        return follows.stream().anyMatch(f -> f.from == from && f.to == to);
    }

    boolean mutual(int a, int b) {
        return follows(a, b) && follows(b, a);
    }

    List<Integer> focusOf(int userId) {
        return follows.stream().filter(f -> f.from == userId).map(f -> f.to).collect(Collectors.toList());
    }

    List<Follow> fansOf(int userId) {
        return follows.stream().filter(f -> f.to == userId).collect(Collectors.toList());
    }

    boolean marked(String kind, int userId, int targetId, String url) {
        return userId != 0 && marks.stream().anyMatch(m -> m.kind.equals(kind) && m.userId == userId
                && m.targetId == targetId && (url == null || url.equals(m.url)));
    }

    /** Sets or clears a mark; returns whether anything changed. */
    boolean mark(String kind, int userId, int targetId, String url, boolean on) {
        if (marked(kind, userId, targetId, url) == on) {
            return false;
        }
        if (on) {
            Mark m = new Mark();
            m.kind = kind;
            m.userId = userId;
            m.targetId = targetId;
            m.url = url;
            m.time = System.currentTimeMillis();
            marks.add(m);
        } else {
            marks.removeIf(m -> m.kind.equals(kind) && m.userId == userId && m.targetId == targetId && (url == null || url.equals(m.url)));
        }
        return true;
    }

    int markCount(String kind, int targetId) {
        return (int) marks.stream().filter(m -> m.kind.equals(kind) && m.targetId == targetId).count();
    }

    void notice(int to, int from, int type, int opType, int videoId, int commentId, int dynamicId, String content) {
        if (to == from || user(to) == null) {
            return;
        }
        Notice n = new Notice();
        n.id = ++noticeSeq;
        n.toUserId = to;
        n.fromUserId = from;
        n.noticeType = type;
        n.opType = opType;
        n.videoId = videoId;
        n.commentId = commentId;
        n.dynamicId = dynamicId;
        n.content = content;
        n.createTime = System.currentTimeMillis();
        notices.add(n);
    }

    // ---- videos, dynamics, comments

    Video video(int id) {
        return videos.stream().filter(v -> v.id == id).findFirst().orElse(null);
    }

    boolean visible(Video v, int viewer) {
        return v.visibleTo == 0 || v.userId == viewer || v.visibleTo == 1 && mutual(v.userId, viewer);
    }

    Dynamic dynamic(int userId, Video v, int type, String content, String aite, long time) {
        Dynamic d = new Dynamic();
        d.id = ++dynamicSeq;
        d.userId = userId;
        d.videoId = v.id;
        d.type = type;
        d.content = content;
        d.aite = aite;
        d.createTime = time;
        dynamics.add(d);
        return d;
    }

    Comment comment(int id) {
        return comments.stream().filter(c -> c.id == id).findFirst().orElse(null);
    }

    List<Comment> replies(int rootId) {
        return comments.stream().filter(c -> c.rootId == rootId && rootId != 0).collect(Collectors.toList());
    }

    void deleteVideo(Video v) {
        List<Integer> ids = comments.stream().filter(c -> c.videoId == v.id).map(c -> c.id).collect(Collectors.toList());
        videos.remove(v);
        comments.removeIf(c -> c.videoId == v.id);
        dynamics.removeIf(d -> d.videoId == v.id);
        notices.removeIf(n -> n.videoId == v.id);
        marks.removeIf(m -> m.kind.equals("like") || m.kind.equals("c0") ? m.targetId == v.id : m.kind.equals("clike") && ids.contains(m.targetId));
    }

    // ---- music and topics

    Music music(int id) {
        return id <= 0 ? null : musics.stream().filter(m -> m.id == id).findFirst().orElse(null);
    }

    /** A user's music by its bare name or by owner id + name, as the app sends either. */
    Music userMusic(String url) {
        return url == null ? null : musics.stream().filter(m -> m.id == 0 && (url.equals(m.url) || url.equals(m.userId + m.url)))
                .findFirst().orElse(null);
    }

    Music musicOf(Video v) {
        return v.musicId > 0 ? music(v.musicId) : musics.stream()
                .filter(m -> m.id == 0 && m.userId == v.musicUserId && m.url.equals(v.musicUrl)).findFirst().orElse(null);
    }

    List<Video> videosWith(Music m) {
        return videos.stream().filter(v -> musicOf(v) == m).collect(Collectors.toList());
    }

    Topic topic(String text, long time) {
        String t = text.trim();
        if (t.isEmpty()) {
            return null;
        }
        Topic found = topics.stream().filter(x -> x.topic.equals(t)).findFirst().orElse(null);
        if (found == null && time > 0) {
            found = new Topic();
            found.id = ++topicSeq;
            found.topic = t;
            found.createTime = time;
            topics.add(found);
        }
        return found;
    }

    List<Video> videosOf(Topic t) {
        return videos.stream().filter(v -> List.of(v.topic.split(",")).contains(t.topic)).collect(Collectors.toList());
    }

    // ---- media

    /** Stores a tiny placeholder file for a seeded media key: a PNG, a minimal MP4 or an ID3 header. */
    private void placeholder(String key) {
        if (key == null || key.isEmpty()) {
            return;
        }
        byte[] b;
        if (key.endsWith(".png")) {
            b = png(0x404040 | key.hashCode() & 0xBFBFBF);
        } else if (key.endsWith(".mp4")) {
            b = new byte[]{0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        } else if (key.endsWith(".mp3")) {
            b = new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, 0};
        } else {
            b = key.getBytes(StandardCharsets.UTF_8);
        }
        blobs.put(key, b);
    }

    /** A 16x16 PNG in one colour. */
    private static byte[] png(int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < 16; y++) {
                    z.write(0);
                    for (int x = 0; x < 16; x++) {
                        z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", new byte[]{0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        int n = data.length;
        long c = crc.getValue();
        out.write(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        out.write(t);
        out.write(data);
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }
}
