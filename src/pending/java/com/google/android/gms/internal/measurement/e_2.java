/*
 * Represents a named event with a timestamp and its own copy of a parameter map. equals, hashCode
 * and toString compare or print all three parts. The static a() picks the value to keep when a
 * parameter with the given key meets an existing value.
 */
package com.google.android.gms.internal.measurement;

import java.util.HashMap;

public final class e_2 {
    public static final za.u_2<String> d;
    public String a;
    public final HashMap c;
    public final long b;

    public e_2(String name, long timestamp, HashMap params) {
        this.a = name;
        this.b = timestamp;
        // Copies params so later changes to the caller's map do not reach the event; null params
        // gives an empty map.
        HashMap copy = new HashMap();
        this.c = copy;
        if (params != null) {
            copy.putAll(params);
        }
    }

    public static Object a(Object existing, Object value, String key) {
        // Keys listed in d turn a Double into a rounded Long, so 2.5 becomes 3 and 2.4 becomes 2.
        if (d.contains(key) && (value instanceof Double)) {
            return Long.valueOf(Math.round(((Double) value).doubleValue()));
        }
        // For keys that start with an underscore, an existing String is replaced, any other
        // non-null existing value is kept, and a null existing value gives value.
        if (key.startsWith("_")) {
            if (existing instanceof String) {
                return value;
            }
            if (existing != null) {
                return existing;
            }
            return value;
        } else if (existing instanceof Double) {
            return value;
        } else {
            // value must be a Double here, or the cast throws ClassCastException; an existing Long
            // with a new 7.6 gives 8.
            if (existing instanceof Long) {
                return Long.valueOf(Math.round(((Double) value).doubleValue()));
            }
            if (existing instanceof String) {
                // An existing String turns the new value into text, so 3.0 becomes "3.0".
                return value.toString();
            }
            return value;
        }
    }

    @Override
    public final Object clone() {
        // Passes a fresh map to the constructor, which copies it again, so the clone shares no map
        // with this event.
        return new e_2(this.a, this.b, new HashMap(this.c));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof e_2) {
            e_2 other = (e_2) obj;
            return this.b == other.b && this.a.equals(other.a) && this.c.equals(other.c);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the long timestamp into an int by XOR of its high and low halves, then mixes in
        // name and params with factor 31.
        int hashCode = (this.a.hashCode() * 31) + ((int) (this.b ^ (this.b >>> 32)));
        return (hashCode * 31) + this.c.hashCode();
    }

    @Override
    public final String toString() {
        String name = this.a;
        String valueOf = String.valueOf(this.c);
        StringBuilder sb = new StringBuilder("Event{name='");
        sb.append(name);
        sb.append("', timestamp=");
        sb.append(this.b);
        sb.append(", params=");
        sb.append(valueOf);
        sb.append("}");
        return sb.toString();
    }

    static {
        String empty = "";
        d = za.u_2.t(3, empty, "_err", empty);
    }
}
