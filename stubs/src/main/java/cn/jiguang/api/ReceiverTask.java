// Stand-in for JCore's ReceiverTask: the base type of a task handler unregistered through CoreApi.unregisterReceiver.
package cn.jiguang.api;

public class ReceiverTask {
}
