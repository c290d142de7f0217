// Stand-in for JCore's ReceiverAction: the base type of an action handler registered through CoreApi.registerReceiver.
package cn.jiguang.api;

public class ReceiverAction {
}
