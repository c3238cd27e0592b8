/*
 * Lets a signed-in user attach a phone number and a login password to the account, confirmed by an
 * SMS code. A tap on the send-code button first posts the number to the server's existence check.
 * onSuccess then either sends message 2 to the handler when the number is taken, or asks SMSSDK to
 * send a code to the checked number. A tap on next posts the number, code and password to the bind
 * endpoint, and that answer closes the screen with result code 999 and a boolean bindResult extra.
 * Server answers arrive through this activity's own JsonCallback methods.
 */
package im.best.ui.set.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import im.best.R;
import im.best.common.util.AppUtils;
import im.best.common.util.http.Http;
import im.best.common.util.http.JsonCallback;
import im.best.ui.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机绑定账号
 */
public class BindPhoneActivity extends BaseActivity implements JsonCallback {
    private boolean initialized;
    
    private Button nextButton;
    private EditText phoneEdit;
    private EditText smsCodeEdit;
    private Button sendSmsButton;
    private Button countryButton;
    private TextView limitText;
    private EditText passwordEdit;
    
    /**
     * Registered with SMSSDK in initSms and unregistered in onDestroy, so SDK events stop reaching
     * this activity once it is destroyed.
     */
    private EventHandler smsEventHandler;   // event handler for SMSSDK
    
    /**
     * Created in initPage. onSuccess sends message 2 to it when the checked number already belongs
     * to an account, so it must exist before any response arrives.
     */
    Handler handler;
    
    String TAG ="BindPhoneActivity";

    private final int stateVerifying = 1;
    private final int stateBinding = 3;
    private final int stateDone = 2;
    
