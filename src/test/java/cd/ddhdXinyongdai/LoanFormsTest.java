/*
 * Drives the three loan forms (car, house and credit): what each shows from its intent and the
 * server's answer, the order in which submit asks for missing choices, the agreement pages, and
 * the values the backend stores after a good submit. Forms are opened with the same extras the
 * home screen hands over. A submit is judged twice: by the toast raised right away by local
 * checks, and by the application the backend returns by id after the form finishes and opens the
 * details screen. The last tests cover users who get the scheme picture instead of a submit
 * button, an expired token, a refusal from the server, and a server that stops and comes back.
 */
package cd.ddhdXinyongdai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cd.ddhdXinyongdai.activity.LogActivity;
import cd.ddhdXinyongdai.activity.UserLoanDetailsActivity;
import cd.ddhdXinyongdai.activity.UserLoanTypeCarActivity;
import cd.ddhdXinyongdai.activity.UserLoanTypeCreateActivity;
import cd.ddhdXinyongdai.activity.UserLoanTypeHouseActivity;
import cd.ddhdXinyongdai.activity.WebviewXieyiActivity1;
import cd.ddhdXinyongdai.activity.WebviewXieyiActivity2;
import cd.ddhdXinyongdai.activity.WebviewXieyiActivity3;
import cd.ddhdXinyongdai.app.AppConstants;
import cd.ddhdXinyongdai.prefs.SharedPrefs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The three loan forms: form state, choices, agreement, submission, the "nothing person" scheme. */
public class LoanFormsTest extends AppTestBase {
    /**
     * Set before each test, and replaced in the last test after the server restarts, because
     * submitted looks up the new application with it.
     */
    private String token;

    @Before
    public void signInUser() throws Exception {
        // Sets the network state to 1 before every test. The last test expects it to move to 2
        // while the server is down and back to 1 afterwards.
        AppConstants.NETWORK_STATE = 1;
        token = signIn();
    }

    /** The extras MainActivity hands to a form (北京市 东城区, 50000 元, 12 months, 个人消费). */
    static Intent formIntent(Class<? extends Activity> form) {
        return new Intent(RuntimeEnvironment.getApplication(), form).putExtra("money", "50000").putExtra("month", "12")
                .putExtra("useType", "1").putExtra("useTypeName", "个人消费").putExtra("privinceId", "110000")
                .putExtra("cityId", "110101").putExtra("privinceName", "北京市 东城区").putExtra("time", "2024-05-01");
    }

