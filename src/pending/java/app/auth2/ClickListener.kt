/*
 * One click listener serves four screens: the type decides what the target must be and what a
 * click does. The actions are opening an email app, copying a call link, opening the store page,
 * or reporting an add-emoji click to the adapter's listener. Types 0 to 2 are fixed, and every
 * other type treats the target as an EmojiListAdapter.
 */
package app.auth2

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import app.chat.list.EmojiListAdapter
import app.ui.showCopiedSnackbar
import com.alrilia.R
import com.alrilia.feature.auth.login.reset_password.ResetPasswordCheckEmailFragment
import com.alrilia.feature.calls.ui.options.MoreOptionsDialogFragment
import com.alrilia.feature.forceupdate.ForceUpdateActivity

class ClickListener(
  private val type: Int,
  private val target: Any?
) : View.OnClickListener {
  override fun onClick(v: View) {
    when (type) {
      0 -> {
        val fragment = target as ResetPasswordCheckEmailFragment
        ResetPasswordCheckEmailFragment.DEFAULT_VALUE2
        try {
          // Opens whichever app handles the email category, as a new task. When no app can take
          // it, the short toast is shown instead.
          var intent = Intent.makeMainSelectorActivity("android.intent.action.MAIN",
              "android.intent.category.APP_EMAIL")
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
          fragment.startActivity(intent)
        } catch (_: ActivityNotFoundException) {
          Toast.makeText(fragment.requireContext(),
              fragment.getString(R.string.can_not_open_email),
              Toast.LENGTH_SHORT).show()
        }
      }
      1 -> {
        val fragment = target as MoreOptionsDialogFragment
        MoreOptionsDialogFragment.DEFAULT_FLAGS
        // Does nothing, and the dialog stays open, when there is no call data or no call link.
        // Otherwise it copies the link, shows the snackbar on the parent fragment if there is one,
        // and closes the dialog by navigating up.
        fragment.viewModel.callData.value?.callLink?.let {
          val clipboardManager =
              fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as
                  ClipboardManager
          val clipData = ClipData.newPlainText("call link", it)
          clipboardManager.setPrimaryClip(clipData)
          fragment.parentFragment?.showCopiedSnackbar()
          androidx.navigation.fragment.NavHostFragment.findNavController(fragment).navigateUp()
        }
      }
      2 -> {
        val activity = target as ForceUpdateActivity
        try {
          val uri = Uri.parse("market://details?id=com.example.app")
          val intent = Intent(Intent.ACTION_VIEW, uri)
          activity.startActivity(intent)
        } catch (_: ActivityNotFoundException) {
          val intent =
              Intent(
                  Intent.ACTION_VIEW,
                  Uri.parse("https://play.google.com/store/apps/details?id=com.example.app"),
              )
          activity.startActivity(intent)
        }
      }
      else -> {
        val adapter = target as EmojiListAdapter
        EmojiListAdapter.AddEmojiViewHolder.viewType
        adapter.listener.onAddEmojiClicked()
      }
    }
  }
}
