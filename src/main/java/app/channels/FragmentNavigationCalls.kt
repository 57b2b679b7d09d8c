package app.channels

import android.content.Intent
import androidx.fragment.app.Fragment
import com.alrilia.core.platform.BaseFragment

/** [openUrlInBrowser] for callers that pass the fragment as the first argument. */
fun openUrlInBrowser(fragment: Fragment, url: String) = fragment.openUrlInBrowser(url)

/** [createFragmentMessagePreviewIntent] for callers that pass the fragment as the first argument. */
fun createFragmentMessagePreviewIntent(
    fragment: BaseFragment<*>,
    messageId: String,
    channelId: String,
    rootMessageId: String?
): Intent = fragment.createFragmentMessagePreviewIntent(messageId, channelId, rootMessageId)
