/*
 * Shows blog search results for the selected drama, fetched page by page on a background thread
 * and appended as the user scrolls to the bottom. onCreate reads the drama from MainData.mDramaVo,
 * binds an adapter over blogList and starts the first search. onScroll starts the next search when
 * the last row is visible. Each search calls SearchNaverHelper.getBlogList with the current mPage
 * off the main thread, then posts the outcome to searchHandler. The handler appends results or
 * shows an error toast, and in both cases clears listViewLoading and hides the loading view.
 * Tapping a result opens its link in an external viewer.
 */
package com.dranerel.jpdrama;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.dranerel.jpdrama.helper.ADHelper;
import com.dranerel.jpdrama.helper.SearchNaverHelper;
import com.dranerel.jpdrama.vo.NaverBlogVo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class NaverDramaActivity extends AppCompatActivity implements AbsListView.OnScrollListener {

    ArrayList<NaverBlogVo> blogList;

    ListView lvBlog;
    LinearLayout llLoading;                 //로딩화면

    /**
     * Stops onScroll from starting a second fetch while one is running; onScroll sets it and only
     * searchHandler clears it.
     */
    boolean listViewLoading;                //추가 로딩 여부
    /**
     * Page index passed to the helper; it is incremented only after a fetch returns without
     * throwing, so a failed fetch is retried with the same page.
     */
    int mPage = 0;
    String dramaName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_naver_drama);

        ADHelper.settingAdmob(this);
        dramaName = MainData.mDramaVo.dramaName;

        //액션바 설정 및 제목 설정
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(dramaName);
        }

        //로딩화면
        llLoading = (LinearLayout) findViewById(R.id.ll_loading);

        //검색 목록 화면 설정
        blogList = new ArrayList<NaverBlogVo>();
        lvBlog = (ListView) findViewById(R.id.lv_blog);
        lvBlog.setOnScrollListener(this);
        lvBlog.setAdapter(new BlogAdapter(this, 0, blogList));
        lvBlog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's list is blogList, so the position indexes the rows already
                // appended.
                NaverBlogVo curBlog = ((BlogAdapter)lvBlog.getAdapter()).getItem(position);

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(curBlog.link));
                startActivity(intent);
            }
        });

        //검색 실행
        String searchValue = "일드 " + MainData.mDramaVo.titleKo;
        // The query is a fixed prefix plus the drama's Korean title, built the same way in
        // onScroll, so every page belongs to one query.
        searchBlog(searchValue);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar up arrow behaves exactly like the back key.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {   }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(listViewLoading) {
            return;
        }

        // No rows yet means the first page has not arrived, so scrolling cannot trigger a load.
        if(totalItemCount == 0) {
            return;
        }

        // Loads only when the last row is on screen: first 12, visible 8, total 20 gives 20 and
        // loads the next page, while first 0, visible 8 gives 8 and returns.
        if (firstVisibleItem + visibleItemCount != totalItemCount) {
            return;
        }

        listViewLoading = true;

        String searchValue = "일드 " + MainData.mDramaVo.titleKo;
        searchBlog(searchValue);
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch views; what is -1 for failure and 1 for success.
     */
    Handler searchHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if(msg.what == -1) {
                Toast.makeText(NaverDramaActivity.this, "서버에 연결할 수 없습니다!", Toast.LENGTH_LONG).show();
            } else if(msg.what == 1) {
                //화면 갱신
                BlogAdapter adapter = (BlogAdapter)lvBlog.getAdapter();
                // msg.obj is the list built on the worker thread; it is appended to blogList, the
                // same object the adapter holds, so notifyDataSetChanged shows the new rows.
                blogList.addAll((ArrayList<NaverBlogVo>) msg.obj);
                adapter.notifyDataSetChanged();
            }
            // Cleared after both outcomes, so after an error scrolling to the bottom again retries
            // the fetch.
            listViewLoading = false;
            llLoading.setVisibility(View.GONE);
        }
    };

    //검색 목록 가져오기
    public void searchBlog(String searchValue) {
        // Shown before the thread starts; only searchHandler hides it again.
        llLoading.setVisibility(View.VISIBLE);
        final String fSearchValue = searchValue;

        Thread t = new Thread() {
            public void run() {
                try {
                    // Any exception thrown here skips the mPage increment and is reported as a
                    // failure message.
                    ArrayList<NaverBlogVo> searchBlogList = SearchNaverHelper.getBlogList(mPage, fSearchValue, "sim");
                    // Results are handed to the handler, which appends them to the list the
                    // adapter holds and refreshes the view on the main thread.
                    mPage++;

                    //화면 출력
                    Message msg = searchHandler.obtainMessage();
                    msg.what = 1;
                    msg.obj = searchBlogList;
                    searchHandler.sendMessage(msg);
                } catch (Exception e) {
                    Message msg = searchHandler.obtainMessage();
                    msg.what = -1;
                    searchHandler.sendMessage(msg);
                }
            }
        };
        t.start();
    }

    //네이버 블로그 게시글을 초기화 하는 Adapter
    private class BlogAdapter extends ArrayAdapter<NaverBlogVo> {

        private ArrayList<NaverBlogVo> items;

        public BlogAdapter(Context context, int textViewResourceId, ArrayList<NaverBlogVo> objects) {
            super(context, textViewResourceId, objects);
            this.items = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.items_naver_blog, null);
            }

            // items is blogList, so rows appended by searchHandler appear here once the adapter is
            // notified.
            NaverBlogVo blogVo = items.get(position);

            TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
            // Text is interpreted as HTML, so tags and entities in the result fields are rendered
            // rather than shown literally.
            tvTitle.setText(Html.fromHtml(blogVo.title));

            TextView tvBloggerName = (TextView) v.findViewById(R.id.tv_bloggername);
            tvBloggerName.setText(Html.fromHtml(blogVo.bloggername));

            TextView tvDescription = (TextView) v.findViewById(R.id.tv_description);
            tvDescription.setText(Html.fromHtml(blogVo.description));

            //yyyyMMdd 형식의 게시일을 표시용 형식으로 변환, 실패하면 원본 그대로 표시
            TextView tvPostDate = (TextView) v.findViewById(R.id.tv_postdate);
            SimpleDateFormat curDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
            // The output pattern uses dd, so a single-digit day keeps its leading zero, while M
            // drops the leading zero of the month.
            SimpleDateFormat changeFormat = new SimpleDateFormat("yyyy년 M월 dd일", Locale.KOREA);

            String strNewDate = "";
            try {
                Date curDate = curDateFormat.parse(blogVo.postdate);
                strNewDate = changeFormat.format(curDate);
            } catch(ParseException e) {
                strNewDate = blogVo.postdate;
            }

            tvPostDate.setText(strNewDate);

            return v;
        }

    }
}
