/*
 * Runs NaverDramaActivity against NaverBlogServer by pointing the naver.search.url property at it,
 * checking the first page, the toast for an unreachable server, a single reload of the next page
 * after repeated scrolls, and the browser intent for a tapped post. waitFor is shared with
 * DramaActivityTest.
 */
package com.dranerel.jpdrama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import naverstub.NaverBlogServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class NaverDramaActivityTest {

    HttpServer server;

    /**
     * Polls up to 100 times, 50 ms apart (about 5 seconds), idling the main looper so worker
     * messages are handled; the final assert fails the test on timeout.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void listsPagesRetriesAfterFailureAndOpensPost() throws Exception {
        server = NaverBlogServer.start(0);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/search/blog.json";
        // The property is read on each request, so changing it between scrolls redirects later
        // ones.
        System.setProperty("naver.search.url", url);
        MainData.mDramaVo.titleKo = "인 핸드";
        NaverDramaActivity activity = Robolectric.setupActivity(NaverDramaActivity.class);
        ListView lvBlog = activity.findViewById(R.id.lv_blog);
        // 10 is one page at SearchNaverHelper.DISPLAY.
        waitFor(() -> lvBlog.getAdapter().getCount() == 10);

        android.view.View row = lvBlog.getAdapter().getView(0, null, lvBlog);
        assertEquals("일드 인 핸드 1화 후기", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("드라마로그", ((TextView) row.findViewById(R.id.tv_bloggername)).getText().toString());
        assertEquals("로봇 의수를 단 기생충 학자의 첫 사건, 일드 추천", ((TextView) row.findViewById(R.id.tv_description)).getText().toString());
        assertEquals("2019년 4월 12일", ((TextView) row.findViewById(R.id.tv_postdate)).getText().toString());

        // Nothing listens on port 1, so the request fails and the error toast shows.
        System.setProperty("naver.search.url", "http://127.0.0.1:1/v1/search/blog.json");
        // First visible 5 plus 5 visible reaches the total of 10, the end of the list.
        activity.onScroll(lvBlog, 5, 5, 10);
        waitFor(() -> "서버에 연결할 수 없습니다!".equals(ShadowToast.getTextOfLatestToast()));

        System.setProperty("naver.search.url", url);
        activity.onScroll(lvBlog, 5, 5, 10);
        activity.onScroll(lvBlog, 5, 5, 10);
        // Waits for the worker's message without idling the looper, so the count below still shows
        // 10.
        for (int i = 0; i < 100 && !activity.searchHandler.hasMessages(1); i++) {
            Thread.sleep(50);
        }
        assertEquals(10, lvBlog.getAdapter().getCount());    // the page is added on the main thread
        waitFor(() -> !activity.listViewLoading);
        // 12 shows the second page, two posts, was added once despite two scrolls.
        assertEquals(12, lvBlog.getAdapter().getCount());

        lvBlog.performItemClick(null, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://blog.example.com/dramalog/101", intent.getDataString());
    }
}
