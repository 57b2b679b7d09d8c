/*
 * Holds a message's fallback text and its optional blocks, and passes both through an Android
 * Parcel. isEmpty decides whether there is anything to show, while equals and hashCode compare
 * both fields. writeToParcel and CREATOR must keep the same field order.
 */
package com.alrilia.feature.conversation.data

import android.os.Parcel
import android.os.Parcelable
import com.alrilia.feature.conversation.data.blocks.Block

/**
 * Represents a message text.
 *
 * @property fallback The message fallback text.
 * @property blocks The blocks that should display in the message.
 */
public class MessageText(public val fallback: String, public val blocks: List<Block>?) : Parcelable
    {
  /**
   * Checks if the message text is empty.
   */
  public val isEmpty: Boolean
    get() = if (fallback.isBlank() && (blocks.isNullOrEmpty())) {
      true
    } else {
      // Once content is present, the text still counts as empty when there is exactly one block
      // with no elements and the fallback is blank. For example, fallback " " plus one
      // element-less block gives true, while two such blocks give false because singleOrNull
      // returns null.
      blocks?.singleOrNull()?.let {
          it.elements.isEmpty() && fallback.isBlank() } ?: false
    }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MessageText) return false
    if (fallback != other.fallback) return false
    if (blocks != other.blocks) return false
    return true
  }

  override fun hashCode(): Int {
    var result = fallback.hashCode()
    // Combines the fallback hash with the list hash, and a null list counts as 0, in step with
    // equals.
    result = 31 * result + (blocks?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String = "MessageText(fallback=$fallback, blocks=$blocks)"

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int): Unit {
    parcel.writeString(fallback)
    val blocks = blocks
    // The nullable list is written as a 0 or 1 flag followed by its size and each block, so two
    // blocks give 1, 2, block, block.
    if (blocks == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(blocks.size)
      for (element in blocks) {
        element.writeToParcel(parcel, flags)
      }
    }
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<MessageText> = object : Parcelable.Creator<MessageText> {
      override fun createFromParcel(parcel: Parcel): MessageText {
        // Reads the fallback, flag, size and blocks in writeToParcel's order; the !! relies on
        // fallback having been written from a non-null String.
        val fallback = parcel.readString()!!
        val blocks = if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) {
          Block.CREATOR.createFromParcel(parcel) }
        return MessageText(fallback, blocks)
      }

      override fun newArray(size: Int): Array<MessageText?> = arrayOfNulls(size)
    }
  }
}
