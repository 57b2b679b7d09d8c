package com.alrilia.feature.fenvaro.ui

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import app.auth.TokenRefreshInterceptor
import app.ui.common2.BaseViewModel
import app.richtext2.ClipboardHelper
import app.util.FileUtils
import com.alrilia.R
import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.data.MessagesRepository
import com.alrilia.feature.workspace.WorkspaceRepository
import emoji.EmojiRepository
import app.di.modules.FilePreviewGateway
import app.di.modules.fileUpdates
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.activity.launchers.FileMetadata
import files.preview.FilePreviewItem
import app.filepreview3.CurrentFilePreviewCollector
import previewui.FileActionType
import app.filepreview3.SingleFilePreviewCollector
import app.filepreview3.SetFilePreviewAction
import app.filepreview3.ToggleBookmarkAction
import app.filepreview3.deleteConfirm
import result.Result
import app.saveditems.SavedItemsRepository
import timber.log.Timber
import app.conversation.files.UploadFileUseCase
import app.workspace.WorkspacePreferences

class FilePreviewViewModel(
	val filePreviewRepository: FilePreviewGateway,
	val savedItemsRepository: SavedItemsRepository,
	private val workspaceRepository: WorkspaceRepository,
	val emojisRepository: EmojiRepository,
	val messagesRepository: MessagesRepository,
	val shareFileToChannelUseCase: UploadFileUseCase,
	val copyPasteTextHelper: ClipboardHelper,
	private val workspaceContext: WorkspacePreferences,
	private val authInterceptor: TokenRefreshInterceptor,
	val ioDispatcher: CoroutineDispatcher
) : BaseViewModel() {

	private var downloadJob: Job? = null

	/**
	 * With one replayed slot and DROP_OLDEST, emit never suspends, a newer event replaces an
	 * unconsumed one, and a late subscriber still receives the latest.
	 */
	val eventChannel = MutableSharedFlow<FilePreviewAction>(
		replay = 1,
		onBufferOverflow = BufferOverflow.DROP_OLDEST
	)

	val _galleryFiles = GalleryFilesFlow(
		filePreviewRepository.fileUpdates
	)

	val galleryFilesTrigger = MutableStateFlow<Unit?>(null)

	val filePreviewInputValue = MutableStateFlow<String?>(null)

	val _filePreviewItem = MutableStateFlow<FilePreviewItem?>(null)

	/**
	 * transformLatest cancels the previous file's observation as soon as a new id arrives; null
	 * ids are skipped.
	 */
	val filePreviewItem = filePreviewInputValue
		.filterNotNull()
		.transformLatest<String, PagingData<FilePreviewItem>> { fileId ->
			filePreviewRepository.observeFile(fileId, messageId = null, getWorkspaceId())
				.filterNotNull()
				.collect(SingleFilePreviewCollector(this))
		}
		.cachedIn(viewModelScope)

	/**
	 * StateFlow ignores equal values, so setting Unit again while it already holds Unit does not
	 * reload the page.
	 */
	val galleryFiles = galleryFilesTrigger
		.filterNotNull()
		.flatMapLatest {
			// currentFileId is read when the trigger fires, so it must be set before the trigger.
			filePreviewRepository.observeFilePage(currentFileId, requireFileId(), getWorkspaceId())
				.catch { e ->
					Timber.e(e)
					postFailure(Failure.CodeFailure(R.string.erorr_message_generic))
				}
				.map { pagingData -> pagingData.map { FileUtils.toListItem(it) } }
		}
		.cachedIn(viewModelScope)

	/**
	 * This flow is not cached, so every collector starts its own observation.
	 */
	val selectedFilePreviewItem = _filePreviewItem
		.filterNotNull()
		.transformLatest { previewItem ->
			filePreviewRepository.observeFile(
				previewItem.id,
				previewItem.messageId,
				getWorkspaceId()
			)
				.filterNotNull()
				.collect(CurrentFilePreviewCollector(this, this@FilePreviewViewModel))
		}

	var currentFileId: String = ""

	// Sharing needs admin/owner rights or file ownership, plus the workspace permission.
	suspend fun isFileShareable(): Boolean {
		val item = _filePreviewItem.value ?: return false

		val isAdminOrOwner = workspaceContext.isOwnerOrAdministrator()
		// The owner is compared with the active user id, which is what getWorkspaceId returns.
		val isCreator = item.ownerId == getWorkspaceId()
		val hasShareableFilesPermission =
			workspaceRepository.permissionsMap().first()?.canShareFiles == true

		return (isAdminOrOwner || isCreator) && hasShareableFilesPermission
	}

	fun requireFileId(): String {
		// A blank id posts a failure and the caller still proceeds with an empty string.
		return workspaceContext.activeWorkspaceId.orEmpty().also {
			if (it.isBlank()) {
				postFailure(Failure.UnknownFailure)
			}
		}
	}

	fun getWorkspaceId(): String {
		return workspaceContext.activeUserId.orEmpty().also {
			if (it.isBlank()) {
				postFailure(Failure.ConflictFailure)
			}
		}
	}

	override fun onCleared() {
		downloadJob?.cancel()
	}

	fun downloadToDevice() {
		viewModelScope.launch {
			// first() on a StateFlow returns the current value at once, which may still be null.
			val filePreviewItem = _filePreviewItem.first()

			if (filePreviewItem == null) {
				postFailure(Failure.NotFoundFailure)
				return@launch
			}

			val authToken = authInterceptor.getFilesToken()
			val downloadId = filePreviewRepository.downloadFile(filePreviewItem, authToken)

			if (downloadId == null) {
				postFailure(Failure.DownloadFailure)
			} else {
				eventChannel.emit(FilePreviewAction.Dismiss)
			}
		}
	}

	fun performFileDownload(actionType: FileActionType) {
		// Only the latest download or share request runs; an earlier one is cancelled.
		downloadJob?.cancel()
		downloadJob = viewModelScope.launch(ioDispatcher) {
			val filePreviewItem = _filePreviewItem.first()

			if (filePreviewItem == null) {
				postFailure(Failure.NotFoundFailure)
				return@launch
			}

			var downloadResult =
				filePreviewRepository.getFileOrDownload(
					filePreviewItem,
					forceDownload = false,
					currentFileId,
					getWorkspaceId()
				)

			// Any non-success result triggers one visible retry with forceDownload = true.
			if (downloadResult !is Result.Success) {
				eventChannel.emit(FilePreviewAction.DownloadProgress(visible = true))
				downloadResult =
					filePreviewRepository.getFileOrDownload(
						filePreviewItem, forceDownload = true,
						currentFileId, getWorkspaceId()
					)
			}

			if (downloadResult is Result.Success) {
				// Stop if the job was cancelled while the file was being fetched.
				if (!isActive) return@launch

				val fileMetadata =
					FileMetadata(downloadResult.value, filePreviewItem)

				val uri =
					filePreviewRepository.getFileUri(fileMetadata)
				if (uri != null) {
					// Other action types emit no event.
					val shareAction = when (actionType) {
						FileActionType.OPEN_DOCUMENT -> FilePreviewAction.OpenDocumentFile(
							uri,
							fileMetadata
						)

						FileActionType.SHARE_TO_OTHER_APP -> FilePreviewAction.ShareToOtherApp(
							uri,
							fileMetadata
						)

						else -> null
					}
					shareAction?.let { eventChannel.emit(it) }
				} else {
					// Every action other than OPEN_DOCUMENT gets the share error.
					val errorRes =
						if (actionType == FileActionType.OPEN_DOCUMENT) R.string.file_error_failed_to_open_a_file
						else R.string.file_error_failed_to_share_a_file
					eventChannel.emit(FilePreviewAction.ActionFailed(errorRes))
				}
			} else if (downloadResult is Result.Failure) {
				postFailure(downloadResult.value)
			}
		}
	}

	/** The file on the current page; the file actions below act on it. */
	val selectedFileState get() = _filePreviewItem

	fun setFilePreviewAction(item: FilePreviewItem) = SetFilePreviewAction(this, item)()

	suspend fun toggleBookmarkAction() = ToggleBookmarkAction(this)()

	suspend fun openFileMenuCoroutine() = OpenFileMenuCoroutine(this).run()

	suspend fun onReplyMessageCoroutine() = OnReplyMessageCoroutine(this)()

	suspend fun shareInAppCoroutine() = ShareToAlriliaAppCoroutine(this).run()

	suspend fun onCopyLinkCoroutine() = OnCopyLinkCoroutine(this)()

	suspend fun reportClickCoroutine() = ReportClickCoroutine(this).run()

	/** Clears the replayed action once the screen has handled it, so a recreated view does not repeat it. */
	fun onEventHandled() = eventChannel.resetReplayCache()

	/** Cancels the running download or share and hides its progress. */
	fun cancelDownload() {
		downloadJob?.cancel()
		downloadJob = null
		viewModelScope.launch { CancelFileDownloadCoroutine(this@FilePreviewViewModel)() }
	}

	/** Deletes the selected file once the user has confirmed it. */
	fun deleteFile() {
		viewModelScope.launch { deleteConfirm() }
	}

	/**
	 * The channel whose files the gallery pages through. It is kept in currentFileId, which the
	 * gallery page and the gallery preload read.
	 */
	var channelId: String
		get() = currentFileId
		set(value) {
			currentFileId = value
		}

	/** Id of the single file to show; the single-file preload sets it. */
	val fileIdQuery get() = filePreviewInputValue

	/** Null until a single file has been loaded, so a recreated screen does not load it again. */
	val singleFileData get() = filePreviewInputValue

	/** Setting it (re)loads the gallery page; the gallery preload sets it. */
	val refreshTrigger get() = galleryFilesTrigger

	/** Null until the gallery has been loaded, so a recreated screen does not load it again. */
	val navArgData get() = galleryFilesTrigger

	suspend fun loadSingleFile(fileId: String) = PreloadSingleFilePreviewCoroutine(this, fileId).run()

	suspend fun loadGalleryFiles(fileId: String, messageId: String) =
		PreloadGalleryFilesPreviewCoroutine(this, fileId, messageId).run()

	/** The pages of the pager: the single file, or the channel's files once the gallery is loaded. */
	val items: Flow<PagingData<FilePreviewItem>> = merge<PagingData<FilePreviewItem>>(filePreviewItem, galleryFiles)

	/** Loading progress events; the screen hides its progress bar on each. */
	val filePreviewState get() = eventChannel.filterIsInstance<FilePreviewAction.LoadingProgress>()

	/** Page to show, posted as VirtualPagePosition; null for every other event. */
	val selectedFile get() = eventChannel.map { (it as? FilePreviewAction.VirtualPagePosition)?.pagePosition }

	/** Message of a failed file action, shown in a snackbar; null for every other event. */
	val events get() = eventChannel.map { (it as? FilePreviewAction.ActionFailed)?.message }
}
