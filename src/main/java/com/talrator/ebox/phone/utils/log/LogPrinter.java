/*
 * Writes log lines to Android's Log and, optionally, appends them to app.log in the app's files
 * directory. Each print prefixes the message with the caller's file, line and method, found by
 * walking the stack past LogPrinter and Logger frames. It then appends any throwable's stack trace
 * and sends the result under the current tag. The setters change this instance and return it for
 * chaining, so a tag set on a shared instance stays until reset or init. withTag here mutates this
 * instance like tag; it does not copy it.
 */
package com.talrator.ebox.phone.utils.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.mglibrary.app.MGApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志打印的实现：带 TAG，输出调用位置，可关闭，可同时写入文件。
 * Logger 的静态方法都转到一个共享的实例上，withTag 等会复制（clone）默认实例。
 */
public class LogPrinter implements Cloneable {

    private static final String DEFAULT_TAG = "Logger";
    /**
     * Number of spaces per nesting level when json output is pretty-printed.
     */
    private static final int JSON_INDENT = 4;
    private static final String LOG_FILE = "app.log";

    private String tag = DEFAULT_TAG;
    /**
     * The number of extra frames to skip past the first frame outside LogPrinter and Logger.
     * callerLocation treats negative values as 0.
     */
    private int methodOffset = 0;
    private boolean enabled = true;
    /**
     * Off by default, so output goes only to logcat until enabled.
     */
    private boolean fileLogging = false;

    public LogPrinter() {
    }

    //------------------------------------------------
    // 配置
    //------------------------------------------------

    /**
     * 调用栈偏移，用于找到打印日志的代码位置
     */
    public LogPrinter setMethodOffset(int offset) {
        this.methodOffset = offset;
        return this;
    }

    public LogPrinter tag(Object tag) {
        // A null tag restores the default. Any other object is turned into text, so tag(42) logs
        // under "42".
        this.tag = tag == null ? DEFAULT_TAG : String.valueOf(tag);
        return this;
    }

    public LogPrinter withTag(Object tag) {
        return tag(tag);
    }

    /**
     * 恢复默认配置（TAG、开关、文件输出），保留调用栈偏移
     */
    public LogPrinter init() {
        // methodOffset is deliberately left as is, so callers' stack adjustment survives a reset.
        tag = DEFAULT_TAG;
        enabled = true;
        fileLogging = false;
        return this;
    }

    /**
     * 只重置 TAG
     */
    public LogPrinter reset() {
        tag = DEFAULT_TAG;
        return this;
    }

    public LogPrinter setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public LogPrinter setFileLogging(boolean fileLogging) {
        this.fileLogging = fileLogging;
        return this;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Every field is a primitive or a String, so this shallow copy shares nothing mutable with
        // the original. Implementing Cloneable keeps super.clone from throwing.
        return super.clone();
    }

    //------------------------------------------------
    // 输出
    //------------------------------------------------

    public void error(String message) {
        print(Log.ERROR, null, message);
    }

    public void info(String message) {
        print(Log.INFO, null, message);
    }

    public void warn(String message) {
        print(Log.WARN, null, message);
    }

    public void debug(String message) {
        print(Log.DEBUG, null, message);
    }

    public void verbose(String message) {
        print(Log.VERBOSE, null, message);
    }

    public void wtf(String message) {
        print(Log.ASSERT, null, message);
    }

    public void json(String json) {
        // Logged at DEBUG. Text that is not valid JSON is printed unchanged, and a null or empty
        // string prints an empty message.
        print(Log.DEBUG, null, prettyPrint(json));
    }

    public void error(Throwable throwable, String message) {
        print(Log.ERROR, throwable, message);
    }

    public void info(Throwable throwable, String message) {
        print(Log.INFO, throwable, message);
    }

    public void warn(Throwable throwable, String message) {
        print(Log.WARN, throwable, message);
    }

    public void debug(Throwable throwable, String message) {
        print(Log.DEBUG, throwable, message);
    }

    public void verbose(Throwable throwable, String message) {
        print(Log.VERBOSE, throwable, message);
    }

    /**
     * Unlike the other throwable overloads, the message comes first here.
     */
    public void wtf(String message, Throwable throwable) {
        print(Log.ASSERT, throwable, message);
    }

