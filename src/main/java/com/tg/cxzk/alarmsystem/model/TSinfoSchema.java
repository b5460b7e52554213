/*
 * Fills its four fields from one JSON object and returns itself, so creating and parsing can
 * happen in one expression. ParseEs and ParseIPC make one for each element of their "ts" arrays.
 * It is Serializable so those parsers can carry the resulting lists.
 */
package com.tg.cxzk.alarmsystem.model;

import com.tg.cxzk.alarmsystem.utils.ParseJson;
import com.tg.cxzk.alarmsystem.utils.ParseJsonException;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TSinfoSchema implements ParseJson,Serializable{
	private String tip;
	private int tcp;
	private int tsp;
	private int trp;

	@Override
	public TSinfoSchema parseJson(JSONObject json) throws JSONException,
			ParseJsonException {
		if (json == null) {
			throw new ParseJsonException("JSONObject is null");
		}
		// A key that is missing or JSON null leaves its field at the default, null or 0. getInt
		// also accepts numeric strings and throws JSONException for anything else.
		if (!json.isNull("tip")) {
			tip = json.getString("tip");
		}
		if (!json.isNull("tcp")) {
			tcp = json.getInt("tcp");
		}
		if (!json.isNull("tsp")) {
			tsp = json.getInt("tsp");
		}
		if (!json.isNull("trp")) {
			trp = json.getInt("trp");
		}
		return this;
	}

	public int getTcp() {
		return tcp;
	}

	public String getTip() {
		return tip;
	}

	public int getTrp() {
		return trp;
	}

	public int getTsp() {
		return tsp;
	}

	public void setTcp(int tcp) {
		this.tcp = tcp;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public void setTrp(int trp) {
		this.trp = trp;
	}

	public void setTsp(int tsp) {
		this.tsp = tsp;
	}
}
