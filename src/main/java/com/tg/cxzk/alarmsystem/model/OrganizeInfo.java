/*
 * Base node for the organization tree, with id, name, type, nid, a JSONObject pro and a raw list
 * pros. CameraNode extends it and replaces the nid accessors.
 */
package com.tg.cxzk.alarmsystem.model;

import java.util.ArrayList;

import org.json.JSONObject;

public class OrganizeInfo {

	/**
	 * pros is a raw ArrayList, so element types are unchecked and callers must cast on read. It
	 * stays null until setPros is called.
	 */
	private ArrayList pros;

	private JSONObject pro;

	private String name;

	private int id;

	private int type;
	
	private String nid;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getNid() {
		return nid;
	}

	public JSONObject getPro() {
		return pro;
	}

	public ArrayList getPros() {
		return pros;
	}

	public int getType() {
		return type;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public void setPro(JSONObject pro) {
		this.pro = pro;
	}

	public void setPros(ArrayList pros) {
		this.pros = pros;
	}

	public void setType(int type) {
		this.type = type;
	}
}
