/*
 * Displays a web page inside the app: BaseActivity.onCreate sets binding and then calls initData,
 * which fills the title, loads the URL and makes the back icon close the screen.
 */
package com.sytatec.zipking.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;

import com.sytatec.zipking.R;
import com.sytatec.zipking.databinding.ActivityWebViewBinding;
import com.zalrotia.adcommon.base.BaseActivity;
import com.zalrotia.adcommon.base.BaseViewModel;

/**
 * Shows the page of the "url" extra under the title of the "title" extra.
 */
public class WebViewActivity extends BaseActivity<ActivityWebViewBinding, BaseViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_web_view;
    }

    @Override
    public int initVariableId() {
        // 0 tells BaseActivity to put no view model into the layout.
        return 0;
    }

    @Override
    public void initData() {
        super.initData();
        binding.titleTv.setText(getIntent().getStringExtra("title"));
        // Links open in this view rather than in a browser.
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.loadUrl(getIntent().getStringExtra("url"));
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish returns to the screen that started this one; the page's own back history
                // is not consulted.
                finish();
            }
        });
    }
}
