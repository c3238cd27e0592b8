/*
 * Edits the signed-in user's profile: nickname, gender, region, introduction, avatar and cover.
 * The fields start from UserSession. Avatar and cover come back from a camera screen through
 * PlayStateHolder. Saving posts the text fields to the profile endpoint. For each newly taken
 * image it first asks for an upload token, then sends JPEG bytes to CdnUploader. pendingUploads
 * tracks the outstanding parts, and onSaveComplete closes the screen only once that set is empty,
 * opening the follow screen first for new users.
 */
package im.best.ui.set.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import im.best.R;
import im.best.common.util.AppUtils;
import im.best.common.util.PlayStateHolder;
import im.best.common.util.cdn.CdnUploader;
import im.best.common.util.http.Http;
import im.best.common.util.http.JsonCallback;
import im.best.common.util.imgloader.CircleCropTransformation;
import im.best.model.LocationInfo;
import im.best.settings.NonEmptyMap;
import im.best.settings.TypedValue;
import im.best.model.UserSession;
import im.best.ui.base.BaseActivity;
import im.best.ui.base.widget.CircleImageView;
import im.best.ui.camera.activity.Camera2Activity;
import im.best.ui.camera.activity.CameraActivity;
import im.best.ui.common.activity.NewUserFollowActivity;
import im.best.ui.set.picker.GenderDialog;
import im.best.ui.set.picker.LocationDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoActivity extends BaseActivity implements JsonCallback, GenderDialog.OnGenderSelectedListener, LocationDialog.LocationListener {

    private final String TAG = "UserInfoActivity";

    private ImageView cancelButton;
    CircleImageView avatarView;
    private EditText nameInput;
    private TextView genderText;
    private TextView locationText;
    private EditText introInput;
    private TextView saveButton;
    private ImageView coverView;

    /**
     * Non-null only after a new photo was taken on this screen; save uses it both to decide
     * whether an avatar exists and as the bytes to upload.
     */
    Bitmap avatarBitmap;
    private Bitmap coverBitmap;

    /**
     * Kept as 1 or 2 rather than a list index; the gender dialog is given gender-1 and reports a
     * position, which onGenderSelected turns back with +1.
     */
    private int gender;
    /**
     * Province and city codes double as indices into the list from AppUtils.loadCityList: the
     * province picks the entry, and the city indexes that entry's city array.
     */
    private int provinceCode;
    private int cityCode;

    /**
     * Must run after setContentView, since findViews looks up the layout's views; the handler
     * created last is the one every success and failure message goes through.
     */
    private void setupViews(){
        findViews();
        fillUserInfo();
        cancelButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        coverView.setOnClickListener(this);
        genderText.setOnClickListener(this);
        locationText.setOnClickListener(this);
        handler = new UserInfoToastHandler(this);
    }

    private void findViews(){
        cancelButton = (ImageView)findViewById(R.id.user_set_infor_cancel);
        avatarView = (CircleImageView)findViewById(R.id.user_set_infor_head);
        nameInput = (EditText)findViewById(R.id.user_set_infor_name);
        genderText = (TextView)findViewById(R.id.user_set_infor_gender);
        locationText = (TextView)findViewById(R.id.user_set_infor_location);
        introInput = (EditText)findViewById(R.id.user_set_infor_introduction);
        saveButton = (TextView)findViewById(R.id.user_set_infor_save);
        coverView = (ImageView)findViewById(R.id.user_set_infor_cover);
    }

    private void fillUserInfo(){
        UserSession session = UserSession.current();
        // Any stored gender other than 2 is shown and later saved as 1.
        if( session.gender==2 ){
            gender=2;
            genderText.setText("女");
        }else{
            gender=1;
            genderText.setText("男");
        }
        provinceCode=session.province;
        cityCode=session.city;
        // Name, region and introduction are filled in only when the session already has a
        // nickname, so an account without one shows empty fields.
        if(!TextUtils.isEmpty(session.nickname)){
            nameInput.setText(session.nickname);
            ArrayList<LocationInfo> regionList = AppUtils.loadCityList(this);
            if(regionList!=null)
                locationText.setText(regionList.get(session.province).province + " " + regionList.get(session.province).city[session.city]);
            introInput.setText(session.introduction);
        }
        if(!TextUtils.isEmpty(session.avatar)){
            Glide.with(this).load(AppUtils.buildImageUrl(AppUtils.ImageType.AVATAR, session.avatar))
                    .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleCropTransformation(this)})
                    .into(avatarView);
        }
        if(!TextUtils.isEmpty(session.cover)){
            Glide.with(this).load(AppUtils.buildImageUrl(AppUtils.ImageType.COVER, session.cover)).into(coverView);
        }
    }

    public boolean isNewUser = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the exact extra "yes" marks a new user; a missing or other value leaves it false.
        String s = getIntent().getStringExtra("isNewUser");
        if(s!=null && s.equals("yes")) isNewUser=true;
        else isNewUser=false;

        setContentView(R.layout.user_set_infor);
        setupViews();
    }

    @Override
    public void onBackPressed() {
        // New users cannot leave with back; they only see the toast and must save instead.
        if(isNewUser){
            Toast.makeText(this, "更新资料 请稍后……", Toast.LENGTH_LONG).show();
            return;
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.user_set_infor_cancel:
                // Cancel is refused while the stored session nickname is empty or 游客; the check
                // uses the session, not the text typed in the field.
                if(TextUtils.isEmpty(UserSession.current().nickname) || UserSession.current().nickname.equals("游客")){
                    Toast.makeText(UserInfoActivity.this,"请输入昵称",Toast.LENGTH_LONG).show();
                }else{
                    hideKeyboard();
                    finish();
                }
                break;

            case R.id.user_set_infor_save:
                hideKeyboard();
                String name = nameInput.getText().toString();
                // Save needs a name that is neither empty nor 游客, plus an avatar: either a photo
                // taken here or one already on the session.
                if(!TextUtils.isEmpty(name) && !name.equals("游客") && (avatarBitmap!=null || !TextUtils.isEmpty(UserSession.current().avatar)) ){
                    // "info" goes in before any request is sent, so onSaveComplete cannot find the
                    // set empty until the profile update itself has succeeded and removed it.
                    pendingUploads.add("info");
                    loadingDialog = AppUtils.createLoadingDialog(this, "正在保存");
                    loadingDialog.show();
                    if(avatarBitmap!=null){
                        // The token requests carry no parameters; their replies supply the key and
                        // uptoken that onSuccess uses to upload the image.
                        String url = AppUtils.buildApiUrl("/uptoken/avatar/1.0");
                        HashMap params = new HashMap();
                        Http.post(url, params, this);
                    }

                    if(coverBitmap!=null){
                        String url = AppUtils.buildApiUrl("/uptoken/cover/1.0");
                        HashMap params = new HashMap();
                        Http.post(url, params, this);
                    }

                    String url = AppUtils.buildApiUrl("/person/update/1.0");
                    NonEmptyMap params = new NonEmptyMap();
                    params.put("nickname", name);
                    // Numbers become strings by concatenation with an empty string.
                    params.put("gender", "" + gender);
                    params.put("province", "" + provinceCode);
                    params.put("city", "" + cityCode);
                    params.put("introduction", "" + introInput.getText().toString());
                    Http.post(url, params, this);
                }else{
                    Toast.makeText(UserInfoActivity.this, "昵称和头像不能为空", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.user_set_infor_head:
                // Request code and "caller" are both 2 for the avatar; API 21 and up uses
                // Camera2Activity, and older devices use CameraActivity.
                PlayStateHolder.reset();
                Intent intentCamera = new Intent();
                if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
                    intentCamera.setClass(this, Camera2Activity.class);
                    intentCamera.putExtra("caller", 2);
                }else{
                    intentCamera.setClass(this, CameraActivity.class);
                    intentCamera.putExtra("caller", 2);
                }
                startActivityForResult(intentCamera, 2);
                break;
            // Same flow as the avatar, with 4 as both request code and caller.
            case R.id.user_set_infor_cover:
                PlayStateHolder.reset();
                Intent intentCameraCover = new Intent();
                if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
                    intentCameraCover.setClass(this, Camera2Activity.class);
                    intentCameraCover.putExtra("caller", 4);
                }else{
                    intentCameraCover.setClass(this, CameraActivity.class);
                    intentCameraCover.putExtra("caller", 4);
                }
                startActivityForResult(intentCameraCover, 4);
                break;
            case R.id.user_set_infor_gender:
                // gender-1 turns 1 or 2 into position 0 or 1, matching the 男, 女 order added below.
                GenderDialog genderDialog = new GenderDialog(this, this, gender-1);
                List<String> genderList = new ArrayList<String>();
                genderList.add("男"); genderList.add("女");
                genderDialog.setItems(genderList);
                genderDialog.show();
                break;
            case R.id.user_set_infor_location:
                new LocationDialog(this, this, provinceCode, cityCode).show();
                break;
        }
        super.onClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Neither resultCode nor data is read: a photo counts as taken only when PlayStateHolder
        // holds one. The holder is reset after copying, and the part name is added so
        // onSaveComplete will not close the screen while it is still in the set.
        switch (requestCode){
            case 2:
                if(PlayStateHolder.getMusicState().getOriginalPhotoNormal() != null){
                    avatarBitmap = PlayStateHolder.getMusicState().getOriginalPhoto();
                    avatarView.setImageBitmap(avatarBitmap);
                    PlayStateHolder.reset();
                    pendingUploads.add("avatar");
                }
                break;
            case 4:
                if(PlayStateHolder.getMusicState().getOriginalPhotoNormal() != null){
                    coverBitmap = PlayStateHolder.getMusicState().getOriginalPhoto();
                    coverView.setImageBitmap(coverBitmap);
                    PlayStateHolder.reset();
                    pendingUploads.add("cover");
                }
                break;
        }
    }

    @Override
    public void onGenderSelected(int position, String s) {
        // Position 0 becomes gender 1, and position 1 becomes 2.
        gender = position+1;
        // A wheel that never moved reports no text; the shown one stays.
        if (s != null)
            genderText.setText(s);
    }

    @Override
    public void onFailure() {
        // A network failure shows the same text as a rejected reply and goes through handler
        // rather than being toasted here.
        Message message = new Message();
        message.obj = "更新失败";
        handler.sendMessage(message);
    }

    @Override
    public void onLocationSelected(int provinceId, String provinceName, int cityId, String cityName) {
        // The codes are stored even when the names are null, so the saved region can differ from
        // the text shown.
        provinceCode=provinceId; cityCode=cityId;
        if (provinceName != null && cityName != null)
            locationText.setText(provinceName + " " + cityName);
    }

    // parts of the save still in progress; the screen closes once this is empty
    Set<String> pendingUploads = new HashSet<>();
    @Override
    public void onSuccess(String url, JSONObject json) throws JSONException {
        // Every reply, whatever its endpoint, must carry ok true; otherwise the failure message is
        // posted and nothing more happens for that request.
        if(!json.getBoolean("ok")){
            Message message = new Message();
            message.obj = "更新失败";
            handler.sendMessage(message);
            return;
        }

        // Replies are told apart by the end of the request URL.
        if(url.endsWith("/person/update/1.0")){
            UserSession session = UserSession.current();
            // The session is refreshed from what the inputs hold now, then stored back with
            // UserSession.current(session).
            session.nickname = nameInput.getText().toString();
            session.gender = gender;
            session.province = provinceCode;
            session.city = cityCode;
            session.introduction = introInput.getText().toString();
            UserSession.current(session);
            // Example: after an avatar is taken the set is {avatar}, and saving adds info; this
            // removal leaves {avatar}, so onSaveComplete does nothing yet.
            pendingUploads.remove("info");
            onSaveComplete();
        }else if(url.endsWith("/uptoken/avatar/1.0")){
            // The bitmap is compressed to JPEG only now and sent under the key and upload token
            // from this reply; AvatarUploadCallback is handed this activity.
            CdnUploader.getInstance().uploadBytes( AppUtils.compressBitmapToJpeg(avatarBitmap),
                    json.getString("key"),
                    json.getString("uptoken"),
                    new AvatarUploadCallback(this), null);
        }else if(url.endsWith("/uptoken/cover/1.0")){
            CdnUploader.getInstance().uploadBytes( AppUtils.compressBitmapToJpeg(coverBitmap),
                    json.getString("key"),
                    json.getString("uptoken"),
                    new CoverUploadCallback(this), null);
        }
    }

    Handler handler;
    Dialog loadingDialog;
    /** Set when AvatarLoadThread puts a new avatar on the screen. */
    boolean modified;

    /**
     * Acts only on an empty pendingUploads: it posts the success message, opens
     * NewUserFollowActivity and posts NEW_USER_INFO_COMPLETED for a new user, then finishes.
     */
    final void onSaveComplete(){
        if(pendingUploads.size()==0){
            Message message = new Message();
            message.obj = "更新成功";
            handler.sendMessage(message);
            if(isNewUser) {
                startActivity(new Intent(UserInfoActivity.this, NewUserFollowActivity.class));
                EventBus.getDefault().post(new TypedValue(TypedValue.Kind.NEW_USER_INFO_COMPLETED));
            }
            finish();
        }
    }
}
