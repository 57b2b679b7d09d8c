/*
 * Joins several child timelines into one Timeline, mapping global window and period indices to a
 * child plus a local index and back. Each lookup casts this to ConcatenatedTimeline2 and reads its
 * sources, uids, childIndexByUid and the two start arrays. Child order for navigation comes from a
 * ShuffleOrder or plain sequence, and empty children are skipped. firstWindowIndices is searched
 * with period indices and firstPeriodIndices with window indices, so by use the former holds each
 * child's first period and the latter its first window.
 */
package app.media;

import android.util.Pair;

import androidx.media3.common.Timeline;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.source.ShuffleOrder;

public abstract class ConcatenatedTimeline extends Timeline {
    public static final int DEFAULT_VALUE;
    public final boolean shuffleDisabled;
    public final ShuffleOrder shuffleOrder;
    /**
     * Holds the shuffle order's length, which the loops treat as the number of children.
     */
    public final int windowCount;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * shuffleDisabled is set false here, so the shuffle and repeat flags callers pass are used as
     * given.
     */
    public ConcatenatedTimeline(ShuffleOrder shuffleOrder) {
        this.shuffleDisabled = false;
        this.shuffleOrder = shuffleOrder;
        this.windowCount = shuffleOrder.getLength();
    }

    /**
     * Steps between children, not windows: shuffle mode defers to the ShuffleOrder, otherwise the
     * next child in sequence, and -1 past the last. It does not consult shuffleDisabled; callers
     * apply that first.
     */
    public final int getNextIndex(int index, boolean shuffleModeEnabled) {
        if (shuffleModeEnabled) {
            return this.shuffleOrder.getNextIndex(index);
        }
        if (index < this.windowCount - 1) {
            return index + 1;
        }
        return -1;
    }

    @Override
    public final Timeline.Period getPeriod(int periodIndex, Timeline.Period period, boolean setIds) {
        ConcatenatedTimeline2 timeline = (ConcatenatedTimeline2) this;
        int[] starts = timeline.firstWindowIndices;
        // Searching for periodIndex+1 with a non-inclusive floor gives the last child whose start
        // is at most periodIndex, which passes over empty children sharing that start. For
        // example, with starts {0,3,3,5} and periodIndex 4 it returns child 2 with local period 1.
        int childIndex = Util.binarySearchFloor(starts, periodIndex + 1, false, false);
        int offset = timeline.firstPeriodIndices[childIndex];
        int childStart = starts[childIndex];
        timeline.sources[childIndex].getPeriod(periodIndex - childStart, period, setIds);
        // The child reports window indices local to itself, so its first global window is added.
        period.windowIndex += offset;
        if (setIds) {
            Object childUid = timeline.uids[childIndex];
            Object uid = period.uid;
            uid.getClass();
            // Composite uid of the child's uid and the child's period uid; the getClass call above
            // throws if the child gave no uid.
            period.uid = Pair.create(childUid, uid);
        }
        return period;
    }

    @Override
    public final Timeline.Period getPeriodByUid(Object uid, Timeline.Period period) {
        Pair pair = (Pair) uid;
        Object first = pair.first;
        Object second = pair.second;
        ConcatenatedTimeline2 timeline = (ConcatenatedTimeline2) this;
        // The uid must come from this timeline: an unknown first element leaves childIndex at -1
        // and the array read below throws ArrayIndexOutOfBoundsException. getIndexOfPeriod is the
        // lookup that returns -1 instead.
        Integer childIndexValue = timeline.childIndexByUid.get(first);
        int childIndex;
        if (childIndexValue == null) {
            childIndex = -1;
        } else {
            childIndex = childIndexValue;
        }
        int offset = timeline.firstPeriodIndices[childIndex];
        timeline.sources[childIndex].getPeriodByUid(second, period);
        period.windowIndex += offset;
        // Keeps the caller's composite uid rather than the child's own.
        period.uid = uid;
        return period;
    }

