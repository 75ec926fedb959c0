/*
 * Inflates training_manager_layout once and resolves forty of its views by id in the private
 * constructor, exposing them as public final fields so the owning screen never calls findViewById
 * itself. The fields follow the layout's sections: title and set name, source spinner with
 * history, bookmark and category sub-sections, language choice, count, order, which side shows
 * first, difficulty, speech and auto-next checkboxes, and the save and run buttons. inflate is the
 * only entry point, and getRoot returns the detached view that the caller must attach.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravolor.model.R;

/**
 * View binding of training_manager_layout, written by hand in the form the Android build generates.
 */
public final class TrainingManagerLayoutBinding {
    /**
     * Exposed through getRoot; every other field is a view found under it.
     */
    private final View rootView;
    public final TextView dialogTitle;
    public final LinearLayout setNameLayout;
    public final TextView setName;
    /**
     * The set name has both a text row and an edit-text row, each bound as its own LinearLayout.
     */
    public final LinearLayout setNameEditTextLayout;
    public final LinearLayout sourceLayout;
    /**
     * The source chooser; sourceResultTextView next to it is a plain TextView bound the same way.
     */
    public final Spinner sourceCompatSpinner;
    public final TextView sourceResultTextView;
    public final LinearLayout languageSelectorLayout;
    /**
     * Three language RadioButtons are bound one by one; whether they exclude one another depends
     * on how the layout groups them, not on this class.
     */
    public final RadioButton languageAll;
    public final RadioButton languageFirst;
    public final RadioButton languageSecond;
    public final LinearLayout historySourceLayout;
    /**
     * History span choices of one, seven and thirty days, plus all; only their ids tie them
     * together here.
     */
    public final RadioButton historyLast1Day;
    public final RadioButton historyLast7Day;
    public final RadioButton historyLast30Day;
    public final RadioButton historyAllDay;
    public final LinearLayout bookmarkSourceLayout;
    /**
     * RecyclerViews are bound without adapters or layout managers, so the caller must set both
     * before they show anything.
     */
    public final RecyclerView bookmarkRecyclerView;
    public final LinearLayout categorySourceLayout;
    public final RecyclerView categoryRecyclerView;
    /**
     * maxCount is a TextView, so the limit is only displayed here; parsing and checking the typed
     * count is left to the caller.
     */
    public final EditText countEditText;
    public final TextView maxCount;
    public final LinearLayout orderLayout;
    public final RadioButton orderTopDown;
    public final RadioButton orderRandom;
    public final RadioButton orderAlphabetically;
    public final LinearLayout showFirstLayout;
    public final RadioButton showFirstTitle;
    public final RadioButton showFirstDescription;
    public final LinearLayout difficultySettingsLayout;
    /**
     * Difficulty choices: mixed, easy, normal and hard.
     */
    public final RadioButton mixedButton;
    public final RadioButton easyButton;
    public final RadioButton normalButton;
    public final RadioButton hardButton;
    public final LinearLayout ttsLayout;
    /**
     * Each CheckBox sits in its own LinearLayout row, and both are bound as separate fields so the
     * row and the box can be handled apart.
     */
    public final CheckBox ttsCheckbox;
    public final LinearLayout autoNextQuestionLayout;
    public final CheckBox autoNextQuestionCheckbox;
    /**
     * Both buttons are bound without listeners; the caller attaches the click handling.
     */
    public final Button saveButton;
    public final Button runButton;

    /**
     * Every lookup runs once here. findViewById returns null for an id the inflated layout lacks,
     * so an id renamed in the XML shows up later as a null field rather than as an error at this
     * point.
     */
    private TrainingManagerLayoutBinding(View rootView) {
        this.rootView = rootView;
        dialogTitle = rootView.findViewById(R.id.dialog_title);
        setNameLayout = rootView.findViewById(R.id.set_name_layout);
        setName = rootView.findViewById(R.id.set_name);
        setNameEditTextLayout = rootView.findViewById(R.id.set_name_edit_text_layout);
        sourceLayout = rootView.findViewById(R.id.source_layout);
        sourceCompatSpinner = rootView.findViewById(R.id.source_compat_spinner);
        sourceResultTextView = rootView.findViewById(R.id.source_result_text_view);
        languageSelectorLayout = rootView.findViewById(R.id.language_selector_layout);
        languageAll = rootView.findViewById(R.id.language_all);
        languageFirst = rootView.findViewById(R.id.language_first);
        languageSecond = rootView.findViewById(R.id.language_second);
        historySourceLayout = rootView.findViewById(R.id.history_source_layout);
        historyLast1Day = rootView.findViewById(R.id.history_last_1_day);
        historyLast7Day = rootView.findViewById(R.id.history_last_7_day);
        historyLast30Day = rootView.findViewById(R.id.history_last_30_day);
        historyAllDay = rootView.findViewById(R.id.history_all_day);
        bookmarkSourceLayout = rootView.findViewById(R.id.bookmark_source_layout);
        bookmarkRecyclerView = rootView.findViewById(R.id.bookmark_recycler_view);
        categorySourceLayout = rootView.findViewById(R.id.category_source_layout);
        categoryRecyclerView = rootView.findViewById(R.id.category_recycler_view);
        countEditText = rootView.findViewById(R.id.count_edit_text);
        maxCount = rootView.findViewById(R.id.max_count);
        orderLayout = rootView.findViewById(R.id.order_layout);
        orderTopDown = rootView.findViewById(R.id.order_top_down);
        orderRandom = rootView.findViewById(R.id.order_random);
        orderAlphabetically = rootView.findViewById(R.id.order_alphabetically);
        showFirstLayout = rootView.findViewById(R.id.show_first_layout);
        showFirstTitle = rootView.findViewById(R.id.show_first_title);
        showFirstDescription = rootView.findViewById(R.id.show_first_description);
        difficultySettingsLayout = rootView.findViewById(R.id.difficulty_settings_layout);
        mixedButton = rootView.findViewById(R.id.mixed_button);
        easyButton = rootView.findViewById(R.id.easy_button);
        normalButton = rootView.findViewById(R.id.normal_button);
        hardButton = rootView.findViewById(R.id.hard_button);
        ttsLayout = rootView.findViewById(R.id.tts_layout);
        ttsCheckbox = rootView.findViewById(R.id.tts_checkbox);
        autoNextQuestionLayout = rootView.findViewById(R.id.auto_next_question_layout);
        autoNextQuestionCheckbox = rootView.findViewById(R.id.auto_next_question_checkbox);
        saveButton = rootView.findViewById(R.id.save_button);
        runButton = rootView.findViewById(R.id.run_button);
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and attachToRoot false, so the root tag's layout params are not
     * applied until the caller adds the root to a container.
     */
    public static TrainingManagerLayoutBinding inflate(LayoutInflater inflater) {
        return new TrainingManagerLayoutBinding(inflater.inflate(R.layout.training_manager_layout, null, false));
    }
}
