package app.filepreview3

import androidx.lifecycle.viewModelScope
import app.conversation.files.UploadFileUseCase
import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.fenvaro.ui.FilePreviewViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shares the file to the channel with the given text through the view model's share use case, in
 * the view model's scope; [onDone] runs on the main thread once the file is shared, a failure goes
 * to postFailure.
 */
fun FilePreviewViewModel.shareFileToChannelAction(channelId: String, fileId: String, text: MessageText, onDone: () -> Unit) {
    viewModelScope.launch(Dispatchers.IO) {
        shareFileToChannelUseCase.run(UploadFileUseCase.Params(channelId, fileId, text))
            .fold({ postFailure(it) }, { withContext(Dispatchers.Main) { onDone() } })
    }
}
