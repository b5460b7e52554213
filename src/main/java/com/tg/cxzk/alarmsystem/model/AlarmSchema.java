/*
 * Reads an alarm message from a JSONObject into id, cid, type, flag, nid, time and context, and
 * exposes them through getters. parseJson fills the current instance and returns it, so a caller
 * can write new AlarmSchema().parseJson(obj).
 */
package com.tg.cxzk.alarmsystem.model;

import com.tg.cxzk.alarmsystem.utils.ParseJson;
import com.tg.cxzk.alarmsystem.utils.ParseJsonException;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AlarmSchema implements ParseJson, Serializable {

	private int cameraId;
	private String alarmId;
	private String context;
	private int alarmType;
	private String nodeId;
	private String time;
	private int flag;

	public int getCid() {
		return cameraId;
	}

	public String getContext() {
		return context;
	}

	public int getFlag() {
		return flag;
	}

	public String getId() {
		return alarmId;
	}

	public String getNid() {
		return nodeId;
	}

	public String getTime() {
		return time;
	}

	public int getType() {
		return alarmType;
	}

	/**
	 * Each key is read only when it is present and not JSON null. Otherwise the field keeps its
	 * previous value, which is 0 or null on a fresh object. For {"id":"a1","cid":7} the result has
	 * id a1, cid 7, type 0, flag 0 and a null time. A present int key whose value is not numeric
	 * makes getInt throw JSONException, and fields set before it stay changed.
	 */
	@Override
	public AlarmSchema parseJson(JSONObject obj) throws JSONException,
			ParseJsonException {
		if (null == obj) {
			throw new ParseJsonException("JSONObject is null");
		}
		if (!obj.isNull("id")) {
			setId(obj.getString("id"));
		}
		if (!obj.isNull("cid")) {
			setCid(obj.getInt("cid"));
		}
		if (!obj.isNull("type")) {
			setType(obj.getInt("type"));
		}
		if (!obj.isNull("flag")) {
			setFlag(obj.getInt("flag"));
		}
		if (!obj.isNull("nid")) {
			setNid(obj.getString("nid"));
		}
		if (!obj.isNull("time")) {
			setTime(obj.getString("time"));
		}
		if (!obj.isNull("context")) {
			setContext(obj.getString("context"));
		}
		return this;
	}

	public void setCid(int cid) {
		this.cameraId = cid;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setId(String id) {
		this.alarmId = id;
	}

	public void setNid(String nid) {
		this.nodeId = nid;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setType(int type) {
		this.alarmType = type;
	}

}