    @Override
    public final Object getUidOfPeriod(int periodIndex) {
        ConcatenatedTimeline2 timeline = (ConcatenatedTimeline2) this;
        int[] starts = timeline.firstWindowIndices;
        int childIndex = Util.binarySearchFloor(starts, periodIndex + 1, false, false);
        int childStart = starts[childIndex];
        Object childPeriodUid = timeline.sources[childIndex].getUidOfPeriod(periodIndex - childStart);
        return Pair.create(timeline.uids[childIndex], childPeriodUid);
    }

    @Override
    public final Timeline.Window getWindow(int windowIndex, Timeline.Window window, long defaultPositionProjectionUs) {
        ConcatenatedTimeline2 timeline = (ConcatenatedTimeline2) this;
        int[] starts = timeline.firstPeriodIndices;
        // Same floor search as getPeriod, but over window starts, so a window index maps to the
        // last child starting at or before it.
        int childIndex = Util.binarySearchFloor(starts, windowIndex + 1, false, false);
        int childStart = starts[childIndex];
        int offset = timeline.firstWindowIndices[childIndex];
        timeline.sources[childIndex].getWindow(windowIndex - childStart, window, defaultPositionProjectionUs);
        Object childUid = timeline.uids[childIndex];
        // A child using the single-window uid is identified by its own uid alone.
        window.uid = !Timeline.Window.SINGLE_WINDOW_UID.equals(window.uid) ? Pair.create(childUid, window.uid) : childUid;
        // The child's period range is local, so the child's first global period is added to both
        // ends.
        window.firstPeriodIndex += offset;
        window.lastPeriodIndex += offset;
        return window;
    }

    @Override
    public final int getFirstWindowIndex(boolean shuffleModeEnabled) {
        if (this.windowCount == 0) {
            return -1;
        }
        int index = 0;
        if (this.shuffleDisabled) {
            shuffleModeEnabled = false;
        }
        if (shuffleModeEnabled) {
            index = this.shuffleOrder.getFirstIndex();
        }
        ConcatenatedTimeline2 timeline = (ConcatenatedTimeline2) this;
        // Starting from the first child in the chosen order, skips empty children; if all are
        // empty the result is -1.
        while (timeline.sources[index].isEmpty()) {
            index = getNextIndex(index, shuffleModeEnabled);
            if (index == -1) {
                return -1;
            }
        }
        int childStart = timeline.firstPeriodIndices[index];
        return timeline.sources[index].getFirstWindowIndex(shuffleModeEnabled) + childStart;
    }

    @Override
    public final int getIndexOfPeriod(Object uid) {
        // Period uids made here are always Pairs, so anything else cannot belong to this timeline.
        if (!(uid instanceof Pair)) {
            return -1;
        }
        Pair pair = (Pair) uid;
        Object first = pair.first;
        Object second = pair.second;
        ConcatenatedTimeline2 timeline = (ConcatenatedTimeline2) this;
        Integer childIndexValue = timeline.childIndexByUid.get(first);
        int childIndex;
        if (childIndexValue == null) {
            childIndex = -1;
        } else {
            childIndex = childIndexValue;
        }
        if (childIndex == -1) {
            return -1;
        }
        int periodIndexInChild = timeline.sources[childIndex].getIndexOfPeriod(second);
        if (periodIndexInChild == -1) {
            return -1;
        }
        // Global period index is the child's first period plus the local one.
        return timeline.firstWindowIndices[childIndex] + periodIndexInChild;
    }

    @Override
    public final int getLastWindowIndex(boolean shuffleModeEnabled) {
        if (this.windowCount == 0) {
            return -1;
        }
        if (this.shuffleDisabled) {
            shuffleModeEnabled = false;
        }
        int index;
        if (shuffleModeEnabled) {
            index = this.shuffleOrder.getLastIndex();
        } else {
            index = this.windowCount - 1;
        }
        ConcatenatedTimeline2 timeline = (ConcatenatedTimeline2) this;
        // Walks backwards through children, by shuffle order or by index, until a non-empty one is
        // found or none remain.
        while (timeline.sources[index].isEmpty()) {
            if (shuffleModeEnabled) {
                index = this.shuffleOrder.getPreviousIndex(index);
            } else if (index > 0) {
                index--;
            } else {
                index = -1;
            }
            if (index == -1) {
                return -1;
            }
        }
        int childStart = timeline.firstPeriodIndices[index];
        return timeline.sources[index].getLastWindowIndex(shuffleModeEnabled) + childStart;
    }

