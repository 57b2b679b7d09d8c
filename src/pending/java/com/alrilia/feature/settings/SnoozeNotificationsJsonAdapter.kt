/*
 * Converts SnoozeNotifications to and from JSON objects with the keys "snooze" and "type", handing
 * each value to an adapter obtained from Moshi. While reading, a bit mask records which keys
 * appeared. When any key is missing, a constructor that takes that mask plus a marker argument is
 * looked up by reflection, cached, and left to fill in defaults. Writing emits both keys in a
 * fixed order.
 */
package com.alrilia.feature.settings

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SnoozeNotificationsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SnoozeNotifications>() {
  /**
   * The option indices match the branches in fromJson: 0 for "snooze", 1 for "type", and -1 for
   * any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("snooze", "type")

  private val snoozeAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "snooze")

  private val typeAdapter: JsonAdapter<SnoozeNotifications.Type> = moshi.adapter(SnoozeNotifications.Type::class.java,
      emptySet(), "type")

  @Volatile
  private var constructorCache: Constructor<SnoozeNotifications>? = null

  public override fun fromJson(reader: JsonReader): SnoozeNotifications {
    // The mask starts with every bit set; reading "snooze" clears bit 0 and reading "type" clears
    // bit 1. For example, reading only "snooze" gives -1 and ~1 = -2, so the default-filling path
    // runs.
    var mask0 = -1
    var snooze: Long? = null
    var type: SnoozeNotifications.Type? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          snooze = snoozeAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          type = typeAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Unknown keys are skipped along with their values, so extra fields do not stop parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All properties present: the primary constructor is used, otherwise the one that fills in defaults
    if (mask0 == -4) {
      @Suppress("UNCHECKED_CAST")
      return SnoozeNotifications(
        snooze,
        type
      )
    } else {
      val localConstructor = constructorCache
      val constructor: Constructor<SnoozeNotifications>
      if (localConstructor == null) {
        constructor = SnoozeNotifications::class.java.getDeclaredConstructor(Long::class.javaObjectType,
            SnoozeNotifications.Type::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorCache = constructor
      } else {
        constructor = localConstructor
      }
      // A key that is present with a JSON null still clears its bit, so that null is passed
      // through unchanged instead of being replaced by a default.
      return constructor.newInstance(
        snooze,
        type,
        mask0,
      null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: SnoozeNotifications?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("snooze")
    snoozeAdapter.toJson(writer, value.snooze)
    writer.name("type")
    typeAdapter.toJson(writer, value.type)
    writer.endObject()
  }

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("SnoozeNotifications").append(')')
    }
}
