/*
 * Parses one JSON object text into a count and two lists. The count comes from "total". Each
 * element of the "ts" array becomes a TSinfoSchema, and each element of "ipc" becomes an
 * IPCinfoSchema. parseJson sets only the parts whose keys are present, so absent keys keep earlier
 * values: 0 for total and null for the lists on a new instance. The root is transient, so
 * serialization keeps only total and the two lists.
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

public class ParseIPC implements IParseJson,Serializable {
	private transient JSONObject root;
	private int total;
	private ArrayList tsList;
	private ArrayList ipcList;

	private ArrayList parseTsList(JSONArray jsonArray)
			throws ParseJsonException, JSONException {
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

	private ArrayList parseIpcList(JSONArray jsonArray)
			throws ParseJsonException, JSONException {
		if (jsonArray == null) {
			throw new ParseJsonException("JSONArray is null");
		}
		ArrayList ipcList = new ArrayList();
		int length = jsonArray.length();
		for (int i = 0; i < length; i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			IPCinfoSchema ipcInfo = new IPCinfoSchema();
			ipcInfo.parseJson(jsonObject);
			ipcList.add(ipcInfo);
		}
		return ipcList;
	}

	public ArrayList getIpc() {
		return ipcList;
	}

	public int getTotal() {
		return total;
	}

	public ArrayList getTs() {
		return tsList;
	}

	@Override
	public void parseJson(String json) throws ParseException,
			JSONException {
		if (json == null || "".equals(json)) {
			throw new ParseJsonException("response is null.");
		}
		this.root = ((JSONObject) new JSONTokener(json).nextValue());
		// isNull is true both for a missing key and for JSON null, so total is left unchanged in
		// either case. getInt also accepts a numeric string such as "12" and throws for other
		// text.
		if (!root.isNull("total")) {
			total = root.getInt("total");
		}
		// has() is true for an explicit null too; getJSONArray then throws JSONException, as it
		// does for any non-array value.
		if (root.has("ts")) {
			tsList = parseTsList(root.getJSONArray("ts"));
		}
		// The "ts" result is already stored if parsing "ipc" throws.
		if (root.has("ipc")) {

			ipcList = parseIpcList(root.getJSONArray("ipc"));
		}
	}

	public void setIpc(ArrayList ipc) {
		this.ipcList = ipc;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setTs(ArrayList ts) {
		this.tsList = ts;
	}

}
