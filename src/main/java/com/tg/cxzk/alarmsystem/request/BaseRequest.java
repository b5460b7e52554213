/*
 * Empty Serializable marker type; each request class here extends it.
 */
package com.tg.cxzk.alarmsystem.request;

import java.io.Serializable;

public class BaseRequest implements Serializable {
}
