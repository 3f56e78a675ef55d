/*
 * Holds theme colors in one lazily created shared instance, with int color fields that start at 0
 * and a string map looked up by key. getInstance builds the instance on first use, reads the
 * current theme name from preferences and calls parserColor. When that theme's configure.xml
 * exists under the cache theme folder, parserColor replaces the shared instance with the object
 * that XmlPullUtil.parserColor returns. If the file is missing or parsing throws, the plain
 * instance with all-zero colors and a null map stays.
 */
package com.peltevia.xproject.skinnew;

import android.content.Context;
import android.util.Log;

import com.peltevia.xproject.sharetools.SharePreHelper;
import com.auto.learning.utils.FileUtil;
import com.peltevia.xproject.skin.XmlPullUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;

public class SkinColorConfigure {
	public static SkinColorConfigure skinColorConfigure = null;
	public HashMap<String, String> colorHashMap = null;
	
	public int tools_bline = 0;
	public int tools_font = 0;
	public int tools_font_select = 0;
	public int tools_lan = 0;
	public int tools_lan_title = 0;
	public int audio_finish = 0;
	public int play_time_font = 0;
	public int play_tline = 0;
	public int play_timeline = 0;
	public int play_timeline_over = 0;
	public int class_title = 0;
	public int class_content = 0;
	
	public int audio_content = 0;
	public int audio_title = 0;
	public int audio_title_now = 0;
	public int audio_content_now = 0;
	public int audio_bg_now = 0;
	
	public int week_font = 0;
	public int week_bg = 0;
	
	public int other_font = 0;
	public int other_font_title = 0;
	
	public int alert_bg = 0;
	public int alert_btn = 0;
	public int alert_btn_select = 0;
	public int alert_btn_bg_select = 0;
	public int alert_title = 0;
	public int alert_content = 0;
	public int alert_checkbox_title = 0;
	public int alert_split = 0;
	
	public SkinColorConfigure(Context context){
		
	}
	public static SkinColorConfigure getInstance(Context context){
		
		// Parsing happens only on this first call, and later calls return whatever parserColor
		// left, so a theme change needs reSet.
		if(skinColorConfigure == null){
			skinColorConfigure = new SkinColorConfigure(context);
			
			String season = SharePreHelper.getCurrentTheme(context);
			parserColor(context,season);
			
		}
		
		return skinColorConfigure;
		
	}
	
	public void reSet(Context context){
		
		String season = SharePreHelper.getCurrentTheme(context);
		// parserColor assigns the static field, so afterwards the shared instance may be a
		// different object from the one reSet was called on.
		parserColor(context,season);
		
	}
	public void setHash(HashMap<String, String> hashMap){	
		this.colorHashMap = hashMap;
	}
	
	public String getColor(String colorKey){
		
		String color = "";

		// A missing map and a missing key both give an empty string, so callers never receive
		// null.
		if(colorHashMap != null){
			
			color = colorHashMap.get(colorKey);
			if(color == null){
				color = "";
			}
		}
		
		return color;
		
	}
	
	public static void parserColor(Context context,String season){
		
		String fileName = "/configure.xml";
		String fileCachePath = FileUtil.getFileCachePath();
		File file = new File(fileCachePath+"/theme/"+season+fileName);
		
		if(!file.exists()){
			Log.e(season+"主题文件不存在", "主题文件不存在");
		}else{
			
			InputStream inputStream;
			try {
				inputStream = new FileInputStream(file);
				skinColorConfigure = XmlPullUtil.parserColor(context,inputStream);
				
			} catch (Exception e){
			}
		}
	}
}
