/*
 * Rebuilds an EventRecord from a Parcel laid out as a header followed by tagged fields, each read
 * through ParcelReader according to its id. Unrecognised ids are skipped, so extra fields do not
 * break reading.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class EventParcelCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = ParcelReader.readHeader(parcel);
    AppInfo appInfo = null;
    // Fields absent from the parcel keep these defaults: null objects, zero longs and false.
    long timestamp = 0L;
    boolean active = false;
    String eventName = null;
    String appId = null;
    String origin = null;
    EventParams firstParams = null;
    long firstTimeout = 0L;
    EventParams secondParams = null;
    long secondTimeout = 0L;
    EventParams thirdParams = null;

    // Reads one field per pass until the position reaches the end offset returned by readHeader.
    while(parcel.dataPosition() < end) {
      int header = parcel.readInt();
      // Casting to char keeps the low 16 bits of the header as the field id; e.g. header
      // 0x00080005 gives id 5, which is the timestamp.
      switch((char)header) {
        case 2:
          appId = ParcelReader.readString(parcel, header);
          break;
        case 3:
          origin = ParcelReader.readString(parcel, header);
          break;
        case 4:
          appInfo = ParcelReader.readParcelable(parcel, header, AppInfo.CREATOR);
          break;
        case 5:
          timestamp = ParcelReader.readLong(parcel, header);
          break;
        case 6:
          active = ParcelReader.readBoolean(parcel, header);
          break;
        case 7:
          eventName = ParcelReader.readString(parcel, header);
          break;
        case 8:
          firstParams = ParcelReader.readParcelable(parcel, header, EventParams.CREATOR);
          break;
        case 9:
          firstTimeout = ParcelReader.readLong(parcel, header);
          break;
        case 10:
          secondParams = ParcelReader.readParcelable(parcel, header, EventParams.CREATOR);
          break;
        case 11:
          secondTimeout = ParcelReader.readLong(parcel, header);
          break;
        case 12:
          thirdParams = ParcelReader.readParcelable(parcel, header, EventParams.CREATOR);
          break;
        default:
          ParcelReader.skipUnknownField(parcel, header);
      }
    }

    // Completes the read against the end offset taken from readHeader.
    ParcelReader.finishHeader(parcel, end);
    return new EventRecord(appId, origin, appInfo, timestamp, active, eventName, firstParams, firstTimeout, secondParams, secondTimeout, thirdParams);
  }

  @Override
  public final Object[] newArray(int size) {
    // Typed EventRecord array, as Parcelable.Creator requires.
    return new EventRecord[size];
  }
}
