/*
 * Joins several child timelines into one, recording where each child's windows and periods start
 * in the combined numbering and mapping each child's uid to its position. The list constructor
 * takes each item's b() as the child and its a() as the uid, in list order, so both arrays share
 * one index.
 */
package app.media;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.media.a_2;
import app.media.i0_2;

public final class ConcatenatedTimeline2 extends a_2 {
  public final HashMap<Object, Integer> childIndexByUid;
  public final int[] firstPeriodIndices;
  public final int[] firstWindowIndices;
  public final Object[] uids;
  public final c2.a0_2[] sources;
  public final int totalPeriodCount;
  public final int totalWindowCount;

  public ConcatenatedTimeline2(List list, u2.i0_2 shuffleOrder) {
    this(sourcesOf(list), uidsOf(list), shuffleOrder);
  }

  private static c2.a0_2[] sourcesOf(List list) {
    c2.a0_2[] concatenatedTimelineArr = new c2.a0_2[list.size()];
    Iterator it = list.iterator();
    int index = 0;
    while (it.hasNext()) {
      concatenatedTimelineArr[index] = ((i0_2) it.next()).b();
      index++;
    }
    return concatenatedTimelineArr;
  }

  private static Object[] uidsOf(List list) {
    Object[] objectArr = new Object[list.size()];
    Iterator it2 = list.iterator();
    int index = 0;
    while (it2.hasNext()) {
      objectArr[index] = ((i0_2) it2.next()).a();
      index++;
    }
    return objectArr;
  }

  @Override
  public final int p() {
    return totalPeriodCount;
  }

  @Override
  public final int i() {
    return totalWindowCount;
  }

  /**
   * uids must be at least as long as sources; the sources array is kept as passed, not copied.
   */
  public ConcatenatedTimeline2(c2.a0_2[] sources, Object[] uids, u2.i0_2 shuffleOrder) {
    super(shuffleOrder);
    int length = sources.length;
    this.sources = sources;
    this.firstWindowIndices = new int[length];
    this.firstPeriodIndices = new int[length];
    this.uids = uids;
    this.childIndexByUid = new HashMap<>();
    int periodCount = 0;
    int windowCount = 0;
    int index = 0;
    for (c2.a0_2 source : sources) {
      this.sources[index] = source;
      // Starts are running sums taken before this child is added: period counts 2, 3 and 1 give
      // starts 0, 2 and 5 and a total of 6.
      this.firstPeriodIndices[index] = periodCount;
      this.firstWindowIndices[index] = windowCount;
      periodCount += source.p();
      windowCount += this.sources[index].i();
      // A repeated uid keeps the index of its last child.
      this.childIndexByUid.put(uids[index], index);
      index++;
    }
    this.totalPeriodCount = periodCount;
    this.totalWindowCount = windowCount;
  }
}
