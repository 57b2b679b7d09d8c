/*
 * Parses CreateWorkspaceResponse, handing the nested workspace and workspaceUser objects to
 * Moshi's adapters for those types. Because exchangeToken has a default, fromJson records in mask0
 * whether that key was seen: if so, the plain constructor is called; if not, a cached reflective
 * constructor receives the mask so Kotlin applies the default. toJson writes all three keys in a
 * fixed order.
 */
package com.alrilia.feature.auth.api

import com.alrilia.feature.workspace.Workspace
import com.alrilia.feature.workspace.WorkspaceUser

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("unused", "UNCHECKED_CAST")
class CreateWorkspaceResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CreateWorkspaceResponse>() {
  val options = JsonReader.Options.of("workspace", "workspaceUser", "exchangeToken")

  val workspaceAdapter = moshi.adapter<Workspace>(Workspace::class.java, emptySet(), "workspace")

  val workspaceUserAdapter = moshi.adapter<WorkspaceUser>(WorkspaceUser::class.java, emptySet(), "workspaceUser")

  val exchangeTokenAdapter = moshi.adapter<String>(String::class.java, emptySet(), "exchangeToken")

  @Volatile
  var constructorRef: Constructor<CreateWorkspaceResponse>? = null

  override fun fromJson(reader: JsonReader): CreateWorkspaceResponse {
    var workspace: Workspace? = null
    var workspaceUser: WorkspaceUser? = null
    var exchangeToken: String? = null
    reader.beginObject()
    // All bits start set; bit 2 stands for exchangeToken, the third constructor parameter, and a
    // set bit asks for its default.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> workspace = workspaceAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("workspace", "workspace", reader)
        1 -> workspaceUser = workspaceUserAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("workspaceUser", "workspaceUser", reader)
        2 -> {
          exchangeToken = exchangeTokenAdapter.fromJson(reader)
          // Clears bit 2 even for JSON null, so an explicit null is kept rather than replaced by
          // the default: -1 and 0xfffffffb gives 0xfffffffb.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // Equality means exchangeToken appeared in the input, so no default is needed.
    return if (mask0 == 0xfffffffb.toInt()) {
      CreateWorkspaceResponse(
        workspace = workspace ?: throw Util.missingProperty("workspace", "workspace", reader),
        workspaceUser = workspaceUser ?: throw Util.missingProperty("workspaceUser", "workspaceUser", reader),
        exchangeToken = exchangeToken
      )
    } else {
      // exchangeToken was absent: use the synthetic constructor so its default value applies
      val localConstructor: Constructor<CreateWorkspaceResponse> = this.constructorRef
        ?: CreateWorkspaceResponse::class.java.getDeclaredConstructor(
          Workspace::class.java, WorkspaceUser::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
      // workspace and workspaceUser are still checked first; mask0 arrives as -1 with bit 2 set,
      // and the trailing null fills the marker parameter.
      localConstructor.newInstance(
        workspace ?: throw Util.missingProperty("workspace", "workspace", reader),
        workspaceUser ?: throw Util.missingProperty("workspaceUser", "workspaceUser", reader),
        exchangeToken,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CreateWorkspaceResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("workspace")
    workspaceAdapter.toJson(writer, value_.workspace)
    writer.name("workspaceUser")
    workspaceUserAdapter.toJson(writer, value_.workspaceUser)
    writer.name("exchangeToken")
    exchangeTokenAdapter.toJson(writer, value_.exchangeToken)
    writer.endObject()
  }

  override fun toString(): String = buildString(capacity = 45) {
    append("GeneratedJsonAdapter(").append("CreateWorkspaceResponse").append(')')
  }
}
