/*
 * Runs the sign-in screen: the five fragments declared in the loginv1 layout are kept in a list,
 * and the screen moves between them by hiding the one shown and showing another in an animated
 * transaction, with currentState holding the index now shown. Fragments call back through the
 * navigator and listener methods, and SMSSDK events go to SmsEventHandler. Weibo and WeChat tokens
 * are posted to the server, and server replies for register, reset and social login come back
 * through onSuccess(String, JSONObject). A good reply stores a UserSession and starts
 * MainViewActivity, while a refused social login posts message 0 to messageHandler.
 */
package im.best.ui.login.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import im.best.R;
import im.best.common.util.AppUtils;
import im.best.common.util.http.Http;
import im.best.common.util.http.JsonCallback;
import im.best.common.util.wechat.WeChatAuthCallback;
import im.best.common.util.weibo.WeiboAuthCallback;
import im.best.common.util.weibo.WeiboSsoManager;
import im.best.model.WeChatToken;
import im.best.model.WeiboAccount;
import im.best.model.UserInfo2;
import im.best.model.UserSession;
import im.best.ui.base.BaseActivity;
import im.best.ui.base.LoginStep;
import im.best.ui.login.listener.LoginModeListener;
import im.best.ui.login.fragment.ForgetFragment;
import im.best.ui.login.fragment.GetCodeFragment;
import im.best.ui.login.fragment.InsertFragment;
import im.best.ui.login.fragment.LogModeFragment;
import im.best.ui.login.fragment.LoginFragment;
import im.best.ui.login.navigation.LoginNavigator;
import im.best.ui.mainview.activity.MainViewActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts five stacked fragments and switches between them by hiding one and showing another. The
 * list order fixes each fragment's index: 0 mode select, 1 login, 2 insert, 3 forget, 4 code.
 */
public class LoginActivity extends BaseActivity implements JsonCallback, WeiboAuthCallback, WeChatAuthCallback, LoginModeListener, LoginNavigator {

    String logTag = "LoginAcitvity";
    // 状态常数
    private final int stateLogin = 1;
    /**
     * State values double as list indices (stateLogin 1, insert 2, forget 3, code 4), so a state
     * can be passed straight to fragments.get.
     */
    private final int stateInsert = 2;
    private final int stateForget = 3;
    private final int stateGetCode = 4;
    private final int stateOther = 6;
    /**
     * 0 means mode select; every value stored here must be a valid list index because showStep and
     * showGetCode hide fragments.get(currentState).
     */
    private int currentState = 0;
    public static int noValue = -1;

    /**
     * Type (2 register, 3 reset) and phone of the code request in flight; LoginHandler opens the
     * code step with them once SMSSDK reports the code sent.
     */
    public static int codeType = noValue;
    public static String phoneNumber;

    private EventHandler smsEventHandler;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private List<LoginStep> fragments;
    private LoginFragment loginFragment;
    private LogModeFragment logModeFragment;
    private InsertFragment insertFragment;
    private ForgetFragment forgetFragment;
    private GetCodeFragment getCodeFragment;

    private ImageView backgroundView;

