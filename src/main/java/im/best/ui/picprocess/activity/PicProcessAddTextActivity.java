/*
 * Loads the stored caption into a focused edit field with the keyboard raised, and on Next hides
 * the keyboard and closes.
 */
package im.best.ui.picprocess.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import im.best.R;
import im.best.common.util.PlayStateHolder;
import im.best.ui.base.BaseActivity;

/**
 * Edits the caption text held in the PlayStateHolder draft. The text is written back both on Next and on Back, so
 * either exit keeps the edit.
 */
public class PicProcessAddTextActivity extends BaseActivity {
    private TextView nextButton;
    private ImageButton atButton;
    private ImageButton hashButton;
    private EditText editText; //文本编辑区域


    /**
     * Views must be bound before loadText, which writes into editText.
     */
    private void setup() {
        bindViews();
        loadText();
    }


    private void bindViews() {
        nextButton = (TextView) findViewById(R.id.pic_process_img_deal_txt_next);
        atButton = (ImageButton) findViewById(R.id.pic_process_img_deal_txt_at);
        hashButton = (ImageButton) findViewById(R.id.pic_process_img_deal_txt_hash);
        editText = (EditText) findViewById(R.id.pic_process_img_deal_txt_edit);

        nextButton.setOnClickListener(this);
        atButton.setOnClickListener(this);
        hashButton.setOnClickListener(this);

        // Focus is requested before the keyboard is shown, so typing goes straight into the
        // caption field.
        editText.requestFocus();
        showSoftInput(editText);
    }

    private void loadText() {
        editText.setText(PlayStateHolder.getMusicState().getText());

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.pic_process_img_deal_txt);
        setup();
    }

    @Override
    public void onClick(View v) {
        // Only Next is handled here; the at and hash buttons fall to the default case, and every
        // click still reaches super.onClick, even after finish.
        switch (v.getId()) {

            case R.id.pic_process_img_deal_txt_next:

                PlayStateHolder.getMusicState().setText(editText.getText().toString());
                hideSoftInput(editText);
                finish();
                break;
            default:
                break;
        }
        super.onClick(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Saves the text but does not consume the key, so the base handling still runs for Back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
                PlayStateHolder.getMusicState().setText(editText.getText().toString());
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        // Hides the keyboard whenever the screen is paused, so it does not stay up over the next
        // screen.
        hideKeyboard();
        super.onPause();
    }
}
