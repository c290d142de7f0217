// Stand-in for the StringUtil of utility library lib.common.util.text: isEmpty = null or "".
package lib.common.util.text;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
