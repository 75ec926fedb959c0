/*
 * Shows the outcome of a finished flashcard round: a pie chart of known against unknown cards, a
 * rating sentence, and a list of every card with its answer state. onCreate reads the card list
 * from the fragment arguments. onCreateView then inflates the layout, stops the parent player's
 * speech engine, fills the chart and text in initData, and builds the list adapter in
 * initRecycleView. The "only unfamiliar" checkbox makes updateFlashCardList swap the adapter's
 * contents. Tapping a row sends the card's dictionary id to the hosting activity.
 */
package com.bravolor.mainmodel.screen.training;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravolor.mainmodel.helper.ComponentBox;
import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.mainmodel.helper.DatabaseHelper;
import com.bravolor.mainmodel.helper.DictItem;
import com.bravolor.mainmodel.helper.Helper;
import com.bravolor.mainmodel.screen.training.flashcard.FlashcardItem;
import com.bravolor.mainmodel.screen.training.flashcard.FlashcardPlayer;
import com.bravolor.mainmodel.thirdparty.FlagKit;
import com.bravolor.model.R;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Result extends Fragment implements View.OnClickListener
{
    public static final String TAG = "flashcard_preview";

    PieChart chart;
    TextView resultTextView;
    RecyclerView recyclerView;
    RecyclerAdapter adapter;
    DatabaseHelper db;

    /**
     * Cards of the finished round, taken from the arguments in onCreate. The adapter and the
     * filter copy from this list and never change it.
     */
    ArrayList<FlashcardItem> flashcardItems;
    int currentIndex;

    /**
     * Counts the answered cards, turns the share of correct ones into a rating text and a
     * percentage, and feeds both counts to the pie chart. It needs the views found in
     * onCreateView, so it must run after they are bound.
     */
    private void initData()
    {
        // Without arguments there is no list, and the chart and text stay empty.
        if (flashcardItems == null)
        {
            return;
        }

        ArrayList<PieEntry> entries = new ArrayList<>();

        int correctAnswers = 0;
        int wrongAnswers = 0;
        for (int i = 0; i < flashcardItems.size(); i++)
        {
            FlashcardItem item = flashcardItems.get(i);
            // Unanswered cards count toward neither total. With 20 cards of which 5 were skipped,
            // the percentage is taken over 15.
            if (item.isAnswered())
            {
                correctAnswers += item.isPositive() ? 1 : 0;
                wrongAnswers += item.isPositive() ? 0 : 1;
            }
        }

        int totalPlayedWord = correctAnswers + wrongAnswers;
        // Share of correct answers among answered cards, e.g. 23 correct and 2 wrong gives 23 / 25
        // = 0.92. With no answered card it is 0.
        float result = totalPlayedWord == 0 ? 0 : ((float) correctAnswers) / totalPlayedWord;

        String resultText;
        // The first threshold the share reaches picks the rating. For example, 0.92 fails 0.96 and
        // passes 0.86, so it gets the "very good" text. A share of 0.5 falls through to the 0.46
        // branch.
        if (result >= 0.96f)
        {
            resultText = getString(R.string.flashcard_finished) + "<br>" + getString(R.string.flascard_excellent_result);
        }
        else if (result >= 0.86f)
        {
            resultText = getString(R.string.flashcard_finished) + "<br>" + getString(R.string.flashcard_very_good_result);
        }
        else if (result >= 0.76f)
        {
            resultText = getString(R.string.flashcard_finished) + "<br>" + getString(R.string.flashcard_good_result);
        }
        else if (result >= 0.46)
        {
            resultText = getString(R.string.flashcard_finished) + "<br>" + getString(R.string.flashcard_average_result);
        }
        else
        {
            resultText = getString(R.string.flashcard_finished) + "<br>" + getString(R.string.flashcard_poor_result);
        }
        resultTextView.setText(Html.fromHtml(resultText));

        // The pattern keeps at most two decimals and drops trailing zeros. A share of 0.92 prints
        // as "92", and 2 of 3 (66.66667) prints as "66.67".
        DecimalFormat df = new DecimalFormat("#.##");
        String resultString = df.format(result * 100);

        chart.setCenterText(Html.fromHtml(resultString + "%"));

        // The correct slice comes first and the wrong slice second, so they take the first and
        // second colours of the list below.
        entries.add(new PieEntry(correctAnswers, getString(R.string.flashcard_knew_it), 0));
        entries.add(new PieEntry(wrongAnswers, getString(R.string.flashcard_didn_t_know), 1));

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<>();

        colors.add(ContextCompat.getColor(getContext(), R.color.primary_color_9));
        colors.add(ContextCompat.getColor(getContext(), R.color.primary_color_10));
        colors.add(Helper.getColorFromAttr(getContext(), R.attr.colorAccent));

        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);

        // Zero fraction digits, so slice labels show whole counts such as 23 rather than 23.0.
        data.setValueFormatter(new DefaultValueFormatter(0));
        data.setValueTextSize(15f);
        data.setValueTextColor(Color.WHITE);

        chart.setDrawEntryLabels(false);
        chart.setCenterTextSize(16f);
        chart.setCenterTextTypeface(Typeface.DEFAULT_BOLD);

        chart.setData(data);

        chart.getDescription().setEnabled(false);

        chart.setHoleColor(Color.TRANSPARENT);

        // The centre text takes its colour from the current theme through the helper, so it
        // follows light and dark styles.
        int centerTextColor = Helper.getColorFromAttr2(getContext());
        chart.setCenterTextColor(centerTextColor);

        chart.invalidate();
        // Both axes animate over 2000 ms each. invalidate comes first so the new data is drawn.
        chart.animateXY(2000, 2000);
    }

    /**
     * Creates the adapter that updateFlashCardList later relies on. Until this has run, ticking
     * the checkbox would reach a null adapter.
     */
    private void initRecycleView()
    {
        adapter = new RecyclerAdapter(getContext(), flashcardItems);
        // The adapter's listener passes the dictionary item id of the tapped row, not its list
        // position, and that id is what openItem receives.
        adapter.setListener(position -> openItem(position));
        recyclerView.setAdapter(adapter);
    }

    /**
     * The bundle keys here must match the ones read back in onCreate. FlashcardItem must be
     * Parcelable for putParcelableArrayList to accept the list.
     */
    public static Result newInstance(ArrayList<FlashcardItem> flashcardItems, int currentIndex)
    {
        Result instance = new Result();

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("flashcard_items", flashcardItems);
        bundle.putInt("current_index", currentIndex);

        instance.setArguments(bundle);

        return instance;

    }

    @Override
    public void onClick(View v)
    {

    }

    /**
     * The hosting activity is cast to ComponentBox, so hosting this fragment in any other activity
     * throws ClassCastException on a tap.
     */
    private void openItem(int position)
    {
        if (getActivity() != null)
        {
            ((ComponentBox) getActivity()).showDescription(position);
        }
    }

    /**
     * Builds a new list for the adapter. With the filter on, it keeps only cards answered wrongly;
     * unanswered cards are left out as well. With the filter off, it keeps every card in its
     * original order.
     */
    private void updateFlashCardList(boolean showUnfamiliarOnly)
    {
        List<FlashcardItem> list = new ArrayList<>();
        // The loop walks a copy, so the fragment's own list is only read.
        List<FlashcardItem> clone = new ArrayList<>(flashcardItems);
        for (FlashcardItem item : clone)
        {
            if (showUnfamiliarOnly)
            {
                if (item.isAnswered() && !item.isPositive())
                    list.add(item);
            }
            else
            {
                list.add(item);
            }
        }
        adapter.updateFlashcardItem(list);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        if (getArguments() != null)
        {
            // Missing keys leave the list null and the index 0.
            flashcardItems = getArguments().getParcelableArrayList("flashcard_items");
            currentIndex = getArguments().getInt("current_index");
        }

        db = DatabaseHelper.newInstance(getContext(), null);

        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Binds the chart, text and list views, wires the checkbox, then fills the chart and the
        // list from the loaded cards.
        View view = inflater.inflate(R.layout.flashcard_player_2, container, false);
        chart = view.findViewById(R.id.chart);
        resultTextView = view.findViewById(R.id.result_text_view);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        CheckBox unfamiliarCheckBox = view.findViewById(R.id.show_only_unfamiliar_words_checkbox);
        // Each change of the checkbox rebuilds the adapter's contents. Unticking restores the full
        // list.
        unfamiliarCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> updateFlashCardList(isChecked));

        // When nested, the parent is cast to FlashcardPlayer, so this fragment may only be nested
        // inside that player.
        if (getParentFragment() != null)
        {
            ((FlashcardPlayer) getParentFragment()).stopSpeakEngine();
        }

        initData();
        initRecycleView();

        return view;
    }

    /**
     * Lists cards with counter, title, optional category and flag, and an answered, wrong or
     * unanswered icon. It keeps its own copy of the items, so replacing them never touches the
     * caller's list.
     */
    public static class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        private final List<FlashcardItem> flashcardItems = new ArrayList<>();
        private final Context context;
        private final DatabaseHelper databaseHelper;
        private final boolean isCategoryEnabled;
        private final boolean isSupportTwoLanguage;
        private final int positiveColor, negativeColor;
        private Listener listener;

        /**
         * Category mode, two-language support and the two answer colours are read once here. Later
         * changes to the configuration do not show in an existing adapter.
         */
        public RecyclerAdapter(Context context, List<FlashcardItem> flashcardItems)
        {
            this.context = context;
            this.flashcardItems.addAll(flashcardItems);
            databaseHelper = DatabaseHelper.newInstance(context, null);
            isCategoryEnabled = Configuration.isCategoryModeEnabled(context);
            isSupportTwoLanguage = Configuration.isTwoLanguageSupport(context);
            positiveColor = ContextCompat.getColor(context, R.color.primary_color_9);
            negativeColor = ContextCompat.getColor(context, R.color.primary_color_10);
        }

        @Override
        public int getItemCount()
        {
            return flashcardItems.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
        {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            FlashcardItem flashcardItem = flashcardItems.get(position);
            // Each bind queries the database for the card's dictionary entry by its id. The title,
            // category, language and click id all come from that entry.
            DictItem dictItem = databaseHelper.getItem(flashcardItem.getId(), false, false);

            // The counter is 1-based: the row at position 0 shows "1".
            itemViewHolder.counter.setText(position + 1 + "");
            itemViewHolder.title.setText(dictItem.title);

            // Show or hide category
            DictItem category;
            // The category row appears only when category mode is on and the entry has a category;
            // otherwise it is removed from the layout with GONE.
            if (isCategoryEnabled && (category = dictItem.categoryItem) != null)
            {
                itemViewHolder.categoryTitle.setText(category.title);
                itemViewHolder.categoryLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                itemViewHolder.categoryLayout.setVisibility(View.GONE);
            }

            // Show or hide flag
            if (isSupportTwoLanguage)
            {
                // Language 0 shows the first language's flag; any other value shows the second
                // language's flag.
                itemViewHolder.flag.setImageDrawable(dictItem.lang == 0 ? FlagKit.drawableWithFlag(context, Configuration.getFirstLanguageCountryCode(context)) : FlagKit.drawableWithFlag(context, Configuration.getSecondLanguageCountryCode(context)));
                itemViewHolder.flag.setVisibility(View.VISIBLE);
            }
            else
            {
                itemViewHolder.flag.setVisibility(View.GONE);
            }

            // A correct answer gets a check icon in the first colour and a wrong answer a cross in
            // the second colour, matching the chart slices. An unanswered card gets a blank grey
            // circle.
            if (flashcardItem.isAnswered())
            {
                itemViewHolder.checkbox.setImageResource(flashcardItem.isPositive() ? R.drawable.check_circle_outline : R.drawable.close_circle_outline);
                itemViewHolder.checkbox.setImageTintList(ColorStateList.valueOf(flashcardItem.isPositive() ? positiveColor : negativeColor));
            }
            else
            {
                itemViewHolder.checkbox.setImageResource(R.drawable.checkbox_blank_circle_outline);
                itemViewHolder.checkbox.setImageTintList(ColorStateList.valueOf(Color.GRAY));
            }

            // The click reports the dictionary item's id, captured at bind time, rather than the
            // adapter position.
            itemViewHolder.itemView.setOnClickListener(v -> {
                if (listener != null)
                    listener.onClick(dictItem.id);
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_flashcard_item, parent, false);
            return new ItemViewHolder(itemView);
        }

        public void setListener(Listener listener)
        {
            this.listener = listener;
        }

        /**
         * Clears the current items, copies in the given ones and redraws every row.
         */
        public void updateFlashcardItem(List<FlashcardItem> flashcardItems)
        {
            this.flashcardItems.clear();
            this.flashcardItems.addAll(flashcardItems);
            notifyDataSetChanged();
        }

        /**
         * Receives the dictionary id of a tapped row.
         */
        public interface Listener
        {
            void onClick(int id);
        }
    }

    /**
     * Holds the views of one list_flashcard_item row, looked up once so that binding does not
     * search the layout again.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder
    {
        public TextView counter;
        public ImageView flag;
        public TextView title;
        public View categoryLayout;
        public TextView categoryTitle;
        public ImageView checkbox;

        public ItemViewHolder(@NonNull View itemView)
        {
            super(itemView);

            counter = itemView.findViewById(R.id.counter);
            flag = itemView.findViewById(R.id.flag);
            title = itemView.findViewById(R.id.title);
            categoryLayout = itemView.findViewById(R.id.category_layout);
            categoryTitle = itemView.findViewById(R.id.category_title);
            checkbox = itemView.findViewById(R.id.checkbox);
        }
    }
}
