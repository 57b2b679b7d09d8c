/*
 * Shows a grid of attachment choices: a camera tile and image or video thumbnails. Each thumbnail
 * has a selection circle, and videos also get a duration badge. getItemViewType gives 0 for
 * CameraItem and 1 for everything else, and onCreateViewHolder builds the matching holder. When an
 * item's selectedNum changes, the diff callback sends a SelectMediaItem payload, so only the
 * selection look is rebound and the thumbnail is not reloaded. All taps go to the optional
 * MediaListener. Media taps also pass through a 300 ms window that every tile in the adapter
 * shares.
 */
package app.conversation.message

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.conversation.MediaItem
import app.conversation.MediaSource
import app.insets.setDebouncedClickListener
import app.ui.binding.AttachImageOrVideoItemBinding
import app.ui.binding.DualCardBinding
import app.ui.dpToPxFromSystem
import app.ui.loadCenterCropImage
import com.alrilia.R
import com.alrilia.feature.conversation.data.CameraItem

class MediaAttachmentAdapter : ListAdapter<MediaSource, RecyclerView.ViewHolder>(MediaDiffCallback) {

    /**
     * Set by the owner; while it is null, taps are dropped.
     */
    var listener: MediaListener? = null
    private val clickDebounceMillis: Long = 300 // Delay in milliseconds
    /**
     * Time of the last media tap. It is shared by every MediaViewHolder, so taps on different
     * tiles within the window also count as one.
     */
    private var lastClickTime: Long = 0

    /**
     * Must match onCreateViewHolder's cases: 0 builds a CameraViewHolder and 1 builds a
     * MediaViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is CameraItem -> 0
            else -> 1
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is CameraItem -> {
                // The camera tile has nothing to bind; the cast only asserts that the holder type
                // matches the item.
                holder as CameraViewHolder
            }
            is MediaItem -> {
                val vh = holder as MediaViewHolder
                // Sets the selection state first, then the thumbnail, dimming and duration badge.
                vh.bindItem(item)

                holder.binding.apply {
                    ivImage.loadCenterCropImage(item.path, R.drawable.placeholder_image)

                    // Disabled items are dimmed to 30% opacity, and bindItem also ignores their
                    // taps.
                    ivImage.alpha = if (item.isDisabled) 0.3f else 1.0f

                    layoutVideoTime.isVisible = item.isVideo

                    // Shows whole minutes only when there is at least one. For example, 125 s
                    // gives min 2 and shows " 2m", while 45 s gives min 0 and shows "45s"; %2d
                    // pads single digits with a space.
                    val min = item.durationInSec / 60
                    val sec = item.durationInSec
                    val videoTime = if (min > 0) {
                        String.format("%2dm", min)
                    } else {
                        String.format("%2ds", sec)
                    }

                    tvVideoDuration.text = videoTime
                }
            }
        }
    }

    /**
     * Partial rebind. When the first payload is a SelectMediaItem, only bindItem runs with the new
     * item, which updates the circle, padding, border and tap handler. With no payload, or any
     * other payload, it falls back to the full bind.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is read.
        val payload = payloads.firstOrNull()

        if (payload is SelectMediaItem) {
            val vh = holder as MediaViewHolder
            vh.bindItem(payload.newItem)
        } else {
            onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                // The camera layout's root must be a CardView. It is passed as both arguments of
                // DualCardBinding, and binding.first becomes the item view.
                val rootView = inflater.inflate(R.layout.attach_camera_photo_item, parent, false)
                    ?: throw NullPointerException("rootView")
                val cvCamera = rootView as CardView
                CameraViewHolder(DualCardBinding(cvCamera, cvCamera))
            }
            1 -> {
                val rootView = inflater.inflate(R.layout.attach_image_or_video_item, parent, false)
                // Looks up every child view, remembering the first one that is missing
                var missingId = R.id.ivImage
                // When a lookup fails, return@run leaves only this block and goes on to the throw
                // below. When every lookup succeeds, the return inside builds the holder and
                // returns from onCreateViewHolder itself.
                run {
                    val ivImage = ViewBindings.findChildViewById<ImageView>(rootView, missingId) ?: return@run
                    missingId = R.id.ivPlay
                    // ivPlay is only checked for presence; the binding does not keep it.
                    ViewBindings.findChildViewById<ImageView>(rootView, missingId) ?: return@run
                    missingId = R.id.layoutMedia
                    val layoutMedia = ViewBindings.findChildViewById<ConstraintLayout>(rootView, missingId) ?: return@run
                    missingId = R.id.layoutVideoTime
                    val layoutVideoTime = ViewBindings.findChildViewById<ConstraintLayout>(rootView, missingId) ?: return@run
                    missingId = R.id.tvSelectCircle
                    val tvSelectCircle = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@run
                    missingId = R.id.tvVideoDuration
                    val tvVideoDuration = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@run
                    // The layout root must be a CardView, or the cast throws.
                    return MediaViewHolder(
                        AttachImageOrVideoItemBinding(
                            rootView as CardView,
                            ivImage,
                            layoutMedia,
                            layoutVideoTime,
                            tvSelectCircle,
                            tvVideoDuration
                        )
                    )
                }
                // Reached only when a lookup left run early. getResourceName turns missingId into
                // its resource name for the message.
                throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
            }
            else -> throw IllegalStateException("There is no type that matches")
        }
    }

    /**
     * An inner class, so a tap reads the adapter's listener as it is at tap time, not as it was at
     * creation.
     */
    inner class CameraViewHolder(binding: DualCardBinding) :
        RecyclerView.ViewHolder(binding.first) {
        init {
            // Camera taps go to the listener without the lastClickTime check that media taps use.
            binding.cvCamera.setDebouncedClickListener {
                listener?.onCameraClicked()
            }
        }
    }

