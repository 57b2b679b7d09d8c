/*
 * Reads and writes WorkspaceInfo as JSON and decides on each parse whether Kotlin default values
 * apply. fromJson collects the seven members into local variables and tracks in a bit mask which
 * defaulted members were present. workspace, workspaceUser and notificationSettings are required;
 * the other four may be absent or null. After the object closes, one mask value goes straight to
 * the primary constructor. Every other value goes through Kotlin's synthetic defaults constructor,
 * which is found by reflection and cached across calls. toJson writes all seven keys in
 * declaration order.
 */
package com.alrilia.feature.workspace

import com.alrilia.feature.custom_status.api.CustomStatusDefinitions
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WorkspaceInfoJsonAdapter(moshi: Moshi) : JsonAdapter<WorkspaceInfo>() {

    /**
     * The order fixes the indexes 0 to 6 in fromJson. It matches the constructor parameter order,
     * which is also the bit position used in mask0.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("workspace", "workspaceUser", "recentCustomStatuses", "notificationSettings", "features", "workspaceUserPreferences", "termsAccepted")

    private val workspaceAdapter = moshi.adapter<Workspace>(Workspace::class.java, emptySet(), "workspace")

    private val workspaceUserAdapter = moshi.adapter<WorkspaceUser>(WorkspaceUser::class.java, emptySet(), "workspaceUser")

    private val recentCustomStatusesAdapter = moshi.adapter<List<CustomStatusDefinitions>?>(Types.newParameterizedType(List::class.java, CustomStatusDefinitions::class.java), emptySet(), "recentCustomStatuses")

    private val notificationSettingsAdapter = moshi.adapter<NotificationSettings>(NotificationSettings::class.java, emptySet(), "notificationSettings")

    private val featuresAdapter = moshi.adapter<Set<String>?>(Types.newParameterizedType(Set::class.java, String::class.java), emptySet(), "features")

    private val workspaceUserPreferencesAdapter = moshi.adapter<WorkspaceUserPreferences>(WorkspaceUserPreferences::class.java, emptySet(), "workspaceUserPreferences")

    /**
     * Uses the boxed Boolean type, so a JSON null can come back as null for termsAccepted.
     */
    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "termsAccepted")

    @Volatile
    private var constructorCache: Constructor<WorkspaceInfo>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(WorkspaceInfo)"
    }

    override fun fromJson(reader: JsonReader): WorkspaceInfo {
        var workspace: Workspace? = null
        var workspaceUser: WorkspaceUser? = null
        var recentCustomStatuses: List<CustomStatusDefinitions>? = null
        var notificationSettings: NotificationSettings? = null
        var features: Set<String>? = null
        var workspaceUserPreferences: WorkspaceUserPreferences? = null
        var termsAccepted: Boolean? = null

        // Starts with every bit set. A set bit tells the defaults constructor to use that
        // parameter's default, so clearing bit n means parameter n was read from JSON.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    workspace = workspaceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("workspace", "workspace", reader)
                }
                1 -> {
                    workspaceUser = workspaceUserAdapter.fromJson(reader) ?: throw Util.unexpectedNull("workspaceUser", "workspaceUser", reader)
                }
                2 -> {
                    // There is no null check here: an absent or null key leaves this null, which
                    // the type accepts.
                    recentCustomStatuses = recentCustomStatusesAdapter.fromJson(reader)
                }
                3 -> {
                    notificationSettings = notificationSettingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notificationSettings", "notificationSettings", reader)
                }
                4 -> {
                    // Reading the key, even with a null value, clears bit 4, so the constructor
                    // takes this value instead of the default.
                    features = featuresAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    workspaceUserPreferences = workspaceUserPreferencesAdapter.fromJson(reader)
                }
                6 -> {
                    termsAccepted = nullableBooleanAdapter.fromJson(reader)
                    // Seeing termsAccepted clears bit 6, so the parsed value replaces the default.
                    mask0 = mask0 and 0x40.inv()
                }
            }
        }
        reader.endObject()
        // -17 is -1 with only bit 0x10 cleared, meaning features was read and termsAccepted was
        // not. With both keys present mask0 is -81, and with neither it is -1; both cases take the
        // reflective branch below. On this branch termsAccepted is passed as its local value,
        // which is still null.
        return if (mask0 == -17) {
            @Suppress("UNCHECKED_CAST")
            WorkspaceInfo(
                    workspace = workspace ?: throw Util.missingProperty("workspace", "workspace", reader),
                    workspaceUser = workspaceUser ?: throw Util.missingProperty("workspaceUser", "workspaceUser", reader),
                    recentCustomStatuses = recentCustomStatuses as List<CustomStatusDefinitions>?,
                    notificationSettings = notificationSettings ?: throw Util.missingProperty("notificationSettings", "notificationSettings", reader),
                    features = features,
                    workspaceUserPreferences = workspaceUserPreferences,
                    termsAccepted = termsAccepted
            )
        } else {
            // Kotlin compiles a constructor with defaults into an extra constructor that takes the
            // same parameters plus an Int mask and a marker. getDeclaredConstructor finds it by
            // those exact types, so this Class list must follow the parameter list exactly.
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<WorkspaceInfo> = this.constructorCache
                    ?: WorkspaceInfo::class.java.getDeclaredConstructor(
                            Workspace::class.java,
                            WorkspaceUser::class.java,
                            List::class.java,
                            NotificationSettings::class.java,
                            Set::class.java,
                            WorkspaceUserPreferences::class.java,
                            Boolean::class.javaObjectType,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorCache = it }
            // Required members are still checked before the call. For each defaulted parameter
            // whose bit is still set in mask0, the passed value is ignored and the default is
            // used.
            localConstructor.newInstance(
                    workspace ?: throw Util.missingProperty("workspace", "workspace", reader),
                    workspaceUser ?: throw Util.missingProperty("workspaceUser", "workspaceUser", reader),
                    recentCustomStatuses,
                    notificationSettings ?: throw Util.missingProperty("notificationSettings", "notificationSettings", reader),
                    features,
                    workspaceUserPreferences,
                    termsAccepted,
                    mask0,  /* DefaultConstructorMarker */null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: WorkspaceInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Each name is written before its member adapter runs, even when the member is null.
        writer.beginObject()
        writer.name("workspace")
        workspaceAdapter.toJson(writer, value.workspace)
        writer.name("workspaceUser")
        workspaceUserAdapter.toJson(writer, value.workspaceUser)
        writer.name("recentCustomStatuses")
        recentCustomStatusesAdapter.toJson(writer, value.recentCustomStatuses)
        writer.name("notificationSettings")
        notificationSettingsAdapter.toJson(writer, value.notificationSettings)
        writer.name("features")
        featuresAdapter.toJson(writer, value.features)
        writer.name("workspaceUserPreferences")
        workspaceUserPreferencesAdapter.toJson(writer, value.workspaceUserPreferences)
        writer.name("termsAccepted")
        nullableBooleanAdapter.toJson(writer, value.termsAccepted)
        writer.endObject()
    }
}
