/*
 * Parcelable emoji with a category and an alias; both adapters use the alias as the row identity.
 */
package app.callback

import android.os.Parcelable

interface EmojiItem : Parcelable {

    val category: String

    val alias: String
}
