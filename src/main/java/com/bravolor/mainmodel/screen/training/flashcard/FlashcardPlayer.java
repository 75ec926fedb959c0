/*
 * Runs a flashcard session as a fragment. onCreate reads the Set from the arguments and opens the
 * database. It then either restores the saved cards and index or builds them with loadItems.
 * onCreateView connects the card and the two answer buttons to onClick. A tap on the card flips
 * it, and an answer button records the answer and advances currentIndex. showCard then loads the
 * entry at that index, or passes every card to the Result fragment once the index passes the end.
 * Text-to-speech is created only when the set enables it, and it speaks titles once the engine
 * reports ready. Cards and index are saved in onSaveInstanceState, and the engine is shut down in
 * onDestroy.
 */
package com.bravolor.mainmodel.screen.training.flashcard;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.mainmodel.helper.DatabaseHelper;
import com.bravolor.mainmodel.helper.DictItem;
import com.bravolor.mainmodel.helper.FragmentConnection;
import com.bravolor.mainmodel.helper.Helper;
import com.bravolor.mainmodel.screen.training.Result;
import com.bravolor.mainmodel.screen.training.Set;
import com.bravolor.model.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Plays a flashcard set one card at a time: a tap on the card turns it over, and the two answer
 * buttons record whether the user knew it and go on. After the last card the Result screen is
 * shown as a child fragment.
 */
public class FlashcardPlayer extends FragmentConnection implements View.OnClickListener
{
    public static final String TAG = "flashcard_player";

    Set set;
    DatabaseHelper db;
    ArrayList<FlashcardItem> flashcardItems = new ArrayList<>();
    /**
     * This is the index of the card on screen; it equals flashcardItems.size() once every card is
     * answered, which showCard treats as finished.
     */
    int currentIndex;
    /**
     * The entry is null until the first showCard, which is why the text-to-speech callback checks
     * it.
     */
    DictItem currentItem;
    /**
     * When false, the side chosen by set.getShowFirst() is shown; each tap on the card inverts it.
     */
    boolean flipped;

    TextToSpeech textToSpeech;
    /**
     * This is set only by the engine's init callback, and until then speak does nothing.
     */
    boolean textToSpeechReady;

    View flashcardLayout;
    TextView progressTextView;
    TextView cardTextView;

