/*
 * Fills an object from JSON text; malformed text surfaces as JSONException.
 */
package com.tg.cxzk.alarmsystem.utils;

import org.json.JSONException;

/**
 * 由JSON文本解析
 */
public interface IParseJson {
	void parseJson(String json) throws JSONException;
}
