package com.evtevio.shopinglikes;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Assert;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the stub shop server's test hooks, and waiting for the app's network answers. */
public final class Shop {

    private Shop() {
    }

    /** Reloads the stub server's seed data, so that each test starts from the same shop. */
    public static void reset() {
        call("POST", "_reset");
    }

    /**
     * Until the next reset, the stub server answers each request to the endpoint (the last part of its path,
     * e.g. "Login") with HTTP 500 ("500": the app gets no body) or a closed connection ("drop": a network failure).
     */
    public static void fail(String endpoint, String how) {
        call("POST", "_fail?ep=" + endpoint + "&how=" + how);
    }

    /** Installs the manifest's content providers, as Android does when the app's process starts. */
    @SuppressWarnings("unchecked")
    public static void startProcess() throws Exception {
        ProviderInfo[] providers = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(BuildConfig.APPLICATION_ID, PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo p : providers) {
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(p.name)).create(p);
        }
    }

    /** Runs the main looper for the given time, for answers that change nothing on the screen. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitUntil("settle", () -> System.currentTimeMillis() > end);
    }

    /** The messages (OTP codes, reset mails) the stub server has "sent", as its JSON array. */
    public static String outbox() {
        return call("GET", "_outbox");
    }

    /** Runs the main looper until the condition holds (network answers arrive on it), or fails. */
    public static void waitUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    Assert.fail("timed out waiting for: " + what);
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
    }

    /**
     * Waits as waitUntil does, letting the clock run: for tests that pause frames (ShadowChoreographer.setPaused),
     * where a spinner left up then fails the wait instead of hanging it.
     */
    public static void waitFor(String what, Callable<Boolean> condition) {
        waitUntil(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.call();
        });
    }

    /** Waits as waitFor does until the screen says its request failed, with its spinner (if any) closed; then clears the toasts. */
    public static void saysItFailed(String what) {
        String message = RuntimeEnvironment.getApplication().getString(R.string.request_failed);
        waitFor(what, () -> {
            Dialog spinner = ShadowDialog.getLatestDialog();
            return message.equals(ShadowToast.getTextOfLatestToast()) && (spinner == null || !spinner.isShowing());
        });
        ShadowToast.reset();
    }

    /** Taps the heart of the grid's first row while Favourite answers an HTTP error, then drops the connection; each time the screen says so. */
    public static void heartTapsThatFailSaySo(RecyclerView grid) {
        for (String how : new String[]{"500", "drop"}) {
            fail("Favourite", how);
            grid.getChildAt(0).findViewById(R.id.favourite).performClick();
            saysItFailed("the failure message");
        }
    }

    static String call(String method, String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(BuildConfig.Site_URL + path).openConnection();
            c.setRequestMethod(method);
            return body(c);
        } catch (Exception e) {
            throw new AssertionError("stub server: " + method + " " + path, e);
        }
    }

    /** Posts a url-encoded form, as a page's form would, and returns the answer page. */
    static String post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        return body(c);
    }

    private static String body(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
