package com.tg.cxzk.alarmsystem.request;

/**
 * Picture file of channel cid of node nodeId to upload.
 */
public class UploadPictureRequest extends BaseRequest {

	private long nodeId;
	/**
	 * cid is a channel number within node nodeId.
	 */
	private int cid;
	private String filename;
	public long getNodeId() {
		return nodeId;
	}
	public int getCid() {
		return cid;
	}
	public String getFilename() {
		return filename;
	}

}
