/*
 * Shows one image, loaded from a URL in the navigation arguments, with a spinner while it loads.
 * onViewCreated checks the type of the arguments and closes the activity if they are not an image
 * URL preview. Otherwise it hides the image and shows the spinner, then swaps them back once
 * loading ends, whether it succeeds or fails. A back-press callback makes back close the activity;
 * it is registered in onStart against the view lifecycle and removed in onDestroyView.
 */
package com.alrilia.feature.fenvaro.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import com.alrilia.core.platform.BaseFragment
import app.ui.binding.FilePreviewImageItemBinding
import app.ui.loadBigImage
import app.filepreview3.ImageUrlPreviewArgs

class ImageUrlPreviewFragment : BaseFragment<ViewBinding>() {

    private val args by navArgs<ImageUrlPreviewArgs>()

    // Closes the hosting activity on the first back press
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (isEnabled) {
                // The callback is disabled before finishing, so the dispatcher skips it on any
                // further back press.
                isEnabled = false
                activity?.finish()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FilePreviewImageItemBinding.inflate(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val rootBinding = binding as FilePreviewImageItemBinding
        val fileData = args.filePreviewArgs

        if (fileData is FilePreviewIntentData.ImageUrlPreview) {
            rootBinding.imagePreview.ssiv?.recycle()
            with(rootBinding.imagePreview) {
                visibility = View.GONE
            }
            rootBinding.progressBar.visibility = View.VISIBLE
            rootBinding.imagePreview.loadBigImage(
                imageUrl = fileData.url,
                successAction = {
                    rootBinding.progressBar.visibility = View.GONE
                    rootBinding.imagePreview.visibility = View.VISIBLE
                },
                failAction = {
                    rootBinding.progressBar.visibility = View.GONE
                    rootBinding.imagePreview.visibility = View.VISIBLE
                }
            )
        } else {
            activity?.finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        backPressedCallback.remove()
    }
}

// The binding names the image view preview and the spinner progress.
private val FilePreviewImageItemBinding.imagePreview get() = preview
private val FilePreviewImageItemBinding.progressBar get() = progress
