/*
 * Lead identifier, parsed from JSON and Parcelable for passing in Android bundles.
 */
package com.alrilia.feature.auth.api

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
public data class Lead(
  public val id: String,
) : Parcelable
