package com.alrilia.feature.conversation.files.adapter

import app.audio3.AudioPlayer
import app.conversation.files2.FileListAdapter2
import com.alrilia.feature.conversation.FileItem

/** The files of a message that are already uploaded: images, videos, audio and documents. */
typealias RemoteFilesAdapter = FileListAdapter2

/** A files list whose taps hand the tapped file's path to onFileClick. */
fun RemoteFilesAdapter(fileLoader: AudioPlayer, onFileClick: (String) -> Unit): RemoteFilesAdapter =
    FileListAdapter2(fileLoader, null) { file -> onFileClick(file.path) }

/** Shows these files in place of the previous ones. */
fun RemoteFilesAdapter.setItems(items: List<FileItem>) = submitList(items)
