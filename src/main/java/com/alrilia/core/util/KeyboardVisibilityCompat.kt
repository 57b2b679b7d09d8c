/*
 * Installs a window-insets listener on the activity's decor view while the fragment's view
 * lifecycle is started, and clears it on stop. The listener is built from this instance, which
 * exposes the two public visibility fields, both starting false, and the change callback.
 */
package com.alrilia.core.util

import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.insets.KeyboardInsetsListener

/**
 * Simple implementation of a keyboard visibility listener.
 * The broadcast of changes happens via 2 mechanisms:
 * - [keyboardVisible] property
 * - [onVisibilityChanged] method
 */
class KeyboardVisibilityCompat(fragment: Fragment, val onVisibilityChanged: (Boolean) -> Unit) : DefaultLifecycleObserver {

    /**
     * Throws if the fragment is not attached or its host is not a FragmentActivity.
     */
    val activity = fragment.requireContext() as FragmentActivity

    @JvmField
    var wasKeyboardVisible = false
    @JvmField
    var keyboardVisible = false

    init {
        // The fragment's view must already exist, so construct this between onCreateView and
        // onDestroyView.
        fragment.viewLifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        val view = activity.window.decorView
        ViewCompat.setOnApplyWindowInsetsListener(view, KeyboardInsetsListener(this))
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        val view = activity.window.decorView
        // Passing null removes whatever listener the decor view holds, including one set by other
        // code.
        ViewCompat.setOnApplyWindowInsetsListener(view, null)
    }
}
