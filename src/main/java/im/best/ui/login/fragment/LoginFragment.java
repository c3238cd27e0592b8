/*
 * Phone-login step: checks the account and password, packs them with a timestamp and a random salt
 * into an encoded "e" parameter, and posts it to the login endpoint with this fragment as
 * JsonCallback. On a reply with ok true, the whole JSON is mapped onto UserInfo2 and installed as
 * the current UserSession, and MainViewActivity replaces the current activity. A reply with ok
 * false sends code 1 to LoginHandler, and a failed request or unparsable reply sends code 0. Other
 * clicks switch navigator steps, start the forgot-password path, or hand off to WeChat or Weibo
 * login.
 */
package im.best.ui.login.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.igexin.sdk.PushManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import im.best.R;
import im.best.common.util.AppUtils;
import im.best.common.util.http.Http;
import im.best.common.util.http.JsonCallback;
import im.best.common.util.weibo.WeiboAuthCallback;
import im.best.common.util.weibo.WeiboUtil;
import im.best.common.util.wechat.WeChatUtil;
import im.best.model.UserInfo2;
import im.best.model.UserSession;
import im.best.ui.base.BaseFragment;
import im.best.ui.login.activity.LoginActivity;
import im.best.ui.login.navigation.LoginNavigator;
import im.best.ui.mainview.activity.MainViewActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment
        extends BaseFragment implements JsonCallback {

    private String tag = "LoginFragment";

    private LoginNavigator navigator;
    private View rootView;
    private LinearLayout rootLayout;
    private RelativeLayout cancelLayout;
    /**
     * Package-visible, like passwordInput, so LoginHandler, built in this package with this
     * fragment, can reach it; onClick disables it after posting a login.
     */
    Button nextButton;
    private TextView forgetText;
    private EditText accountInput;
    /**
     * EditText 输入组件
     */
    EditText passwordInput;

    private LoginActivity activity;
    private Handler handler;

    /**
     * One mapper per fragment; onSuccess turns off FAIL_ON_UNKNOWN_PROPERTIES before each read so
     * JSON keys that UserInfo2 lacks are skipped.
     */
    private ObjectMapper mapper = new ObjectMapper();

    private final int initialState = 0;

    /**
     * 设置依赖
     */
    public void setDependencies(LoginNavigator navigator, LoginActivity activity) {
        // Must run before any click: cancel, register and forget use navigator, and the social
        // buttons use activity.
        this.navigator = navigator;
        this.activity = activity;
    }

    /**
     * Depends on rootView, so it runs from onCreateView after inflation; the LoginHandler it
     * creates receives every result code.
     */
    public void initialize() {
        bindViews();
        handler = new LoginHandler(this);
    }

    private void bindViews() {
        rootLayout = (LinearLayout) rootView.findViewById(R.id.login_layout);
        cancelLayout = (RelativeLayout) rootView.findViewById(R.id.login_loginv1_cancel);
        nextButton = (Button) rootView.findViewById(R.id.login_loginv1_next);
        accountInput = (EditText) rootView.findViewById(R.id.login_loginv1_id);
        passwordInput = (EditText) rootView.findViewById(R.id.login_loginv1_pw);
        forgetText = (TextView) rootView.findViewById(R.id.login_loginv1_forget);
        TextView title = (TextView) rootView.findViewById(R.id.login_login_title);
        title.setText("登录");
        // These three listeners are later replaced by the ones LoginFragment$$ViewBinder sets.
        cancelLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        forgetText.setOnClickListener(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.login_loginv1, null);
        initialize();
        // Binding after initialize lets the generated listeners take over from those set in
        // bindViews.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onSuccess(String url, JSONObject data) {
        try {
            // For a non-null JSONObject the instanceof test holds, so the text comes from
            // NBSJSONObjectInstrumentation.toString.
            Log.d("response data", !(data instanceof JSONObject) ? data.toString()
                    : NBSJSONObjectInstrumentation.toString((JSONObject) data));
            // getBoolean throws JSONException when "ok" is missing or not boolean, which ends in
            // code 0.
            if (data.getBoolean("ok")) {
                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                // The reply is turned back into text and then into bytes with the default charset,
                // UTF-8 on Android, for Jackson to read as one UserInfo2.
                UserInfo2 userInfo = mapper.readValue((!(data instanceof JSONObject) ? data.toString()
                        : NBSJSONObjectInstrumentation.toString((JSONObject) data)).getBytes(), UserInfo2.class);
                UserSession.current(new UserSession(userInfo));
                Intent intent = new Intent(getActivity(), MainViewActivity.class);
                getActivity().startActivity(intent);
                // finish removes the login activity, so Back from MainViewActivity does not return
                // here.
                getActivity().finish();
            } else {
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            // Jackson's JsonMappingException and JsonParseException are IOException subtypes, so
            // their catches have to precede IOException; all four send code 0.
            e.printStackTrace();
            handler.sendEmptyMessage(0);
        } catch (JsonMappingException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(0);
        } catch (JsonParseException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(0);
        } catch (IOException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(0);
        }

    }

    @Override
    public void onFailure() {

        // Code 0, as for a reply that does not parse; ok=false sends 1.
        Message msg = new Message();
        msg.what = 0;
        handler.sendMessage(msg);
        Log.d("httpFail response  ", "httpConnectFail");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * @param view 被点击的按钮
     */
    @Override
    @OnClick(value = {R.id.login_loginv1_cancel,
            R.id.login_loginv1_next,
            R.id.login_loginv1_regiter,
            R.id.login_loginv1_forget,
            R.id.login_loginv1_weixin_btn,
            R.id.login_loginv1_weibo_btn})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.login_loginv1_cancel:
                navigator.showStep(0);
                break;
            case R.id.login_loginv1_next:
                String account = accountInput.getText().toString();
                String password = passwordInput.getText().toString();

                // The account must be non-empty and the password at least 3 characters long: "ab"
                // is rejected and "abc" accepted, and neither is trimmed. The break skips the
                // post.
                if ((account.length() <= 0) || (password.length() <= 2)) {
                    Toast invalidToast = Toast.makeText(getActivity(), "请输入正确的账号信息", Toast.LENGTH_SHORT);
                    if (!(invalidToast instanceof Toast)) {
                        invalidToast.show();
                    } else {
                        VdsAgent.showToast(invalidToast);
                    }
                    break;
                }
                Toast loginToast = Toast.makeText(getActivity(), "正在登录", Toast.LENGTH_SHORT);
                if (!(loginToast instanceof Toast)) {
                    loginToast.show();
                } else {
                    VdsAgent.showToast(loginToast);
                }
                // A double, so the millisecond time enters the list as a Double rather than a
                // Long.
                final double time = System.currentTimeMillis();
                // A fresh random salt per attempt makes the password list differ every time, even
                // for the same password.
                final String salt = UUID.randomUUID().toString();

                List<Object> accountLoad = new ArrayList<Object>();
                accountLoad.add(account);
                accountLoad.add(time);
                List<Object> passwordLoad = new ArrayList<Object>();
                passwordLoad.add(password);
                passwordLoad.add(salt);
                //e = [ base64(json([username,now]) , base64(json([password,salt]) ]
                String e = AppUtils.encryptToBase64(AppUtils.toJson(accountLoad))
                        + ":"
                        + AppUtils.encryptToBase64(AppUtils.toJson(passwordLoad));
                // zone and platform are fixed strings; channel_id is the client id that
                // PushManager reports for this device.
                Map<String, String> params = new HashMap<>();
                params.put("e", e);
                params.put("zone", "86");
                params.put("platform", "0");
                params.put("channel_id", PushManager.getInstance().getClientid(getActivity()));
                Http.post(AppUtils.buildApiUrl("/login/phone/1.0"), params, this);
                // Disabling next blocks a second post while one is pending; this class has no call
                // that enables it again.
                this.nextButton.setEnabled(false);
                break;
            case R.id.login_loginv1_regiter:
                navigator.showStep(2);
                break;
            case R.id.login_loginv1_forget:
                // The account text goes unchecked, possibly empty, to setTypeAndPhone with type 1.
                account = accountInput.getText().toString();
                //这里传两个值过去
                navigator.setTypeAndPhone(1, account);
                break;
            // Both arguments are the LoginActivity from setDependencies.
            case R.id.login_loginv1_weixin_btn:
                //WeChat auth
                WeChatUtil.login(activity, activity);
                break;
            // The cast needs that LoginActivity to implement WeiboAuthCallback, or a
            // ClassCastException is thrown.
            case R.id.login_loginv1_weibo_btn:
                //Weibo auth

                WeiboUtil.init(getActivity()).ssoLogin((WeiboAuthCallback) activity);
                break;

        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
