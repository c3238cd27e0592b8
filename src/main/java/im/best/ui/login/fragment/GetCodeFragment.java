/*
 * Runs the code-and-password step for both registration and password reset. setTypeAndPhone picks
 * the mode and the number and sends msgTick to handler. The next button posts the phone, SMS code
 * and password to the register or forget endpoint. onSuccess stores the returned user as the
 * current session, then leaves for SetLoginInfoActivity or MainViewActivity. onFailure arms the
 * resend path of the SMS button, and onDestroy cancels the timer and the queued messages of both
 * handlers.
 */
package im.best.ui.login.fragment;

import android.content.Context;
import android.content.Intent;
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
import im.best.model.UserInfo2;
import im.best.model.UserSession;
import im.best.ui.base.BaseFragment;
import im.best.ui.login.activity.SetLoginInfoActivity;
import im.best.ui.login.navigation.LoginNavigator;
import im.best.ui.mainview.activity.MainViewActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCodeFragment extends BaseFragment implements JsonCallback {
    private View rootView;
    private Button  nextButton;
    Button smsButton;
    private RelativeLayout cancelLayout;
    private EditText passwordEdit, smsCodeEdit;
    private Handler handler;//handler对象
    private String logTag = "GetCodeFragment";
    private String phone, countryCode, password, smsCode;
    private LoginNavigator callback;

    /**
     * msgTick is the only one of these sent here, from setTypeAndPhone and from a resend.
     */
    private final int msgTick =1;
    private final int msgReset = 3;
    private final int msgNext = 2;

    /**
     * onFailure clears this flag; a click on the SMS button requests a new code only while the
     * flag is false, and sets it back to true.
     */
    boolean canSend = true;
    Handler smsHandler = new GetCodeCountdownHandler(this);
    /**
     * Stays -1 until setTypeAndPhone runs; onClick treats any value other than typeForget as
     * registration.
     */
    private int type = -1;
    /**
     * This is the same value that ForgetFragment stores as LoginActivity.codeType for a reset.
     */
    private final int typeForget = 3;
    private final int typeRegister = 2;

    /**
     * Must follow onCreateView, since it reads rootView, nextButton and handler. Type 3 sets the
     * reset title and submit label, and any other type shows the registration texts.
     */
    public void setTypeAndPhone(int type, String phone){
        this.type = type;
        this.phone = phone;
        TextView title = (TextView) rootView.findViewById(R.id.login_login_title);
        if(type == typeForget){
            title.setText("重设密码");
            nextButton.setText("提交");
        } else {
            title.setText("注册");
            nextButton.setText("下一步");
        }

        TextView phoneNumberText = (TextView) rootView.findViewById(R.id.phone_number);
        // The number is only displayed here, not edited; later requests send this stored phone.
        phoneNumberText.setText(this.phone);

        handler.sendEmptyMessage(msgTick);
    }

    public void setCallback(LoginNavigator callback){
        this.callback = callback;
    }

    /**
     * Called from onCreateView after inflation; the handler is created after the views and is
     * replaced each time the view is rebuilt.
     */
    private void init(){
        initViews();
        handler = new GetCodeHandler(this);
    }

    /**
     * Cancelled in onDestroy if non-null.
     */
    Timer countdownTimer;
    /**
     * Same lookup as in ForgetFragment: the network operator first, then the SIM operator,
     * possibly empty.
     */
    private String getOperator(){
        TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm.getNetworkOperator();
        if (!TextUtils.isEmpty(operator)) {
            return operator;
        }
        return tm.getSimOperator();
    }

    /**
     * Falls back to SMSSDK.getCountry("42") when the operator is empty or has no match; callers
     * use element 1.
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

    void initViews(){
        cancelLayout = (RelativeLayout) rootView.findViewById(R.id.login_code_cancel);
        nextButton = (Button) rootView.findViewById(R.id.login_code_next);

        passwordEdit = (EditText) rootView.findViewById(R.id.login_code_pw);
        smsCodeEdit = (EditText) rootView.findViewById(R.id.login_code_sms);
        smsButton = (Button) rootView.findViewById(R.id.login_code_smsbt);

        // All three clicks come to this fragment's onClick, which dispatches on view id.
        cancelLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        smsButton.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.login_get_code,null);
        init();
        return rootView;
    }

    /**
     * Cancelling the timer and removing the queued messages from both handlers keeps delayed ticks
     * from running after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        smsHandler.removeCallbacksAndMessages(null);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    int countdownSeconds = 60;
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.login_code_cancel:
                // In reset mode, cancel goes through setTypeAndPhone with type 4 and an empty
                // phone; registration uses backFromGetCode.
                if(this.type == typeForget) {
                    callback.setTypeAndPhone(4, "");
                } else {
                    callback.backFromGetCode();
                }
                break;
            case R.id.login_code_smsbt:
                countryCode = getCountryInfo()[1];
                if(!canSend){
                    canSend = true;
                    countryCode = getCountryInfo()[1];
                    // A resend uses the phone set by setTypeAndPhone and queues another msgTick.
                    SMSSDK.getVerificationCode(countryCode, phone);
                    handler.sendEmptyMessage(msgTick);
                }
                break;
            case R.id.login_code_next:
                smsCode = smsCodeEdit.getText().toString().trim();
                password = passwordEdit.getText().toString().trim();

                // The password is checked first, so when both fields are empty only the password
                // toast appears.
                if(password.isEmpty()){
                    Toast toast = Toast.makeText(getActivity(), "密码不能为空", Toast.LENGTH_SHORT);
                    VdsAgent.showToast(toast);
                    break;
                }

                if(smsCode.isEmpty()){
                    Toast toast = Toast.makeText(getActivity(), "验证码不能为空", Toast.LENGTH_SHORT);
                    VdsAgent.showToast(toast);
                    break;
                }

                Map<String, String> register_params = new HashMap<String, String>();
                // phone comes from setTypeAndPhone; if that was never called, it is null here.
                register_params.put("phone_number", phone);
                register_params.put("zone", "86");
                register_params.put("sms_token", smsCode);
                register_params.put("password", password);
                register_params.put("platform", "0");
                register_params.put("device_id", "0");
                register_params.put("v", "2.15");

                // Type 3 goes to the forget endpoint; every other type, including the initial -1,
                // goes to register.
                if(type == typeForget)
                    Http.post(AppUtils.buildApiUrl("/forget/phone/1.0"), register_params, this);
                else
                    Http.post(AppUtils.buildApiUrl("/register/phone/1.0"), register_params, this);

                break;
        }
        super.onClick(view);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onSuccess(String url, JSONObject response) {
        try {
            Log.d("response data", NBSJSONObjectInstrumentation.toString(response));
            Log.d("response url", url.toString());
            Message msg = new Message();

            // Replies with ok false, or from other urls, do nothing and show no message.
            if (url.endsWith("/register/phone/1.0")) {
                if (response.getBoolean("ok")) {
                    if (response.getBoolean("ok")) {
                        UserInfo2 user = AppUtils.parseObject(response, UserInfo2.class);
                        // The new session is stored before SetLoginInfoActivity is started with
                        // status 1 and this activity finishes.
                        UserSession.current(new UserSession(user));


                        Intent i = new Intent(this.getActivity(), SetLoginInfoActivity.class);
                        i.putExtra("status", 1);
                        this.getActivity().startActivity(i);
                        this.getActivity().finish();
                    }
                }
            } else if (url.endsWith("/forget/phone/1.0")){
                if (response.getBoolean("ok")) {
                    if (response.getBoolean("ok")) {
                        UserInfo2 user = AppUtils.parseObject(response, UserInfo2.class);
                        // A successful reset also signs the user in from the reply and goes
                        // straight to MainViewActivity.
                        UserSession.current(new UserSession(user));

                        Intent i = new Intent(this.getActivity(), MainViewActivity.class);
                        this.getActivity().startActivity(i);
                        this.getActivity().finish();
                    }
                }
            }
        } catch (JSONException e) {
            // A missing ok key throws and is only printed, and the user stays on this screen.
            e.printStackTrace();
        }
    }

    /**
     * Clearing canSend is what lets the next click on the SMS button request a new code.
     */
    @Override
    public void onFailure() {
        Log.d("response data", "fail");
        canSend = false;
    }
}
