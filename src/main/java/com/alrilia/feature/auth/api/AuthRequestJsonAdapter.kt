/*
 * Reads and writes AuthRequest, with email required and password optional with a constructor
 * default. fromJson records in a bitmask whether password was seen. If it was, the normal
 * constructor is called. If not, the default-arguments constructor is found by reflection, cached
 * and called with the mask.
 */
package com.alrilia.feature.auth.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AuthRequest>() {
    private val options = JsonReader.Options.of("email", "password")

    /**
     * This adapter is non-null, so a JSON null for email throws even though the property type
     * allows null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "email")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "password")

    /**
     * Volatile, so a constructor looked up on one thread is seen by others; a race only repeats
     * the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AuthRequest>? = null

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(")
        append("AuthRequest")
        append(')')
    }

    override fun fromJson(reader: JsonReader): AuthRequest {
        var email: String? = null
        var password: String? = null
        // A cleared bit marks a parameter with a default value that was present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> email = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("email", "email", reader)
                1 -> {
                    password = nullableStringAdapter.fromJson(reader)
                    // 2.inv() clears bit 1, the bit for password, the second parameter: -1 and ~2
                    // gives -3.
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // -3 means password was present, as in {"email":"a","password":null}, so the plain
        // constructor takes the value read, null included.
        if (mask == -3) {
            return AuthRequest(
                email = email ?: throw Util.missingProperty("email", "email", reader),
                password = password
            )
        }
        // Absent defaulted parameters are filled in by the synthetic default-arguments constructor
        val localConstructor: Constructor<AuthRequest> = constructorRef
            ?: AuthRequest::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // The final null fills the marker slot. With mask -1, the set bit 1 tells the constructor
        // to use password's default.
        return localConstructor.newInstance(
            email ?: throw Util.missingProperty("email", "email", reader),
            password,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: AuthRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("password")
        nullableStringAdapter.toJson(writer, value_.password)
        writer.endObject()
    }
}
