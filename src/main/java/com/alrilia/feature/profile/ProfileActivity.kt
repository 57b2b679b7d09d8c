/*
 * Shows the profile layout, opens the edit-profile dialog when run, and on a selection returns the
 * id to its caller as an OK result before closing.
 */
package com.alrilia.feature.profile

import android.content.Intent
import android.os.Bundle
import app.ui.common2.BaseActivity
import com.alrilia.R
import app.home.navigation.Action
import app.home.navigation.TwoStringCallback

class ProfileActivity : BaseActivity(), Action, TwoStringCallback {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_profile)
  }

  override fun run() {
    EditUserProfileDialogFragment().show(
        supportFragmentManager,
        "EditUserProfileDialogFragment"
    )
  }

  /**
   * Only the id goes back, under EXTRA_CHANNEL_ID. The label is ignored, so a null label has no
   * effect.
   */
  override fun onSelection(
      id: String,
      label: String?
  ) {
    val intent = Intent()
    intent.putExtra("EXTRA_CHANNEL_ID", id)
    setResult(RESULT_OK, intent)
    finish()
  }
}
