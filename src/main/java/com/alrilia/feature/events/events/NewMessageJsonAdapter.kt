/*
 * Converts a NewMessage to and from its short-keyed JSON form with Moshi. fromJson walks the
 * object once, matching each key against options by index, keeping each value in a local and
 * skipping unknown keys. After endObject it checks the required values and builds the message.
 * When "st" was read it uses the plain constructor; otherwise it uses a cached reflective
 * constructor that takes a default mask. workspaceId and requestId are then set on the built
 * object, and toJson writes every property back under the same keys in the same order as options.
 */
package com.alrilia.feature.events.events

import actor.ActorType
import com.alrilia.feature.conversation.data.SecondaryAttachment
import com.alrilia.feature.conversation.data.blocks.Block
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NewMessageJsonAdapter(moshi: Moshi) : JsonAdapter<NewMessage>() {
    @Volatile
    private var constructorRef: Constructor<NewMessage>? = null

    /**
     * selectName returns the position of the matched key in this list, so this order must match
     * the numbered branches in fromJson. For example, "st" is index 10 and "rid" is index 23, and
     * inserting or reordering a key shifts every later branch.
     */
    private val options = JsonReader.Options.of(
        "mId",
        "cId",
        "aId",
        "tx",
        "bl",
        "ts",
        "trId",
        "f",
        "att",
        "sm",
        "st",
        "stc",
        "trMt",
        "mm",
        "at",
        "eph",
        "mpn",
        "fl",
        "an",
        "smaId",
        "smts",
        "smt",
        "wId",
        "rid",
    )

    /**
     * Shared by every required string key. Moshi's String adapter returns null for a JSON null, so
     * each call site turns that null into an unexpectedNull error itself.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "mId")

    private val blocksAdapter: JsonAdapter<List<Block>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Block::class.java),
        emptySet(),
        "bl",
    )

    private val filesAdapter: JsonAdapter<List<NewFile>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, NewFile::class.java),
        emptySet(),
        "f",
    )

    private val secondaryAttachmentsAdapter: JsonAdapter<List<SecondaryAttachment>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            SecondaryAttachment::class.java,
        ),
        emptySet(),
        "att",
    )

    private val sharedMessageAdapter: JsonAdapter<NewSharedMessage> =
        moshi.adapter(
            NewSharedMessage::class.java,
            emptySet(),
            "sm",
        )

    /**
     * Looked up with the ForceToBoolean qualifier, so "stc" is handled by whatever adapter this
     * Moshi instance has for that qualifier, not the plain Boolean adapter.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        setOf(ForceToBoolean()),
        "stc",
    )

    /**
     * Built from the same String type as stringAdapter. The only difference is that callers keep a
     * null result instead of throwing, which is what leaves trMt, fl, an, smaId, smts, smt and rid
     * optional.
     */
    private val optionalStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "trMt",
        )

    private val metaEventAdapter: JsonAdapter<MessageMetaEvent?> =
        moshi.adapter(
            MessageMetaEvent::class.java,
            emptySet(),
            "mm",
        )

    private val attachmentTypeAdapter: JsonAdapter<ActorType> =
        moshi.adapter(
            ActorType::class.java,
            emptySet(),
            "at",
        )

    /**
     * Uses the boxed Boolean class so the declared type can hold null. Both "eph" and "mpn" go
     * through it and keep a JSON null as null.
     */
    private val optionalBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "eph",
        )

    /**
     * Reads one JSON object into a NewMessage. A required key given as JSON null is rejected at
     * once with unexpectedNull, while a required key that never appears is caught only after the
     * loop with missingProperty. bl, f, att, sm, mm and the optional strings and booleans may stay
     * null either way.
     */
    override fun fromJson(reader: JsonReader): NewMessage {
        reader.beginObject()

        // Bit 10 is cleared once "st" has been read; while it is set the constructor default is used
        var mask0 = -1
        var mId: String? = null
        var cId: String? = null
        var aId: String? = null
        var tx: String? = null
        var bl: List<Block>? = null
        var ts: String? = null
        var trId: String? = null
        var f: List<NewFile>? = null
        var att: List<SecondaryAttachment>? = null
        var sm: NewSharedMessage? = null
        var st: String? = null
        var stc: Boolean? = null
        var trMt: String? = null
        var mm: MessageMetaEvent? = null
        var at: ActorType? = null
        var eph: Boolean? = null
        var mpn: Boolean? = null
        var fl: String? = null
        var an: String? = null
        var smaId: String? = null
        var smts: String? = null
        var smt: String? = null
        var wId: String? = null
        var requestId: String? = null
        // "rid" is applied only when present, even with a null value
        var requestIdSet = false
        // Keys may arrive in any order, and a repeated key overwrites the earlier local, so the
        // last occurrence wins. A repeated "st" clears the same bit again, which changes nothing.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> mId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "mId",
                    "mId",
                    reader,
                )

                1 -> cId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "cId",
                    "cId",
                    reader,
                )

                2 -> aId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "aId",
                    "aId",
                    reader,
                )

                3 -> tx = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "tx",
                    "tx",
                    reader,
                )

                4 -> bl = blocksAdapter.fromJson(reader)

                5 -> ts = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "ts",
                    "ts",
                    reader,
                )

                6 -> trId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "trId",
                    "trId",
                    reader,
                )

                7 -> f = filesAdapter.fromJson(reader)

                8 -> att = secondaryAttachmentsAdapter.fromJson(reader)

                9 -> sm = sharedMessageAdapter.fromJson(reader)

                10 -> {
                    st = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "st",
                        "st",
                        reader,
                    )
                    // Example: -1 is 0xFFFFFFFF, and clearing 0x400 leaves 0xFFFFFBFF, which
                    // equals 0x400.inv() and is the value checked after the loop.
                    mask0 = mask0 and 0x400.inv()
                }

                11 -> stc = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "stc",
                    "stc",
                    reader,
                )

                12 -> trMt = optionalStringAdapter.fromJson(reader)

                13 -> mm = metaEventAdapter.fromJson(reader)

                // A JSON null here throws. Which strings map to an ActorType is decided by the
                // adapter Moshi supplies for that type.
                14 -> at = attachmentTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "at",
                    "at",
                    reader,
                )

                15 -> eph = optionalBooleanAdapter.fromJson(reader)

                16 -> mpn = optionalBooleanAdapter.fromJson(reader)

                17 -> fl = optionalStringAdapter.fromJson(reader)

                18 -> an = optionalStringAdapter.fromJson(reader)

                19 -> smaId = optionalStringAdapter.fromJson(reader)

                20 -> smts = optionalStringAdapter.fromJson(reader)

                21 -> smt = optionalStringAdapter.fromJson(reader)

                // A JSON null for "wId" throws here. Leaving the key out instead keeps the
                // message's own workspaceId when it is applied after construction.
                22 -> wId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "wId",
                    "wId",
                    reader,
                )

                23 -> {
                    requestId = optionalStringAdapter.fromJson(reader)
                    requestIdSet = true
                }

                -1 -> {
                    // selectName leaves an unmatched name unread, so both the name and its value
                    // must be skipped before the next hasNext check.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The required-value checks below run only after the closing brace is consumed, so a
        // missing key is reported once the whole object has been read.
        reader.endObject()
        val message: NewMessage
        // Only bit 10 is ever cleared, so mask0 is either 0x400.inv() when "st" was read or still
        // -1 when it was not. In the first case every argument is known and the ordinary
        // constructor is called. There, st as String cannot fail, because the bit is cleared only
        // after a non-null st is stored.
        if (mask0 == 0x400.inv()) {
            message = NewMessage(
                messageId = mId ?: throw Util.missingProperty("mId", "mId", reader),
                conversationId = cId ?: throw Util.missingProperty("cId", "cId", reader),
                authorId = aId ?: throw Util.missingProperty("aId", "aId", reader),
                text = tx ?: throw Util.missingProperty("tx", "tx", reader),
                blocks = bl,
                timestamp = ts ?: throw Util.missingProperty("ts", "ts", reader),
                threadId = trId ?: throw Util.missingProperty("trId", "trId", reader),
                files = f,
                attachments = att,
                sharedMessage = sm,
                subtype = st as String,
                stcEnabled = stc ?: throw Util.missingProperty("stc", "stc", reader),
                transportMethod = trMt,
                messageMeta = mm,
                actorType = at ?: throw Util.missingProperty("at", "at", reader),
                ephemeral = eph,
                mentionsNotify = mpn,
                pushFileKey = fl,
                appName = an,
                sharedMessageAppId = smaId,
                sharedMessageTimestamp = smts,
                sharedMessageType = smt,
            )
        } else {
            // Reached only when "st" was absent. The parameter list mirrors the synthetic
            // constructor Kotlin emits for default arguments: the 22 property types in constructor
            // order, then the Int mask and the DefaultConstructorMarker. If NewMessage's
            // constructor changes, this list and the arguments below must change with it, or
            // getDeclaredConstructor throws NoSuchMethodException.
            val localConstructor = this.constructorRef ?: NewMessage::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                List::class.java,
                NewSharedMessage::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                MessageMetaEvent::class.java,
                ActorType::class.java,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
            // On this path st goes in as null and mask0 is still -1. stc is passed boxed and
            // reflection unboxes it for the primitive boolean parameter, and the trailing null
            // fills the marker slot.
            message = localConstructor.newInstance(
                mId ?: throw Util.missingProperty("mId", "mId", reader),
                cId ?: throw Util.missingProperty("cId", "cId", reader),
                aId ?: throw Util.missingProperty("aId", "aId", reader),
                tx ?: throw Util.missingProperty("tx", "tx", reader),
                bl,
                ts ?: throw Util.missingProperty("ts", "ts", reader),
                trId ?: throw Util.missingProperty("trId", "trId", reader),
                f,
                att,
                sm,
                st,
                stc ?: throw Util.missingProperty("stc", "stc", reader),
                trMt,
                mm,
                at ?: throw Util.missingProperty("at", "at", reader),
                eph,
                mpn,
                fl,
                an,
                smaId,
                smts,
                smt,
                mask0,
                null,
            )
        }
        // workspaceId and requestId are not constructor arguments, so they are assigned on the
        // finished object. For wId, the object's current value is kept when the key was absent.
        message.workspaceId = wId ?: message.workspaceId
        if (requestIdSet) {
            message.requestId = requestId
        }
        return message
    }

    /**
     * A null NewMessage is rejected instead of being written as JSON null. Keys are written in the
     * same order as options, with wId and rid last, after the constructor properties.
     */
    override fun toJson(writer: JsonWriter, value: NewMessage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mId")
        stringAdapter.toJson(writer, value.messageId)
        writer.name("cId")
        stringAdapter.toJson(writer, value.conversationId)
        writer.name("aId")
        stringAdapter.toJson(writer, value.authorId)
        writer.name("tx")
        stringAdapter.toJson(writer, value.text)
        writer.name("bl")
        blocksAdapter.toJson(writer, value.blocks)
        writer.name("ts")
        stringAdapter.toJson(writer, value.timestamp)
        writer.name("trId")
        stringAdapter.toJson(writer, value.threadId)
        writer.name("f")
        filesAdapter.toJson(writer, value.files)
        writer.name("att")
        secondaryAttachmentsAdapter.toJson(writer, value.attachments)
        writer.name("sm")
        sharedMessageAdapter.toJson(writer, value.sharedMessage)
        writer.name("st")
        stringAdapter.toJson(writer, value.subtype)
        writer.name("stc")
        // Goes through the ForceToBoolean-qualified adapter, matching how "stc" is read.
        booleanAdapter.toJson(writer, value.stcEnabled)
        writer.name("trMt")
        optionalStringAdapter.toJson(writer, value.transportMethod)
        writer.name("mm")
        metaEventAdapter.toJson(writer, value.messageMeta)
        writer.name("at")
        attachmentTypeAdapter.toJson(writer, value.actorType)
        writer.name("eph")
        optionalBooleanAdapter.toJson(writer, value.ephemeral)
        writer.name("mpn")
        optionalBooleanAdapter.toJson(writer, value.mentionsNotify)
        writer.name("fl")
        optionalStringAdapter.toJson(writer, value.pushFileKey)
        writer.name("an")
        optionalStringAdapter.toJson(writer, value.appName)
        writer.name("smaId")
        optionalStringAdapter.toJson(writer, value.sharedMessageAppId)
        writer.name("smts")
        optionalStringAdapter.toJson(writer, value.sharedMessageTimestamp)
        writer.name("smt")
        optionalStringAdapter.toJson(writer, value.sharedMessageType)
        writer.name("wId")
        stringAdapter.toJson(writer, value.workspaceId)
        writer.name("rid")
        optionalStringAdapter.toJson(writer, value.requestId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(NewMessage)"
    }
}
