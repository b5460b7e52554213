/*
 * Holds a node's name, parent id and total. The fields are package-private, so code in the same
 * package can bypass the accessors.
 */
package com.tg.cxzk.alarmsystem.model;

public class DeviceNodeInfo {
	String name;
	int parent;
	int total;
	
	public String getName() {
		return name;
	}
	public int getParent() {
		return parent;
	}
	public int getTotal() {
		return total;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setParent(int parent) {
		this.parent = parent;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	
}
