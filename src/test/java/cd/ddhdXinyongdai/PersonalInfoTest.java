/*
 * Robolectric tests of the personal-information screens: the overview and its basic, work, credit,
 * house and car sections. Each test fills a screen through its views, its option dialogs and its
 * wheel or date pickers. Camera and album requests are answered with small real PNG files written
 * to the app's external files directory. After saving, the tests read the stored record back over
 * the backend's /info endpoints and fetch any picture URLs to check that they decode. The screen
 * is then reopened to check that the values come back. The token field and
 * AppConstants.NETWORK_STATE are state shared across calls: tests restarting the backend must sign
 * in again, and the last test polls NETWORK_STATE for the screens' changes.
 */
package cd.ddhdXinyongdai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import cd.ddhdXinyongdai.activity.CarDetailsActivity;
import cd.ddhdXinyongdai.activity.CreditDetailsActivity;
import cd.ddhdXinyongdai.activity.HouseDetailsActivity;
import cd.ddhdXinyongdai.activity.LogActivity;
import cd.ddhdXinyongdai.activity.MyBasicActivity;
import cd.ddhdXinyongdai.activity.PersonalCreditActivity;
import cd.ddhdXinyongdai.activity.PictureDetailsActivity;
import cd.ddhdXinyongdai.activity.PreviewActivity;
import cd.ddhdXinyongdai.activity.UserDetailsActivity;
import cd.ddhdXinyongdai.activity.UserOtherDetailsActivity;
import cd.ddhdXinyongdai.activity.WorkDetailsActivity;
import cd.ddhdXinyongdai.app.AppConstants;
import cd.ddhdXinyongdai.custview.BadgeView;
import cd.ddhdXinyongdai.custview.picture.ImageGridActivity;
import cd.ddhdXinyongdai.custview.picture.PhotoActivity;
import cd.ddhdXinyongdai.prefs.SharedPrefs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/** The user's personal information: overview, basic, work, credit, house and car. */
public class PersonalInfoTest extends AppTestBase {
    /**
     * Set in signInUser and replaced whenever a test restarts the backend and signs in again, so
     * calls to post always carry a current token.
     */
    private String token;

    @Before
    public void signInUser() throws Exception {
        // Reset before every test because the screens change this value and the last test waits
        // for particular values of it.
        AppConstants.NETWORK_STATE = 1;
        // Makes the app see mounted external storage, where the camera and album pictures below
        // are written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        token = signIn();
    }

    /** A small real picture on the device's storage, as the album or camera leaves it. */
    static File picture(String name, int rgb) throws Exception {
        // Headless mode lets BufferedImage and ImageIO run without a display.
        System.setProperty("java.awt.headless", "true");
        // A plain 40×30 picture of one colour. Tests pass different colours so that their pictures
        // differ.
        BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 30; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        // The file goes into the app's external files directory under this name. The same name
        // overwrites an earlier file.
        File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        ImageIO.write(img, "png", f);
        return f;
    }

