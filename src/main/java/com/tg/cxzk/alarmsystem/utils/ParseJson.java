package com.tg.cxzk.alarmsystem.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON转换接口
 * 
 */
public interface ParseJson {
    /**
     * 通过JSON对象创建Schems
     * 
     * @param obj JSONObject
     * @return Result,Schems,ArrayList<Schems>
     * @throws JSONException
     * @throws ParseJsonException
     */
    Object parseJson(JSONObject obj) throws JSONException, ParseJsonException;
}
