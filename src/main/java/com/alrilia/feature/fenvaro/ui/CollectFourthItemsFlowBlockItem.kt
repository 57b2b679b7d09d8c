/*
 * Renders one FileUserInfo into the preview screen: file name, upload time, avatar, author name
 * and status, profile clicks, bookmark icon and share button. Every view it touches is set for
 * each value, with listeners cleared as well, so nothing from an earlier emission stays on screen.
 */
package com.alrilia.feature.fenvaro.ui

import android.view.View
import app.calls.scope.DateTimeUtils
import com.alrilia.R
import com.alrilia.core.platform.avatar.avatar_status.AvatarArgument
import app.ui.binding.FilePreviewBinding
import app.filepreview3.OpenUserProfileAction
import filetype.FileTypeRules
import files.preview.FileUserInfo

class CollectFourthItemsFlowBlockItem(
    private val fragment: FilePreviewFragment,
    private val value: FileUserInfo
) {
    suspend fun invokeSuspend() {
        val userInfo = value
        val binding = fragment.binding as FilePreviewBinding

        val openUserProfile = OpenUserProfileAction(fragment)

        // Fill the author header of the preview
        val userInfoView = binding.headerUserInfo
        val userInfoBinding = userInfoView.binding
        userInfoBinding.fileNameView.text = userInfo.fileName
        // Any exception from formatting is caught, and its null result becomes empty text, so a
        // bad timestamp blanks the field instead of failing the collector.
        val formattedTime = runCatching {
            DateTimeUtils.formatDateOrEmpty(userInfo.uploadedAtMs, userInfoView.context)
        }.getOrNull() ?: ""
        userInfoBinding.uploadedAtView.text = formattedTime
        val avatarView = userInfoBinding.avatarView
        avatarView.setAvatar(AvatarArgument.ImageUrl(userInfo.avatarUrl))
        val authorNameView = userInfoBinding.authorNameView
        authorNameView.text = userInfo.name
        val authorStatusView = userInfoBinding.authorStatusView
        val status = userInfo.statusEmoji
        // A blank status such as "" or " " hides the view with GONE, so it takes no space.
        authorStatusView.visibility = if (!status.isBlank()) View.VISIBLE else View.GONE
        authorStatusView.text = status
        // The author can only be opened when the user id is known
        if (!userInfo.id.isBlank()) {
            avatarView.setOnClickListener { openUserProfile(userInfo.id) }
            authorNameView.setOnClickListener { openUserProfile(userInfo.id) }
        } else {
            // Removes listeners left by an earlier value whose id was known; otherwise a click
            // would open that earlier author.
            avatarView.setOnClickListener(null)
            authorNameView.setOnClickListener(null)
        }

        val savedTimestampMilli = userInfo.savedTimestampMilli
        binding.imageViewBookmark.setImageResource(
            if (savedTimestampMilli != null && savedTimestampMilli > 0L) {
                R.drawable.ic_item_saved
            } else {
                R.drawable.ic_item_unsaved
            }
        )

        // Dim and disable the action button when the file type is not supported
        val fileType = userInfo.fileType
        // Unsupported types get 0.36 alpha and are disabled, which keeps the two lines in step.
        binding.imageViewShare.alpha = if (FileTypeRules.isSupported(fileType)) 1f else 0.36f
        binding.imageViewShare.isEnabled = FileTypeRules.isSupported(fileType)
    }
}
