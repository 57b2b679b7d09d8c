/*
 * Maps a boxed integer from a protobuf list adapter to its SIPCallInfoEnum constant.
 */
package livekit;

import com.google.protobuf.Internal;

import sp.SIPCallInfoEnum;

public final class LivekitSip$SIPCallInfo$NumberToEnumConverter implements Internal.ListAdapter.Converter {
  @Override
  public final Object convert(Object o) {
    SIPCallInfoEnum forNumber = SIPCallInfoEnum.forNumber((Integer) o);
    // A number with no matching constant becomes UNRECOGNIZED rather than null.
    return forNumber == null ? SIPCallInfoEnum.UNRECOGNIZED : forNumber;
  }
}
