/*
 * Robolectric tests that drive the pictures screen and the other-information album screens against
 * a backend reached through post, then read back what the server stored. Each test starts signed
 * in through signInUser, and every post and screen uses the token it keeps. The photograph and
 * photographAcrossARecreate helpers feed camera results into a screen. The save helper types a
 * name, taps save and returns its toast, and albums reads the stored albums for the assertions.
 * Screens run through ActivityController wherever a test needs their lifecycle, such as reloading
 * a list on resume or recreating a screen while the camera is out.
 */
package cd.ddhdXinyongdai;

import static cd.ddhdXinyongdai.PersonalInfoTest.albumPicks;
import static cd.ddhdXinyongdai.PersonalInfoTest.data;
import static cd.ddhdXinyongdai.PersonalInfoTest.picture;
import static cd.ddhdXinyongdai.PersonalInfoTest.popup;
import static cd.ddhdXinyongdai.PersonalInfoTest.served;
import static cd.ddhdXinyongdai.PersonalInfoTest.takePhoto;
import static cd.ddhdXinyongdai.PersonalInfoTest.tapCell;
import static cd.ddhdXinyongdai.PersonalInfoTest.text;
import static cd.ddhdXinyongdai.PersonalInfoTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupMenu;

import cd.ddhdXinyongdai.activity.PictureDetailsActivity;
import cd.ddhdXinyongdai.activity.UserLoanDetailsActivity;
import cd.ddhdXinyongdai.activity.UserOtherDetailsActivity;
import cd.ddhdXinyongdai.activity.UserOtherDetailsListActivity;
import cd.ddhdXinyongdai.activity.UsersOtherDetailsUpdateActivity;
import cd.ddhdXinyongdai.app.AppConstants;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** The pictures screen (opened from a loan's details) and the user's other information albums. */
public class PicturesAndOtherInfoTest extends AppTestBase {
    /**
     * Set anew before each test by signInUser; every server call in the tests passes it.
     */
    private String token;

    @Before
    public void signInUser() throws Exception {
        // The network flag and the mounted storage are set before signIn, so each test begins with
        // both in place whatever an earlier test left.
        AppConstants.NETWORK_STATE = 1;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        token = signIn();
    }

    /** Photographs a picture slot of the pictures screen. */
    private static void photograph(PictureDetailsActivity a, int slotId) throws Exception {
        a.findViewById(slotId).performClick();
        // Only the id-card slot opens a chooser dialog first, whose camera button must be tapped;
        // the other slots go straight on to takePhoto.
        if (slotId == R.id.image_idcard) {
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_image_camera).performClick();
        }
        takePhoto(a, 0x102);
    }

    @Test
    public void picturesSavedFromTheLoanDetailsAreUploadedAndTheDetailsReload() throws Exception {
        // A new loan has no pictures yet, which is why its details screen first shows 0%.
        String loanId = data(post("/index/submitLoan", "token", token, "loanType", "303", "amount", "50000",
                "timeLimit", "12")).get("loanId").getAsString();
        ActivityController<UserLoanDetailsActivity> details = Robolectric.buildActivity(UserLoanDetailsActivity.class,
                new Intent().putExtra("id", loanId)).setup();
        UserLoanDetailsActivity loan = details.get();
        waitFor(() -> text(loan, R.id.te_detail_percent).contains("0%"));
        loan.findViewById(R.id.te_detail_picture).performClick();
        // The intent the details screen started is reused below to open the pictures screen twice,
        // as that click would.
        Intent open = nextStarted(loan);
        assertEquals("UserLoanDetailsActivity", open.getStringExtra("buyFromActivity"));
        // The details screen is stopped, not destroyed, so its restart after the save shows
        // whether it reloads on its own.
        details.pause().stop();

        PictureDetailsActivity a = start(PictureDetailsActivity.class, open);
        photograph(a, R.id.image_idcard);
        photograph(a, R.id.image_idcard_two_a);
        a.findViewById(R.id.btn_camera_save).performClick();
        waitFor(a::isFinishing);
        JsonObject saved = data(post("/info/getPicInfo", "token", token));
        // The id-card slot is stored as certifyPhoto and the first of the pair as idcard1; the
        // untouched second slot comes back as an empty string, not as a missing field.
        assertTrue(served(saved.get("certifyPhoto").getAsString()).getWidth() > 0);
        assertTrue(served(saved.get("idcard1").getAsString()).getWidth() > 0);
        assertEquals("", saved.get("idcard2").getAsString());

        // The percent moves from 0% to 1% only if the restarted details screen fetches the new
        // state.
        details.restart().start().resume();
        waitFor(() -> text(loan, R.id.te_detail_percent).contains("1%"));
        details.pause().stop().destroy();
        // Opened again from the same intent, the screen shows a delete button on each slot the
        // server holds a picture for, and none on the empty one.
        PictureDetailsActivity again = start(PictureDetailsActivity.class, open);
        waitFor(() -> again.findViewById(R.id.image_user_delete_a).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, again.findViewById(R.id.image_user_delete).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.image_user_delete_b).getVisibility());
    }

    @Test
    public void removedCertificatePhotoIsClearedWhenBothIdCardsAreNew() throws Exception {
        // An empty intent opens the pictures screen with no loan details screen as its caller.
        PictureDetailsActivity a = start(PictureDetailsActivity.class, new Intent());
        photograph(a, R.id.image_idcard);
        a.findViewById(R.id.btn_camera_save).performClick();
        waitFor(a::isFinishing);

        PictureDetailsActivity again = start(PictureDetailsActivity.class, new Intent());
        waitFor(() -> again.findViewById(R.id.image_user_delete).getVisibility() == View.VISIBLE);
        // Deleting the stored certificate photo and then filling both id-card slots must send the
        // deletion too: certifyPhoto comes back empty while idcard2 now holds a picture.
        again.findViewById(R.id.image_user_delete).performClick();
        photograph(again, R.id.image_idcard_two_a);
        photograph(again, R.id.image_idcard_two_b);
        again.findViewById(R.id.btn_camera_save).performClick();
        waitFor(again::isFinishing);
        JsonObject saved = data(post("/info/getPicInfo", "token", token));
        assertEquals("", saved.get("certifyPhoto").getAsString());
        assertTrue(served(saved.get("idcard2").getAsString()).getWidth() > 0);
    }

    private static JsonArray albums(String token) throws Exception {
        // Each album in the data array carries an albumName and a picList of picture paths that
        // served can fetch.
        return JsonParser.parseString(post("/info/getOtherInfo", "token", token)).getAsJsonObject().getAsJsonArray("data");
    }

    /** Saves the name typed in an other-information screen; returns the toast shown, if any. */
    private static String save(android.app.Activity a, String name) {
        // Resetting first makes the result null when the save shows no toast, rather than the text
        // of an earlier one.
        ShadowToast.reset();
        type(a, R.id.ed_other_title_name, name);
        a.findViewById(R.id.btn_save).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void otherInformationIsAddedEditedAndSwipedAway() throws Exception {
        // An empty oldInfoName creates the album named by newInfoName, so the list opens with one
        // row.
        post("/info/updateOtherInfo", "token", token, "oldInfoName", "", "newInfoName", "收入证明");
        ActivityController<UserOtherDetailsActivity> listing = Robolectric.buildActivity(UserOtherDetailsActivity.class,
                new Intent()).setup();
        UserOtherDetailsActivity list = listing.get();
        RecyclerView rows = list.findViewById(R.id.recycler_view_other);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        waitForAnswers(); // it loads twice (onCreate, onResume): no late answer after the reloads below
        Menu menu = new PopupMenu(list, rows).getMenu();
        list.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu); // as the window does once,
        list.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu); // then before each showing
        list.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        // Preparing twice after one create must leave a single item; a prepare that added its item
        // again would make this 2.
        assertEquals(1, menu.size());

        list.findViewById(R.id.btn_view_top_send).performClick();
        UsersOtherDetailsUpdateActivity add = start(UsersOtherDetailsUpdateActivity.class, nextStarted(list));
        // A name made only of an emoji gets the empty-name message, and the seeded album's name
        // gets the duplicate message; only the third save, with a new name and a picture, finishes
        // the screen.
        assertEquals(add.getString(R.string.empity_str_other_details_name), save(add, "😀"));
        assertEquals(add.getString(R.string.str_other_details_identical), save(add, "收入证明"));
        // Cell 0 of the empty grid opens the popup, whose album choice takes the picked picture.
        tapCell(add, 0, R.id.item_grida_image);
        popup(R.id.item_popupwindows_Photo);
        albumPicks(add, picture("deed.png", 0x336699));
        save(add, "房产证明");
        waitFor(add::isFinishing);
        // The new album follows the seeded one, at index 1.
        JsonObject added = albums(token).get(1).getAsJsonObject();
        assertEquals("房产证明", added.get("albumName").getAsString());
        String deed = added.getAsJsonArray("picList").get(0).getAsString();
        assertTrue(served(deed).getWidth() > 0);

        listing.pause().resume();
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // RecyclerView creates no view holders until it is measured and laid out, so
        // findViewHolderForAdapterPosition would return null without these two steps.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        UserOtherDetailsListActivity edit = start(UserOtherDetailsListActivity.class, nextStarted(list));
        assertEquals("房产证明", text(edit, R.id.ed_other_title_name));
        assertEquals(add.getString(R.string.str_other_details_identical), save(edit, "收入证明"));
        // Deleting the only picture leaves cell 0 as the add cell, so the next tap there picks a
        // replacement; the saved album then holds exactly one picture, under a new path.
        tapCell(edit, 0, R.id.del_img);
        tapCell(edit, 0, R.id.item_grida_image);
        popup(R.id.item_popupwindows_Photo);
        albumPicks(edit, picture("deed2.png", 0x996633));
        save(edit, "房产证");
        waitFor(edit::isFinishing);
        JsonObject edited = albums(token).get(1).getAsJsonObject();
        assertEquals("房产证", edited.get("albumName").getAsString());
        assertEquals(1, edited.getAsJsonArray("picList").size());
        assertFalse(deed.equals(edited.getAsJsonArray("picList").get(0).getAsString()));

        listing.pause().resume();
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // The earlier measure still holds, so layout alone builds the holders for the reloaded
        // rows.
        rows.layout(0, 0, 480, 800);
        ViewGroup row = (ViewGroup) rows.findViewHolderForAdapterPosition(0).itemView;
        long t = SystemClock.uptimeMillis();
        // A drag from x 400 to 100 inside the row, over 100 ms, swipes it left; a positive scrollX
        // shows its hidden part opened.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 20, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 20, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 20, 0));
        assertTrue(row.getScrollX() > 0);
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        // The swiped row is the seeded album, so only the album renamed above remains, both on
        // screen and on the server.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(1, albums(token).size());
        assertEquals("房产证", albums(token).get(0).getAsJsonObject().get("albumName").getAsString());
    }

    @Test
    public void aRefusedSaveShowsTheServersMessageAndStays() throws Exception {
        post("/info/updateOtherInfo", "token", token, "oldInfoName", "", "newInfoName", "工资流水");
        // The edit screen is opened straight from the server's album list at position 0, in the
        // form the list screen passes it.
        Intent open = new Intent().putExtra("postion", "0").putExtra("json", post("/info/getOtherInfo", "token", token));
        UserOtherDetailsListActivity edit = start(UserOtherDetailsListActivity.class, open);
        // The album is removed behind the open screen, so the rename that follows is refused by
        // the server.
        post("/info/delOtherInfo", "token", token, "infoName", "工资流水");
        save(edit, "银行流水");
        // The toast carries the server's own message, and the screen stays open.
        waitFor(() -> "资料不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
    }

    /** Takes a photo while the system recreates the screen (the camera outlives it); returns the new screen. */
    private static <T extends Activity> T photographAcrossARecreate(ActivityController<T> c) throws Exception {
        // The photo is written to the output path the screen put in its camera intent, because the
        // result delivered below carries no data.
        Uri out = shadowOf(c.get()).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(picture("camera.png", 0x00ff00).toPath(), new File(out.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Recreating replaces the activity instance, so the result reaches a new screen that can
        // find the photo path only through its saved state.
        c.recreate();
        shadowOf(c.get()).callOnActivityResult(1, Activity.RESULT_OK, null);
        return c.get();
    }

    @Test
    public void photosSurviveARecreateAndARetriedSaveKeepsTheServerPicturesLeft() throws Exception {
        ActivityController<UsersOtherDetailsUpdateActivity> adding = Robolectric.buildActivity(
                UsersOtherDetailsUpdateActivity.class, new Intent()).setup(); // opened before the list loaded
        tapCell(adding.get(), 0, R.id.item_grida_image);
        popup(R.id.item_popupwindows_camera);
        UsersOtherDetailsUpdateActivity add = photographAcrossARecreate(adding);
        // Once the photo fills cell 0, cell 1 is the add cell.
        tapCell(add, 1, R.id.item_grida_image);
        popup(R.id.item_popupwindows_Photo);
        albumPicks(add, picture("b.png", 0x996633));
        save(add, "工资流水");
        waitFor(add::isFinishing);
        JsonArray pics = albums(token).get(0).getAsJsonObject().getAsJsonArray("picList");
        assertEquals(2, pics.size());

        Intent open = new Intent().putExtra("postion", "0").putExtra("json", post("/info/getOtherInfo", "token", token));
        ActivityController<UserOtherDetailsListActivity> editing = Robolectric.buildActivity(
                UserOtherDetailsListActivity.class, open).setup();
        // With the two stored pictures loaded, cell 2 is the add cell.
        tapCell(editing.get(), 2, R.id.item_grida_image);
        popup(R.id.item_popupwindows_camera);
        UserOtherDetailsListActivity edit = photographAcrossARecreate(editing);
        // Cell 1 holds the second server picture, which this removes before any save.
        tapCell(edit, 1, R.id.del_img);
        // Creating this name on the server now makes the first save collide with it.
        post("/info/updateOtherInfo", "token", token, "oldInfoName", "", "newInfoName", "银行流水");
        save(edit, "银行流水");
        waitFor(() -> "资料名称已存在".equals(ShadowToast.getTextOfLatestToast()));
        // After the refused attempt, this save must end with exactly two pictures, the first
        // server picture still at index 0.
        save(edit, "流水");
        waitFor(edit::isFinishing);
        JsonArray kept = albums(token).get(0).getAsJsonObject().getAsJsonArray("picList");
        assertEquals(2, kept.size());
        assertEquals(pics.get(0), kept.get(0));
    }
}
