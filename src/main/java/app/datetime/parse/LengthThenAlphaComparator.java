package app.datetime.parse;

import java.util.Comparator;

public final class LengthThenAlphaComparator implements Comparator {

    // Shorter strings first; strings of equal length in natural order.
    @Override
    public final int compare(Object first, Object second) {
        // A null or non-String argument throws.
        String string = (String) first;
        String string2 = (String) second;
        if (string.length() == string2.length()) {
            return string.compareTo(string2);
        }
        // Lengths are non-negative, so this subtraction cannot overflow.
        return string.length() - string2.length();
    }
}
