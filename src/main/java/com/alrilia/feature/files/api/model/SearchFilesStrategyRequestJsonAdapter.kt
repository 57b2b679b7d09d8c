package com.alrilia.feature.files.api.model

import mn.b0_2
import mn.f0_2
import mn.t_2
import mn.x_2
import on.b_2
import po.w_2
import java.lang.reflect.Constructor

class SearchFilesStrategyRequestJsonAdapter(moshi: f0_2) : t_2<SearchFilesStrategyRequest>() {
  public override fun toString(): String = "GeneratedJsonAdapter(SearchFilesStrategyRequest)"

  /**
   * Indices here must match the branches in the when below; index 5 is "type".
   */
  private val options: x_2.a_2 = x_2.a_2.a("fileId", "messageId", "strategy", "sharedIn", "limit",
      "type")

  private val stringAdapter: t_2<String> = moshi.c(String::class.java, w_2.d, "fileId")

  private val intAdapter: t_2<Int> = moshi.c(Int::class.java, w_2.d, "limit")

  /**
   * Cached on first use; a race only repeats the reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<SearchFilesStrategyRequest>? = null

  public override fun b(reader: x_2): SearchFilesStrategyRequest {
    var limit: Int? = null
    var fileId: String? = null
    var messageId: String? = null
    var strategy: String? = null
    var sharedIn: String? = null
    var type: String? = null
    reader.b()
    // All bits start set; clearing bit 5 (0x20) records that "type" was read.
    var mask0 = -1
    while (reader.j()) {
      when (reader.R(options)) {
        -1 -> {
          // Unknown names are skipped together with their values.
          reader.a0()
          reader.f0()
        }
        0 -> {
          // An explicit null is rejected right away; a missing name fails after the loop.
          fileId = stringAdapter.b(reader) ?: throw b_2.m("fileId", "fileId", reader)
        }
        1 -> {
          messageId = stringAdapter.b(reader) ?: throw b_2.m("messageId", "messageId", reader)
        }
        2 -> {
          strategy = stringAdapter.b(reader) ?: throw b_2.m("strategy", "strategy", reader)
        }
        3 -> {
          sharedIn = stringAdapter.b(reader) ?: throw b_2.m("sharedIn", "sharedIn", reader)
        }
        4 -> {
          limit = intAdapter.b(reader) ?: throw b_2.m("limit", "limit", reader)
        }
        5 -> {
          type = stringAdapter.b(reader) ?: throw b_2.m("type", "type", reader)
           mask0 = mask0 and 0x20.inv()
        }
      }
    }
    reader.f()
    // Every property was read, so no default value is needed
    if (mask0 == 0xffffffdf.toInt()) {
      return SearchFilesStrategyRequest(
        fileId = fileId ?: throw b_2.g("fileId", "fileId", reader),
        messageId = messageId ?: throw b_2.g("messageId", "messageId", reader),
        strategy = strategy ?: throw b_2.g("strategy", "strategy", reader),
        sharedIn = sharedIn ?: throw b_2.g("sharedIn", "sharedIn", reader),
        limit = limit ?: throw b_2.g("limit", "limit", reader),
        type = type!!
      )
    }
    // Here "type" was absent, so Kotlin's defaults constructor receives mask0 with bit 5 still set
    // and supplies "ALL_TYPES".
    val localConstructorRef = constructorRef
        ?: SearchFilesStrategyRequest::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
        String::class.java, Int::class.javaPrimitiveType, b_2.c).also {
        constructorRef = it
      }
    // type is null here; the set bit tells the constructor to ignore it.
    return localConstructorRef.newInstance(
      fileId ?: throw b_2.g("fileId", "fileId", reader),
      messageId ?: throw b_2.g("messageId", "messageId", reader),
      strategy ?: throw b_2.g("strategy", "strategy", reader),
      sharedIn ?: throw b_2.g("sharedIn", "sharedIn", reader),
      limit ?: throw b_2.g("limit", "limit", reader),
      type,
      mask0,
      null
    )
  }

  public override fun f(writer: b0_2, value: SearchFilesStrategyRequest?) {
    // Null values are refused; wrapping with nullSafe() writes JSON null instead.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.b()
    writer.p("fileId")
    stringAdapter.f(writer, value.fileId)
    writer.p("messageId")
    stringAdapter.f(writer, value.messageId)
    writer.p("strategy")
    stringAdapter.f(writer, value.strategy)
    writer.p("sharedIn")
    stringAdapter.f(writer, value.sharedIn)
    writer.p("limit")
    intAdapter.f(writer, value.limit)
    writer.p("type")
    stringAdapter.f(writer, value.type)
    writer.g()
  }
}
