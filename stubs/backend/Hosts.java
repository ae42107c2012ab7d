/* Stand-in for the outside hosts the app calls: the Qiniu form upload host and its prefop status
   service, the IP-to-city lookup, the map place search, and the media CDN serving stored files. */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import backend.BackendServer.Req;
import backend.BackendServer.Resp;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

final class Hosts {
    private static final Pattern PART_NAME = Pattern.compile("(?<![a-z])name=\"([^\"]*)\"");
    private final Store s;

    Hosts(Store s) {
        this.s = s;
    }

    /** A Qiniu upload token: AK:SIGN:urlsafe-base64(policy); saveAs names the output of an audio-extraction job. */
    String upToken(String key, String saveAs) {
        String bucket = s.config.getString("bucket");
        JSONObject policy = new JSONObject(true);
        policy.put("scope", key == null ? bucket : bucket + ":" + key);
        policy.put("deadline", System.currentTimeMillis() / 1000 + 3600);
        if (saveAs != null) {
            policy.put("persistentOps", "avthumb/mp3|saveas/" + b64(bucket + ":" + saveAs));
        }
        String encoded = b64(policy.toJSONString());
        return "stand-in-ak:" + s.sign(encoded) + ":" + encoded;
    }

    /** Form upload: multipart token, key, file [, crc32] -> {"key","hash"[,"persistentId"]}. */
    Resp upload(Req r) {
        Map<String, byte[]> parts = multipart(r);
        String token = text(parts.get("token")), key = text(parts.get("key"));
        byte[] file = parts.get("file");
        String[] t = token == null ? new String[0] : token.split(":");
        if (t.length != 3 || !s.sign(t[2]).equals(t[1])) {
            return error(401, "bad token");
        }
        JSONObject policy = JSON.parseObject(new String(Base64.getUrlDecoder().decode(t[2]), StandardCharsets.UTF_8));
        if (policy.getLongValue("deadline") < System.currentTimeMillis() / 1000) {
            return error(401, "expired token");
        }
        String scope = policy.getString("scope");
        int colon = scope.indexOf(':');
        if (key == null) {
            key = colon < 0 ? null : scope.substring(colon + 1);
        }
        if (key == null || file == null) {
            return error(400, "missing key or file");
        }
        if (colon >= 0 && !scope.substring(colon + 1).equals(key)) {
            return error(403, "key doesn't match with scope");
        }
        CRC32 crc = new CRC32();
        crc.update(file);
        String crc32 = text(parts.get("crc32"));
        if (crc32 != null && !crc32.equals(String.valueOf(crc.getValue()))) {
            return error(406, "crc32 not match");
        }
        s.blobs.put(key, file);
        JSONObject out = new JSONObject(true);
        out.put("key", key);
        out.put("hash", etag(file));
        String ops = policy.getString("persistentOps");
        if (ops != null && ops.contains("|saveas/")) {
            String target = new String(Base64.getUrlDecoder().decode(ops.substring(ops.indexOf("|saveas/") + 8)), StandardCharsets.UTF_8);
            String outKey = target.substring(target.indexOf(':') + 1);
            // the stand-in "extracts" the audio track by keeping the uploaded bytes under the output key
            s.blobs.put(outKey, file);
            String id = "z0." + Long.toHexString(s.random.nextLong() & Long.MAX_VALUE);
            s.jobs.put(id, new String[]{key, outKey, ops.substring(0, ops.indexOf('|'))});
            out.put("persistentId", id);
        }
        Resp resp = Resp.json(200, out.toJSONString());
        resp.headers.put("X-Reqid", Long.toHexString(System.nanoTime()));
        resp.note = key;
        return resp;
    }

    /** Qiniu prefop status of a job made by upload(); code 0 done, 3 unknown job. */
    Resp prefop(Req r) {
        String id = r.str("id", "");
        String[] job = s.jobs.get(id);
        JSONObject out = new JSONObject(true);
        out.put("id", id);
        if (job == null) {
            out.put("code", 3);
            out.put("desc", "no such job");
            return Resp.json(200, out.toJSONString());
        }
        out.put("code", 0);
        out.put("desc", "The fop was completed successfully");
        out.put("inputBucket", s.config.getString("bucket"));
        out.put("inputKey", job[0]);
        JSONObject item = new JSONObject(true);
        item.put("cmd", job[2]);
        item.put("code", 0);
        item.put("desc", "The fop was completed successfully");
        item.put("hash", etag(s.blobs.getOrDefault(job[1], new byte[0])));
        item.put("key", job[1]);
        item.put("returnOld", 0);
        out.put("items", List.of(item));
        return Resp.json(200, out.toJSONString());
    }

    /** IP lookup in the shape "var returnCitySN = {...};": the city of the account last logged in from this address, else the default. */
    Resp city(Req r) {
        String cid;
        synchronized (s) {
            cid = s.users.values().stream().filter(u -> r.ip.equals(u.loginIp) && !u.cityId.isEmpty())
                    .max(Comparator.comparingLong(u -> u.loginTime)).map(u -> u.cityId).orElse(s.config.getString("defaultCityId"));
        }
        JSONObject o = new JSONObject(true);
        o.put("cip", r.ip);
        o.put("cid", cid);
        o.put("cname", s.cities.getString(cid));
        Resp resp = Resp.text(200, "var returnCitySN = " + o.toJSONString() + ";");
        resp.type = "text/html;charset=UTF-8";
        return resp;
    }

