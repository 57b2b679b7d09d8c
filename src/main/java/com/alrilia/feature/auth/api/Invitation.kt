/*
 * Wraps one invitation code for JSON parsing and Android Parcel transfer; the parcel holds only
 * that string.
 */
package com.alrilia.feature.auth.api

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Invitation(val invitationCode: String): Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(invitationCode)
  }

  companion object CREATOR : Parcelable.Creator<Invitation> {
    override fun createFromParcel(parcel: Parcel): Invitation {
      // The !! throws if the parcel held null in this slot.
      return Invitation(parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<Invitation?> {
      return arrayOfNulls(size)
    }
  }
}
