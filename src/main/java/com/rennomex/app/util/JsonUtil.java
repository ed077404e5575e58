/*
 * Reads values from an org.json JSONObject and maps missing keys and JSON nulls to fallback values
 * instead of throwing. Each getter first reads the key as a string to detect null, then reads the
 * typed value.
 */
package com.rennomex.app.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
	
  
	/**测试用json字符串*/
    public static String str = "{\"data\":{\"name\":\"demo_user\",\"id\":505405705281002,\"note\":null,\"msg\":null,\"passWord\":\"PASSWORD_HASH_PLACEHOLDER\",\"nickName\":null,\"age\":null,\"gestation\":null,\"email\":\"demo_user@mail.example\",\"tel\":null,\"userLevel\":0},\"code\":\"SUCCESS\"}";

    
    /**
     * 根据属性名称从json串中获取值
     */
    public static String getStringFromJsonObj(JSONObject json,String key){
        String result = null;
        try {
        	// getString throws JSONException for a missing key, and a JSON null comes back as the
        	// text "null"; both end as null, as does a real string value "null".
        	String tempStr = json.getString(key);
        	if(tempStr == null || tempStr.equals("null")){
        		result = null;
        	}else{
        		result =  json.getString(key);
        	}
        } catch (JSONException e) {
        	e.printStackTrace();
        	result = null;
        }
        return result;
    }
   
    /**
     * Three outcomes: {"id":5} gives 5, {"id":null} gives -1, and a missing key or a non-numeric
     * value such as "abc" gives 0 through the catch.
     */
    public static Long getLongFromJsonObj(JSONObject json,String key){
    	Long result = -1L;
    	try {
    		String tempStr = json.getString(key);
    		if(tempStr != null && !tempStr.equals("null")){
    			result =  json.getLong(key);
    		}
    	} catch (JSONException e) {
    		e.printStackTrace();
    		result = 0L;
    	}
    	return result;
    }
    
    /**
     * Same rules as the long getter: the value, -1 for JSON null, 0 for a missing or non-numeric
     * key.
     */
    public static Integer getIntegerFromJsonObj(JSONObject json,String key){
    	Integer result = -1;
    	try {
    		String tempStr = json.getString(key);
    		if(tempStr != null && !tempStr.equals("null")){
    			result =  json.getInt(key);
    		}
    	} catch (JSONException e) {
    		e.printStackTrace();
    		result = 0;
    	}
    	return result;
    }
    
    /**
     * Returns null for a missing key, a JSON null, or a value that is not an array.
     */
    public static JSONArray getJsonArrayFromJsonObj(JSONObject json,String key){
    	JSONArray result = null;
    	try {
    		String tempStr = json.getString(key);
    		if(tempStr == null || tempStr.equals("null")){
    			result = null;
    		}else{
    			result =  json.getJSONArray(key);
    		}
    	} catch (JSONException e) {
    		e.printStackTrace();
    		result = null;
    	}
    	return result;
    }
	
}
