/*
 * Holds ten descriptive string fields for one drama, each starting empty. Calling clear resets all
 * ten to empty strings, matching a new instance.
 */
package com.dranerel.jpdrama.vo;

public class DramaVo {
	public String dramaName = "";
	public String titleKo = "";
	public String keyword = "";
	public String titleJp = "";
	public String icon = "";
	public String titleEn = "";
	public String titleOrg = "";
	public String homePageUrl = "";
	public String startDate = "";
	public String station = "";
	
	public DramaVo() {
		
	}
	
	public void clear() {
		dramaName = "";
		titleKo = "";
		keyword = "";
		titleJp = "";
		icon = "";
		titleEn = "";
		titleOrg = "";
		homePageUrl = "";
		startDate = "";
		station = "";
	}
}
