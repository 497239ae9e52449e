/*
 * Feedback screen where the user types text, may attach one picture from the gallery or the
 * camera, and sends both as a request through the inherited request queue. picturePath holds the
 * attached file. When it is empty, a tap on the add image opens the picker; otherwise the tap
 * opens a preview. onActivityResult fills or clears picturePath from the picker, camera and
 * preview results. The response listener shows the wait dialog on start, hides it on finish or
 * failure, and on an HTTP 200 reacts to the code in the JSON body.
 */
package cd.ddhdXinyongdai.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cd.ddhdXinyongdai.R;
import cd.ddhdXinyongdai.app.AppConstants;
import cd.ddhdXinyongdai.app.MyActivity;
import cd.ddhdXinyongdai.dialog.WaitDialog;
import cd.ddhdXinyongdai.model.Common;
import cd.ddhdXinyongdai.util.ImageUtil;
import cd.ddhdXinyongdai.util.LogUtil;
import cd.ddhdXinyongdai.util.NetworkUtils;
import cd.ddhdXinyongdai.util.codec.EmojiFilter;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.yolanda.nohttp.BitmapBinary;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.NotFoundCacheError;
import com.yolanda.nohttp.error.ParseError;
import com.yolanda.nohttp.error.TimeoutError;
import com.yolanda.nohttp.error.URLError;
import com.yolanda.nohttp.error.UnKnownHostError;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;

/**
 * 描述：    我的反馈
 */
