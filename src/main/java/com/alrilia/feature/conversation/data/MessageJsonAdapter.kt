/*
 * Converts Message objects to and from JSON for Moshi. fromJson walks the object's keys once and
 * matches each against the options table. It decodes each value with the adapter built for that
 * field in the constructor and collects the results in local variables, skipping unknown keys.
 * After the object closes it checks the required fields and builds the Message. It calls the
 * constructor directly when timestamp was present; otherwise it uses Kotlin's default-arguments
 * constructor, found by reflection and cached in constructorRef. toJson writes all 21 fields in a
 * fixed order with the same adapters, and the cached constructor is the only state kept between
 * calls.
 */
package com.alrilia.feature.conversation.data

import com.alrilia.feature.conversation.data.blocks.Block
import com.alrilia.feature.files.api.model.RemoteFile
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

public class MessageJsonAdapter(moshi: Moshi) : JsonAdapter<Message>() {
  /**
   * The position of each name here is the number selectName returns, so the when branches in
   * fromJson depend on this order and inserting a name shifts every later branch; for example
   * "timestamp" is index 6, which matches branch 6 and mask bit 6.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("workspaceId", "channelId", "id", "text", "blocks", "author", "timestamp", "timestampMilli", "subtype", "reactions", "edited", "deleted", "threadReplyInfo", "threadRootInfo", "savedTimestampMilli", "sharedMessage", "linkPreviews", "files", "attachments", "meta", "localId")

  /**
   * One adapter serves every non-null String field (workspaceId, channelId, id, text, author,
   * subtype); it still returns null for a JSON null, which is why each use ends in an elvis throw.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "workspaceId")

  private val blocksAdapter: JsonAdapter<List<Block>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Block::class.java),
      emptySet(), "blocks")

  /**
   * This nullable String adapter is used for both timestamp and localId, so a JSON null simply
   * leaves either value null.
   */
  private val timestampAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "timestamp")

  /**
   * Long::class.java is the primitive long type here, unlike the boxed Long used for
   * savedTimestampMilli below.
   */
  private val timestampMilliAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "timestampMilli")

  private val reactionsAdapter: JsonAdapter<List<Reaction>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      Reaction::class.java), emptySet(), "reactions")

  /**
   * The same Boolean adapter reads and writes both edited and deleted.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "edited")

  private val threadReplyInfoAdapter: JsonAdapter<ThreadReplyInfo?> =
      moshi.adapter(ThreadReplyInfo::class.java, emptySet(), "threadReplyInfo")

  private val threadRootInfoAdapter: JsonAdapter<ThreadRootInfo?> =
      moshi.adapter(ThreadRootInfo::class.java, emptySet(), "threadRootInfo")

  /**
   * The boxed Long type lets this adapter accept a JSON null, which matches the nullable
   * savedTimestampMilli field.
   */
  private val savedTimestampMilliAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "savedTimestampMilli")

  private val sharedMessageAdapter: JsonAdapter<SharedMessage?> =
      moshi.adapter(SharedMessage::class.java, emptySet(), "sharedMessage")

  private val linkPreviewsAdapter: JsonAdapter<List<LinkPreview>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      LinkPreview::class.java), emptySet(), "linkPreviews")

  private val filesAdapter: JsonAdapter<List<RemoteFile>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      RemoteFile::class.java), emptySet(), "files")

  private val attachmentsAdapter: JsonAdapter<List<SecondaryAttachment>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SecondaryAttachment::class.java), emptySet(), "attachments")

  private val metaAdapter: JsonAdapter<Meta?> = moshi.adapter(Meta::class.java, emptySet(), "meta")

  @Volatile
  private var constructorRef: Constructor<Message>? = null

  /**
   * The capacity of 29 is the exact length of the result: 21 characters for
   * "GeneratedJsonAdapter(", 7 for "Message" and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Message").append(')')
     }

  /**
   * Reads one JSON object into a Message. A required key that holds JSON null throws
   * Util.unexpectedNull at once. A required key that never appears throws Util.missingProperty
   * only after endObject. A repeated key overwrites the earlier value, so the last occurrence
   * wins.
   */
  override fun fromJson(reader: JsonReader): Message {
    reader.beginObject()
    var workspaceId: String? = null
    var channelId: String? = null
    var id: String? = null
    var text: String? = null
    var blocks: List<Block>? = null
    var author: String? = null
    var timestamp: String? = null
    var timestampMilli: Long? = null
    var subtype: String? = null
    var reactions: List<Reaction>? = null
    var edited: Boolean? = null
    var deleted: Boolean? = null
    var threadReplyInfo: ThreadReplyInfo? = null
    var threadRootInfo: ThreadRootInfo? = null
    var savedTimestampMilli: Long? = null
    var sharedMessage: SharedMessage? = null
    var linkPreviews: List<LinkPreview>? = null
    var files: List<RemoteFile>? = null
    var attachments: List<SecondaryAttachment>? = null
    var meta: Meta? = null
    var localId: String? = null
    // This is the bit mask for the default-arguments constructor, where a set bit tells it to
    // ignore the passed value and use the parameter's default; starting at -1 sets all 32 bits,
    // and only bit 6 (timestamp) is ever cleared.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // A key not in options has both its name and its value consumed, so the reader ends up
          // at the next key.
          reader.skipName()
          reader.skipValue()
        }
        0 -> workspaceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("workspaceId",
            "workspaceId", reader)
        1 -> channelId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channelId", "channelId",
            reader)
        2 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        3 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
        // Nullable fields such as blocks accept a JSON null and stay null when their key is
        // absent, so they never throw.
        4 -> blocks = blocksAdapter.fromJson(reader)
        5 -> author = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("author", "author",
            reader)
        6 -> {
          timestamp = timestampAdapter.fromJson(reader)
          // 0xffffffbf is every bit except 0x40, so this clears bit 6 and records that timestamp
          // came from JSON even if its value was null, which keeps the constructor from replacing
          // it with a default.
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> timestampMilli = timestampMilliAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestampMilli", "timestampMilli", reader)
        8 -> subtype = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subtype", "subtype",
            reader)
        9 -> reactions = reactionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reactions",
            "reactions", reader)
        10 -> edited = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("edited", "edited", reader)
        11 -> deleted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deleted", "deleted", reader)
        12 -> threadReplyInfo = threadReplyInfoAdapter.fromJson(reader)
        13 -> threadRootInfo = threadRootInfoAdapter.fromJson(reader)
        14 -> savedTimestampMilli = savedTimestampMilliAdapter.fromJson(reader)
        15 -> sharedMessage = sharedMessageAdapter.fromJson(reader)
        // linkPreviews is a required list, so a null value throws here and an absent key throws
        // after the loop.
        16 -> linkPreviews = linkPreviewsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("linkPreviews", "linkPreviews", reader)
        17 -> files = filesAdapter.fromJson(reader)
        18 -> attachments = attachmentsAdapter.fromJson(reader)
        19 -> meta = metaAdapter.fromJson(reader)
        // localId reuses the nullable String adapter from timestamp but leaves mask0 untouched.
        20 -> localId = timestampAdapter.fromJson(reader)
        else -> {}
      }
    }
    reader.endObject()
    // This holds only when timestamp was read, because -1 with bit 6 cleared is exactly
    // 0xffffffbf; in that case the constructor is called directly, and otherwise the reflective
    // path below lets Message supply timestamp itself.
    if (mask0 == 0xffffffbf.toInt()) {
      return Message(workspaceId ?: throw Util.missingProperty("workspaceId", "workspaceId",
          reader), channelId ?: throw Util.missingProperty("channelId", "channelId", reader),
          id ?: throw Util.missingProperty("id", "id", reader), text ?: throw Util.missingProperty("text",
          "text", reader), blocks, author ?: throw Util.missingProperty("author", "author", reader),
          timestamp, timestampMilli ?: throw Util.missingProperty("timestampMilli", "timestampMilli",
          reader), subtype ?: throw Util.missingProperty("subtype", "subtype", reader),
          reactions ?: throw Util.missingProperty("reactions", "reactions", reader),
          edited ?: throw Util.missingProperty("edited", "edited", reader), deleted ?: throw
          Util.missingProperty("deleted", "deleted", reader), threadReplyInfo, threadRootInfo,
          savedTimestampMilli, sharedMessage, linkPreviews ?: throw
          Util.missingProperty("linkPreviews", "linkPreviews", reader), files, attachments, meta,
          localId)
    } else {
      // These parameter types must match Message's synthetic constructor exactly: the 21 property
      // types in order, with primitive long and boolean for the non-null timestampMilli, edited
      // and deleted, then an Int mask and the DefaultConstructorMarker.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Message> = this.constructorRef ?:
          Message::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, List::class.java, String::class.java,
          String::class.java, Long::class.javaPrimitiveType,
          String::class.java, List::class.java, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, ThreadReplyInfo::class.java,
          ThreadRootInfo::class.java, Long::class.javaObjectType, SharedMessage::class.java,
          List::class.java, List::class.java, List::class.java,
          Meta::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              // Storing the constructor here lets later reads skip the getDeclaredConstructor
              // lookup.
              this.constructorRef = it
          }
      // The arguments follow the parameter order above, then mask0 and null for the marker;
      // required fields still throw missingProperty before the reflective call is made.
      return localConstructor.newInstance(
          workspaceId ?: throw Util.missingProperty("workspaceId", "workspaceId", reader),
          channelId ?: throw Util.missingProperty("channelId", "channelId", reader),
          id ?: throw Util.missingProperty("id", "id", reader),
          text ?: throw Util.missingProperty("text", "text", reader),
          blocks,
          author ?: throw Util.missingProperty("author", "author", reader),
          timestamp,
          timestampMilli ?: throw Util.missingProperty("timestampMilli", "timestampMilli", reader),
          subtype ?: throw Util.missingProperty("subtype", "subtype", reader),
          reactions ?: throw Util.missingProperty("reactions", "reactions", reader),
          edited ?: throw Util.missingProperty("edited", "edited", reader),
          deleted ?: throw Util.missingProperty("deleted", "deleted", reader),
          threadReplyInfo,
          threadRootInfo,
          savedTimestampMilli,
          sharedMessage,
          linkPreviews ?: throw Util.missingProperty("linkPreviews", "linkPreviews", reader),
          files,
          attachments,
          meta,
          localId,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Message?) {
    // A null Message is rejected here, so callers that need to write null must wrap this adapter
    // with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes every property by name in declaration order; whether null-valued ones such as blocks
    // or meta appear in the output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("workspaceId")
    stringAdapter.toJson(writer, value.workspaceId)
    writer.name("channelId")
    stringAdapter.toJson(writer, value.channelId)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("text")
    stringAdapter.toJson(writer, value.text)
    writer.name("blocks")
    blocksAdapter.toJson(writer, value.blocks)
    writer.name("author")
    stringAdapter.toJson(writer, value.author)
    writer.name("timestamp")
    timestampAdapter.toJson(writer, value.timestamp)
    writer.name("timestampMilli")
    timestampMilliAdapter.toJson(writer, value.timestampMilli)
    writer.name("subtype")
    stringAdapter.toJson(writer, value.subtype)
    writer.name("reactions")
    reactionsAdapter.toJson(writer, value.reactions)
    writer.name("edited")
    booleanAdapter.toJson(writer, value.edited)
    writer.name("deleted")
    booleanAdapter.toJson(writer, value.deleted)
    writer.name("threadReplyInfo")
    threadReplyInfoAdapter.toJson(writer, value.threadReplyInfo)
    writer.name("threadRootInfo")
    threadRootInfoAdapter.toJson(writer, value.threadRootInfo)
    writer.name("savedTimestampMilli")
    savedTimestampMilliAdapter.toJson(writer, value.savedTimestampMilli)
    writer.name("sharedMessage")
    sharedMessageAdapter.toJson(writer, value.sharedMessage)
    writer.name("linkPreviews")
    linkPreviewsAdapter.toJson(writer, value.linkPreviews)
    writer.name("files")
    filesAdapter.toJson(writer, value.files)
    writer.name("attachments")
    attachmentsAdapter.toJson(writer, value.attachments)
    writer.name("meta")
    metaAdapter.toJson(writer, value.meta)
    writer.name("localId")
    timestampAdapter.toJson(writer, value.localId)
    writer.endObject()
  }
}
