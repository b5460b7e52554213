/*
 * Records a file's name, path and last-modified time as a plain bean.
 */
package com.tg.cxzk.alarmsystem.model;

public class FileInfo {
	private String name;
	private String path;
	private long lastModified;
	
	public long getLastModified() {
		return lastModified;
	}
	
	public String getName() {
		return name;
	}
	
	public String getPath() {
		return path;
	}
	
	/**
	 * The parameter is named modifyTime but is written to lastModified, and no unit is checked.
	 */
	public void setLastModified(long modifyTime) {
		this.lastModified = modifyTime;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setPath(String path) {
		this.path = path;
	}
	
	

}
