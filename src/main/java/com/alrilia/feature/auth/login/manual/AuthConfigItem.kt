/*
 * Carries one authentication option for the login screen and writes it to and reads it from a
 * Parcel by hand. The strings go first, in declaration order. Each optional config is then
 * preceded by an int flag, 1 when present and 0 when null. The creator reads that flag to decide
 * whether a payload follows.
 */
package com.alrilia.feature.auth.login.manual

import android.os.Parcel
import android.os.Parcelable

data class AuthConfigItem(
    val id: String,
    val name: String,
    val type: String,
    val logoUrl: String?,
    val samlConfig: SamlConfigItem?,
    val oauth2ProviderConfig: OAuth2ProviderConfigItem?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(type)
        out.writeString(logoUrl)

        if (samlConfig != null) {
            out.writeInt(1)
            samlConfig.writeToParcel(out, flags)
        } else {
            out.writeInt(0)
        }

        if (oauth2ProviderConfig != null) {
            out.writeInt(1)
            oauth2ProviderConfig.writeToParcel(out, flags)
        } else {
            out.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<AuthConfigItem> {
        override fun createFromParcel(parcel: Parcel): AuthConfigItem {
            // Reads must mirror writeToParcel exactly; the OAuth2 branch reads two strings
            // directly, so it matches only if OAuth2ProviderConfigItem.writeToParcel writes two
            // non-null strings in constructor order.
            return AuthConfigItem(
                id = parcel.readString()!!,
                name = parcel.readString()!!,
                type = parcel.readString()!!,
                logoUrl = parcel.readString(),
                samlConfig = if (parcel.readInt() == 0) null else SamlConfigItem.CREATOR.createFromParcel(parcel),
                oauth2ProviderConfig = if (parcel.readInt() == 0) null else OAuth2ProviderConfigItem(parcel.readString()!!, parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<AuthConfigItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthConfigItem> = Creator()
    }
}
