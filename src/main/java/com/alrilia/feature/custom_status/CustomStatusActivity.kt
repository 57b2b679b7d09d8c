/*
 * Hosts the custom status screen: it injects dependencies, inflates a layout that holds a single
 * fragment container and wraps it in a binding. Only on first creation does it place a
 * SetStatusFragment in that container.
 */
package com.alrilia.feature.custom_status

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import app.channels.addFragment
import app.ui.binding.FragmentContainerBinding
import app.ui.common2.BaseActivity
import com.alrilia.R
import com.alrilia.feature.custom_status.set_status.SetStatusFragment

class CustomStatusActivity : BaseActivity() {
    lateinit var binding: FragmentContainerBinding


    public override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that injected fields are ready when the
        // framework restores saved fragments there.
        appComponent.inject(this)
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_custom_status, null, false)
        val fragmentContainer =
            ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.fragment_container)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.fragment_container)
                )
        val layout = view as ConstraintLayout
        binding = FragmentContainerBinding(layout, fragmentContainer)
        setContentView(layout)
        // On recreation the fragment manager restores the existing fragment, so adding one here
        // again would stack a second copy.
        if (savedInstanceState == null) {
            val fragment = SetStatusFragment()
            addFragment(fragment, binding.fragmentContainer.id)
        }
    }
}
