package com.talrator.ebox.phone.utils.log;

/**
 * 类似android.util.Log接口的日志打印功能。
 *
 */
public class Logger {

	/**
	 * Shared printer used by every static helper below. The *WithTag helpers call tag(...) on this
	 * same instance.
	 */
	private static final LogPrinter defaultLogger = new LogPrinter();
	protected static boolean enabled = true;

	/**
	 * 隐藏构造函数
	 */
	private Logger() {

	}

	/**
	 * 设置日志打印的TAG标志位。<br>
	 * 会复制默认的实例。
	 * 
	 * @param tag
	 *            tag标志位
	 */
	public static LogPrinter withTag(final Object tag) {
		// A clone of the default printer, so the tag does not touch defaultLogger. If cloning
		// fails, the shared default is returned without the tag.
		LogPrinter logger = cloneLogger();
		if (logger != null) {
			// The -1 method offset is set on every printer handed out for direct use. The static
			// helpers here call defaultLogger without it.
			logger.setMethodOffset(-1);
			logger.tag(tag);

			return logger;
		}
		return defaultLogger;
	}

	//------------------------------------------------
	// 方法重载区域
	//------------------------------------------------
	/**
	 * 新建一个日志打印实例，没有默认值。<br>
	 */
	public static LogPrinter newLogger() {
		// A fresh printer that copies no settings from defaultLogger.
		final LogPrinter logPrinter = new LogPrinter();
		logPrinter.setMethodOffset(-1);

		return logPrinter;
	}

	/**
	 * 返回默认的日志打印实例
	 * */
	public static LogPrinter getDefaultLogger() {
		return defaultLogger;
	}

	/**
	 * 复制默认实例得到一个新的日志打印实例。<br>
	 */
	public static LogPrinter newLoggerWithDefaults() {
		// Unlike withTag, no tag is set, and reset runs again on the clone. Falls back to the
		// shared default if cloning fails.
		LogPrinter logger = cloneLogger();
		if (logger != null) {
			logger.setMethodOffset(-1);
			logger.reset();

			return logger;
		}
		return defaultLogger;
	}

	/**
	 * 输出错误信息（Log.e）
	 * 
	 * @param message
	 *            The message you would like logged.
	 */
	public static void error(final String message) {
		// Each static helper forwards to defaultLogger. The *Format variants pass args along for
		// formatting the message.
		defaultLogger.error(message);
	}

	/**
	 * 输出json
	 * 
	 * @param message
	 *            A JSON string
	 */
	public static void json(String message) {
		defaultLogger.json(message);
	}

	/**
	 * 输出一般信息（Log.i）
	 * 
	 * @param message
	 *            The message you would like logged.
	 */
	public static void info(final String message) {
		defaultLogger.info(message);
	}

	/**
	 * 输出警告（Log.w）
	 * 
	 * @param message
	 *            The message you would like logged.
	 */
	public static void warn(final String message) {
		defaultLogger.warn(message);
	}

	/**
	 * 输出调试信息（Log.d）
	 * 
	 * @param message
	 *            The message you would like logged.
	 */
	public static void debug(final String message) {
		defaultLogger.debug(message);
	}

	/**
	 * 输出最详细的信息（Log.v）
	 * 
	 * @param message
	 *            The message you would like logged.
	 */
	public static void verbose(final String message) {
		defaultLogger.verbose(message);
	}

	/**
	 * 记录不应发生的严重错误（Log.wtf）
	 * 
	 * @param message
	 *            The message you would like logged.
	 */
	public static void wtf(final String message) {
		defaultLogger.wtf(message);
	}

	/**
	 * 输出错误信息（Log.e）
	 * 
	 * @param throwable
	 *            An exception to log
	 */
	public static void error(final Throwable throwable, final String message) {
		defaultLogger.error(throwable, message);
	}

	/**
	 * 输出一般信息（Log.i）
	 * 
	 * @param throwable
	 *            An exception to log
	 */
	public static void info(final Throwable throwable, final String message) {
		defaultLogger.info(throwable, message);
	}

	/**
	 * 输出警告（Log.w）
	 * 
	 * @param throwable
	 *            An exception to log
	 */
	public static void warn(final Throwable throwable, final String message) {
		defaultLogger.warn(throwable, message);
	}

	/**
	 * 输出调试信息（Log.d）
	 * 
	 * @param throwable
	 *            An exception to log
	 */
	public static void debug(final Throwable throwable, final String message) {
		defaultLogger.debug(throwable, message);
	}

	/**
	 * 输出最详细的信息（Log.v）
	 * 
	 * @param throwable
	 *            An exception to log
	 */
	public static void verbose(final Throwable throwable, final String message) {
		defaultLogger.verbose(throwable, message);
	}

	/**
	 * 记录不应发生的严重错误（Log.wtf）
	 * 
	 * @param throwable
	 *            An exception to log
	 */
	public static void wtf(final Throwable throwable, final String message) {
		defaultLogger.wtf(message, throwable);
	}

