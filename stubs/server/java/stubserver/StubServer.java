/*
 * Plain stand-in for the game's backend servers (not a rebuild of them): one JDK HttpsServer on
 * the loopback address, port 443, and HttpServers on ports 80 and 8081 answer every path the app
 * calls with canned JSON in the shape of the bean the caller parses, errCode 0. Runs reach it through
 * the hosts file next to this folder (-Djdk.net.hosts.file=stubs/server/hosts) and the keystore
 * made by make-keystore.sh (-Djavax.net.ssl.trustStore=target/stub-server.p12); the URLs in the
 * code stay as they are.
 *
 * Routing is the ROUTES table below: a path (with {name} segments) and the answer file under
 * stubs/server/answers/ that is sent for it. "kv" answers from stubs/server/kv.json (key -> val);
 * "file.json#name" answers with the entry of the table file.json for the request's value of name
 * ("*" when the table lacks it). A path nobody listed gets {"errCode":0,"errDesc":"","data":{}}; a
 * .mp4 path a small MP4, a .apk path an empty zip; a .png/.jpg path gets a PNG:
 * under /qr/ the QR code (zxing) of the text the file name carries in base64url, as wide as the
 * OSS resize parameter asks (x-oss-process=image/resize,w_N; default 280); a file name ending in
 * _WxH (a share poster template, e.g. poster_750x1334.png) a plain image of that size; any other a
 * small PNG. Answer files may hold placeholders filled from the request (query, form or JSON body,
 * path params; nested JSON body fields as a.b):
 *   {{name|default}}   the value as JSON string content (escaped), or default
 *   {{#name|default}}  the value if it is a number, else default (for numeric fields)
 *   {{@name}}          the JSON of a body field as it was sent, or {}
 *   {{~name|default}}  the value in base64url (for /qr/ image paths)
 * "a,b" as a name takes the first of them that the request carries (an empty value or 0 counts
 * as not carried; a missing default is "" for text, 0 for numbers). Answer files and kv.json may
 * open with // comment lines. Besides the request's own values there are now (seconds), nowMs,
 * and role/isGuest/roleName, derived from the access or refresh token the request carries:
 * tokens handed out by a member login start with "member-", a guest's with "guest-"; a request
 * without a token (base info) is a member's when an earlier one showed its userId with a member
 * token.
 *
 * Properties: stubserver.dir (default stubs/server), stubserver.keystore (default
 * target/stub-server.p12, password changeit), stubserver.httpsPort (443), stubserver.httpPort
 * (80), stubserver.adDebugPort (8081: the ad SDK's debug server, HttpUrlManager's DEBUG_* addresses
 * on the host huyusdk.debug.host), stubserver.verbose (print each request).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    /**
     * Path (segments in braces match any one segment and name it) and answer file under answers/.
     * First match wins.
     */
    private static final String[][] ROUTES = {
            // account: logins and the user (uc, psaccount)
            {"/uc/v1/login/guest", "uc-login-guest.json"},
            {"/uc/v1/login/phone", "uc-login-phone.json"},
            {"/uc/v2/login/wechat", "uc-login-wechat.json"},
            {"/uc/v1/normalize", "uc-normalize.json"},
            {"/uc/v1/token", "uc-token.json"},
            {"/psaccount/v1/login", "psaccount-login.json"},
            {"/psaccount/v1/user/baseinfo", "psaccount-login.json"},
            {"/psaccount/v1/normalize", "psaccount-flashlogin.json"},
            {"/psaccount/v1/flashlogin", "psaccount-flashlogin.json"},
            {"/psaccount/v1/bindphone", "psaccount-bindphone.json"},
            {"/psaccount/v1/config/validphone", "psaccount-validphone.json"},
            {"/psaccount/v1/config/register", "psaccount-config-register.json"},
            {"/psaccount/v1/config/wechat/entry", "psaccount-config-register.json"},
            {"/psaccount/v1/check/user", "ok.json"},
            {"/psaccount/v1/verify/bindphone", "ok.json"},
            {"/psaccount/v1/applock/info", "psaccount-applock.json"},
            {"/psaccount/v1/applock/sync", "psaccount-applock-sync.json"},
            {"/psaccount/v1/newuser/finish", "ok.json"},
            {"/psaccount/v1/newuser/redpacket", "ok.json"},
            {"/psaccount/v1/newuser/systemreward", "psaccount-systemreward.json"},
            {"/psaccount/v1/newuser/config/redpacket", "psaccount-config-redpacket.json"},
            {"/psaccount/v1/guest/game", "ok.json"},
            {"/psaccount/v1/error/notice", "ok.json"},
            {"/psaccount/v1/user/intercept", "ok.json"},
            {"/psaccount/v1/user/hometown", "psaccount-hometown.json"},
            {"/psaccount/v1/evaluate", "ok.json"},
            {"/psaccount/v1/idcard/bind", "psaccount-idcard-bind.json"},
            {"/psaccount/v1/idcard/query", "psaccount-idcard-query.json"},
            {"/psaccount/v1/idcard/result", "psaccount-idcard-result.json"},
            // configuration
            {"/psconfig/v1/kv", "kv"},
            {"/hall/v1/config/get", "hall-config.json"},
            {"/patch/v1/client/check/version", "list-empty.json"},
            {"/patch/v1/lua/version", "patch-lua-version.json"},
            {"/version.json", "h5-version.json"},
            {"/protostaradmin/v1/api/custompage/startup", "ok.json"},
            // assets, items, coupons
            {"/ams/v1/user/asset/{gid}", "ams-user-asset.json"},
            {"/psitem/v1/item/vitality", "psitem-vitality.json"},
            {"/psasset/v1/coupon/info", "psasset-coupon-info.json"},
            {"/psasset/v1/coupon/recent", "psasset-coupon-recent.json"},
            {"/psasset/v1/coupon/history", "psasset-coupon-history.json"},
            // tasks, sign-in, rewards, ads of the hall
            {"/pstask/v1/clock/receive", "pstask-clock-receive.json"},
            {"/pstask/v2/clock/info", "pstask-clock-info.json"},
            {"/pstask/v2/ad/config", "pstask-ad-config.json"},
            {"/pstask/v1/ad/download/result", "ok.json"},
            {"/pstask/v2/ad/watch/result", "pstask-ad-watch.json"},
            {"/pstask/v1/signin/sign", "ok.json"},
            {"/pstask/v2/signin/info", "pstask-signin-info.json"},
            {"/pstask/v1/share/count", "pstask-share-count.json"},
            {"/pstask/v1/share/lottery", "pstask-share-lottery.json"},
            {"/pstask/v1/data/user", "ok.json"},
            {"/pstask/v1/client/common/reward", "pstask-common-reward.json"},
            {"/psad/v1/icon/change", "psad-icon-change.json"},
            {"/activity/v1/takePart", "activity-takepart.json"},
            {"/pswalk/v1/step/sync", "step.json"},
            {"/psactivity/v1/step/info", "step.json"},
            // growth: share, friends, popups
            {"/psgrowth/v1/share/config", "psgrowth-share-config.json"},
            {"/psgrowth/v1/share/income", "psgrowth-share-income.json"},
            {"/psgrowth/v1/share/noticefriend", "psgrowth-noticefriend.json"},
            {"/psgrowth/v1/friend/invite/pagestate", "ok.json"},
            {"/psgrowth/v1/friend/commonreward/base", "psgrowth-commonreward-base.json"},
            {"/psgrowth/v1/friend/config/commonreward", "psgrowth-config-commonreward.json"},
            {"/psgrowth/v1/popup/lastdayreward", "psgrowth-lastdayreward.json"},
            {"/psgrowth/v1/popup/tributereward", "psgrowth-tributereward.json"},
            {"/psgrowth/v1/popup/officialapprentice", "psgrowth-officialapprentice.json"},
            {"/psgrowth/v1/config/sharecontent", "psgrowth-sharecontent.json"},
            {"/psgrowth/v1/config/sharelink", "psgrowth-sharelink.json"},
            {"/xlhy-activity-external/baseshare/getconfig", "list-empty.json"},
            {"/xlhy-activity-external/baseshare/getButtonConfig", "baseshare-button.json"},
            {"/xlhy-activity-external/commonpool/shorturl", "share-shorturl.json"},
            {"/xlhy-activity-external/playerSpread/getQrCodeByPlayer", "share-qrcode.json"},
            // notices
            {"/psnotice/v1/scroll/hall", "psnotice-scroll-hall.json"},
            {"/psnotice/v1/scroll/withdrawal", "psnotice-scroll-withdrawal.json"},
            {"/psnotice/v2/reminders", "psnotice-reminders.json"},
            {"/psnotice/v2/messages", "psnotice-messages.json"},
            {"/psnotice/v1/redbadge/clicked/{redUrl}", "ok.json"},
            // statistics and logs
            {"/psstat/v1/game/income/statistics/start", "ok.json"},
            {"/psstat/v1/remind/income", "list-empty.json"},
            {"/psstat/v1/remind/ensure", "ok.json"},
            {"/clientinfo/v1/private", "ok.json"},
            {"/logcollector/v2/log/upload", "ok.json"},
            {"/logcollector/v1/log/fileupload", "ok.json"},
            // tools, third-party game auth, rooms, H5 game orders
            {"/pttool/v1/sms/send/voice", "ok.json"},
            {"/pttool/v1/fast/initialize", "ok.json"},
            {"/ump/v1/user/bind", "ok.json"},
            {"/auth/v1/accessToken", "ok.json"},
            {"/auth/v1/gameConfig", "auth-gameconfig.json"},
            {"/cgi-bin/admin", "joinroom.json"},
            {"/h5game/v1/order/exchange", "h5game-order.json"},
            {"/h5game/v1/order/buy", "h5game-buy.json"},
            {"/h5game/v1/order/info", "h5game-order-info.json"},
            // visitor host: image and SMS codes, phone check (errCode "2000" is success there)
            {"/oauth/code/image", "oauth-code-image.json"},
            {"/oauth/v1/verification/code/check/imgcode", "oauth-ok.json"},
            {"/oauth/v1/verification/code/send", "oauth-code-send.json"},
            {"/oauth/user/bind/tel/verify", "oauth-verify.json"},
            // push host and the push click log
            {"/push/v1/{serverid}/{appid}/{userId}/registry", "push-ok.json"},
            {"/push/v1/{serverid}/{appid}/{userId}/unregistry", "push-ok.json"},
            {"/provider/v1/clearbadge", "push-ok.json"},
            {"/activity/push/v1/click", "ok.json"},
            // third-party ad callbacks (http)
            {"/adserving/v1/bianxianmao/feedback/click", "ok.json"},
            {"/adserving/v1/tuia/feedback/click", "ok.json"},
            {"/adserving/v1/tencent/statistic", "ok.json"},
            {"/adserving/v1/doumeng/feedback/click", "ok.json"},
            // WeChat's OAuth (GlobalRequests)
            {"/sns/oauth2/access_token", "wx-access-token.json"},
            {"/sns/userinfo", "wx-userinfo.json"},
            // ad SDK hosts (huyusdk HttpUrlManager): slot config by mid, cloud and switch config,
            // stats, the ad API by form (1 video, 2 splash, 3 banner, 4 feed), the direct-ad DSP and
            // its stats, the macro map, the offer wall; the ads' trackers and landing pages
            {"/ads/index", "ad-config.json#mid"},
            {"/conf/index", "ad-cloud-config.json"},
            {"/conf/admodule", "ad-switch.json"},
            {"/stat/index", "ok.json"},
            {"/ad/api/v1/adrequest/{sid}/{type}", "ad-api.json#type"},
            {"/ad/api/v1/adrequest", "ok.json"},
            {"/ad/api/v1/adrequest/{n}", "ok.json"},
            {"/ad/dsp/server/v1/reqAd", "ad-dsp-reqad.json"},
            {"/ad/dsp/server/stat/v1/index", "ad-dsp-stat.json"},
            {"/ad/api/v1/macro/get/{id}", "ad-macro.json"},
            {"/offerWall/url", "ad-offerwall.json"},
            {"/ad/track/{sid}/{type}/{event}", "ok.json"},
    };

    static final String GENERIC = "{\"errCode\":0,\"errDesc\":\"\",\"data\":{}}";
    static final String PNG_BASE64 =
            "iVBORw0KGgoAAAANSUhEUgAAAAQAAAACCAIAAADwyuo0AAAADklEQVR4nGM4gQQYkDkA89oSwaI+MosAAAAASUVORK5CYII=";
    /**
     * Served for .mp4 paths: an MP4 file type box and an empty free box, no track (the test
     * player plays by duration and reads no frames).
     */
    static final String MP4_BASE64 = "AAAAGGZ0eXBpc29tAAACAGlzb21tcDQxAAAACGZyZWU=";
    /**
     * Served for .apk paths: an empty zip archive.
     */
    static final String APK_BASE64 = "UEsFBgAAAAAAAAAAAAAAAAAAAAAAAA==";

    /**
     * One request as the server saw it: host without port, path without query, raw query,
     * body as text (ungzipped).
     */
    public static final class Recorded {
        public final String method;
        public final String host;
        public final String path;
        public final String query;
        public final String body;
        private final String headers;

        Recorded(String[] f) {
            method = f[0];
            host = f[1];
            path = f[2];
            query = f[3];
            body = f[4];
            headers = f.length > 5 ? f[5] : "";
        }

        /**
         * The request header of that name (any letter case) as sent, or "".
         */
        public String header(String name) {
            for (String line : headers.split("\n")) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).equalsIgnoreCase(name)) {
                    return line.substring(colon + 1);
                }
            }
            return "";
        }

        @Override
        public String toString() {
            return method + " " + host + path + (query.isEmpty() ? "" : "?" + query)
                    + (body.isEmpty() ? "" : " " + body);
        }
    }

    // ------------------------------------------------------------------ public API

    private static StubServer sHandle;

    private StubServer() {
    }

    /**
     * Binds both ports and starts answering; a second call returns the running server. The state
     * lives in the copy of this class the system class loader holds, so every class loader of
     * the JVM (Robolectric's sandboxes among them) shares one server.
     */
    public static synchronized StubServer start() {
        core("coreStart", new Class<?>[0]);
        if (sHandle == null) {
            sHandle = new StubServer();
        }
        return sHandle;
    }

    public void stop() {
        core("coreStop", new Class<?>[0]);
    }

    /**
     * The requests answered since the start or the last clearRequests, oldest first.
     */
    @SuppressWarnings("unchecked")
    public List<Recorded> requests() {
        List<String[]> raw = (List<String[]>) core("coreRequests", new Class<?>[0]);
        List<Recorded> out = new ArrayList<>();
        for (String[] f : raw) {
            out.add(new Recorded(f));
        }
        return out;
    }

    public void clearRequests() {
        core("coreClearRequests", new Class<?>[0]);
    }

    /**
     * From now on the exact path (no query) is answered with json (placeholders filled as in the
     * answer files), on every host, until clearOverrides. "path?key=NAME" answers only the requests
     * whose key is NAME (one KV entry), unless the path itself is overridden.
     */
    public void override(String path, String json) {
        core("coreOverride", new Class<?>[]{String.class, String.class}, path, json);
    }

    /**
     * From now on the answers on the exact path go out ms late (a slow network), until
     * clearOverrides.
     */
    public void delay(String path, long ms) {
        core("coreDelay", new Class<?>[]{String.class, long.class}, path, ms);
    }

    public void clearOverrides() {
        core("coreClearOverrides", new Class<?>[0]);
    }

    /**
     * Starts the server, prints each request and waits until the process is stopped.
     */
    public static void main(String[] args) throws InterruptedException {
        System.setProperty("stubserver.verbose", "true");
        final StubServer server = start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        String loopback = InetAddress.getLoopbackAddress().getHostAddress();
        System.out.println("stub server: https " + loopback + ":" + intProp("stubserver.httpsPort", 443)
                + ", http " + loopback + ":" + intProp("stubserver.httpPort", 80) + " and :"
                + intProp("stubserver.adDebugPort", 8081) + ", answers from " + dir());
        new CountDownLatch(1).await();
    }

    /**
     * Runs a core method on the system class loader's copy of this class when there is one,
     * otherwise on this copy. Only JDK types cross.
     */
    private static Object core(String name, Class<?>[] types, Object... args) {
        Class<?> home = StubServer.class;
        try {
            Class<?> sys = Class.forName(StubServer.class.getName(), true, ClassLoader.getSystemClassLoader());
            home = sys;
        } catch (ClassNotFoundException | LinkageError e) {
            // not on the system class path: this copy holds the state
        }
        try {
            Method m = home.getDeclaredMethod(name, types);
            m.setAccessible(true);
            return m.invoke(null, args);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            throw t instanceof RuntimeException ? (RuntimeException) t : new IllegalStateException(t);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ state (system copy)

    private static HttpsServer sHttps;
    private static HttpServer[] sHttp;
    private static final List<String[]> REQUESTS = new CopyOnWriteArrayList<>();
    private static final Map<String, String> OVERRIDES = new ConcurrentHashMap<>();
    private static final Map<String, Long> DELAYS = new ConcurrentHashMap<>();
    /** The users a request showed as members (a member token with their id); a request without a token is theirs by its id. */
    private static final Set<String> MEMBERS = ConcurrentHashMap.newKeySet();

    private static synchronized void coreStart() throws Exception {
        if (sHttps != null) {
            return;
        }
        InetAddress loopback = InetAddress.getByName(System.getProperty("stubserver.bind", "127.0.0.1"));
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, intProp("stubserver.httpsPort", 443)), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        List<HttpServer> servers = new ArrayList<>();
        servers.add(https);
        try {
            servers.add(HttpServer.create(new InetSocketAddress(loopback, intProp("stubserver.httpPort", 80)), 0));
            servers.add(HttpServer.create(new InetSocketAddress(loopback, intProp("stubserver.adDebugPort", 8081)), 0));
        } catch (IOException e) {
            for (HttpServer s : servers) {
                s.stop(0);
            }
            throw e;
        }
        for (HttpServer s : servers) {
            s.createContext("/", StubServer::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            s.start();
        }
        sHttps = https;
        sHttp = servers.subList(1, servers.size()).toArray(new HttpServer[0]);
    }

    private static synchronized void coreStop() {
        if (sHttps != null) {
            sHttps.stop(0);
            for (HttpServer s : sHttp) {
                s.stop(0);
            }
            sHttps = null;
            sHttp = null;
        }
    }

    private static List<String[]> coreRequests() {
        return new ArrayList<>(REQUESTS);
    }

    private static void coreClearRequests() {
        REQUESTS.clear();
    }

    private static void coreOverride(String path, String json) {
        OVERRIDES.put(path, json);
    }

    private static void coreDelay(String path, long ms) {
        DELAYS.put(path, ms);
    }

    private static void coreClearOverrides() {
        OVERRIDES.clear();
        DELAYS.clear();
    }

    private static SSLContext sslContext() throws Exception {
        String path = System.getProperty("stubserver.keystore", "target/stub-server.p12");
        char[] password = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            ks.load(in, password);
        } catch (IOException e) {
            throw new IllegalStateException("no stub server keystore at " + path
                    + " (run stubs/server/make-keystore.sh)", e);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    // ------------------------------------------------------------------ answering

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "");
            String path = ex.getRequestURI().getRawPath();
            String query = ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery();
            byte[] raw = readAll(ex.getRequestBody());
            if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
                try {
                    raw = readAll(new GZIPInputStream(new java.io.ByteArrayInputStream(raw)));
                } catch (IOException e) {
                    // keep the bytes as sent
                }
            }
            String body = new String(raw, StandardCharsets.UTF_8);
            StringBuilder headers = new StringBuilder();
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                for (String value : h.getValue()) {
                    headers.append(h.getKey()).append(':').append(value).append('\n');
                }
            }
            String range = ex.getRequestHeaders().getFirst("Range");
            String[] rec = {ex.getRequestMethod(), host, path, query, body, headers.toString()};
            REQUESTS.add(rec);
            if (Boolean.getBoolean("stubserver.verbose")) {
                System.out.println("stub server: " + new Recorded(rec));
            }

            // game downloads: a file of known bytes, with Range support
            if (path.startsWith("/apk/") && !OVERRIDES.containsKey(path)) {
                sendApk(ex, path, range);
                return;
            }
            String lower = path.toLowerCase();
            if (!OVERRIDES.containsKey(path) && lower.endsWith(".mp4")) {
                send(ex, "video/mp4", Base64.getDecoder().decode(MP4_BASE64));
                return;
            }
            if (!OVERRIDES.containsKey(path) && lower.endsWith(".apk")) {
                send(ex, "application/vnd.android.package-archive", Base64.getDecoder().decode(APK_BASE64));
                return;
            }
            Map<String, String> vars = new LinkedHashMap<>();
            parseForm(query, vars);
            if (!OVERRIDES.containsKey(path) && (lower.endsWith(".png") || lower.endsWith(".jpg"))) {
                byte[] png = Images.png(path, vars.get("x-oss-process"));
                send(ex, "image/png", png != null ? png : Base64.getDecoder().decode(PNG_BASE64));
                return;
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(body, vars);
            } else if (body.trim().startsWith("{")) {
                try {
                    flatten("", Json.parse(body), vars);
                } catch (RuntimeException e) {
                    // not JSON after all
                }
            }
            Long late = DELAYS.get(path);
            if (late != null) {
                try {
                    Thread.sleep(late);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            if ("/psaccount/v1/applock/sync".equals(path)) {
                // the user's game count and registration day as the lock info has them
                flatten("info.", Json.parse(fill(answer("/psaccount/v1/applock/info", vars), vars)), vars);
            }
            String answer = fill(answer(path, vars), vars);
            holdLongPoll(path, answer, vars);
            send(ex, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(ex, "application/json; charset=utf-8", GENERIC.getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static final Pattern VERSION = Pattern.compile("\"version\"\\s*:\\s*(\\d+)");

    /**
     * The red-dot reminders are a long poll: when the answer's version is the one the request
     * already has, nothing changed, and the answer waits LONG_POLL_MS as the real server holds
     * the request until something changes.
     */
    private static void holdLongPoll(String path, String answer, Map<String, String> vars) {
        if (!"/psnotice/v2/reminders".equals(path)) {
            return;
        }
        Matcher m = VERSION.matcher(answer);
        if (m.find() && m.group(1).equals(vars.get("version"))) {
            try {
                Thread.sleep(LONG_POLL_MS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    static final long LONG_POLL_MS = 2000;

    /**
     * The answer text for the path, placeholders not yet filled; path params go into vars.
     */
    private static String answer(String path, Map<String, String> vars) throws IOException {
        String override = OVERRIDES.get(path);
        if (override == null && vars.get("key") != null) {
            override = OVERRIDES.get(path + "?key=" + vars.get("key"));
        }
        if (override != null) {
            return override;
        }
        for (String[] route : ROUTES) {
            if (match(route[0], path, vars)) {
                if ("kv".equals(route[1])) {
                    return kv(vars.get("key"));
                }
                int hash = route[1].indexOf('#');
                if (hash > 0) {
                    return entry(route[1].substring(0, hash), vars.get(route[1].substring(hash + 1)));
                }
                return read(dir().resolve("answers").resolve(route[1]));
            }
        }
        return GENERIC;
    }

    /**
     * A data file's text without its leading // comment lines.
     */
    private static String read(Path file) throws IOException {
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        while (text.startsWith("//")) {
            int eol = text.indexOf('\n');
            text = eol < 0 ? "" : text.substring(eol + 1);
        }
        return text;
    }

    private static boolean match(String pattern, String path, Map<String, String> vars) {
        String[] p = pattern.split("/");
        String[] s = path.split("/");
        if (p.length != s.length) {
            return false;
        }
        Map<String, String> found = new LinkedHashMap<>();
        for (int i = 0; i < p.length; i++) {
            if (p[i].startsWith("{") && p[i].endsWith("}")) {
                found.put(p[i].substring(1, p[i].length() - 1), decode(s[i]));
            } else if (!p[i].equals(s[i])) {
                return false;
            }
        }
        vars.putAll(found);
        return true;
    }

    /**
     * The KV endpoint: data.key is the key asked, data.val the kv.json entry as text (a JSON value
     * that is not a string is sent as its JSON text); a key the file lacks gets "".
     */
    @SuppressWarnings("unchecked")
    private static String kv(String key) throws IOException {
        Map<String, Object> table = (Map<String, Object>) Json.parse(read(dir().resolve("kv.json")));
        Object val = key == null ? null : table.get(key);
        String text = val == null ? "" : val instanceof String ? (String) val : Json.write(val);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("key", key == null ? "" : key);
        data.put("val", text);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("errCode", 0);
        out.put("errDesc", "");
        out.put("data", data);
        return Json.write(out);
    }

    /**
     * A table answer ("file.json#name" in ROUTES): the file is a JSON object of answers keyed by
     * the request's value of name; a value the table lacks gets its "*" entry.
     */
    @SuppressWarnings("unchecked")
    private static String entry(String file, String key) throws IOException {
        Map<String, Object> table = (Map<String, Object>) Json.parse(read(dir().resolve("answers").resolve(file)));
        Object answer = key != null && table.containsKey(key) ? table.get(key) : table.get("*");
        return answer == null ? GENERIC : Json.write(answer);
    }

    private static final Pattern PLACEHOLDER = Pattern.compile("\\{\\{([#@~]?)([\\w.,]+)(?:\\|([^}]*))?\\}\\}");
    private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");

    static String fill(String text, Map<String, String> request) {
        Map<String, String> vars = new LinkedHashMap<>(request);
        long nowMs = System.currentTimeMillis();
        vars.put("now", String.valueOf(nowMs / 1000));
        vars.put("nowMs", String.valueOf(nowMs));
        String token = first(vars, "accessToken,refreshToken,userInfo.accessToken");
        String userId = first(vars, "userId,userInfo.userId");
        boolean member = token != null ? token.startsWith("member-") : userId != null && MEMBERS.contains(userId);
        if (token != null && userId != null) {
            if (member) {
                MEMBERS.add(userId);
            } else {
                MEMBERS.remove(userId);
            }
        }
        vars.put("role", member ? "member" : "guest");
        vars.put("isGuest", member ? "0" : "1");
        vars.put("roleName", member ? "玩家" : "游客");

        Matcher m = PLACEHOLDER.matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String kind = m.group(1);
            String value = first(vars, m.group(2));
            String def = m.group(3) == null ? "" : m.group(3);
            String put;
            if ("@".equals(kind)) {
                put = "{}";
                for (String name : m.group(2).split(",")) {
                    if (vars.containsKey("@" + name)) {
                        put = vars.get("@" + name);
                        break;
                    }
                }
            } else if ("~".equals(kind)) {
                put = Base64.getUrlEncoder().withoutPadding()
                        .encodeToString((value != null ? value : def).getBytes(StandardCharsets.UTF_8));
            } else if ("#".equals(kind)) {
                put = value != null && NUMBER.matcher(value).matches() ? value : def.isEmpty() ? "0" : def;
            } else {
                put = Json.escape(value != null ? value : def);
            }
            m.appendReplacement(out, Matcher.quoteReplacement(put));
        }
        m.appendTail(out);
        return out.toString();
    }

    private static String first(Map<String, String> vars, String names) {
        String name = pick(vars, names);
        return name == null ? null : vars.get(name);
    }

    private static String pick(Map<String, String> vars, String names) {
        for (String name : names.split(",")) {
            String v = vars.get(name);
            if (v != null && !v.isEmpty() && !"0".equals(v)) {
                return name;
            }
        }
        return null;
    }

    /**
     * JSON body fields become vars: scalars as their text, objects and arrays as "@name" (their
     * JSON) with their members as name.member.
     */
    @SuppressWarnings("unchecked")
    private static void flatten(String prefix, Object value, Map<String, String> vars) {
        if (!(value instanceof Map)) {
            return;
        }
        for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
            String name = prefix + e.getKey();
            Object v = e.getValue();
            if (v instanceof Map || v instanceof List) {
                vars.put("@" + name, Json.write(v));
                vars.put(name, Json.write(v));
                flatten(name + ".", v, vars);
            } else if (v != null) {
                vars.put(name, v instanceof BigDecimal ? ((BigDecimal) v).toPlainString() : String.valueOf(v));
            }
        }
    }

    private static void parseForm(String text, Map<String, String> vars) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            String k = decode(i < 0 ? pair : pair.substring(0, i));
            if (!k.isEmpty() && !vars.containsKey(k)) {
                vars.put(k, i < 0 ? "" : decode(pair.substring(i + 1)));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            return s;
        }
    }

    private static Path dir() {
        return Paths.get(System.getProperty("stubserver.dir", "stubs/server"));
    }

    private static int intProp(String name, int def) {
        return Integer.getInteger(name, def);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Size of every file under /apk/. */
    public static final int APK_SIZE = 128 * 1024;
    private static final int APK_CHUNK = 1024;

    /**
     * The bytes every path under /apk/ serves: APK_SIZE bytes of a fixed pattern, so a test knows
     * the file (and its MD5) a download must end with.
     */
    public static byte[] apkBytes() {
        byte[] b = new byte[APK_SIZE];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) (i * 31 + i / 256);
        }
        return b;
    }

    /**
     * A file download: honours "Range: bytes=from-" and "bytes=from-to" (to past the end is cut
     * to the end) with 206 and Content-Range; anything else gets the whole file with 200. A file
     * whose name starts with "slow", asked for from byte 0, comes half at once and the rest 1 KiB
     * every 250 ms, so a test can pause it mid-way; one whose name starts with "late" comes whole
     * after 1 s, so a screen opened when it starts hears its progress; every other answer goes out
     * at once.
     */
    private static void sendApk(HttpExchange ex, String path, String range) throws IOException {
        byte[] all = apkBytes();
        int from = 0;
        int to = all.length - 1;
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
        boolean partial = m != null && m.matches();
        if (partial) {
            from = Integer.parseInt(m.group(1));
            if (!m.group(2).isEmpty()) {
                to = Math.min(to, Integer.parseInt(m.group(2)));
            }
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + all.length);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + all.length);
        }
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.sendResponseHeaders(partial ? 206 : 200, to - from + 1);
        boolean slow = from == 0 && path.substring(path.lastIndexOf('/') + 1).startsWith("slow");
        try (OutputStream os = ex.getResponseBody()) {
            int at = from;
            if (path.substring(path.lastIndexOf('/') + 1).startsWith("late")) {
                Thread.sleep(1000);
            }
            if (slow) {
                os.write(all, 0, all.length / 2);
                at = all.length / 2;
            }
            for (; at <= to; at += APK_CHUNK) {
                os.flush();
                if (slow) {
                    Thread.sleep(250);
                }
                os.write(all, at, Math.min(APK_CHUNK, to + 1 - at));
            }
        } catch (IOException e) {
            // the client went away (a paused download): nothing more to send
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    // ------------------------------------------------------------------ a little JSON

    /**
     * Just enough JSON for the kv file and request bodies: objects (LinkedHashMap), arrays
     * (ArrayList), strings, numbers (BigDecimal), true, false, null.
     */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json j = new Json(text);
            Object v = j.value();
            j.ws();
            if (j.i != text.length()) {
                throw new IllegalArgumentException("trailing text at " + j.i);
            }
            return v;
        }

        private void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        private Object value() {
            ws();
            char c = s.charAt(i);
            if (c == '{') {
                i++;
                Map<String, Object> map = new LinkedHashMap<>();
                ws();
                if (s.charAt(i) == '}') {
                    i++;
                    return map;
                }
                while (true) {
                    ws();
                    String key = (String) value();
                    ws();
                    expect(':');
                    map.put(key, value());
                    ws();
                    if (s.charAt(i++) == '}') {
                        return map;
                    }
                    check(s.charAt(i - 1) == ',');
                }
            }
            if (c == '[') {
                i++;
                List<Object> list = new ArrayList<>();
                ws();
                if (s.charAt(i) == ']') {
                    i++;
                    return list;
                }
                while (true) {
                    list.add(value());
                    ws();
                    if (s.charAt(i++) == ']') {
                        return list;
                    }
                    check(s.charAt(i - 1) == ',');
                }
            }
            if (c == '"') {
                i++;
                StringBuilder b = new StringBuilder();
                while (s.charAt(i) != '"') {
                    char ch = s.charAt(i++);
                    if (ch == '\\') {
                        char e = s.charAt(i++);
                        switch (e) {
                            case 'n': b.append('\n'); break;
                            case 't': b.append('\t'); break;
                            case 'r': b.append('\r'); break;
                            case 'b': b.append('\b'); break;
                            case 'f': b.append('\f'); break;
                            case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                            default: b.append(e);
                        }
                    } else {
                        b.append(ch);
                    }
                }
                i++;
                return b.toString();
            }
            int start = i;
            while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0) {
                i++;
            }
            String word = s.substring(start, i);
            switch (word) {
                case "true": return Boolean.TRUE;
                case "false": return Boolean.FALSE;
                case "null": return null;
                default: return new BigDecimal(word);
            }
        }

        private void expect(char c) {
            check(s.charAt(i++) == c);
        }

        private void check(boolean ok) {
            if (!ok) {
                throw new IllegalArgumentException("bad JSON at " + (i - 1));
            }
        }

        @SuppressWarnings("unchecked")
        static String write(Object v) {
            if (v == null) {
                return "null";
            }
            if (v instanceof String) {
                return "\"" + escape((String) v) + "\"";
            }
            if (v instanceof BigDecimal) {
                return ((BigDecimal) v).toPlainString();
            }
            if (v instanceof Number || v instanceof Boolean) {
                return String.valueOf(v);
            }
            StringBuilder b = new StringBuilder();
            if (v instanceof Map) {
                b.append('{');
                for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
                    b.append(b.length() > 1 ? "," : "").append(write(e.getKey())).append(':').append(write(e.getValue()));
                }
                return b.append('}').toString();
            }
            b.append('[');
            for (Object o : (List<Object>) v) {
                b.append(b.length() > 1 ? "," : "").append(write(o));
            }
            return b.append(']').toString();
        }

        static String escape(String text) {
            StringBuilder b = new StringBuilder();
            for (char c : text.toCharArray()) {
                switch (c) {
                    case '"': b.append("\\\""); break;
                    case '\\': b.append("\\\\"); break;
                    case '\n': b.append("\\n"); break;
                    case '\r': b.append("\\r"); break;
                    case '\t': b.append("\\t"); break;
                    default:
                        if (c < 0x20) {
                            b.append(String.format("\\u%04x", (int) c));
                        } else {
                            b.append(c);
                        }
                }
            }
            return b.toString();
        }
    }
}
