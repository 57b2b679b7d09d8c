/*
 * Carries three SAML login strings between Android components through a Parcel; writeToParcel and
 * createFromParcel must keep the same field order, or values land in the wrong fields.
 */
package com.alrilia.feature.auth.login.manual

import android.os.Parcel
import android.os.Parcelable

data class SamlConfigItem(
    val authNRequest: String,
    val loginUrl: String,
    val relayState: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(authNRequest)
        dest.writeString(loginUrl)
        dest.writeString(relayState)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SamlConfigItem> {
        override fun createFromParcel(parcel: Parcel) =
            SamlConfigItem(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<SamlConfigItem>(size)
    }
}
