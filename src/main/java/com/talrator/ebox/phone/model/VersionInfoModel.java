/*
 * Wraps a single VersionEntity. version stays null until it is assigned, so reads of its fields
 * need a null check first.
 */
package com.talrator.ebox.phone.model;

/**
 * 版本信息model
 */
public class VersionInfoModel {

    public VersionEntity version;

    public static class VersionEntity {

        public int importantLevel;
        public String downloadUrl;
        public String clientVersion;
        public String updateContent;
    }
}
