/*
 * Custom FrameLayout that inflates the file preview's user-info layout as its only child and binds
 * that layout's views into a FilePreviewUserInfoBinding during construction. The children are
 * looked up by id in a fixed nested order. The first lookup that fails stops the chain, and the
 * constructor then throws NullPointerException naming that id's resource. So once construction
 * finishes, binding is non-null and holds all five bound views, and callers can use it without
 * checks.
 */
package com.alrilia.feature.fenvaro.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.alrilia.R
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView
import com.alrilia.databinding.FilePreviewUserInfoBinding

/**
 * Only the two-argument constructor exists, so the view can be inflated from layout XML, which
 * supplies attrs, but cannot be built in code without an AttributeSet.
 */
class FilePreviewUserInfoView(
    context: Context, attrs: AttributeSet
) : FrameLayout(context, attrs, DEFAULT_VALUE) {

    val binding: FilePreviewUserInfoBinding

    init {
        val view = LayoutInflater
            .from(context)
            .inflate(R.layout.file_preview_user_info_view, this, false)
        addView(view)
        // Each required child is looked up in turn; the last id tried is the one reported as missing.
        var missingId = R.id.guideCenterVertical
        var boundViews: FilePreviewUserInfoBinding? = null
        // The guideline is required to exist but is not passed into the binding.
        if (ViewBindings.findChildViewById<Guideline>(view, R.id.guideCenterVertical) != null) {
            missingId = R.id.image_view_avatar
            val avatarView = ViewBindings.findChildViewById<AvatarStatusView>(view, R.id.image_view_avatar)
            if (avatarView != null) {
                missingId = R.id.text_view_author_name
                val authorNameView = ViewBindings.findChildViewById<TextView>(view, R.id.text_view_author_name)
                if (authorNameView != null) {
                    missingId = R.id.text_view_author_status
                    val authorStatusView = ViewBindings.findChildViewById<TextView>(view, R.id.text_view_author_status)
                    if (authorStatusView != null) {
                        missingId = R.id.text_view_user_file_name
                        val fileNameView = ViewBindings.findChildViewById<TextView>(view, R.id.text_view_user_file_name)
                        if (fileNameView != null) {
                            missingId = R.id.text_view_user_uploaded_at
                            val uploadedAtView =
                                ViewBindings.findChildViewById<TextView>(view, R.id.text_view_user_uploaded_at)
                            if (uploadedAtView != null) {
                                // The root is cast to ConstraintLayout, so a layout whose root
                                // element is anything else would throw ClassCastException here.
                                boundViews = FilePreviewUserInfoBinding(
                                    view as ConstraintLayout,
                                    avatarView,
                                    authorNameView,
                                    authorStatusView,
                                    fileNameView,
                                    uploadedAtView
                                )
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the int id into its package:type/name form for the message.
        binding = boundViews ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    companion object {

        /**
         * Passed as defStyleAttr, so no default style attribute is applied.
         */
        const val DEFAULT_VALUE = 0
    }
}