	/**
	 * 输出错误信息（Log.e）并支持格式化处理信息
	 * 
	 * @param message
	 *            The message you would like logged.
	 * @param args
	 *            A list of arguments which will be used to format it.
	 */
	public static void errorFormat(final String message, final Object... args) {
		defaultLogger.error(message, args);
	}

	/**
	 * 输出一般信息（Log.i）并支持格式化处理信息
	 * 
	 * @param message
	 *            The message you would like logged.
	 * @param args
	 *            A list of arguments which will be used to format it.
	 */
	public static void infoFormat(final String message, final Object... args) {
		defaultLogger.info(message, args);
	}

	/**
	 * 输出警告（Log.w）并支持格式化处理信息
	 * 
	 * @param message
	 *            The message you would like logged.
	 * @param args
	 *            A list of arguments which will be used to format it.
	 */
	public static void warnFormat(final String message, final Object... args) {
		defaultLogger.warn(message, args);
	}

	/**
	 * 输出调试信息（Log.d）并支持格式化处理信息
	 * 
	 * @param message
	 *            The message you would like logged.
	 * @param args
	 *            A list of arguments which will be used to format it.
	 */
	public static void debugFormat(final String message, final Object... args) {
		defaultLogger.debug(message, args);
	}

	/**
	 * 输出最详细的信息（Log.v）并支持格式化处理信息
	 * 
	 * @param message
	 *            The message you would like logged.
	 * @param args
	 *            A list of arguments which will be used to format it.
	 */
	public static void verboseFormat(final String message, final Object... args) {
		defaultLogger.verbose(message, args);
	}

	/**
	 * 记录不应发生的严重错误（Log.wtf）并支持格式化处理信息
	 * 
	 * @param message
	 *            The message you would like logged.
	 * @param args
	 *            A list of arguments which will be used to format it.
	 */
	public static void wtfFormat(final String message, final Object... args) {
		defaultLogger.wtf(message, args);
	}

	//------------------------------------------------
	// 特殊功能区域
	//------------------------------------------------
	/**
	 * 输出错误信息（Log.e）
	 * 
	 * @param tag
	 *            The tag you would like logged.
	 * @param message
	 *            The message you would like logged.
	 */
	public static void errorWithTag(final String tag, final String message) {
		// The tag is applied through the shared defaultLogger, not through a copy as in withTag.
		defaultLogger.tag(tag).error(message);
	}

	/**
	 * 输出一般信息（Log.i）
	 * 
	 * @param tag
	 *            The tag you would like logged.
	 * @param message
	 *            The message you would like logged.
	 */
	public static void infoWithTag(final String tag, final String message) {
		defaultLogger.tag(tag).info(message);
	}

	/**
	 * 输出调试信息（Log.d）
	 * 
	 * @param tag
	 *            The tag you would like logged.
	 * @param message
	 *            The message you would like logged.
	 */
	public static void debugWithTag(final String tag, final String message) {
		defaultLogger.tag(tag).debug(message);
	}

	/**
	 * 输出最详细的信息（Log.v）
	 * 
	 * @param tag
	 *            The tag you would like logged.
	 * @param message
	 *            The message you would like logged.
	 */
	public static void verboseWithTag(final String tag, final String message) {
		defaultLogger.tag(tag).verbose(message);
	}

	/**
	 * 记录不应发生的严重错误（Log.wtf）
	 * 
	 * @param tag
	 *            The tag you would like logged.
	 * @param message
	 *            The message you would like logged.
	 */
	public static void wtfWithTag(final String tag, final String message) {
		defaultLogger.tag(tag).wtf(message);
	}

	/**
	 * 输出json
	 * 
	 * @param tag
	 *            The tag you would like logged.
	 * @param jsonString
	 *            A JSON string
	 */
	public static void jsonWithTag(final String tag, final String jsonString) {
		defaultLogger.tag(tag).json(jsonString);
	}

	//------------------------------------------------
	// 内部方法区域
	//------------------------------------------------
	/**
	 * 复制默认的日志打印实现类
	 */
	private static LogPrinter cloneLogger() {
		try {
			// Requires LogPrinter to support clone(). On CloneNotSupportedException the trace is
			// printed and null is returned, which callers replace with defaultLogger.
			LogPrinter logPrinter = (LogPrinter) defaultLogger.clone();
			logPrinter.setMethodOffset(-1);
			logPrinter.reset();

			return logPrinter;
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 启用或禁用日志输出功能
	 * 
	 * @param enable
	 */
	public static void setEnabled(boolean enable) {
		// Only stores the flag; none of the helpers in this class check it themselves.
		enabled = enable;
	}

	/**
	 * Goes straight to Throwable.printStackTrace, whatever the enabled flag holds.
	 */
	public static void printStackTrace(Throwable e) {
		e.printStackTrace();
	}

}
