/*
 * Envelope of a server answer: data stays raw text, so each caller parses it into its own type,
 * and code and msg are kept as given.
 */
package com.auto.learning.bean;

/**
 * A server answer: its code, message and data text.
 */
public class ResponeResult {
	private int code;
	private String msg;
	private String data;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
