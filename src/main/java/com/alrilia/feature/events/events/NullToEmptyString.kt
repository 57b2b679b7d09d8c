/*
 * Qualifier that selects NullToEmptyStringAdapter for string values that may arrive as null.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonQualifier

@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class NullToEmptyString
