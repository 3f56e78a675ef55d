/*
 * Reads skin XML with Android's pull parser in two ways. xmlParser copies color, image and
 * selector elements into the ThemeInfoManger singleton. parserColor builds a JSON object of parsed
 * color ints, which Gson turns into a SkinColorConfigure, together with a map of the original
 * color strings. Both walk the events until END_DOCUMENT and act only on start tags and text.
 */
package com.peltevia.xproject.skin;

import android.content.Context;
import android.graphics.Color;
import android.util.Xml;

import com.peltevia.xproject.skinnew.SkinColorConfigure;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlPullUtil {
	/**
	 * 解析皮肤xml
	 */
	public static void xmlParser(InputStream is,Context context) throws Exception{
		//创建XmlPull解析器
		XmlPullParser parser = Xml.newPullParser();
		//设置解析器参数
		parser.setInput(is, "UTF-8");
		ThemeInfoManger themeInfo = null;
		
		int eventType = parser.getEventType();
		while(eventType != XmlPullParser.END_DOCUMENT){
			switch(eventType){
			case XmlPullParser.START_DOCUMENT://文档开始
				// A pull parser's first event is START_DOCUMENT, so themeInfo is set before any
				// START_TAG case uses it.
				themeInfo = ThemeInfoManger.getInstance(context);
				break;
			case XmlPullParser.TEXT://解析内容文本
				break;
			case XmlPullParser.END_TAG://标签结束
				break;
			case XmlPullParser.START_TAG://开始标签
				//开始解析一个标签实体（图片资源 颜色配置 selector的归属xml）
				String TAG_START = parser.getName();
				int count = parser.getAttributeCount();
				if (count > 0) {
					// The key is the first attribute by position, whatever that attribute is
					// named.
					String key = parser.getAttributeValue(0);
					if (TAG_START.equals("color")) {
						//取出text的值
						String nextText = parser.nextText();
						// nextText has already left the parser on this element's END_TAG, so the
						// next() at the bottom of the loop moves past the whole element.
						themeInfo.put(key, nextText, 0, null);
					}else if (TAG_START.equals("image")) {
						//取出text的值
						String nextText = parser.nextText();
						themeInfo.put(key, nextText, 1, null);
					}else if (TAG_START.equals("selector")) {
						//取出normal与pressed属性值
						DrawableState d = new DrawableState();
						// A selector needs at least three attributes, read by position as key,
						// normal and pressed. With fewer attributes, the XmlPullParser contract
						// makes these positional reads throw IndexOutOfBoundsException.
						d.setNormal(parser.getAttributeValue(1));
						d.setPressed(parser.getAttributeValue(2));
						themeInfo.put(key, null, 2, d);
					}
				}
				break;
			}
			eventType = parser.next();
		}
	}
	
	
	/**
	 * 解析color.xml颜色json对象
	 * @return
	 * @throws Exception
	 */
	public static SkinColorConfigure parserColor(Context mContext,InputStream is) throws Exception{
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "UTF-8");
		int eventType = parser.getEventType();
		SkinColorConfigure themeInfo = null;
		JSONObject json = new JSONObject();
		HashMap<String, String> ColorhashMap = new HashMap<String, String>();
		String Key=null;
		while(eventType!=XmlPullParser.END_DOCUMENT){
			switch(eventType){
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					parser.getName();
					int count = parser.getAttributeCount();
					if(count>0){
						try {
							//以最后一个属性的值作为颜色的key
							for (int i = 0; i < parser.getAttributeCount(); i++) {
								String name1 = parser.getAttributeName(i);
								String value = parser.getAttributeValue(null, name1);
								Key = value;
							}
						} catch (Exception e) {
						}
						
					}
					
					break;
				case XmlPullParser.TEXT:
					try {
						String value = parser.getText().toString();
						// Whitespace between tags also arrives as TEXT, but parseColor rejects it
						// and the catch skips it. As a result, only color text is stored, under
						// the Key of the most recent tag. For example, <color
						// name="alert_bg">#FFFFFF</color> puts alert_bg as -1 into json and
						// "#FFFFFF" into ColorhashMap.
						int color = Color.parseColor(value);
						json.put(Key, color);
						ColorhashMap.put(Key, value);
					} catch (Exception e) {
					}
					break;
			}
			eventType=parser.next();
		}
		is.close();
			//解析结束，返回结果
			try {
				// Gson sets the SkinColorConfigure fields whose names match the JSON keys. If
				// anything in this block throws, themeInfo stays null and null is returned.
				themeInfo = (SkinColorConfigure) JsonUtils.jsonToObject(json.toString(), SkinColorConfigure.class);
				themeInfo.setHash(ColorhashMap);
			} catch (Exception e) {
			}
		return themeInfo;
	}
	
	/**
	 * 安全获取下一个text节点返回
	 * @param parser 解析实例
	 * @return 文本
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	private static String safeNextText(XmlPullParser parser) throws XmlPullParserException, IOException{
		String result = parser.nextText();
		// nextText normally ends on END_TAG, and only in other cases is the parser moved on to the
		// next tag.
		if (parser.getEventType() != XmlPullParser.END_TAG) {
			parser.nextTag();
		}
		return result;
	}
}
