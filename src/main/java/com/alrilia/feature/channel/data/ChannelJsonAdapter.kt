/*
 * Converts Channel objects to and from JSON objects with Moshi, reading each known key through a
 * child adapter chosen by type and skipping any unknown key. fromJson gathers values into local
 * nullables. It rejects a JSON null for a non-null property as soon as it is read, and rejects a
 * missing required property only once the object has closed. A bitmask records which of the four
 * properties with class defaults appeared: when all four did, the primary constructor is called
 * directly; otherwise a cached reflective constructor receives the mask so the class's own
 * defaults fill the gaps. toJson writes every property back under the same keys that fromJson
 * reads.
 */
package com.alrilia.feature.channel.data

import channel.data.NotificationLevel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

/**
 * All child adapters are looked up from the given Moshi when this adapter is constructed, so a
 * type with no adapter fails here rather than during parsing.
 */
class ChannelJsonAdapter(moshi: Moshi) : JsonAdapter<Channel>() {
  /**
   * selectName returns the position of the matched key in this list, so the order must stay
   * identical to the numbered branches in fromJson; inserting a name second, for example, would
   * route "channelType" into the description branch.
   */
  private val options: Options = Options.of(
      "id", "channelType", "description", "name", "workspaceId", "unread", "mentions",
      "directChannelParticipants", "creatorId", "timestamp", "timestampMilli", "lastMarkTimestamp",
      "lastMarkTimestampMilli", "lastMessageTimestamp", "lastMessageTimestampMilli", "isMember",
      "isMain", "isArchived", "isMuted", "isHidden", "sectionId", "postingPermissions",
      "mobileNotificationPreferences", "desktopNotificationPreferences",
      "notifyAboutRepliesInThreads", "isAddonBot")

  /**
   * Shared by every non-null String property, not only id; the last argument is just the property
   * name passed to Moshi for this lookup.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet<Annotation>(), "id")

  /**
   * Uses the boxed Int type so the adapter can yield null; unread and mentions are stored without
   * a null check and stay null when absent.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet<Annotation>(), "unread")

  /**
   * A JSON null for directChannelParticipants is rejected, while an absent key leaves the class
   * default in place through mask bit 7.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet<Annotation>(), "directChannelParticipants")

  /**
   * Same String type as stringAdapter, but used for the properties that accept null: timestamp,
   * lastMarkTimestamp, lastMessageTimestamp and desktopNotificationPreferences.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet<Annotation>(), "timestamp")

  /**
   * Shared by the three *Milli properties; each read is followed by a null check because the
   * matching constructor parameters are primitive longs.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet<Annotation>(), "timestampMilli")

  /**
   * Shared by isMember, isMain, isArchived, isMuted, isHidden, notifyAboutRepliesInThreads and
   * isAddonBot, all of which must be non-null.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet<Annotation>(), "isMember")

  private val postingPermissionsAdapter: JsonAdapter<ChannelPostingPermissions> =
      moshi.adapter(ChannelPostingPermissions::class.java, emptySet<Annotation>(),
      "postingPermissions")

  /**
   * Nullable, so a JSON null or an absent key both leave mobileNotificationPreferences as null.
   */
  private val notificationPreferencesAdapter: JsonAdapter<NotificationLevel?> =
      moshi.adapter(NotificationLevel::class.java, emptySet<Annotation>(),
      "mobileNotificationPreferences")

  @Volatile
  private var constructorCache: Constructor<Channel>? = null

