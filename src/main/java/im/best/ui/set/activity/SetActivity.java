/*
 * Shows the signed-in user's name and avatar and a list of settings entries, each of which opens
 * another screen, asks the server for a status or shows a confirm dialog. ButterKnife fills the
 * @Bind fields in onCreate, before setupUser copies session data into them. Two entries post to
 * the server with this activity as the callback, and onSuccess picks the follow-up screen by the
 * request URL. Cache clearing and logout run through dialog listener classes that receive this
 * activity.
 */
package im.best.ui.set.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.kyleduo.switchbutton.SwitchButton;

import im.best.R;
import im.best.app.BestApplication;
import im.best.common.util.AppUtils;
import im.best.common.util.http.Http;
import im.best.common.util.http.JsonCallback;
import im.best.common.util.imgloader.CircleCropTransformation;
import im.best.model.UserSession;
import im.best.ui.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings screen. Views and clicks are wired by SetActivity$$ViewBinder, and the items backed by
 * the server answer through onSuccess.
 */
public class SetActivity extends BaseActivity implements JsonCallback {
    @Bind(R.id.set_back)
    RelativeLayout setBack;
    @Bind(R.id.set_user_avatar)
    ImageView setUserAvatar;
    @Bind(R.id.set_user_name)
    TextView setUserName;
    @Bind(R.id.set_name_more)
    ImageView setNameMore;
    @Bind(R.id.set_ins_item)
    RelativeLayout setInsItem;
    @Bind(R.id.set_bind_item)
    RelativeLayout setBindItem;
    @Bind(R.id.set_item_switch)
    SwitchButton setItemSwitch;
    @Bind(R.id.set_problems_item)
    RelativeLayout setProblemsItem;
    @Bind(R.id.set_feedback_item)
    RelativeLayout setFeedbackItem;
    @Bind(R.id.set_recycler_item)
    RelativeLayout setRecyclerItem;
    @Bind(R.id.set_about_item)
    RelativeLayout setAboutItem;
    @Bind(R.id.user_set_main_endview_bt)
    Button userSetMainEndviewBt;
    @Bind(R.id.user_set_rl)
    RelativeLayout userSetRl;
    @Bind(R.id.clear_progressBar)
    ProgressBar clearProgressBar;
    @Bind(R.id.clear_text)
    TextView clearText;

    /**
     * Built in setupUser, so it exists only once onCreate has run.
     */
    Handler clearHandler;

    /**
     * Checked before the clear-cache dialog opens. While it is true, taps on that entry do
     * nothing.
     */
    boolean clearingCache = false;

    private void setupUser() {
        clearHandler = new CacheClearHandler(this);
        // UserSession.current() must return a session here, because its nickname and avatar fill
        // the header.
        setUserName.setText(UserSession.current().nickname);
        // AppUtils turns the avatar key into a full image URL, and CircleCropTransformation draws
        // the image as a circle.
        Glide.with(this)
                .load(AppUtils.buildImageUrl(AppUtils.ImageType.AVATAR, UserSession.current().avatar))
                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[] { new CircleCropTransformation(
                        this) }).into(setUserAvatar);
        // The switch state is set before the listener is attached, so this initial setChecked does
        // not reach PhotoKeepCheckListener.
        if (UserSession.isKeepPhotoInDICM()) {
            setItemSwitch.setChecked(true);
        } else {
            setItemSwitch.setChecked(false);
        }
        setItemSwitch.setOnCheckedChangeListener(new PhotoKeepCheckListener(
                SetActivity.this));
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.user_set);
        // bind must run after setContentView, because it looks the views up in the layout just
        // set, and before setupUser, which uses the bound fields.
        ButterKnife.bind(this);
        setupUser();
    }

    @Override
    public void onSuccess(String url, JSONObject data)
            throws JSONException {
        // Answers with ok false, or from URLs other than the two below, are dropped. getBoolean
        // throws JSONException if ok is missing.
        if (data.getBoolean("ok")) {
            if (url.endsWith("/instagram/importStatus/1.0")) {
                // Status 0 or 2 opens the CDN page in WebViewActivity, and any other status does
                // nothing.
                if (data.getInt("status") == 0 || data.getInt("status") == 2) {
                    Intent intent = new Intent();
                    intent.putExtra("url", AppUtils.getCdnUrl());

                    intent.setClass(SetActivity.this, WebViewActivity.class);
                    startActivity(intent);
                }
            } else if (url.endsWith("/person/bindStatus/1.0")) {
                // Both values are forwarded as strings. UserAccountActivity reads them back as the
                // "bound" and "loginType" extras and searches bound for the names phone, weixin
                // and weibo.
                String bound = data.getString("bound");
                String login = data.getString("login");
                Intent intent = new Intent(SetActivity.this,
                        UserAccountActivity.class);
                intent.putExtra("bound", bound);
                intent.putExtra("loginType", login);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onFailure() {

    }

    @Override
    @OnClick({ R.id.set_back, R.id.user_set_rl, R.id.set_ins_item,
            R.id.set_bind_item, R.id.set_item_switch, R.id.set_problems_item,
            R.id.set_feedback_item, R.id.set_recycler_item, R.id.set_about_item,
            R.id.user_set_main_endview_bt })
    public void onClick(View v) {
        // One Intent serves all branches, and only the branches that set a class start it.
        Intent intent = new Intent();
        switch (v.getId()) {
        case R.id.set_back:
            finish();
            break;
        case R.id.user_set_rl:
            intent.setClass(this, UserInfoActivity.class);
            startActivity(intent);
            break;
        case R.id.set_ins_item:
            // Both requests send an empty parameter map, and their answers arrive in
            // onSuccess.
            Map<String, String> map = new HashMap<String, String>();
            String ins_url = "/instagram/importStatus/1.0";
            Http.post(AppUtils.buildApiUrl(ins_url), map, this);
            break;
        case R.id.set_bind_item:
            Map<String, String> bindmap = new HashMap<String, String>();
            Http.post(AppUtils.buildApiUrl("/person/bindStatus/1.0"), bindmap,
                    this);
            break;
        case R.id.set_problems_item:
            intent.putExtra("url", AppUtils.getBackupCdnUrl());
            intent.setClass(this, WebViewActivity.class);
            startActivity(intent);
            break;
        case R.id.set_feedback_item:
            intent.setClass(this, FeedBackActivity.class);
            startActivity(intent);
            break;
        case R.id.set_recycler_item:
            // The confirm button clears memory and disk caches; only one clearing runs at a time.
            if (!clearingCache) {
                new AlertDialog.Builder(this).setMessage("确定清除缓存?")
                        .setPositiveButton("确定", new ClearCacheConfirmListener(this))
                        .setNegativeButton("取消", new CancelDialogListener(this)).show();
            }
            break;
        case R.id.set_about_item:
            // The about entry opens a page bundled in the app's assets, so it loads without a
            // network request.
            intent.putExtra("url", "file:///android_asset/html/user_agreement.html");
            intent.setClass(this, WebViewActivity.class);
            startActivity(intent);
            break;
        case R.id.user_set_main_endview_bt:
            // 退出账号登录
            new AlertDialog.Builder(this).setMessage("确定退出登录?")
                    .setPositiveButton("确定", new LogoutConfirmListener(this))
                    .setNegativeButton("取消", new DismissDialogListener(this)).show();
            break;
        // set_item_switch is listed in @OnClick but has no case, so its taps land here; its check
        // changes go to PhotoKeepCheckListener instead.
        default:
            break;
        }
    }

}
