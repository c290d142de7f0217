// Stand-in for the StringUtils of utility library common.lib.android.util: isEmpty = null or "".
package common.lib.android.util;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
