/*
 * Runs the detail flow end to end under Robolectric: a local HttpServer serves a page with two og:
 * tags, the first drama is tapped in MainActivity, and its homepage is pointed at that server
 * before DramaActivity starts from the captured intent. The test waits for the background fetch to
 * fill the preview, then follows both buttons and drives WebViewActivity's loading indicator and
 * back handling through the WebView shadow.
 */
package com.dranerel.jpdrama;

import static com.dranerel.jpdrama.NaverDramaActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class DramaActivityTest {

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void tappedDramaShowsHomepagePreviewAndOpensHomepageAndBlogs() throws Exception {
        // Port 0 lets the system pick a free port, read back when building the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The second tag puts content first and uses single quotes, exercising attribute
            // lookup in any order.
            byte[] body = ("<html><head><meta property=\"og:title\" content=\"인 핸드 공식\">\n"
                    + "<meta content='로봇 의수의 천재 학자' property='og:description'></head></html>").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String homePageUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/inhand/";

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((ListView) main.findViewById(R.id.lv_drama)).performItemClick(null, 0, 0);
        // Done after the click but before DramaActivity's onCreate, which reads this shared object
        // and starts the fetch.
        MainData.mDramaVo.homePageUrl = homePageUrl;
        DramaActivity activity = Robolectric.buildActivity(DramaActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        assertEquals("인 핸드", activity.getSupportActionBar().getTitle());
        assertEquals("インハンド", text(activity, R.id.tv_title_jp));
        assertEquals("2019-04-12", text(activity, R.id.tv_start_date));
        // waitFor idles the main looper so the handler's message is delivered.
        waitFor(() -> text(activity, R.id.tv_og_title).equals("인 핸드 공식"));
        assertEquals("로봇 의수의 천재 학자", text(activity, R.id.tv_og_desc));
        server.stop(0);

        activity.findViewById(R.id.btn_blog).performClick();
        assertEquals(NaverDramaActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_home).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("인 핸드", intent.getStringExtra("DRAMANAME"));

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = web.findViewById(R.id.webview);
        assertEquals("인 핸드", web.getSupportActionBar().getTitle());
        // The shadow records the URL without loading anything.
        assertEquals(homePageUrl, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.findViewById(R.id.ll_loading).getVisibility());
        // The loading view stays visible until onPageFinished is called by hand through the client
        // the activity set.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, homePageUrl);
        assertEquals(View.GONE, web.findViewById(R.id.ll_loading).getVisibility());

        // Two entries give a page to go back to: the first back calls goBack once and keeps the
        // activity, the second finishes it.
        shadowOf(webView).pushEntryToHistory(homePageUrl);
        shadowOf(webView).pushEntryToHistory(homePageUrl + "story/");
        web.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(web.isFinishing());
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }
}
