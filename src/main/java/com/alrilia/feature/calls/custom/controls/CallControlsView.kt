/*
 * Inflates the call controls layout, which holds a horizontal and a vertical set of the same five
 * buttons, and wraps them with both containers in a ControlsBinding. Each button and its V
 * counterpart send the same CustomControlListener callback, so both sets behave alike. The
 * listener is a public property that must be assigned before any tap, since every click handler
 * dereferences it with !! and throws NullPointerException while it is null.
 */
package com.alrilia.feature.calls.custom.controls

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding.ControlsBinding
import app.clicklisteners.CustomControlListener
import com.alrilia.R

class CallControlsView(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {

  private val binding: ControlsBinding
  var listener: CustomControlListener? = null

  init {
    val inflater = LayoutInflater.from(context)
    val layout = inflater.inflate(R.layout.call_controls, this, false)
    addView(layout)

    // findRequiredView throws NullPointerException naming the missing id, so a layout lacking any
    // of these twelve views fails at construction.
    val btnEndCall = findRequiredView<ImageView>(layout, R.id.btnEndCall)
    val btnEndCallV = findRequiredView<ImageView>(layout, R.id.btnEndCallV)
    val btnMoreOptions = findRequiredView<ImageView>(layout, R.id.btnMoreOptions)
    val btnMoreOptionsV = findRequiredView<ImageView>(layout, R.id.btnMoreOptionsV)
    val btnToggleHand = findRequiredView<ImageView>(layout, R.id.btnToggleHand)
    val btnToggleHandV = findRequiredView<ImageView>(layout, R.id.btnToggleHandV)
    val btnToggleMic = findRequiredView<ImageView>(layout, R.id.btnToggleMic)
    val btnToggleMicV = findRequiredView<ImageView>(layout, R.id.btnToggleMicV)
    val btnToggleVideo = findRequiredView<ImageView>(layout, R.id.btnToggleVideo)
    val btnToggleVideoV = findRequiredView<ImageView>(layout, R.id.btnToggleVideoV)

    // The cast requires the root of R.layout.call_controls to be a ConstraintLayout; otherwise
    // construction fails with ClassCastException.
    val rootLayout = layout as ConstraintLayout

    val horizontalControls = findRequiredView<ConstraintLayout>(layout, R.id.horizontalControls)
    val verticalControls = findRequiredView<ConstraintLayout>(layout, R.id.verticalControls)

    // ControlsBinding takes the views by position and most are ImageView, so swapping two
    // arguments still compiles but binds the wrong button.
    binding = ControlsBinding(
      rootLayout,
      btnEndCall,
      btnEndCallV,
      btnMoreOptions,
      btnMoreOptionsV,
      btnToggleHand,
      btnToggleHandV,
      btnToggleMic,
      btnToggleMicV,
      btnToggleVideo,
      btnToggleVideoV,
      horizontalControls,
      verticalControls
    )

    // The pairs below map btnX and btnXV to one callback each: end call, video, mic
    // (onToggleMiceListener), hand and more options.
    btnEndCall.setOnClickListener {
      listener!!.onEndCallListener()
    }

    btnEndCallV.setOnClickListener {
      listener!!.onEndCallListener()
    }

    btnToggleVideo.setOnClickListener {
      listener!!.onToggleMuteVideoListener()
    }

    btnToggleVideoV.setOnClickListener {
      listener!!.onToggleMuteVideoListener()
    }

    btnToggleMic.setOnClickListener {
      listener!!.onToggleMiceListener()
    }

    btnToggleMicV.setOnClickListener {
      listener!!.onToggleMiceListener()
    }

    btnToggleHand.setOnClickListener {
      listener!!.onToggleHandListener()
    }

    btnToggleHandV.setOnClickListener {
      listener!!.onToggleHandListener()
    }

    btnMoreOptions.setOnClickListener {
      listener!!.onCallOptionsListener()
    }

    btnMoreOptionsV.setOnClickListener {
      listener!!.onCallOptionsListener()
    }
  }

  // Looks up a direct child of the inflated layout, failing the same way generated view bindings do.
  private fun <T : View> findRequiredView(root: View, id: Int): T =
    ViewBindings.findChildViewById<T>(root, id)
      ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

  companion object {
    const val INITIAL_STATE: Int = 0
  }
}