public class UsersOpinionActivity extends MyActivity implements View.OnClickListener {
    @ViewInject(R.id.te_sendmessage_title)
    TextView titleText;
    @ViewInject(R.id.imag_button_close)
    Button closeButton;
    @ViewInject(R.id.btn_option)
    Button optionButton;
    @ViewInject(R.id.image_option_add)
    ImageView addImage;
    @ViewInject(R.id.image_user_delete_option)
    ImageView deleteImage;
    @ViewInject(R.id.ed_option)
    EditText optionEdit;
    private Dialog dialog;
    /**
     * Null or empty means no attachment. It is set before the camera launches or when a gallery
     * result resolves. It is cleared by the delete button, a preview RESULT_OK, a cancelled
     * camera, or a failure to create the camera file.
     */
    private String picturePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_users_opinion);
        ViewUtils.inject(this);
        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        titleText.setText(getString(R.string.str_my_option));
        closeButton.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.mipmap.image_break);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        closeButton.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    protected void initData() {
        closeButton.setOnClickListener(this);
        optionButton.setOnClickListener(this);
        addImage.setOnClickListener(this);
        deleteImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_option_add:
                // With a picture attached, the tap previews it under request code 1005 instead of
                // picking a new one.
                if (!TextUtils.isEmpty(picturePath)) {
                    Intent intent = new Intent(UsersOpinionActivity.this, PreviewActivity.class);
                    intent.putExtra("picturePath", picturePath);
                    startActivityForResult(intent, 1005);
                } else {
                    // The flag is set before leaving for an outside picker and cleared again in
                    // onResume when this screen returns.
                    skipLockOnStop = true;
                    showPickDialog();
                }
                break;
            case R.id.image_user_delete_option:
                // Clearing the path and the image makes the next tap on the add image open the
                // picker again.
                picturePath = "";
                addImage.setImageBitmap(null);
                deleteImage.setVisibility(View.GONE);
                break;
            case R.id.btn_option:
                // TextUtils.isEmpty only checks length, so text made only of spaces is still sent.
                if (!TextUtils.isEmpty(optionEdit.getText().toString())) {
                    sendFeedback();
                } else {
                    showEmptyFeedbackToast();
                }
                break;
            case R.id.imag_button_close:
                finishSelf();
                break;
        }
    }

    /**
     * A toast of the message text with the image at index 0, before it (text toasts have no view
     * of their own to add to since API 30).
     */
    public void showEmptyFeedbackToast() {
        toast = Toast.makeText(this, getString(R.string.str_error_message_option), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LinearLayout toastView = new LinearLayout(this);
        TextView messageText = new TextView(this);
        messageText.setText(R.string.str_error_message_option);
        toastView.addView(messageText);
        // setView replaces the standard toast text, which is why the message is added again as its
        // own TextView.
        toast.setView(toastView);
        ImageView errorImage = new ImageView(this);
        errorImage.setImageResource(R.mipmap.image_error_monwy);
        toastView.addView(errorImage, 0);
        toast.show();
    }

    private void sendFeedback() {
        // Without a network only a toast is shown, and no request is built.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            showToastResId(R.string.str_no_network);
        } else {
            // A fresh wait dialog is made per send; onStart shows it and onFinish hides it.
            waitDialog = new WaitDialog(this);
            // buildRequest fills the inherited request field that the following lines add
            // parameters to.
            buildRequest("/feedback/doAddFeedback");
            // The version name and the package name are appended with no separator between them.
            // For example, text "hi", version "1.2" and package "a.b" give "hi————————V1.2a.b".
            // Emoji are stripped from the typed text only.
            request.add("content", EmojiFilter.removeEmoji(optionEdit.getText().toString()) + "————————V" +
                    NetworkUtils.getVersionName(context) + context.getPackageName());
            if (!TextUtils.isEmpty(picturePath)) {
                request.add("files", new File(picturePath));
            } else {
                // Without an attachment, a bitmap from loadSplashImage is sent under the part name
                // "sss" with the name "aa" instead of the "files" part.
                request.add("sss", new BitmapBinary(loadSplashImage(this), "aa"));
            }
            // Connect and read each get 15 seconds, so a stalled upload ends in onFailed.
            request.setConnectTimeout(15000);
            request.setReadTimeout(15000);
            // The what value 17 is the one onSucceed checks before handling the response.
            requestQueue.add(17, request, responseListener);
            LogUtil.logDebug("UsersOpinionActivity_url", "" + request.url());
        }
    }

    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            // The dialog is shown only once, and never for an activity that is already finishing.
            if (waitDialog != null && !waitDialog.isShowing() && !isFinishing()) {
                waitDialog.show();
            }
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 17) {
                // Only HTTP 200 bodies are parsed. Other status codes, and codes other than "0000"
                // and "1008", change nothing except that onFinish hides the dialog.
                if (response.getHeaders().getResponseCode() == HttpURLConnection.HTTP_OK) {
                    LogUtil.logDebug("UsersOpinionActivity", "" + response.get().toString());
                    Common common = gson.fromJson(response.get().toString(), Common.class);
                    // "0000" thanks the user and closes the screen; "1008" calls the inherited
                    // logout.
                    if ("0000".equals(common.getCode())) {
                        showSuccessToast(UsersOpinionActivity.this, "谢谢您的反馈");
                        finish();
                    } else if ("1008".equals(common.getCode())) {
                        logout(UsersOpinionActivity.this);
                    }
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            Exception exception = response.getException();
            // Every failure sets NETWORK_STATE to 2 first. Each branch below only dismisses the
            // dialog, so all exception types end the same way.
            AppConstants.NETWORK_STATE = 2;
            if (exception instanceof NetworkError) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (exception instanceof TimeoutError) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (exception instanceof UnKnownHostError) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (exception instanceof URLError) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (exception instanceof NotFoundCacheError) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (exception instanceof ProtocolException) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else if (exception instanceof ParseError) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } else {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        }

        @Override
        public void onFinish(int what) {
            // This runs after success or failure, so the dialog is hidden even when onSucceed
            // neither finishes nor logs out.
            if (waitDialog != null && waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
        }
    };

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Requests carrying this activity as their sign are cancelled before teardown, so
            // their listener does not run against a destroyed screen.
            requestQueue.cancelBySign(this);
        }
        super.onDestroy();
    }

    public void showPickDialog() {
        // A new bottom dialog is built on each call and shown full width.
        dialog = new Dialog(this, R.style.pic_choose_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.pic_choose_dialog, null);
        Button chooseFromAlbum = (Button) view.findViewById(R.id.choose_from_album);
        Button choosePhoto = (Button) view.findViewById(R.id.choose_by_photo);
        Button chooseCancel = (Button) view.findViewById(R.id.choose_cancel);
        chooseFromAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The gallery returns a content URI under request code 2, which onActivityResult
                // turns into a file path.
                Intent intentFromGallery = new Intent("android.intent.action.GET_CONTENT");
                intentFromGallery.setType("image/*");
                startActivityForResult(intentFromGallery, 2);
            }
        });
        choosePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The path is set before launching because the camera writes to EXTRA_OUTPUT, and
                // result code 1 then reads the picture from picturePath. The file name comes from
                // NetworkUtils.getTimestamp().
                picturePath = Environment.getExternalStorageDirectory() + "/" + NetworkUtils.getTimestamp() + ".jpg";
                try {
                    File file = new File(picturePath);
                    // The parent folders and an empty file are created first so the URI handed to
                    // the camera points at an existing file.
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    startActivityForResult(intent, 1);
                } catch (IOException e) {
                    // No camera target, so no picture either.
                    picturePath = "";
                    e.printStackTrace();
                }
            }
        });
        chooseCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        window.setContentView(view);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.popup_anim_style);
        // Unlike the settings dialog, a tap outside cancels this one and leaves picturePath
        // unchanged.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera leaves no picture; other cancelled or failed results change nothing.
        if (resultCode == RESULT_OK) {
            // A RESULT_OK from the preview is handled like the delete button and removes the
            // attachment.
            if (requestCode == 1005) {
                picturePath = "";
                addImage.setImageBitmap(null);
                deleteImage.setVisibility(View.GONE);
            } else if (requestCode == 1) {
                try {
                    // The compressed bytes of the camera file are decoded for the thumbnail. A
                    // failure is only logged, so picturePath keeps the camera file and it is still
                    // sent.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(ImageUtil.compressImage(picturePath), 0, ImageUtil.compressImage(picturePath).length);
                    addImage.setImageBitmap(bitmap);
                    deleteImage.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 2) {
                Uri uri = data.getData();
                // The content URI is resolved to a file path, which sendFeedback later uploads as
                // a File.
                picturePath = ImageUtil.getRealPathFromUri(context, uri);
                Bitmap bitmap = BitmapFactory.decodeByteArray(ImageUtil.compressImage(picturePath), 0, ImageUtil.compressImage(picturePath).length);
                addImage.setImageBitmap(bitmap);
                deleteImage.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == 1) {
            // A camera that does not return RESULT_OK leaves no picture, so the path set before
            // launch is dropped. Other non-OK results keep the current attachment.
            picturePath = "";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag goes back to false once this screen is visible again after a picker.
        skipLockOnStop = false;
    }
}
