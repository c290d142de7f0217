// Stand-in for the StringUtils of utility library lib.core.android.utils: isEmpty = null or "".
package lib.core.android.utils;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
