/*
 * Robolectric tests of the application start, sign-in by texted code, setting a gesture pattern,
 * the gesture lock shown on return from the background, push clicks and an expired session.
 * Screens are driven through their views. draw turns a list of grid cells into one touch stroke on
 * the pattern pad and idles the main looper, so the outcome is visible at once. The static
 * GestureVerifyActivity.isRunning flag is cleared before and after each test. assertSignedOutTo
 * holds the shared rule for every sign-out: a fresh task at LogActivity with both token and
 * gesture wiped.
 */
package cd.ddhdXinyongdai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cd.ddhdXinyongdai.activity.LogActivity;
import cd.ddhdXinyongdai.activity.UserMessageActivity;
import cd.ddhdXinyongdai.application.MyApplication;
import cd.ddhdXinyongdai.custview.GestureEditActivity;
import cd.ddhdXinyongdai.custview.GestureVerifyActivity;
import cd.ddhdXinyongdai.custview.LockIndicator;
import cd.ddhdXinyongdai.frament.InvestDirectFragment;
import cd.ddhdXinyongdai.prefs.SharedPrefs;
import cd.ddhdXinyongdai.util.NetworkUtils;
import cd.ddhdXinyongdai.util.PreferenceUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.message.PushAgent;
import com.yolanda.nohttp.NoHttp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Jobs: the application start, sign-in, setting the gesture, the gesture lock, push, session expired. */
public class SignInAndGestureTest extends AppTestBase {
    /**
     * Assigned in noLockRunning before each test; it is the application Robolectric created.
     */
    private MyApplication app;

