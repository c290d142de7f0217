// Stand-in for JCore's SdkListener: the base type of a listener the app may hand to CoreApi.setListener.
package cn.jiguang.api;

public class SdkListener {
}
