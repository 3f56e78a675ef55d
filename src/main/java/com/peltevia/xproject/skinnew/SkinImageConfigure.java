/*
 * Lazily creates one shared set of theme image file names and builds paths for them inside a
 * theme's folder under the file cache. Each field holds a bare file name. getImagePath with only a
 * season gives the folder, and with a path it appends that name, so a caller passes one of these
 * fields as the path.
 */
package com.peltevia.xproject.skinnew;

import com.auto.learning.utils.FileUtil;

public class SkinImageConfigure {

	static SkinImageConfigure skinImageConfigure;
	
	public String contentbackground = "contentbackground.png";
	public String controlbackground = "controlbackground.png";
	public String contentbackgroundselect = "contentbackgroundselect.png";
	public String audiobackground = "audiobackground.png";
	public String audiobackgroundselect = "audiobackgroundselect.png";
	public String last = "last.png";
	public String message_default = "message_default.png";
	public String message_checked = "message_checked.png";
	public String listening_checked = "listening_checked.png";
	public String listening_default = "listening_default.png";
	public String member_checked = "member_checked.png";
	public String member_default = "member_default.png";
	public String fast_forward = "fast_forward.png";
	public String next = "next.png";
	public String pause ="pause.png";
	public String play = "play.png";
	public String rewind  = "rewind.png";
	public String shoukan1 = "shoukan1.png";
	public String shoukan2 = "shoukan2.png";
	
	public String upbar1 = "upbar1.png";
	public String upbar2 = "upbar2.png";
	public String upbar3 = "upbar3.png";
	
	public String downbar1 = "downbar1.png";
	public String downbar2 = "downbar2.png";
	public String downbar3 = "downbar3.png";
	public String controltop = "controltop.png";
	public String controlbottom = "controlbottom.png";
	public String weekico = "weekico.png";
	public String otherbg = "otherbg.png";
	
	public String share = "share.png";
	public String collect = "collect.png";
	public static SkinImageConfigure getInstance(){
		
		// The instance is created on the first call only, and its fields start as fixed names, so
		// every caller sees the same names unless one assigns a public field.
		if(skinImageConfigure == null){
			skinImageConfigure = new SkinImageConfigure();
		}
		
		return skinImageConfigure;
		
	}
	
	public String getImagePath(String season){
		return FileUtil.getFileCachePath()+"/theme/"+season;
	}
	
	public String getImagePath(String season,String path){
		// For season "spring" and path play.png this gives the cache path followed by
		// /theme/spring/play.png. Neither argument is checked, so a null season becomes the text
		// "null" in the path.
		return FileUtil.getFileCachePath()+"/theme/"+season+"/"+path;
	}
}
