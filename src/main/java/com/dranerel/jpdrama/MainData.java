/*
 * Static state shared across screens: the drama picked on the main list and a page's metadata,
 * both starting as empty instances rather than null.
 */
package com.dranerel.jpdrama;

import com.dranerel.jpdrama.vo.DramaVo;
import com.dranerel.jpdrama.vo.OpenGraphVo;

public class MainData {
    public static DramaVo mDramaVo = new DramaVo();                 //선택 드라마
    public static OpenGraphVo mMetaDataOfHome = new OpenGraphVo();   //홈페이지 메타정보
}
