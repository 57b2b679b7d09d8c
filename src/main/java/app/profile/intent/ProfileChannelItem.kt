/*
 * Channel entry of id, name and type strings that can be written into and rebuilt from a Parcel.
 */
package app.profile.intent

import android.os.Parcel
import android.os.Parcelable

data class ProfileChannelItem(
  val id: String,
  val name: String,
  val type: String
) : Parcelable {

  override fun describeContents() = 0

  /**
   * The write order (id, name, type) must match the read order in createFromParcel, or values land
   * in the wrong fields.
   */
  override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
    writeString(id)
    writeString(name)
    writeString(type)
  }

  companion object {

    @JvmField val CREATOR: Parcelable.Creator<ProfileChannelItem> = object : Parcelable.Creator<ProfileChannelItem> {
      // Each read follows the write order above.
      override fun createFromParcel(parcel: Parcel) = ProfileChannelItem(
        id = parcel.readString()!!,
        name = parcel.readString()!!,
        type = parcel.readString()!!,
      )

      override fun newArray(size: Int) = arrayOfNulls<ProfileChannelItem?>(size)
    }
  }
}
