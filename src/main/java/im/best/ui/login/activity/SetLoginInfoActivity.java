/*
 * Collects a nickname, a gender and an avatar, then saves them in up to two server steps. When
 * avatarChanged is set, saving first asks for an avatar upload token. onSuccess then uploads the
 * bitmap to the CDN through AvatarUploadCallback. saveUserInfo posts nickname and gender, but
 * skips while changedFields still holds "avatar". When the update succeeds, the local UserSession
 * is rewritten, an EventBus event announces it and the follow suggestions open. Every user message
 * goes through messageHandler, with its text in msg.obj.
 */
package im.best.ui.login.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import im.best.R;
import im.best.common.util.AppUtils;
import im.best.common.util.PlayStateHolder;
import im.best.common.util.cdn.CdnUploader;
import im.best.common.util.http.Http;
import im.best.common.util.http.JsonCallback;
import im.best.common.util.imgloader.CircleCropTransformation;
import im.best.model.UserSession;
import im.best.settings.NonEmptyMap;
import im.best.settings.TypedValue;
import im.best.ui.base.BaseActivity;
import im.best.ui.camera.activity.Camera2Activity;
import im.best.ui.camera.activity.CameraActivity;
import im.best.ui.common.activity.NewUserFollowActivity;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nickname, avatar and gender of a new or incomplete account. Opened after registration (extra
 * status 1) and by the UserSession checks (extra isNewUser). The avatar comes from the camera, is
 * cut to a 200×200 circle, uploaded to the CDN and saved with the nickname and gender; then the
 * follow suggestions open.
 */
public class SetLoginInfoActivity extends BaseActivity implements JsonCallback {

    @Bind(R.id.user_set_info_gender_male_img)
    ImageView userSetInfoGenderMaleImg;
    @Bind(R.id.user_set_info_gender_male_tv)
    TextView userSetInfoGenderMaleTv;
    @Bind(R.id.user_set_info_gender_female_img)
    ImageView userSetInfoGenderFemaleImg;
    @Bind(R.id.user_set_info_gender_female_tv)
    TextView userSetInfoGenderFemaleTv;
    @Bind(R.id.user_set_info_gender_male_rl)
    LinearLayout userSetInfoGenderMaleRl;
    @Bind(R.id.user_set_info_gender_female_rl)
    LinearLayout userSetInfoGenderFemaleRl;

    /**
     * Both shows the avatar and, when tapped, opens the camera.
     */
    ImageView avatarImage;
    private EditText nameInput;
    private Button saveButton;

    /** Local file of the photo taken for the avatar; AvatarLoadThread reads it. */
    String avatarPath;
    /**
     * avatarBitmap is what the upload sends, and avatarChanged decides whether the token call is
     * made; this class reads both but sets neither.
     */
    Bitmap avatarBitmap;
    boolean avatarChanged = false;
    /** Parts still to be saved ("avatar", "info"). */
    Set<String> changedFields = new HashSet<String>();
    Handler messageHandler;
    Dialog loadingDialog;

