/*
 * Holds an organization's profile: account, contact and service phones, police and government
 * phones, description, name, level, a coordinates string, parent id and type. It is a plain bean
 * with one getter and setter per field and no validation, so unset ints read 0 and unset Strings
 * read null.
 */
package com.tg.cxzk.alarmsystem.model;

public class AlarmOrganize {

	/**
	 * Exposed as getId and setId, not under its field name.
	 */
	private int organizeId;
	private int accountId;//账号id
	/**
	 * Every phone number is a String, which keeps leading zeros and separators that an int would
	 * lose.
	 */
	private String contactPhone;//联系电话
	private String contactPerson;//联系人
	private String servicePhone;//服务热线
	private String orgnDesc;//描述
	private String orgnName;//组织名称
	private int orgnLevel;//等级
	/**
	 * orgnLalo is a single String, so splitting it into parts is left to the caller.
	 */
	private String orgnLalo;//经纬度
	/**
	 * The parent is an int id, not an object reference, so finding it means looking up another
	 * entry whose getId matches.
	 */
	private int orgnParent;//父节点id
	private int orgnType;//节点类型
	private String policePhone;//报警电话
	private String governmentPhone;//党委电话

	public int getAccountId() {
		return accountId;
	}

	public String getContactPerson() {
		return contactPerson;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public String getGovernmentPhone() {
		return governmentPhone;
	}

	public int getId() {
		return organizeId;
	}

	public String getOrgnDesc() {
		return orgnDesc;
	}

	public String getOrgnLalo() {
		return orgnLalo;
	}

	public int getOrgnLevel() {
		return orgnLevel;
	}

	public String getOrgnName() {
		return orgnName;
	}

	public int getOrgnParent() {
		return orgnParent;
	}

	public int getOrgnType() {
		return orgnType;
	}

	public String getPolicePhone() {
		return policePhone;
	}

	public String getServicePhone() {
		return servicePhone;
	}

	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}

	public void setContactPerson(String contactPerson) {
		this.contactPerson = contactPerson;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public void setGovernmentPhone(String governmentPhone) {
		this.governmentPhone = governmentPhone;
	}

	public void setId(int id) {
		this.organizeId = id;
	}

	public void setOrgnDesc(String orgnDesc) {
		this.orgnDesc = orgnDesc;
	}

	public void setOrgnLalo(String orgnLalo) {
		this.orgnLalo = orgnLalo;
	}

	public void setOrgnLevel(int orgnLevel) {
		this.orgnLevel = orgnLevel;
	}

	public void setOrgnName(String orgnName) {
		this.orgnName = orgnName;
	}

	public void setOrgnParent(int orgnParent) {
		this.orgnParent = orgnParent;
	}

	public void setOrgnType(int orgnType) {
		this.orgnType = orgnType;
	}

	public void setPolicePhone(String policePhone) {
		this.policePhone = policePhone;
	}

	public void setServicePhone(String servicePhone) {
		this.servicePhone = servicePhone;
	}
	
}
