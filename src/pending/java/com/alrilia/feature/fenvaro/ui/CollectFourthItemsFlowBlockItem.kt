package com.alrilia.feature.fenvaro.ui

import android.view.View
import androidx.compose.ui.platform.j0_2
import com.alrilia.R
import com.alrilia.core.platform.avatar.avatar_status.AvatarArgument
import app.ui.binding.FilePreviewBinding
import app.filepreview3.OpenUserProfileAction
import app.filepreview3.UserInfoClickListener
import filetype.FileTypeRules
import app.recent.reactions.ItemClickListener
import files.preview.FileUserInfo

class CollectFourthItemsFlowBlockItem(
    private val fragment: FilePreviewFragment,
    private val value: FileUserInfo
) {
    suspend fun invokeSuspend() {
        val userInfo = value
        // Throws ClassCastException if the fragment's binding is of another type.
        val binding = fragment.binding as FilePreviewBinding

        // The avatar and author-name listeners share this one action instance.
        val openUserProfile = OpenUserProfileAction(fragment)

        // Fill the author header of the preview
        val userInfoView = binding.userInfoView
        val userInfoBinding = userInfoView.binding
        userInfoBinding.textViewTitle.text = userInfo.title
        // If formatting the timestamp throws, the time text is left empty instead of crashing.
        val formattedTime = runCatching {
            j0_2.d(userInfoView.context, userInfo.timestamp)
        }.getOrNull() ?: ""
        userInfoBinding.textViewTime.text = formattedTime
        val avatarView = userInfoBinding.avatarStatusView
        avatarView.setAvatar(AvatarArgument.Url(userInfo.avatarUrl))
        val authorNameView = userInfoBinding.textViewAuthorName
        authorNameView.text = userInfo.authorName
        val authorStatusView = userInfoBinding.textViewAuthorStatus
        val status = userInfo.status
        // A status that is empty or only whitespace hides the view.
        authorStatusView.visibility = if (!status.isBlank()) View.VISIBLE else View.GONE
        authorStatusView.text = status
        // The author can only be opened when the user id is known
        if (!userInfo.userId.isBlank()) {
            avatarView.setOnClickListener(UserInfoClickListener(userInfo, openUserProfile))
            authorNameView.setOnClickListener(ItemClickListener(1, userInfo, openUserProfile))
        }

        // A null or non-positive timestamp counts as not saved; for example, 0L shows the unsaved
        // icon.
        val savedTimestampMilli = userInfo.savedTimestampMilli
        binding.saveButton.setImageResource(
            if (savedTimestampMilli != null && savedTimestampMilli > 0L) {
                R.drawable.ic_item_saved
            } else {
                R.drawable.ic_item_unsaved
            }
        )

        // Dim and disable the action button when the file type is not supported
        val fileType = userInfo.fileType
        binding.actionButton.alpha = if (FileTypeRules.isSupported(fileType)) 1f else 0.36f
        binding.actionButton.isEnabled = FileTypeRules.isSupported(fileType)
    }
}
