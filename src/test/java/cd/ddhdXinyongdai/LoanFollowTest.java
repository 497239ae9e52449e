/*
 * Follows loans after they are applied for: the paged list of my loans, a loan's details with its
 * progress and two quotes, and a quote's screen as the user chooses, confirms payout, rates,
 * refuses or terminates it. Loans are created directly at the backend, then opened with intents
 * shaped like the app's own. Each check waits until the asynchronous loads have filled the views.
 * Quote actions finish the quote screen, so tests reopen it with the same intent to see the new
 * state, and check the backend state with quoteState. The screen-size qualifier gives the lists a
 * fixed height so rows are laid out and drag gestures have room. The last tests cover an expired
 * token and a stopped server.
 */
package cd.ddhdXinyongdai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cd.ddhdXinyongdai.activity.LoanInformationActivity;
import cd.ddhdXinyongdai.activity.LogActivity;
import cd.ddhdXinyongdai.activity.UserLoanActivity;
import cd.ddhdXinyongdai.activity.UserLoanDetailsActivity;
import cd.ddhdXinyongdai.frament.InvestDirectFragment;
import cd.ddhdXinyongdai.prefs.SharedPrefs;

import backend.BackendServer;

import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import io.techery.properratingbar.ProperRatingBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.time.Duration;

/** My loans, a loan's details and its quotes (on a phone-sized screen). */
@Config(qualifiers = "w360dp-h780dp")
public class LoanFollowTest extends AppTestBase {

    /** Applies for a credit loan at the backend (two lenders quote it); returns its id. */
    private static String apply(String token, String amount) throws Exception {
        // Loan type 303 is the value the credit form submits in LoanFormsTest. The province and
        // city are the codes the home screen's default region produces.
        String json = post("/index/submitLoan", "token", token, "loanType", "303", "amount", amount, "timeLimit", "12",
                "usetype", "1", "province", "110000", "city", "110101");
        // Reads data.loanId from the JSON reply as a string.
        return JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("data").get("loanId").getAsString();
    }

