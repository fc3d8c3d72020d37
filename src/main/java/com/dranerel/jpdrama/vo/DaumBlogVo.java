/*
 * Holds one blog search result in public string fields. The full constructor strips bold tags from
 * the title and contents, and turns a null value in either into an empty string. The no-argument
 * constructor leaves every field null.
 */
package com.dranerel.jpdrama.vo;

public class DaumBlogVo {
	public String title;
    public String contents;
    public String url;
    public String blogname;
    public String thumbnail;
    public String datetime;
    
    public DaumBlogVo() {
    	
    }
    
	public DaumBlogVo(String title, String contents, String url, String blogname, String thumbnail, String datetime) {
		// For example, "<b>Drama</b> review" becomes "Drama review".
		this.title = (title != null) ? title.replaceAll("<b>", "").replaceAll("</b>", "") : "";
		this.contents = (contents != null) ? contents.replaceAll("<b>", "").replaceAll("</b>", "") : "";
		this.url = url;
		this.blogname = blogname;
		this.thumbnail = thumbnail;
		this.datetime = datetime;
	}
	
}
