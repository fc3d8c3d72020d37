/*
 * Shows a web page inside a WebView, titled with the drama name. The drama name and the page URL
 * come from the launching Intent's DRAMANAME and LINK extras. A looping loading animation covers
 * the view until a page finishes loading. Back steps through the WebView's page history before
 * leaving the screen.
 */
package com.dranerel.jpdrama;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class WebViewActivity extends AppCompatActivity {

    WebView wbAct;
    String dramaName;
    String link;

    LinearLayout llLoading;
    ImageView ivLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        Intent intent = getIntent();
        dramaName = intent.getStringExtra("DRAMANAME");
        link = intent.getStringExtra("LINK");

        //액션바 설정
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(dramaName);
        }

        //로딩화면 설정
        llLoading = (LinearLayout) findViewById(R.id.ll_loading);
        ivLoading = (ImageView) findViewById(R.id.iv_loading);
        llLoading.setVisibility(View.VISIBLE);

        ivLoading.setBackgroundResource(R.drawable.ani_loading_consturct);
        // The cast only holds if the background resource set above is an animation drawable.
        AnimationDrawable animLoad = (AnimationDrawable) ivLoading.getBackground();
        animLoad.start();

        //웹뷰 설정
        wbAct = (WebView) findViewById(R.id.webview);
        wbAct.getSettings().setJavaScriptEnabled(true);
        wbAct.getSettings().setBuiltInZoomControls(true);
        wbAct.getSettings().setSupportZoom(true);
        wbAct.getSettings().setLoadWithOverviewMode(true);
        wbAct.getSettings().setUseWideViewPort(true);
        wbAct.setBackgroundColor(Color.TRANSPARENT);
        // With a client set, the pages this WebView opens also load inside it, and onPageFinished
        // hides the loading overlay.
        wbAct.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                llLoading.setVisibility(View.GONE);
            }
        });
        wbAct.loadUrl(link);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow uses the same history-aware back handling as the device key.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // (기기) Back 키를 눌렀고 웹뷰에서 뒤로 갈 수 있다면
        WebBackForwardList historyList = wbAct.copyBackForwardList();
        int curPosition = historyList.getCurrentIndex();

        // Leaves the screen only at the first history entry with no back step left; otherwise it
        // goes back one page in the WebView.
        if (curPosition <= 0 && !wbAct.canGoBack()) {
            super.onBackPressed();
        } else {
            wbAct.goBack();
        }
    }
}
