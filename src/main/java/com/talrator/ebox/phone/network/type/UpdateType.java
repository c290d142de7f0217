/*
 * Result codes 0 to 3 for the outcomes of a version update check or download.
 */
package com.talrator.ebox.phone.network.type;

/**
 * 版本更新时的回调状态
 */
public class UpdateType {
    public static final int NO_UPDATE_VERSION = 0;
    public static final int USER_NOT_SELECT = 1;
    public static final int REQUEST_FAILED = 2;
    public static final int DOWNLOAD_FAILED = 3;
}
