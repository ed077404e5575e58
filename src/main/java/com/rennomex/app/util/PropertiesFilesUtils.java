package com.rennomex.app.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取类路径下的properties文件
 */
public class PropertiesFilesUtils {

	private static PropertiesFilesUtils instance = new PropertiesFilesUtils();

	public static PropertiesFilesUtils getInstance() {
		return instance;
	}

	public String getProperty(String path, String key) throws IOException {
		InputStream in = PropertiesFilesUtils.class.getResourceAsStream(path);
		if (in == null) {
			throw new FileNotFoundException(path);
		}
		try {
			Properties properties = new Properties();
			properties.load(in);
			return properties.getProperty(key);
		} finally {
			in.close();
		}
	}
}
