/*
 * Parses a device status object into ipcname, devicestatus, ptz, online, nid and cloud state, and
 * parseJson returns the same instance. The state values stay ints, so callers compare the numeric
 * codes themselves.
 */
package com.tg.cxzk.alarmsystem.model;

import com.tg.cxzk.alarmsystem.utils.ParseJson;
import com.tg.cxzk.alarmsystem.utils.ParseJsonException;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class IPCinfoSchema implements ParseJson, Serializable {

	private String ipcname;
	private int devicestatus;
	private int ptz;
	private int online;
	private String nodeId;
	private int cloudState;

	public int getCloudState() {
		return cloudState;
	}

	public int getDevicestatus() {
		return devicestatus;
	}

	public String getIpcname() {
		return ipcname;
	}

	public String getNid() {
		return nodeId;
	}

	public int getOnline() {
		return online;
	}

	public int getPtz() {
		return ptz;
	}

	/**
	 * Keys are read only when present and not JSON null, and missing ones keep the current value,
	 * which is 0 or null on a new object. For {"online":1,"ptz":0}, online becomes 1 and
	 * devicestatus stays 0. The JSON key is lowercase cloudstate while the field is cloudState.
	 */
	@Override
	public IPCinfoSchema parseJson(JSONObject obj) throws JSONException,
			ParseJsonException {
		if (null == obj) {
			throw new ParseJsonException("JSONObject is null");
		}
		if (!obj.isNull("nid")) {
			setNid(obj.getString("nid"));
		}
		if (!obj.isNull("devicestatus")) {
			setDevicestatus(obj.getInt("devicestatus"));
		}
		if (!obj.isNull("ipcname")) {
			setIpcname(obj.getString("ipcname"));
		}
		if (!obj.isNull("ptz")) {
			setPtz(obj.getInt("ptz"));
		}
		if (!obj.isNull("online")) {
			setOnline(obj.getInt("online"));
		}
		if (!obj.isNull("cloudstate")) {
			setCloudState(obj.getInt("cloudstate"));
		}
		return this;
	}

	public void setCloudState(int cloudState) {
		this.cloudState = cloudState;
	}

	public void setDevicestatus(int devicestatus) {
		this.devicestatus = devicestatus;
	}

	public void setIpcname(String ipcname) {
		this.ipcname = ipcname;
	}

	public void setNid(String nid) {
		this.nodeId = nid;
	}

	public void setOnline(int online) {
		this.online = online;
	}

	public void setPtz(int ptz) {
		this.ptz = ptz;
	}

}
