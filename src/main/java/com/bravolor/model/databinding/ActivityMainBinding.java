/*
 * Inflates activity_main with no parent and looks up its dialog frame and its description layout,
 * title and body once, in the private constructor, exposing them as final fields; inflate is the
 * only way to build one, and getRoot returns the detached view the caller must attach. A field is
 * null when the layout lacks that id.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravolor.model.R;

/**
 * View binding of activity_main, written by hand in the form the Android build generates.
 */
public final class ActivityMainBinding {
    private final View rootView;
    public final FrameLayout dialogFrameLayout;
    public final LinearLayout descriptionLayout;
    public final TextView descriptionTitle;
    public final TextView descriptionBody;

    private ActivityMainBinding(View rootView) {
        this.rootView = rootView;
        dialogFrameLayout = rootView.findViewById(R.id.dialog_frame_layout);
        descriptionLayout = rootView.findViewById(R.id.description_layout);
        descriptionTitle = rootView.findViewById(R.id.description_title);
        descriptionBody = rootView.findViewById(R.id.description_body);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return new ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false));
    }
}
