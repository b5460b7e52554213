/*
 * Parses an alarm-list JSON response, an object with an optional integer total and an optional
 * data array, into a count and a list of AlarmSchema objects, each filled by its own parseJson.
 */
package com.tg.cxzk.alarmsystem.utils;

import android.net.ParseException;

import com.tg.cxzk.alarmsystem.model.AlarmSchema;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 解析报警列表
 * 
 */
public class ParseAlarmList implements IParseJson, Serializable {

    /**
     * transient keeps the raw JSON out of Java serialization, so only total and data are stored.
     */
    private transient JSONObject response;

    private  int total;
    private ArrayList data;

    /**
     * 当Json转换后是JSONArray类型时调用
     * 
     * @param array
     * @return
     * @throws ParseJsonException
     * @throws JSONException
     */
    private ArrayList parseAlarmSchemas(JSONArray array) throws ParseJsonException, JSONException {
        if (array == null) {
            throw new ParseJsonException("JSONArray is null");
        }
        ArrayList list = new ArrayList();
        AlarmSchema schema;
        int len = array.length();
        for (int i = 0; i < len; i++) {
            schema = new AlarmSchema();
            schema.parseJson(array.getJSONObject(i));
            list.add(schema);
        }
        return list;
    }



    public ArrayList getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    @Override
    public void parseJson(String jString) throws ParseException, JSONException {
        // Null or empty input fails with ParseJsonException, an unchecked exception.
        if (jString == null || "".equals(jString)) {
            throw new ParseJsonException("response is null.");
        }
        // A top-level value that is not an object makes this cast throw ClassCastException.
        response = (JSONObject) new JSONTokener(jString).nextValue();
        // A missing or null total leaves the field unchanged, 0 on a new instance.
        if (!response.isNull("total")) {
            total = response.getInt("total");
        }
        // Build alarm list
        if (response.has("data")) {
            // A data value that is not an array makes getJSONArray throw JSONException.
            data = parseAlarmSchemas(response.getJSONArray("data"));
        }
    }

    public void setData(ArrayList data) {
        this.data = data;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
