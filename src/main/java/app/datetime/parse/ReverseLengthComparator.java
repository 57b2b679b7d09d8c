package app.datetime.parse;

import java.util.Comparator;

public final class ReverseLengthComparator implements Comparator {

    // Longer strings first; strings of equal length in natural order.
    @Override
    public final int compare(Object first, Object second) {
        String string = (String) first;
        String string2 = (String) second;
        // Lengths are non-negative, so this subtraction cannot overflow.
        int length = string2.length() - string.length();
        return length == 0 ? string.compareTo(string2) : length;
    }
}