    //绑定的手机号
    private String phone;
    //区号
    private String zone;
    /**
     * Snapshot of the number and zone sent to the existence check. onSuccess uses them for the
     * SMS, so editing the field while the request is in flight does not change where the code
     * goes.
     */
    private String requestedPhone;
    private String requestedZone;
    //绑定手机用户input的短信验证码 smscode
    private String smsToken;
    //用户设置的登录密码
    private String password;
    
    
    /**
     * 设置页面上的协议提示语
     */
    private void setupPrivacyText() {
        // Builds the consent line in limitText: a white lead-in, a blank line, then the two policy
        // words joined by a connector, each word carrying its own span plus a white colour.
        SpannableString s1 = new SpannableString("注册即表示您确认接受我们的");
        s1.setSpan(new ForegroundColorSpan(Color.WHITE), 0, s1.length(), 
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        limitText.append(s1);
        limitText.append("\n\n");
        
        SpannableStringBuilder privacyStr = new SpannableStringBuilder("隐私政策");
        // The two words get different span classes, BindPhoneSpan and BindPhoneLinkSpan, each
        // built with this activity.
        privacyStr.setSpan(new BindPhoneSpan(BindPhoneActivity.this), 
                    0, privacyStr.length(), 
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        privacyStr.setSpan(new ForegroundColorSpan(Color.WHITE), 0, privacyStr.length(), 
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        limitText.append(privacyStr);
        
        limitText.append("和");
        
        SpannableStringBuilder termsStr = new SpannableStringBuilder("服务条款");
        termsStr.setSpan(new BindPhoneLinkSpan(BindPhoneActivity.this), 
                0, termsStr.length(), 
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        termsStr.setSpan(new ForegroundColorSpan(Color.WHITE), 0, termsStr.length(), 
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        limitText.append(termsStr);
        
        // Without LinkMovementMethod, clickable spans inside a TextView do not receive taps.
        limitText.setMovementMethod(LinkMovementMethod.getInstance());
    }
    
     /**
     * 初始化和各项监听事件
     */    
    private void initPage() {
        // bindViews needs the layout that onCreate sets just before this call. The handler is
        // created here, before any click can post a request whose answer would use it.
        initialized = false;
        bindViews();
        initSms();
        handler = new BindPhoneHandler(this);
    }
    
    /**
     * 初始化短信验证SDK
     */
    private void initSms() {
        SMSSDK.initSDK(this, 
                "YOUR_SMSSDK_APP_KEY", 
                "YOUR_SMSSDK_APP_SECRET");
        smsEventHandler = new SmsEventHandler(this);
        SMSSDK.registerEventHandler(smsEventHandler);
    }
    
    /**
     * The country button is hidden, so onClick takes the zone from getCountryCodes rather than
     * from a user choice.
     */
    private void bindViews() {
        nextButton = (Button)findViewById(R.id.bind_phone_next);
        phoneEdit = (EditText)findViewById(R.id.bind_phone_id);
        passwordEdit = (EditText)findViewById(R.id.bind_phone_pw);
        smsCodeEdit = (EditText) findViewById(R.id.bind_phone_sms);
        sendSmsButton = (Button)findViewById(R.id.bind_phone_smsbt);
        countryButton = (Button)findViewById(R.id.bind_phone_country);
        countryButton.setVisibility(View.GONE);
        limitText = (TextView)findViewById(R.id.bind_phone_limit);
        
        nextButton.setOnClickListener(this);
        sendSmsButton.setOnClickListener(this);
        countryButton.setOnClickListener(this);
        
        setupPrivacyText();
    }
    
    /**
     * Looks up the country by the operator code from TelephonyManager. If the code is empty or no
     * country matches, it logs a warning and falls back to SMSSDK's country for the fixed id "42".
     * Callers read index 1 of the returned array as the zone.
     */
    private String[] getCountryCodes() {
        String operator = getOperatorCode();
        String[] country = null;
        if (!TextUtils.isEmpty(operator)) {
            country = SMSSDK.getCountryByMCC(operator);
        }
        if (country == null) {
            Log.w("SMSSDK", "no country found by MCC: " + operator);
            country = SMSSDK.getCountry("42");
        }
        return country;
    }
    
    /**
     * Prefers the network operator code. When that is empty, for example when the device is not
     * registered on a network, it uses the SIM operator code, which can itself be empty.
     */
    private String getOperatorCode() {
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String operator = tm.getNetworkOperator();
        if (TextUtils.isEmpty(operator)) {
            operator = tm.getSimOperator();
        }
        return operator;
    }
    /**
     * 判断电话号码是否至少11位
     */
    public boolean isValidPhone(String phoneno) {
        // Only the length decides the result: 11 or more characters returns true. For example,
        // "1380013800" (10 characters) fails and any 11-character input passes.
        String num = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
        Pattern offlinePattern = Pattern.compile(num);
        Matcher offBuilder = offlinePattern.matcher(phoneno);
        System.out.println(offBuilder.matches() + "---");
        return phoneno.length() >= 11;
    }
    
    @Override
    public void onClick(View v) {
        // Read before the switch, so the next branch validates whatever number is in the field at
        // the moment of the tap.
        phone = phoneEdit.getText().toString().trim();
        zone = getCountryCodes()[1];
        switch(v.getId()) {
           //发送验证码按钮
            case R.id.bind_phone_smsbt:
                phone = phoneEdit.getText().toString().trim();
                zone = getCountryCodes()[1];
                password = passwordEdit.getText().toString().trim();
                // The SMS is not requested here. The existence check runs first, and
                // onSuccess asks for the code only when the number is not registered yet.
                if(!phone.isEmpty() && isValidPhone(phone)){
                    // The server receives the fixed zone "86", while requestedZone keeps the
                    // looked-up zone for the later SMS request.
                    Map<String, String> bindParamsMap = new HashMap<String, String>();
                    bindParamsMap.put("phone_number", phone);
                    bindParamsMap.put("zone", "86");
                    requestedPhone = phone;
                    requestedZone = zone;
                    // 请求接口判断手机号是否存在
                    Http.post(AppUtils.buildApiUrl("/register/verifyPhoneExist/1.0"), bindParamsMap, this);   
                } else {
                    Toast.makeText(this, "请检查号码正确性", Toast.LENGTH_LONG).show();
                }
            
                break;
            case R.id.bind_phone_next:
                smsToken =  smsCodeEdit.getText().toString().trim();
                password = passwordEdit.getText().toString().trim();
                // The checks run in the order number, password, code. Only the first failing check
                // is reported, and nothing is posted until all three pass.
                if(!phone.isEmpty() && isValidPhone(phone)) {//判断号码长度是否有效
                    if(!password.isEmpty()) {//判断是否输入密码
                        if(!smsToken.isEmpty()){//判断是否输入验证码
                            Map<String, String> bindParamsMap = new HashMap<String, String>();
                            bindParamsMap.put("phone_number", phone);
                            bindParamsMap.put("zone", "86");
                            bindParamsMap.put("sms_token", smsToken);
                            bindParamsMap.put("password", password);
                            bindParamsMap.put("platform", "0");
                            // 请求接口实现绑定手机
                            Http.post(AppUtils.buildApiUrl("/setting/bindPhone/1.0"), bindParamsMap, this);
                        } else {
                            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                    }
                }
                else{
                    Toast.makeText(this, "请检查号码正确性", Toast.LENGTH_LONG).show();    
                }
                break;
            default:
                break;
        }
        // The base class click handling runs after the switch for every view, including the
        // default case.
        super.onClick(v);
    }

    @Override
    public void onSuccess(String postUrl, JSONObject json)  throws JSONException {
        Log.d("response data", json.toString());
        Log.d("response url", postUrl.toString());
        // A fresh Message is built on each call, but only the existence branch sends it.
        Message msg = new Message();
        //用户判断手机号是否存在
        if(postUrl.endsWith("/register/verifyPhoneExist/1.0") && json.getBoolean("ok")){
            if(json.getBoolean("exists")){//手机号存在
                msg.what = 2;
                handler.sendMessage(msg);
             
            } else { //手机号不存在，发送验证短信
                // The code goes to the number and zone that were checked, whatever the field
                // holds now.
                phone = requestedPhone;
                zone = requestedZone;
                SMSSDK.getVerificationCode(zone, phone);      
            }
        }
        
        //绑定手机，设置登录密码
        if(postUrl.endsWith("/setting/bindPhone/1.0")){
            Intent intent = new Intent();
            if(json.getBoolean("ok")){
                intent.putExtra("bindResult", true);
            } else {
                intent.putExtra("bindResult", false);
            }
            setResult(999, intent);
            finish();
        }
    }

    @Override
    public void onFailure() {
        
    }
    
    @Override
    public void onDestroy() {
        if (smsEventHandler != null) {
            SMSSDK.unregisterEventHandler(smsEventHandler);
        }
        super.onDestroy();
    } 
    
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.bind_phone);
        initPage();
    }
    @Override
    public void onBackPressed(){
        // Back always reports bindResult false under result code 999. setResult has to come before
        // finish for the result to reach the caller.
        Intent intent = new Intent();
        intent.putExtra("bindResult", false);// false，没有绑定，
        setResult(999, intent);
        finish();
        super.onBackPressed();
    }

}
