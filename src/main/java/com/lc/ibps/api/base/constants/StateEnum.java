/*
 * Maps each status code to a message text whose %s placeholder BaseException can fill from its
 * arguments.
 */
package com.lc.ibps.api.base.constants;

/**
 * 状态码枚举
 */
public enum StateEnum {
	ERROR_SYSTEM_NO_SUPPORT_DISCOVERY_FRAMEWORK_OF_KEY(6010001, "不支持key为[%s]的服务发现框架");

	private final int code;
	private final String text;

	private StateEnum(int code, String text) {
		this.code = code;
		this.text = text;
	}

	public int getCode() {
		return code;
	}

	public String getText() {
		return text;
	}
}
