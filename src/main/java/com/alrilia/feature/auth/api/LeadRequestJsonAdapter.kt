/*
 * Maps LeadRequest to and from JSON while keeping the default of its optional code. fromJson
 * records in a bit mask whether code appeared; if it did, it calls the plain constructor, and if
 * not, Kotlin's default-argument constructor through cached reflection. toJson writes both
 * members.
 */
package com.alrilia.feature.auth.api

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

public class LeadRequestJsonAdapter(moshi: Moshi): JsonAdapter<LeadRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("email", "code")

  private val emailAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "email")

  /**
   * Typed String? so that, unlike email, a JSON null for code is accepted and stored.
   */
  private val codeAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "code")

  /**
   * Volatile makes the cached constructor visible across threads; concurrent first calls may each
   * look it up.
   */
  @Volatile
  private var constructorRef: Constructor<LeadRequest>? = null

  public override fun fromJson(reader: JsonReader): LeadRequest {
    var email: String? = null
    var code: String? = null
    // All bits set means every defaultable parameter takes its default; bit 1 stands for code.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> email = emailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader)
        1 -> {
          code = codeAdapter.fromJson(reader)
          // Clears bit 1 even when code is null, so an explicit null is kept rather than
          // defaulted.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only code can clear a bit, so this equality means code was read.
    if (mask0 == 0xfffffffd.toInt()) {
      return LeadRequest(
          email = email ?: throw Util.missingProperty("email", "email", reader),
          code = code
      )
    } else {
      val localConstructorRef = constructorRef
      val constructorRef =
          localConstructorRef ?: LeadRequest::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef =
          it }
      // Passes the mask and a null marker; the constructor applies the default for each set bit,
      // which here is code.
      return constructorRef.newInstance(
          email ?: throw Util.missingProperty("email", "email", reader),
          code,
          mask0,
          /* DefaultConstructorMarker */ null
              )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: LeadRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    emailAdapter.toJson(writer, value_.email)
    writer.name("code")
    codeAdapter.toJson(writer, value_.code)
    writer.endObject()
  }

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("LeadRequest").append(')')
    }
}
