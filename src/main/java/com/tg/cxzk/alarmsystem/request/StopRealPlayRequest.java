package com.tg.cxzk.alarmsystem.request;

/**
 * Stops the live stream behind the current play handle.
 */
public class StopRealPlayRequest extends BaseRequest {
}
