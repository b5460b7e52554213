package com.tg.cxzk.alarmsystem.request;

/**
 * Stops the device playback behind the current play handle.
 */
public class StopVodPlayRequest extends BaseRequest {
}
