package com.google.android.gms.internal.measurement;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class e8_2 implements m8_2, gd.k_2 {
    public static final i7.b_2 d;
    public static final int[] e;
    public static final Object[] i;

    @Override
    public o8_2 a(Class cls) {
        throw new IllegalStateException("This should never be called.");
    }

    @Override
    public boolean b(Class cls) {
        return false;
    }

    @Override
    public Object h() {
        return new ArrayDeque();
    }

    // Binary search over the first size entries; returns -(insertion point) - 1 when the key is absent.
    public static final int d(long[] values, int size, long key) {
        Intrinsics.checkNotNullParameter("array", values);
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            long midValue = values[mid];
            if (midValue < key) {
                low = mid + 1;
            } else if (midValue <= key) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        return -low - 1;
    }

    // Binary search over the first size entries; returns -(insertion point) - 1 when the key is absent.
    public static final int c(int size, int key, int[] values) {
        Intrinsics.checkNotNullParameter("array", values);
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            int midValue = values[mid];
            if (midValue < key) {
                low = mid + 1;
            } else if (midValue <= key) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        return -low - 1;
    }

    // Walks the linked segments up to the first one with at least the requested id that is not removed,
    // creating and linking missing segments on the way; returns the closed marker if the list is closed.
    public static final Object e(gp.t_2 segment, long id, qo.p_2 createSegment) {
        while (segment.i < id || segment.c()) {
            Object next = gp.c_2.d.get(segment);
            i7.b_2 closed = e8_2.d;
            if (next == closed) {
                return closed;
            }
            gp.t_2 nextSegment = (gp.t_2) ((gp.c_2) next);
            if (nextSegment == null) {
                nextSegment = (gp.t_2) createSegment.p(Long.valueOf(segment.i + 1L), segment);
                boolean linked;
                while (true) {
                    AtomicReferenceFieldUpdater nextUpdater = gp.c_2.d;
                    if (nextUpdater.compareAndSet(segment, null, nextSegment)) {
                        linked = true;
                        break;
                    }
                    if (nextUpdater.get(segment) != null) {
                        linked = false;
                        break;
                    }
                }
                if (!linked) {
                    continue;
                }
                if (segment.c()) {
                    segment.d();
                }
            }
            segment = nextSegment;
        }
        return segment;
    }

    static {
        d = new i7.b_2(7, "CLOSED");
        e = new int[0];
        i = new Object[0];
    }
}
