/*
 * Drives the home, account, more and settings screens under Robolectric, checking what each screen
 * shows and which screen each tap starts. Most tests sign in and set up state by posting to
 * backend paths before starting an activity. They then click views, pick items in the latest
 * dialog and read the next started intent. Dialogs are always found as the most recent one shown,
 * so every dialog read or pick has to come right after the tap that opened it. Starting an
 * activity is kept apart from checking that a tap would start it: startedClass only names the
 * started class, and the tests launch a screen themselves when they need it.
 */
package cd.ddhdXinyongdai;

import static cd.ddhdXinyongdai.SignInAndGestureTest.text;
import static cd.ddhdXinyongdai.SignInAndGestureTest.toast;
import static cd.ddhdXinyongdai.SignInAndGestureTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import cd.ddhdXinyongdai.activity.AboutOurActivity;
import cd.ddhdXinyongdai.activity.BannerActivity;
import cd.ddhdXinyongdai.activity.LoanQuestionDetailsActivity;
import cd.ddhdXinyongdai.activity.LogActivity;
import cd.ddhdXinyongdai.activity.MoreActivity;
import cd.ddhdXinyongdai.activity.UseRLoanWayActivity;
import cd.ddhdXinyongdai.activity.UserDetailsActivity;
import cd.ddhdXinyongdai.activity.UserLoanActivity;
import cd.ddhdXinyongdai.activity.UserLoanTypeCarActivity;
import cd.ddhdXinyongdai.activity.UserLoanTypeHouseActivity;
import cd.ddhdXinyongdai.activity.UserMessageActivity;
import cd.ddhdXinyongdai.activity.UserOutActivity;
import cd.ddhdXinyongdai.activity.UserSettingActivity;
import cd.ddhdXinyongdai.activity.UsersOpinionActivity;
import cd.ddhdXinyongdai.custview.BadgeView;
import cd.ddhdXinyongdai.custview.picture.ImageGridActivity;
import cd.ddhdXinyongdai.frament.InvestDirectFragment;
import cd.ddhdXinyongdai.prefs.SharedPrefs;
import cd.ddhdXinyongdai.util.NetworkUtils;
import cd.ddhdXinyongdai.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import javax.imageio.ImageIO;

/** Jobs: home, account, more, settings. */
public class HomeAndAccountTest extends AppTestBase {

