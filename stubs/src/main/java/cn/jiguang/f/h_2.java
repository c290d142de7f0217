// Stand-in for JCore's string helper (obfuscated name "h"): a = null or empty.
package cn.jiguang.f;

public class h_2 {

    public static boolean a(String s) {
        return s == null || s.length() == 0;
    }
}