    /** The picture the backend serves at this url. */
    static BufferedImage served(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // ImageIO.read returns null for data it cannot decode. A caller's getWidth() then
            // throws, so a broken picture fails the test.
            return ImageIO.read(in);
        }
    }

    static JsonObject data(String json) {
        // Backend answers wrap their record in a "data" member, and only that object is returned.
        return JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("data");
    }


    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Answers the album chooser started by the activity with this picture. */
    static void pickFromAlbum(Activity a, File f) {
        // The next request for a result must be the album chooser. It is answered with the file's
        // Uri as the chosen data.
        Intent album = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    /** Turns the wheels of the open option picker to these texts and confirms. */
    static void pickWheels(String... choices) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(d.getWindow().getDecorView(), NumberPicker.class, wheels);
        for (int c = 0; c < choices.length; c++) {
            NumberPicker w = wheels.get(c);
            // Each choice must match one of the wheel's displayed texts exactly. The index found
            // is the value set on that wheel.
            int i = Arrays.asList(w.getDisplayedValues()).indexOf(choices[c]);
            int old = w.getValue();
            w.setValue(i);
            // NumberPicker.setValue does not call the change listener, so the listener is called
            // by hand. The wheels are handled in order, so whatever the first wheel's listener
            // changes is in place before the second wheel is searched.
            shadowOf(w).getOnValueChangeListener().onValueChange(w, old, i);
        }
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work that the confirm button posted, so the screen's text is updated before the
        // caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first collection of every view of this type, starting with v itself.
     */
    static <T> void collect(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), type, out);
        }
    }

    /** Answers the camera started by the activity: the photo is written where it asked. */
    static void takePhoto(Activity a, int requestCode) throws Exception {
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(requestCode, camera.requestCode);
        // The photo is written to the path the app passed in EXTRA_OUTPUT. The result carries no
        // data, because the app reads that file.
        File out = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Files.copy(picture("camera.png", 0x00ff00).toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    /** Taps the grid cell at this position (the cell after the pictures adds one). */
    static void tapCell(Activity a, int position, int viewId) {
        GridView grid = a.findViewById(R.id.noScrollgridview);
        // The adapter inflates a fresh cell, and the click goes to the child view whose listener
        // the adapter set.
        grid.getAdapter().getView(position, null, grid).findViewById(viewId).performClick();
    }

    /** Taps a button of the "add a picture" popup. */
    static void popup(int buttonId) {
        // The popup is the latest one the application opened, and the button is found in its
        // content view.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(buttonId).performClick();
    }

    /** Answers ImageGridActivity, started by the activity, with these pictures (its "list" extra). */
    static void albumPicks(Activity a, File... files) {
        ShadowActivity.IntentForResult grid = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), grid.intent.getComponent().getClassName());
        // Starts from the paths the activity handed over and appends the new ones, so the result
        // holds both the earlier picks and these.
        ArrayList<String> list = new ArrayList<>(grid.intent.getStringArrayListExtra("list"));
        for (File f : files) {
            list.add(f.getAbsolutePath());
        }
        shadowOf(a).receiveResult(grid.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("list", list));
    }

    /** The count the badge beside a section's number shows ("" when none). */
    static String badge(Activity a, int numberId) {
        ViewGroup box = (ViewGroup) a.findViewById(numberId).getParent();
        View last = box.getChildAt(box.getChildCount() - 1);
        // The badge is the last child of the number's parent. It counts only while visible, and
        // otherwise this returns "".
        return last instanceof BadgeView && last.getVisibility() == View.VISIBLE ? ((TextView) last).getText().toString() : "";
    }

    @Test
    public void overviewShowsCountsOpensSectionsAndAsksBeforeSubmitting() throws Exception {
        UserDetailsActivity empty = start(UserDetailsActivity.class, new Intent());
        // With nothing filled in, the overview shows 0% and hides the submit button.
        waitFor(() -> "0%".equals(text(empty, R.id.te_user_details_title_two_number)));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.re_user_details_one).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.btn_user_details_submit).getVisibility());
        int[] rows = {R.id.re_user_details_sum_one, R.id.re_user_details_sum_two, R.id.re_user_details_sum_three,
                R.id.re_user_details_sum_four, R.id.re_user_details_sum_five};
        Class<?>[] screens = {MyBasicActivity.class, WorkDetailsActivity.class, CreditDetailsActivity.class,
                HouseDetailsActivity.class, CarDetailsActivity.class};
        // Row i must open screens[i], in the order the two arrays list them.
        for (int i = 0; i < rows.length; i++) {
            empty.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(empty).getComponent().getClassName());
        }

        // Three basic fields and one car field give badges 3 and 1. The untouched work section
        // hides its number.
        post("/info/updateCustomerInfo", "token", token, "realname", "李四", "age", "28", "sex", "1");
        post("/info/updateCarInfo", "token", token, "brand", "大众");
        UserDetailsActivity a = start(UserDetailsActivity.class, new Intent());
        Button submit = a.findViewById(R.id.btn_user_details_submit);
        waitFor(() -> submit.getVisibility() == View.VISIBLE);
        assertEquals("3", badge(a, R.id.te_my_basic_number));
        assertEquals("1", badge(a, R.id.te_car_details_number));
        assertEquals(View.GONE, a.findViewById(R.id.te_work_details_number).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.re_user_details_one).getVisibility());
        submit.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.str_submit_user_details_btn), ((TextView) ask.findViewById(R.id.te_tel_name)).getText());
        // The ok button of this dialog only closes it, and the screen stays.
        ask.findViewById(R.id.tv_tel_dialog_ok).performClick();
        assertFalse(ask.isShowing());
        assertFalse(a.isFinishing());
        submit.performClick();
        // The cancel button is the one that finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tel_cancle).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void basicInformationIsSavedAndComesBack() throws Exception {
        // With the backend stopped, the first load fails with the network-error toast, so the
        // screen opens without a profile.
        stopBackend();
        MyBasicActivity a = start(MyBasicActivity.class, new Intent());
        waitFor(() -> a.getString(R.string.str_text_net_error).equals(ShadowToast.getTextOfLatestToast()));
        startBackend();
        token = signIn();
        a.findViewById(R.id.btn_save).performClick(); // no profile yet: it is loaded first
        // The save click first loads the profile, and the sex field showing "请选择" marks that load
        // as done.
        waitFor(() -> "请选择".equals(text(a, R.id.te_my_sexs)));
        type(a, R.id.ed_my_name, "张三");
        type(a, R.id.ed_my_age, "30");
        type(a, R.id.ed_my_card_num, "110101199001011234");
        type(a, R.id.ed_my_family_address, "北京市东城区");
        type(a, R.id.ed_my_residence, "北京市海淀区");
        choose(a, R.id.re_my_sex, "女");
        choose(a, R.id.re_my_card_type, "护照");
        choose(a, R.id.re_my_editeaction, "本科");
        choose(a, R.id.re_my_marriage_state, "已婚");
        a.findViewById(R.id.image_idcard_z).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_image_camera).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_from_album).performClick();
        // The red picture becomes the front of the ID card, chosen through the album.
        pickFromAlbum(a, picture("front.png", 0xff0000));
        a.findViewById(R.id.btn_save).performClick();
        waitFor(a::isFinishing);

        JsonObject saved = data(post("/info/getCustomerInfo", "token", token));
        // The choices are saved as codes: "女" is stored as "2" and "已婚" as "2".
        assertEquals("2", saved.get("sex").getAsString());
        assertEquals("2", saved.get("marry").getAsString());
        assertTrue(served(saved.get("idcard1").getAsString()).getWidth() > 0);
        // The back of the ID card was never picked, so it is stored as an empty string.
        assertEquals("", saved.get("idcard2").getAsString());

        MyBasicActivity again = start(MyBasicActivity.class, new Intent());
        waitFor(() -> "女".equals(text(again, R.id.te_my_sexs)));
        assertEquals("张三", text(again, R.id.ed_my_name));
        assertEquals("护照", text(again, R.id.te_my_card_types));
        assertEquals("本科", text(again, R.id.te_my_editeaction));
        assertEquals("北京市海淀区", text(again, R.id.ed_my_residence));
        again.findViewById(R.id.image_idcard_z).performClick();
        ShadowActivity.IntentForResult view = shadowOf(again).getNextStartedActivityForResult();
        // Tapping a picture that is already saved opens the preview with its served URL.
        assertEquals(saved.get("idcard1").getAsString(), view.intent.getStringExtra("picturePath"));
        PreviewActivity preview = start(PreviewActivity.class, view.intent);
        assertEquals("1/1", text(preview, R.id.te_sendmessage_title));
        preview.findViewById(R.id.btn_view_top_send).performClick();
        // The preview's result is handed back by hand. The delete icon is gone afterwards, so the
        // picture was taken off the form.
        shadowOf(again).receiveResult(view.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertEquals(View.GONE, again.findViewById(R.id.image_user_delete).getVisibility());
        again.findViewById(R.id.btn_save).performClick();
        waitFor(again::isFinishing);
        assertEquals("", data(post("/info/getCustomerInfo", "token", token)).get("idcard1").getAsString());
        // After saving without the picture, the backend no longer serves its old URL.
        assertEquals(404, ((HttpURLConnection) new URL(saved.get("idcard1").getAsString()).openConnection()).getResponseCode());
    }

    @Test
    public void workInformationWithCityAndIdCardsIsSavedAndComesBack() throws Exception {
        WorkDetailsActivity a = start(WorkDetailsActivity.class, new Intent());
        waitFor(() -> "请选择".equals(text(a, R.id.te_work_company_natures)));
        type(a, R.id.ed_user_work_name, "某某科技有限公司");
        a.findViewById(R.id.te_work_company_addresss).performClick();
        // The address takes a province and a city from two wheels. The screen shows them joined by
        // a space.
        pickWheels("北京市", "海淀区");
        assertEquals("北京市 海淀区", text(a, R.id.te_work_company_addresss));
        choose(a, R.id.re_work_company_nature, "民营企业");
        choose(a, R.id.re_occupation_type, "上班族");
        choose(a, R.id.re_monthly_income, "5000-10000元");
        choose(a, R.id.re_monthly_public, "无");
        choose(a, R.id.re_pay_method, "银行代发");
        choose(a, R.id.re_social_security, "有本地社保");
        choose(a, R.id.re_accumulation_fund, "无本地公积金");
        choose(a, R.id.re_payment_unit, "本单位代发");
        choose(a, R.id.re_online_shopping, "有网购账号");
        choose(a, R.id.re_work_certificate, "能提供");
        a.findViewById(R.id.image_idcard_z).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_from_album).performClick();
        pickFromAlbum(a, picture("work1.png", 0x0000ff));
        a.findViewById(R.id.image_idcard_f).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_by_photo).performClick();
        // The back picture comes from the camera, requested with code 258. The credit screen uses
        // 3.
        takePhoto(a, 258);
        a.findViewById(R.id.btn_save).performClick();
        waitFor(a::isFinishing);

        JsonObject saved = data(post("/info/getWorkInfo", "token", token));
        JsonObject work = saved.getAsJsonObject("infoWorkDetail").getAsJsonObject("workDetail");
        // The wheel texts are stored as the codes asserted here, and "能提供" is stored as "1".
        assertEquals("110000", work.get("province").getAsString());
        assertEquals("110108", work.get("city").getAsString());
        assertEquals("1", work.get("jobLetter").getAsString());
        assertTrue(served(saved.getAsJsonArray("srcList").get(0).getAsString()).getWidth() > 0);
        assertTrue(served(saved.getAsJsonArray("srcList1").get(0).getAsString()).getWidth() > 0);

        WorkDetailsActivity again = start(WorkDetailsActivity.class, new Intent());
        waitFor(() -> "民营企业".equals(text(again, R.id.te_work_company_natures)));
        assertEquals("北京市 海淀区", text(again, R.id.te_work_company_addresss));
        assertEquals("能提供", text(again, R.id.te_work_certificates));
        assertEquals(View.VISIBLE, again.findViewById(R.id.image_user_delete_f).getVisibility());
        again.findViewById(R.id.re_work_certificate).performClick();
        AlertDialog letter = ShadowAlertDialog.getLatestAlertDialog();
        // Reopening the dialog marks position 0 as checked, the option that was saved.
        assertEquals(0, letter.getListView().getCheckedItemPosition());
        letter.dismiss();
        // Only the front picture is removed, so after saving srcList is empty and srcList1 is
        // unchanged.
        again.findViewById(R.id.image_user_delete).performClick();
        again.findViewById(R.id.btn_save).performClick();
        waitFor(again::isFinishing);
        JsonObject left = data(post("/info/getWorkInfo", "token", token));
        assertEquals(0, left.getAsJsonArray("srcList").size());
        assertEquals(saved.getAsJsonArray("srcList1"), left.getAsJsonArray("srcList1"));
    }

    @Test
    public void creditInformationWithItsPictureIsSavedAndPersonalCreditPageOpens() throws Exception {
        CreditDetailsActivity a = start(CreditDetailsActivity.class, new Intent());
        waitFor(() -> "请选择".equals(text(a, R.id.te_credit_cards)));
        a.findViewById(R.id.re_personal_credit).performClick();
        // The personal credit page is started for a result, and is started here from its intent.
        Intent page = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(PersonalCreditActivity.class.getName(), page.getComponent().getClassName());
        PersonalCreditActivity credit = start(PersonalCreditActivity.class, page);
        assertEquals(credit.getString(R.string.str_personal_credit), text(credit, R.id.te_sendmessage_title));
        credit.findViewById(R.id.imag_button_close).performClick();
        assertTrue(credit.isFinishing());

        choose(a, R.id.re_credit_card, "有信用卡");
        type(a, R.id.ed_credit_limits, "50000");
        choose(a, R.id.re_current_overdue, "无逾期");
        choose(a, R.id.re_bad_record, "有不良记录");
        // With no pictures yet, cell 0 is the add cell. Its popup's camera button asks for a photo
        // with code 3.
        tapCell(a, 0, R.id.item_grida_image);
        popup(R.id.item_popupwindows_camera);
        takePhoto(a, 3);
        a.findViewById(R.id.btn_save).performClick();
        waitFor(a::isFinishing);

        JsonObject saved = data(post("/info/getCreditInfo", "token", token));
        assertEquals("50000", saved.getAsJsonObject("infoCreditDetail").get("maxCreditLimit").getAsString());
        assertEquals("1", saved.getAsJsonObject("infoCreditDetail").get("badnessRecord").getAsString());
        assertTrue(served(saved.getAsJsonArray("srcList").get(0).getAsString()).getWidth() > 0);
        CreditDetailsActivity again = start(CreditDetailsActivity.class, new Intent());
        waitFor(() -> "有信用卡".equals(text(again, R.id.te_credit_cards)));
        assertEquals("有不良记录", text(again, R.id.te_bad_records));
        // After reopening, the grid reports one cell.
        assertEquals(1, ((GridView) again.findViewById(R.id.noScrollgridview)).getAdapter().getCount());
    }

    @Test
    public void housePicturesPickedInTheAlbumAreSavedAndRemovedOnTheServer() throws Exception {
        HouseDetailsActivity a = start(HouseDetailsActivity.class, new Intent());
        waitFor(() -> "请选择".equals(text(a, R.id.te_house_details_obligees)));
        choose(a, R.id.re_house_details_obligee, "本人");
        choose(a, R.id.re_house_details_building_model, "商品房");
        choose(a, R.id.re_house_details_house_card_state, "房产证可抵押");
        choose(a, R.id.re_house_details_house_mortgage_state, "按揭中");
        // "088.75" is stored and shown as "88.7": the leading zero is dropped and the second
        // decimal is cut off.
        type(a, R.id.ed_user_house_prices, "088.75"); // pasted: one decimal, no leading zero
        tapCell(a, 0, R.id.item_grida_image);
        popup(R.id.item_popupwindows_Photo);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // the album: a picture the media store lists, at the path it gives
        ContentValues inAlbum = new ContentValues();
        inAlbum.put(MediaStore.Images.Media.DISPLAY_NAME, "house.png");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // A picture row is inserted into the media store, and its DATA column is read to get the
        // file path the store assigns.
        Cursor row = resolver.query(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inAlbum),
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        row.moveToFirst();
        File inStore = new File(row.getString(0));
        // The directory may not exist yet, and the picture must be at that path for the album to
        // load it.
        inStore.getParentFile().mkdirs();
        Files.copy(picture("house.png", 0xffff00).toPath(), inStore.toPath());
        ImageGridActivity album = start(ImageGridActivity.class, pick.intent);
        ((GridView) album.findViewById(R.id.grid_image)).performItemClick(null, 0, 0);
        album.findViewById(R.id.btn_image_grid_done).performClick();
        // The album's result is handed back to the house screen by hand.
        shadowOf(a).receiveResult(pick.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        a.findViewById(R.id.btn_save).performClick();
        waitFor(a::isFinishing);

        JsonObject saved = data(post("/info/getHouseInfo", "token", token));
        assertEquals("88.7", saved.getAsJsonObject("infoHouseDetail").get("pirce").getAsString());
        // "按揭中" is stored as hasMortgage "1".
        assertEquals("1", saved.getAsJsonObject("infoHouseDetail").get("hasMortgage").getAsString());
        String url = saved.getAsJsonArray("srcList").get(0).getAsString();
        assertTrue(served(url).getWidth() > 0);

        HouseDetailsActivity again = start(HouseDetailsActivity.class, new Intent());
        waitFor(() -> "商品房".equals(text(again, R.id.te_house_details_building_models)));
        assertEquals("88.7", text(again, R.id.ed_user_house_prices));
        tapCell(again, 0, R.id.item_grida_image);
        ShadowActivity.IntentForResult view = shadowOf(again).getNextStartedActivityForResult();
        // Tapping a saved picture opens the viewer with its served URL first in the "list" extra.
        assertEquals(url, view.intent.getStringArrayListExtra("list").get(0));
        PhotoActivity photos = start(PhotoActivity.class, view.intent);
        photos.findViewById(R.id.btn_photo_delete).performClick();
        shadowOf(again).receiveResult(view.intent, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
        again.findViewById(R.id.btn_save).performClick();
        waitFor(again::isFinishing);
        assertEquals(0, data(post("/info/getHouseInfo", "token", token)).getAsJsonArray("srcList").size());
        // Deleting it in the viewer and saving removes the file on the server, which then answers
        // 404.
        assertEquals(404, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
    }

    @Test
    public void carInformationWithBuyTimePlateCityAndPicturesIsSaved() throws Exception {
        CarDetailsActivity a = start(CarDetailsActivity.class, new Intent());
        waitFor(() -> "请选择".equals(text(a, R.id.te_car_details_obligees)));
        choose(a, R.id.re_car_details_obligee, "本人");
        type(a, R.id.ed_car_models, "大众 帕萨特");
        a.findViewById(R.id.re_car_buy_time).performClick();
        AlertDialog time = ShadowAlertDialog.getLatestAlertDialog();
        List<DatePicker> date = new ArrayList<>();
        collect(time.getWindow().getDecorView(), DatePicker.class, date);
        // DatePicker months count from zero, so month 5 is shown as 06.
        date.get(0).updateDate(2019, 5, 18);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2019-06-18", text(a, R.id.te_car_buy_times));
        type(a, R.id.te_car_buy_prices, "15");
        choose(a, R.id.re_car_vehicle_properties, "非营运");
        a.findViewById(R.id.re_car_address).performClick();
        pickWheels("上海市", "浦东新区");
        type(a, R.id.ed_car_ages, "3");
        choose(a, R.id.re_car_mortgage_state, "全款无抵押");
        choose(a, R.id.re_car_gps, "同意安装GPS");
        choose(a, R.id.re_mortgage_car, "同意办理抵押登记");
        tapCell(a, 0, R.id.item_grida_image);
        popup(R.id.item_popupwindows_Photo);
        albumPicks(a, picture("car1.png", 0x123456), picture("car2.png", 0x654321));
        a.findViewById(R.id.btn_save).performClick();
        waitFor(a::isFinishing);

        JsonObject saved = data(post("/info/getCarInfo", "token", token));
        JsonObject car = saved.getAsJsonObject("infoCarDetail");
        assertEquals("2019-06-18", car.get("carBuyTime").getAsString());
        // The plate's province and city from the wheels are stored as these codes.
        assertEquals("310000", car.get("carNumProvince").getAsString());
        assertEquals("310115", car.get("carNumCity").getAsString());
        assertEquals(2, saved.getAsJsonArray("srcList").size());
        CarDetailsActivity again = start(CarDetailsActivity.class, new Intent());
        waitFor(() -> "本人".equals(text(again, R.id.te_car_details_obligees)));
        assertEquals("上海市 浦东新区", text(again, R.id.te_car_addresss));
        assertEquals("大众 帕萨特", text(again, R.id.ed_car_models));
        GridView grid = again.findViewById(R.id.noScrollgridview);
        // Two saved pictures plus the add cell make 3 cells.
        assertEquals(3, grid.getAdapter().getCount());
        tapCell(again, 0, R.id.del_img);
        // After one picture is deleted, cell 1 is the add cell again and shows its image.
        assertEquals(2, grid.getAdapter().getCount()); // one photo still leaves the add cell
        assertEquals(View.VISIBLE, grid.getAdapter().getView(1, null, grid).findViewById(R.id.item_grida_image).getVisibility());
    }

    @Test
    public void anExpiredSessionOnEverySectionScreenLeadsBackToSignIn() throws Exception {
        // Every screen in the list starts with a token the backend rejects.
        SharedPrefs.saveString(RuntimeEnvironment.getApplication(), "token", "expired");
        Class<?>[] screens = {UserDetailsActivity.class, MyBasicActivity.class, WorkDetailsActivity.class,
                CreditDetailsActivity.class, HouseDetailsActivity.class, CarDetailsActivity.class,
                PictureDetailsActivity.class, UserOtherDetailsActivity.class};
        for (Class<?> screen : screens) {
            ActivityController<? extends Activity> c = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup();
            waitFor(() -> shadowOf(c.get()).peekNextStartedActivity() != null);
            // The screen's simple name is the failure message, so it shows which screen did not
            // lead to sign-in.
            assertEquals(screen.getSimpleName(), LogActivity.class.getName(), nextStarted(c.get()).getComponent().getClassName());
            c.destroy();
            // The screen loads twice, so the second answer can start sign-in once more. Those
            // intents are drained until none is left.
            while (nextStarted(c.get()) != null) {
                // a second load's answer of the same screen
            }
        }
    }

    @Test
    public void housePriceKeepsOneDecimalAndNoLeadingZero() {
        HouseDetailsActivity a = start(HouseDetailsActivity.class, new Intent());
        EditText price = a.findViewById(R.id.ed_user_house_prices);
        price.setText("0");
        price.append("5");
        // Typing after a single "0" replaces it, so "05" becomes "5".
        assertEquals("5", price.getText().toString());
        price.setText(".");
        // A leading "." gets a "0" in front, and the cursor is placed after it, at 2.
        assertEquals("0.", price.getText().toString());
        assertEquals(2, price.getSelectionStart());
        price.append("5");
        assertEquals("0.5", price.getText().toString());
        price.setText("12.34");
        // Only one decimal is kept: "12.34" becomes "12.3".
        assertEquals("12.3", price.getText().toString());
    }

    @Test
    public void withoutAnAnswerTheFirstSaveReloadsAndTheNextOneSaves() throws Exception {
        Class<?>[] screens = {CreditDetailsActivity.class, HouseDetailsActivity.class, CarDetailsActivity.class};
        int[] rows = {R.id.re_credit_card, R.id.re_house_details_obligee, R.id.re_car_details_obligee};
        // For each screen, a first load fails offline. A save after the backend returns reloads
        // the page instead of saving. A second save with no answer changes NETWORK_STATE, and the
        // next save reloads once more.
        for (int i = 0; i < screens.length; i++) {
            stopBackend();
            ShadowToast.reset();
            Activity a = start(screens[i].asSubclass(Activity.class), new Intent());
            waitFor(() -> a.getString(R.string.str_text_net_error).equals(ShadowToast.getTextOfLatestToast()));
            startBackend();
            token = signIn();
            a.findViewById(R.id.btn_save).performClick();
            // This save only reloads the page, so the screen is still open afterwards.
            waitFor(() -> AppConstants.NETWORK_STATE == 1);
            assertFalse(a.isFinishing());
            a.findViewById(rows[i]).performClick();
            // The number of options before the second reload is kept so it can be compared after
            // that reload.
            int options = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length;
            stopBackend(); // this save gets no answer either: the next one loads the page again, once
            a.findViewById(R.id.btn_save).performClick();
            waitFor(() -> AppConstants.NETWORK_STATE == 2);
            startBackend();
            token = signIn();
            a.findViewById(R.id.btn_save).performClick();
            waitFor(() -> AppConstants.NETWORK_STATE == 1);
            a.findViewById(rows[i]).performClick();
            // The same number of options after the second reload shows that reloading did not add
            // to the list.
            assertEquals(options, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
            a.findViewById(R.id.btn_save).performClick();
            // The last save, with the page loaded, stores the data and closes the screen.
            waitFor(a::isFinishing);
        }
    }
}