    @Override
    public final int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        if (this.shuffleDisabled) {
            if (repeatMode == 1) {
                // With shuffleDisabled, repeat-one becomes repeat-all across children and shuffle
                // is turned off.
                repeatMode = 2;
            }
            shuffleModeEnabled = false;
        }
        ConcatenatedTimeline2 timeline = (ConcatenatedTimeline2) this;
        int[] starts = timeline.firstPeriodIndices;
        int childIndex = Util.binarySearchFloor(starts, windowIndex + 1, false, false);
        int childStart = starts[childIndex];
        Timeline[] sources = timeline.sources;
        // Repeat-all is handled across children here, so a child is asked without it.
        int nextInChild = sources[childIndex].getNextWindowIndex(windowIndex - childStart, repeatMode != 2 ? repeatMode : 0, shuffleModeEnabled);
        if (nextInChild != -1) {
            return childStart + nextInChild;
        }
        // The child had no next window, so move to the first window of the next non-empty child.
        int nextIndex = getNextIndex(childIndex, shuffleModeEnabled);
        while (nextIndex != -1 && sources[nextIndex].isEmpty()) {
            nextIndex = getNextIndex(nextIndex, shuffleModeEnabled);
        }
        if (nextIndex != -1) {
            int nextStart = starts[nextIndex];
            return sources[nextIndex].getFirstWindowIndex(shuffleModeEnabled) + nextStart;
        }
        // No later child: repeat-all wraps to the overall first window, and other modes end with
        // -1.
        if (repeatMode == 2) {
            return getFirstWindowIndex(shuffleModeEnabled);
        }
        return -1;
    }

    @Override
    public final int getPreviousWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        if (this.shuffleDisabled) {
            if (repeatMode == 1) {
                repeatMode = 2;
            }
            shuffleModeEnabled = false;
        }
        ConcatenatedTimeline2 timeline = (ConcatenatedTimeline2) this;
        int[] starts = timeline.firstPeriodIndices;
        int childIndex = Util.binarySearchFloor(starts, windowIndex + 1, false, false);
        int childStart = starts[childIndex];
        Timeline[] sources = timeline.sources;
        // As in getNextWindowIndex, repeat-all is stripped before asking the child, so wrapping is
        // decided across children.
        int previousInChild = sources[childIndex].getPreviousWindowIndex(windowIndex - childStart, repeatMode != 2 ? repeatMode : 0, shuffleModeEnabled);
        if (previousInChild != -1) {
            return childStart + previousInChild;
        }
        int previousIndex;
        if (shuffleModeEnabled) {
            // The child had no previous window, so the search continues at the previous child in
            // the chosen order.
            previousIndex = this.shuffleOrder.getPreviousIndex(childIndex);
        } else if (childIndex > 0) {
            previousIndex = childIndex - 1;
        } else {
            previousIndex = -1;
        }
        while (previousIndex != -1 && sources[previousIndex].isEmpty()) {
            if (shuffleModeEnabled) {
                previousIndex = this.shuffleOrder.getPreviousIndex(previousIndex);
                continue;
            }
            if (previousIndex > 0) {
                previousIndex--;
                continue;
            }
            previousIndex = -1;
        }
        if (previousIndex != -1) {
            int previousStart = starts[previousIndex];
            return sources[previousIndex].getLastWindowIndex(shuffleModeEnabled) + previousStart;
        }
        // No earlier child: repeat-all wraps to the overall last window, and other modes end with
        // -1.
        if (repeatMode == 2) {
            return getLastWindowIndex(shuffleModeEnabled);
        }
        return -1;
    }
}
