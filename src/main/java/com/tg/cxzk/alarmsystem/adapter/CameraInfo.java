/*
 * Holds one camera's display state: id, name, online, open and cloud flags, thumbnail path and
 * cid, each behind a plain getter and setter. Nothing is validated, so callers fill the fields
 * themselves. An unset instance reports id 0, thumbnail path "default", a null name and false for
 * every flag.
 */
package com.tg.cxzk.alarmsystem.adapter;

public class CameraInfo{
	private long cameraId = 0;
	private String name;
	private boolean online;
	private boolean open;
	private boolean supportCloud;
	private String thumbnailPath = "default";
	private int cid;
	private boolean cloudStorageOpen;

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public boolean isCloudStorageOpen() {
		return cloudStorageOpen;
	}

	public void setCloudStorageOpen(boolean cloudStorageOpen) {
		this.cloudStorageOpen = cloudStorageOpen;
	}

	/**
	 * Exposes cameraId under the property name id, and setId writes the same field.
	 */
	public long getId() {
		return cameraId;
	}

	public String getName() {
		return name;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}

	public boolean isOnline() {
		return online;
	}

	public boolean isOpen() {
		return open;
	}

	public boolean isSupportCloud() {
		return supportCloud;
	}

	public void setId(long id) {
		this.cameraId = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	public void setSupportCloud(boolean supportCloud) {
		this.supportCloud = supportCloud;
	}

	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}

}
