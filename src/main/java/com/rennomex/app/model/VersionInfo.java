package com.rennomex.app.model;

/**
 * 版本信息：版本号与版本名称
 */
public class VersionInfo {

	private Integer code;

	private String name;

	public Integer getCode() {
		return code;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