    inner class MediaViewHolder(val binding: AttachImageOrVideoItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Applies the selection look and the tap handler. It runs on full binds and on
         * SelectMediaItem payloads.
         */
        fun bindItem(item: MediaItem) {
            binding.apply {
                // Selected tiles get the selected circle, a 4 dp inset and a purple border.
                // Unselected tiles reset the padding to 0 and clear the foreground, because a
                // reused holder may still carry the selected look.
                if (item.isSelected) {
                    binding.apply {
                        tvSelectCircle.background = AppCompatResources.getDrawable(root.context, R.drawable.circle_white_selected)
                        val padding = 4.dpToPxFromSystem()
                        ivImage.setPadding(padding, padding, padding, padding)
                        ivImage.foreground = AppCompatResources.getDrawable(root.context, R.drawable.border_purple_background)
                    }
                } else {
                    tvSelectCircle.background = AppCompatResources.getDrawable(root.context, R.drawable.circle_white_unselected)
                    val padding = 0.dpToPxFromSystem()
                    ivImage.setPadding(padding, padding, padding, padding)
                    ivImage.foreground = null
                }
                // A selectedNum of 0 leaves the circle empty; 3, for example, shows "3".
                tvSelectCircle.text = if (item.selectedNum == 0) "" else item.selectedNum.toString()

                // The handler is replaced on every bind, so it captures the item last bound to
                // this holder.
                layoutMedia.setDebouncedClickListener {
                    val currentTime = System.currentTimeMillis()
                    val previousClickTime = lastClickTime
                    // The time is stored before the check, so even a rejected tap restarts the
                    // window. Of a run of taps each under 300 ms apart, only the first gets
                    // through.
                    lastClickTime = currentTime

                    // Check if enough time has passed since the last click
                    if (currentTime - previousClickTime > clickDebounceMillis) {
                        // A disabled item's tap still updates lastClickTime but never reaches the
                        // listener.
                        if (!item.isDisabled) {
                            listener?.onMediaClicked(item)
                        }
                    }
                }
            }
        }
    }

    companion object {
        private val MediaDiffCallback = object : DiffUtil.ItemCallback<MediaSource>() {
            // Compares content with ==, but a camera item and a non-camera item never count as
            // equal.
            override fun areContentsTheSame(oldItem: MediaSource, newItem: MediaSource): Boolean {
                return when (oldItem) {
                    is CameraItem -> when (newItem) {
                        is CameraItem -> oldItem == newItem
                        else -> false
                    }
                    else -> when (newItem) {
                        is CameraItem -> false
                        else -> oldItem == newItem
                    }
                }
            }

            // Camera tiles match other camera tiles by equality, and media items match by id, so a
            // selection change keeps the same row. Any other source never matches.
            override fun areItemsTheSame(oldItem: MediaSource, newItem: MediaSource): Boolean {
                return when (oldItem) {
                    is CameraItem -> newItem is CameraItem && oldItem == newItem
                    is MediaItem -> newItem is MediaItem && oldItem.id == newItem.id
                    else -> false
                }
            }

            // Builds a payload only for two MediaItems whose selectedNum differs. All other
            // changes return null, which triggers a full rebind.
            override fun getChangePayload(
                oldItem: MediaSource,
                newItem: MediaSource
            ): Any? {
                return if (oldItem is MediaItem &&
                    newItem is MediaItem &&
                    oldItem.selectedNum != newItem.selectedNum
                ) {
                    SelectMediaItem(newItem)
                } else {
                    null
                }
            }
        }
    }
}