    public static FlashcardPlayer newInstance(Set set)
    {
        FlashcardPlayer fragment = new FlashcardPlayer();
        Bundle args = new Bundle();
        args.putParcelable("set", set);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getFragmentId()
    {
        return 101;
    }

    /**
     * The same queries as ManagerV2.getItems, driven by the set's source, count and language (0
     * first, 1 second, 2 both), then put in the set's order.
     */
    private void loadItems()
    {
        List<Integer> ids = new ArrayList<>();
        if (set.source == Set.SOURCE_FAVORITE)
        {
            ids = db.getFavoriteItemsId(set.count, 0, set.language);
        }
        else if (set.source == Set.SOURCE_BOOKMARK)
        {
            // An empty list means every bookmark.
            List<Integer> bookmarks = set instanceof Set.BookmarkSet ? ((Set.BookmarkSet) set).bookmarks : null;
            // The offset is always 0, so a session takes the first set.count ids that the query
            // returns.
            ids = db.getBookmarkItemsId(bookmarks != null ? bookmarks : new ArrayList<>(), set.count, 0, set.language);
        }
        else if (set.source == Set.SOURCE_HISTORY)
        {
            // -1 means the whole history.
            int fromSeconds = set instanceof Set.HistorySet ? ((Set.HistorySet) set).timeInterval : -1;
            ids = db.getHistoryItemsId(set.count, fromSeconds, 0, set.language);
        }
        else if (set.source == Set.SOURCE_RANDOM)
        {
            // An empty list means every category.
            List<Integer> categories = set instanceof Set.RandomSet ? ((Set.RandomSet) set).categories : null;
            ids = db.getItemsIdRandom(set.count, set.language, categories != null ? categories : new ArrayList<>());
        }

        List<DictItem> entries = new ArrayList<>();
        for (int id : ids)
        {
            // A null result is dropped, so the session can have fewer cards than the query
            // returned ids.
            DictItem item = db.getItem(id, false, false);
            if (item != null)
                entries.add(item);
        }

        // Any other order keeps the query's own order, for example newest first for favorites and
        // history.
        if (set.order == Set.ORDER_RANDOM)
        {
            Collections.shuffle(entries);
        }
        else if (set.order == Set.ORDER_ALPHABETICALLY)
        {
            // The comparison ignores case, so "apple" sorts before "Banana".
            Collections.sort(entries, (a, b) -> a.title.compareToIgnoreCase(b.title));
        }

        for (DictItem item : entries)
        {
            // Only the ids are kept, and each entry is read again from the database when its card
            // is shown.
            flashcardItems.add(new FlashcardItem(item.id));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Context context = requireContext();
        // When there are no arguments or no parcelled set, a default Set is used.
        set = getArguments() != null ? getArguments().getParcelable("set") : null;
        if (set == null)
            set = new Set();
        // Passing null opens the module's own dictionary.db.
        db = DatabaseHelper.newInstance(context, null);

        // A recreated player goes on with its own cards instead of loading the set again.
        if (savedInstanceState != null)
        {
            // Restoring skips loadItems, so random picks and random order stay as the user saw
            // them.
            flashcardItems = savedInstanceState.getParcelableArrayList("flashcard_items");
            currentIndex = savedInstanceState.getInt("current_index");
        }
        else
        {
            loadItems();
        }

        if (set.isAutomaticallyTTSEnabled())
        {
            // The callback can run after onDestroy has set textToSpeech to null, so it checks for
            // that before using the engine.
            textToSpeech = new TextToSpeech(context, status -> {
                if (status != TextToSpeech.SUCCESS || textToSpeech == null)
                    return;
                textToSpeech.setLanguage(Configuration.getLocale(context));
                textToSpeechReady = true;
                // The first card may already be showing its title.
                if (currentItem != null && isTitleSideShown())
                    speak(currentItem.title);
            });
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.flashcard_player, container, false);
        flashcardLayout = view.findViewById(R.id.flashcard_layout);
        progressTextView = view.findViewById(R.id.flashcard_progress);
        cardTextView = view.findViewById(R.id.flashcard_card);
        cardTextView.setOnClickListener(this);
        view.findViewById(R.id.flashcard_knew_it_button).setOnClickListener(this);
        view.findViewById(R.id.flashcard_didn_t_know_button).setOnClickListener(this);

        // An empty set shows a message and hides the answer buttons.
        if (flashcardItems.isEmpty())
        {
            cardTextView.setText(R.string.no_items_found);
            view.findViewById(R.id.flashcard_buttons).setVisibility(View.GONE);
        }
        else
        {
            // After a restore with every card answered, showCard goes straight to the result.
            showCard();
        }
        return view;
    }

    /**
     * Shows the current card with its first side up, or the result once every card is answered.
     */
    private void showCard()
    {
        if (currentIndex >= flashcardItems.size())
        {
            showResult();
            return;
        }
        // The entry is read again for each card, and flipped is reset so every card starts on its
        // first side.
        currentItem = db.getItem(flashcardItems.get(currentIndex).getId(), false, false);
        flipped = false;
        // The count is shown from 1, so the third of ten cards reads 3/10.
        progressTextView.setText((currentIndex + 1) + "/" + flashcardItems.size());
        showCardSide();
    }

    private boolean isTitleSideShown()
    {
        // When the title comes first, the title shows while unflipped; when the description comes
        // first, the title shows only after a flip.
        return flipped == (set.getShowFirst() == Set.SHOW_FIRST_DESCRIPTION);
    }

    private void showCardSide()
    {
        if (isTitleSideShown())
        {
            cardTextView.setText(currentItem.title);
            // Only the title side is spoken, and speak ignores the call until the engine exists
            // and is ready.
            speak(currentItem.title);
        }
        else
        {
            cardTextView.setText(Helper.fromHtml(currentItem.getBody(requireContext())));
        }
    }

    private void showResult()
    {
        // The card area is hidden before the Result fragment fills flashcard_result_frame_layout.
        flashcardLayout.setVisibility(View.GONE);
        // A recreated player finds its result already restored.
        if (getChildFragmentManager().findFragmentByTag(Result.TAG) == null)
        {
            // Result receives every card and currentIndex, which at this point equals the card
            // count.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.flashcard_result_frame_layout, Result.newInstance(flashcardItems, currentIndex), Result.TAG)
                    .commit();
        }
    }

    private void speak(String text)
    {
        if (textToSpeech != null && textToSpeechReady)
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, TAG);
    }

    public void stopSpeakEngine()
    {
        // This stops the current speech but keeps the engine, so later cards can still speak;
        // onDestroy is what releases it.
        if (textToSpeech != null)
            textToSpeech.stop();
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.flashcard_card)
        {
            flipped = !flipped;
            showCardSide();
        }
        else if (id == R.id.flashcard_knew_it_button || id == R.id.flashcard_didn_t_know_button)
        {
            // The knew-it button records a positive answer and the other a negative one. The index
            // moves on even past the last card, and showCard turns that into the result.
            flashcardItems.get(currentIndex).answer(id == R.id.flashcard_knew_it_button);
            currentIndex++;
            showCard();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // FlashcardItem is Parcelable, so the whole list, answers included, goes into the Bundle.
        outState.putParcelableArrayList("flashcard_items", flashcardItems);
        outState.putInt("current_index", currentIndex);
    }

    @Override
    public void onDestroy()
    {
        if (textToSpeech != null)
        {
            // After shutdown, the field is set to null so that a late init callback and speak both
            // do nothing.
            textToSpeech.shutdown();
            textToSpeech = null;
        }
        super.onDestroy();
    }
}
