/*
 * Bundles the inputs for starting a video stream: whatStream, the hosting Activity, the target
 * SurfaceView, tsIP and tsPort, camera and node ids, type, start and end times, and file id. It is
 * a mutable holder with no checks, and it keeps references to the Activity and view it is given.
 */
package com.tg.cxzk.alarmsystem.model;

import android.app.Activity;
import android.view.SurfaceView;

public class InitStreamParams {

	private int whatStream;
	private Activity activity;
	private SurfaceView surface;
	private String tsIP;
	/**
	 * tsPort is a short with a range of -32768 to 32767. A port such as 40000 cast to short is
	 * stored as 40000 - 65536 = -25536.
	 */
	private short tsPort;
	private int cameraId;
	/**
	 * nodeId is a long here, while the JSON models keep their nid as a String.
	 */
	private long nodeId;
	private int type;
	private String starttime;
	private String endtime;
	private int fileId;

	public Activity getActivity() {
		return activity;
	}

	public int getCid() {
		return cameraId;
	}

	public String getEndtime() {
		return endtime;
	}

	public int getFileId() {
		return fileId;
	}

	public long getNid() {
		return nodeId;
	}

	public String getStarttime() {
		return starttime;
	}

	public SurfaceView getSurface() {
		return surface;
	}

	public String getTsIP() {
		return tsIP;
	}

	public short getTsPort() {
		return tsPort;
	}

	public int getType() {
		return type;
	}

	public int getWhatStream() {
		return whatStream;
	}
	


	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setCid(int cid) {
		this.cameraId = cid;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public void setFileId(int fileId) {
		this.fileId = fileId;
	}

	public void setNid(long nid) {
		this.nodeId = nid;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public void setSurface(SurfaceView surface) {
		this.surface = surface;
	}

	public void setTsIP(String tsIP) {
		this.tsIP = tsIP;
	}

	public void setTsPort(short tsPort) {
		this.tsPort = tsPort;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setWhatStream(int whatStream) {
		this.whatStream = whatStream;
	}

}
