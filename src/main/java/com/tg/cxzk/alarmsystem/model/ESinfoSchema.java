/*
 * Parses a JSONObject holding sname, nid and a cam array into this object, turning each array
 * element into a CAMinfoSchema stored in cams. camcount records the array length, and parseJson
 * returns this instance.
 */
package com.tg.cxzk.alarmsystem.model;

import com.tg.cxzk.alarmsystem.utils.ParseJson;
import com.tg.cxzk.alarmsystem.utils.ParseJsonException;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ESinfoSchema implements ParseJson, Serializable {
	private String sname;
	private int camcount = 0;
	private ArrayList cams = new ArrayList();
	private String nodeId;

	public ArrayList getCam() {
		return cams;
	}

	public int getCamcount() {
		return camcount;
	}

	public String getNid() {
		return nodeId;
	}

	public String getSname() {
		return sname;
	}

	@Override
	public ESinfoSchema parseJson(JSONObject obj) throws JSONException,
			ParseJsonException {
		if (null == obj) {
			throw new ParseJsonException("JSONObject is null");
		}
		if (!obj.isNull("sname")) {
			setSname(obj.getString("sname"));
		}
		if (!obj.isNull("cam")) {
			JSONArray jArray = obj.getJSONArray("cam");
			// camcount is set from the array length before any element is parsed. If an element
			// fails, camcount already counts it while cams holds only the entries parsed before
			// the failure.
			camcount = jArray.length();
			parseCams(jArray);
		}
		if (!obj.isNull("nid")) {
			setNid(obj.getString("nid"));
		}
		return this;
	}

	/**
	 * Appends to the existing cams list and does not replace it. Each element must be a JSON
	 * object, or getJSONObject throws JSONException.
	 */
	private ArrayList parseCams(JSONArray array) throws ParseJsonException,
			JSONException {
		if (null == array) {
			throw new ParseJsonException("JSONArray is null");
		}
		int size = array.length();
		for (int i = 0; i < size; i++) {
			CAMinfoSchema caminfo = new CAMinfoSchema();
			caminfo.parseJson(array.getJSONObject(i));
			cams.add(caminfo);
		}
		return cams;
	}

	public void setCam(ArrayList array) {
		this.cams = array;
	}

	public void setCamcount(int camcount) {
		this.camcount = camcount;
	}

	public void setNid(String nid) {
		this.nodeId = nid;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

}