    /**
     * Replaced by each new activity in onCreate, so it points at the most recently created one.
     */
    private static LoginActivity instance;
    private boolean loggingIn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.loginv1);
        LoginActivity.instance = this;
        setUpActivity();
    }

    public void setUpActivity(){
        // Only the exact extra value "1" shows the toast; checking for null first keeps equals
        // from running on a missing extra.
        if (this.getIntent().getStringExtra("errorCode") != null && this.getIntent().getStringExtra("errorCode").equals("1"))
            Toast.makeText(this, "\u5f02\u5730\u767b\u9646", Toast.LENGTH_SHORT).show();
        bindBackground();
        initFragments();
        initSms();

        // onSuccess posts failed social logins to this handler, so it must exist before any login
        // request can answer.
        messageHandler = new LoginHandler(this);
    }

    private void bindBackground(){
        backgroundView = (ImageView) findViewById(R.id.loginv1_bg);
    }


    /**
     * The handler is kept in a field so that onDestroy can unregister the same object it
     * registered.
     */
    private void initSms() {
        // 初始化短信SDK
        SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
        //初始化SmsEventListener类型事件
        smsEventHandler = new SmsEventHandler(this);
        //注册短信回调
        SMSSDK.registerEventHandler(smsEventHandler);
    }


    public void initFragments() {
        fragmentManager = this.getFragmentManager();

        logModeFragment = (LogModeFragment) fragmentManager.findFragmentById(R.id.loginv1_loginmode);
        loginFragment = (LoginFragment) fragmentManager.findFragmentById(R.id.loginv1_login);
        insertFragment = (InsertFragment) fragmentManager.findFragmentById(R.id.loginv1_insert);
        forgetFragment = (ForgetFragment) fragmentManager.findFragmentById(R.id.loginv1_forget);
        getCodeFragment = (GetCodeFragment) fragmentManager.findFragmentById(R.id.loginv1_get_code);

        // All five fragments must be declared in the loginv1 layout, or these calls fail on null.
        logModeFragment.setDependencies(this, this);
        loginFragment.setDependencies(this, this);
        insertFragment.setDependencies(this, this);
        forgetFragment.setCallback(this);
        getCodeFragment.setCallback(this);

        fragments = new ArrayList<LoginStep>();
        fragments.add(logModeFragment);
        fragments.add(loginFragment);
        fragments.add(insertFragment);
        fragments.add(forgetFragment);
        fragments.add(getCodeFragment);

        // Hide all five first so that only the mode-select fragment is visible at start.
        this.transaction = fragmentManager.beginTransaction()
                .hide(fragments.get(0))
                .hide(fragments.get(1))
                .hide(fragments.get(2))
                .hide(fragments.get(3))
                .hide(fragments.get(4));
        // The five hides and the show are committed together in one transaction, leaving index 0
        // as the only visible step.
        this.transaction.show(fragments.get(0)).commit();
    }


    @Override
    public void onDestroy() {
        // The null check covers a destroy that happens before initSms ran.
        if (smsEventHandler != null)
            SMSSDK.unregisterEventHandler(smsEventHandler);
        super.onDestroy();
    }

    /**
     * Each switch starts a fresh transaction in the shared field, since a committed transaction
     * cannot be used again; callers add their hide and show and then commit. Bottom animations go
     * forward, top ones go back.
     */
    private void beginBottomSlideTransaction() {
        this.transaction = fragmentManager.beginTransaction();
        this.transaction.setCustomAnimations(R.anim.fragment_slide_bottom_enter, R.anim.fragment_slide_bottom_exit);
    }

    private void beginTopSlideTransaction() {
        this.transaction = fragmentManager.beginTransaction();
        this.transaction.setCustomAnimations(R.anim.fragment_slide_top_enter, R.anim.fragment_slide_top_exit);
    }

    @Override
    public void showLoginFragment() {
        this.hideKeyboard();
        this.beginBottomSlideTransaction();
        // Hides only index 0, so it assumes mode select is the step on screen.
        this.transaction.hide(fragments.get(0));
        this.transaction.show(fragments.get(1));
        this.transaction.commit();
        currentState = stateLogin;
    }

    /**
     * Always hides index 3 whatever is shown, so it suits only a return from the forget step;
     * onKeyDown calls it only in that state. An exception is printed and currentState is left
     * unchanged.
     */
    public void returnToLogin() {
        this.hideKeyboard();
        this.beginTopSlideTransaction();
        try {
            this.transaction.hide(fragments.get(3));
            this.transaction.show(fragments.get(1));
            this.transaction.commit();
            currentState = stateLogin;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showInsertFragment() {
        this.hideKeyboard();
        this.beginBottomSlideTransaction();
        this.transaction.hide(fragments.get(0));
        this.transaction.show(fragments.get(2));
        transaction.commit();
        currentState = stateInsert;
    }

    @Override
    public void returnToModeSelect(int fragmentId) {
        this.hideKeyboard();
        this.beginTopSlideTransaction();
        // fragmentId must be the index now shown; onKeyDown passes currentState, which is 1 or 2
        // there.
        this.transaction.hide(fragments.get(fragmentId));
        this.transaction.show(fragments.get(0)).commit();
        this.currentState = 0;
    }

    @Override
    public void showForgetFragment(int fragmentId) {
        this.hideKeyboard();
        this.beginBottomSlideTransaction();
        this.transaction.hide(fragments.get(fragmentId));
        this.transaction.show(fragments.get(3)).commit();
        this.currentState = stateForget;
    }

    /**
     * Hides the step showing now and shows the step at index type; a move back to mode select
     * slides from the top, any other from the bottom.
     */
    @Override
    public void showStep(int type) {
        this.hideKeyboard();
        if (type == 0)
            this.beginTopSlideTransaction();
        else
            this.beginBottomSlideTransaction();
        // Example: from insert (2) with type 4, index 2 is hidden, index 4 slides in from the
        // bottom, and currentState becomes 4.
        this.transaction.hide(fragments.get(currentState));
        this.transaction.show(fragments.get(type)).commit();
        this.currentState = type;
    }

    /**
     * Hides the step at index type and shows the forget step with the phone filled in.
     */
    @Override
    public void setTypeAndPhone(int type, String phone) {
        showForgetFragment(type);
        forgetFragment.setPhone(phone);
    }

    @Override
    public void backFromForget() {
        returnToLogin();
    }

    /**
     * Leaves the code step of a registration for the phone step.
     */
    @Override
    public void backFromGetCode() {
        this.hideKeyboard();
        this.beginTopSlideTransaction();
        // Uses the state constants as indices: hides 4 and shows 2.
        this.transaction.hide(fragments.get(stateGetCode));
        this.transaction.show(fragments.get(stateInsert)).commit();
        this.currentState = stateInsert;
    }

    /**
     * Opens the code step for a sent code: type 2 registers, type 3 resets the password.
     */
    public void showGetCode(int type, String phone) {
        this.hideKeyboard();
        this.beginBottomSlideTransaction();
        this.transaction.hide(fragments.get(currentState));
        this.transaction.show(fragments.get(stateGetCode)).commit();
        this.currentState = stateGetCode;
        getCodeFragment.setTypeAndPhone(type, phone);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // 若按下返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 若为忘记
            if (currentState == stateForget) {
                this.returnToLogin();
            }
            // The code step goes back to the step that asked for the code.
            else if (currentState == stateGetCode) {
                // codeType 3 marks a reset code, so back returns to forget: setTypeAndPhone(4, "")
                // hides the code step and shows forget with an empty phone. Any other codeType,
                // noValue included, goes back to insert.
                if (codeType == stateForget)
                    this.setTypeAndPhone(stateGetCode, "");
                else
                    this.backFromGetCode();
            }
            // 若为插入或登陆
            else if (currentState == stateInsert || currentState == stateLogin) {
                // currentState is 1 or 2 here, which is the index returnToModeSelect hides.
                this.returnToModeSelect(this.currentState);
            }
            // 若为其他
            else {
                // Only mode select (state 0) reaches here, so back on that step closes the
                // activity.
                this.finish();
            }
        } else {
            // Other keys keep their default handling; back is always consumed by returning true.
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    Handler messageHandler;

    @Override
    public void onSuccess(String apiUrl, JSONObject obj) throws JSONException {
        Log.d("response data", obj.toString());
        // A successful register logs the user in at once: the reply becomes the current
        // UserSession, MainViewActivity starts, and finish removes login from the back stack.
        if (apiUrl.endsWith("/register/phone/1.0") && obj.getBoolean("ok")) {
            if (obj.getBoolean("ok")) {
                UserInfo2 user = AppUtils.parseObject(obj, UserInfo2.class);
                UserSession.current(new UserSession(user));
                Intent intent = new Intent(this, MainViewActivity.class);
                startActivity(intent);
                this.finish();

            }
        }

        // A successful reset logs the user in the same way as a registration.
        if (apiUrl.endsWith("/forget/phone/1.0") && obj.getBoolean("ok")) {

            UserInfo2 user = AppUtils.parseObject(obj, UserInfo2.class);
            UserSession.current(new UserSession(user));
            Intent intent = new Intent(this, MainViewActivity.class);
            startActivity(intent);
            this.finish();

        }


        if (apiUrl.endsWith("/login/weibo/1.0") || apiUrl.endsWith("/login/weixin/1.0")) { // 若为微博或微信登陆
            try {
                Log.d("response data", obj.toString());

                if (obj.getBoolean("ok")) {
                    //将 JSONObject 转化为 User对象
                    UserInfo2 userInfo;
                    // Turning this off lets readValue ignore reply fields that UserInfo2 has no
                    // property for, instead of throwing JsonMappingException.
                    jsonMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    userInfo = jsonMapper.readValue(obj.toString().getBytes(), UserInfo2.class);
                    //获取session
                    UserSession.current(new UserSession(userInfo));
                    Intent intent = new Intent(this, MainViewActivity.class);
                    startActivity(intent);
                    finish();

                } else {
                    // Uses the same code 0 that onFailure sends, so a refused login and a failed
                    // request reach messageHandler alike.
                    Message msg = new Message();
                    msg.what = 0;
                    messageHandler.sendMessage(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Field initializers run when the activity object is built, before onCreate, so onSuccess can
     * use this mapper even though it is declared below.
     */
    private ObjectMapper jsonMapper = new ObjectMapper();

    /**
     * A social login that gets no answer reports like a refused one.
     */
    @Override
    public void onFailure() {
        messageHandler.sendEmptyMessage(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("call back", "weibo");
        // Every activity result is handed to the Weibo SSO manager, with no requestCode filter
        // here, so it can read the authorization reply.
        WeiboSsoManager.getInstance().authorizeCallBack(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAuthFailed(String errMsg) {
    }

    @Override
    public void onSuccess(WeiboAccount account) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("access_token", account.getWeiboAccessToken());
        params.put("platform", "0");

        // The reply comes back through onSuccess and is matched there by this URL suffix.
        Http.post(AppUtils.buildApiUrl("/login/weibo/1.0"), params, this);
    }

    @Override
    public void onAuthSuccess(WeChatToken weChatToken) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("access_token", weChatToken.getAccessToken());
        // WeChat sends its openid along with the token; the reply is matched in onSuccess by the
        // /login/weixin/1.0 suffix.
        params.put("openid", weChatToken.getOpenId());
        params.put("platform", "0");
        Http.post(AppUtils.buildApiUrl("/login/weixin/1.0"), params, this);
    }

    public void showToast(String text) {
        // Shown with LENGTH_LONG, unlike the short toast in setUpActivity.
        Toast.makeText(LoginActivity.this, text, Toast.LENGTH_LONG).show();
    }
}
