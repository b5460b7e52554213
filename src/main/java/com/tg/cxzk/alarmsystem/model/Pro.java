/*
 * Holds a record with its own id, cid, type, name, children, status and nid. The overriding
 * accessors read and write this class's fields rather than any the superclass keeps. A value set
 * through one of them is therefore seen only through these overrides.
 */
package com.tg.cxzk.alarmsystem.model;

public class Pro extends OrganizeInfo{
    /**
     * These fields shadow those of OrganizeInfo, if it has fields of the same names.
     */
    private int id;
    private int cid;
    private int type;
    private String name;
    private int children;
    private int status;
    private String nid;
	public int getChildren() {
		return children;
	}
	public int getCid() {
		return cid;
	}
	/**
	 * Reads this class's id, not the superclass field, so setId must go through this override.
	 */
	@Override
	public int getId() {
		return id;
	}
	@Override
	public String getName() {
		return name;
	}
	@Override
	public String getNid() {
		return nid;
	}
	public int getStatus() {
		return status;
	}
	@Override
	public int getType() {
		return type;
	}
	public void setChildren(int children) {
		this.children = children;
	}
	public void setCid(int cid) {
		this.cid = cid;
	}
	@Override
	public void setId(int id) {
		this.id = id;
	}
	@Override
	public void setName(String name) {
		this.name = name;
	}
	@Override
	public void setNid(String nid) {
		this.nid = nid;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	@Override
	public void setType(int type) {
		this.type = type;
	}

}
