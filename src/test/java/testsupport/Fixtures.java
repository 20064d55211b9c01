/*
 * Sets up the state a test needs around the SDK: reset installs DispatchProvider under the
 * provider authority, points the FillData system property at a fresh temporary JSON file and
 * clears the MobAdManager and OppoUtils statics by reflection. appInfo, openApp and strategy
 * insert provider rows through the content resolver, while fill and saveFill build the fill JSON
 * and rewrite that file. initSdk starts the manager and then polls with waitFor. reset must come
 * first, since fill and fillFile stay null until it runs.
 */
package testsupport;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.ixtavio.mobad.api.InitParams;
import com.ixtavio.mobad.api.MobAdManager;
import com.ixtavio.mobad.provider.ProviderUris;
import com.norneVio.OPPONativeAD.OppoUtils;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

import standin.DispatchProvider;
import standin.FillData;

import static org.robolectric.Shadows.shadowOf;

/** The one shared test helper: provider rows, fill data, images, SDK start. */
public final class Fixtures {
    public static final String APP_ID = "app-1";
    /**
     * Whole fill map keyed by code id; saveFill writes all of it to fillFile at once.
     */
    private static JSONObject fill;
    private static File fillFile;

    /** Fresh SDK singletons, empty provider rows, no fill. */
    public static void reset() {
        Robolectric.setupContentProvider(DispatchProvider.class, ProviderUris.AUTHORITY);
        fill = new JSONObject();
        // A new temp file on each reset, so no fill carries over from an earlier test.
        fillFile = (File) quiet(() -> File.createTempFile("fill", ".json"));
        fillFile.deleteOnExit();
        System.setProperty(FillData.PROPERTY, fillFile.getPath());
        // Writes the empty object "{}" so the file exists before any fill entry is added.
        saveFill();
        setStatic(MobAdManager.class, "instance", null);
        setStatic(OppoUtils.class, "oppoUtils", null);
        setStatic(OppoUtils.class, "flag", true);
    }

    public static void appInfo(String allChannel, long expiredTime, long adEnableTime) {
        ContentValues row = row();
        row.put("allChannel", allChannel);
        row.put("expiredTime", expiredTime);
        row.put("adEnableTime", adEnableTime);
        insert(ProviderUris.getAppInfoUri(app(), app().getPackageName()), row);
    }

    /** Dispatch on: enabled since an hour ago, expires in a day. */
    public static void openApp(String allChannel) {
        long now = System.currentTimeMillis();
        // Expires 86400000 ms (24 h) from now and has been enabled since 3600000 ms (1 h) ago.
        appInfo(allChannel, now + 86400000L, now - 3600000L);
    }

    public static void strategy(String posId, int creatorType, long channel, String appId, String codeId) {
        ContentValues row = row();
        row.put("posId", posId);
        // The strategy column holds JSON text, e.g.
        // {"type":1,"channel":2,"appId":"a","codeId":"c"} for those arguments.
        row.put("strategy", quiet(() -> new JSONObject().put("type", creatorType).put("channel", channel)
                .put("appId", appId).put("codeId", codeId)).toString());
        insert(ProviderUris.getPosStrategyUri(app(), app().getPackageName()), row);
    }

    /** Adds and saves a fill entry; put extra keys in the returned entry, then saveFill(). */
    public static JSONObject fill(String codeId, String title, String description, String imageUrl, String iconUrl) {
        JSONObject entry = (JSONObject) quiet(() -> new JSONObject().put("title", title)
                .put("description", description).put("imageUrl", imageUrl).put("iconUrl", iconUrl));
        // A second fill for the same code id replaces the earlier entry.
        quiet(() -> fill.put(codeId, entry));
        saveFill();
        return entry;
    }

    public static void saveFill() {
        // Rewrites the whole file, so changes made to a returned entry reach the file only on the
        // next call.
        quiet(() -> Files.write(fillFile.toPath(), fill.toString().getBytes("UTF-8")));
    }

    /** A small PNG of one colour in a temp file, as a file: URL. */
    public static String imageUrl(int color) {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB);
        // i % 8 is the column and i / 8 the row; i = 10 colours pixel (2, 1), covering all 8 x 8
        // pixels.
        for (int i = 0; i < 64; i++) {
            image.setRGB(i % 8, i / 8, color);
        }
        File file = (File) quiet(() -> File.createTempFile("img", ".png"));
        file.deleteOnExit();
        quiet(() -> ImageIO.write(image, "png", file));
        return file.toURI().toString();
    }

    /** An image as imageUrl makes, served on loopback only once gate is opened. */
    public static String gatedImageUrl(int color, CountDownLatch gate) {
        byte[] png = (byte[]) quiet(() -> Files.readAllBytes(Paths.get(URI.create(imageUrl(color)))));
        // Port 0 lets the system pick a free loopback port; a backlog of 0 leaves the queue length
        // to the system default.
        HttpServer server = (HttpServer) quiet(() -> HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0));
        server.createContext("/", exchange -> {
            // Each request blocks here until the gate is counted down, so a fetch of this URL
            // stays pending until then.
            quiet(() -> { gate.await(); return null; });
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/image.png";
    }

    /** MobAdManager.init with the app context; waits until the strategy is read. */
    public static void initSdk() {
        MobAdManager.getInstance().init(app(), APP_ID, new InitParams.Builder().build());
        // Polls for up to 5 s; the result is not checked here.
        waitFor(() -> MobAdManager.getInstance().isStrategyInited());
    }

    /** Idles the main looper until cond holds or 5 s pass; returns the last value. */
    public static boolean waitFor(Callable<Boolean> cond) {
        return waitFor(cond, 5000);
    }

    public static boolean waitFor(Callable<Boolean> cond, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            // Runs tasks posted to the main looper before each check, so callbacks posted by the
            // SDK can change cond.
            shadowOf(Looper.getMainLooper()).idle();
            boolean ok = (Boolean) quiet(cond::call);
            // cond is checked once before the deadline test, so a late success still returns true;
            // on timeout the last false is returned.
            if (ok || System.currentTimeMillis() > end) {
                return ok;
            }
            // Polls every 10 ms between checks.
            quiet(() -> { Thread.sleep(10); return null; });
        }
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static ContentValues row() {
        ContentValues row = new ContentValues();
        row.put("packageName", app().getPackageName());
        return row;
    }

    private static void insert(Uri uri, ContentValues row) {
        app().getContentResolver().insert(uri, row);
    }

    /**
     * Writes a static field, private ones included; a missing field name ends in a
     * RuntimeException via quiet.
     */
    private static void setStatic(Class<?> type, String name, Object value) {
        quiet(() -> {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
            return null;
        });
    }

    /**
     * Wraps any checked exception in a RuntimeException so steps can run inline in lambdas; steps
     * with no result return null.
     */
    private static Object quiet(Callable<Object> step) {
        try {
            return step.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
