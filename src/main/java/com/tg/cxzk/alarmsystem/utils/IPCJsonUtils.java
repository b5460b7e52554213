/*
 * Index-based reads over the IPC list of a ParseIPC. ESListUtils.parseESData replaces the static
 * instance after each successful parse; otherwise getIPCJsonUtils creates one over an empty
 * ParseIPC. Indexes must lie below getIPCCount.
 */
package com.tg.cxzk.alarmsystem.utils;

import com.tg.cxzk.alarmsystem.model.IPCinfoSchema;
import com.tg.cxzk.alarmsystem.model.ParseIPC;

/**
 * 直连摄像头信息 (ParseIPC) 的按序号读取
 */
public class IPCJsonUtils {

	public static IPCJsonUtils ipcJsonUtils;
	private final ParseIPC parseIPC;

	IPCJsonUtils(ParseIPC parseIPC) {
		this.parseIPC = parseIPC;
	}

	public static IPCJsonUtils getIPCJsonUtils() {
		if (ipcJsonUtils == null) {
			ipcJsonUtils = new IPCJsonUtils(new ParseIPC());
		}
		return ipcJsonUtils;
	}

	private IPCinfoSchema get(int index) {
		// Throws for an index out of range, and for any index while the IPC list is null, where
		// getIPCCount reports 0.
		return (IPCinfoSchema) parseIPC.getIpc().get(index);
	}

	public int getIPCCount() {
		return parseIPC.getIpc() == null ? 0 : parseIPC.getIpc().size();
	}

	public String getNodeID(int index) {
		return get(index).getNid();
	}

	public int getCameraStatus(int index) {
		return get(index).getDevicestatus();
	}

	public int getipconline(int index) {
		return get(index).getOnline();
	}
}
