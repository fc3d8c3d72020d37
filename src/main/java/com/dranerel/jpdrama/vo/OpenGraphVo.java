/*
 * Holds five Open Graph values for a page, each starting empty. Calling clear sets all five back
 * to empty strings.
 */
package com.dranerel.jpdrama.vo;

public class OpenGraphVo {
	public String ogTitle = "";
	public String ogType = "";
	public String ogImage = "";
	public String ogUrl = "";
	public String ogDesc = "";

	public OpenGraphVo() {
		
	}
	
	public void clear() {
		ogTitle = "";
		ogType = "";
		ogImage = "";
		ogUrl = "";
		ogDesc = "";
	}
}
