/*
 * Re-filters the activity's channel adapter each time the search text finishes changing, passing
 * the typed query with the activity's full channel list; the other two callbacks do nothing.
 */
package app.profile.intent

import android.text.Editable
import android.text.TextWatcher
import com.alrilia.feature.profile.profilechannel.ProfileChannelsActivity

class ChannelSearchWatcher(private val activity: ProfileChannelsActivity) : TextWatcher {

  override fun afterTextChanged(s: Editable?) {
    // A null Editable skips filtering and leaves the list as shown.
    s?.toString()?.let { query ->
      activity.adapter.filterChannels(query, activity.channels)
    }
  }

  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
}
