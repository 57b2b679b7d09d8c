/*
 * Static helpers in a companion object, alongside a ToolbarListener whose callbacks do nothing.
 * The helpers check e-mail addresses and URLs, match words with diacritics removed, and copy
 * collections into arrays while tolerating a size that changes during iteration. They also map
 * database and message models to UI models, read kotlinx serialization descriptors, and build
 * custom-status expiry text. Two shared zero-length arrays are returned in place of fresh ones for
 * empty input. customStatusUntil hands its last case to formatExpiration.
 */
package app.users

import android.content.Context
import android.text.format.DateFormat
import android.util.Base64
import android.util.Patterns
import androidx.lifecycle.ViewModel
import app.attachment.FileUtils
import app.attachment2.AttachmentItem
import app.attachments.TempFileItem
import app.calls.scope.DateTimeUtils
import app.callback.EmojiItem
import app.customstatus.CustomStatusData
import app.dispatch3.ToolbarListener
import app.entities.WorkspaceMemberRole
import app.text.links.stripDiacritics
import app.workspace.ActiveWorkspaceStore
import com.google.android.gms.internal.measurement.SharedHelpers
import com.alrilia.R
import com.alrilia.feature.conversation.data.Message
import com.alrilia.feature.custom_status.clear_after.ClearAfter
import com.alrilia.feature.database.embedded.User
import com.alrilia.feature.database.model.WorkspaceEntity
import com.alrilia.feature.workspace.AvatarPath
import com.alrilia.feature.workspace.Workspace
import app.callbacks.TextFormat
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import reactions.UserReaction
import java.net.URLEncoder
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.HashSet
import java.util.concurrent.ConcurrentSkipListMap
import java.util.regex.Pattern

/**
 * An instance can be passed wherever a ToolbarListener is expected, and it ignores every callback;
 * all real work lives in the companion's static helpers.
 */
class CommonUtils : ToolbarListener {

