package com.lc.ibps.base.core.exception;

/**
 * 基础异常，带状态码
 */
public class BaseException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	private final int code;

	/**
	 * @param code 状态码
	 * @param message 异常信息，可带占位符
	 * @param args 填入占位符的参数
	 */
	public BaseException(int code, String message, Object... args) {
		// Without args the message is kept as is, so a stray % cannot throw.
		super(args == null || args.length == 0 ? message : String.format(message, args));
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
