/*
 * Pads an int's decimal text with one leading zero unless it is two characters long, e.g. 7 gives
 * 07.
 */
package mibevel.superdavid.utils;

public class StringHelper {

    public static final String getFormattedIntegerString(int n) {
        String num = String.valueOf(n);
        if (num.length() != 2)
            num = "0" + num;
        return num;
    }
}
