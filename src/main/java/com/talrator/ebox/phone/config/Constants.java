/*
 * Build-wide switches: a debug flag and the DEV or RELEASE choice that ApiConfig reads to pick its
 * hosts.
 */
package com.talrator.ebox.phone.config;

public class Constants {
	public enum Config {
		DEV, RELEASE
	}

	public static final boolean DEBUG = false;
	public static final Config CONFIG = Config.RELEASE;
}
