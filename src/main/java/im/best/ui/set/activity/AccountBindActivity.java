/*
 * Screen that adds nothing to BaseActivity yet; its onCreate only hands the saved state to the
 * base class.
 */
package im.best.ui.set.activity;

import android.os.Bundle;

import im.best.ui.base.BaseActivity;

/**
 * Bind account
 */
public class AccountBindActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }
}