    /**
     * Works on any view, so it can read list rows and a window's decor view as well as activity
     * views.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Drags the list down (refresh) or up (next page) and lets go, as a finger does. */
    private static void pull(PullToRefreshListView view, boolean down) {
        ListView list = view.getRefreshableView();
        // Waits for any earlier refresh to end before starting a new drag.
        waitFor(() -> !view.isRefreshing());
        // Down puts the list at its top so the refresh header can engage. Up selects count minus
        // 2, which is near the end because the count includes the pull header and footer.
        list.setSelection(down ? 0 : list.getCount() - 2);
        settle();
        // The drag is 30 moves of 20 px, 10 ms apart. Down starts at y=10 and ends at 610. Up
        // starts 10 px above the bottom edge and ends 600 px higher, with the release at t+310 ms.
        int x = view.getWidth() / 2, from = down ? 10 : view.getHeight() - 10, step = down ? 20 : -20;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 30; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, from + step * i, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 310, MotionEvent.ACTION_UP, x, from + step * 30, 0));
    }

    /** The loan rows shown (the list also holds the pull header and footer). */
    private static int rows(ListView list) {
        // For example, a count of 12 with one header and one footer gives 10 loan rows.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static void settle() {
        // Advances the main looper by 100 ms, running posted work and animation frames due in that
        // window so list children exist before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Opens a loan's details as its row does; waits for its two quotes. */
    private static UserLoanDetailsActivity details(String loanId) {
        // Passes the loan id under "id", the extra a loan row puts in its intent. The wait also
        // requires a progress entry and a non-empty amount, because the quotes, progress and
        // amount fill in separately.
        UserLoanDetailsActivity a = start(UserLoanDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserLoanDetailsActivity.class).putExtra("id", loanId));
        waitFor(() -> ((ListView) a.findViewById(R.id.list_detail_quotes)).getCount() == 2
                && ((ListView) a.findViewById(R.id.list_detail_progress)).getCount() > 0
                && ((TextView) a.findViewById(R.id.te_detail_money)).length() > 0);
        settle();
        return a;
    }

    /** Taps the quote at that index on the loan's details; returns the intent it starts. */
    private static Intent tapQuote(String loanId, int index) {
        UserLoanDetailsActivity a = details(loanId);
        ListView quotes = a.findViewById(R.id.list_detail_quotes);
        // The child view at the index is the clicked row. The started intent is returned without
        // launching the quote screen.
        quotes.performItemClick(quotes.getChildAt(index), index, index);
        return nextStarted(a);
    }

    /** Opens the quote screen and waits for the quote's details. */
    private static LoanInformationActivity quote(Intent intent) {
        LoanInformationActivity a = start(LoanInformationActivity.class, intent);
        // The quote's views may not be present at first, so the state view is checked for
        // existence before its text is read.
        waitFor(() -> a.findViewById(R.id.te_loan_ways_states) != null && state(a).length() > 0
                && ((ListView) a.findViewById(R.id.list_demand_track)).getCount() > 0);
        settle();
        return a;
    }

    private static String state(Activity a) {
        return text(a.getWindow().getDecorView(), R.id.te_loan_ways_states);
    }

    private static Dialog dialog() {
        // Always the most recently shown dialog, so it must be called right after the tap that
        // opened the one wanted.
        return ShadowDialog.getLatestDialog();
    }

    /** Taps a view and waits for the screen to close (the action was done). */
    private static void tapAndClose(View v, Activity a) {
        v.performClick();
        // Finishing the screen is taken as the sign that the action's request completed.
        waitFor(a::isFinishing);
    }

    private static String quoteState(String token, String quoteId) throws Exception {
        // Reads data.loanProgramVo.state from the backend's quote detail, as a string.
        return JsonParser.parseString(post("/loanProgram/showLoanProgramDetail", "token", token, "loanProgramId", quoteId))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonObject("loanProgramVo").get("state").getAsString();
    }

    /**
     * Eleven loans give one full first page of 10 and a second page of 1.
     */
    @Test
    public void myLoansPagesRefreshesAndOpensALoan() throws Exception {
        String token = signIn();
        for (int i = 0; i < 11; i++) {
            apply(token, "50000");
        }
        InvestDirectFragment account = start(InvestDirectFragment.class, new Intent());
        account.findViewById(R.id.re_user_loan).performClick();
        UserLoanActivity loans = start(UserLoanActivity.class, nextStarted(account));
        PullToRefreshListView view = loans.findViewById(R.id.list_invesment_refresh);
        ListView list = view.getRefreshableView();
        waitFor(() -> rows(list) == 10);
        waitForAnswers(); // page 1 is asked twice on start: its late answer would join page 2
        pull(view, false);
        // Dragging up once loads the 11th row. Dragging up again is expected to toast that there
        // is no more data and leave 11 rows.
        waitFor(() -> rows(list) == 11);
        pull(view, false);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(11, rows(list));
        String newest = apply(token, "70000");
        pull(view, true);
        // Refreshing returns to a first page of 10 with the new loan first. Adapter position 1 is
        // the first loan row because position 0 is the pull header, and the amount is shown with a
        // grouping comma.
        waitFor(() -> rows(list) == 10
                && "70,000".equals(text(list.getAdapter().getView(1, null, list), R.id.te_money_numbers_1)));
        settle();
        // Child index getHeaderViewsCount() skips the header and gives the first loan row.
        View row = list.getChildAt(list.getHeaderViewsCount());
        assertEquals("信用贷款", text(row, R.id.text_user_loan_types_1));
        row.performClick();
        Intent opened = nextStarted(loans);
        assertEquals(UserLoanDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(newest, opened.getStringExtra("id"));
    }

    @Test
    public void loanDetailsShowTheApplicationItsProgressAndQuotes() throws Exception {
        String token = signIn();
        String loanId = apply(token, "50000");
        UserLoanDetailsActivity a = details(loanId);
        View root = a.getWindow().getDecorView();
        // The amount reads in yuan and the info text begins with the type, term and use lines.
        // Three progress entries are expected.
        assertEquals("50000元", text(root, R.id.te_detail_money));
        assertTrue(text(root, R.id.te_detail_info).startsWith("贷款类型：信用贷款\n借款期限：12个月\n借款用途：个人消费"));
        assertEquals(3, ((ListView) a.findViewById(R.id.list_detail_progress)).getCount());
        ListView quotes = a.findViewById(R.id.list_detail_quotes);
        assertEquals("工薪信用贷（安和小额贷款有限公司）", text(quotes.getChildAt(0), android.R.id.text1));
        assertTrue(text(quotes.getChildAt(1), android.R.id.text2).endsWith("待选择"));
        quotes.performItemClick(quotes.getChildAt(1), 1, 1);
        Intent intent = nextStarted(a);
        assertEquals(LoanInformationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(loanId, intent.getStringExtra("id"));
        // The second quote's row text ends in the pending label, and its backend state is expected
        // to be "2".
        assertEquals("2", quoteState(token, intent.getStringExtra("waysId")));
    }

    /**
     * Each stage finishes the quote screen, so the screen is reopened with the same intent to read
     * the state that follows.
     */
    @Test
    public void quoteIsChosenPaidOutAndRated() throws Exception {
        String token = signIn();
        Intent intent = tapQuote(apply(token, "50000"), 0);
        LoanInformationActivity q = quote(intent);
        View root = q.getWindow().getDecorView();
        assertEquals("待选择", state(q));
        assertEquals("工薪信用贷", text(root, R.id.te_loan_ways));
        assertEquals("5万元", text(root, R.id.te_loan_way_moneys));
        assertEquals("1.45%", text(root, R.id.te_loan_interest_rate));
        assertEquals(3, ((ListView) q.findViewById(R.id.list_demand_track)).getCount());
        // Choosing takes two taps: the quote's ok button, then the confirm button of the dialog it
        // opens.
        q.findViewById(R.id.tv_quote_dialog_ok).performClick();
        tapAndClose(dialog().findViewById(R.id.tv_tel_dialog_ok), q);

        q = quote(intent);
        assertEquals("已匹配", state(q));
        Button button = q.findViewById(R.id.btn_user_loan_evaluation);
        assertEquals("确认到账", button.getText().toString());
        button.performClick();
        Dialog account = dialog();
        EditText amount = account.findViewById(R.id.ed_user_loan_moneys_account);
        EditText months = account.findViewById(R.id.ed_user_loan_moneys_times);
        EditText rate = account.findViewById(R.id.ed_user_account_interest_rate);
        EditText fee = account.findViewById(R.id.ed_user_account_other);
        // The payout dialog starts from the quote's amount in units of 万 and from its 12-month
        // term.
        assertEquals("5", amount.getText().toString());
        assertEquals("12", months.getText().toString());
        // The fields filter input as it is set. "4.987" keeps two decimals as "4.98", a lone "."
        // becomes "0.", "1.456" becomes "1.45", and "08" ends as "0".
        amount.setText("4.987");
        assertEquals("4.98", amount.getText().toString());
        rate.setText(".");
        assertEquals("0.", rate.getText().toString());
        rate.setText("1.456");
        assertEquals("1.45", rate.getText().toString());
        fee.setText("08");
        assertEquals("0", fee.getText().toString());
        tapAndClose(account.findViewById(R.id.tv_account_account_dialog_ok), q);

        q = quote(intent);
        root = q.getWindow().getDecorView();
        assertEquals("已放款", state(q));
        assertEquals("4.98万元", text(root, R.id.te_loan_moneys));
        assertEquals("12个月", text(root, R.id.te_user_loan_money_times_sj));
        assertEquals("1.45%", text(root, R.id.te_loan_interest_rate_sj));
        assertEquals("0元", text(root, R.id.te_loan_other_money_sj));
        button = q.findViewById(R.id.btn_user_loan_evaluation);
        assertEquals("评价", button.getText().toString());
        button.performClick();
        Dialog rating = dialog();
        ProperRatingBar stars = rating.findViewById(R.id.lowerRatingBar_pj);
        // The rating bar starts at 3. Tapping child 4, the fifth star, sets it to 5.
        assertEquals(3, stars.getRating());
        stars.getChildAt(4).performClick();
        ((EditText) rating.findViewById(R.id.ed_user_evaluation)).setText("放款很快");
        tapAndClose(rating.findViewById(R.id.tv_tel_dialog_ok), q);

        q = quote(intent);
        // After rating, the quote shows the rating row with 5 stars in a disabled bar, along with
        // the text that was entered.
        assertTrue(q.findViewById(R.id.re_evation).isShown());
        ProperRatingBar shown = q.findViewById(R.id.lowerRatingBar);
        assertEquals(5, shown.getRating());
        assertFalse(shown.isEnabled());
        assertEquals("放款很快", text(q.getWindow().getDecorView(), R.id.te_evaluction_content_pj));
    }

    @Test
    public void quoteIsRefusedTakenBackAndTheOtherChoiceTerminated() throws Exception {
        String token = signIn();
        String loanId = apply(token, "50000");
        Intent first = tapQuote(loanId, 0);
        LoanInformationActivity q = quote(first);
        q.findViewById(R.id.tv_quote_cancle).performClick();
        Dialog refuse = dialog();
        ((RadioButton) ((RadioGroup) refuse.findViewById(R.id.radio_group)).getChildAt(0)).setChecked(true);
        tapAndClose(refuse.findViewById(R.id.tv_stop_quote), q);
        q = quote(first);
        assertEquals("已拒绝", state(q));
        Button button = q.findViewById(R.id.btn_user_loan_evaluation);
        assertEquals("撤销拒绝", button.getText().toString());
        // On a refused quote the same button reads as undoing the refusal. Tapping it returns the
        // quote to pending.
        tapAndClose(button, q);
        q = quote(first);
        assertEquals("待选择", state(q));

        // the other quote gets chosen meanwhile: the server refuses this choice and names it
        String other = tapQuote(loanId, 1).getStringExtra("waysId");
        post("/loanProgram/chooseLoanProgram", "token", token, "loanProgramId", other);
        q.findViewById(R.id.tv_quote_dialog_ok).performClick();
        // Choosing the first quote now opens a dialog with radio_group_yy. Its second reason is
        // used to terminate the quote that was chosen at the backend, which then reads state "8",
        // with the reason in the loan's state text.
        dialog().findViewById(R.id.tv_tel_dialog_ok).performClick();
        waitFor(() -> dialog().findViewById(R.id.radio_group_yy) != null);
        Dialog stop = dialog();
        ((RadioButton) ((RadioGroup) stop.findViewById(R.id.radio_group_yy)).getChildAt(1)).setChecked(true);
        tapAndClose(stop.findViewById(R.id.tv_stop_quote_yy), q);
        assertEquals("8", quoteState(token, other));
        assertTrue(post("/loanApply/getLoanOrdaleState", "token", token, "loanId", loanId).contains("原因：暂时不需要贷款"));
    }

    @Test
    public void chosenQuoteIsTerminatedFromTheTitleWithAReasonOfOwnWords() throws Exception {
        String token = signIn();
        Intent intent = tapQuote(apply(token, "50000"), 0);
        String quoteId = intent.getStringExtra("waysId");
        // The lender delay is raised only for this block and set back to 0 in finally, so later
        // tests run with no delay even if this one fails.
        BackendServer.lenderDelayMs = 3600000;
        try {
            post("/loanProgram/chooseLoanProgram", "token", token, "loanProgramId", quoteId);
            LoanInformationActivity q = quote(intent);
            assertEquals("已选定", state(q));
            // the second tab's title (the quote's) holds the change button
            ViewGroup tabs = (ViewGroup) ((ViewGroup) q.findViewById(R.id.toptabview)).getChildAt(0);
            View change = tabs.getChildAt(1).findViewById(R.id.te_title_right);
            waitFor(change::isShown);
            change.performClick();
            Dialog stop = dialog();
            ((RadioButton) ((RadioGroup) stop.findViewById(R.id.radio_group_yy)).getChildAt(3)).setChecked(true);
            ((EditText) stop.findViewById(R.id.editext_other_yy)).setText(" 利率有变 ");
            tapAndClose(stop.findViewById(R.id.tv_stop_quote_yy), q);
        } finally {
            BackendServer.lenderDelayMs = 0;
        }
        assertEquals("8", quoteState(token, quoteId));
        assertTrue(post("/loanApply/getLoanOrdaleState", "token", token, "loanId", intent.getStringExtra("id"))
                .contains("原因：利率有变"));
    }

    /**
     * Runs the same check on the three follow screens with a stale token.
     */
    @Test
    public void expiredSessionOnTheFollowScreensSignsOut() {
        Class<?>[] screens = {UserLoanActivity.class, UserLoanDetailsActivity.class, LoanInformationActivity.class};
        for (Class<?> screen : screens) {
            // The token is set to "expired" again on each pass, because a sign-out clears it.
            SharedPrefs.saveString(RuntimeEnvironment.getApplication(), "token", "expired");
            // Both "id" and "waysId" are passed so each screen finds the extras it reads.
            Activity a = start(screen.asSubclass(Activity.class), new Intent().putExtra("id", "1").putExtra("waysId", "2"));
            waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
            assertEquals(LogActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        }
    }

    /**
     * The server is stopped after the loan exists, and a request from the details screen is
     * expected to end in the failure toast with the amount left empty.
     */
    @Test
    public void withoutAnAnswerTheDetailsSayTheRequestFailed() throws Exception {
        String loanId = apply(signIn(), "50000");
        // The port is kept so the server can be restarted where serverUrl points.
        int port = new URL(serverUrl).getPort();
        server.stop();
        try {
            UserLoanDetailsActivity a = start(UserLoanDetailsActivity.class, new Intent().putExtra("id", loanId));
            waitFor(() -> "请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("", text(a.getWindow().getDecorView(), R.id.te_detail_money));
        } finally {
            // Restarts the server on the same port even when the test fails, so later tests can
            // still reach it.
            server = BackendServer.start(port);
        }
    }
}
