package com.alrilia.feature.profile

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Returns the fragment's arguments; throws IllegalStateException if they are null.
 */
internal class ArgumentsProvider(private val fragment: Fragment) : kotlin.jvm.functions.Function0<Bundle> {
  /**
   * Arguments are read on each call, so later changes to them are seen.
   */
  override fun invoke(): Bundle = fragment.arguments
    ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
