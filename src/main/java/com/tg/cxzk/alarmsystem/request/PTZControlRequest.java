/*
 * Holds one PTZ command for a channel of a node: a login handle, a 64-bit nodeId, a channel id and
 * an int cmd. The nested PTZCMD class gives named int values for cmd, but the setter accepts any
 * integer.
 */
package com.tg.cxzk.alarmsystem.request;

public class PTZControlRequest extends BaseRequest{

	private int loginHandle;
	private long nodeId;
	private int chnId;
	/**
	 * A raw int; setCmd does not limit it to the PTZCMD values.
	 */
	private int cmd;

	public int getChnId() {
		return chnId;
	}
	public int getCmd() {
		return cmd;
	}
	public int getLoginHandle() {
		return loginHandle;
	}
	public long getNodeId() {
		return nodeId;
	}
	public void setChnId(int chnId) {
		this.chnId = chnId;
	}
	public void setCmd(int cmd) {
		this.cmd = cmd;
	}
	public void setLoginHandle(int loginHandle) {
		this.loginHandle = loginHandle;
	}
	public void setNodeId(long nodeId) {
		this.nodeId = nodeId;
	}
	
	/**
	 * An inner class that holds only static final int constants, so code can read a value such as
	 * PTZControlRequest.PTZCMD.ZOOM_IN without creating an instance. The codes fall into three
	 * bands with gaps between them: 2 to 7, 11 to 16 and 21 to 32.
	 */
	public class PTZCMD{
		public static final int  LIGHT_PWRON = 2 ;
		public static final int  WIPER_PWRON = 3 ;
		public static final int  FAN_PWRON = 4 ;
		public static final int  HEATER_PWRON = 5 ;
		public static final int  AUX_PWRON1 = 6 ;
		public static final int  AUX_PWRON2 = 7 ;
		public static final int  ZOOM_IN = 11 ;
		public static final int  ZOOM_OUT = 12 ;
		public static final int  FOCUS_NEAR = 13 ;
		public static final int  FOCUS_FAR = 14 ;
		public static final int  IRIS_OPEN = 15 ;
		public static final int  IRIS_CLOSE = 16 ;
		public static final int  TILT_UP = 21 ;
		public static final int  TILT_DOWN = 22 ;
		public static final int  PAN_LEFT = 23 ;
		public static final int  PAN_RIGHT = 24 ;
		public static final int  UP_LEFT = 25 ;
		public static final int  UP_RIGHT = 26 ;
		public static final int  DOWN_LEFT = 27 ;
		public static final int  DOWN_RIGHT = 28 ;
		public static final int  PAN_AUTO = 29 ;
		public static final int  GOTO_PRESET = 30 ;
		public static final int  RUN_SEQ = 31 ;
		public static final int  STOP_SEQ = 32 ;
	}
}