    /**
     * Running both before and after matters because isRunning is static and would otherwise carry
     * a lock from one test into the next in the same JVM.
     */
    @Before
    @After
    public void noLockRunning() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        GestureVerifyActivity.isRunning = false;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Draws a pattern through the cells (1..9, row by row) with one finger, as a user does. */
    static void draw(Activity a, int... cells) {
        View pad = a.findViewById(R.id.gesture_container);
        // Each cell is taken as a third of the display width, measured from the pad's top-left
        // corner.
        int size = a.getResources().getDisplayMetrics().widthPixels / 3;
        long t = SystemClock.uptimeMillis();
        // The loop runs one step past the cells. Step 0 is ACTION_DOWN on the first cell, each
        // middle step is an ACTION_MOVE onto the next cell, and the last is an ACTION_UP on the
        // last cell again, which Math.min allows. For 1, 3, 9 that is DOWN at column 0 row 0, MOVE
        // to column 2 row 0, MOVE to column 2 row 2, then UP there, each event 1 ms after the one
        // before.
        for (int i = 0; i <= cells.length; i++) {
            int c = cells[Math.min(i, cells.length - 1)] - 1;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Each point is the centre of its cell: column c % 3 and row c / 3, plus half a cell.
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, c % 3 * size + size / 2f, c / 3 * size + size / 2f, 0));
        }
        // Idling lets the main looper run what the stroke posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String gesture() {
        return PreferenceUtils.getValue(app, "gesture_key");
    }

    private void assertSignedOutTo(Activity from) {
        Intent next = nextStarted(from);
        assertEquals(LogActivity.class.getName(), next.getComponent().getClassName());
        // assertEquals on the flags fails if any other flag is set, not only if one of these two
        // is missing.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertEquals("", SharedPrefs.getString(app, "token"));
        assertEquals("", gesture());
    }

    @Test
    public void applicationStartWiresItsServicesAndPushClickOpensMessages() {
        // Reading NoHttp's context and ImageLoader's state shows the application set up both
        // during its start.
        assertSame(app, NoHttp.getContext());
        assertTrue(ImageLoader.getInstance().isInited());
        // The broadcast reaches the application only once the looper runs, hence the idle before
        // reading homePressed.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.homePressed);
        // a notification without a custom action opens nothing; one with it opens the message center
        PushAgent.getInstance(app).deliverNotificationClick(app, new com.umeng.message.entity.UMessage(null));
        assertNull(shadowOf(app).getNextStartedActivity());
        PushAgent.getInstance(app).deliverNotificationClick(app, new com.umeng.message.entity.UMessage("open_message"));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(UserMessageActivity.class.getName(), open.getComponent().getClassName());
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void signInWithTheTextedCodeKeepsTheSessionAndAsksForAGesture() throws Exception {
        LogActivity log = start(LogActivity.class, null);
        String phone = newPhone();
        type(log, R.id.ed_log_phone, phone);
        log.findViewById(R.id.btn_send_code).performClick();
        waitFor(() -> log.getString(R.string.str_log_code_sent).equals(toast()));
        // server.smsCode gives the code the backend sent to that phone, so the test types what a
        // user would read.
        type(log, R.id.ed_log_code, server.smsCode(phone));
        log.findViewById(R.id.btn_log).performClick();
        waitFor(log::isFinishing);
        // With no gesture stored yet, a successful sign-in leads to the gesture-setting screen,
        // and the stored token must be accepted by the server.
        assertEquals(GestureEditActivity.class.getName(), nextStarted(log).getComponent().getClassName());
        String token = SharedPrefs.getString(log, "token");
        assertTrue(post("/info/showMyAccount", "token", token).contains("\"code\":\"0000\""));
    }

    @Test
    public void signInRefusesBadInputAndWrongCodeAndSurvivesNoServer() throws Exception {
        LogActivity log = start(LogActivity.class, null);
        log.findViewById(R.id.btn_send_code).performClick();
        // These refusals are checked without waitFor, so they happen on the click itself; smsCode
        // still null shows that no code was sent.
        assertEquals(log.getString(R.string.str_log_phone_error), toast());
        String phone = newPhone();
        type(log, R.id.ed_log_phone, phone);
        log.findViewById(R.id.btn_log).performClick();
        assertEquals(log.getString(R.string.str_log_code_empty), toast());
        assertNull(server.smsCode(phone));
        type(log, R.id.ed_log_code, "000000");
        log.findViewById(R.id.btn_log).performClick();
        // The wrong code gets the server's message and stores no token.
        waitFor(() -> "验证码错误".equals(toast()));
        assertEquals("", SharedPrefs.getString(log, "token"));
        // with a gesture already set, sign-in goes straight to the home screen
        NetworkUtils.saveString(app, "gesture_key", "12369");
        // The same phone asks for a new code, which appears on the backend once it is sent.
        log.findViewById(R.id.btn_send_code).performClick();
        waitFor(() -> server.smsCode(phone) != null);
        type(log, R.id.ed_log_code, server.smsCode(phone));
        log.findViewById(R.id.btn_log).performClick();
        waitFor(log::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted(log).getComponent().getClassName());
        // no answer from the server
        waitForAnswers(); // none cut off by the stop (its failure toast is awaited below)
        // The backend stops only after every answer is in; the next send then fails and shows the
        // request-failed message.
        stopBackend();
        LogActivity again = start(LogActivity.class, null);
        type(again, R.id.ed_log_phone, phone);
        again.findViewById(R.id.btn_send_code).performClick();
        waitFor(() -> again.getString(R.string.str_request_failed).equals(toast()));
    }

    @Test
    public void drawingTheSamePatternTwiceStoresItAndOpensHome() {
        GestureEditActivity edit = start(GestureEditActivity.class, null);
        new LockIndicator(edit).measure(0, 0); // one made in code, with no attributes, lays out too
        draw(edit, 1, 3, 9);
        // The first drawing is only asked for again; nothing is stored yet.
        assertEquals(edit.getString(R.string.str_text_spwd_again), text(edit, R.id.gv_textview_error));
        draw(edit, 1, 3, 9);
        // passing over a cell joins it too: 1 -> 3 -> 9 is 1 2 3 6 9
        assertEquals("12369", gesture());
        Intent home = nextStarted(edit);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void gestureTooShortOrDifferentIsRefusedAndRedrawStartsOver() {
        GestureEditActivity edit = start(GestureEditActivity.class, null);
        draw(edit, 1, 2, 3);
        // Three cells are refused with this message, while the four-cell drawing after it is taken
        // as a first try.
        assertEquals(edit.getString(R.string.str_text_spwd_bumber_error), text(edit, R.id.gv_textview_error));
        draw(edit, 1, 2, 3, 6);
        draw(edit, 1, 4, 7, 8);
        // A second drawing that differs from the first shows the mismatch message, offers redraw
        // and stores nothing.
        assertEquals(edit.getString(R.string.str_text_no), text(edit, R.id.gv_textview_error));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.te_redraw).getVisibility());
        assertEquals("", gesture());
        // Advances the main looper by 1300 ms, so anything it holds until then runs before redraw
        // is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        edit.findViewById(R.id.te_redraw).performClick();
        draw(edit, 1, 4, 7, 8);
        draw(edit, 1, 4, 7, 8);
        // 1, 4, 7, 8 are neighbours, so no passed-over cell is added and the stored pattern is
        // exactly those four.
        assertEquals("1478", gesture());
        assertTrue(edit.isFinishing());
    }

    /** Home, then back to the app: the lock asks for the gesture; returns the lock screen. */
    private GestureVerifyActivity lockAfterBackground() throws Exception {
        signIn();
        // Signing in and storing 12369 gives a session protected by a gesture.
        NetworkUtils.saveString(app, "gesture_key", "12369");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Stopping and restarting MainActivity is how a return from the background looks here; the
        // intent it starts then builds the lock screen.
        main.pause().stop();
        main.restart().resume();
        Intent lock = nextStarted(main.get());
        assertEquals(GestureVerifyActivity.class.getName(), lock.getComponent().getClassName());
        return Robolectric.buildActivity(GestureVerifyActivity.class, lock).setup().get();
    }

    @Test
    public void returningFromBackgroundAsksForTheGesture() throws Exception {
        GestureVerifyActivity lock = lockAfterBackground();
        // The stroke 1, 3, 9 passes over 2 and 6, so it matches the stored 12369; the lock
        // finishes and the session stays.
        draw(lock, 1, 3, 9);
        assertTrue(lock.isFinishing());
        assertFalse(SharedPrefs.getString(app, "token").isEmpty());
    }

    @Test
    public void fiveWrongGesturesSignOut() throws Exception {
        GestureVerifyActivity lock = lockAfterBackground();
        // Four wrong drawings leave one try, which the tip counts down, and the session is still
        // there.
        for (int i = 1; i <= 4; i++) {
            draw(lock, 1, 2, 3, 6);
        }
        assertEquals("手势密码错误，还可以输入1次", text(lock, R.id.text_tip));
        assertFalse(SharedPrefs.getString(app, "token").isEmpty());
        // The fifth wrong drawing signs out.
        draw(lock, 1, 2, 3, 6);
        assertSignedOutTo(lock);
    }

    @Test
    public void forgotGestureSignsOut() throws Exception {
        GestureVerifyActivity lock = lockAfterBackground();
        // Forgetting the gesture signs out the same way as running out of tries.
        lock.findViewById(R.id.text_forget_gesture).performClick();
        assertSignedOutTo(lock);
    }

    @Test
    public void noLockWhileTheCameraIsOpen() throws Exception {
        signIn();
        NetworkUtils.saveString(app, "gesture_key", "12369");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<InvestDirectFragment> account = Robolectric.buildActivity(InvestDirectFragment.class).setup();
        // The avatar opens a dialog whose choice starts the camera.
        account.get().findViewById(R.id.image_circle).performClick();
        Dialog pick = ShadowDialog.getLatestDialog();
        pick.findViewById(R.id.choose_by_photo).performClick();
        // Leaving for the camera and coming back is a stop and restart like a return from home,
        // yet the only started intent is the capture; a lock would show up as a second intent,
        // which must be null.
        account.pause().stop();
        account.restart().resume();
        assertEquals("android.media.action.IMAGE_CAPTURE", nextStarted(account.get()).getAction());
        assertNull(nextStarted(account.get()));
    }

    @Test
    public void sessionExpiredOnAScreenSignsOut() {
        // The backend does not accept this token, and a gesture is stored; the first screen's
        // server call must end in a sign-out.
        SharedPrefs.saveString(app, "token", "expired");
        NetworkUtils.saveString(app, "gesture_key", "12369");
        MainActivity main = start(MainActivity.class, null);
        // Peeking leaves the started intent in place for assertSignedOutTo to take.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertSignedOutTo(main);
    }
}
