package com.tg.cxzk.alarmsystem.model;

/**
 * Stores its values in its own fields and overrides the inherited accessors, so the superclass
 * fields stay unset.
 */
public class Pro extends OrganizeInfo{
    private int id2;
    private int cid;
    private int type2;
    private String name2;
    private int children;
    private int status;
    private String nid2;
	public int getChildren() {
		return children;
	}
	public int getCid() {
		return cid;
	}
	/**
	 * Reads id2, not any superclass field, so setId must go through this override.
	 */
	@Override
	public int getId() {
		return id2;
	}
	@Override
	public String getName() {
		return name2;
	}
	@Override
	public String getNid() {
		return nid2;
	}
	public int getStatus() {
		return status;
	}
	@Override
	public int getType() {
		return type2;
	}
	public void setChildren(int children) {
		this.children = children;
	}
	public void setCid(int cid) {
		this.cid = cid;
	}
	@Override
	public void setId(int id) {
		this.id2 = id;
	}
	@Override
	public void setName(String name) {
		this.name2 = name;
	}
	@Override
	public void setNid(String nid) {
		this.nid2 = nid;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	@Override
	public void setType(int type) {
		this.type2 = type;
	}

}
