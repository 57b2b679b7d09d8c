package com.alrilia.feature.events.events

import vm.JsonClass

@JsonClass(generateAdapter = true)
data class Cs(
  val category: String,
  val eventAction: String,
  val extra: String,
  val status: String
) {

  /**
   * Fields are labelled with their JSON keys co, ea, ex and st.
   */
  override fun toString(): String = "Cs(co=$category, ea=$eventAction, ex=$extra, st=$status)"
}
