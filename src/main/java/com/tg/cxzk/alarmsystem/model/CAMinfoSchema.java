/*
 * Parses one camera entry's cid, cname and vas from a JSONObject into String fields and returns
 * the same instance for chaining.
 */
package com.tg.cxzk.alarmsystem.model;

import com.tg.cxzk.alarmsystem.utils.ParseJson;
import com.tg.cxzk.alarmsystem.utils.ParseJsonException;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Camera entry inside an ESinfoSchema's "cam" array. The id is a String here, unlike the int cid
 * used in other models.
 */
public class CAMinfoSchema implements ParseJson, Serializable {

	private String cameraId;
	private String cameraName;
	private String vasType;

	public String getCid() {
		return cameraId;
	}

	public String getCname() {
		return cameraName;
	}

	public String getVas() {
		return vasType;
	}

	/**
	 * A null obj throws ParseJsonException, and an absent or JSON null key leaves its field
	 * unchanged. getString turns a numeric cid such as 12 into "12", so both number and string
	 * forms load.
	 */
	@Override
	public CAMinfoSchema parseJson(JSONObject obj) throws JSONException,
			ParseJsonException {
		if (null == obj) {
			throw new ParseJsonException("JSONObject is null");
		}
		if (!obj.isNull("cid")) {
			setCid(obj.getString("cid"));
		}
		if (!obj.isNull("cname")) {
			setCname(obj.getString("cname"));
		}
		if (!obj.isNull("vas")) {
			setVas(obj.getString("vas"));
		}
		return this;
	}

	public void setCid(String cid) {
		this.cameraId = cid;
	}

	public void setCname(String cname) {
		this.cameraName = cname;
	}

	public void setVas(String vas) {
		this.vasType = vas;
	}

}
