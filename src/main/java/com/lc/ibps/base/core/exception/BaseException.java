package com.lc.ibps.base.core.exception;

/**
 * 基础异常，带状态码
 */
public class BaseException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	private final int code;

	/**
	 * @param code 状态码
	 * @param message 异常信息
	 * @param args 出错的参数
	 */
	public BaseException(int code, String message, Object... args) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
