/*
 * Fills a detail screen from the drama held in MainData.mDramaVo, then fetches that drama's
 * homepage on a worker thread and reads its og: meta tags into the shared
 * MainData.mMetaDataOfHome. When parsing ends, the worker signals metaHandler, which runs on the
 * main thread and copies the og title and description into the preview views. The two buttons
 * start WebViewActivity with the drama's name and link, or NaverDramaActivity with no extras.
 */
package com.dranerel.jpdrama;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.dranerel.jpdrama.vo.DramaVo;
import com.dranerel.jpdrama.vo.OpenGraphVo;

import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the drama chosen in MainActivity with a preview of its homepage, and leads to the homepage
 * and to the blog search.
 */
public class DramaActivity extends AppCompatActivity {

    /**
     * The very object in MainData.mDramaVo, not a copy, so the listeners read its fields as they
     * stand when a button is tapped.
     */
    DramaVo dramaVo;

    TextView tvOgTitle;
    TextView tvOgDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drama);

        // MainData.mDramaVo must already be set by the list screen's item click, since every line
        // below reads its fields.
        dramaVo = MainData.mDramaVo;

        //액션바 설정 및 제목 설정
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(dramaVo.dramaName);
        }

        //드라마 정보
        ((ImageView) findViewById(R.id.iv_icon)).setImageResource(Utils.getImageId(this, dramaVo.icon));
        ((TextView) findViewById(R.id.tv_name)).setText(dramaVo.dramaName);
        ((TextView) findViewById(R.id.tv_title_jp)).setText(dramaVo.titleJp);
        ((TextView) findViewById(R.id.tv_title_en)).setText(dramaVo.titleEn);
        ((TextView) findViewById(R.id.tv_title_org)).setText(dramaVo.titleOrg);
        ((TextView) findViewById(R.id.tv_start_date)).setText(dramaVo.startDate);
        ((TextView) findViewById(R.id.tv_station)).setText(dramaVo.station);

        tvOgTitle = (TextView) findViewById(R.id.tv_og_title);
        tvOgDesc = (TextView) findViewById(R.id.tv_og_desc);

        // WebViewActivity shows the DRAMANAME extra as its title and loads the LINK extra.
        findViewById(R.id.btn_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DramaActivity.this, WebViewActivity.class);
                intent.putExtra("DRAMANAME", dramaVo.dramaName);
                intent.putExtra("LINK", dramaVo.homePageUrl);
                startActivity(intent);
            }
        });
        findViewById(R.id.btn_blog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DramaActivity.this, NaverDramaActivity.class));
            }
        });

        //홈페이지 메타정보
        MainData.mMetaDataOfHome.clear();
        // Clearing first keeps fields the new page lacks empty instead of holding the previous
        // drama's values; onCreate returns before the preview arrives.
        getMetaData(dramaVo.homePageUrl);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Created on the main thread with no Looper given, so messages run there and the worker never
     * touches views; the message number is not read.
     */
    Handler metaHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            tvOgTitle.setText(MainData.mMetaDataOfHome.ogTitle);
            tvOgDesc.setText(MainData.mMetaDataOfHome.ogDesc);
        }
    };

    //홈페이지의 og: 메타 태그 가져오기, 실패하면 비워둔다
    public void getMetaData(final String homePageUrl) {
        // Runs off the main thread, where Android forbids network calls. Any failure, such as an
        // unreachable host or an empty body that makes Scanner.next throw, is printed and no
        // message is sent, so the views keep their text.
        Thread t = new Thread() {
            public void run() {
                try {
                    Scanner scanner = new Scanner(new URL(homePageUrl).openStream(), "UTF-8");
                    // \A matches only at the start of input, so next() returns the whole stream as
                    // one token.
                    String html = scanner.useDelimiter("\\A").next();
                    scanner.close();

                    OpenGraphVo metaData = MainData.mMetaDataOfHome;
                    // Each match runs from <meta to the first >; attributes are looked up
                    // separately, so content placed before property still works.
                    Matcher tag = Pattern.compile("<meta\\s[^>]*>", Pattern.CASE_INSENSITIVE).matcher(html);
                    while (tag.find()) {
                        String property = getAttribute(tag.group(), "property");
                        String content = getAttribute(tag.group(), "content");
                        // Other properties are ignored; when one repeats, the later tag wins.
                        if ("og:title".equals(property)) {
                            metaData.ogTitle = content;
                        } else if ("og:type".equals(property)) {
                            metaData.ogType = content;
                        } else if ("og:image".equals(property)) {
                            metaData.ogImage = content;
                        } else if ("og:url".equals(property)) {
                            metaData.ogUrl = content;
                        } else if ("og:description".equals(property)) {
                            metaData.ogDesc = content;
                        }
                    }

                    metaHandler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        t.start();
    }

    private static String getAttribute(String tag, String name) {
        // For name "property" and <meta property="og:title" content="x">, group 1 is og:title.
        // Either quote kind is accepted, and a missing attribute gives "" rather than null.
        Matcher m = Pattern.compile(name + "\\s*=\\s*[\"']([^\"']*)[\"']", Pattern.CASE_INSENSITIVE).matcher(tag);
        return m.find() ? m.group(1) : "";
    }
}
