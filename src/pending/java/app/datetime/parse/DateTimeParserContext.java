/*
 * Mutable state for a single parse. The locale, chronology, digit symbols and zone are taken once
 * from the settings or from another context. The parsed list is used as a stack, and its last
 * entry is the current ParsedState. Every field, zone and toString access goes to that entry. The
 * caseSensitive flag decides how charsEqual and regionMatches compare text; strict is only stored
 * and copied here.
 */
package app.datetime.parse;

import androidx.datastore.preferences.protobuf.z0_2;

import app.time.ResolverStyle;
import app.time.ZoneReference;
import app.time.calendar.DigitSymbols;
import app.time.chrono.AbstractTemporalAccessor;
import app.time.temporal.FieldRef;
import app.time.temporal.Queries;
import app.time.temporal.QueryKey;
import app.time.temporal.StandardField;
import app.time.temporal.UnsupportedFieldException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public final class DateTimeParserContext {
    public boolean caseSensitive;
    public final CalendarSystem chronology;
    public final DigitSymbols decimalStyle;
    public final Locale locale;
    public final ArrayList<ParsedState> parsed;
    public boolean strict;
    public final ZoneReference zone;

    public DateTimeParserContext(FormatterSettings formatterSettings) {
        this.caseSensitive = true;
        this.strict = true;
        this.parsed = new ArrayList();
        this.locale = formatterSettings.locale;
        this.chronology = formatterSettings.chronology;
        this.decimalStyle = formatterSettings.decimalStyle;
        this.zone = formatterSettings.zone;
        // Seeding one empty state keeps currentParsed from calling get(-1) on an empty list.
        this.parsed.add(new ParsedState());
    }

    /**
     * Copies the settings and both flags, but not any parsed values: the copy starts with its own
     * fresh empty ParsedState.
     */
    public DateTimeParserContext(DateTimeParserContext dateTimeParserContext) {
        this.caseSensitive = true;
        this.strict = true;
        this.parsed = new ArrayList();
        this.locale = dateTimeParserContext.locale;
        this.chronology = dateTimeParserContext.chronology;
        this.decimalStyle = dateTimeParserContext.decimalStyle;
        this.zone = dateTimeParserContext.zone;
        this.caseSensitive = dateTimeParserContext.caseSensitive;
        this.strict = dateTimeParserContext.strict;
        this.parsed.add(new ParsedState());
    }

    /**
     * Throws IndexOutOfBoundsException if the list has been emptied, because size() - 1 is then
     * -1.
     */
    public final ParsedState currentParsed() {
        ArrayList<ParsedState> arrayList = this.parsed;
        return arrayList.get(arrayList.size() - 1);
    }

    public final boolean charsEqual(char c, char c2) {
        if (this.caseSensitive) {
            if (c == c2) return true;
            return false;
        }
        // When case-insensitive, a pair matches if it is identical, or equal after upper-casing,
        // or equal after lower-casing. Both mappings are tried because some characters only line
        // up under one of them.
        if (c == c2) return true;
        if (Character.toUpperCase(c) == Character.toUpperCase(c2)) return true;
        if (Character.toLowerCase(c) == Character.toLowerCase(c2)) return true;
        return false;
    }

    public final Long getFieldValue(StandardField standardField) {
        return (Long)this.currentParsed().fieldValues.get((Object)standardField);
    }

    /**
     * Compares n3 characters starting at n in the first sequence and at n2 in the second. If
     * either region runs past its sequence the result is false: for example n = 3 and n3 = 4 on a
     * length-6 sequence gives 7 > 6. A zero length that stays in bounds returns true.
     */
    public final boolean regionMatches(CharSequence charSequence, int n, CharSequence charSequence2, int n2, int n3) {
        int n4 = n + n3;
        if (n4 <= charSequence.length()) {
            n4 = n2 + n3;
            if (n4 <= charSequence2.length()) {
                if (this.caseSensitive) {
                    n4 = 0;
                    while (n4 < n3) {
                        if (charSequence.charAt(n + n4) != charSequence2.charAt(n2 + n4)) return false;
                        ++n4;
                    }
                    return true;
                }
                n4 = 0;
                while (n4 < n3) {
                    char c = charSequence.charAt(n + n4);
                    char c2 = charSequence2.charAt(n2 + n4);
                    if (c != c2) {
                        if (Character.toUpperCase(c) != Character.toUpperCase(c2)) {
                            if (Character.toLowerCase(c) != Character.toLowerCase(c2)) return false;
                        }
                    }
                    ++n4;
                }
                return true;
            }
        }
        return false;
    }

    public final void setZone(ZoneReference zoneReference) {
        z0_2.m("zone", (Object)zoneReference);
        // Only the current ParsedState gets the zone; earlier entries in the list keep theirs.
        this.currentParsed().zone = zoneReference;
    }

    // Returns the complement of n when the field already holds a different value.
    public final int storeFieldValue(FieldRef fieldRef, long l, int n, int n2) {
        z0_2.m("field", (Object)fieldRef);
        // put stores the new value in every case, so even when a conflict is reported the new
        // value has already replaced the old one.
        Long l2 = (Long)this.currentParsed().fieldValues.put((Object)fieldRef, (Object)l);
        if (l2 != null) {
            // l2 is unboxed against the primitive l, so this compares numbers, not references.
            // Example: with n = 5 a conflict returns ~5 = -6, which is always negative for a
            // non-negative n.
            if (l2 != l) return n ^ -1;
        }
        // Reached on the first store for the field or when the same value is stored again.
        return n2;
    }

    @Override
    public final String toString() {
        return this.currentParsed().toString();
    }

    /**
     * A read-only temporal view of the parsed fields. A field counts as supported only if the map
     * holds a value for it, and get or getLong on any other field throws
     * UnsupportedFieldException.
     */
    public final class ParsedState
    extends AbstractTemporalAccessor {
        public DigitSymbols chrono;
        public final HashMap fieldValues;
        public boolean leapSecond;
        public ArrayList pendingFields;
        public final ResolverStyle resolverStyle;
        public ZoneReference zone;

        public ParsedState() {
            this.chrono = null;
            this.zone = null;
            this.fieldValues = new HashMap();
            // The resolver style is fixed at STANDARD for every state, and nothing here changes
            // it.
            this.resolverStyle = ResolverStyle.STANDARD;
        }

        @Override
        public final int get(FieldRef fieldRef) {
            if (this.fieldValues.containsKey((Object)fieldRef)) return z0_2.t((Long)this.fieldValues.get((Object)fieldRef));
            throw new UnsupportedFieldException(android.gov.nist.javax.sip.header.b_2.c("Unsupported field: ", fieldRef));
        }

        @Override
        public final long getLong(FieldRef fieldRef) {
            if (this.fieldValues.containsKey((Object)fieldRef)) return (Long)this.fieldValues.get((Object)fieldRef);
            throw new UnsupportedFieldException(android.gov.nist.javax.sip.header.b_2.c("Unsupported field: ", fieldRef));
        }

        @Override
        public final boolean isSupported(FieldRef fieldRef) {
            return this.fieldValues.containsKey((Object)fieldRef);
        }

        @Override
        public final <R> R query(QueryKey<R> queryKey) {
            if (queryKey == Queries.CHRONO) {
                return (R)this.chrono;
            }
            if (queryKey != Queries.ZONE_ID) {
                // ZONE_ID and ZONE both return the same stored zone. Queries other than these and
                // CHRONO go to the superclass.
                if (queryKey != Queries.ZONE) return super.query(queryKey);
            }
            return (R)this.zone;
        }

        @Override
        public final String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            // Output is fields, chrono and zone joined by commas; a fresh state prints
            // {},null,null.
            stringBuilder.append((Object)this.fieldValues.toString());
            stringBuilder.append(",");
            stringBuilder.append((Object)this.chrono);
            stringBuilder.append(",");
            stringBuilder.append((Object)this.zone);
            return stringBuilder.toString();
        }
    }
}
