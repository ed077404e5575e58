/*
 * Reports whether external storage is currently mounted, by comparing its state with
 * MEDIA_MOUNTED.
 */
package com.rennomex.app.util;

import android.os.Environment;

public class Tools {
    // 判断是否有SD卡
    public static boolean hasSdcard(){
    	String status = Environment.getExternalStorageState();
    	if(status.equals(Environment.MEDIA_MOUNTED)){
    		return true;
    	}else{
    		return false;
    	}
    }
}