    /**
     * Java prefers the fixed-arity error(String) over this varargs form, so error("50%") prints
     * literally. Only calls that pass arguments are formatted.
     */
    public void error(String format, Object... args) {
        print(Log.ERROR, null, format(format, args));
    }

    public void info(String format, Object... args) {
        print(Log.INFO, null, format(format, args));
    }

    /**
     * Behaves exactly like info(String, Object...).
     */
    public void infoFormat(String format, Object... args) {
        print(Log.INFO, null, format(format, args));
    }

    public void warn(String format, Object... args) {
        print(Log.WARN, null, format(format, args));
    }

    public void debug(String format, Object... args) {
        print(Log.DEBUG, null, format(format, args));
    }

    public void verbose(String format, Object... args) {
        print(Log.VERBOSE, null, format(format, args));
    }

    public void wtf(String format, Object... args) {
        print(Log.ASSERT, null, format(format, args));
    }

    /**
     * 格式化 json 字符串；不是 json 时原样返回
     */
    public static String prettyPrint(String json) {
        // Only text starting with '{' or '[' is parsed. Anything else, or a parse failure such as
        // "{abc", returns the original, untrimmed input.
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        String text = json.trim();
        try {
            if (text.startsWith("{")) {
                return new JSONObject(text).toString(JSON_INDENT);
            }
            if (text.startsWith("[")) {
                return new JSONArray(text).toString(JSON_INDENT);
            }
        } catch (JSONException e) {
            // 不是合法的 json
        }
        return json;
    }

    //------------------------------------------------
    // 内部方法
    //------------------------------------------------

    private static String format(String format, Object... args) {
        // A null format yields "null", and no arguments return the format untouched. A mismatched
        // pattern, such as "%d" with "x", throws an IllegalFormatException, which is caught here
        // so the raw format string is returned.
        if (format == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(Locale.getDefault(), format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }

    private void print(int priority, Throwable throwable, String message) {
        // Disabling drops both the logcat output and the file output.
        if (!enabled) {
            return;
        }
        StringBuilder text = new StringBuilder();
        // Produces a prefix like "(Foo.java:42)#bar". It is omitted only when every frame belongs
        // to LogPrinter or Logger.
        String location = callerLocation();
        if (location != null) {
            text.append(location).append(' ');
        }
        text.append(message);
        if (throwable != null) {
            text.append('\n').append(Log.getStackTraceString(throwable));
        }
        String output = text.toString();
        Log.println(priority, tag, output);
        if (fileLogging) {
            writeToFile(priority, output);
        }
    }

    /**
     * 找到 Logger/LogPrinter 之外的第一个调用者，再按 methodOffset 偏移
     */
    private String callerLocation() {
        // Frame 0 is this method itself, followed by print and the public logging method, and
        // possibly Logger frames. The first frame from any other class is taken as the call site.
        StackTraceElement[] trace = new Throwable().getStackTrace();
        int index = -1;
        for (int i = 0; i < trace.length; i++) {
            String cls = trace[i].getClassName();
            if (!cls.equals(LogPrinter.class.getName()) && !cls.equals(Logger.class.getName())) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            return null;
        }
        // If the call site is at index 4 and the offset is 2, index 6 is used. The result is
        // clamped to the last frame, so a large offset cannot run past the trace.
        index = Math.max(0, Math.min(trace.length - 1, index + Math.max(0, methodOffset)));
        StackTraceElement element = trace[index];
        return "(" + element.getFileName() + ":" + element.getLineNumber() + ")#" + element.getMethodName();
    }

    /**
     * Writes synchronously on the calling thread and appends to the file, which has no size limit
     * here. Each entry looks like "time priority/tag: output", where priority is the numeric Log
     * level, e.g. 5 for WARN.
     */
    private void writeToFile(int priority, String output) {
        Context context = MGApplication.getContext();
        if (context == null) {
            return;
        }
        // A new formatter is created on every call, so no SimpleDateFormat instance is shared
        // between threads.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
        FileWriter writer = null;
        try {
            writer = new FileWriter(new File(context.getFilesDir(), LOG_FILE), true);
            writer.write(time + " " + priority + "/" + tag + ": " + output + "\n");
        } catch (IOException e) {
            // Failures go straight to Log rather than through print, so a broken file cannot cause
            // a logging loop.
            Log.w(tag, "write log file failed", e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
