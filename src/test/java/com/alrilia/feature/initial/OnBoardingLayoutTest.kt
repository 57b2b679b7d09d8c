package com.alrilia.feature.initial

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import org.robolectric.RuntimeEnvironment
import com.alrilia.R
import com.alrilia.databinding.FragmentOnBoardingBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The first screen of sign-in (OnBoardingFragment's layout) inflates from the app's resource package with the
 * app's Material theme. The plain Application stands in for AndroidApplication until the component compiles.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OnBoardingLayoutTest {

    @Test
    fun onBoardingScreenInflatesWithTheAppTheme() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val binding = FragmentOnBoardingBinding.inflate(LayoutInflater.from(context), null, false)

        assertNotNull(binding.vpWelcomeImages)
        assertEquals(R.id.btnGetStarted, binding.btnGetStarted.id)
        assertEquals("Alrilia", context.getString(R.string.app_name))
    }
}
