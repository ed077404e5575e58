/*
 * Builds a record id from a millisecond timestamp and a user name.
 */
package com.rennomex.app.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UUIDUtil {
	
	public static String getRecordId(Date date, String userName) {
		if(userName==null){
			userName="";
		}
		String recordId = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
	     String dataStr = sdf.format(date);
	     // The result is 17 digits, an underscore, then the name, and a null name leaves the
	     // underscore at the end.
	     recordId = dataStr +"_"+ userName;
		return recordId;
	}

}
