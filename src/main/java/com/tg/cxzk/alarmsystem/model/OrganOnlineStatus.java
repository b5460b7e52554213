/*
 * Holds an organization's profile plus live counters in public mutable fields that callers read
 * and assign directly, with no accessors. It is Serializable and declares the ParseJson contract.
 */
package com.tg.cxzk.alarmsystem.model;

import com.tg.cxzk.alarmsystem.utils.ParseJson;
import com.tg.cxzk.alarmsystem.utils.ParseJsonException;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class OrganOnlineStatus implements ParseJson, Serializable {

	public int id;
	public int accountId;//账号id
	public String contactPhone;//联系电话
	public String contactPerson;//联系人
	public String servicePhone;//服务热线
	public String policePhone;// 匪警电话
	public String governmentPhone;// 党委电话
	public int haveDeviceNum;// 是否有摄像设备
	public String orgnDesc;//描述
	public String orgnName;//组织名称
	public int orgnLevel;//等级
	public String orgnLalo;//经纬度
	public int orgnParent;//父节点id
	public int orgnType;//节点类型
	public int zoomLevel;// 地图的缩放等级
	public String orderAccName;
	/**
	 * isAlarm and isOnline are ints, not booleans, so callers test them against numeric values.
	 */
	public int isAlarm;

	public int isOnline;	// 是否在线
	public int alarmCount; // 当前未处理的报警数
	public int notOnlineCount; // 当前未开启的摄像头数量

	@Override
	public OrganOnlineStatus parseJson(JSONObject obj) throws JSONException, ParseJsonException{
		return null;
	}

}
