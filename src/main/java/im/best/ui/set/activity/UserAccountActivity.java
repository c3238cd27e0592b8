/*
 * Shows which sign-in methods (phone, WeChat, Weibo) are linked to the account and lets the user
 * toggle them. init reads the loginType and bound extras sent by SetActivity, turns on the switch
 * of each method named in bound and disables the switch of the current login method. Each switch
 * has its own click listener. Results from the phone bind screen and from Weibo sign-on come back
 * through onActivityResult, which passes bind outcomes to the BindStatusHandler.
 */
package im.best.ui.set.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;

import im.best.R;
import im.best.common.util.weibo.WeiboSsoManager;
import im.best.ui.base.BaseActivity;

public class UserAccountActivity extends BaseActivity{
    private RelativeLayout backLayout;
    private TextView headText;
    private String loginType;
    private String boundInfo;
    SwitchButton weixinSwitch;
    SwitchButton weiboSwitch;
    SwitchButton phoneSwitch;
    Handler handler;
    private final String TAG = "UserAccountActivity";
    boolean bindPending = true;
    /** Set once a WeChat or Weibo sign-in started here has answered. */
    boolean authCompleted = false;
    
    private void init(){
        // The handler is made before the views and extras, so it exists before any listener can
        // fire.
        handler = new BindStatusHandler(UserAccountActivity.this);
        bindViews();
        readIntentExtras();
        String type = null;
        // Both extras must be present, since loginType and boundInfo are dereferenced without a
        // null check. Disabling the current method's switch keeps the user from toggling the
        // method they are signed in with.
        if(loginType.equals("phone")){
            type = "手机";
            phoneSwitch.setEnabled(false);
        }else if(loginType.equals("weibo")){
            type = "微博";
            weiboSwitch.setEnabled(false);
        }else if(loginType.equals("weixin")){
            type = "微信";
            weixinSwitch.setEnabled(false);
        }
        // bound is matched by substring, so a value such as "phone,weibo" checks two switches
        // whatever their order or separator.
        if(boundInfo.indexOf("phone") != -1){
            phoneSwitch.setChecked(true);
        }
        if(boundInfo.indexOf("weixin") != -1){
            weixinSwitch.setChecked(true);
        }
        if(boundInfo.indexOf("weibo") != -1){
            weiboSwitch.setChecked(true);
        }
        headText.setText("当前登录方式为" + type + "登录");
        backLayout.setOnClickListener(UserAccountActivity.this);

        weiboSwitch.setOnClickListener(new WeiboBindClickListener(UserAccountActivity.this));
        weixinSwitch.setOnClickListener(new WeixinToggleListener(UserAccountActivity.this));
        phoneSwitch.setOnClickListener(new PhoneToggleListener(UserAccountActivity.this));
    }

    
    private void bindViews(){
        backLayout = (RelativeLayout)findViewById(R.id.set_bound_back);
        headText = (TextView)findViewById(R.id.set_bound_headview_text);
        weiboSwitch = (SwitchButton)findViewById(R.id.set_bound_weibo_switch);
        weixinSwitch = (SwitchButton)findViewById(R.id.set_bound_weixin_switch);
        phoneSwitch = (SwitchButton)findViewById(R.id.set_bound_phone_switch);
        
    }
    
    private void readIntentExtras(){
        loginType = this.getIntent().getStringExtra("loginType");
        boundInfo = this.getIntent().getStringExtra("bound");
    }
    
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.set_bound);
        init();
    }
    
    @Override
    public void onClick(View arg0) {
        switch(arg0.getId()){
            case R.id.set_bound_back: finish(); break;
            default: break;
        }
        super.onClick(arg0);
    }
  
   
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("call requestCode", requestCode + "");
        Log.e("call resultCode", resultCode + "");
        // Request code 999 marks the phone bind screen, and every other code is passed to the
        // Weibo SSO manager.
        if (requestCode == 999) {
            // Leaving the bind screen without an answer counts as not bound.
            if (data == null) {
                handler.obtainMessage(2, false).sendToTarget();
                return;
            }
            //界面回调处理
            Bundle bundle = data.getExtras();
            Log.e(TAG, bundle.getBoolean("bindResult")+"");
            bindPending = true;
            Message msg = new Message();
            msg.what = 2;
            // The handler gets message 2 with the bindResult extra as a Boolean, the same message
            // the null-data case sends with false.
            msg.obj = bundle.getBoolean("bindResult");
            if(!bundle.getBoolean("ok")){
                handler.sendEmptyMessage(20);
            }
            handler.sendMessage(msg);
            
        } else {//第三方授权回调处理
            WeiboSsoManager.getInstance().authorizeCallBack(requestCode, resultCode, data);
        }
    }
    
    
    @Override
    public void onBackPressed(){
        finish();
        super.onBackPressed();
    }
}
