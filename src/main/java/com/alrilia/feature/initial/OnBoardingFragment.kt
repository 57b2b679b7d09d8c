package com.alrilia.feature.initial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.d_2
import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import databinding.FragmentOnBoardingBinding
import initial.NavigationPagerAdapter
import k4.a_2
import k4.b_2
import app.navigation.MultiActionClickListener
import tabs.DotsTabConfigurationStrategy

class OnBoardingFragment : BaseFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // binding!! relies on createBinding having run before onViewCreated. The cast requires
        // that it returned a FragmentOnBoardingBinding.
        with(binding!! as FragmentOnBoardingBinding) {
            val adapter = NavigationPagerAdapter()
            vpWelcomeImages.adapter = adapter

            // The adapter is assigned before this call, which is given vpWelcomeImages and tlDots
            // together.
            d_2(
                tlDots,
                vpWelcomeImages,
                DotsTabConfigurationStrategy()
            ).a()

            btnGetStarted.setOnClickListener(
                MultiActionClickListener(2, this@OnBoardingFragment)
            )
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): a_2 {
        val view = inflater.inflate(R.layout.fragment_on_boarding, container, false)
        // missingId always holds the ID being checked, so the exception names the first absent
        // view. For example, a layout without tlDots reports the resource name of R.id.tlDots.
        var missingId = R.id.btnGetStarted
        val btnGetStarted = b_2.c(view, R.id.btnGetStarted) as Button?
        if (btnGetStarted != null) {
            missingId = R.id.guideline_horizontal_10
            // The guidelines and ivLogo must exist but are not kept in the binding.
            if ((b_2.c(view, R.id.guideline_horizontal_10) as Guideline?) != null) {
                missingId = R.id.guideline_horizontal_95
                if ((b_2.c(view, R.id.guideline_horizontal_95) as Guideline?) != null) {
                    missingId = R.id.ivLogo
                    if ((b_2.c(view, R.id.ivLogo) as ImageView?) != null) {
                        missingId = R.id.tlDots
                        val tlDots = b_2.c(view, R.id.tlDots) as TabLayout?
                        if (tlDots != null) {
                            missingId = R.id.vpWelcomeImages
                            val vpWelcomeImages = b_2.c(view, R.id.vpWelcomeImages) as ViewPager2?
                            if (vpWelcomeImages != null) {
                                // The root view must be a ConstraintLayout. Any other root type
                                // throws ClassCastException.
                                return FragmentOnBoardingBinding(
                                    view as ConstraintLayout,
                                    btnGetStarted,
                                    tlDots,
                                    vpWelcomeImages
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    companion object {
        const val INITIAL_PAGE = 0
    }
}
