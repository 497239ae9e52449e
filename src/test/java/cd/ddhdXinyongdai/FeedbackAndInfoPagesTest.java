/*
 * Drives the feedback screen and the information pages through Robolectric against the running
 * backend. The feedback tests attach pictures by feeding album and camera results, writing JPEG
 * files where those apps would. They then submit and check the backend's message center and the
 * stored picture bytes. They also cover empty text, an expired token and a stopped server. The
 * page test opens each information screen from its parent, checks its title and shown text by
 * walking the view tree, and closes it.
 */
package cd.ddhdXinyongdai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cd.ddhdXinyongdai.activity.AboutOurActivity;
import cd.ddhdXinyongdai.activity.BannerActivity;
import cd.ddhdXinyongdai.activity.CreditDetailsActivity;
import cd.ddhdXinyongdai.activity.LoanQuestionDetailsActivity;
import cd.ddhdXinyongdai.activity.LogActivity;
import cd.ddhdXinyongdai.activity.MoreActivity;
import cd.ddhdXinyongdai.activity.PersonalCreditActivity;
import cd.ddhdXinyongdai.activity.PreviewActivity;
import cd.ddhdXinyongdai.activity.UseRLoanWayActivity;
import cd.ddhdXinyongdai.activity.UsersOpinionActivity;
import cd.ddhdXinyongdai.app.AppConstants;
import cd.ddhdXinyongdai.frament.InvestDirectFragment;
import cd.ddhdXinyongdai.prefs.SharedPrefs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** Feedback with a picture from the album or the camera, and the information pages. */
public class FeedbackAndInfoPagesTest extends AppTestBase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A real small JPEG at the path, as the camera or album app leaves it. */
    private static File photo(File file, int rgb) throws Exception {
        // A 40 by 30 image in one colour, where rgb is 0xRRGGBB, written by ImageIO as JPEG so the
        // app decodes a real file.
        BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 30; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        // Creates missing parent directories so that ImageIO can write the file.
        file.getParentFile().mkdirs();
        ImageIO.write(img, "jpg", file);
        return file;
    }

    private static boolean shows(ImageView v) {
        // A picture counts as shown only when the ImageView holds a BitmapDrawable that has a
        // bitmap, not a drawable of another type.
        return v.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) v.getDrawable()).getBitmap() != null;
    }

    private static UsersOpinionActivity openFeedback() {
        // The feedback screen is reached through InvestDirectFragment's row re_getoptions, by
        // starting the intent that row started.
        InvestDirectFragment account = start(InvestDirectFragment.class, new Intent());
        account.findViewById(R.id.re_getoptions).performClick();
        return start(UsersOpinionActivity.class, nextStarted(account));
    }

    /** Taps the add-picture box and then the dialog's button; returns what it started. */
    private static Intent pick(UsersOpinionActivity a, int button) {
        a.findViewById(R.id.image_option_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        // The dialog's buttons start activities for a result, so the intent is taken from the
        // for-result queue.
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    @Test
    public void feedbackWithAlbumAndCameraPictureIsSentWithTheVersion() throws Exception {
        String token = signIn();
        UsersOpinionActivity opinion = openFeedback();
        assertEquals("意见反馈", text(opinion, R.id.te_sendmessage_title));
        ImageView picture = opinion.findViewById(R.id.image_option_add);
        View delete = opinion.findViewById(R.id.image_user_delete_option);
        // album: the picture is shown, opened in the preview, and removed there
        Intent album = pick(opinion, R.id.choose_from_album);
        // The album choice asks with ACTION_GET_CONTENT; the result carries a file Uri to a real
        // JPEG in the cache directory.
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        File albumFile = photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "album/a.jpg"), 0x3366cc);
        shadowOf(opinion).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(albumFile)));
        assertTrue(shows(picture));
        // The delete mark appears together with the picture.
        assertEquals(View.VISIBLE, delete.getVisibility());
        picture.performClick();
        // Tapping a shown picture opens the preview for a result instead of the picker.
        Intent open = shadowOf(opinion).getNextStartedActivityForResult().intent;
        PreviewActivity preview = start(PreviewActivity.class, open);
        // "1/1" is the first of one picture.
        assertEquals("1/1", text(preview, R.id.te_sendmessage_title));
        // The preview image loads asynchronously through the image loader, so the main looper runs
        // until the bitmap arrives.
        waitFor(() -> shows(preview.findViewById(R.id.image_user)));
        preview.findViewById(R.id.btn_view_top_send).performClick();
        // The preview's top button ends it with RESULT_OK. Handing that result intent back makes
        // the feedback screen drop the picture and hide the delete mark.
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        shadowOf(opinion).receiveResult(open, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        assertFalse(shows(picture));
        assertEquals(View.GONE, delete.getVisibility());
        // camera cancelled: no picture, a tap offers the choice again
        shadowOf(opinion).receiveResult(pick(opinion, R.id.choose_by_photo), Activity.RESULT_CANCELED, null);
        picture.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // the same when the camera's file can't be made (storage under a file)
        File storage = Environment.getExternalStorageDirectory();
        // External storage is pointed under a regular file, so no directory can be made there and
        // the camera's output file can't be created; the original directory is restored right
        // after.
        ShadowEnvironment.setExternalStorageDirectory(new File(albumFile, "sd").toPath());
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_by_photo).performClick();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        picture.performClick();
        // The failed attempt leaves no picture either, so the tap again shows the choice dialog,
        // which choose_cancel then closes.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_cancel).performClick();
        // camera: the photo is written where the app asked for it
        Intent camera = pick(opinion, R.id.choose_by_photo);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera intent names its output Uri; the test writes the photo there itself and
        // returns RESULT_OK with no data.
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File shot = photo(new File(out.getPath()), 0xcc3333);
        shadowOf(opinion).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(shows(picture));

        ((EditText) opinion.findViewById(R.id.ed_option)).setText("希望增加还款提醒");
        opinion.findViewById(R.id.btn_option).performClick();
        // Sending happens in the background, and the screen finishes once the answer has been
        // handled.
        waitFor(opinion::isFinishing);
        assertEquals("谢谢您的反馈", ShadowToast.getTextOfLatestToast());
        // read back: the backend acknowledges it in the message center with what it received
        JsonObject msg = JsonParser.parseString(post("/msg/userMessageCenter", "token", token)).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonArray("record").get(0).getAsJsonObject();
        String version = opinion.getPackageManager().getPackageInfo(opinion.getPackageName(), 0).versionName;
        String got = msg.get("content").getAsString();
        // The newest message-center record echoes the content received: the feedback text, a run
        // of dashes, "V" with the app's versionName, the package name, a space, and then the
        // picture URL.
        assertTrue(got, got.contains("希望增加还款提醒————————V" + version + "cd.ddhdXinyongdai http"));
        // The URL from "http" to the end is fetched and must match the camera file byte for byte.
        try (InputStream in = new URL(got.substring(got.indexOf("http"))).openStream()) {
            assertTrue(java.util.Arrays.equals(Files.readAllBytes(shot.toPath()), in.readAllBytes()));
        }
    }

    @Test
    public void feedbackRefusesEmptyTextAndHandlesSessionAndServerLoss() throws Exception {
        signIn();
        UsersOpinionActivity opinion = openFeedback();
        // With empty text, the button only shows a toast and the screen stays.
        opinion.findViewById(R.id.btn_option).performClick();
        assertEquals("请输入您的意见", ShadowToast.getTextOfLatestToast());
        assertFalse(opinion.isFinishing());
        // an expired session goes back to sign-in
        SharedPrefs.saveString(opinion, "token", "expired");
        ((EditText) opinion.findViewById(R.id.ed_option)).setText("反馈");
        // With the token replaced by one the server doesn't know, sending ends with the app
        // starting LogActivity.
        opinion.findViewById(R.id.btn_option).performClick();
        // peek leaves the intent queued, so nextStarted can still read it.
        waitFor(() -> shadowOf(opinion).peekNextStartedActivity() != null);
        assertEquals(LogActivity.class.getName(), nextStarted(opinion).getComponent().getClassName());
        // no answer from the server: the screen stays with the text
        waitForAnswers(); // none cut off by the stop
        // stopBackend sets server to null, so the next test's startBackend starts a new one and
        // @AfterClass finds nothing left to stop.
        stopBackend();
        // NETWORK_STATE is set to 1, and the test waits for the app to change it to 2 after the
        // failed request.
        AppConstants.NETWORK_STATE = 1;
        opinion.findViewById(R.id.btn_option).performClick();
        waitFor(() -> AppConstants.NETWORK_STATE == 2);
        assertFalse(opinion.isFinishing());
        // The typed text is still in the box.
        assertEquals("反馈", text(opinion, R.id.ed_option));
    }

    private static <T extends Activity> T opened(Activity from, Class<T> type) {
        // Takes the next started intent, checks that it targets type, and starts that activity.
        Intent intent = nextStarted(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** All texts the page shows. */
    private static String shown(View v) {
        // Works depth-first: a visible TextView's text, buttons and edit boxes included, comes
        // first, then each child's text; isShown also requires every ancestor to be visible.
        String s = v instanceof TextView && v.isShown() ? ((TextView) v).getText() + "\n" : "";
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            s += shown(((android.view.ViewGroup) v).getChildAt(i));
        }
        return s;
    }

    private static void closes(Activity page) {
        // Every information page closes through the same imag_button_close button.
        page.findViewById(R.id.imag_button_close).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void informationPagesOpenWithTheirTextsAndClose() throws Exception {
        signIn();
        MoreActivity more = start(MoreActivity.class, new Intent());
        more.findViewById(R.id.te_more_about).performClick();
        AboutOurActivity about = opened(more, AboutOurActivity.class);
        assertEquals("关于我们", text(about, R.id.te_sendmessage_title));
        assertTrue(shown(about.getWindow().getDecorView()).contains("合作机构为您报价"));
        closes(about);
        ListView questions = more.findViewById(R.id.list_more_questions);
        // Position 2 is the third question, so its strings are the _3 ones; getChildAt(2) needs
        // the ListView to have laid out at least three rows.
        questions.performItemClick(questions.getChildAt(2), 2, 2);
        LoanQuestionDetailsActivity question = opened(more, LoanQuestionDetailsActivity.class);
        assertEquals("常见问题", text(question, R.id.te_sendmessage_title));
        assertEquals(more.getString(R.string.str_loan_question_one_3), text(question, R.id.te_question));
        assertEquals(more.getString(R.string.str_loan_question_one_pwd_3), text(question, R.id.te_pwd));
        closes(question);

        // The credit and main screens are started directly, each with an empty intent.
        CreditDetailsActivity credit = start(CreditDetailsActivity.class, new Intent());
        credit.findViewById(R.id.re_personal_credit).performClick();
        PersonalCreditActivity personal = opened(credit, PersonalCreditActivity.class);
        assertEquals("个人征信查询", text(personal, R.id.te_sendmessage_title));
        assertTrue(shown(personal.getWindow().getDecorView()).contains("征信中心"));
        closes(personal);

        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.te_main_banner).performClick();
        BannerActivity banner = opened(main, BannerActivity.class);
        assertEquals("顶点信用贷活动介绍", text(banner, R.id.te_sendmessage_title));
        assertTrue(shown(banner.getWindow().getDecorView()).contains("多家机构为您报价"));
        closes(banner);
        main.findViewById(R.id.te_main_loan_way).performClick();
        UseRLoanWayActivity way = opened(main, UseRLoanWayActivity.class);
        // An exact match: the title and the page's text are the only visible texts on this screen,
        // each followed by a newline.
        assertEquals("借款方式\n" + way.getString(R.string.ly_loan_way_text) + "\n", shown(way.getWindow().getDecorView()));
        // This page is closed with the back key rather than a close button.
        way.onBackPressed();
        assertTrue(way.isFinishing());
    }
}
