package im.best.ui.set.activity;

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

import com.bumptech.glide.h_2;

import im.best.R;
import im.best.common.util.ApiHelper;
import im.best.common.util.AppSession;
import im.best.common.util.Http.HttpClient;
import im.best.common.util.Http.ResponseListener;
import im.best.common.util.imgloader.AvatarLoadListener;
import im.best.common.util.upload.UploadListener;
import im.best.common.util.upload.UploadManager;
import im.best.core.BusEvent;
import im.best.core.RequestParams;
import im.best.model.Region;
import im.best.model.UserSession;
import im.best.ui.base.BaseActivity;
import im.best.ui.base.widget.CircleImageView;
import im.best.ui.camera.activity.Camera2Activity;
import im.best.ui.camera.activity.CameraActivity;
import im.best.ui.common.activity.NewUserFollowActivity;
import im.best.ui.set.dialog.GenderDialog;
import im.best.ui.set.dialog.LocationDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoActivity extends BaseActivity implements ResponseListener, GenderDialog.GenderDialogListener, LocationDialog.LocationDialogListener {

    private final String TAG = "UserInfoActivity";

    private ImageView cancelButton;
    private CircleImageView avatarView;
    private EditText nameInput;
    private TextView genderText;
    private TextView locationText;
    private EditText introInput;
    private TextView saveButton;
    private ImageView coverView;

    private Bitmap avatarBitmap;
    private Bitmap coverBitmap;

    private int gender;
    private int provinceCode;
    private int cityCode;

    private void setupViews(){
        findViews();
        fillUserInfo();
        cancelButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        coverView.setOnClickListener(this);
        genderText.setOnClickListener(this);
        locationText.setOnClickListener(this);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String text = (String) msg.obj;
                Toast.makeText(UserInfoActivity.this, text, Toast.LENGTH_LONG).show();
            }
        };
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
        if( session.gender==2 ){
            gender=2;
            genderText.setText("女");
        }else{
            gender=1;
            genderText.setText("男");
        }
        provinceCode=session.province;
        cityCode=session.city;
        if(!TextUtils.isEmpty(session.nickname)){
            nameInput.setText(session.nickname);
            ArrayList<Region> regionList = ApiHelper.loadRegions(this);
            if(regionList!=null)
                locationText.setText(regionList.get(session.province).province + " " + regionList.get(session.province).city[session.city]);
            introInput.setText(session.introduction);
        }
        if(!TextUtils.isEmpty(session.avatar)){
            h_2.a(this).a(ApiHelper.imageUrl(ApiHelper.ImageType.AVATAR, session.avatar))
                    .a(new com.bumptech.glide.load.resource.bitmap.d[]{new AvatarLoadListener(this)})
                    .a(avatarView);
        }
        if(!TextUtils.isEmpty(session.cover)){
            h_2.a(this).a(ApiHelper.imageUrl(ApiHelper.ImageType.COVER, session.cover)).a(coverView);
        }
    }

    public boolean isNewUser = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String s = getIntent().getStringExtra("isNewUser");
        if(s!=null && s.equals("yes")) isNewUser=true;
        else isNewUser=false;

        setContentView(R.layout.user_set_infor);
        setupViews();
    }

    @Override
    public void onBackPressed() {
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
                if(!TextUtils.isEmpty(name) && !name.equals("游客") && (avatarBitmap!=null || !TextUtils.isEmpty(UserSession.current().avatar)) ){
                    pendingUploads.add("info");
                    if(avatarBitmap!=null){
                        String url = ApiHelper.apiUrl("/uptoken/avatar/1.0");
                        HashMap params = new HashMap();
                        HttpClient.request(url, params, this);
                    }

                    if(coverBitmap!=null){
                        String url = ApiHelper.apiUrl("/uptoken/cover/1.0");
                        HashMap params = new HashMap();
                        HttpClient.request(url, params, this);
                    }

                    String url = ApiHelper.apiUrl("/person/update/1.0");
                    RequestParams params = new RequestParams();
                    params.put("nickname", name);
                    params.put("gender", "" + gender);
                    params.put("province", "" + provinceCode);
                    params.put("city", "" + cityCode);
                    params.put("introduction", "" + introInput.getText().toString());
                    HttpClient.request(url, params, this);
                }else{
                    Toast.makeText(UserInfoActivity.this, "昵称和头像不能为空", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.user_set_infor_head:
                AppSession.clear();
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
            case R.id.user_set_infor_cover:
                AppSession.clear();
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
        switch (requestCode){
            case 2:
                if(AppSession.getInstance().getOriginalPhotoNormal() != null){
                    avatarBitmap = AppSession.getInstance().getOriginalPhoto();
                    avatarView.setImageBitmap(avatarBitmap);
                    AppSession.clear();
                    pendingUploads.add("avatar");
                }
                break;
            case 4:
                if(AppSession.getInstance().getOriginalPhotoNormal() != null){
                    coverBitmap = AppSession.getInstance().getOriginalPhoto();
                    coverView.setImageBitmap(coverBitmap);
                    AppSession.clear();
                    pendingUploads.add("cover");
                }
                break;
        }
    }

    @Override
    public void onGenderSelected(int position, String s) {
        gender = position+1;
        genderText.setText(s);
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onLocationSelected(int provinceId, String provinceName, int cityId, String cityName) {
        provinceCode=provinceId; cityCode=cityId;
        locationText.setText(provinceName + " " + cityName);
    }

    // parts of the save still in progress; the screen closes once this is empty
    Set<String> pendingUploads = new HashSet<>();
    @Override
    public void onJsonResponse(String url, JSONObject json) throws JSONException {
        if(!json.getBoolean("ok")){
            Message message = new Message();
            message.obj = "更新失败";
            handler.sendMessage(message);
            return;
        }

        if(url.endsWith("/person/update/1.0")){
            UserSession session = UserSession.current();
            session.nickname = nameInput.getText().toString();
            session.gender = gender;
            session.province = provinceCode;
            session.city = cityCode;
            session.introduction = introInput.getText().toString();
            UserSession.current(session);
            pendingUploads.remove("info");
            onSaveComplete();
        }else if(url.endsWith("/uptoken/avatar/1.0")){
            UploadManager.getInstance().upload( ApiHelper.bitmapToBytes(avatarBitmap),
                    json.getString("key"),
                    json.getString("uptoken"),
                    new UploadListener() {
                @Override public void onProgress(String filename, int current, int total) {}
                @Override
                public void onSuccess(String filename, JSONObject json) {
                    UserSession session = UserSession.current();
                    session.avatar = filename;
                    UserSession.current(session);
                    pendingUploads.remove("avatar");
                    onSaveComplete();
                }
                @Override public void onFailure(String filename) { }
            }, null);
        }else if(url.endsWith("/uptoken/cover/1.0")){
            UploadManager.getInstance().upload( ApiHelper.bitmapToBytes(coverBitmap),
                    json.getString("key"),
                    json.getString("uptoken"),
                    new UploadListener() {
                        @Override public void onProgress(String filename, int current, int total) {}
                        @Override
                        public void onSuccess(String filename, JSONObject json) {
                            UserSession session = UserSession.current();
                            session.cover = filename;
                            UserSession.current(session);
                            pendingUploads.remove("cover");
                            onSaveComplete();
                        }
                        @Override public void onFailure(String filename) { }
                    }, null);
        }
    }

    Handler handler;

    final void onSaveComplete(){
        if(pendingUploads.size()==0){
            Message message = new Message();
            message.obj = "更新成功";
            handler.sendMessage(message);
            if(isNewUser) {
                startActivity(new Intent(UserInfoActivity.this, NewUserFollowActivity.class));
                EventBus.getDefault().post(new BusEvent(BusEvent.EventType.NEW_USER_INFO_COMPLETED));
            }
            finish();
        }
    }
}
