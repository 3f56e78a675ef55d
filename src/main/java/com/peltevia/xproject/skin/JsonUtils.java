/*
 * Converts between Java objects and JSON text. Object and list-of-map conversions go through one
 * lazily created Gson instance, while raw parsing into JSONObject or JSONArray uses the org.json
 * classes.
 */
package com.peltevia.xproject.skin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON操作类
 * 
 * @Description
 * 1、JSON对象，
 * 2、JSON数组，
 */
public class JsonUtils {
	public  JsonUtils jsonUtiles=null;  
    /**
     * Every Gson-based method here shares this instance. It is created on the first call to
     * getGson and kept afterwards.
     */
    private static Gson gson = null;    
   
    /**
     * 对象转换为json字符串
     * @param object
     * @return
     */
    public static String objectToJson(Object object) {
        return getGson().toJson(object);    
    } 
    
    /**
     * json字符串转换为对象
     */
    public static Object jsonToObject(String json,Class calzz) {
        // The method takes a raw Class, so the result comes back as Object and the caller must
        // cast it.
        return getGson().fromJson(json, calzz);
    }
    
    /**
     * String转换为 JSONArray，解析失败返回null
     */
    public static   JSONArray getArray(String json) {
    	// This stays null when the text is not a JSON array, so callers must check for null rather
    	// than catch JSONException.
    	JSONArray array=null;
		try {
			array = new JSONArray(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return array;
    }

    /**
     * String转换为JSONObject，解析失败返回null
     */
    public static  JSONObject getObject(String json) {
    	JSONObject object=null;
		try {
			object = new JSONObject(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
    }
    
    /**
     * 对象转为json字符串String
     * @param object
     * @return 
     */
    public static  String  listMapToJson(List<Map> object) {
    	// The anonymous TypeToken subclass keeps the generic List<Map> type available at runtime,
    	// which Gson needs to treat each element as a map.
    	Type type = new TypeToken<List<Map>>() {}.getType();
        return getGson().toJson(object,type);    
    }
    
    /**
     * json字符串String转为对象
     * @param json
     * @return 
     */
    public static List<Map>  jsonToListMap(String json) {
    	Type type = new TypeToken<List<Map>>() {}.getType();
        // Gson fills each raw Map with its default value types, so JSON numbers arrive as Double.
        return  getGson().fromJson(json, type);
    }
    
    /**
     * 获取实例
     * @return 
     */
    private static Gson getGson() {    
        if (gson == null) {      
        	gson = new Gson();  
        }    
        return gson;    
    }  
}
