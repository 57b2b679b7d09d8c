/*
 * Moshi adapter for CustomStatusRequest. code and expiresAt are required, expiration and status
 * accept null, and pausedNotifications may be absent, in which case the Kotlin default must apply.
 * fromJson tracks this through a bit mask. When the key is present it calls the constructor
 * directly; otherwise it calls the synthetic defaults constructor, found by reflection and cached
 * in constructorRef.
 */
package com.alrilia.feature.custom_status.api

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class CustomStatusRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CustomStatusRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "expiration", "expiresAt", "status", "pausedNotifications")

    private val codeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "code")

    /**
     * This nullable String adapter is shared by expiration and status, so an explicit null is kept
     * rather than rejected.
     */
    private val expirationAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "expiration")

    private val expiresAtAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "expiresAt")

    private val pausedNotificationsAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "pausedNotifications")

    @Volatile
    private var constructorRef: Constructor<CustomStatusRequest>? = null

    public override fun toString(): String {
        return "GeneratedJsonAdapter(CustomStatusRequest)"
    }

    public override fun fromJson(reader: JsonReader): CustomStatusRequest {
        var code: String? = null
        var expiration: String? = null
        var expiresAt: Long? = null
        var status: String? = null
        // Starts as false so that a non-null Boolean is passed even on the defaults path, where
        // the mask makes the constructor ignore it.
        var pausedNotifications: Boolean? = false
        // Each set bit marks a parameter that should take its default, and -1 sets all bits. Only
        // bit 4, for pausedNotifications as the fifth parameter, has a default that matters.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> code = codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                1 -> expiration = expirationAdapter.fromJson(reader)
                2 -> expiresAt = expiresAtAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiresAt", "expiresAt", reader)
                3 -> status = expirationAdapter.fromJson(reader)
                4 -> {
                    pausedNotifications = pausedNotificationsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("pausedNotifications",
                                "pausedNotifications", reader)
                    // Clears bit 4 (value 16): 0xFFFFFFFF and 0xFFFFFFEF gives 0xFFFFFFEF,
                    // recording that pausedNotifications was read.
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xFFFFFFEF only when pausedNotifications was present, so no default is
        // needed on this branch.
        if (mask0 == 0xffffffef.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly

            return CustomStatusRequest(
                code = code ?: throw Util.missingProperty("code", "code", reader),
                expiration = expiration,
                expiresAt = expiresAt ?: throw Util.missingProperty("expiresAt", "expiresAt", reader),
                status = status,
                pausedNotifications = pausedNotifications!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<CustomStatusRequest> =
                this.constructorRef ?:
            CustomStatusRequest::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The arguments follow the synthetic constructor's shape: the five properties, the
            // mask telling it which defaults to apply, and a null marker. With mask -1,
            // pausedNotifications takes its default of false.
            return localConstructor.newInstance(
                code ?: throw Util.missingProperty("code", "code", reader),
                expiration,
                expiresAt ?: throw Util.missingProperty("expiresAt", "expiresAt", reader),
                status,
                pausedNotifications,
                mask0,
                /*DefaultConstructorMarker*/null
            )
        }
    }

    /**
     * Writes all five names in a fixed order; null expiration or status values go through the
     * nullable adapter.
     */
    public override fun toJson(writer: JsonWriter, value: CustomStatusRequest?) {
        if (value == null) {
            throw kotlin.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("code")
        codeAdapter.toJson(writer, value.code)
        writer.name("expiration")
        expirationAdapter.toJson(writer, value.expiration)
        writer.name("expiresAt")
        expiresAtAdapter.toJson(writer, value.expiresAt)
        writer.name("status")
        expirationAdapter.toJson(writer, value.status)
        writer.name("pausedNotifications")
        pausedNotificationsAdapter.toJson(writer, value.pausedNotifications)
        writer.endObject()
    }
}