    companion object {
        /**
         * toDescriptorArray returns this single shared zero-length array for null or empty input,
         * so those cases allocate nothing.
         */
        @JvmField
        val EMPTY_DESCRIPTORS = emptyArray<SerialDescriptor>()

        /**
         * collectionToArray returns this same instance for any empty collection instead of
         * allocating a new array.
         */
        @JvmField
        val EMPTY_ARRAY: Array<Any?> = arrayOfNulls<Any>(0)

        /** The part of [email] before the '@', used as a name when no other is known. */
        @JvmStatic
        fun emailToDisplayName(email: String): String = email.substringBefore('@')

        @JvmStatic
        fun isValidEmail(value: String): Boolean {
            val emailPattern = "^\\S+@[^\\s.]+(\\.[^\\s.]+)+$"
            // The pattern is compiled again on every call.
            val pattern = Pattern.compile(emailPattern)
            val matcher = pattern.matcher(value.lowercase())
            return matcher.matches()
        }

        /**
         * matches() requires the whole string to be a URL, so a sentence with a URL inside it
         * returns false.
         */
        @JvmStatic
        fun isWebUrl(value: String): Boolean = Patterns.WEB_URL.matcher(value).matches()

        @JvmStatic
        fun <T> singletonList(item: T): List<T> = Collections.singletonList(item)

        /**
         * With elements, the result is a fixed-size view backed by the vararg array: set works,
         * but add and remove throw.
         */
        @JvmStatic
        fun <T> listOfElements(vararg elements: T): List<T> =
            if (elements.isNotEmpty()) elements.asList() else emptyList()

        @JvmStatic
        fun ensureHttps(s: String): String {
            return if (s.startsWith("https://", ignoreCase = true)) {
                // normalize to lowercase scheme
                "https://" + s.substring(8)
            } else {
                "https://$s"
            }
        }

        /**
         * Turns each attachment, in order, into a TempFileItem that is not yet uploaded: the file
         * id becomes the upload job id, there is no remote id, and duration and waveform are
         * empty.
         */
        @JvmStatic
        fun List<AttachmentItem>.toUiModels(): ArrayList<TempFileItem> {
            val list = arrayListOf<TempFileItem>()
            forEach {
                // The local path serves as both thumbnail and preview only for previewable image
                // types; for other files both are null.
                val localImagePath = it.path.takeIf { _ -> FileUtils.isPreviewableImage(it.fileType) }
                list.add(
                    TempFileItem(
                        uploadJobId = it.fileId,
                        remoteFileId = null,
                        name = it.name,
                        fileType = it.fileType,
                        thumbnail = localImagePath,
                        thumbnailPreview = localImagePath,
                        durationMs = 0L,
                        waveform = emptyList(),
                        path = it.path,
                        uploadingStatus = it.status
                    )
                )
            }
            return list
        }

        /**
         * Treats '_' and '-' as word separators in both strings.
         */
        @JvmStatic
        fun containsWords(text: String, searchedWord: String) =
            containsAllWords(text, searchedWord, "[_-]")

        /**
         * Returns true only when every word of text, after replaceRegex matches become spaces,
         * equals some searched word, ignoring case. Text "Jose_Perez" against "perez jose smith"
         * yields [Jose, Perez], both found, so true; against "jose" alone it is false because
         * Perez has no match.
         */
        @JvmStatic
        fun containsAllWords(text: String, searchedWord: String, replaceRegex: String): Boolean {
            val textStripped = text.stripDiacritics()
            val realWords = textStripped.replace(Pattern.compile(replaceRegex).toRegex(), " ").split(" ")

            val searchedWordStripped = searchedWord.stripDiacritics()
            val splitWords = searchedWordStripped.replace(
                Pattern.compile(replaceRegex).toRegex(),
                " "
            ).split(" ")
            val matchedWords = realWords.filter {
                splitWords.any { word -> word.equals(it, true) }
            }

            // Comparing counts means each word of text, duplicates included, needs a match.
            // split(" ") keeps empty words from adjacent separators, and such a word matches only
            // if the search also yields an empty word.
            return matchedWords.size == realWords.size
        }

        /**
         * Unlike listOfElements, this always returns a new mutable ArrayList.
         */
        @JvmStatic
        fun <T> arrayListOfElements(vararg elements: T): ArrayList<T> =
            if (elements.isEmpty()) ArrayList() else ArrayList(elements.asList())

        /**
         * The Nothing return type lets callers use the call in expression position, for example
         * after an elvis operator.
         */
        @JvmStatic
        fun throwIndexOverflow(): Nothing {
            throw ArithmeticException("Index overflow has happened.")
        }

        /**
         * Trusts the iterator over the reported size, so elements added or removed during
         * iteration are handled. Size 4 yielding 6 elements: at index 4 the array grows to
         * (4*3+1)>>>1 = 6, is filled, and is returned at exactly 6. Size 4 yielding 2: the loop
         * stops at index 2 and returns copyOf(2).
         */
        @JvmStatic
        fun collectionToArray(collection: Collection<*>): Array<Any?> {
            val size = collection.size
            if (size == 0) return EMPTY_ARRAY
            val iterator = collection.iterator()
            // Handles a collection whose size was nonzero but whose iterator is already exhausted.
            if (!iterator.hasNext()) return EMPTY_ARRAY
            var result = arrayOfNulls<Any>(size)
            var index = 0
            while (true) {
                result[index++] = iterator.next()
                if (index >= result.size) {
                    if (!iterator.hasNext()) return result
                    // The collection grew while iterating: enlarge by about half, capped below Int.MAX_VALUE
                    var newSize = (index * 3 + 1) ushr 1
                    // newSize can only be no larger than index when index*3+1 overflows Int. The
                    // cap is then used, and once index reaches the cap no further growth is
                    // possible.
                    if (newSize <= index) {
                        if (index >= 2147483645) throw OutOfMemoryError()
                        newSize = 2147483645
                    }
                    result = result.copyOf(newSize)
                } else if (!iterator.hasNext()) {
                    return result.copyOf(index)
                }
            }
        }

        /**
         * Fills the caller's array when it is large enough; otherwise it allocates one of the same
         * component type. Empty input nulls slot 0 if it exists. With an array of length 5 and
         * three elements, slots 0 to 2 are written, slot 3 is set to null, and the same array is
         * returned.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun collectionToTypedArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
            val size = collection.size
            if (size == 0) {
                if (array.isNotEmpty()) array[0] = null
                return array
            }
            val iterator = collection.iterator()
            if (!iterator.hasNext()) {
                if (array.isNotEmpty()) array[0] = null
                return array
            }
            var result = if (size <= array.size) {
                array
            } else {
                // Reflection keeps the runtime component type, so a String[] passed in yields a
                // String[] result, not an Object[].
                java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
            }
            var index = 0
            while (true) {
                result[index++] = iterator.next()
                if (index >= result.size) {
                    if (!iterator.hasNext()) return result
                    // The collection grew while iterating: enlarge by about half, capped below Int.MAX_VALUE
                    var newSize = (index * 3 + 1) ushr 1
                    if (newSize <= index) {
                        if (index >= 2147483645) throw OutOfMemoryError()
                        newSize = 2147483645
                    }
                    result = result.copyOf(newSize)
                } else if (!iterator.hasNext()) {
                    // After growth, result is a new array rather than the caller's, so the trimmed
                    // copy is returned instead.
                    if (result === array) {
                        // Marks the end of the copied elements in the caller's array
                        array[index] = null
                        return array
                    }
                    return result.copyOf(index)
                }
            }
        }

        /**
         * NO_WRAP keeps the output on one line with no line breaks.
         */
        @JvmStatic
        fun base64Encode(s: String): String = Base64.encodeToString(s.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

        /**
         * URLEncoder produces form encoding, so a space becomes '+' rather than "%20".
         */
        @JvmStatic
        fun urlEncode(s: String): String = URLEncoder.encode(s, "UTF-8")

        /**
         * A user counts as in DND when the current epoch seconds fall inside any period's
         * inclusive start..end range. The role is converted by enum name, and valueOf throws
         * IllegalArgumentException if no constant has that name. A null presence counts as
         * offline.
         */
        @JvmStatic
        fun User.toUiUser(reactionEmoji: EmojiItem): UserReaction {
            return UserReaction(
                id = this.details.userId,
                avatar = this.details.avatar,
                name = this.details.name,
                title = this.details.title,
                email = this.details.email,
                userRole = WorkspaceMemberRole.valueOf(this.details.role.name),
                isInDnd = this.dndPeriods.any { System.currentTimeMillis() / 1000 in it.start..it.end },
                isOnline = this.presenceAndStatus?.presence ?: false,
                isAlriliaBot = this.details.isAlriliaBot,
                isAddonBot = this.details.isAddonBot,
                reactionEmoji = reactionEmoji
            )
        }

        /**
         * The single avatar string fills both AvatarPath arguments, and a null uniqueIdentifier is
         * replaced by orEmpty.
         */
        @JvmStatic
        fun WorkspaceEntity.toWorkspace(): Workspace {
            return Workspace(
                id = this.id,
                name = this.name,
                avatar = this.avatar?.let { AvatarPath(it, it) },
                null,
                uniqueIdentifier = this.uniqueIdentifier.orEmpty()
            )
        }

        /**
         * Returns false when the message has no thread info or no repliers list.
         */
        @JvmStatic
        fun Message.threadContainsUser(userId: String): Boolean {
            return this.threadRootInfo?.repliers?.any { it == userId } ?: false
        }

        /**
         * Adds the specified [exception] to the exceptions suppressed by this one,
         * unless both are the same instance.
         */
        @JvmStatic
        fun Throwable.addSuppressedIfDifferent(exception: Throwable) {
            // The identity check matters because Throwable.addSuppressed throws
            // IllegalArgumentException when a throwable would suppress itself.
            if (this !== exception) {
                addSuppressed(exception)
            }
        }

        /** A read-only copy of the built list. */
        @JvmStatic
        fun buildReadOnly(builder: List<*>): List<*> = builder.toList()

        /**
         * Duplicate element names collapse into one entry, so the set can be smaller than
         * elementsCount.
         */
        @JvmStatic
        fun serialNames(descriptor: SerialDescriptor): Set<String> {
            val set = HashSet<String>(descriptor.elementsCount)
            for (index in 0 until descriptor.elementsCount) {
                set.add(descriptor.getElementName(index))
            }
            return set
        }

        /**
         * Null and empty lists both give the shared EMPTY_DESCRIPTORS; a non-empty list gets a new
         * array.
         */
        @JvmStatic
        fun toDescriptorArray(list: List<SerialDescriptor>?): Array<SerialDescriptor> =
            list?.takeUnless { it.isEmpty() }?.toTypedArray() ?: EMPTY_DESCRIPTORS

        /**
         * find() flags any single character outside letters, digits and space. "John Doe" gives
         * false, while "O'Neil", a tab or an accented letter gives true.
         */
        @JvmStatic
        fun hasSpecialChars(value: String): Boolean =
            Pattern.compile("[^a-z0-9 ]", Pattern.CASE_INSENSITIVE).matcher(value).find()

        /** Converts a date to seconds counted from 1904-01-01 instead of the Unix epoch. */
        @JvmStatic
        fun toSecondsSince1904(date: Date): Long = date.time / 1000L + 2082844800L

        /**
         * Needs a no-argument constructor that is accessible here. A missing, abstract or
         * inaccessible constructor surfaces as a RuntimeException that wraps the cause.
         */
        @JvmStatic
        fun <T : ViewModel> createViewModel(modelClass: Class<T>): T {
            return try {
                modelClass.getDeclaredConstructor().newInstance()
            } catch (e: NoSuchMethodException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            } catch (e: InstantiationException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            } catch (e: IllegalAccessException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            }
        }

        /** Doubles a 16-byte block in GF(2^128): shifts it left by one bit and reduces with 0x87. */
        @JvmStatic
        fun doubleBlock(block: ByteArray): ByteArray {
            // Only exactly 16 bytes are accepted; the input is left unchanged and a new array is
            // returned.
            if (block.size != 16) {
                throw IllegalArgumentException("value must be a block.")
            }
            val result = ByteArray(16)
            for (index in 0 until 16) {
                // Each byte is shifted left within 8 bits, then takes the top bit of the next
                // byte. Bits therefore move from higher to lower indexes, which makes byte 0 the
                // most significant.
                result[index] = (block[index].toInt() shl 1 and 0xfe).toByte()
                if (index < 15) {
                    result[index] = (result[index].toInt() or (block[index + 1].toInt() shr 7 and 1)).toByte()
                }
            }
            // On the signed byte, shr 7 gives -1 when the top bit is set and 0 otherwise, so the
            // mask yields 0x87 or 0. For example, block[0] = 0x80 becomes -128, then -1 after shr
            // 7, so 0x87 is XORed in.
            result[15] = (result[15].toInt() xor (block[0].toInt() shr 7 and 0x87)).toByte()
            return result
        }

        /**
         * The TODAY and THIS_WEEK presets map to fixed strings, and NEVER gives no text. Any other
         * case uses expiresAt: the time alone if it is today, "tomorrow" plus the time if it is
         * tomorrow, and otherwise the full date from formatExpiration.
         */
        @JvmStatic
        fun customStatusUntil(
            context: Context,
            customStatus: CustomStatusData,
            store: ActiveWorkspaceStore
        ): String {
            val expiration = customStatus.expiration
            return when {
                ClearAfter.fromValue(expiration) == ClearAfter.TODAY ->
                    context.getString(R.string.custom_status_until_tomorrow)

                ClearAfter.fromValue(expiration) == ClearAfter.THIS_WEEK ->
                    context.getString(R.string.custom_status_until_next_week)

                ClearAfter.fromValue(expiration) == ClearAfter.NEVER -> ""

                else -> {
                    val expiresAt = customStatus.expiresAt
                    if (DateTimeUtils.isToday(expiresAt, store)) {
                        context.getString(
                            R.string.custom_status_until,
                            DateTimeUtils.formatTime(expiresAt, context, store)
                        )
                    } else if (DateTimeUtils.isTomorrow(expiresAt, store)) {
                        context.getString(
                            R.string.custom_status_tomorrow_until,
                            DateTimeUtils.formatTime(expiresAt, context, store)
                        )
                    } else {
                        context.getString(
                            R.string.custom_status_until,
                            formatExpiration(context, customStatus, store)
                        )
                    }
                }
            }
        }

        @JvmStatic
        fun formatExpiration(
            context: Context,
            customStatus: CustomStatusData,
            store: ActiveWorkspaceStore
        ): String {
            val zone = ZoneId.of(store.workspaceId ?: ZoneId.systemDefault().id)
            val dateTime = ZonedDateTime.ofInstant(Instant.ofEpochMilli(customStatus.expiresAt), zone)
            // Follows the device's 12/24-hour setting, so the same moment shows as "13:05" or
            // "1:05 PM".
            val timePattern = if (DateFormat.is24HourFormat(context)) "HH:mm" else "h:mm a"
            // The suffix from dayOfMonthSuffix sits inside quotes, so its letters are printed as
            // literal text and not read as pattern symbols.
            return DateTimeFormatter.ofPattern(
                "EEEE, MMM d'" + DateTimeUtils.dayOfMonthSuffix(dateTime.dayOfMonth) + "', " + timePattern
            ).format(dateTime)
        }

        /**
         * Folds the serial name and each element name in order with a multiplier of 31. Reordering
         * elements changes the result, and overflow simply wraps.
         */
        @JvmStatic
        fun serializerHashCode(serializer: KSerializer<*>): Int {
            var hashCode = serializer.descriptor.serialName.hashCode()
            for (index in 0 until serializer.descriptor.elementsCount) {
                hashCode = hashCode * 31 + serializer.descriptor.getElementName(index).hashCode()
            }
            return hashCode
        }

        /**
         * Keeps the text before the first hyphen or whitespace: "Mary-Jane Doe" gives "Mary". A
         * leading space makes the first part empty.
         */
        @JvmStatic
        fun firstNamePart(name: String): String =
            Regex("[-\\s]").split(name).firstOrNull() ?: name

        /**
         * Gives -1 for an empty list.
         */
        @JvmStatic
        fun lastIndex(list: List<*>): Int = list.size - 1

        /**
         * "john.smith_jr@x" gives "john smith jr"; without an '@', substringBefore keeps the whole
         * string.
         */
        @JvmStatic
        fun nameFromEmail(email: String): String {
            val localPart = email.substringBefore("@")
            return Regex("[._-]").split(localPart).joinToString(" ")
        }

        /** The view model's scope, cancelled when the view model is cleared. */
        @JvmStatic
        fun viewModelScope(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

        /**
         * The pattern is compiled on each call, and an invalid pattern throws
         * PatternSyntaxException.
         */
        @JvmStatic
        fun findAllMatches(text: String, pattern: String): List<String> =
            Regex(pattern, setOf(RegexOption.IGNORE_CASE)).findAll(text).map { it.value }.toList()
    }

    fun onShow() {}

    override fun onFormatSelected(format: TextFormat) {}

    override fun onHide() {}

    override fun onExpand() {}

    fun onCollapse() {}

    fun onClear() {}

    /**
     * Declared to return Any but never returns; it throws the given exception unchanged.
     */
    fun rethrow(exception: Throwable): Any = throw exception

    /**
     * A new sorted concurrent map returned as Any; its keys must be mutually comparable, or
     * inserts throw ClassCastException.
     */
    fun createMap(): Any = ConcurrentSkipListMap<Any, Any>()

    fun onDismiss() {}

    override fun onUndo() {}

    override fun onRedo() {}

    override fun onShowStyling() {}

    override fun onShowMedia() {}
}
