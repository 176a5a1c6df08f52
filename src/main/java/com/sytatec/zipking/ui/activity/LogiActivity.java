/*
 * Activity that hosts MyFragment in its container and answers the fragment's callbacks by opening
 * VipActivity or closing itself.
 */
package com.sytatec.zipking.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.sytatec.zipking.R;
import com.sytatec.zipking.ui.fragment.MyFragment;

/**
 * The login screen: hosts MyFragment's login form and is its UserActionListener.
 */
public class LogiActivity extends AppCompatActivity implements MyFragment.UserActionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity_logi must contain fl_container, the view the fragment is added to.
        setContentView(R.layout.activity_logi);
        // On recreation the fragment manager restores MyFragment by itself, so adding it again
        // would stack a second form in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, new MyFragment()).commit();
        }
    }

    /**
     * The VIP row and the unlock dialog's cancel open the VIP screen.
     */
    @Override
    public void onDismiss() {
        startActivity(new Intent(this, VipActivity.class));
    }

    /**
     * Logged in: back to the screen that asked for it.
     */
    @Override
    public void onLogin(String phone) {
        finish();
    }

    /**
     * MyFragment shows the login form again itself.
     */
    @Override
    public void onLogout() {
    }
}
