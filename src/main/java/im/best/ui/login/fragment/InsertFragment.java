/*
 * Registration step: the user types a phone number, the server is asked whether it is already
 * registered, and if not, an SMS verification code is requested through SMSSDK. onCreateView
 * inflates the layout, setup binds the cancel and next views and creates an InsertHandler, and
 * ButterKnife then wires the WeChat and Weibo buttons, so all clicks land in onClick. A click on
 * next posts to the verify endpoint with this fragment as JsonCallback, and onSuccess reports
 * stateExists or stateSent to the handler. The requesting flag spans the gap between the post and
 * its reply.
 */
package im.best.ui.login.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.smssdk.SMSSDK;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.R;
import im.best.common.util.AppUtils;
import im.best.common.util.http.Http;
import im.best.common.util.http.JsonCallback;
import im.best.common.util.weibo.WeiboAuthCallback;
import im.best.common.util.weibo.WeiboUtil;
import im.best.common.util.wechat.WeChatUtil;
import im.best.ui.base.BaseFragment;
import im.best.ui.login.activity.LoginActivity;
import im.best.ui.login.navigation.LoginNavigator;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class InsertFragment
        extends BaseFragment
    implements JsonCallback {

    private String tag = "InsertFragment";
    private RelativeLayout cancelLayout;
    private EditText idInput;
    private TextView limitText;
    private LoginNavigator navigator;
    private LoginActivity activity;
    private View rootView;
    private Handler handler;
    private int retryCount = 0;
    /**
     * button to go to next step
     */
    private Button nextButton;
    private boolean pending;
    private String phone;//手机号
    /**
     * 区号
     */
    private String zone;
    /**
     * 验证成功,并成功发送验证码
     */
    private final int stateSent = 1;
    private final int stateError = 3;
    /**
     * 该手机号已经注册
     */
    private final int stateExists = 2;

    /**
     * 是否正在请求服务器
     */
    boolean requesting = false;
    /**
     * Phone and zone as they were when the verify request was posted; onSuccess uses these instead
     * of the phone and zone fields, which later clicks overwrite.
     */
    private String requestedPhone;
    private String requestedZone;
    private int countdown = 60;

    /**
     * 类构造函数
     */
    public InsertFragment() {
    }

    /**
     * 设置依赖
     * @param navigator LoginNavigator
     * @param activity  LoginActivity
     */
    public void setDependencies(LoginNavigator navigator, LoginActivity activity) {
        // Must run before any click: cancel uses navigator, and the social-login buttons use
        // activity.
        this.navigator = navigator;
        this.activity = activity;
    }

    /**
     * 设置注册协议提示
     */
    private void setupAgreementText() {
        // Builds the agreement line in four appended parts: a grey prefix, the privacy-policy text
        // with a PrivacyPolicySpan, a separator with no span, and the service-terms text with a
        // ServiceTermsSpan; both span texts are grey too.
        SpannableString ss = new SpannableString("注册即表示您确认接受我们的 ");
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#888589")),
                0, ss.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        // append adds to whatever limitText already holds, so this must run once per freshly
        // inflated view, as setup does.
        limitText.append(ss);
        SpannableStringBuilder privacy = new SpannableStringBuilder("隐私政策");
        privacy.setSpan(new PrivacyPolicySpan(InsertFragment.this), 0, privacy.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        //制定文本颜色
        privacy.setSpan(new ForegroundColorSpan(Color.parseColor("#888589")),
                0, privacy.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        limitText.append(privacy);
        limitText.append(" 和 ");
        SpannableStringBuilder terms = new SpannableStringBuilder("服务条款");
        terms.setSpan(new ServiceTermsSpan(InsertFragment.this), 0, terms.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        //制定文本颜色
        terms.setSpan(new ForegroundColorSpan(Color.parseColor("#888589")),
                0, terms.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);

        limitText.append(terms);
        // LinkMovementMethod makes the TextView deliver taps to ClickableSpan objects in its text.
        limitText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 开始设置
     */
    private void setup() {
        pending = false;
        bindViews();
        handler = new InsertHandler(this);
    }

    /**
     * 绑定事件监听
     */
    private void bindViews() {
        cancelLayout = (RelativeLayout) rootView.findViewById(R.id.login_insert_cancel);
        nextButton = (Button) rootView.findViewById(R.id.login_insert_next);
        idInput = (EditText) rootView.findViewById(R.id.login_insert_id);
        limitText = (TextView) rootView.findViewById(R.id.login_insert_limit);
        TextView title = (TextView) rootView.findViewById(R.id.login_login_title);
        title.setText("注册");
        // Cancel and next are wired to this fragment by hand; the WeChat and Weibo buttons get
        // their listeners from the generated binder.
        cancelLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        setupAgreementText();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.login_insert, null);
        setup();
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 获取国家区号列表
     *
     * @return String list of country and country code
     */
    private String[] getCountry() {
        // The operator string is passed to getCountryByMCC; if it is empty or matches nothing,
        // SMSSDK's entry for "42" is used instead. onClick reads element 1 as the zone.
        String mcc = getOperatorCode();
        String[] country = null;
        if (!TextUtils.isEmpty(mcc)) {
            country = SMSSDK.getCountryByMCC(mcc);
        }
        if (country == null) {
            Log.w("SMSSDK", "no country found by MCC: " + mcc);
            country = SMSSDK.getCountry("42");
        }
        return country;
    }

    /**
     * 获取操作代码
     *
     * @return String ,获取运营商国家码+网络码
     */
    private String getOperatorCode() {
        // The registered network's operator is preferred; the SIM operator is the fallback when
        // that string is empty, for example with no network service.
        TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(LoginActivity.TELEPHONY_SERVICE);

        String networkOperator = telephonyManager.getNetworkOperator();
        if (!TextUtils.isEmpty(networkOperator)) {
            return networkOperator;
        }

        return telephonyManager.getSimOperator();
    }

    /**
     * 验证手机号码
     *
     * @param number 手机号
     * @return 是否为11位
     */
    public boolean isValidPhone(String number) {
        // Only the length decides: any 11-character string returns true, such as "12345678901",
        // and a 10- or 12-character one returns false. The pattern is matched and its result
        // printed to standard output, but it does not change the return value.
        Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
        Matcher m = p.matcher(number);
        System.out.println(m.matches() + "---");
        return number.length() == 11 ? true : false;
    }


    /**
     * @param v Store View
     */
    @OnClick(value = {R.id.login_insert_weixin_btn, R.id.login_insert_weibo_btn})
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        phone = idInput.getText().toString().trim();
        // Read for every clicked view before the switch, so even cancel and the social buttons
        // query the telephony service and SMSSDK.
        zone = getCountry()[1];
        switch (v.getId()) {
            case R.id.login_insert_cancel:
                navigator.showStep(0);
                break;
            case R.id.login_insert_next://下一步
                phone = idInput.getText().toString().trim();
                zone = getCountry()[1];
                // Numbers failing the 11-character test, including an empty field, get the long
                // toast and no request.
                if (!phone.isEmpty() && isValidPhone(phone)) {
                    // While requesting is true, further taps post nothing. onFailure or a reply
                    // with ok false clears the flag.
                    if (!requesting) {
                        requesting = true;
                        requestedPhone = phone;
                        requestedZone = zone;
                        // The server is asked with zone fixed to "86", while the zone derived from
                        // the operator is kept only for the SMSSDK request.
                        Map<String, String> params = new HashMap<>();
                        params.put("phone_number", phone);
                        params.put("zone", "86");
                        Http.post(AppUtils.buildApiUrl("/register/verifyPhoneExist/1.0"), params, this);
                    }
                } else {
                    Toast toast = Toast.makeText(getActivity(), "请检查号码正确性", Toast.LENGTH_LONG);
                    if (!(toast instanceof Toast)) {
                        toast.show();
                    } else {
                        VdsAgent.showToast(toast);
                    }
                }
                break;
            // Both arguments are the LoginActivity given to setDependencies, so it must be set
            // before this button is tapped.
            case R.id.login_insert_weixin_btn:
                //WeChat auth
                WeChatUtil.login(activity, activity);
                break;
            // The cast needs the LoginActivity from setDependencies to implement
            // WeiboAuthCallback, or a ClassCastException is thrown.
            case R.id.login_insert_weibo_btn:
                //Weibo auth

                WeiboUtil.init(getActivity()).ssoLogin((WeiboAuthCallback) activity);
                break;
        }
        super.onClick(v);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onSuccess(String url, JSONObject data) throws JSONException {
        Message msg = new Message();
        // Only the verify endpoint is handled; replies for other urls are ignored and leave
        // requesting as it is.
        if (url.endsWith("/register/verifyPhoneExist/1.0")) {//检查手机号是否存在
            // getBoolean throws JSONException if a key is missing or not boolean; the exception
            // leaves this method with requesting still true.
            boolean ok = data.getBoolean("ok");
            if (ok) {
                boolean exists = data.getBoolean("exists");
                if (exists) { //已存在
                    // stateExists (2) goes to the handler; this method does not clear requesting
                    // on this path.
                    msg.what = stateExists;
                    handler.sendMessage(msg);
                } else { //手机号码不存在
                    msg.what = stateSent;
                    // The phone number and zone are those that were checked when the request
                    // was sent, so the SMS code goes to the number the server verified.
                    phone = requestedPhone;
                    zone = requestedZone;
                    // The SMS code is requested for the snapshot values, before stateSent (1) is
                    // posted to the handler.
                    SMSSDK.getVerificationCode(zone, phone);
                    //记录手机号和状态
                    LoginActivity.phoneNumber = phone;
                    LoginActivity.codeType = 2;
                    handler.sendMessage(msg);
                }
            } else {
                requesting = false;
            }
        }
    }

    @Override
    public void onFailure() {
        // Only the guard is lifted; no message reaches the handler, so the user sees nothing about
        // the failure.
        requesting = false;
    }


}