  /**
   * Capacity 29 is the exact length of "GeneratedJsonAdapter(Channel)": 21 characters of prefix, 7
   * for the name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Channel").append(')') }

  /**
   * Expects the reader at the start of an object; both branches below build a Channel, so this
   * never returns null and fails only by throwing.
   */
  override fun fromJson(reader: JsonReader): Channel? {
    var lastMarkTimestampMilli: Long? = null
    reader.beginObject()
    // All 32 bits start set. Reading one of the four defaulted properties clears the bit at that
    // property's position in the constructor parameter list: 7, 9, 11 or 13.
    var mask0 = -1
    var id: String? = null
    var channelType: String? = null
    var description: String? = null
    var name: String? = null
    var workspaceId: String? = null
    var unread: Int? = null
    var mentions: Int? = null
    var directChannelParticipants: List<String>? = null
    var creatorId: String? = null
    var timestamp: String? = null
    var timestampMilli: Long? = null
    var lastMarkTimestamp: String? = null
    var lastMessageTimestamp: String? = null
    var lastMessageTimestampMilli: Long? = null
    var isMember: Boolean? = null
    var isMain: Boolean? = null
    var isArchived: Boolean? = null
    var isMuted: Boolean? = null
    var isHidden: Boolean? = null
    var sectionId: String? = null
    var postingPermissions: ChannelPostingPermissions? = null
    var mobileNotificationPreferences: NotificationLevel? = null
    var desktopNotificationPreferences: String? = null
    var notifyAboutRepliesInThreads: Boolean? = null
    var isAddonBot: Boolean? = null
    // A repeated key simply overwrites the earlier value, so the last occurrence wins, and
    // clearing a mask bit twice changes nothing.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are consumed as name and value together so the reader stays aligned on
          // the next name.
          reader.skipName()
          reader.skipValue()
        }
        // A non-null property fails at once on an explicit JSON null and names the property; an
        // absent key is only detected after the loop.
        0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> channelType = stringAdapter.fromJson(reader) ?:
            throw unexpectedNull("channelType", "channelType", reader)
        2 -> description = stringAdapter.fromJson(reader) ?: throw unexpectedNull("description",
            "description", reader)
        3 -> name = stringAdapter.fromJson(reader) ?:
            throw unexpectedNull("name", "name", reader)
        4 -> workspaceId = stringAdapter.fromJson(reader) ?:
            throw unexpectedNull("workspaceId", "workspaceId", reader)
        5 -> unread = intAdapter.fromJson(reader)
        6 -> mentions = intAdapter.fromJson(reader)
        7 -> {
          directChannelParticipants = listOfStringAdapter.fromJson(reader) ?:
              throw unexpectedNull("directChannelParticipants", "directChannelParticipants", reader)
          // 0xffffff7f has only bit 7 clear, marking directChannelParticipants as supplied; the
          // bit is cleared only after a non-null list was read, since a null throws first.
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> creatorId = stringAdapter.fromJson(reader) ?:
            throw unexpectedNull("creatorId", "creatorId", reader)
        9 -> {
          timestamp = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the value read is null, so an explicit JSON null
          // overrides the class default with null, while an absent key keeps the default; the same
          // holds for bits 11 and 13 below.
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> timestampMilli = longAdapter.fromJson(reader) ?:
            throw unexpectedNull("timestampMilli", "timestampMilli", reader)
        11 -> {
          lastMarkTimestamp = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> lastMarkTimestampMilli = longAdapter.fromJson(reader) ?:
            throw unexpectedNull("lastMarkTimestampMilli", "lastMarkTimestampMilli", reader)
        13 -> {
          lastMessageTimestamp = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> lastMessageTimestampMilli = longAdapter.fromJson(reader) ?:
            throw unexpectedNull("lastMessageTimestampMilli", "lastMessageTimestampMilli", reader)
        15 -> isMember = booleanAdapter.fromJson(reader) ?:
            throw unexpectedNull("isMember", "isMember", reader)
        16 -> isMain = booleanAdapter.fromJson(reader) ?:
            throw unexpectedNull("isMain", "isMain", reader)
        17 -> isArchived = booleanAdapter.fromJson(reader) ?:
            throw unexpectedNull("isArchived", "isArchived", reader)
        18 -> isMuted = booleanAdapter.fromJson(reader) ?:
            throw unexpectedNull("isMuted", "isMuted", reader)
        19 -> isHidden = booleanAdapter.fromJson(reader) ?:
            throw unexpectedNull("isHidden", "isHidden", reader)
        20 -> sectionId = stringAdapter.fromJson(reader) ?:
            throw unexpectedNull("sectionId", "sectionId", reader)
        21 -> postingPermissions = postingPermissionsAdapter.fromJson(reader) ?:
            throw unexpectedNull("postingPermissions", "postingPermissions", reader)
        // Unlike timestamp, these two nullable properties have no mask bit, so a missing key and a
        // JSON null both pass null to the constructor.
        22 -> mobileNotificationPreferences = notificationPreferencesAdapter.fromJson(reader)
        23 -> desktopNotificationPreferences = nullableStringAdapter.fromJson(reader)
        24 -> notifyAboutRepliesInThreads = booleanAdapter.fromJson(reader) ?:
            throw unexpectedNull("notifyAboutRepliesInThreads", "notifyAboutRepliesInThreads",
                reader)
        25 -> isAddonBot = booleanAdapter.fromJson(reader) ?:
            throw unexpectedNull("isAddonBot", "isAddonBot", reader)
      }
    }
    // Consumes the closing brace; the required-property checks below run only after the whole
    // object has been read.
    reader.endObject()
    // Every property with a default value was present, so the primary constructor can be used
    if (mask0 == 0xffffd57f.toInt()) {
      // Taken when mask0 equals 0xffffd57f, which is -1 with bits 7, 9, 11 and 13 cleared (0x80 +
      // 0x200 + 0x800 + 0x2000 = 0x2a80). The cast of directChannelParticipants cannot fail here
      // because bit 7 is cleared only after a non-null list was read.
      @Suppress("LocalVariableName", "UNCHECKED_CAST")
      return Channel(
        id = id ?: throw missingProperty("id", "id", reader),
        channelType = channelType ?: throw missingProperty("channelType", "channelType", reader),
        description = description ?: throw missingProperty("description", "description",
          reader),
        name = name ?: throw missingProperty("name", "name", reader),
        workspaceId = workspaceId ?: throw missingProperty("workspaceId", "workspaceId", reader),
        unread = unread,
        mentions = mentions,
        directChannelParticipants = directChannelParticipants as List<String>,
        creatorId = creatorId ?: throw missingProperty("creatorId", "creatorId", reader),
        timestamp = timestamp,
        timestampMilli = timestampMilli ?: throw missingProperty("timestampMilli",
            "timestampMilli", reader),
        lastMarkTimestamp = lastMarkTimestamp,
        lastMarkTimestampMilli = lastMarkTimestampMilli ?: throw missingProperty(
            "lastMarkTimestampMilli", "lastMarkTimestampMilli", reader),
        lastMessageTimestamp = lastMessageTimestamp,
        lastMessageTimestampMilli = lastMessageTimestampMilli ?: throw missingProperty(
            "lastMessageTimestampMilli", "lastMessageTimestampMilli", reader),
        isMember = isMember ?: throw missingProperty("isMember", "isMember", reader),
        isMain = isMain ?: throw missingProperty("isMain", "isMain", reader),
        isArchived = isArchived ?: throw missingProperty("isArchived", "isArchived", reader),
        isMuted = isMuted ?: throw missingProperty("isMuted", "isMuted", reader),
        isHidden = isHidden ?: throw missingProperty("isHidden", "isHidden", reader),
        sectionId = sectionId ?: throw missingProperty("sectionId", "sectionId", reader),
        postingPermissions = postingPermissions ?: throw missingProperty("postingPermissions",
            "postingPermissions", reader),
        mobileNotificationPreferences = mobileNotificationPreferences,
        desktopNotificationPreferences = desktopNotificationPreferences,
        notifyAboutRepliesInThreads = notifyAboutRepliesInThreads ?: throw missingProperty(
            "notifyAboutRepliesInThreads", "notifyAboutRepliesInThreads", reader),
        isAddonBot = isAddonBot ?: throw missingProperty("isAddonBot", "isAddonBot", reader)
      )
    } else {
      // Looks up the synthetic constructor that takes all 26 properties followed by an int mask
      // and a default-constructor marker; Kotlin applies a parameter's default when its bit is
      // still set. This class list must match Channel's constructor exactly, including primitive
      // versus boxed types, or getDeclaredConstructor throws NoSuchMethodException.
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<Channel> = this.constructorCache ?:
          Channel::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
          Int::class.javaObjectType, List::class.java, String::class.java, String::class.java,
          Long::class.javaPrimitiveType, String::class.java, Long::class.javaPrimitiveType,
          String::class.java, Long::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java,
          ChannelPostingPermissions::class.java, NotificationLevel::class.java, String::class.java,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
      // Missing required properties still throw here. Absent defaulted properties are passed as
      // null, and their set mask bits make the constructor use the defaults instead; the trailing
      // null fills the marker slot.
      return localConstructor.newInstance(
          id ?: throw missingProperty("id", "id", reader),
          channelType ?: throw missingProperty("channelType", "channelType", reader),
          description ?: throw missingProperty("description", "description", reader),
          name ?: throw missingProperty("name", "name", reader),
          workspaceId ?: throw missingProperty("workspaceId", "workspaceId", reader),
          unread,
          mentions,
          directChannelParticipants,
          creatorId ?: throw missingProperty("creatorId", "creatorId", reader),
          timestamp,
          timestampMilli ?: throw missingProperty("timestampMilli", "timestampMilli", reader),
          lastMarkTimestamp,
          lastMarkTimestampMilli ?: throw missingProperty("lastMarkTimestampMilli",
              "lastMarkTimestampMilli", reader),
          lastMessageTimestamp,
          lastMessageTimestampMilli ?: throw missingProperty("lastMessageTimestampMilli",
              "lastMessageTimestampMilli", reader),
          isMember ?: throw missingProperty("isMember", "isMember", reader),
          isMain ?: throw missingProperty("isMain", "isMain", reader),
          isArchived ?: throw missingProperty("isArchived", "isArchived", reader),
          isMuted ?: throw missingProperty("isMuted", "isMuted", reader),
          isHidden ?: throw missingProperty("isHidden", "isHidden", reader),
          sectionId ?: throw missingProperty("sectionId", "sectionId", reader),
          postingPermissions ?: throw missingProperty("postingPermissions", "postingPermissions",
              reader),
          mobileNotificationPreferences,
          desktopNotificationPreferences,
          notifyAboutRepliesInThreads ?: throw missingProperty("notifyAboutRepliesInThreads",
              "notifyAboutRepliesInThreads", reader),
          isAddonBot ?: throw missingProperty("isAddonBot", "isAddonBot", reader),
          mask0,
          null
      )
    }
  }

  /**
   * Writes all 26 keys in the same order as the options list; how null values of the nullable
   * properties appear in the output depends on the writer's settings.
   */
  override fun toJson(writer: JsonWriter, value_: Channel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("channelType")
    stringAdapter.toJson(writer, value_.channelType)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("workspaceId")
    stringAdapter.toJson(writer, value_.workspaceId)
    writer.name("unread")
    intAdapter.toJson(writer, value_.unread)
    writer.name("mentions")
    intAdapter.toJson(writer, value_.mentions)
    writer.name("directChannelParticipants")
    listOfStringAdapter.toJson(writer, value_.directChannelParticipants)
    writer.name("creatorId")
    stringAdapter.toJson(writer, value_.creatorId)
    writer.name("timestamp")
    nullableStringAdapter.toJson(writer, value_.timestamp)
    writer.name("timestampMilli")
    longAdapter.toJson(writer, value_.timestampMilli)
    writer.name("lastMarkTimestamp")
    nullableStringAdapter.toJson(writer, value_.lastMarkTimestamp)
    writer.name("lastMarkTimestampMilli")
    longAdapter.toJson(writer, value_.lastMarkTimestampMilli)
    writer.name("lastMessageTimestamp")
    nullableStringAdapter.toJson(writer, value_.lastMessageTimestamp)
    writer.name("lastMessageTimestampMilli")
    longAdapter.toJson(writer, value_.lastMessageTimestampMilli)
    writer.name("isMember")
    booleanAdapter.toJson(writer, value_.isMember)
    writer.name("isMain")
    booleanAdapter.toJson(writer, value_.isMain)
    writer.name("isArchived")
    booleanAdapter.toJson(writer, value_.isArchived)
    writer.name("isMuted")
    booleanAdapter.toJson(writer, value_.isMuted)
    writer.name("isHidden")
    booleanAdapter.toJson(writer, value_.isHidden)
    writer.name("sectionId")
    stringAdapter.toJson(writer, value_.sectionId)
    writer.name("postingPermissions")
    postingPermissionsAdapter.toJson(writer, value_.postingPermissions)
    writer.name("mobileNotificationPreferences")
    notificationPreferencesAdapter.toJson(writer, value_.mobileNotificationPreferences)
    writer.name("desktopNotificationPreferences")
    nullableStringAdapter.toJson(writer, value_.desktopNotificationPreferences)
    writer.name("notifyAboutRepliesInThreads")
    booleanAdapter.toJson(writer, value_.notifyAboutRepliesInThreads)
    writer.name("isAddonBot")
    booleanAdapter.toJson(writer, value_.isAddonBot)
    writer.endObject()
  }
}
