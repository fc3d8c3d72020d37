/*
 * Checks the value objects: the blog constructors strip lowercase <b> tags and turn null text into
 * "", and clear() sets every field of DramaVo and OpenGraphVo to "".
 */
package com.dranerel.jpdrama.vo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VoTest {

    @Test
    public void constructorsStripBoldTags() {
        NaverBlogVo naver = new NaverBlogVo("<b>일드</b> 리뷰", null, "link", "name", "20190412");
        assertEquals("일드 리뷰", naver.title);
        assertEquals("", naver.description);
        DaumBlogVo daum = new DaumBlogVo("제목", "<b>인 핸드</b> <B>감상</B>", "url", "blog", null, null);
        // Uppercase <B> survives, so the stripping is case-sensitive.
        assertEquals("인 핸드 <B>감상</B>", daum.contents);
    }

    @Test
    public void clearResetsEveryField() {
        DramaVo drama = new DramaVo();
        drama.dramaName = drama.titleKo = drama.keyword = drama.titleJp = drama.icon = drama.titleEn
                = drama.titleOrg = drama.homePageUrl = drama.startDate = drama.station = "값";
        drama.clear();
        // Ten empty fields joined by "|" give nine bars; a null field would add the text "null".
        assertEquals("|||||||||", String.join("|", drama.dramaName, drama.titleKo, drama.keyword, drama.titleJp,
                drama.icon, drama.titleEn, drama.titleOrg, drama.homePageUrl, drama.startDate, drama.station));
        OpenGraphVo og = new OpenGraphVo();
        og.ogTitle = og.ogType = og.ogImage = og.ogUrl = og.ogDesc = "값";
        og.clear();
        assertEquals("||||", String.join("|", og.ogTitle, og.ogType, og.ogImage, og.ogUrl, og.ogDesc));
    }
}