    /** Place search in the map REST shape: around (location=lng,lat, radius) or text (keywords, city); page is 0-based. */
    Resp places(Req r, boolean around) {
        double[] at = around ? lngLat(r.str("location", "")) : null;
        JSONObject out = new JSONObject(true);
        if (around && at == null) {
            out.put("status", 0);
            out.put("info", "INVALID_PARAMS");
            out.put("count", 0);
            return Resp.json(200, out.toJSONString());
        }
        int radius = r.num("radius", 3000);
        String kw = r.str("keywords", ""), city = r.str("city", "");
        List<JSONObject> hits = new ArrayList<>();
        for (Object o : s.places) {
            JSONObject p = new JSONObject((JSONObject) o);
            int adcode = Integer.parseInt(p.getString("adcode"));
            String cityName = s.cities.getString(String.valueOf(adcode - adcode % 100));
            if (around) {
                double d = distance(at, lngLat(p.getString("location")));
                if (d > radius) {
                    continue;
                }
                p.put("distance", String.valueOf(Math.round(d)));
            } else {
                if (!city.isEmpty() && !city.matches("\\d+") && !city.equals(cityName)
                        || city.matches("\\d+") && Integer.parseInt(city) / 100 != adcode / 100) {
                    continue;
                }
                if (!kw.isEmpty() && !p.getString("name").contains(kw) && !p.getString("address").contains(kw) && !kw.equals(cityName)) {
                    continue;
                }
                p.put("distance", "");
            }
            hits.add(p);
        }
        if (around) {
            hits.sort(Comparator.comparingLong(p -> Long.parseLong(p.getString("distance"))));
        }
        int size = Math.max(1, r.num("offset", 20)), from = Math.min(hits.size(), Math.max(0, r.num("page", 0)) * size);
        out.put("status", 1);
        out.put("info", "OK");
        out.put("count", hits.size());
        out.put("pois", hits.subList(from, Math.min(hits.size(), from + size)));
        return Resp.json(200, out.toJSONString());
    }

    /** GET of a stored file by key (the media host is this server's root), with single byte ranges. */
    Resp media(Req r) {
        String key = r.path.substring(1);
        byte[] b = s.blobs.get(key);
        if (b == null) {
            return Resp.text(404, "no such file");
        }
        Resp resp = new Resp();
        String ext = key.substring(key.lastIndexOf('.') + 1).toLowerCase();
        resp.type = Map.of("png", "image/png", "jpg", "image/jpeg", "jpeg", "image/jpeg", "mp4", "video/mp4", "mp3", "audio/mpeg",
                "apk", "application/vnd.android.package-archive", "html", "text/html;charset=UTF-8").getOrDefault(ext, "application/octet-stream");
        resp.headers.put("Accept-Ranges", "bytes");
        String range = r.header("Range");
        if (range != null && range.matches("bytes=\\d*-\\d*.*")) {
            String[] ab = range.substring(6).split("[,]")[0].split("-", 2);
            int from = ab[0].isEmpty() ? Math.max(0, b.length - Integer.parseInt(ab[1])) : Integer.parseInt(ab[0]);
            int to = ab[0].isEmpty() || ab[1].isEmpty() ? b.length - 1 : Math.min(b.length - 1, Integer.parseInt(ab[1]));
            if (from > to) {
                resp.headers.put("Content-Range", "bytes */" + b.length);
                resp.status = 416;
                b = new byte[0];
            } else {
                resp.headers.put("Content-Range", "bytes " + from + "-" + to + "/" + b.length);
                resp.status = 206;
                b = Arrays.copyOfRange(b, from, to + 1);
            }
        }
        resp.body = b;
        return resp;
    }

    private static Map<String, byte[]> multipart(Req r) {
        Map<String, byte[]> parts = new HashMap<>();
        String type = r.header("Content-Type");
        int i = type == null ? -1 : type.indexOf("boundary=");
        if (i < 0) {
            return parts;
        }
        String boundary = type.substring(i + 9).split(";")[0].replace("\"", "").trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), body = r.body;
        int pos = indexOf(body, delim, 0);
        while (pos >= 0 && pos + delim.length + 1 < body.length && body[pos + delim.length] != '-') {
            int start = pos + delim.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headEnd < 0 ? -1 : indexOf(body, delim, headEnd + 4);
            if (next < 0) {
                break;
            }
            Matcher m = PART_NAME.matcher(new String(body, start, headEnd - start, StandardCharsets.UTF_8));
            if (m.find()) {
                parts.put(m.group(1), Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2)));
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String text(byte[] b) {
        return b == null ? null : new String(b, StandardCharsets.UTF_8);
    }

    private static Resp error(int status, String message) {
        JSONObject o = new JSONObject();
        o.put("error", message);
        Resp resp = Resp.json(status, o.toJSONString());
        resp.note = message;
        return resp;
    }

    private static String b64(String s) {
        return Base64.getUrlEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    /** Qiniu's etag of a small file: 0x16 then the SHA-1, url-safe base64. */
    private static String etag(byte[] data) {
        try {
            byte[] sha = MessageDigest.getInstance("SHA-1").digest(data), e = new byte[21];
            e[0] = 0x16;
            System.arraycopy(sha, 0, e, 1, 20);
            return Base64.getUrlEncoder().encodeToString(e);
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static double[] lngLat(String s) {
        String[] a = s.split(",");
        try {
            return a.length == 2 ? new double[]{Double.parseDouble(a[0]), Double.parseDouble(a[1])} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in metres. */
    private static double distance(double[] a, double[] b) {
        double la1 = Math.toRadians(a[1]), la2 = Math.toRadians(b[1]), dLa = la2 - la1, dLo = Math.toRadians(b[0] - a[0]);
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
