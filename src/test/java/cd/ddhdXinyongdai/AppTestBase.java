/*
 * Gives every test class a running BackendServer on the port of the app's server_url, so the
 * requests the app sends reach it. Before each test the gesture lock flag is cleared. After each
 * test, waitForAnswers drains all outstanding requests and their callbacks so nothing spills into
 * the next test. Helpers create a new user per call, sign it in by writing the session into
 * SharedPrefs, post forms straight to the server, and drive Robolectric screens and pickers. The
 * server is shared within a class; if a test stops it early, server is null, so the next test's
 * setup starts a new one.
 */
package cd.ddhdXinyongdai;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import backend.BackendServer;
import cd.ddhdXinyongdai.app.MyActivity;
import cd.ddhdXinyongdai.prefs.SharedPrefs;

import com.yolanda.nohttp.rest.RequestQueue;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** Starts the backend stand-in for a test class; helpers to sign in and to wait for answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * The counter behind newPhone is static, so numbers stay distinct across all test classes run
     * in the same JVM.
     */
    private static final AtomicInteger PHONES = new AtomicInteger();
    protected static BackendServer server;
    /** The app's server address setting; the backend stand-in listens at its port. */
    protected static String serverUrl;

    @Before
    public void startBackend() throws Exception {
        if (server == null) {
            // Set before start so that the server answers lender requests without delay.
            BackendServer.lenderDelayMs = 0;
            serverUrl = RuntimeEnvironment.getApplication().getString(R.string.server_url);
            // getPort is the explicit port in server_url; the URL must name one, or this gives -1.
            server = BackendServer.start(new URL(serverUrl).getPort());
        }
    }

    /** No gesture lock left pending by an earlier test's screens going to the background. */
    @Before
    public void noLockPending() throws Exception {
        Field lock = MyActivity.class.getDeclaredField("shouldLock");
        lock.setAccessible(true);
        // The null target requires shouldLock to be a static field.
        lock.setBoolean(null, false);
    }

    /** No answer of this test reaches the next one (its screens, toasts, dialogs, AppConstants). */
    @After
    public void answerEverything() throws Exception {
        waitForAnswers();
    }

    @AfterClass
    public static void stopBackend() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** A new phone number for each call, so each test has its own user. */
    protected static String newPhone() {
        // "139" plus the counter padded to eight digits: the first call gives "13900000001".
        return String.format("139%08d", PHONES.incrementAndGet());
    }

    /** POSTs a form to the backend, as the app does, and returns the JSON answer. */
    protected static String post(String path, String... keyValues) throws Exception {
        StringBuilder body = new StringBuilder();
        // keyValues alternate key and value and must come in pairs; only values are URL-encoded,
        // so ("phone", "139 1") gives "phone=139+1".
        for (int i = 0; i < keyValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(serverUrl + path).openConnection();
        // setDoOutput turns the request into a POST to serverUrl plus path.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException for an error status, so a failing call fails the test
        // instead of returning the error body.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Signs a new user in at the backend and keeps the session where the app keeps it; returns the token. */
    protected static String signIn() throws Exception {
        String phone = newPhone();
        post("/user/sendPhoneCode", "phone", phone);
        // The code is read from the server's own record for that phone, so no text message is
        // needed.
        String json = post("/user/login", "phone", phone, "code", server.smsCode(phone));
        com.google.gson.JsonObject data = com.google.gson.JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("data");
        String token = data.get("token").getAsString();
        // Written under "user_id" and "token" in SharedPrefs, where the app's screens read the
        // session.
        SharedPrefs.saveString(RuntimeEnvironment.getApplication(), "user_id", data.get("userId").getAsString());
        SharedPrefs.saveString(RuntimeEnvironment.getApplication(), "token", token);
        return token;
    }

    /** Runs the main looper until the condition holds (answers arrive from worker threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000; // generous: a loaded CI machine may be very slow
        while (true) {
            // Each pass first runs callbacks that worker threads have already posted, then checks
            // the condition; it polls every 10 ms until the condition holds or 60 seconds pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper until every request sent so far is answered and its callbacks have run. */
    protected static void waitForAnswers() throws Exception {
        // Reads RequestQueue's static WORKERS pool by reflection.
        Field f = RequestQueue.class.getDeclaredField("WORKERS");
        f.setAccessible(true);
        ThreadPoolExecutor workers = (ThreadPoolExecutor) f.get(null);
        // n is the largest number of threads the pool runs at once.
        int n = workers.getMaximumPoolSize();
        for (int round = 0; round < 100; round++) {
            // one task on every worker at once: the (FIFO) tasks queued before them are all done
            CyclicBarrier all = new CyclicBarrier(n + 1);
            for (int i = 0; i < n; i++) {
                workers.execute(() -> {
                    try {
                        all.await();
                    } catch (Exception e) {
                        // the test gave up waiting
                    }
                });
            }
            // If the tasks can't all start within 60 seconds, this throws TimeoutException and
            // breaks the barrier, and the waiting tasks swallow the error.
            all.await(60, TimeUnit.SECONDS);
            // An idle main looper after the barrier means no callback is left. Otherwise, running
            // the looper may send new requests, so another round follows, up to 100.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        fail("answers keep coming");
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // setup takes the activity through create, start and resume and makes it visible, so its
        // views are laid out.
        return controller.setup().get();
    }

    protected static Intent nextStarted(Activity activity) {
        // Removes the intent from the activity's started queue, so each started screen is returned
        // once; peekNextStartedActivity leaves it there.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps a row and picks the option with that text in its picker. */
    protected static void choose(Activity a, int rowId, String option) {
        a.findViewById(rowId).performClick();
        // The row is expected to open an AlertDialog with a list, and options are compared by
        // their displayed text.
        ShadowAlertDialog picker = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        for (int i = 0; i < picker.getItems().length; i++) {
            if (option.equals(picker.getItems()[i].toString())) {
                picker.clickOnItem(i);
                return;
            }
        }
        // Throws, naming the option, when no item has that text.
        throw new AssertionError("no option " + option);
    }
}
