/*
 * Moshi JSON qualifier annotation, retained at runtime so Moshi can see it.
 */
package com.alrilia.feature.parser

import com.squareup.moshi.JsonQualifier

@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class RawJson
