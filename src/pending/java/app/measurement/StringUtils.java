/*
 * Static helpers for case-insensitive character comparison, radix and parallelism argument checks,
 * and blank-character tests. Two wrappers rebuild a ParserResult around a mapped parser. The
 * shared instance also acts as a ValueSupplier whose get returns a flag value.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.nc_2;
import com.google.android.gms.internal.measurement.oc_2;

import app.state2.MappedEndParser;
import app.state2.MappedStartParser;
import app.state2.ParserResult;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

import java.util.List;

public class StringUtils implements ValueSupplier {

    public static final StringUtils INSTANCE = new StringUtils();

    public static final boolean equalsChar(char char1, char char2, boolean ignoreCase) {
        if (char1 == char2) {
            return true;
        } else if (!ignoreCase) {
            return false;
        } else {
            // Compares both the upper-case and lower-case forms, since some characters match only
            // after the second mapping; e.g. 'a' and 'A' already match on upper case alone.
            char upper1 = Character.toUpperCase(char1);
            char upper2 = Character.toUpperCase(char2);
            return upper1 == upper2 || Character.toLowerCase(upper1) == Character.toLowerCase(
                upper2);
        }
    }

    public static final void checkRadix(int radix) {
        // Valid radices run from 2 to 36 inclusive, the digits 0-9 plus the letters a-z; e.g.
        // radix 1 or 37 throws.
        if (!(new IntRange(2, 36)).contains(radix)) {
            throw new IllegalArgumentException(android.gov.nist.javax.sip.a_2.a("radix ", radix, " was not in valid range ")
                .append(new IntRange(2, 36)).toString());
        }
    }

    public static final void checkParallelism(int parallelism) {
        boolean bl = true;
        // Zero and negative values are rejected; 1 is the smallest accepted level.
        if (parallelism < 1) {
            bl = false;
        }
        if (!bl) {
            String message = android.gov.nist.javax.sip.header.b_2.b("Expected positive parallelism level, but got ", parallelism);
            throw new IllegalArgumentException(message.toString());
        }
    }

    public static final boolean isBlankChar(char c) {
        // isSpaceChar also catches Unicode space separators such as the no-break space, which
        // isWhitespace excludes.
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    public static final ParserResult mapStart(
        ParserResult receiver,
        Function2 transform) {
        Intrinsics.checkParameterNotNull("<this>", receiver);
        // Only the parser is replaced; start and end carry over unchanged.
        return new ParserResult<>(
            new MappedStartParser(
            transform, receiver.parser),
            receiver.start,
            receiver.end);
    }

    public static final ParserResult mapEnd(
        ParserResult receiver,
        Function2 transform) {
        Intrinsics.checkParameterNotNull("<this>", receiver);
        return new ParserResult<>(new MappedEndParser(
            transform, receiver.parser),
            receiver.start,
            receiver.end);
    }

    @Override
    public Object get() {
        // touches FlagCache so that it is initialized before the flag is read
        List flags = FlagCache.flags;
        return ((nc_2) oc_2.e.get()).a();
    }
}
