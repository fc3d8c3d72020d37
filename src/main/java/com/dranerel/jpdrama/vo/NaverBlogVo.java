/*
 * Holds one blog search result in public string fields. The full constructor removes bold tags
 * from the title and description, and keeps link, blogger name and post date as given.
 */
package com.dranerel.jpdrama.vo;

public class NaverBlogVo {
	public String title;
    public String description;
    public String link;
    public String bloggername;
    public String postdate;
    
    public NaverBlogVo() {
    	
    }
  
	public NaverBlogVo(String title, String description, String link, String bloggername, String postdate) {
		// The tags are removed as literal text, and a null title becomes an empty string rather
		// than null.
		this.title = (title != null) ? title.replaceAll("<b>", "").replaceAll("</b>", "") : "";
		this.description = (description != null) ? description.replaceAll("<b>", "").replaceAll("</b>", "") : "";
		this.link = link;
		this.bloggername = bloggername;
		this.postdate = postdate;
	}

}
