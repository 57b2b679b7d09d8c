package com.alrilia.feature.workspace.add

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alrilia.core.platform.BaseFragment
import com.alrilia.databinding.FragmentAddWorkspaceBinding
import com.alrilia.feature.auth.AuthActivity

/**
 * Adds a further workspace to the signed-in ones: the sign-in screens start over, on the sign-in
 * or on the create-workspace flow. Closing returns to the screen it was opened from.
 */
class AddWorkspaceFragment : BaseFragment<FragmentAddWorkspaceBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentAddWorkspaceBinding =
        FragmentAddWorkspaceBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivClose.setOnClickListener { activity?.finish() }
        binding.btnCreateWorkspace.setOnClickListener { onOptionClick(true) }
        binding.btnSignInToWorkspace.setOnClickListener { onOptionClick(false) }
    }

    /** Starts the sign-in screens, on the create-workspace flow when [createWorkspace] is true. */
    fun onOptionClick(createWorkspace: Boolean) {
        val intent = Intent(requireContext(), AuthActivity::class.java)
        intent.putExtra("AUTH_EXTRAS", null as Parcelable?)
        intent.putExtra("CREATE_NEW_WORKSPACE", createWorkspace)
        startActivity(intent)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
