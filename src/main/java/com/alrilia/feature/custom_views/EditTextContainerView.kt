/*
 * A compound text field that inflates a label, an inner EditText, helper text and an end icon,
 * then configures them from styleable attributes. After first layout it records the label's
 * resting position in helperTextX and helperTextY. The text watcher then moves the label between
 * that resting spot and a placeholder spot inside the field as the text fills or empties.
 * labelColor and helperText keep the attribute values so that resetLabel can undo setError. The
 * end icon toggles password masking. scheduleDelayedTask queues DelayedErrorTask on a Timer that
 * is created lazily and kept per view.
 */
package com.alrilia.feature.custom_views

import android.content.Context
import android.content.res.Resources
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBindings
import com.alrilia.R
import com.alrilia.databinding.EditTextContainerBinding
import app.ui.setImeActionListener
import app.auth.showKeyboard
import app.channel.create.LowercaseDashFilter
import app.messageinput.DelayedErrorTask
import app.messageinput.TextStyleRunnable
import java.util.Timer

class EditTextContainerView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    
    /**
     * Public as a Java field, so callers can reach the inner views directly.
     */
    @JvmField val binding: EditTextContainerBinding
    /**
     * First set to colorPrimary, then replaced by attribute index 2. resetLabel restores helper
     * text to this color.
     */
    private var labelColor: Int
    /**
     * The attribute helper text, used by resetLabel. setHelperText does not change it, so a later
     * resetLabel brings back this value.
     */
    private val helperText: String?
    
    private val animationDuration = 500L
    
    /**
     * Created on the first scheduleDelayedTask call. A view that never schedules a task never
     * starts the Timer thread.
     */
    private val delayedTaskTimer by lazy { Timer() }
    
    companion object {
        /**
         * Passed as dpToPx together with hasFadeAnimation = true. That path ignores dpToPx.
         */
        const val NO_ANIMATION = 0
    }
    
    init {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.edit_text_container_layout, this, false)
        addView(view)
        
        // Returns Nothing, so each elvis below leaves a non-null view type.
        fun missingView(id: Int): Nothing =
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        
        val endIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.end_icon) ?: missingView(R.id.end_icon)
        val helperTextView = ViewBindings.findChildViewById<TextView>(view, R.id.helper_text) ?: missingView(R.id.helper_text)
        // hint_animation is only checked for presence and is not kept in the binding.
        ViewBindings.findChildViewById<TextView>(view, R.id.hint_animation) ?: missingView(R.id.hint_animation)
        val innerEditText = ViewBindings.findChildViewById<EditText>(view, R.id.inner_edit_text) ?: missingView(R.id.inner_edit_text)
        val label = ViewBindings.findChildViewById<TextView>(view, R.id.label) ?: missingView(R.id.label)
        
        binding = EditTextContainerBinding(view as ConstraintLayout, endIcon, helperTextView, innerEditText, label)
        
        labelColor = ContextCompat.getColor(context, R.color.colorPrimary)
        
        val array = context.obtainStyledAttributes(attrs, R.styleable.EditTextContainerView)
        binding.label.run {
            // Posting defers the read until after layout, when x and y hold the label's laid-out
            // position. Until then both fields are null, and the watcher skips the animation for
            // non-empty text.
            post {
                helperTextX = x
                helperTextY = y
            }
            text = array.getString(6)
        }
        
        binding.innerEditText.run {
            // Attribute indices: 3 is the hint, 1 the helper text, 2 the color, 4 the email flag,
            // 0 imeOptions (default IME_ACTION_DONE), 5 the password flag and 8 end-icon
            // visibility.
            hint = array.getString(3)
            
            helperText = array.getString(1)
            binding.helperText.text = helperText
            
            labelColor = array.getColor(2, ContextCompat.getColor(context, R.color.colorPrimary))
            binding.helperText.setTextColor(labelColor)
            
            if (array.getBoolean(4, false)) {
                inputType = InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            }
            
            imeOptions = array.getInt(0, EditorInfo.IME_ACTION_DONE)
            
            // The password branch runs after the email branch and overwrites inputType completely,
            // so when both flags are set the password type wins.
            if (array.getBoolean(5, false)) {
                inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                // The padding uses the system density. At density 2 it gives 32 px on the left and
                // 80 px on the right, which leaves room for the end icon. Top and bottom padding
                // become 0.
                val leftPadding = 16 * Resources.getSystem().displayMetrics.density
                val rightPadding = 40 * Resources.getSystem().displayMetrics.density
                setPadding(leftPadding.toInt(), 0, rightPadding.toInt(), 0)
                
                binding.endIcon.setImageResource(R.drawable.ic_visibility_off)
                // A password inputType switches the EditText to a monospace typeface, so the
                // regular font is applied again.
                typeface = ResourcesCompat.getFont(context, R.font.roboto_regular)
            }
            
            // The icon's visibility depends only on index 8. A password field without this flag
            // has no visible toggle.
            binding.endIcon.visibility = when (array.getBoolean(8, false)) {
                true -> View.VISIBLE
                false -> View.GONE
            }
        }
        
        val listenForTextChanges = array.getBoolean(7, true)
        array.recycle()
        
        // For elements that need to listen for text changes such as input label animations.
        if (listenForTextChanges) {
            binding.innerEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }
                
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
                
                // When the text becomes empty and hasFadeAnimation is false, the x and y passed in
                // are ignored. The label returns inside the field 16 dp from its left edge. When
                // the text is non-empty, the label moves to the recorded resting position in
                // Caption style, but only once post has filled both coordinates.
                override fun afterTextChanged(s: Editable?) {
                    s ?: return
                    
                    when (s.isEmpty()) {
                        true -> animateLabel(
                                x = x,
                                y = y
                        )
                        
                        else -> if (helperTextX != null && helperTextY != null) animateLabel(
                                dpToPx = NO_ANIMATION,
                                x = helperTextX!!,
                                y = helperTextY!!,
                                hasFadeAnimation = true
                        )
                    }
                }
            })
        }
        
        binding.endIcon.setOnClickListener {
            // A PasswordTransformationMethod is swapped for plain display and the "on" icon. Any
            // other value, including none on a non-password field, switches to masking and the
            // "off" icon.
            binding.innerEditText.transformationMethod = when (binding.innerEditText.transformationMethod) {
                is PasswordTransformationMethod -> {
                    HideReturnsTransformationMethod.getInstance().also {
                        binding.endIcon.setImageResource(R.drawable.ic_visibility_on)
                    }
                }
                else -> {
                    PasswordTransformationMethod.getInstance().also {
                        binding.endIcon.setImageResource(R.drawable.ic_visibility_off)
                    }
                }
            }
            
            // A collapsed selection at the text length puts the cursor at the end after the swap.
            binding.innerEditText.setSelection(binding.innerEditText.text.length, binding.innerEditText.text.length)
            binding.innerEditText.typeface = ResourcesCompat.getFont(context, R.font.roboto_regular)
        }
    }
    
    /**
     * Animates the label to a new position and style, based on the [dpToPx], [x], [y] and [hasFadeAnimation] parameters.
     *
     * @param dpToPx - horizontal offset in dp from the input field, used when [hasFadeAnimation] is false.
     * @param x - horizontal position of the new label, used when [hasFadeAnimation] is true.
     * @param y - vertical position of the new label, used when [hasFadeAnimation] is true.
     * @param hasFadeAnimation - decides the font style/color of the label. If true, use a labeled style, otherwise use a placeholder style.
     */
    fun animateLabel(dpToPx: Int = 16, x: Float, y: Float, hasFadeAnimation: Boolean = false) {
        val newLabelTextStyle = when (hasFadeAnimation) {
            true -> R.style.Caption
            false -> R.style.Subtitle_1
        }
        
        val newLabelTextColor = ContextCompat.getColor(
                context,
                when (hasFadeAnimation) {
                    true -> R.color.colorPrimary
                    false -> R.color.colorOnSurfaceMediumEmphasis
                }
        )
        
        binding.label.run {
            // Without the fade animation the label is placed inside the input field,
            // vertically centered and offset by dpToPx from its left edge.
            animate().x(
                        when (hasFadeAnimation) {
                            // In the other branch, with dpToPx 16 and density 2.75 the label lands
                            // at innerEditText.x + 44. The product is truncated to Int before it
                            // is added.
                            true -> x
                            else -> binding.innerEditText.x + (dpToPx * Resources.getSystem().displayMetrics.density).toInt()
                        }
                )
                .y(
                        when (hasFadeAnimation) {
                            // The other branch centers the label vertically. With innerEditText.y
                            // 20, height 48 and label height 16, it gives 20 + 24 - 8 = 36, and
                            // integer halves truncate.
                            true -> y
                            else -> binding.innerEditText.y + (binding.innerEditText.height / 2) - (binding.label.height / 2)
                        }
                )
                .setDuration(animationDuration).withStartAction(
                        TextStyleRunnable(
                                this@EditTextContainerView,
                                newLabelTextStyle,
                                newLabelTextColor
                        )
                ).start()
        }
    }
    
    /**
     * Filled by the post in init. Writing these fields moves the spot where the label settles once
     * text is entered.
     */
    var helperTextX: Float? = null
    
    var helperTextY: Float? = null
    
    fun showKeyboard() {
        binding.innerEditText.showKeyboard()
    }
    
    /**
     * Setting the text fires the text watchers, so the label animation follows when listening is
     * on.
     */
    var text: String
        get() = binding.innerEditText.text.toString()
        set(value) {
            binding.innerEditText.setText(value)
        }
    
    /**
     * Replaces both the helper text and its color. resetLabel is the counterpart.
     */
    fun setError(message: String) {
        binding.helperText.run {
            text = message
            setTextColor(ContextCompat.getColor(context, R.color.colorError))
        }
    }
    
    /**
     * Restores the attribute helper text, or an empty string when there was none, together with
     * labelColor. Any text set by setHelperText is dropped.
     */
    fun resetLabel() {
        binding.helperText.run {
            text = helperText ?: ""
            setTextColor(labelColor)
        }
    }

    /**
     * Changes only the shown text. The color and the stored helperText stay as they are.
     */
    fun setHelperText(helperText: String) {
        binding.helperText.text = helperText

    }

    fun addInputFilter(filter: LowercaseDashFilter?) {
        // Appends after the existing filters, so filters already set on the EditText keep running
        // first.
        val currentFilters = binding.innerEditText.filters.toMutableList()
        currentFilters.add(filter)
        binding.innerEditText.filters = currentFilters.toTypedArray()
    }

    fun addTextWatcher(textWatcher: TextWatcher) {
        binding.innerEditText.addTextChangedListener(textWatcher)
    }

    fun setInputValidator(onValidate: (() -> Unit)?) {
        // The callback is bound to IME_ACTION_NEXT. A null argument installs a no-op.
        binding.innerEditText.setImeActionListener(
                EditorInfo.IME_ACTION_NEXT,
                onValidate ?: {}
        )
    }

    fun removeTextWatcher(textWatcher: TextWatcher) {
        binding.innerEditText.removeTextChangedListener(textWatcher)
    }

    /**
     * All calls share one Timer per view. The task runs once, 1000 ms later, on that Timer's thread
     * rather than the main thread. The returned task lets the caller cancel it.
     */
    fun scheduleDelayedTask(activity: FragmentActivity?, @StringRes errorTextResId: Int): DelayedErrorTask {
        val task = DelayedErrorTask(errorTextResId, activity, this)
        delayedTaskTimer.schedule(task, 1000L)
        return task
    }
}
