/*
 * Converts Thread to and from a JSON object with keys threadRoot and threadReplies, passing each
 * value to a Moshi adapter for Message or List<Message>. fromJson accepts keys in any order and
 * skips unknown keys. It rejects explicit nulls and fails if either key is absent. toJson always
 * writes both keys, root first.
 */
package com.alrilia.feature.threads.data.api.model

import com.alrilia.feature.conversation.data.Message
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ThreadJsonAdapter(moshi: Moshi) : JsonAdapter<Thread>() {
    /**
     * Index order here fixes the 0 and 1 branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("threadRoot", "threadReplies")

    private val threadRootAdapter: JsonAdapter<Message> =
        moshi.adapter<Message>(
            Message::class.java,
            emptySet(),
            "threadRoot"
        )
    /**
     * MutableList maps to java.util.List, giving the List<Message> type.
     */
    private val threadRepliesAdapter: JsonAdapter<List<Message>> =
        moshi.adapter<List<Message>>(
            Types.newParameterizedType(
                MutableList::class.java,
                Message::class.java
            ),
            emptySet(),
            "threadReplies"
        )

    override fun fromJson(reader: JsonReader): Thread {
        var threadRoot: Message? = null
        var threadReplies: List<Message>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for unknown names, and the name and value are then skipped
            // together; a repeated key keeps its last value.
            when (reader.selectName(options)) {
                0 ->
                    threadRoot = threadRootAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("threadRoot", "threadRoot", reader)
                1 ->
                    threadReplies = threadRepliesAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("threadReplies", "threadReplies", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key never seen leaves its local null, so Util.missingProperty throws a
        // JsonDataException naming it.
        return Thread(
            threadRoot = threadRoot ?: throw
                Util.missingProperty("threadRoot", "threadRoot", reader),
            threadReplies = threadReplies ?: throw
                Util.missingProperty("threadReplies", "threadReplies", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Thread?) {
        if (value == null) {
            // A null Thread is refused here; callers needing null must use nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " + "values.")
        }
        writer.beginObject()
        writer.name("threadRoot")
        threadRootAdapter.toJson(writer, value.threadRoot)
        writer.name("threadReplies")
        threadRepliesAdapter.toJson(writer, value.threadReplies)
        writer.endObject()
    }

    /**
     * Capacity 28 is the exact length: 21 for "GeneratedJsonAdapter(", 6 for "Thread", 1 for ")".
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Thread").append(')')
    }
}