    /** Opens a form and waits for its state from /index/submitLoan. */
    private static <T extends Activity> T open(Class<T> form) {
        // A non-empty progress message is taken as the sign that the form's first answer has
        // arrived.
        T a = start(form, formIntent(form));
        waitFor(() -> text(a, R.id.te_loan_user_loan_progress_message).length() > 0);
        return a;
    }


    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps submit; returns the latest toast text, or null when none came. */
    private static String submit(Activity a, int buttonId) {
        // Toasts are cleared first so an earlier toast is not taken as this tap's answer. A null
        // result means the local checks raised nothing.
        ShadowToast.reset();
        a.findViewById(buttonId).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Submits, waits for the details screen and returns the new application as the backend keeps it. */
    private JsonObject submitted(Activity a, int buttonId) throws Exception {
        // No toast is allowed, and the form must finish and start the details screen. The details
        // intent's "id" is then used to fetch the stored application's data object.
        assertNull(submit(a, buttonId));
        waitFor(a::isFinishing);
        Intent details = nextStarted(a);
        assertEquals(UserLoanDetailsActivity.class.getName(), details.getComponent().getClassName());
        String json = post("/loanApply/showLoanApplyDetail", "token", token, "loanId", details.getStringExtra("id"));
        return JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("data");
    }

    /**
     * The type bound requires each agreement screen to be a WebviewXieyiActivity1; the second and
     * third agreement screens are passed here too. The tapped image must start that class, show
     * the title, and load the page from the app's assets.
     */
    private static void agreement(Activity form, int imageId, Class<? extends WebviewXieyiActivity1> type,
                                  String title, String page) {
        form.findViewById(imageId).performClick();
        Intent intent = nextStarted(form);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Activity xieyi = start(type, intent);
        assertEquals(title, text(xieyi, R.id.te_sendmessage_title));
        WebView web = xieyi.findViewById(R.id.webview_xieyi);
        assertEquals("file:///android_asset/" + page, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void carFormFromTheHomeScreenSubmitsWithThePledgeChoice() throws Exception {
        MainActivity home = start(MainActivity.class, new Intent());
        waitFor(() -> home.indexData != null);
        choose(home, R.id.re_main_loan_type, "车辆抵押");
        ((EditText) home.findViewById(R.id.ed_main_money)).setText("50000");
        choose(home, R.id.re_main_month, "12");
        choose(home, R.id.re_main_use, "个人消费");
        home.findViewById(R.id.re_main_region).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(home, R.id.te_main_region).equals("北京市 东城区"));
        home.findViewById(R.id.btn_main_apply).performClick();
        Intent intent = nextStarted(home);
        UserLoanTypeCarActivity car = start(UserLoanTypeCarActivity.class, intent);
        // The car section becomes visible only after the form's answer arrives. The amount is
        // shown with a grouping comma, the term in months, and the region as chosen.
        waitFor(() -> car.findViewById(R.id.re_content_mortgage_car).getVisibility() == View.VISIBLE);
        assertEquals("50,000", text(car, R.id.te_money_nums));
        assertEquals("12个月", text(car, R.id.te_loan_times));
        assertEquals("北京市 东城区", text(car, R.id.te_loan_address_all));
        assertTrue(text(car, R.id.te_loan_user_loan_progress_message).startsWith("您的资料完善度为0%"));
        assertEquals(View.VISIBLE, car.findViewById(R.id.te_change_user_details).getVisibility());
        agreement(car, R.id.image_content_mortgage_car_h5, WebviewXieyiActivity3.class, "车辆抵押贷款服务协议", "xieyi_car.html");

        // With no pledge choice made, submit stops at the local prompt.
        assertEquals("请选择是否押车", submit(car, R.id.btn_content_mortgage_car_context));
        choose(car, R.id.re_content_mortgage_car_context_1, "押证不押车");
        JsonObject loan = submitted(car, R.id.btn_content_mortgage_car_context);
        // The backend keeps loan type 302 for the car form and the amount with two decimals. The
        // chosen pledge option is stored as "2".
        assertEquals("302", loan.get("loanType").getAsString());
        assertEquals("50000.00", loan.get("amount").getAsString());
        assertEquals("2", loan.get("isPledgeVehicle").getAsString());
        assertEquals("110101", loan.get("city").getAsString());
    }

    @Test
    public void houseFormAsksEachChoiceInTurnAndSubmitsTheirKeys() throws Exception {
        UserLoanTypeHouseActivity house = open(UserLoanTypeHouseActivity.class);
        agreement(house, R.id.image_content_mortgage_house_h5, WebviewXieyiActivity2.class, "房产抵押贷款服务协议", "xieyi_house.html");
        int submit = R.id.btn_ccontent_mortgage_house_context;
        // Each submit stops at the first missing choice, so the prompts check the order in which
        // the form asks for them.
        assertEquals("请选择能否公证", submit(house, submit));
        choose(house, R.id.re_content_mortgage_house_context_1, "接受公证");
        assertEquals("请选择是否上门考察", submit(house, submit));
        choose(house, R.id.re_content_mortgage_house_context_2, "接受上门考察");
        // Accepting a visit shows a location row and then demands a location. Switching to not
        // accepting hides the row and skips that prompt.
        assertTrue(house.findViewById(R.id.re_content_mortgage_house_context_2_1).isShown());
        assertEquals("请选择考察地点", submit(house, submit));
        choose(house, R.id.re_content_mortgage_house_context_2, "不接受上门考察");
        assertFalse(house.findViewById(R.id.re_content_mortgage_house_context_2_1).isShown());
        assertEquals("请选择能否押证", submit(house, submit));
        choose(house, R.id.re_content_mortgage_house_context_3, "可以押房产证");
        assertEquals("请选择配偶能否到场", submit(house, submit));
        choose(house, R.id.re_content_mortgage_house_context_4, "配偶不能到场");
        EditText demand = house.findViewById(R.id.te_content_mortgage_house_context_5_selected);
        // An emoji followed by a space is rejected with the same prompt as empty text.
        demand.setText("\uD83D\uDE00 ");
        assertEquals("请填写其他要求", submit(house, submit));
        demand.setText("工作日联系");
        JsonObject loan = submitted(house, submit);
        // House applications are stored as type 301. The stored codes follow the options picked,
        // with an empty location because no visit was accepted.
        assertEquals("301", loan.get("loanType").getAsString());
        assertEquals("1", loan.get("acceptNotarization").getAsString());
        assertEquals("2", loan.get("acceptVisitExamination").getAsString());
        assertEquals("", loan.get("visitExamineLocation").getAsString());
        assertEquals("1", loan.get("canPledgeCard").getAsString());
        assertEquals("0", loan.get("spouseNotAppear").getAsString());
        assertEquals("工作日联系", loan.get("otherDemand").getAsString());
    }

    @Test
    public void creditFormAsksDatumContractInspectionAndPlace() throws Exception {
        UserLoanTypeCreateActivity credit = open(UserLoanTypeCreateActivity.class);
        agreement(credit, R.id.image_content_credit_loan_h5, WebviewXieyiActivity1.class, "信用贷款服务协议", "xieyi_credit.html");
        int submit = R.id.btn_content_credit_context;
        assertEquals("请选择资料提交方式", submit(credit, submit));
        choose(credit, R.id.re_content_credit_context_1, "到店提交资料");
        assertEquals("请选择签约方式", submit(credit, submit));
        choose(credit, R.id.re_content_credit_context_2, "上门签约");
        assertEquals("请选择是否上门考察", submit(credit, submit));
        choose(credit, R.id.re_content_credit_context_3, "接受上门考察");
        assertEquals("请选择上门考察地点", submit(credit, submit));
        choose(credit, R.id.re_content_credit_context_4, "工作单位");
        // The other-demand text is asked for last. The padded text is stored without its
        // surrounding spaces, as the otherDemand check shows.
        assertEquals("请填写其他要求", submit(credit, submit));
        ((EditText) credit.findViewById(R.id.te_content_credit_context_5_selected)).setText(" 尽快放款 ");
        JsonObject loan = submitted(credit, submit);
        // Credit applications are stored as type 303, with the codes of the picked options.
        assertEquals("303", loan.get("loanType").getAsString());
        assertEquals("2", loan.get("submitDatumMode").getAsString());
        assertEquals("1", loan.get("signContractMode").getAsString());
        assertEquals("1", loan.get("acceptVisitExamination").getAsString());
        assertEquals("2", loan.get("visitExamineLocation").getAsString());
        assertEquals("尽快放款", loan.get("otherDemand").getAsString());
    }

    @Test
    public void nothingPersonSeesTheSchemePictureThatOpensItsLink() throws Exception {
        // The work info is set with no social security and no housing fund, and the credit info
        // with no credit record, before any form opens.
        post("/info/updateWorkInfo", "token", token, "localSb", "0", "localGjj", "0");
        post("/info/updateCreditInfo", "token", token, "hasCredit", "0");
        int[] submits = {R.id.btn_content_mortgage_car_context, R.id.btn_ccontent_mortgage_house_context,
                R.id.btn_content_credit_context};
        Class<?>[] forms = {UserLoanTypeCarActivity.class, UserLoanTypeHouseActivity.class, UserLoanTypeCreateActivity.class};
        for (int i = 0; i < forms.length; i++) {
            Activity form = open(forms[i].asSubclass(Activity.class));
            // Every form then shows the re_liu_wu section and hides its submit button. The picture
            // opens ACTION_VIEW on the backend's /scheme/1 address.
            assertTrue(form.findViewById(R.id.re_liu_wu).isShown());
            assertFalse(form.findViewById(submits[i]).isShown());
            form.findViewById(R.id.image_liu_wu).performClick();
            Intent link = nextStarted(form);
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals(serverUrl + "/scheme/1", link.getDataString());
        }
    }

    @Test
    public void expiredSessionOnAFormSignsOut() {
        // With a stale token, opening a form is expected to start the sign-in screen and clear the
        // saved token.
        SharedPrefs.saveString(RuntimeEnvironment.getApplication(), "token", "expired");
        UserLoanTypeCarActivity car = start(UserLoanTypeCarActivity.class, formIntent(UserLoanTypeCarActivity.class));
        waitFor(() -> shadowOf(car).peekNextStartedActivity() != null);
        assertEquals(LogActivity.class.getName(), nextStarted(car).getComponent().getClassName());
        assertEquals("", SharedPrefs.getString(car, "token"));
    }

    @Test
    public void refusedSubmissionShowsTheServerMessageAndStays() {
        UserLoanTypeCarActivity car = start(UserLoanTypeCarActivity.class,
                formIntent(UserLoanTypeCarActivity.class).putExtra("money", "0"));
        waitFor(() -> car.findViewById(R.id.re_content_mortgage_car).isShown());
        // An amount of "0" passes the local checks, so submit raises no toast at first. The
        // server's message then arrives as a toast and the form stays open.
        assertEquals("0", text(car, R.id.te_money_nums));
        choose(car, R.id.re_content_mortgage_car_context_1, "押车");
        assertNull(submit(car, R.id.btn_content_mortgage_car_context));
        waitFor(() -> "请填写正确的借款金额和期限".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(car.isFinishing());
    }

    @Test
    public void afterTheServerWentAwayTheFirstTapReloadsAndTheNextSubmits() throws Exception {
        UserLoanTypeCarActivity car = open(UserLoanTypeCarActivity.class);
        choose(car, R.id.re_content_mortgage_car_context_1, "押车");
        // the form loads twice (onCreate, onResume): let both answers arrive first
        waitForAnswers();
        // The port is kept so the server can come back at the same serverUrl.
        int port = new java.net.URL(serverUrl).getPort();
        server.stop();
        // With the server down, a submit tap is expected to set the network state to 2 and leave
        // the form open.
        car.findViewById(R.id.btn_content_mortgage_car_context).performClick();
        waitFor(() -> AppConstants.NETWORK_STATE == 2);
        assertFalse(car.isFinishing());
        server = backend.BackendServer.start(port);
        // Signs in again after the restart and keeps the new token for the lookup in submitted.
        token = signIn();
        // The first tap after the server returns only sets the network state back to 1 and starts
        // nothing. The next tap submits, and the stored pledge code is "1" for the option picked.
        car.findViewById(R.id.btn_content_mortgage_car_context).performClick();
        waitFor(() -> AppConstants.NETWORK_STATE == 1);
        assertNull(shadowOf(car).peekNextStartedActivity());
        assertEquals("1", submitted(car, R.id.btn_content_mortgage_car_context).get("isPledgeVehicle").getAsString());
    }
}
