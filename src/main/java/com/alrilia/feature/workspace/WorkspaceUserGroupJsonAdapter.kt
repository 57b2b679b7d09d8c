package com.alrilia.feature.workspace

import mn.b0_2
import mn.f0_2
import mn.j0_2
import mn.t_2
import mn.x_2
import on.b_2

/**
 * Reads and writes WorkspaceUserGroup. Every field except description is required and must not be
 * null.
 */
public class WorkspaceUserGroupJsonAdapter(moshi: f0_2) :
    t_2<WorkspaceUserGroup>() {
  // JSON names, indexed in the order matched by the reader.
  private val options: x_2.a_2 = x_2.a_2.a("id", "name", "handle", "description",
      "workspaceId", "deactivated", "workspaceUserIds", "channelIds")

  /**
   * This adapter is shared by every non-null String field: id, name, handle and workspaceId.
   */
  private val idAdapter: t_2<String> = moshi.c(String::class.java, emptySet(),
      "id")

  /**
   * This adapter is nullable, so description accepts an explicit null and may also be absent.
   */
  private val descriptionAdapter: t_2<String?> = moshi.c(String::class.java,
      emptySet(), "description")

  private val deactivatedAdapter: t_2<Boolean> = moshi.c(Boolean::class.java,
      emptySet(), "deactivated")

  /**
   * channelIds reuses this adapter because it has the same list-of-strings type.
   */
  private val workspaceUserIdsAdapter: t_2<List<String>> =
      moshi.c(j0_2.d(List::class.java, String::class.java), emptySet(),
      "workspaceUserIds")

  public override fun b(reader: x_2): WorkspaceUserGroup {
    reader.b()
    var id: String? = null
    var name: String? = null
    var handle: String? = null
    var description: String? = null
    var workspaceId: String? = null
    var deactivated: Boolean? = null
    var workspaceUserIds: List<String>? = null
    var channelIds: List<String>? = null
    while (reader.j()) {
      // Branch indices follow the order of names in options, so reordering either one breaks the
      // mapping.
      when (reader.R(options)) {
        0 -> {
          // An explicit null for a required field fails at once, while that field is being read.
          id = idAdapter.b(reader) ?: throw b_2.m("id", "id", reader)
        }
        1 -> {
          name = idAdapter.b(reader) ?: throw b_2.m("name", "name", reader)
        }
        2 -> {
          handle = idAdapter.b(reader) ?: throw b_2.m("handle", "handle",
              reader)
        }
        3 -> {
          description = descriptionAdapter.b(reader)
        }
        4 -> {
          workspaceId = idAdapter.b(reader) ?: throw b_2.m("workspaceId",
              "workspaceId", reader)
        }
        5 -> {
          deactivated = deactivatedAdapter.b(reader) ?: throw b_2.m(
              "deactivated", "deactivated", reader)
        }
        6 -> {
          workspaceUserIds = workspaceUserIdsAdapter.b(reader) ?: throw
              b_2.m("workspaceUserIds", "workspaceUserIds", reader)
        }
        7 -> {
          channelIds = workspaceUserIdsAdapter.b(reader) ?: throw
              b_2.m("channelIds", "channelIds", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.a0()
          reader.f0()
        }
      }
    }
    reader.f()
    // A required key that never appeared fails only here, after the whole object has been read. An
    // absent description stays null.
    return WorkspaceUserGroup(
        id = id ?: throw b_2.g("id", "id", reader),
        name = name ?: throw b_2.g("name", "name", reader),
        handle = handle ?: throw b_2.g("handle", "handle", reader),
        description = description,
        workspaceId = workspaceId ?: throw b_2.g("workspaceId", "workspaceId",
            reader),
        deactivated = deactivated ?: throw b_2.g("deactivated", "deactivated",
            reader),
        workspaceUserIds = workspaceUserIds ?: throw
            b_2.g("workspaceUserIds", "workspaceUserIds", reader),
        channelIds = channelIds ?: throw b_2.g("channelIds", "channelIds", reader)
    )
  }

  public override fun f(writer: b0_2, value: WorkspaceUserGroup?) {
    // Null cannot be written, so callers that need nullable output must wrap this adapter.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.b()
    writer.p("id")
    idAdapter.f(writer, value.id)
    writer.p("name")
    idAdapter.f(writer, value.name)
    writer.p("handle")
    idAdapter.f(writer, value.handle)
    // The description key is always written, even when its value is null.
    writer.p("description")
    descriptionAdapter.f(writer, value.description)
    writer.p("workspaceId")
    idAdapter.f(writer, value.workspaceId)
    writer.p("deactivated")
    deactivatedAdapter.f(writer, value.deactivated)
    writer.p("workspaceUserIds")
    workspaceUserIdsAdapter.f(writer, value.workspaceUserIds)
    writer.p("channelIds")
    workspaceUserIdsAdapter.f(writer, value.channelIds)
    writer.g()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(WorkspaceUserGroup)"
}
