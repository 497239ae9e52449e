/*
 * Robolectric tests of the message center (UserMessageActivity) and the customer-service chat
 * (DdhdCustomerServiceActivity) against the backend that AppTestBase drives. Each test creates
 * data by posting credit applications, then opens the message center by clicking the account
 * fragment's row and building the activity from the intent that click started. The tests then
 * drive paging, pull-to-refresh, lifecycle restarts, offline resumes, sends, quick questions and
 * an expired token. The helpers read rows through the adapter, so rows that are off screen count
 * too. They also replay finger drags as synthetic MotionEvents and walk view trees to collect the
 * texts and badges that are shown.
 */
package cd.ddhdXinyongdai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cd.ddhdXinyongdai.activity.DdhdCustomerServiceActivity;
import cd.ddhdXinyongdai.activity.LogActivity;
import cd.ddhdXinyongdai.activity.UserMessageActivity;
import cd.ddhdXinyongdai.custview.BadgeView;
import cd.ddhdXinyongdai.frament.InvestDirectFragment;
import cd.ddhdXinyongdai.prefs.SharedPrefs;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Message center (pages, pull to refresh, the service row's badge) and the customer-service chat. */
public class MessagesAndChatTest extends AppTestBase {

    /** Each credit application gives 3 messages and 3 chat lines from the service (submitted, 2 quotes). */
    private static void apply(String token, int times) throws Exception {
        // Each pass posts one submitLoan. As an example, four passes give 12 messages and 12
        // service lines, which is the 12 the first test expects in its badge and its rows.
        for (int i = 0; i < times; i++) {
            post("/index/submitLoan", "token", token, "loanType", "303", "amount", "50000", "timeLimit", "12");
        }
    }

    private static ActivityController<UserMessageActivity> openMessages() {
        // The message screen is reached only through this row's click. The intent that nextStarted
        // captures is reused to build UserMessageActivity, so whatever the fragment put on it
        // arrives unchanged.
        InvestDirectFragment account = start(InvestDirectFragment.class, new Intent());
        account.findViewById(R.id.re_user_message).performClick();
        // setup() runs create, start and resume. Returning the controller lets a test later pause,
        // stop and restart the same instance.
        return Robolectric.buildActivity(UserMessageActivity.class, nextStarted(account)).setup();
    }

    private static ListView list(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.list_invesment_refresh)).getRefreshableView();
    }

    private static int rows(Activity a) {
        ListView list = list(a);
        // The adapter count includes the header and footer views that the pull-to-refresh list
        // adds. With a count of 12, one header and one footer, this gives 10 real rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** A text of the list's row i as the adapter draws it. */
    private static String row(Activity a, int i, int id) {
        ListView list = list(a);
        // A null convertView makes the adapter inflate and bind a fresh row, so rows scrolled off
        // screen can be read too. The index is shifted past the header views.
        return text(list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list), id);
    }

    /** Drags the list by dy pixels (down > 0 pulls to refresh, up < 0 loads more) and lets go. */
    private static void drag(PullToRefreshListView v, float dy) {
        // All events share one down time. The move runs in 30 equal steps: a dy of 600 moves 20 px
        // per step and ends at y 800, where the UP is sent.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        for (int i = 1; i <= 30; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 200 + dy * i / 30, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 200 + dy, 0));
    }

    /** Scrolls to the list's end and pulls up for the next page, until the list has this many rows. */
    private static void pullUp(UserMessageActivity messages, int rowsAfter) {
        PullToRefreshListView refresh = messages.findViewById(R.id.list_invesment_refresh);
        // Selecting position 10 puts a 10-row page at its end, which is where an upward drag is
        // taken as "load more" rather than a scroll.
        list(messages).setSelection(10);
        // Lets the layout from setSelection run before the drag reads the list's position.
        shadowOf(Looper.getMainLooper()).idle();
        drag(refresh, -600);
        // Waiting for the refresh to end as well keeps the next drag from landing while the
        // library is still refreshing.
        waitFor(() -> rows(messages) == rowsAfter && !refresh.isRefreshing());
    }

    /** The texts of the shown views with this id (the list keeps copies of its loading views). */
    private static String shownTexts(View v, int id) {
        // isShown is true only when the view and all its ancestors are visible, so hidden copies
        // of the loading views add nothing. Matches are joined depth-first with ";", and "" means
        // none is shown.
        String s = v.getId() == id && v.isShown() ? ((TextView) v).getText() + ";" : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s += shownTexts(((ViewGroup) v).getChildAt(i), id);
        }
        return s;
    }

    /** The texts of the badges on the customer-service row. */
    private static String badges(UserMessageActivity a) {
        // The badges sit as siblings of the row's time text, so that text's parent is taken as the
        // row's box.
        ViewGroup box = (ViewGroup) a.findViewById(R.id.te_message_time_1).getParent();
        String s = "";
        for (int i = 0; i < box.getChildCount(); i++) {
            // Each BadgeView child is read as a TextView. The result "12;" means one badge showing
            // 12.
            s += box.getChildAt(i) instanceof BadgeView ? ((TextView) box.getChildAt(i)).getText() + ";" : "";
        }
        return s;
    }

    @Test
    public void messageCenterPagesRefreshesAndOpensTheChat() throws Exception {
        // Four applications give 12 messages. The first page shows 10 and the pull-up fetches the
        // last 2.
        apply(signIn(), 4);
        ActivityController<UserMessageActivity> center = openMessages();
        UserMessageActivity messages = center.get();
        assertEquals("我的消息", text(messages.getWindow().getDecorView(), R.id.te_sendmessage_title));
        // Row 0 is a quote, so the newest message comes first.
        waitFor(() -> rows(messages) == 10);
        assertEquals("收到新的报价", row(messages, 0, R.id.text_title));
        assertEquals("12;", badges(messages));
        PullToRefreshListView refresh = messages.findViewById(R.id.list_invesment_refresh);
        pullUp(messages, 12);
        // Row 11 is the last of the 12, the oldest message: the first application's submitted
        // notice.
        assertEquals("借款申请已提交", row(messages, 11, R.id.text_title));
        // to the chat and back: the newest page again
        messages.findViewById(R.id.re_user_service).performClick();
        Intent chat = nextStarted(messages);
        assertEquals(DdhdCustomerServiceActivity.class.getName(), chat.getComponent().getClassName());
        // Coming back from the chat reloads from the first page, so the second page fetched before
        // is dropped and 10 rows remain.
        center.pause().stop().restart().start().resume();
        waitForAnswers();
        assertEquals(10, rows(messages));
        assertEquals("收到新的报价", row(messages, 0, R.id.text_title));
        pullUp(messages, 12);
        list(messages).setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The refresh's ending task waits in this executor until runAll, so the header can be
        // checked while the refresh is still on.
        PausedExecutorService refreshEnd = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(refreshEnd); // the task that ends the refresh after 1 s waits
        drag(refresh, 600);
        shadowOf(Looper.getMainLooper()).idle();
        // startsWith is used because copies of the loading view that are also shown may follow the
        // header's text in depth-first order.
        assertTrue(shownTexts(refresh, com.handmark.pulltorefresh.library.R.id.pull_to_refresh_text).startsWith("正在帮您刷新中;"));
        refreshEnd.runAll();
        // When the held task runs, the refresh ends with the first page only: 10 rows.
        waitFor(() -> rows(messages) == 10 && !refresh.isRefreshing());
    }

    @Test
    public void chatSendsTypedLinesAndQuickQuestionsKeptOnReopening() throws Exception {
        // One application gives exactly 3 service lines, so the badge reads "3;".
        apply(signIn(), 1);
        ActivityController<UserMessageActivity> center = openMessages();
        UserMessageActivity messages = center.get();
        waitFor(() -> badges(messages).equals("3;"));
        messages.findViewById(R.id.re_user_service).performClick();
        Intent open = nextStarted(messages);
        // The message center is paused and stopped as it would be behind the chat. It is restarted
        // only at the end of the test.
        center.pause().stop();

        ActivityController<DdhdCustomerServiceActivity> chatScreen = Robolectric.buildActivity(DdhdCustomerServiceActivity.class, open).setup();
        DdhdCustomerServiceActivity chat = chatScreen.get();
        assertEquals("在线客服", text(chat.getWindow().getDecorView(), R.id.te_sendmessage_title));
        waitFor(() -> rows(chat) == 3);
        waitForAnswers(); // it loads twice (onCreate, onResume): no late first answer after the sends
        assertTrue(row(chat, 0, R.id.tv_chatcontent_left).startsWith("您的信用贷款申请已提交"));
        // back to the chat without a network: its lines are gone, none of them is left drawn
        ConnectivityManager cm = chat.getSystemService(ConnectivityManager.class);
        NetworkInfo net = cm.getActiveNetworkInfo();
        // A null active network info makes the device report no connection. The old value is kept
        // to restore it below.
        shadowOf(cm).setActiveNetworkInfo(null);
        chatScreen.pause().resume();
        // Runs the main-looper tasks that fall due within the next 100 ms after the resume.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("", shownTexts(list(chat), R.id.tv_chatcontent_left));
        shadowOf(cm).setActiveNetworkInfo(net);
        EditText input = chat.findViewById(R.id.ed_user_verification_custorm);
        input.setText("请问利率多少？");
        chat.findViewById(R.id.btn_send_verification_custorm).performClick();
        waitFor(() -> rows(chat) == 4);
        // The typed line becomes the fourth row on the right-hand side, after the three service
        // lines.
        assertEquals("请问利率多少？", row(chat, 3, R.id.tv_chatcontent_right));
        assertEquals("", input.getText().toString());
        Button quick = chat.findViewById(R.id.btn_service_2);
        quick.performClick();
        // A quick question hides its button once it is used, so each one can be sent only once per
        // screen.
        assertEquals(View.GONE, quick.getVisibility());
        waitFor(() -> rows(chat) == 5);
        assertEquals("需要准备哪些资料？", row(chat, 4, R.id.tv_chatcontent_right));
        // blank text is not sent
        input.setText("   ");
        chat.findViewById(R.id.btn_send_verification_custorm).performClick();
        assertEquals("请输入消息内容", ShadowToast.getTextOfLatestToast());
        chat.findViewById(R.id.imag_button_close).performClick();
        assertTrue(chat.isFinishing());

        // Reopening with the same intent shows all 5 lines again, so the sent lines are loaded
        // back from the backend.
        DdhdCustomerServiceActivity again = start(DdhdCustomerServiceActivity.class, open);
        waitFor(() -> rows(again) == 5);
        assertEquals("请问利率多少？", row(again, 3, R.id.tv_chatcontent_right));
        // back in the message center the read lines leave no badge
        center.restart().resume();
        // The service row's content shows the latest service text once the center has reloaded.
        waitFor(() -> "您好，请问有什么可以帮到您".equals(text(messages.getWindow().getDecorView(), R.id.te_content_1)));
        assertEquals("1;", badges(messages)); // the white one of "no unread lines" only
    }

    @Test
    public void newUserHasEmptyPagesAndExpiredSessionSignsOut() throws Exception {
        signIn();
        UserMessageActivity messages = openMessages().get();
        // With no applications, the first page comes back empty and the screen shows this toast.
        waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows(messages));
        // The customer-service row stays hidden while the user has no chat lines.
        assertEquals(View.GONE, messages.findViewById(R.id.re_user_service).getVisibility());
        DdhdCustomerServiceActivity chat = start(DdhdCustomerServiceActivity.class,
                new Intent(messages, DdhdCustomerServiceActivity.class));
        View list = chat.findViewById(R.id.list_invesment_refresh);
        waitFor(() -> list.getVisibility() == View.GONE);
        chat.findViewById(R.id.btn_service_1).performClick();
        // One quick question is enough to make the chat's hidden list visible with a single row.
        waitFor(() -> list.getVisibility() == View.VISIBLE && rows(chat) == 1);

        // An unknown token is stored. The next request is answered as a lapsed session, with a
        // toast and the sign-in screen.
        SharedPrefs.saveString(chat, "token", "expired");
        chat.findViewById(R.id.btn_service_3).performClick();
        waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LogActivity.class.getName(), nextStarted(chat).getComponent().getClassName());
        drag(messages.findViewById(R.id.list_invesment_refresh), 600);
        waitFor(() -> shadowOf(messages).peekNextStartedActivity() != null);
        assertEquals(LogActivity.class.getName(), nextStarted(messages).getComponent().getClassName());
        // A pull-down refresh on the message center with the bad token also leads to sign-in, and
        // the stored token ends up empty.
        assertEquals("", SharedPrefs.getString(messages, "token"));
    }
}