    /**
     * Any failure of post is rethrown as an unchecked RuntimeException. This lets the waitFor
     * lambdas in the picture test poll the account info without a try block.
     */
    private static String account(String token) {
        try {
            return post("/info/showMyAccount", "token", token);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The result is the started activity's fully qualified class name, which is why callers
     * compare it with SomeActivity.class.getName(). The tapped activity is never launched.
     */
    private static String startedClass(Activity a, int clickId) {
        a.findViewById(clickId).performClick();
        return nextStarted(a).getComponent().getClassName();
    }

    /**
     * Picks a row by index in the most recently shown AlertDialog. The dialog must already have
     * been opened by a click, or an older dialog would receive the pick.
     */
    private static void choose(int item) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /** A picture file such as the album or the camera leaves. */
    private static void writePicture(File file) throws Exception {
        // Creates any missing parent folders first, because neither the DCIM folder nor the camera
        // output folder is made by the test, and writing into a missing folder fails.
        file.getParentFile().mkdirs();
        // A blank 60×60 RGB image saved in JPEG format gives a real, decodable picture file at
        // that path.
        ImageIO.write(new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB), "jpg", file);
    }

    /**
     * One feedback is posted before the home screen loads, and the message count is then expected
     * to read 1 and be visible. Every dialog pick below uses the item index, and the assertions on
     * the form's extras pin what each index maps to.
     */
    @Test
    public void homeLoadsTheIndexAndOpensTheChosenLoanForm() throws Exception {
        String token = signIn();
        post("/feedback/doAddFeedback", "token", token, "content", "好");
        MainActivity main = start(MainActivity.class, null);
        waitFor(() -> main.indexData != null);
        assertEquals("1", text(main, R.id.te_main_msg_count));
        assertEquals(View.VISIBLE, main.findViewById(R.id.te_main_msg_count).getVisibility());
        main.findViewById(R.id.re_main_loan_type).performClick();
        // Item 1 of the loan type list is expected to show the car mortgage label and later to
        // start the car form.
        choose(1);
        assertEquals("车辆抵押", text(main, R.id.te_main_loan_type));
        type(main, R.id.ed_main_money, "50000");
        main.findViewById(R.id.re_main_month).performClick();
        // Month item 2 is expected to arrive in the form intent as "12", and use item 0 as useType
        // "1".
        choose(2);
        main.findViewById(R.id.re_main_use).performClick();
        choose(0);
        main.findViewById(R.id.btn_main_apply).performClick();
        // No region has been chosen yet, so apply is expected to stop with the incomplete toast
        // and start nothing.
        assertEquals(main.getString(R.string.str_main_incomplete), toast());
        main.findViewById(R.id.re_main_region).performClick();
        // Accepting the region picker without changing it takes its first entries. Idling the main
        // looper runs any posted work so the region text is already set when it is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北京市 东城区", text(main, R.id.te_main_region));
        main.findViewById(R.id.btn_main_apply).performClick();
        Intent form = nextStarted(main);
        assertEquals(UserLoanTypeCarActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("50000", form.getStringExtra("money"));
        assertEquals("12", form.getStringExtra("month"));
        assertEquals("1", form.getStringExtra("useType"));
        assertEquals("个人消费", form.getStringExtra("useTypeName"));
        assertEquals("110000", form.getStringExtra("privinceId"));
        assertEquals("110101", form.getStringExtra("cityId"));
        assertEquals("北京市 东城区", form.getStringExtra("privinceName"));
        // The "time" extra is expected to equal today's date in yyyy-MM-dd form.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), form.getStringExtra("time"));
        main.findViewById(R.id.re_main_loan_type).performClick();
        // Switching the type to item 0 keeps money, month, use and region, so apply now passes and
        // starts the house form.
        choose(0);
        assertEquals(UserLoanTypeHouseActivity.class.getName(), startedClass(main, R.id.btn_main_apply));
        // the banner and loan-way pages open from home
        assertEquals(BannerActivity.class.getName(), startedClass(main, R.id.te_main_banner));
        // startedClass only records the intent, so BannerActivity is launched on its own here to
        // check that its close button finishes it.
        BannerActivity banner = start(BannerActivity.class, null);
        banner.findViewById(R.id.imag_button_close).performClick();
        assertTrue(banner.isFinishing());
        assertEquals(UseRLoanWayActivity.class.getName(), startedClass(main, R.id.te_main_loan_way));
        start(UseRLoanWayActivity.class, null);
        // InvestDirectFragment is started here as an activity, from the home screen's account
        // entry.
        assertEquals(InvestDirectFragment.class.getName(), startedClass(main, R.id.te_main_account));
    }

    /**
     * The name, sex and one feedback are set at the backend before the account screen opens. The
     * head picture is then changed twice: once from the album, once from the camera.
     */
    @Test
    public void accountShowsTheUserAndUploadsAHeadPictureFromAlbumAndCamera() throws Exception {
        String token = signIn();
        post("/info/updateCustomerInfo", "token", token, "realname", "张三", "sex", "1");
        post("/feedback/doAddFeedback", "token", token, "content", "好");
        // The controller is kept, not just the activity, so the screen can be recreated later in
        // the camera step.
        ActivityController<InvestDirectFragment> screen = Robolectric.buildActivity(InvestDirectFragment.class, null).setup();
        InvestDirectFragment account = screen.get();
        waitFor(() -> "张三先生".equals(text(account, R.id.text_user_name)));
        assertEquals(account.getString(R.string.str_welcome), text(account, R.id.text_sex));
        assertEquals(View.VISIBLE, account.findViewById(R.id.image_message_red).getVisibility());
        waitForAnswers(); // the badge moves the count into a new parent: look for it once it is there
        ViewGroup details = (ViewGroup) account.findViewById(R.id.te_user_details_number).getParent();
        waitFor(() -> details.getChildAt(details.getChildCount() - 1) instanceof BadgeView);
        // The badge added to that parent is expected to read 2.
        assertEquals("2", ((BadgeView) details.getChildAt(details.getChildCount() - 1)).getText().toString());

        // album: the picker returns the chosen paths in "list"
        account.findViewById(R.id.image_circle).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_from_album).performClick();
        // The request is read with its request code, because the camera step passes the code back
        // by hand.
        ShadowActivity.IntentForResult album = shadowOf(account).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), album.intent.getComponent().getClassName());
        // The picker is asked for exactly one picture.
        assertEquals("1", album.intent.getStringExtra("pictureNumber"));
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "a.jpg");
        writePicture(picture);
        // Delivers the picker's answer to the account screen as an activity result, with the path
        // in a String ArrayList under "list".
        shadowOf(account).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("list", new ArrayList<>(Collections.singletonList(picture.getPath()))));
        // The account info counts as updated once it contains "/files/". The text is kept so the
        // camera upload can be told apart from it.
        waitFor(() -> account(token).contains("/files/"));
        String fromAlbum = account(token);

        // camera: the photo is written to the file the app asked for, while the screen is recreated
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        account.findViewById(R.id.image_circle).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_by_photo).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(account).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Writes a picture at the path of the EXTRA_OUTPUT Uri the app put in the capture intent,
        // as a camera would.
        writePicture(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        waitForAnswers();
        // recreate() builds a new activity instance, and the result goes to that new instance with
        // null data. The upload therefore has to work from the output file alone, after the
        // original instance is gone.
        screen.recreate().get().onActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        // Passes only when a picture path is stored and it differs from the album upload.
        waitFor(() -> account(token).contains("/files/") && !account(token).equals(fromAlbum));
    }

    @Test
    public void accountRowsOpenTheirScreensCallAndSignOut() throws Exception {
        signIn();
        // A gesture key is saved so that sign-out can be checked to clear it; it is read back
        // through PreferenceUtils.
        NetworkUtils.saveString(RuntimeEnvironment.getApplication(), "gesture_key", "12369");
        InvestDirectFragment account = start(InvestDirectFragment.class, null);
        assertEquals(UserDetailsActivity.class.getName(), startedClass(account, R.id.re_user_details));
        assertEquals(UserLoanActivity.class.getName(), startedClass(account, R.id.re_user_loan));
        assertEquals(UserMessageActivity.class.getName(), startedClass(account, R.id.re_user_message));
        assertEquals(UserSettingActivity.class.getName(), startedClass(account, R.id.re_user_setting));
        assertEquals(UsersOpinionActivity.class.getName(), startedClass(account, R.id.re_getoptions));
        assertEquals(MoreActivity.class.getName(), startedClass(account, R.id.re_more));
        account.findViewById(R.id.re_tell_service).performClick();
        // Confirming the call dialog is expected to start ACTION_DIAL for the app_phone string.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tel_dialog_ok).performClick();
        Intent dial = nextStarted(account);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + account.getString(R.string.app_phone), dial.getDataString());
        // sign out asks first: 取消 only closes the question
        account.findViewById(R.id.btn_log_out).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The view with the _ok id carries the cancel label in this dialog. Tapping it must close
        // the dialog and keep the token.
        assertEquals("取消", ((TextView) ask.findViewById(R.id.tv_recharge_dialog_ok)).getText().toString());
        ask.findViewById(R.id.tv_recharge_dialog_ok).performClick();
        assertFalse(ask.isShowing());
        assertFalse(SharedPrefs.getString(account, "token").isEmpty());
        account.findViewById(R.id.btn_log_out).performClick();
        // The _cancel id is the confirming button here: it starts the sign-in screen and clears
        // both the token and the gesture key.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_recharge_dialog_cancel).performClick();
        assertEquals(LogActivity.class.getName(), nextStarted(account).getComponent().getClassName());
        assertEquals("", SharedPrefs.getString(account, "token"));
        assertEquals("", PreferenceUtils.getValue(account, "gesture_key"));
    }

    /**
     * Checks the more screen's about page, each question page, and both answers of the sign-out
     * page.
     */
    @Test
    public void moreOpensAboutEachQuestionAndTheSignOutPage() throws Exception {
        signIn();
        MoreActivity more = start(MoreActivity.class, null);
        assertEquals(AboutOurActivity.class.getName(), startedClass(more, R.id.te_more_about));
        AboutOurActivity about = start(AboutOurActivity.class, null);
        about.findViewById(R.id.imag_button_close).performClick();
        assertTrue(about.isFinishing());
        ListView questions = more.findViewById(R.id.list_more_questions);
        // Exactly nine questions are expected. The loop below opens each one and matches the
        // answer text to the string resource numbered by position plus one.
        assertEquals(9, questions.getAdapter().getCount());
        for (int i = 0; i < 9; i++) {
            questions.performItemClick(null, i, i);
            // The started intent is used to launch the page, so the page reads the same extras the
            // tap produced.
            LoanQuestionDetailsActivity page = start(LoanQuestionDetailsActivity.class, nextStarted(more));
            assertEquals(questions.getAdapter().getItem(i), text(page, R.id.te_question));
            // getIdentifier returns 0 for a missing name, and getString(0) then throws. A question
            // without its numbered answer string therefore fails the test.
            int answer = page.getResources().getIdentifier("str_loan_question_one_pwd_" + (i + 1), "string", page.getPackageName());
            assertEquals(page.getString(answer), text(page, R.id.te_pwd));
        }
        assertEquals(UserOutActivity.class.getName(), startedClass(more, R.id.te_more_out));
        UserOutActivity out = start(UserOutActivity.class, null);
        // The _ok button finishes the sign-out page and keeps the token.
        out.findViewById(R.id.tv_recharge_dialog_ok).performClick();
        assertTrue(out.isFinishing());
        assertFalse(SharedPrefs.getString(out, "token").isEmpty());
        // A second instance is needed because the first one is already finishing. Its _cancel
        // button signs out.
        UserOutActivity out2 = start(UserOutActivity.class, null);
        out2.findViewById(R.id.tv_recharge_dialog_cancel).performClick();
        assertEquals(LogActivity.class.getName(), nextStarted(out2).getComponent().getClassName());
        assertEquals("", SharedPrefs.getString(out2, "token"));
    }

    /**
     * Runs without signing in.
     */
    @Test
    public void settingsGestureSwitchOpensItsDialogAndSubmitTurnsItOn() {
        UserSettingActivity settings = start(UserSettingActivity.class, null);
        ToggleButton toggle = settings.findViewById(R.id.togbtn_gesture_password);
        toggle.performClick();
        // The first click is expected to leave the toggle off and open a dialog. The toggle turns
        // on only after the dialog is submitted.
        assertFalse(toggle.isChecked());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.button_submit).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(toggle.isChecked());
        // Back with no dialog open closes the screen
        settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(settings.isFinishing());
    }
}
