package com.alrilia.feature.workspace

import mn.b0_2
import mn.f0_2
import mn.j0_2
import mn.t_2
import mn.x_2
import on.b_2

/**
 * Reads and writes WorkspaceUserPreferences. All three fields are required and must not be null.
 */
public class WorkspaceUserPreferencesJsonAdapter(moshi: f0_2) :
    t_2<WorkspaceUserPreferences>() {
  // JSON names, indexed in the order matched by the reader.
  private val options: x_2.a_2 = x_2.a_2.a("defaultReminderTime",
      "sidebarVisibleChannels", "mentionsAndReactionsFilter")

  /**
   * Each adapter is obtained once at construction and reused for every read and write.
   */
  private val defaultReminderTimeAdapter: t_2<DefaultReminderTime> =
      moshi.c(DefaultReminderTime::class.java, emptySet(), "defaultReminderTime")

  private val sidebarVisibleChannelsAdapter: t_2<String> =
      moshi.c(String::class.java, emptySet(), "sidebarVisibleChannels")

  private val mentionsAndReactionsFilterAdapter: t_2<List<String>> =
      moshi.c(j0_2.d(List::class.java, String::class.java), emptySet(),
      "mentionsAndReactionsFilter")

  public override fun b(reader: x_2): WorkspaceUserPreferences {
    reader.b()
    var defaultReminderTime: DefaultReminderTime? = null
    var sidebarVisibleChannels: String? = null
    var mentionsAndReactionsFilter: List<String>? = null
    while (reader.j()) {
      // Branch indices follow the order of names in options, so keep both in step.
      when (reader.R(options)) {
        0 -> {
          // An explicit null for any field fails immediately, before the rest of the object is
          // read.
          defaultReminderTime = defaultReminderTimeAdapter.b(reader) ?: throw
              b_2.m("defaultReminderTime", "defaultReminderTime", reader)
        }
        1 -> {
          sidebarVisibleChannels = sidebarVisibleChannelsAdapter.b(reader) ?: throw
              b_2.m("sidebarVisibleChannels", "sidebarVisibleChannels", reader)
        }
        2 -> {
          mentionsAndReactionsFilter = mentionsAndReactionsFilterAdapter.b(reader) ?: throw
              b_2.m("mentionsAndReactionsFilter", "mentionsAndReactionsFilter",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.a0()
          reader.f0()
        }
      }
    }
    reader.f()
    // Keys missing from the object fail here, after reading ends. Unknown keys were skipped and
    // never cause a failure.
    return WorkspaceUserPreferences(
        defaultReminderTime = defaultReminderTime ?: throw
            b_2.g("defaultReminderTime", "defaultReminderTime", reader),
        sidebarVisibleChannels = sidebarVisibleChannels ?: throw
            b_2.g("sidebarVisibleChannels", "sidebarVisibleChannels", reader),
        mentionsAndReactionsFilter = mentionsAndReactionsFilter ?: throw
            b_2.g("mentionsAndReactionsFilter", "mentionsAndReactionsFilter",
            reader)
    )
  }

  public override fun f(writer: b0_2, value: WorkspaceUserPreferences?) {
    // Null cannot be written; wrap this adapter to allow nullable output.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.b()
    writer.p("defaultReminderTime")
    defaultReminderTimeAdapter.f(writer, value.defaultReminderTime)
    writer.p("sidebarVisibleChannels")
    sidebarVisibleChannelsAdapter.f(writer, value.sidebarVisibleChannels)
    writer.p("mentionsAndReactionsFilter")
    mentionsAndReactionsFilterAdapter.f(writer, value.mentionsAndReactionsFilter)
    writer.g()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(WorkspaceUserPreferences)"
}
