/*
 * Converts SearchGenericRequest to and from a JSON object with eleven keys. Fields of the same
 * type share one adapter fetched from Moshi at construction: users and channels use usersAdapter,
 * skip and limit use skipAdapter, and beforeTs and afterTs use beforeTsAdapter. fromJson fills one
 * nullable local per key and builds the request once the object ends. toJson writes all eleven
 * keys in declaration order.
 */
package com.alrilia.feature.home.search.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SearchGenericRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchGenericRequest>() {
    /**
     * Indices follow this list, from 0 for term through 10 for messageQuery; for example, the key
     * "limit" yields 5 and is read by the branch that assigns limit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("term", "users", "channels", "sort",
        "skip", "limit", "beforeTs", "afterTs", "fromMyChannelsOnly",
        "filesQuery", "messageQuery")
    private val termAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "term")
    /**
     * Named for users but also serves channels, because both are List<String>; if either field's
     * type changes, that field needs an adapter of its own.
     */
    private val usersAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java,
            String::class.java), emptySet(), "users")
    private val sortAdapter: JsonAdapter<SearchSort?> = moshi.adapter(SearchSort::class.java, emptySet(),
        "sort")
    /**
     * Also reads and writes limit, the other Int? field.
     */
    private val skipAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "skip")
    /**
     * Shared with afterTs, since both timestamps are Long?.
     */
    private val beforeTsAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "beforeTs")
    private val fromMyChannelsOnlyAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "fromMyChannelsOnly")
    /**
     * Each query value is read and written entirely by the adapter Moshi returns for its class.
     */
    private val filesQueryAdapter: JsonAdapter<FilesQuery?> =
        moshi.adapter(FilesQuery::class.java, emptySet(), "filesQuery")
    private val messageQueryAdapter: JsonAdapter<MessagesQuery?> =
        moshi.adapter(MessagesQuery::class.java, emptySet(), "messageQuery")

    override fun fromJson(reader: JsonReader): SearchGenericRequest {
        reader.beginObject()
        var term: String? = null
        var users: List<String>? = null
        var channels: List<String>? = null
        var sort: SearchSort? = null
        var skip: Int? = null
        var limit: Int? = null
        var beforeTs: Long? = null
        var afterTs: Long? = null
        var fromMyChannelsOnly: Boolean? = null
        var filesQuery: FilesQuery? = null
        var messageQuery: MessagesQuery? = null
        // Input key order does not matter, absent keys stay null and repeated keys keep their last
        // value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> term = termAdapter.fromJson(reader)
                1 -> users = usersAdapter.fromJson(reader)
                2 -> channels = usersAdapter.fromJson(reader)
                3 -> sort = sortAdapter.fromJson(reader)
                4 -> skip = skipAdapter.fromJson(reader)
                5 -> limit = skipAdapter.fromJson(reader)
                6 -> beforeTs = beforeTsAdapter.fromJson(reader)
                7 -> afterTs = beforeTsAdapter.fromJson(reader)
                8 -> fromMyChannelsOnly = fromMyChannelsOnlyAdapter.fromJson(reader)
                9 -> filesQuery = filesQueryAdapter.fromJson(reader)
                10 -> messageQuery = messageQueryAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return SearchGenericRequest(
            term = term,
            users = users,
            channels = channels,
            sort = sort,
            skip = skip,
            limit = limit,
            beforeTs = beforeTs,
            afterTs = afterTs,
            fromMyChannelsOnly = fromMyChannelsOnly,
            filesQuery = filesQuery,
            messageQuery = messageQuery
        )
    }

    override fun toJson(writer: JsonWriter, value: SearchGenericRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output order is fixed as term, users, channels, sort, skip, limit, beforeTs, afterTs,
        // fromMyChannelsOnly, filesQuery, messageQuery, whatever order the input had. Null fields
        // still get a name, and the writer's serializeNulls setting decides whether they stay.
        writer.beginObject()
        writer.name("term")
        termAdapter.toJson(writer, value.term)
        writer.name("users")
        usersAdapter.toJson(writer, value.users)
        writer.name("channels")
        usersAdapter.toJson(writer, value.channels)
        writer.name("sort")
        sortAdapter.toJson(writer, value.sort)
        writer.name("skip")
        skipAdapter.toJson(writer, value.skip)
        writer.name("limit")
        skipAdapter.toJson(writer, value.limit)
        writer.name("beforeTs")
        beforeTsAdapter.toJson(writer, value.beforeTs)
        writer.name("afterTs")
        beforeTsAdapter.toJson(writer, value.afterTs)
        writer.name("fromMyChannelsOnly")
        fromMyChannelsOnlyAdapter.toJson(writer, value.fromMyChannelsOnly)
        writer.name("filesQuery")
        filesQueryAdapter.toJson(writer, value.filesQuery)
        writer.name("messageQuery")
        messageQueryAdapter.toJson(writer, value.messageQuery)
        writer.endObject()
    }

    override fun toString(): String {
        // 42 is the exact length: 21 for the prefix, 20 for SearchGenericRequest and 1 for the
        // closing parenthesis.
        return buildString(42) {
            append("GeneratedJsonAdapter(").append("SearchGenericRequest")

            append(')')
        }
    }
}
