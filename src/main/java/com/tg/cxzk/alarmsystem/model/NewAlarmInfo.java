/*
 * Holds one alarm record and makes it Parcelable so it can travel in an Intent or Bundle. The
 * record has type, id, device id and name, alarm and prehandle times, handler id and name, status,
 * context and remark. writeToParcel and the Parcel constructor must list the fields in the same
 * order and with the same types. The no-arg constructor leaves ints at 0 and Strings null for the
 * setters to fill.
 */
package com.tg.cxzk.alarmsystem.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NewAlarmInfo implements Parcelable {
	private int alarmType;
	private int alarmId;
	private int deviceId;
	private String deviceNodeid;
	private String deviceName;
	private String alarmTime;
	private String prehandleTime;
	private int handlePersonId;
	private String handlePersonName;
	private int alarmStatus;
	private String alarmContext;
	private String remark;
	
	
	/**
	 * Reads the fields in exactly writeToParcel's order: alarmId, deviceId, deviceNodeid,
	 * deviceName, handlePersonId, handlePersonName, remark, alarmStatus, prehandleTime, alarmType,
	 * alarmContext, alarmTime. This is not the declaration order, so a new field must go at the
	 * same position in both methods.
	 */
	public NewAlarmInfo(Parcel in) {
		this.alarmId = in.readInt();
		this.deviceId = in.readInt();
		this.deviceNodeid = in.readString();
		this.deviceName = in.readString();
		this.handlePersonId = in.readInt();
		this.handlePersonName = in.readString();
		this.remark = in.readString();
		this.alarmStatus = in.readInt();
		this.prehandleTime = in.readString();
		this.alarmType = in.readInt();
		this.alarmContext = in.readString();
		this.alarmTime = in.readString();
	}
	
	public NewAlarmInfo() {
	}

	public String getAlarmContext() {
		return alarmContext;
	}
	
	public int getAlarmId() {
		return alarmId;
	}
	
	public int getAlarmStatus() {
		return alarmStatus;
	}
	
	public String getAlarmTime() {
		return alarmTime;
	}
	
	public int getAlarmType() {
		return alarmType;
	}
	
	public int getDeviceId() {
		return deviceId;
	}
	
	public String getDeviceName() {
		return deviceName;
	}
	
	public String getDeviceNodeid() {
		return deviceNodeid;
	}
	
	public int getHandlePersonId() {
		return handlePersonId;
	}
	
	public String getHandlePersonName() {
		return handlePersonName;
	}
	
	public String getPrehandleTime() {
		return prehandleTime;
	}
	
	public String getRemark() {
		return remark;
	}
	
	public void setAlarmContext(String alarmContext) {
		this.alarmContext = alarmContext;
	}
	
	public void setAlarmId(int alarmid){
		this.alarmId = alarmid;
	}
	
	public void setAlarmStatus(int alarmStatus) {
		this.alarmStatus = alarmStatus;
	}
	
	public void setAlarmTime(String alarmTime) {
		this.alarmTime = alarmTime;
	}
	
	public void setAlarmType(int alarmType) {
		this.alarmType = alarmType;
	}
	
	public void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
	}
	
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	
	public void setDeviceNodeid(String deviceNodeid) {
		this.deviceNodeid = deviceNodeid;
	}
	
	public void setHandlePersonId(int handlePersonId) {
		this.handlePersonId = handlePersonId;
	}
	
	public void setHandlePersonName(String handlePersonName) {
		this.handlePersonName = handlePersonName;
	}
	
	public void setPrehandleTime(String prehandleTime) {
		this.prehandleTime =  prehandleTime;
	}
	
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	/**
	 * Returns 0 because no file descriptors are written.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A write added here without a matching read shifts every later read. For example, an
		// extra writeInt before deviceId would land in deviceId, and deviceNodeid would then read
		// from where deviceId's int was written.
		dest.writeInt(this.alarmId);
		dest.writeInt(this.deviceId);
		dest.writeString(this.deviceNodeid);
		dest.writeString(this.deviceName);
		dest.writeInt(this.handlePersonId);
		dest.writeString(this.handlePersonName);
		dest.writeString(this.remark);
		dest.writeInt(this.alarmStatus);
		dest.writeString(this.prehandleTime);
		dest.writeInt(this.alarmType);
		dest.writeString(this.alarmContext);
		dest.writeString(this.alarmTime);
	}
	
	/**
	 * Android looks up this public static CREATOR field by name when it unmarshals a Parcelable,
	 * so reading the object back fails without it.
	 */
	public static final Parcelable.Creator CREATOR = new NewAlarmInfoCreator();
		
	}
