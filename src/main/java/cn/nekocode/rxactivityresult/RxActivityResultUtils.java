/*
 * Holder class that cannot be instantiated and declares no other members.
 */
package cn.nekocode.rxactivityresult;

public final class RxActivityResultUtils {

    private RxActivityResultUtils() {
    }

}
