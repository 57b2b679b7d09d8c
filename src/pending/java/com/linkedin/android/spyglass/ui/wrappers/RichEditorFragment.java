/*
 * Builds the editor screen's view by inflating a layout resource without attaching it to the
 * container.
 */
package com.linkedin.android.spyglass.ui.wrappers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.linkedin.android.spyglass.ui.RichEditorView;
import com.alrilia.R;

import v1.BaseFragment2;

/**
 * Fragment that inflates the editor layout holding a {@link RichEditorView}.
 */
public class RichEditorFragment extends BaseFragment2 {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.editor_fragment, container, false);
        // A null inflation result is returned as is, so the fragment then has no view.
        if (fragmentView == null) {
            return null;
        }
        RichEditorView richEditor = fragmentView.findViewById(R.id.rich_editor);
        return fragmentView;
    }

}
