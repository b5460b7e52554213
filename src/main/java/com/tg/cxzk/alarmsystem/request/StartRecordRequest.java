package com.tg.cxzk.alarmsystem.request;

/**
 * Recording of the active playback of playType into fullFileName; also used to stop it.
 */
public class StartRecordRequest extends BaseRequest {

	/**
	 * playType is stored unchecked and picks which active playback is recorded.
	 */
	private int playType;
	private String fullFileName;
	public String getFullFileName() {
		return fullFileName;
	}
	public int getPlayType() {
		return playType;
	}
	public void setFullFileName(String fullFileName) {
		this.fullFileName = fullFileName;
	}
	public void setPlayType(int playType) {
		this.playType = playType;
	}

}
