package com.dranerel.jpdrama.helper;

import com.dranerel.jpdrama.vo.NaverBlogVo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Naver's blog search Open API. The address and the client id and secret come from the system
 * properties naver.search.url, naver.client.id and naver.client.secret.
 */
public class SearchNaverHelper {

    public static final int DISPLAY = 10;       //한 페이지 게시글 수

    //블로그 검색, page 는 0 부터
    public static ArrayList<NaverBlogVo> getBlogList(int page, String query, String sort) throws Exception {
        String url = System.getProperty("naver.search.url", "https://openapi.naver.com/v1/search/blog.json")
                + "?query=" + URLEncoder.encode(query, "UTF-8")
                + "&display=" + DISPLAY + "&start=" + (page * DISPLAY + 1) + "&sort=" + sort;

        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        con.setRequestProperty("X-Naver-Client-Id", System.getProperty("naver.client.id", ""));
        con.setRequestProperty("X-Naver-Client-Secret", System.getProperty("naver.client.secret", ""));

        // An HTTP error makes getInputStream throw.
        Scanner scanner = new Scanner(con.getInputStream(), "UTF-8");
        String body = scanner.useDelimiter("\\A").next();
        scanner.close();

        ArrayList<NaverBlogVo> blogList = new ArrayList<NaverBlogVo>();
        JSONArray items = new JSONObject(body).getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            blogList.add(new NaverBlogVo(item.getString("title"), item.getString("description"),
                    item.getString("link"), item.getString("bloggername"), item.getString("postdate")));
        }

        return blogList;
    }
}
