/*
 * Hosts SavedItemsFragment in a fragment container. When a selection arrives through onSelection,
 * it returns the id to the caller as EXTRA_CHANNEL_ID with RESULT_OK and closes.
 */
package com.alrilia.feature.saved_items

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentContainerView
import app.ui.common2.BaseActivity
import app.ui.binding.ContainerSwitchBinding
import com.alrilia.R
import app.channel.addFragment
import app.home.navigation.TwoStringCallback

class SavedItemsActivity : BaseActivity(), TwoStringCallback {
    private lateinit var binding: ContainerSwitchBinding

    /**
     * The extra argument is ignored; only id goes into the result Intent.
     */
    override fun onSelection(id: String, extra: String?) {
        val intent = Intent()
        intent.putExtra("EXTRA_CHANNEL_ID", id)
        setResult(Activity.RESULT_OK, intent)
        // Called after setResult so the caller receives the id when this activity closes.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view: View = layoutInflater.inflate(R.layout.activity_saved_items, null, false)
            ?: throw NullPointerException("rootView")
        // The layout root must be a FragmentContainerView; any other root type throws
        // ClassCastException here.
        val container = view as FragmentContainerView
        binding = ContainerSwitchBinding(container, container, 0)
        setContentView(container)

        // On recreation the fragment manager restores the fragment that was already shown.
        if (savedInstanceState == null) addFragment(SavedItemsFragment(), binding.secondary.id)
    }
}
