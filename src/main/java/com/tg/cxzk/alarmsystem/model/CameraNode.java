/*
 * Adds a camera id and a status flag to an OrganizeInfo node.
 */
package com.tg.cxzk.alarmsystem.model;

public class CameraNode extends OrganizeInfo{

	private int cameraId;
	
	private boolean status;
	
	private String nodeId;
	
	public int getCid() {
		return cameraId;
	}

	/**
	 * Overrides getNid and setNid to use this class's own nodeId, so the inherited nid field is
	 * not touched through them.
	 */
	@Override
	public String getNid() {
		return nodeId;
	}

	public boolean isStatus() {
		return status;
	}

	public void setCid(int cid) {
		this.cameraId = cid;
	}

	@Override
	public void setNid(String nid) {
		this.nodeId = nid;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	
}