    /**
     * 1 for male, 2 for female; showGender draws any value other than 2 as male.
     */
    private int gender = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_login_info);
        ButterKnife.bind(this);
        // Created before any click or answer can post messages to it.
        messageHandler = new SetLoginInfoHandler(this);
        avatarImage = (ImageView) findViewById(R.id.set_login_info_avatar);
        nameInput = (EditText) findViewById(R.id.set_login_info_name);
        saveButton = (Button) findViewById(R.id.set_login_info_save);
        avatarImage.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        userSetInfoGenderMaleRl.setOnClickListener(this);
        userSetInfoGenderFemaleRl.setOnClickListener(this);

        UserSession session = UserSession.current();
        if (session != null) {
            // The session nickname is filled in unless it is empty or the literal 游客; save refuses
            // that same literal.
            if (!TextUtils.isEmpty(session.nickname) && !session.nickname.equals("游客"))
                nameInput.setText(session.nickname);
            // An avatar that is blank or a test code is not loaded, and the default image stays.
            if (!AppUtils.isBlankOrTestCode(session.avatar))
                Glide.with(this).load(AppUtils.buildImageUrl(AppUtils.ImageType.AVATAR, session.avatar))
                        .transform(new CircleCropTransformation(this)).into(avatarImage);
            // Only a stored 2 is carried over; any other stored gender keeps the default 1.
            if (session.gender == 2)
                gender = 2;
        }
        showGender();
    }

    private void showGender() {
        // The chosen side is drawn at full opacity with black text, the other at 0.3 opacity with
        // gray text.
        boolean male = gender != 2;
        userSetInfoGenderMaleImg.setAlpha(male ? 1f : 0.3f);
        userSetInfoGenderFemaleImg.setAlpha(male ? 0.3f : 1f);
        userSetInfoGenderMaleTv.setTextColor(male ? Color.BLACK : Color.GRAY);
        userSetInfoGenderFemaleTv.setTextColor(male ? Color.GRAY : Color.BLACK);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_set_info_gender_male_rl:
                gender = 1;
                showGender();
                break;
            case R.id.user_set_info_gender_female_rl:
                gender = 2;
                showGender();
                break;
            case R.id.set_login_info_avatar:
                // The shared PlayStateHolder is reset before the camera starts; onActivityResult
                // later reads the photo from it.
                PlayStateHolder.reset();
                // Lollipop and later use Camera2Activity and older systems use CameraActivity.
                // Caller 2 and request code 2 mark the result as meant for this screen.
                Intent intent = new Intent(this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                        ? Camera2Activity.class : CameraActivity.class);
                intent.putExtra("caller", 2);
                startActivityForResult(intent, 2);
                break;
            case R.id.set_login_info_save:
                hideKeyboard();
                String name = nameInput.getText().toString().trim();
                UserSession session = UserSession.current();
                // Saving needs a nickname that is neither empty nor the literal 游客. It also needs
                // an avatar: a new one, or a session avatar that is not blank or a test code.
                // Otherwise a prompt goes through messageHandler.
                if (TextUtils.isEmpty(name) || name.equals("游客")
                        || (!avatarChanged && AppUtils.isBlankOrTestCode(session.avatar))) {
                    Message msg = new Message();
                    msg.obj = "请设定昵称和头像后继续~";
                    messageHandler.sendMessage(msg);
                    break;
                }
                loadingDialog = AppUtils.createLoadingDialog(this, "正在保存");
                loadingDialog.show();
                // "info" marks the profile update as pending until its success removes it.
                changedFields.add("info");
                // With a new avatar, the token call comes first and the nickname and gender wait
                // for the upload path; without one, they are posted at once.
                if (avatarChanged) {
                    Http.post(AppUtils.buildApiUrl("/uptoken/avatar/1.0"), new NonEmptyMap(), this);
                } else {
                    saveUserInfo();
                }
                break;
        }
        super.onClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo is read for every result, but it is used only for request code 2.
        Bitmap photo = PlayStateHolder.getMusicState().getOriginalPhoto();
        if (requestCode == 2 && photo != null) {
            // A new name for each photo, so the image loader does not answer from its cache.
            File file = new File(getCacheDir(), "avatar_" + System.currentTimeMillis() + ".jpg");
            // The JPEG bytes go to the cache directory under the name from file. Only when the
            // write succeeds is the path kept and AvatarLoadThread started to read it.
            if (AppUtils.writeBytesToFile(getCacheDir().getPath(), file.getName(), AppUtils.compressBitmapToJpeg(photo))) {
                avatarPath = file.getPath();
                new AvatarLoadThread(this).start();
            }
        }
    }

    /**
     * Saves nickname and gender once the avatar (if changed) is on the server.
     */
    final void saveUserInfo() {
        // While an avatar upload is still pending, the update is held back, so the profile is sent
        // after the avatar.
        if (changedFields.contains("avatar"))
            return;
        NonEmptyMap params = new NonEmptyMap();
        params.put("nickname", nameInput.getText().toString().trim());
        // Sent as the decimal string "1" or "2".
        params.put("gender", "" + gender);
        Http.post(AppUtils.buildApiUrl("/person/update/1.0"), params, this);
    }

    @Override
    public void onSuccess(String url, JSONObject json) throws JSONException {
        // A reply without ok, to either call, shows the failure text and stops there; getBoolean
        // throws JSONException when ok is missing.
        if (!json.getBoolean("ok")) {
            Message msg = new Message();
            msg.obj = "更新失败";
            messageHandler.sendMessage(msg);
            return;
        }
        // The token reply supplies the CDN key and uptoken for uploading the avatar bitmap as
        // JPEG.
        if (url.endsWith("/uptoken/avatar/1.0")) {
            CdnUploader.getInstance().uploadBytes(AppUtils.compressBitmapToJpeg(avatarBitmap),
                    json.getString("key"), json.getString("uptoken"), new AvatarUploadCallback(this), null);
        } else if (url.endsWith("/person/update/1.0")) {
            // The session takes the same trimmed name and gender that were sent, and is then
            // stored back through UserSession.current(session).
            UserSession session = UserSession.current();
            session.nickname = nameInput.getText().toString().trim();
            session.gender = gender;
            UserSession.current(session);
            changedFields.remove("info");
            Message msg = new Message();
            msg.obj = "更新成功";
            messageHandler.sendMessage(msg);
            // Posts NEW_USER_INFO_COMPLETED on the default EventBus before this screen hands over
            // to the follow suggestions.
            EventBus.getDefault().post(new TypedValue(TypedValue.Kind.NEW_USER_INFO_COMPLETED));
            startActivity(new Intent(this, NewUserFollowActivity.class));
            finish();
        }
    }

    @Override
    public void onFailure() {
        // A network failure of either call shows the same failure text as a refused reply.
        Message msg = new Message();
        msg.obj = "更新失败";
        messageHandler.sendMessage(msg);
    }
}
