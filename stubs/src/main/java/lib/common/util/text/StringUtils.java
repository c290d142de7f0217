// Stand-in for the StringUtils of utility library lib.common.util.text: isEmpty = null or "".
package lib.common.util.text;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
