/*
 * Empty implementation of MainListeners, which declares no methods.
 */
package com.tg.cxzk.alarmsystem.callback;

public class MainListenerImpl implements MainListeners {
}
