/*
 * Gathers fixed endpoints, ports, int codes, a Wi-Fi password and notification keys as static
 * constants shared across the app.
 */
package com.tg.cxzk.alarmsystem.ipc;

public class IPCConstants {

	public static final String ALARM_SERVICE_IP = "203.0.113.10";
	public static final int ALARM_SERVICE_PORT = 3525;

	/**
	 * ALARM_LIST, ALARM_STATUS, IPC_IILEGAL, IPC_LOGIN, IPC_REGISTER and IPC_WIFI_INFO take the
	 * distinct values 0 to 5, so a new code that reused one of them could not be told apart.
	 */
	public static final int ALARM_LIST = 4;
	public static final int ALARM_STATUS = 5;
	public static final int IPC_IILEGAL = 1;

	public static final int IPC_LOGIN = 3;
	public static final int IPC_PORT = 11609;
	public static final int IPC_REGISTER = 2;
	public static final int IPC_SERVICE_PORT = 21858;

	public static final int IPC_WIFI_INFO = 0;

	public static final String IPC_IP_ADDR = "192.168.1.1";
	public static final String IPC_SERVICE_IP = "192.168.1.176";
	public static final String WIFI_PASSWORD = "12345678";

	public static final int WAIT_SECOND = 5;

	public static final String INVADE_CONTEXT = "invade_context";
	public static final String INVADE_TITLE = "invade_title";
	public static final int NOTIFACTIONNUMBER = 1;
	
}
