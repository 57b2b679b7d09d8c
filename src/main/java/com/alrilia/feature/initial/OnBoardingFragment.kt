/*
 * Shows the onboarding screen: a ViewPager2 of welcome images with a dot indicator linked to it,
 * and a button that moves on to the get-started screen.
 */
package com.alrilia.feature.initial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayoutMediator
import com.alrilia.core.platform.BaseFragment
import com.alrilia.databinding.FragmentOnBoardingBinding
import initial.NavigationPagerAdapter
import androidx.navigation.fragment.findNavController
import app.channels.navigateIfPresent
import app.initial.OnBoardingToGetStartedAction
import tabs.DotsTabConfigurationStrategy

class OnBoardingFragment : BaseFragment<FragmentOnBoardingBinding>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // binding relies on createBinding having run before onViewCreated.
        with(binding) {
            // The adapter must be set before the mediator attaches, because attach throws
            // IllegalStateException on a ViewPager2 that has no adapter.
            val adapter = NavigationPagerAdapter()
            vpWelcomeImages.adapter = adapter

            // The mediator creates one tab per adapter page, with DotsTabConfigurationStrategy
            // configuring each tab, and keeps the selected tab in step with the current page.
            TabLayoutMediator(
                tlDots,
                vpWelcomeImages,
                DotsTabConfigurationStrategy()
            ).attach()

            btnGetStarted.setOnClickListener {
                findNavController().navigateIfPresent(OnBoardingToGetStartedAction())
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentOnBoardingBinding =
        FragmentOnBoardingBinding.inflate(inflater, container, false)

    companion object {
        const val INITIAL_PAGE = 0
    }
}
