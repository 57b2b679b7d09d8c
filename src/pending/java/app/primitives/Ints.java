/*
 * Int helpers for narrowing longs, clamping, and unboxing number collections, plus IntArrayView, a
 * fixed-size List<Integer> over a slice of a shared int array. checkedCast rejects longs that
 * change when cast, while saturatedCast pins them to the int limits instead. toIntArray copies an
 * IntArrayView's slice straight from its backing array and unboxes any other collection element by
 * element. The view's index-taking methods shift list indexes by start, and set writes through to
 * the array the view was built on.
 */
package app.primitives;

import shared.MessageFormatter;
import text.Preconditions;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class Ints extends android.support.v4.media.a_2 {
    public static int checkedCast(long v) {
        int r = (int) v;
        // The cast keeps only the low 32 bits, so r equals v only when nothing was lost:
        // 2147483648L becomes -2147483648, and that false comparison goes to checkArgument with
        // the message.
        Preconditions.checkArgument(v, "Out of range: %s", r == v);
        return r;
    }

    // Clamps value into [min, 1073741823].
    public static int constrainToRange(int value, int min) {
        // The upper bound is fixed: value 5 with min 10 gives 10, and 2000000000 with min 0 gives
        // 1073741823; a min above the bound throws.
        int max = 1073741823;
        if (!(min <= max)) {
            throw new IllegalArgumentException(MessageFormatter.format("min (%s) must be less than or equal to max (%s)", Integer.valueOf(min), Integer.valueOf(max)));
        }
        return Math.min(Math.max(value, min), max);
    }

    /**
     * Out-of-range values clamp instead of failing, e.g. 3000000000L gives Integer.MAX_VALUE and
     * -3000000000L gives Integer.MIN_VALUE.
     */
    public static int saturatedCast(long value) {
        if (value > 2147483647L) {
            return Integer.MAX_VALUE;
        }
        if (value < -2147483648L) {
            return Integer.MIN_VALUE;
        }
        return (int) value;
    }

    public static int[] toIntArray(Collection<? extends Number> collection) {
        // A view is copied straight from its slice, so the result does not share the backing
        // array.
        if (collection instanceof IntArrayView) {
            IntArrayView arrayView = (IntArrayView) collection;
            int i = arrayView.start;
            int i2 = arrayView.end;
            return Arrays.copyOfRange(arrayView.array, i, i2);
        }
        // Other collections are snapshotted with toArray; a null element throws
        // NullPointerException at getClass, and intValue narrows each Number, e.g. 2.9 becomes 2.
        Object[] array = collection.toArray();
        int length = array.length;
        int[] values = new int[length];
        for (int i3 = 0; i3 < length; i3++) {
            Object obj = array[i3];
            obj.getClass();
            values[i3] = ((Number) obj).intValue();
        }
        return values;
    }

    // Fixed-size list view over array[start, end).
    public static final class IntArrayView extends AbstractList implements RandomAccess, Serializable {
        /**
         * The constructor keeps this reference, so set changes the caller's array; start is
         * inclusive, end exclusive, and neither is checked against its length.
         */
        public final int[] array;
        public final int end;
        public final int start;

        public IntArrayView(int i, int i2, int[] values) {
            this.array = values;
            this.start = i;
            this.end = i2;
        }

        @Override // java.util.AbstractCollection, java.util.Collection, java.util.List
        public final boolean contains(Object obj) {
            // Only Integer matches: a Long 5L is never found, even if 5 is stored.
            return (obj instanceof Integer) && indexOf(obj) != -1;
        }

        @Override // java.util.AbstractList, java.util.Collection, java.util.Iterable, java.util.List
        public final boolean equals(Object obj) {
            int[] otherArray;
            if (obj == this) {
                return true;
            }
            // Two views are compared element by element at their own offsets, so [1, 2] at start 0
            // equals [1, 2] at start 4; anything else falls to AbstractList.equals.
            if (obj instanceof IntArrayView) {
                IntArrayView intArrayView = (IntArrayView) obj;
                int i = this.end;
                int i2 = this.start;
                int i3 = i - i2;
                int i4 = intArrayView.end;
                int i5 = intArrayView.start;
                if (i4 - i5 != i3) {
                    return false;
                }
                for (int i6 = 0; i6 < i3; i6++) {
                    int i7 = this.array[i2 + i6];
                    otherArray = intArrayView.array;
                    if (i7 != otherArray[i5 + i6]) {
                        return false;
                    }
                }
                return true;
            }
            return super.equals(obj);
        }

        @Override // java.util.AbstractList, java.util.List
        public final Object get(int i) {
            int i2 = this.end;
            int i3 = this.start;
            // The index is checked against the view size, then shifted by start: with start 2,
            // get(0) reads array[2].
            Preconditions.checkElementIndex(i, i2 - i3);
            return Integer.valueOf(this.array[i3 + i]);
        }

        @Override // java.util.AbstractList, java.util.Collection, java.util.Iterable, java.util.List
        public final int hashCode() {
            // Same formula as List.hashCode with each Integer hashing to its value, so equal lists
            // keep equal hashes.
            int i = 1;
            for (int i2 = this.start; i2 < this.end; i2++) {
                i = (i * 31) + this.array[i2];
            }
            return i;
        }

        /**
         * Scans forward from start and returns the first match relative to start: with start 2 and
         * a match at array[5] the result is 3.
         */
        @Override // java.util.AbstractList, java.util.List
        public final int indexOf(Object obj) {
            if (!(obj instanceof Integer)) {
                return -1;
            }
            int intValue = ((Integer) obj).intValue();
            int i = this.start;
            int i2 = this.end;
            int i3 = -1;
            int i4 = -1;
            while (true) {
                if (i >= i2) {
                    break;
                } else if (this.array[i] == intValue) {
                    i4 = i;
                    break;
                } else {
                    i++;
                }
            }
            if (i4 >= 0) {
                i3 = i4 - this.start;
            }
            return i3;
        }

        @Override // java.util.AbstractCollection, java.util.Collection, java.util.List
        public final boolean isEmpty() {
            return false;
        }

        @Override // java.util.AbstractList, java.util.List
        public final int lastIndexOf(Object obj) {
            if (!(obj instanceof Integer)) {
                return -1;
            }
            int intValue = ((Integer) obj).intValue();
            int i = -1;
            // Scans backward from end - 1 and returns on the first hit, so the final line only
            // ever produces -1.
            for (int i2 = this.end - 1; i2 >= this.start; i2--) {
                if (this.array[i2] == intValue) {
                    i = i2;
                    return i - this.start;
                }
            }
            return i >= 0 ? i - this.start : -1;
        }

        /**
         * Writes through to the backing array and returns the previous value; null throws
         * NullPointerException at getClass, and non-Integer input throws ClassCastException.
         */
        @Override // java.util.AbstractList, java.util.List
        public final Object set(int i, Object obj) {
            Integer element = (Integer) obj;
            int i2 = this.end;
            int i3 = this.start;
            Preconditions.checkElementIndex(i, i2 - i3);
            int[] values = this.array;
            int i4 = i3 + i;
            int i5 = values[i4];
            element.getClass();
            values[i4] = element.intValue();
            return Integer.valueOf(i5);
        }

        @Override // java.util.AbstractCollection, java.util.Collection, java.util.List
        public final int size() {
            return this.end - this.start;
        }

        @Override // java.util.AbstractList, java.util.List
        public final List<Integer> subList(int i, int i2) {
            int i3 = this.end;
            int i4 = this.start;
            // Bounds are relative to this view and shifted by start, sharing the array: with start
            // 2, subList(1, 3) covers array[3, 5); equal bounds give an immutable empty list.
            Preconditions.checkPositionIndexes(i, i2, i3 - i4);
            if (i != i2) {
                return new IntArrayView(i + i4, i4 + i2, this.array);
            }
            return Collections.emptyList();
        }

        @Override // java.util.AbstractCollection
        public final String toString() {
            int i = this.end;
            int i2 = this.start;
            // The capacity guesses five characters per element; the first element goes in without
            // a separator, giving text such as [1, 2, 3].
            StringBuilder sb = new StringBuilder((i - i2) * 5);
            sb.append('[');
            int[] values = this.array;
            sb.append(values[i2]);
            for (int i3 = i2 + 1; i3 < i; i3++) {
                sb.append(", ");
                sb.append(values[i3]);
            }
            sb.append(']');
            return sb.toString();
        }
    }
}
