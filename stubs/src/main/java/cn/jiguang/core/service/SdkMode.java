// Stand-in for JCore's SdkMode: whether the push service runs.
package cn.jiguang.core.service;

public enum SdkMode {
    ACTIVE, INACTIVE
}
