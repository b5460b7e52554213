package com.tg.cxzk.alarmsystem.request;

/**
 * Stops the cloud playback behind the current play handle.
 */
public class StopCloudVodRequest extends BaseRequest {
}
