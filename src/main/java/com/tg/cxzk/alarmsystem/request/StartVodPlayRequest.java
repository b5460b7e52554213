package com.tg.cxzk.alarmsystem.request;

/**
 * Device playback of one channel of an IPC between StartTime and EndTime; the channel, IPC id,
 * callbacks and context are those of a live request.
 */
public class StartVodPlayRequest extends StartRealPlayRequest {

	/**
	 * recordType is stored as given, alongside the fields inherited from the live request.
	 */
	private int recordType;
	/**
	 * Both times are kept as strings without parsing, so their format is whatever the caller
	 * supplies.
	 */
	private String startTime;
	private String endTime;

	public int getRecordType() {
		return recordType;
	}
	public void setRecordType(int recordType) {
		this.recordType = recordType;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

}
