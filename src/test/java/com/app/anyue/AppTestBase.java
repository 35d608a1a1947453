/*
 * Shared harness for Robolectric tests that drive the real screens against a VendorServer. The
 * server sits in a static field; the first @Before in a sandbox starts it and sets anyue.host to
 * its URL, and the api proxy is fetched again before every test. Helpers seed data over HTTP
 * (register, report), drive views (type, click, follow, login) and wait on the main looper through
 * idleUntil, which most other helpers build on. unreachable and pointAt swap the host for one
 * request and then restore it.
 */
package com.app.anyue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.anyue.activity.LoginActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import vendorserver.VendorServer;

/**
 * Runs the app against the server stand-in: one server a sandbox, fresh accounts a test.
 */
public abstract class AppTestBase {
    protected static VendorServer server;
    protected static RemoteApi api;
    /**
     * The start value is the clock's nanoseconds modulo 1000 times 10000, so somewhere from 0 to
     * 9,990,000; with a remainder of 123 the first phone is 13901230001.
     */
    private static final AtomicInteger phones = new AtomicInteger((int) (System.nanoTime() % 1000) * 10000);

    @Before
    public void pointAppAtServer() {
        if (server == null) {
            server = VendorServer.start(0);
            System.setProperty("anyue.host", server.baseUrl());
        }
        // Taken from HttpHelp again before each test, after any earlier pointAt has cleared its
        // instance.
        api = HttpHelp.getInstance().create(RemoteApi.class);
    }

    protected static String newPhone() {
        // Eight zero-padded digits after 139 give 11-character numbers as long as the counter
        // stays below 100,000,000.
        return String.format("139%08d", phones.incrementAndGet());
    }

    /** Registers an account through the server's own calls and gives its token. */
    protected static String register(String phone, String password) {
        // Asking for a code first leaves a REGISTER code for this phone on the server, which
        // server.smsCode then reads back in place of an SMS. toBlocking().first() waits for the
        // single reply.
        api.getSMScode(Constants.EVENT.REGISTER, phone).toBlocking().first();
        return api.register(server.smsCode(phone, Constants.EVENT.REGISTER), phone, password, 0)
                .toBlocking().first().data.getUserinfo().getToken();
    }

    /** A detector's report: sets its state and raises a message for its owner. */
    protected static void report(String imei, int type) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "device/report").openConnection();
        // setDoOutput makes HttpURLConnection send a POST, so the pairs go as a form body. Reading
        // the response code sends the request and waits for the answer.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("imei=" + imei + "&type=" + type).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }

    protected static void idleUntil(BooleanSupplier condition) {
        // Polls for up to 10 seconds. Each round runs everything queued on the main looper, then
        // sleeps 10 ms so background network threads can post their results.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle and check after the loop, so a result posted during the last sleep still
        // counts before the timeout assertion fails.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitToast(String text) {
        // Only the latest toast is compared, and if it already has this text the wait ends at
        // once; unreachable resets the toasts first for that reason.
        idleUntil(() -> text.equals(toast()));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start and resume, and the idle afterwards lets work posted from
        // those callbacks run.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Waits for the screen that from starts, checks its class and opens it. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        // peek leaves the intent queued while waiting, then getNextStartedActivity removes it, so
        // a second follow from the same screen waits for the next start.
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the screen's storage and camera request with the camera refused: it must only say so. */
    protected static void refuseCamera(Activity activity) {
        ShadowActivity.PermissionsRequest ask = shadowOf(activity).getLastRequestedPermission();
        // Cleared first so the final null check sees only starts caused by this answer.
        shadowOf(activity).clearNextStartedActivities();
        activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        waitToast("您需要先同意权限才能使用");
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    /** Runs a request with the server out of reach: the screen says it failed. */
    protected static void unreachable(Runnable request) {
        // A server started and stopped at once leaves a base URL whose port no longer listens, so
        // requests to it fail to connect.
        VendorServer closed = VendorServer.start(0);
        closed.stop();
        pointAt(closed.baseUrl());
        // Reset so waitToast cannot match a toast shown before this request.
        ShadowToast.reset();
        request.run();
        waitToast("网络请求失败");
        pointAt(server.baseUrl());
    }

    private static void pointAt(String host) {
        System.setProperty("anyue.host", host);
        // Clears HttpHelp's static instance along with the property, so the next getInstance()
        // starts from the new host and does not reuse a client built earlier.
        ReflectionHelpers.setStaticField(HttpHelp.class, "instance", null);
    }

    /** Presses the positive button of the latest confirmation. */
    protected static void confirm() {
        // Takes the most recent AlertDialog, so call it right after the action that shows the
        // confirmation.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** From the launcher through the login screen to the tabs. */
    protected static MainActivity login(String phone, String password) {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_phone_number, phone);
        type(login, R.id.et_password, password);
        // Success is judged by MainActivity being started from the login screen, which follow
        // waits for and opens.
        click(login.findViewById(R.id.btn_login));
        return follow(login, MainActivity.class);
    }
}
