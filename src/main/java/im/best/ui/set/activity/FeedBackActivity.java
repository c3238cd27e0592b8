/*
 * Collects a feedback text and an optional email and posts them to the server's feedback endpoint.
 * The send view is wired to this activity's onClick, which calls submitFeedback, while the back
 * area gets its own FeedbackBackListener.
 */
package im.best.ui.set.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import im.best.R;
import im.best.common.util.AppUtils;
import im.best.common.util.http.Http;
import im.best.settings.NonEmptyMap;
import im.best.ui.base.BaseActivity;

public class FeedBackActivity extends BaseActivity {
    
    private TextView sendView;
    private EditText contentEdit;
    private EditText emailEdit;
    private RelativeLayout backLayout;
    
    private void init(){
        bindViews();
        sendView.setOnClickListener(FeedBackActivity.this);
    }
    
    private void bindViews(){
        sendView = (TextView)findViewById(R.id.feedback_send);
        contentEdit = (EditText)findViewById(R.id.feedback_content);
        emailEdit= (EditText)findViewById(R.id.feedback_email);
        backLayout = (RelativeLayout)findViewById(R.id.feedback_back);
        backLayout.setOnClickListener(new FeedbackBackListener(this));
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.feedback);
        init();
    }
    
    @Override
    public void onClick(View v) {
        
        switch(v.getId()){
            //发送反馈
            case R.id.feedback_send:
                submitFeedback();
                break;
            default: break;
        }
        
        // The base class click handling runs after the switch for every view.
        super.onClick(v);
    }

    void submitFeedback() {
        // Empty content sends nothing and shows no message. Otherwise the post is started, both
        // fields are cleared and the thanks toast appears at once, without waiting for the answer,
        // which goes to FeedBackEmptyCallback.
        if(!TextUtils.isEmpty(contentEdit.getText().toString())){
            NonEmptyMap params = new NonEmptyMap();
            params.put("email", emailEdit.getText().toString());
            params.put("content", contentEdit.getText().toString());
            Http.post(AppUtils.buildApiUrl("/setting/feedback/1.0"), params, new FeedBackEmptyCallback(FeedBackActivity.this));
            contentEdit.setText("");
            emailEdit.setText("");
            Toast.makeText(this, "谢谢您宝贵的建议，我们将尽快改善", Toast.LENGTH_SHORT).show();
        }
    }
}
