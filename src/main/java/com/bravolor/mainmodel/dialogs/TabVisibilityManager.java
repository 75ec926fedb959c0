package com.bravolor.mainmodel.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.model.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Lets the user choose which of the optional pages show as tabs. Confirming stores the choice in
 * Configuration and calls the listener, which restarts the host so the tabs follow it.
 */
public class TabVisibilityManager extends DialogFragment {
    /** Page ids: history, favorite, bookmark, note; titles in the same order. */
    private static final int[] PAGE_IDS = {2, 3, 5, 8};
    private static final int[] PAGE_TITLES = {R.string.tab_history, R.string.tab_favorite,
            R.string.tab_bookmark, R.string.tab_note};

    private Listener listener;

    public interface Listener {
        void onTabVisibilityChanged();
    }

    /**
     * Not kept across recreation: a restored dialog stores the choice but calls no listener.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        String[] titles = new String[PAGE_IDS.length];
        boolean[] visible = new boolean[PAGE_IDS.length];
        for (int i = 0; i < PAGE_IDS.length; i++) {
            titles[i] = getString(PAGE_TITLES[i]);
            visible[i] = Configuration.getPageVisibility(context, PAGE_IDS[i]);
        }
        return new MaterialAlertDialogBuilder(context)
                .setTitle(R.string.menu_organize_tabs)
                .setMultiChoiceItems(titles, visible, (dialog, which, isChecked) -> visible[which] = isChecked)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    for (int i = 0; i < PAGE_IDS.length; i++)
                        Configuration.setPageVisibility(context, PAGE_IDS[i], visible[i]);
                    // Removed before the listener restarts the host, so it is not restored there.
                    dismiss();
                    if (listener != null) listener.onTabVisibilityChanged();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
