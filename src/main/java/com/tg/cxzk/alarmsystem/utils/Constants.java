package com.tg.cxzk.alarmsystem.utils;

/**
 * 常量
 */
public class Constants {

	/** Web服务默认地址（主机:端口） */
	public static final String WSIP = "gateway.example:8080";
}
