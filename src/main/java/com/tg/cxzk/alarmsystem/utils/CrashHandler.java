/*
 * Logs the thread name and exception, then passes them to the handler found at construction; it
 * does not install itself.
 */
package com.tg.cxzk.alarmsystem.utils;

/**
 * 记录未捕获的异常, 再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private final Thread.UncaughtExceptionHandler defaultHandler;

	/**
	 * 每次创建主界面都会设置一个, 取原来的处理器而不是上一个 CrashHandler, 以免层层转交
	 */
	public CrashHandler() {
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		defaultHandler = current instanceof CrashHandler ? ((CrashHandler) current).defaultHandler : current;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		LogUtil.e("CrashHandler", thread.getName() + ": " + ex);
		// Without an earlier handler the exception is only logged.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
