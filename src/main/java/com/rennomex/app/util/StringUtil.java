/*
 * Static helpers for display text, SQL IN lists and conversions between dates and strings or epoch
 * milliseconds; failures return null or "" rather than throwing.
 */
package com.rennomex.app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class StringUtil {
	
    /**
     * 截取字串前number个字符，超长时以"..."结尾；空字串返回null
     */
	public static String getPrefixStr(String source, int number) {
		String result = null;
		if (source == null||source.trim().equals("")) {
			result = null;
		} else {
			int length = source.length();
			// With number 5, "abcdefg" becomes "abcde...", so a cut result has number+3
			// characters, while "abc" is returned unchanged.
			if (length > number) {
				String sub = source.substring(0, number);
				result = sub + "...";
			} else {
				result = source;
			}
		}
		return result;
	}
	
    /**
     * Builds a quoted SQL IN list: ["a","o'b"] gives "('a','o''b')", and a null element becomes
     * 'null'; a null list throws.
     */
    public static String idList2InStr(List<String> ids){
    	StringBuffer sb = new StringBuffer("(");
    	String temp;
    	for(Iterator<String> it = ids.iterator();it.hasNext();){
    		temp = it.next();
    		// 转义单引号，防止SQL注入
    		if(temp != null){
    			temp = temp.replace("'", "''");
    		}
            sb.append("'").append(temp).append("'").append(",");
    	}
    	String inSql = sb.toString();
    	int len = inSql.length();
    	// An empty list leaves only "(", which fails this test and returns null; the shortest real
    	// result is "('')".
    	if (len > 2 && inSql.endsWith(",")) {
			inSql = inSql.substring(0, len - 1) + ")";
		} else {
			inSql = null;
		}
    	return inSql;
    }
	
	/**
	 * A null date gives "", a null template falls back to the full date-time pattern, and each
	 * call builds its own formatter.
	 */
	public static String date2Str(Date time,String template){
		String newsTime = "";
		if(time==null){
			newsTime="";
		}else{
			if(template==null){
				template = "yyyy-MM-dd HH:mm:ss";
			}
			SimpleDateFormat format = new SimpleDateFormat(template);
			newsTime = format.format(time);
		}
		return newsTime;
	}
	
	/**
	 * Null, blank or unparseable text gives null; parse reads from the start and ignores trailing
	 * text after a full match.
	 */
	public static Date str2Date(String time){
		Date date = null;
		if(time==null||time.trim().equals("")){
			time="";
		}else{
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			 try {
				date = format.parse(time);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return date;
	}
	
	/**
	 * Treats the text as epoch milliseconds; null or non-numeric input gives null after the stack
	 * trace.
	 */
	public static Date long2Date(String time){
		Date date = null;
		try {
			long lTime = Long.parseLong(time);
			date = new Date(lTime);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return date;
	}
	
	public static Date long2Date( long time){
		Date date = null;
		try {
			date = new Date(time);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return date;
	}

    /**
     * Shows the common name cut to 15 characters plus "...", then the trade name in 【】 cut to 10
     * plus "..."; ("Amoxicillin","Amoxil",1) gives "Amoxicillin【Amoxil】".
     */
    public static String getDrugName(String commonName,String tradeName,int type){
    	StringBuffer sb = new StringBuffer();
    	if(commonName!=null&&commonName.length()<=15){
    		sb.append(commonName);
    	}else if(commonName!=null&&commonName.length()>15){
    		commonName = commonName.substring(0, 15);
    		sb.append(commonName).append("...");
    	}
    	if(type==3){
    		// 类型3只显示通用名
    	}else{
	    	// This compares the common name after the cut at 15 characters, not the one passed in.
	    	if(commonName!=null&&tradeName!=null&&commonName.equals(tradeName)){
	    	   // 商品名与通用名相同时不重复显示
	    	}else{
	    		if(tradeName!=null&&tradeName.length()<=10){
	        		sb.append("【").append(tradeName).append("】");
	        	}else if(tradeName!=null&&tradeName.length()>10){
	        		tradeName = tradeName.substring(0, 10);
	        		sb.append("【").append(tradeName).append("...").append("】");
	        	}
	    	}
    	}
    	return sb.toString();
    }

    
}
