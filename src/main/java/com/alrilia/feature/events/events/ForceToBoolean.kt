/*
 * Runtime-retained Moshi qualifier that selects ForceToBooleanAdapter's lenient Boolean reading.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonQualifier
import kotlin.annotation.AnnotationRetention.RUNTIME

@Retention(RUNTIME)
@JsonQualifier
annotation class ForceToBoolean
