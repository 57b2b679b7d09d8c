/*
 * Presents bytes spread across several arrays as one ByteString, using the directory to map
 * logical offsets to segments. Every walk turns a logical position into an array index as pos -
 * segmentOffset + segmentPos, where segmentOffset is the previous segment's end offset. Digest,
 * hash, copy and the comparisons walk the segments in order without joining them. Base64, hex,
 * lowercase and toString first copy everything into one ByteArray. write gives the caller's Buffer
 * segments that point into these arrays instead of copies.
 */
package app.bytes

import java.security.MessageDigest

/** A byte string stored as a list of segments. */
internal class SegmentedByteString(
  @Transient @JvmField internal val segments: Array<ByteArray>,
  // First half: each segment's end offset in this string; second half: each segment's start position in its array.
  @Transient @JvmField internal val directory: IntArray
) : ByteString(ByteString.EMPTY.data) {

  /**
   * The last end offset equals the total length. For example, segments of 3 and 5 bytes give
   * directory [3, 8, p0, p1], so size is 8.
   */
  override val size: Int
    get() = directory[segments.size - 1]

  override fun base64() = toByteString().base64()

  override fun hex(): String = toByteString().hex()

  override fun toAsciiLowercase(): ByteString = toByteString().toAsciiLowercase()

  override fun digest(algorithm: String): ByteString {
    val digestBytes = MessageDigest.getInstance(algorithm).run {
      var segmentOffset = 0
      for (s in segments.indices) {
        val segmentPos = directory[segments.size + s]
        val nextSegmentOffset = directory[s]
        // Each update feeds nextSegmentOffset - segmentOffset bytes from the segment's start
        // position. With end offsets [3, 8], the lengths are 3 and then 5.
        update(segments[s], segmentPos, nextSegmentOffset - segmentOffset)
        segmentOffset = nextSegmentOffset
      }
      digest()
    }
    return ByteString(digestBytes)
  }

  override fun internalGet(pos: Int): Byte {
    e1.a_2.c(directory[segments.size - 1].toLong(), pos.toLong(), 1)
    val segment = tq.b_2.a(this, pos)
    // Segment 0 begins at logical offset 0, and each later segment begins at the previous one's
    // end offset. For example, pos 5 with directory [3, 8, 0, 2] and segment 1 reads segments[1][5
    // - 3 + 2], which is index 4.
    val segmentOffset = if (segment == 0) 0 else directory[segment - 1]
    val segmentPos = directory[segments.size + segment]
    return segments[segment][pos - segmentOffset + segmentPos]
  }

  override fun internalArray(): ByteArray = toByteArray()

  override fun rangeEquals(
    offset: Int,
    otherOffset: Int,
    byteCount: Int,
    other: ByteArray
  ): Boolean {
    // The range must fit inside both strings. A negative or overflowing offset yields false rather
    // than an exception.
    if (offset < 0 ||
      offset > size - byteCount ||
      otherOffset < 0 ||
      otherOffset > other.size - byteCount
    ) {
      return false
    }

    val endIndex = offset + byteCount
    var pos = offset
    var otherPos = otherOffset
    var segmentIndex = tq.b_2.a(this, offset)
    while (pos < endIndex) {
      val segmentOffset = if (segmentIndex == 0) 0 else directory[segmentIndex - 1]
      val segmentSize = directory[segmentIndex] - segmentOffset
      val segmentPos = directory[segments.size + segmentIndex]
      // The count stops at whichever comes first, the range end or the segment end. For example,
      // range 2 until 7 over end offsets [3, 8], starting in segment 0, compares 1 byte there and
      // then 4 bytes from segment 1.
      val segmentCount = minOf(endIndex, segmentSize + segmentOffset) - pos
      if (!e1.a_2.b(
          segments[segmentIndex], pos - segmentOffset + segmentPos, other, otherPos, segmentCount
        )) {
        return false
      }
      otherPos += segmentCount
      pos += segmentCount
      segmentIndex++
    }

    return true
  }

  /**
   * Compares this string's first byteCount bytes with the other's first byteCount bytes. It calls
   * the other string's array overload once per segment, so the bounds check on the other side
   * happens in that overload.
   */
  override fun rangeEquals(other: ByteString, byteCount: Int): Boolean {
    if (size - byteCount < 0) {
      return false
    }

    val endIndex = byteCount
    var pos = 0
    var otherPos = 0
    var segmentIndex = tq.b_2.a(this, 0)
    while (pos < endIndex) {
      val segmentOffset = if (segmentIndex == 0) 0 else directory[segmentIndex - 1]
      val segmentSize = directory[segmentIndex] - segmentOffset
      val segmentPos = directory[segments.size + segmentIndex]
      val segmentCount = minOf(endIndex, segmentSize + segmentOffset) - pos
      if (!other.rangeEquals(otherPos, pos - segmentOffset + segmentPos, segmentCount, segments[segmentIndex])) {
        return false
      }
      otherPos += segmentCount
      pos += segmentCount
      segmentIndex++
    }

    return true
  }

  /**
   * Appends the first byteCount bytes to the tail of the buffer's circular segment list. Each new
   * segment references this string's arrays and is marked shared and not owned.
   */
  override fun write(buffer: Buffer, byteCount: Int) {
    val endIndex = byteCount
    var pos = 0
    var segmentIndex = tq.b_2.a(this, 0)
    while (pos < endIndex) {
      val segmentOffset = if (segmentIndex == 0) 0 else directory[segmentIndex - 1]
      val segmentSize = directory[segmentIndex] - segmentOffset
      val segmentPos = directory[segments.size + segmentIndex]
      val length = minOf(endIndex, segmentSize + segmentOffset) - pos
      val start = pos - segmentOffset + segmentPos
      val fakeSegment = Segment(
        data = segments[segmentIndex],
        pos = start,
        limit = start + length,
        shared = true,
        owner = false
      )
      buffer.head.also {
        // An empty buffer gets the segment as a one-element ring pointing to itself. Otherwise the
        // segment is pushed onto head.prev, the current tail.
        if (it == null) {
          fakeSegment.prev = fakeSegment
          fakeSegment.next = fakeSegment
          buffer.head = fakeSegment
        } else {
          it.prev!!.push(fakeSegment)
        }
      }
      pos += length
      segmentIndex++
    }
    // The buffer size grows once by the whole count after the loop, not once per segment.
    buffer.size += byteCount
  }

  override fun toByteArray(): ByteArray {
    val result = ByteArray(size)
    var resultPos = 0
    var segmentOffset = 0
    for (si in segments.indices) {
      val segmentPos = directory[segments.size + si]
      val nextSegmentOffset = directory[si]
      val segment = segments[si]
      // Each segment contributes its end offset minus the previous end offset, written at
      // resultPos in logical order.
      val length = nextSegmentOffset - segmentOffset
      po.i_2.q(segment, resultPos, result, segmentPos, segmentPos + length)
      resultPos += length
      segmentOffset = nextSegmentOffset
    }
    return result
  }

  override fun toString() = toByteString().toString()

  private fun toByteString() = ByteString(toByteArray())

  override fun equals(other: Any?): Boolean =
    when {
      other === this -> true
      // Sizes are checked first, so rangeEquals over the full size decides only the content.
      other is ByteString && other.size == size &&
          rangeEquals(other, size) -> true
      else -> false
    }

  override fun hashCode(): Int {
    var result = hash
    // A cached value of 0 means not yet computed, so a string whose hash really is 0 is recomputed
    // on every call.
    if (result != 0) return result
    result = 1
    var segmentOffset = 0
    for (si in segments.indices) {
      var segmentPos = directory[segments.size + si]
      val nextSegmentOffset = directory[si]
      val segment = segments[si]
      val segmentLimit = nextSegmentOffset - segmentOffset + segmentPos
      while (segmentPos < segmentLimit) {
        // Applies a 31-based polynomial over the bytes in logical order. For example, bytes [1, 2]
        // give 31*(31*1+1)+2 = 994.
        result = 31 * result + segment[segmentPos]
        segmentPos++
      }
      segmentOffset = nextSegmentOffset
    }
    hash = result
    return result
  }

}
