/*
 * Turns one JSON object text into two lists: each element of its "ts" array becomes a TSinfoSchema
 * and each element of its "es" array becomes an ESinfoSchema. parseJson fills the lists, and the
 * getters return them. A key that is absent leaves its list as it was: null on a new instance, or
 * the previous value. The parsed root is transient, so Java serialization carries only the lists.
 */
package com.tg.cxzk.alarmsystem.model;

import android.net.ParseException;

import com.tg.cxzk.alarmsystem.utils.IParseJson;
import com.tg.cxzk.alarmsystem.utils.ParseJsonException;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ParseEs implements IParseJson,Serializable {
	private transient JSONObject root;
	private ArrayList tsList;
	private ArrayList esList; 
	 
	private ArrayList parseTsList(JSONArray jsonArray)
			throws ParseJsonException, JSONException {
		// An element that is not a JSON object makes getJSONObject throw, so no list is returned
		// and the field keeps its earlier value.
		if (jsonArray == null) {
			throw new ParseJsonException("JSONArray is null");
		}
		ArrayList tsList = new ArrayList();
		int length = jsonArray.length();
		for (int i = 0; i < length; i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			TSinfoSchema tsInfo = new TSinfoSchema();
			tsInfo.parseJson(jsonObject);
			tsList.add(tsInfo);
		}
		return tsList;
	}
	private ArrayList parseEsList(JSONArray jsonArray)
			throws ParseJsonException, JSONException {
		if (jsonArray == null) {
			throw new ParseJsonException("JSONArray is null");
		}
		ArrayList esList = new ArrayList();
		int length = jsonArray.length();
		for (int i = 0; i < length; i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			ESinfoSchema esInfo = new ESinfoSchema();
			esInfo.parseJson(jsonObject);
			esList.add(esInfo);
		}
		return esList;
	}
	public ArrayList getEs() {
		return esList;
	}
	public ArrayList getTs() {
		return tsList;
	}
	@Override
	public void parseJson(String json) throws JSONException,
			ParseException {
		// Null or empty input throws before any field changes.
		if (json == null || "".equals(json)) {
			throw new ParseJsonException("response is null.");
		}
		// The cast needs the text's top-level value to be an object; an array or bare value fails
		// here.
		this.root = ((JSONObject) new JSONTokener(json).nextValue());
		if (root.has("ts")) {
			tsList = parseTsList(root.getJSONArray("ts"));
		}
		// If "es" fails after "ts" succeeded, tsList already holds the new result.
		if (root.has("es")) {

			esList = parseEsList(root.getJSONArray("es"));
		}
	}
	
	public void setEs(ArrayList es) {
		this.esList = es;
	}

	public void setTs(ArrayList ts) {
		this.tsList = ts;
	}

}
