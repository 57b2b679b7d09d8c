/*
 * Converts InstalledApp to and from a JSON object with the keys app, installedBy, botUserId and
 * createdAt, using an App adapter for the first and one shared String adapter for the other three.
 * Reading gathers each value into a nullable local and builds the object only after the whole JSON
 * object has been read, so key order in the input does not matter; writing emits the four keys in
 * a fixed order.
 */
package com.alrilia.feature.conversation.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InstalledAppJsonAdapter(moshi: Moshi) : JsonAdapter<InstalledApp>() {
    /**
     * The position of each name here is the index selectName returns, so this order must match the
     * branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("app", "installedBy", "botUserId", "createdAt")

    private val appAdapter: JsonAdapter<App> = moshi.adapter(App::class.java, emptySet(), "app")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "installedBy")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("InstalledApp").append(')')
    }

    override fun fromJson(reader: JsonReader): InstalledApp {
        var app: App? = null
        var installedBy: String? = null
        var botUserId: String? = null
        var createdAt: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so its last occurrence wins; an
            // explicit JSON null throws at once through unexpectedNull.
            when (reader.selectName(options)) {
                0 -> app = appAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("app", "app", reader)
                1 -> installedBy = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("installedBy", "installedBy", reader)
                2 -> botUserId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("botUserId", "botUserId", reader)
                3 -> createdAt = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("createdAt", "createdAt", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null and throws missingProperty here, so all
        // four keys are required.
        return InstalledApp(
            app ?: throw Util.missingProperty("app", "app", reader),
            installedBy ?: throw Util.missingProperty("installedBy", "installedBy", reader),
            botUserId ?: throw Util.missingProperty("botUserId", "botUserId", reader),
            createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
        )
    }

    /**
     * Writes every field, always in the same order; a null value is refused rather than written as
     * JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: InstalledApp?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("app")
        appAdapter.toJson(writer, value_.app)
        writer.name("installedBy")
        stringAdapter.toJson(writer, value_.installedBy)
        writer.name("botUserId")
        stringAdapter.toJson(writer, value_.botUserId)
        writer.name("createdAt")
        stringAdapter.toJson(writer, value_.createdAt)
        writer.endObject()
    }
}
