/*
 * Runs the forgotten-password step: the user enters a phone number, and the fragment asks the
 * server whether that number exists. On a yes it requests an SMS code through SMSSDK and records
 * the number and the reset type on LoginActivity. Replies arrive through onSuccess and onFailure,
 * which report to a ForgetHandler by message codes, and requestSent guards against repeat checks.
 * onCreateView must run before setPhone or any click, because it builds the views and the handler.
 */
package im.best.ui.login.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.SMSSDK;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import im.best.R;
import im.best.common.util.AppUtils;
import im.best.common.util.http.Http;
import im.best.common.util.http.JsonCallback;
import im.best.ui.base.BaseFragment;
import im.best.ui.login.activity.LoginActivity;
import im.best.ui.login.navigation.LoginNavigator;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetFragment extends BaseFragment implements JsonCallback {
    /**
     * The host navigation must be set before the cancel button is clicked, since cancel calls it
     * without a null check.
     */
    private LoginNavigator callback;
    private View rootView;
    private String logTag = "ForgetFragment";
    private Context context;
    private RelativeLayout cancelLayout;
    private Button nextButton;
    private EditText phoneEdit;
    private Handler handler;

    public void setCallback(LoginNavigator callback){
        this.callback = callback;
    }

    /**
     * Called from onCreateView after rootView is inflated; it resets requesting and builds a fresh
     * ForgetHandler each time the view is recreated.
     */
    private void init(){
        requesting = false;
        context = this.getActivity();
        initViews();
        handler = new ForgetHandler(this);
    }

    /**
     * Does nothing for an empty phone, or before onCreateView has created phoneEdit.
     */
    public void setPhone(String phone){
        if(!TextUtils.isEmpty(phone)&&phoneEdit!=null)
            phoneEdit.setText(phone);
    }
    void initViews(){
        cancelLayout = (RelativeLayout) rootView.findViewById(R.id.login_forget_cancel);
        nextButton = (Button) rootView.findViewById(R.id.login_forget_next);
        phoneEdit = (EditText) rootView.findViewById(R.id.login_forget_id);
        TextView tvTitle = (TextView) rootView.findViewById(R.id.login_login_title);

        AppUtils.applyCustomFont(getActivity(), tvTitle);

        // The fragment itself receives both clicks, and onClick tells them apart by view id.
        cancelLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.login_forget,null);
        init();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * msgCodeSent and msgNotExists are the what values that onSuccess sends to handler;
     * msgTypeReset is stored as LoginActivity.codeType and equals typeForget in GetCodeFragment.
     */
    private final int msgCodeSent = 1;
    private final int msgTypeReset = 3;
    private final int msgNotExists = 2;
    private String phone, countryCode;
    /**
     * Copies of phone and countryCode taken at the moment the existence check is posted.
     */
    private String requestedPhone, requestedCountryCode;
    /**
     * Resolves the country from the operator code; when the operator is empty or SMSSDK finds no
     * match, it falls back to SMSSDK.getCountry("42"). Callers read element 1 as the country code.
     */
    private String[] getCountryInfo() {
        String[] countryInfo = null;
        String operator = getOperator();
        if (!TextUtils.isEmpty(operator)) {
            countryInfo = SMSSDK.getCountryByMCC(operator);
        }

        if (countryInfo == null) {
            Log.w("SMSSDK", "no country found by MCC: " + operator);
            countryInfo = SMSSDK.getCountry("42");
        }
        return countryInfo;
    }


    /**
     * Prefers the network operator and falls back to the SIM operator, so the result can still be
     * empty.
     */
    private String getOperator(){
        TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm.getNetworkOperator();
        if (!TextUtils.isEmpty(operator)) {
            return operator;
        }
        return tm.getSimOperator();
    }
    private boolean requesting;
    boolean requestSent = false;
    public boolean isValidPhone(String phone){
        String express = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
        //对电话号码进行判断匹配
        Pattern pattern1 = Pattern.compile(express);
        Matcher matcher = pattern1.matcher(phone);
        System.out.println(matcher.matches()+"---");
        return (phone.length() >= 11);

    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        phone = phoneEdit.getText().toString().trim();
        countryCode = getCountryInfo()[1];

        switch (view.getId()){
            case R.id.login_forget_next:
                phone = phoneEdit.getText().toString().trim();
                countryCode = getCountryInfo()[1];

                // Rejected numbers never reach the server and never change requestSent.
                if(phone.isEmpty()||!isValidPhone(phone)){
                    Toast toast = Toast.makeText(getActivity(), "请检查号码正确性", Toast.LENGTH_LONG);
                    VdsAgent.showToast(toast);

                    break;
                }

                // requestSent blocks a second existence check until onFailure or a reply without ok
                // clears it. After a reply with ok set it stays set.
                if(requestSent)
                    break;

                Map<String, String> sms_params = new HashMap<>();
                sms_params.put("phone_number", phone);
                sms_params.put("zone", "86");

                requestedPhone = phone;
                requestedCountryCode = countryCode;
                // The reply arrives in onSuccess or onFailure below, where the url suffix
                // identifies this request.
                Http.post(AppUtils.buildApiUrl("/register/verifyPhoneExist/1.0"), sms_params, this);

                requestSent = true;

                break;
            case R.id.login_forget_cancel:
                callback.backFromForget();
                break;
        }
        // Base handling runs after the switch for every click, rejected ones included.
        super.onClick(view);
        NBSEventTraceEngine.onClickEventExit();
    }

    private int countdown = 60;
    @Override
    public void onSuccess(String url, JSONObject response) {
        try {
            Log.d("response data", NBSJSONObjectInstrumentation.toString(response));
            Log.d("response url", url.toString());
            Message msg = new Message();
            // Only the existence-check url with ok true is handled, and any other reply clears
            // requestSent so the user can retry. A missing ok or exists key throws, is printed,
            // and leaves requestSent set.
            if (url.endsWith("/register/verifyPhoneExist/1.0") && response.getBoolean("ok")) {

                if(!response.getBoolean("exists")){
                    // An unknown number only notifies the handler, and no code is requested.
                    msg.what = msgNotExists;
                    handler.sendMessage(msg);
                } else {
                    // The SMS goes to the number that was checked, whatever the field holds now.
                    phone = requestedPhone;
                    countryCode = requestedCountryCode;
                    SMSSDK.getVerificationCode(countryCode, phone);

                    // LoginHandler reads these static fields when its code-sent message arrives
                    // and passes them to showGetCode.
                    LoginActivity.phoneNumber = phone;
                    LoginActivity.codeType = msgTypeReset;
                    msg.what = msgCodeSent;
                    handler.sendMessage(msg);
                }
            } else {
                requestSent = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A network failure clears the guard, so the next click can check again.
     */
    @Override
    public void onFailure() {
        Log.d("response data", "fail");
        requestSent = false;
    }
}
