/*
 * Converts AffectedUser to and from a JSON object with two required string fields, using Moshi.
 * Reading matches each key against a shared name table by index, and writing emits both fields in
 * a fixed order.
 */
package com.alrilia.feature.conversation.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("CanBeVal", "LocalVariableName", "ConstPropertyName",
    "RedundantExplicitType", "LocalVariableName",
    "UNCHECKED_CAST"
)
class AffectedUserJsonAdapter(moshi: Moshi): JsonAdapter<AffectedUser>() {

    /**
     * The order here fixes the indices: 0 is workspaceUserId and 1 is addedBy, matching the cases
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("workspaceUserId", "addedBy")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "workspaceUserId")

    override fun fromJson(reader: JsonReader): AffectedUser {
        var _reader = reader
        var workspaceUserId: String? = null
		var addedBy: String? = null
		_reader.beginObject()
		while (_reader.hasNext()) {
        	// selectName gives -1 for any key not in options. If a key repeats, the later value
        	// overwrites the earlier one.
        	when (_reader.selectName(options)) {
				// An explicit JSON null fails here, before any missing-field check runs.
				0 -> workspaceUserId = stringAdapter.fromJson(_reader) ?: throw Util.unexpectedNull("workspaceUserId", "workspaceUserId", _reader)
				1 -> addedBy = stringAdapter.fromJson(_reader) ?: throw Util.unexpectedNull("addedBy", "addedBy", _reader)
				-1 -> {
            		// Unknown name, skip it.
            		_reader.skipName()
            		_reader.skipValue()
            	}
        	}
        }
		_reader.endObject()
		// A key that never appeared throws missingProperty, so both fields are required.
		return AffectedUser(
			workspaceUserId = workspaceUserId ?: throw Util.missingProperty("workspaceUserId", "workspaceUserId", _reader),
			addedBy = addedBy ?: throw Util.missingProperty("addedBy", "addedBy", _reader)
		)
    }

    override fun toJson(writer: JsonWriter, value_: AffectedUser?) {
        // Null cannot be written directly. Callers need a nullSafe() wrapper to emit null.
        if (value_ == null) {
        	throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("workspaceUserId")
        stringAdapter.toJson(writer, value_.workspaceUserId)
        writer.name("addedBy")
        stringAdapter.toJson(writer, value_.addedBy)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AffectedUser)"
    }
}
