/*
 * Shows the VIP page by placing a VIPFragment into fl_container, and opens LogiActivity for
 * signing in when that fragment calls onRequireLogin.
 */
package com.sytatec.zipking.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.sytatec.zipking.R;
import com.sytatec.zipking.ui.fragment.VIPFragment;

/**
 * The VIP screen: hosts VIPFragment and is its LoginRequiredListener.
 */
public class VipActivity extends AppCompatActivity implements VIPFragment.LoginRequiredListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        // On recreation the fragment manager restores the fragment itself, so adding it only on a
        // fresh start keeps a single VIPFragment in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, new VIPFragment()).commit();
        }
    }

    @Override
    public void onRequireLogin() {
        startActivity(new Intent(this, LogiActivity.class));
    }
}
