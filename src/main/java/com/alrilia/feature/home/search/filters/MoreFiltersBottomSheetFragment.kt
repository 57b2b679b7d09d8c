/*
 * Shows a bottom sheet of extra search filters (date, file type, has-link) and passes the chosen
 * values to the activity-scoped SearchViewModel. The arguments decide which sections appear and
 * what starts selected. On first creation the before and after timestamps are copied into the view
 * model, which then holds the custom end and start dates. The date rows open a MaterialDatePicker
 * whose pick is written straight into that shared state. Apply reads the radio buttons and the
 * checkbox, passes them together to applyMoreFilters, then dismisses.
 */
package com.alrilia.feature.home.search.filters

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.alrilia.R
import com.alrilia.core.platform.BaseBottomSheetDialogFragment
import com.alrilia.feature.home.search.data.SearchFileType
import datetime.currentEpochMillis
import datetime.formatWithPattern
import search.DateFilter
import app.binding.FilterBottomSheetBinding
import app.search.SearchViewModel
import java.util.TimeZone

class MoreFiltersBottomSheetFragment :
    BaseBottomSheetDialogFragment<FilterBottomSheetBinding>() {

    /**
     * Scoped to the activity, so this sheet shares one SearchViewModel instance with the
     * activity's other screens and that instance outlives the sheet across recreation; resolved
     * lazily because requireActivity only works once the fragment is attached.
     */
    private val stateLazy = lazy {
        ViewModelProvider(requireActivity())[SearchViewModel::class.java]
    }
    private val state get() = stateLazy.value

    override fun onAttach(context: Context) {
        super.onAttach(context)
        component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The typed getSerializable overload only exists from API 33 on
        val dateFilter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getSerializable("FILTER_DATE_ARG", DateFilter::class.java)
        } else {
            requireArguments().getSerializable("FILTER_DATE_ARG") as? DateFilter
        }
        // A missing long argument reads as 0, which the check below treats the same as no stored
        // time.
        val beforeTimestamp = requireArguments().getLong("BEFORE_TS_ARG")
        val afterTimestamp = requireArguments().getLong("AFTER_TS_ARG")
        // Seeds the shared times only on first creation; after a rotation the view model already
        // holds any date picked meanwhile, and copying the arguments again would overwrite it.
        // BEFORE_TS_ARG becomes the end date (lastFilterTime) and AFTER_TS_ARG the start date
        // (lastQueryTime).
        if (savedInstanceState == null) {
            state.lastFilterTime = if (beforeTimestamp > 0) beforeTimestamp else null
            state.lastQueryTime = if (afterTimestamp > 0) afterTimestamp else null
        }

        // A missing argument reads as 0, which leaves the link checkbox unchecked below.
        val linkCount = requireArguments().getInt("MIN_LINK_COUNT_ARG")
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getSerializable("FILE_TYPE_ARG", SearchFileType::class.java)
        } else {
            requireArguments().getSerializable("FILE_TYPE_ARG") as? SearchFileType
        }
        // A null argument hides its section; the message-has row shows only when both the date and
        // the file-type arguments were given.
        binding.llMessageHas.visibility =
            if (dateFilter != null && type != null) View.VISIBLE else View.GONE
        binding.llDate.visibility = if (dateFilter != null) View.VISIBLE else View.GONE
        binding.llFileType.visibility = if (type != null) View.VISIBLE else View.GONE

        binding.ivClose.setOnClickListener {
            dismiss()
        }
        binding.tvApply
            .setOnClickListener {
                // Stays null when the date section was hidden; otherwise the checked button maps
                // to its filter, and anything else, radioAnyTime included, gives ANY_TIME. A new
                // DateFilter value needs its own branch here or it is applied as ANY_TIME.
                val selectedDateFilter = if (dateFilter == null) null else when {
                    binding.radioLast7Days.isChecked -> DateFilter.LAST_7_DAYS
                    binding.radioLast30Days.isChecked -> DateFilter.LAST_30_DAYS
                    binding.radioLast3Months.isChecked -> DateFilter.LAST_3_MONTHS
                    binding.radioLast12Months.isChecked -> DateFilter.LAST_12_MONTHS
                    binding.radioCustom.isChecked -> DateFilter.CUSTOM
                    else -> DateFilter.ANY_TIME
                }
                // Same scheme as the date choice: null when the section was hidden, ALL_TYPES for
                // radioAllTypes or no match.
                val selectedFileType = if (type == null) null else when {
                    binding.radioImages.isChecked -> SearchFileType.IMAGES
                    binding.radioAudio.isChecked -> SearchFileType.AUDIOS
                    binding.radioVideos.isChecked -> SearchFileType.VIDEOS
                    binding.radioPdfs.isChecked -> SearchFileType.PDF
                    binding.radioMeetingRecordings.isChecked -> SearchFileType.MEETING_RECORDING
                    else -> SearchFileType.ALL_TYPES
                }
                // The custom start and end dates are not passed here; the date picker has already
                // written them into the view model.
                state.applyMoreFilters(selectedDateFilter, selectedFileType, binding.cbLink.isChecked)
                dismiss()
            }

        if (dateFilter != null) {
            // Registered before the initial selection below, so preselecting CUSTOM also reveals
            // the custom date row.
            binding.radioGroupDate.setOnCheckedChangeListener { _, checkedId ->
                binding.llCustomDate.visibility =
                    if (checkedId == R.id.radioCustom) View.VISIBLE else View.GONE
            }
            // As a when expression with no else, this must cover every DateFilter value, so adding
            // one stops compilation until it is mapped to a button.
            when (dateFilter) {
                DateFilter.ANY_TIME -> binding.radioAnyTime
                DateFilter.LAST_7_DAYS -> binding.radioLast7Days
                DateFilter.LAST_30_DAYS -> binding.radioLast30Days
                DateFilter.LAST_3_MONTHS -> binding.radioLast3Months
                DateFilter.LAST_12_MONTHS -> binding.radioLast12Months
                DateFilter.CUSTOM -> binding.radioCustom
            }.isChecked = true
            // The saved start time is shown only for CUSTOM with a stored value; resolveTimestamp
            // then returns that value unchanged, and it is formatted as a day in the workspace
            // time zone.
            binding.tvStartDate.text = if (state.lastQueryTime == null || dateFilter != DateFilter.CUSTOM) {
                getString(R.string.search_more_filters_choose_start_date)
            } else {
                formatWithPattern(
                    "dd/MM/yyyy",
                    resolveTimestamp(dateFilter, state.lastQueryTime),
                    workspaceTimezone
                )
            }
            // Same rule as the start date, using the stored end time.
            binding.tvEndDate.text = if (state.lastFilterTime == null || dateFilter != DateFilter.CUSTOM) {
                getString(R.string.search_more_filters_choose_end_date)
            } else {
                formatWithPattern(
                    "dd/MM/yyyy",
                    resolveTimestamp(dateFilter, state.lastFilterTime),
                    workspaceTimezone
                )
            }
            // Both rows open the same picker; the dateFilter argument, not the current radio
            // selection, decides whether the stored time or now is preselected.
            binding.llStartDate.setOnClickListener {
                showDatePicker(isStartDate = true, dateFilter)
            }
            binding.llEndDate.setOnClickListener {
                showDatePicker(isStartDate = false, dateFilter)
            }
        }

        // Example: a minimum link count of 1 checks the box, while 0 leaves it clear.
        binding.cbLink.isChecked = linkCount > DEFAULT_MIN_LINK_COUNT
        if (type != null) {
            // Exhaustive over SearchFileType like the date mapping above, so a new file type must
            // be given a button here.
            when (type) {
                SearchFileType.ALL_TYPES -> binding.radioAllTypes
                SearchFileType.IMAGES -> binding.radioImages
                SearchFileType.AUDIOS -> binding.radioAudio
                SearchFileType.VIDEOS -> binding.radioVideos
                SearchFileType.PDF -> binding.radioPdfs
                SearchFileType.MEETING_RECORDING -> binding.radioMeetingRecordings
            }.isChecked = true
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = BottomSheetDialog(
            requireContext(),
            R.style.AppTheme_BottomSheetDialog_Modal
        )
        // Expands the sheet fully once shown instead of leaving it at its peek height; if the
        // sheet view is not found, the dialog keeps its default state.
        bottomSheetDialog.setOnShowListener { dialogInterface ->
            val sheet = (dialogInterface as BottomSheetDialog)
                .findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            if (sheet != null) {
                BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return bottomSheetDialog
    }

    /**
     * Returns a FilterBottomSheetBinding holding only the views this fragment uses.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FilterBottomSheetBinding {
        // attachToRoot is false because the dialog fragment adds the returned view itself.
        val view = inflater.inflate(R.layout.fragment_more_filters_bottom_sheet, container, false)

        // Looks up each child in turn and fails on the first one that is missing
        fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(id)
            )

        // Views such as this one are only checked for existence and are not kept in the binding; a
        // layout without them still fails here.
        required<View>(R.id.border)
        required<View>(R.id.borderFileType)
        val cbLink = required<CheckBox>(R.id.cbLink)
        required<ConstraintLayout>(R.id.clHeader)
        required<ConstraintLayout>(R.id.clLink)
        val ivClose = required<ImageView>(R.id.ivClose)
        required<ImageView>(R.id.ivDragHandle)
        val llCustomDate = required<LinearLayout>(R.id.llCustomDate)
        val llDate = required<LinearLayout>(R.id.llDate)
        val llEndDate = required<LinearLayout>(R.id.llEndDate)
        val llFileType = required<LinearLayout>(R.id.llFileType)
        val llMessageHas = required<LinearLayout>(R.id.llMessageHas)
        val llStartDate = required<LinearLayout>(R.id.llStartDate)
        val radioAllTypes = required<RadioButton>(R.id.radioAllTypes)
        val radioAnyTime = required<RadioButton>(R.id.radioAnyTime)
        val radioAudio = required<RadioButton>(R.id.radioAudio)
        val radioCustom = required<RadioButton>(R.id.radioCustom)
        val radioGroupDate = required<RadioGroup>(R.id.radioGroupDate)
        required<RadioGroup>(R.id.radioGroupFileType)
        val radioImages = required<RadioButton>(R.id.radioImages)
        val radioLast12Months = required<RadioButton>(R.id.radioLast12Months)
        val radioLast30Days = required<RadioButton>(R.id.radioLast30Days)
        val radioLast3Months = required<RadioButton>(R.id.radioLast3Months)
        val radioLast7Days = required<RadioButton>(R.id.radioLast7Days)
        val radioMeetingRecordings = required<RadioButton>(R.id.radioMeetingRecordings)
        val radioPdfs = required<RadioButton>(R.id.radioPdfs)
        val radioVideos = required<RadioButton>(R.id.radioVideos)
        val tvApply = required<TextView>(R.id.tvApply)
        required<TextView>(R.id.tvDate)
        required<TextView>(R.id.tvEnd)
        val tvEndDate = required<TextView>(R.id.tvEndDate)
        required<TextView>(R.id.tvFileType)
        required<TextView>(R.id.tvFilterBy)
        required<TextView>(R.id.tvLinkTile)
        required<TextView>(R.id.tvMessageHas)
        required<TextView>(R.id.tvStart)
        val tvStartDate = required<TextView>(R.id.tvStartDate)

        // The root must be a LinearLayout or the cast throws. The arguments must follow the
        // binding constructor's parameter order, since many share a type and a swap would still
        // compile.
        return FilterBottomSheetBinding(
            view as LinearLayout, cbLink, ivClose,
            llCustomDate, llDate, llEndDate, llFileType,
            llMessageHas, llStartDate, radioAllTypes, radioAnyTime,
            radioAudio, radioCustom, radioGroupDate, radioImages,
            radioLast12Months, radioLast30Days, radioLast3Months, radioLast7Days,
            radioMeetingRecordings, radioPdfs, radioVideos, tvApply,
            tvEndDate, tvStartDate
        )
    }

    /**
     * Opens a date picker for the start or end date; isStartDate chooses which shared time is read
     * for the initial selection and written on confirm.
     */
    private fun showDatePicker(isStartDate: Boolean, filter: DateFilter?) {
        // The picker works in UTC days; the saved times are midnights in the workspace time zone.
        val zone = TimeZone.getTimeZone(workspaceTimezone.getUserId())
        val constraintsBuilder = CalendarConstraints.Builder()
        // DateValidatorPointBackward.now() allows only days up to the current moment, so no future
        // day can be picked.
        constraintsBuilder.setValidator(DateValidatorPointBackward.now())
        val builder = MaterialDatePicker.Builder.datePicker()
        builder.setTitleText(getString(R.string.material_calendar_title))
        // Converts the stored workspace midnight to the UTC midnight of the same day by adding the
        // zone offset. With no stored time or a non-CUSTOM filter, the picker opens on the current
        // time. Example: in a zone at UTC+2, a stored value S gives S + 7,200,000, which is 00:00
        // UTC of that day.
        builder.setSelection(
            if (isStartDate) resolveTimestamp(filter, state.lastQueryTime?.let { it + zone.getOffset(it) })
            else resolveTimestamp(filter, state.lastFilterTime?.let { it + zone.getOffset(it) })
        )
        builder.setCalendarConstraints(constraintsBuilder.build())

        val picker = builder.build()
        val tag = "DatePicker"
        // The picked day goes into the shared state right away, as its midnight in the workspace
        // time zone, so it is kept even if the sheet is closed without Apply.
        picker.addOnPositiveButtonClickListener { utcMidnight ->
            val selection = utcMidnight - zone.getOffset(utcMidnight)
            // Example: in a zone at UTC+2, a day arriving as UTC midnight U is stored as U −
            // 7,200,000. That is 22:00 UTC the evening before, which is midnight of the picked day
            // in the workspace zone. This reverses the conversion used for the initial selection.
            if (isStartDate) {
                state.lastQueryTime = selection
                binding.tvStartDate.text = formatWithPattern("dd/MM/yyyy", selection, workspaceTimezone)
            } else {
                state.lastFilterTime = selection
                binding.tvEndDate.text = formatWithPattern("dd/MM/yyyy", selection, workspaceTimezone)
            }
        }
        // Shown through childFragmentManager, so the picker belongs to this sheet.
        picker.show(childFragmentManager, tag)
    }


    companion object {

        /**
         * Returns the given timestamp only for CUSTOM with a non-null value, otherwise the current
         * time. Example: (CUSTOM, 5000) gives 5000, while (CUSTOM, null) or (LAST_7_DAYS, 5000)
         * give currentEpochMillis().
         */
        fun resolveTimestamp(filter: DateFilter?, timestamp: Long?) = if (
            filter == DateFilter.CUSTOM && timestamp != null
        ) timestamp else currentEpochMillis()

        /**
         * Threshold for the link checkbox: a minimum link count above it checks the box.
         */
        const val DEFAULT_MIN_LINK_COUNT = 0
    }
}
