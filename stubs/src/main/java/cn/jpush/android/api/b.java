// Stand-in for JPush's internal result codes (obfuscated name "b"): b = the success code.
package cn.jpush.android.api;

public class b {

    public static int b = 0;
}
