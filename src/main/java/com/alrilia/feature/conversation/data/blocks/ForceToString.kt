/*
 * Marks a JSON field whose value is read through ForceToStringJsonAdapter as a String.
 */
package com.alrilia.feature.conversation.data.blocks

import com.squareup.moshi.JsonQualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ForceToString
