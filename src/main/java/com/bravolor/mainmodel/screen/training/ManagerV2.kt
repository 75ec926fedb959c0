/*
 * Shows a full-screen dialog where the user sets up a flashcard, quiz or listening session. The
 * user can either preview an existing Set or build a new one from a chosen source. onCreate reads
 * mode, type and set from the arguments, records currentTime and opens the database. It then loads
 * favorites, history counts, bookmarks or categories, depending on mode and source. onCreateDialog
 * inflates the binding, restores earlier choices from Configuration, shows or hides sections and
 * builds the bookmark, category and source lists from the data loaded in onCreate, so onCreate
 * must run first. Spinner and list clicks go through updateSourceLayout to refresh the item count.
 * run() copies the choices into currentSet, wraps it in a source-specific subtype, stops if no
 * items are found, and otherwise dismisses the dialog and shows a player fragment in the
 * activity's dialog frame.
 */
package com.bravolor.mainmodel.screen.training

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bravolor.mainmodel.helper.CategoryItem
import com.bravolor.mainmodel.helper.ComponentBox
import com.bravolor.mainmodel.helper.Configuration
import com.bravolor.mainmodel.helper.DatabaseHelper
import com.bravolor.mainmodel.helper.DictItem
import com.bravolor.mainmodel.helper.FragmentConnection
import com.bravolor.mainmodel.helper.Helper
import com.bravolor.mainmodel.screen.bookmark.Bookmark
import com.bravolor.mainmodel.screen.bookmark.BookmarkManagerAdapter
import com.bravolor.mainmodel.screen.training.flashcard.FlashcardPlayer
import com.bravolor.mainmodel.screen.training.listening.ListeningPlayer
import com.bravolor.mainmodel.screen.training.quiz.QuizPlayer
import com.bravolor.model.R
import com.bravolor.model.databinding.TrainingManagerLayoutBinding

import timber.log.Timber

/**
 * The fragment is its own listener for clicks, spinner selection, list row clicks and checked
 * changes. Each handler therefore tells its sources apart by view id or by adapter identity.
 */
class ManagerV2 : DialogFragment(), View.OnClickListener,
    AdapterView.OnItemSelectedListener, BookmarkManagerAdapter.Listener, CompoundButton.OnCheckedChangeListener {

    /**
     * Adapter of the bookmark list. Its selectedIds are keyed by bookmark id, and id 0 is the
     * "All" row that initBookmarks prepends. It stays null until initBookmarksLayout runs.
     */
    var adapter: BookmarkManagerAdapter? = null
    /**
     * Created in onCreate. Most queries go through it null-safely, and a missing helper turns
     * counts into 0 and item lists into empty ones.
     */
    var db: DatabaseHelper? = null
    /**
     * MODE_PREVIEW or MODE_CREATE_NEW from the arguments. For any other value, onCreate loads
     * nothing and updateSourceLayout reports 10.
     */
    var mode: Int = 0
    /**
     * TYPE_TRAINING, TYPE_QUIZ or TYPE_LISTENING. It picks the player in run() and decides which
     * option rows are shown. Inside updateSourceLayout, a local val with the same name hides this
     * field.
     */
    var type: Int = 0
    var itemCount = 0
    /**
     * Categories under the root plus a leading "All" entry with id 0. Entries that are not
     * CategoryItem add nothing to the totals and get no row in the list.
     */
    var categories: MutableList<DictItem>? = null
    /**
     * Stays null unless category mode is on and initCategoriesLayout found the category recycler
     * view. onBookmarkClicked compares against it by identity to tell the category list from the
     * bookmark list.
     */
    var categoryRecyclerViewAdapter: BookmarkManagerAdapter? = null
    /**
     * Bookmarks from the database with a synthetic "All" entry at index 0. That entry's id of 0 is
     * skipped by every id filter below.
     */
    var bookmarks: MutableList<Bookmark>? = null

    /**
     * Null when the fragment was made with the two-argument newInstance. run() may replace it with
     * a HistorySet, BookmarkSet or RandomSet built from it.
     */
    var currentSet: Set? = null

    /**
     * Exists only after onCreateDialog. Before that, every binding?. read gives null, so checks
     * such as isChecked == true come out false.
     */
    private var binding: TrainingManagerLayoutBinding? = null
    /**
     * Milliseconds since the epoch, taken once in onCreate. All history cutoffs come from it and
     * are in seconds. For example, currentTime 90_000_000 gives a last-day cutoff of (90_000_000 -
     * 86_400_000) / 1000 = 3600.
     */
    var currentTime: Long = 0

    /**
     * Filled by initFavorite and initHistories without a language argument, unlike
     * getSourceItemsCount, which passes the selected language.
     */
    private var favoriteCount = 0
    private var historyAllCount = 0
    private var historyLastDayCount = 0
    private var historyLastWeekCount = 0
    private var historyLastMonthCount = 0
    /** The source code of each source spinner entry, in the spinner's order. */
    private var sourceCodes = mutableListOf<Int>()

    /**
     * Tints only the left compound drawable, which is index 0 of compoundDrawables, with the theme
     * accent color using SRC_ATOP. A null button or a missing left drawable leaves it unchanged.
     */
    private fun changeViewColorToAccentColor(v: Button?) {
        if (v == null) return
        val drawables: Array<Drawable?> = v.compoundDrawables
        val leftDrawable = drawables[0]

        if (leftDrawable != null) {
            val color = Helper.getColorFromAttr(context, R.attr.colorAccent)
            leftDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
    }

    /**
     * Returns item ids for one source code, limited to the count typed by the user. Text that does
     * not parse falls back to 10, and anything above 10000 is cut to 10000. For example, "abc"
     * gives 10 and "25000" gives 10000. A source code that matches no branch returns an empty
     * list.
     */
    private fun getItems(source: Int): List<Int> {
        val items = mutableListOf<Int>()
        var count = 10
        try {
            // With no binding, the text is null and becomes the string "null". That throws
            // NumberFormatException, so count keeps its default of 10.
            count = binding?.countEditText?.text.toString().toInt()
        } catch (e: NumberFormatException) {
        }
        count = if (count <= 10000) count else 10000
        // A quiz-typed set in preview yields nothing, even before any query runs.
        if (mode == MODE_PREVIEW && currentSet?.type == TYPE_QUIZ) {
            return emptyList()
        }
        if (source == Set.SOURCE_FAVORITE) {
            items.addAll(
                db?.getFavoriteItemsId(
                    count,
                    0, getSelectedLanguage()
                ) ?: emptyList()
            )
        } else if (source == Set.SOURCE_BOOKMARK) {
            // The ids passed are the ticked bookmarks only. If just "All" is ticked, the list
            // passed to the query is empty.
            items.addAll(
                db?.getBookmarkItemsId(
                    bookmarks?.filter {
                        adapter!!.selectedIds.get(it.id) && it.id > 0
                    }?.map { it.id } ?: emptyList(),
                    count,
                    0,
                    getSelectedLanguage()
                ) ?: emptyList()
            )
        } else if (source == Set.SOURCE_HISTORY) {
            // The first checked radio wins, in the order day, week, month. If none of them is
            // checked ("All"), the cutoff is -1.
            val last1Day = binding?.historyLast1Day?.isChecked == true
            val last7Day = binding?.historyLast7Day?.isChecked == true
            val last30Day = binding?.historyLast30Day?.isChecked == true
            val currentTimestamp: Int
            currentTimestamp = if (last1Day)
                ((currentTime - 86400000L) / 1000).toInt()
            else if (last7Day)
                ((currentTime - 604800000L) / 1000).toInt()
            else if (last30Day)
                ((currentTime - 2592000000L) / 1000).toInt()
            else
                -1
            items.addAll(
                db?.getHistoryItemsId(
                    count,
                    currentTimestamp,
                    0, getSelectedLanguage()
                ) ?: emptyList()
            )
        } else if (source == Set.SOURCE_RANDOM) {
            // Only ticked categories with a positive id are passed, so "All" never appears in
            // categoryIds.
            val categoryIds = categories?.filter {
                categoryRecyclerViewAdapter!!.selectedIds.get(it.id) && it.id > 0
            }?.map { it.id } ?: emptyList()

            // Uses the same codes as getSelectedLanguage: 0 for the first language, 1 for the
            // second, and 2 for both or when only one language is supported.
            var language = 2
            if (Configuration.isTwoLanguageSupport(context)) {
                language = if (binding?.languageFirst?.isChecked == true) {
                    0
                } else if (binding?.languageSecond?.isChecked == true) {
                    1
                } else {
                    2
                }
            }

            items.addAll(
                db?.getItemsIdRandom(count, language, categoryIds) ?: emptyList()
            )
        }
        return items
    }

    /**
     * Returns 2 unless two-language support is on. In that case the language radios give 0 or 1,
     * and 2 when "All" is checked. It uses requireContext, so it throws when the fragment is not
     * attached.
     */
    private fun getSelectedLanguage(): Int {
        var language = 2

        if (Configuration.isTwoLanguageSupport(requireContext())) {
            language = if (binding?.languageFirst?.isChecked == true) {
                0
            } else if (binding?.languageSecond?.isChecked == true) {
                1
            } else {
                2
            }
        }
        return language
    }

    /**
     * Counts the items the given source would supply under the current selections and language.
     * The argument must be non-null. Codes that match no branch return itemCount.
     */
    private fun getSourceItemsCount(type: Int?): Int {
        Timber.v("tomas: getSourceItemsCount:$type")

        when (type!!) {
            Set.SOURCE_FAVORITE -> {
                Timber.v("tomas: type: Favorite")
                val maxCount = db?.getFavoritesCount(getSelectedLanguage()) ?: 0
                Timber.v("tomas: get maxCount: $maxCount")
                return maxCount
            }
            Set.SOURCE_BOOKMARK -> {
                Timber.v("tomas: type: Bookmark")
                // A bookmark is counted unless the adapter exists and marks its id as not
                // selected. So before initBookmarksLayout runs, every bookmark with a positive id
                // is counted. This rule differs from getItems, which requires an explicit tick.
                val items = mutableListOf<Int>()
                bookmarks?.map {
                    if (!(adapter != null && adapter?.selectedIds?.get(it.id) == false) && it.id > 0) items.add(
                        it.id
                    )
                }
                return db!!.getBookmarkItemsId(items, 0, 0, getSelectedLanguage()).size
            }
            Set.SOURCE_HISTORY -> {
                Timber.v("tomas: type: History")
                // Same day, week, month order as getItems, but the "All" choice passes 0 as the
                // cutoff instead of -1.
                if (binding?.historyLast1Day?.isChecked == true)
                    return db?.getHistoryCountByDate(
                        ((currentTime - 86400000L) / 1000).toInt(),
                        getSelectedLanguage()
                    ) ?: 0
                else if (binding?.historyLast7Day?.isChecked == true)
                    return db?.getHistoryCountByDate(
                        ((currentTime - 604800000L) / 1000).toInt(),
                        getSelectedLanguage()
                    ) ?: 0
                else if (binding?.historyLast30Day?.isChecked == true)
                    return db?.getHistoryCountByDate(
                        ((currentTime - 2592000000L) / 1000).toInt(),
                        getSelectedLanguage()
                    ) ?: 0
                else {
                    return db?.getHistoryCountByDate(0, getSelectedLanguage()) ?: 0
                }
            }
            Set.SOURCE_RANDOM -> {
                Timber.v("tomas: type: Random")
                // A fixed value equal to the 10000 cap in getItems and run(). It is never 0, so a
                // random source never triggers the "no items" toast.
                return 10000
            }
            else -> {
                Timber.v("tomas: type: Else case")
                // itemCount is 10 for previews of static sets and 0 otherwise.
                return itemCount
            }
        }
    }

    /**
     * Prepends an "All" bookmark with id 0 whose itemsCount is the sum of all bookmarks. For
     * example, bookmarks of 3 and 5 items give "All" a count of 8. If the database is missing,
     * bookmarks stays null and no "All" entry is added.
     */
    private fun initBookmarks() {
        bookmarks = db?.getBookmarks()
            ?.toMutableList()
        val bookmarkItem = Bookmark()
        bookmarkItem.title = getString(R.string.all)
        bookmarkItem.id = 0
        var size = 0
        bookmarks?.forEach {
            size += it.itemsCount
        }
        bookmarkItem.itemsCount = size
        bookmarks?.add(0, bookmarkItem)
    }

    private fun initBookmarksLayout() {
        binding?.bookmarkRecyclerView?.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(activity)
        binding?.bookmarkRecyclerView?.layoutManager = layoutManager

        // Adding mode is turned off. The adapter shares the bookmarks list built by initBookmarks,
        // so position 0 is the "All" row.
        adapter = BookmarkManagerAdapter(context, this, bookmarks)
        adapter?.setAddingModeEnabled(false)

        // A BookmarkSet with saved ids has those ids ticked. Any other set, or a BookmarkSet
        // without ids, gets only "All" (id 0) ticked.
        when (currentSet) {
            is Set.BookmarkSet -> {
                val keys = (currentSet as Set.BookmarkSet).bookmarks
                if (keys != null) {
                    keys.forEach {
                        adapter!!.selectedIds.put(it, true)
                    }
                } else {
                    adapter!!.selectedIds.put(0, true)
                }
            }

            else -> {
                adapter!!.selectedIds.put(0, true)
            }
        }

        binding?.bookmarkRecyclerView?.adapter = adapter
    }

    /**
     * Same pattern as initBookmarks, but only CategoryItem entries count toward the "All" total
     * placed at index 0.
     */
    private fun initCategories() {
        categories = db?.getCategories(CategoryItem.root())
            ?.toMutableList()
        val categoryItem = CategoryItem()
        categoryItem.title = getString(R.string.all)
        categoryItem.id = 0
        var size = 0
        categories?.forEach {
            if (it is CategoryItem) size += it.itemCount
        }
        categoryItem.itemCount = size
        categories?.add(0, categoryItem)
    }

    /**
     * Does nothing unless category mode is on. Each CategoryItem becomes a white Bookmark row with
     * the category's id, title and count, so the same adapter can show it and its selectedIds hold
     * category ids.
     */
    private fun initCategoriesLayout() {
        if (Configuration.isCategoryModeEnabled(context)) {
            binding?.categoryRecyclerView?.also { recyclerView ->
                recyclerView.setHasFixedSize(true)
                val layoutManager = LinearLayoutManager(activity)
                recyclerView.layoutManager = layoutManager

                val bookmarkItems: MutableList<Bookmark> = mutableListOf()
                categories?.forEach {
                    when (it) {
                        is CategoryItem -> {
                            val bookmark = Bookmark()
                            bookmark.id = it.id
                            bookmark.title = it.title
                            bookmark.itemsCount = it.itemCount
                            bookmark.color = Color.WHITE
                            bookmarkItems.add(bookmark)
                        }
                    }
                }
                val adapter = BookmarkManagerAdapter(recyclerView.context, this, bookmarkItems)
                adapter.setAddingModeEnabled(false)

                // A RandomSet ticks its saved categories. If its category list is null, nothing is
                // ticked, not even "All". Any other set ticks "All".
                when (currentSet) {
                    is Set.RandomSet -> {
                        val keys = (currentSet as Set.RandomSet).categories
                        if (keys != null) {
                            keys.forEach {
                                adapter.selectedIds.put(it, true)
                            }
                        }
                    }

                    else -> {
                        adapter.selectedIds.put(0, true)
                    }
                }
                // Stored in the field so getItems and run() can read the ticks, and so
                // onBookmarkClicked can recognise this list.
                categoryRecyclerViewAdapter = adapter
                recyclerView.adapter = adapter
            }
        }
    }

    /**
     * Counts favorites in every language, because no language argument is passed.
     */
    private fun initFavorite() {
        favoriteCount = db?.getFavoritesCount() ?: 0
    }

    /**
     * Four history counts from one currentTime. A cutoff of 0 counts all history; the others reach
     * back 1, 7 and 30 days.
     */
    private fun initHistories() {
        historyAllCount = db?.getHistoryCountByDate(0) ?: 0
        historyLastDayCount =
            db?.getHistoryCountByDate(((currentTime - 86400000L) / 1000).toInt()) ?: 0
        historyLastWeekCount =
            db?.getHistoryCountByDate(((currentTime - 604800000L) / 1000).toInt()) ?: 0
        historyLastMonthCount =
            db?.getHistoryCountByDate(((currentTime - 2592000000L) / 1000).toInt()) ?: 0
    }

    /**
     * Changes the radios only for a HistorySet. Otherwise the choice restored in onCreateDialog
     * stays. It must run after the binding exists.
     */
    private fun initHistoryTypeList() {
        when (currentSet) {
            is Set.HistorySet -> {
                when ((currentSet as Set.HistorySet).historyType) {
                    Set.HistorySet.TYPE_DAY -> binding?.historyLast1Day?.isChecked = true
                    Set.HistorySet.TYPE_WEEK -> binding?.historyLast7Day?.isChecked = true
                    Set.HistorySet.TYPE_MONTH -> binding?.historyLast30Day?.isChecked = true
                    Set.HistorySet.TYPE_ALL -> binding?.historyAllDay?.isChecked = true
                    else -> binding?.historyAllDay?.isChecked = true
                }
            }
        }
    }

    /**
     * Labels the two language radios with the configured titles. Without two-language support it
     * returns before touching them.
     */
    private fun initLanguageList() {
        if (!Configuration.isTwoLanguageSupport(context)) return
        binding?.languageFirst?.text = Configuration.getFirstLanguageTitle(context)
        binding?.languageSecond?.text = Configuration.getSecondLanguageTitle(context)
    }

    /**
     * Random is always at position 0. The other entries shift down when their page is hidden, so
     * sourceCodes keeps the source code of each position.
     */
    private fun initSourceList() {
        val items = mutableListOf<String>()
        items.add(getString(R.string.flashcard_set_random))
        sourceCodes = mutableListOf(Set.SOURCE_RANDOM)
        if (Configuration.getPageVisibility(context, 3)) {
            items.add(getString(R.string.flashcard_set_favorite))
            sourceCodes.add(Set.SOURCE_FAVORITE)
        }
        if (Configuration.getPageVisibility(context, 5)) {
            items.add(getString(R.string.flashcard_set_bookmark))
            sourceCodes.add(Set.SOURCE_BOOKMARK)
        }
        if (Configuration.getPageVisibility(context, 2)) {
            items.add(getString(R.string.flashcard_set_history))
            sourceCodes.add(Set.SOURCE_HISTORY)
        }

        // Setting the listener routes each spinner pick to onItemSelected, which calls
        // updateSourceLayout.
        binding?.sourceCompatSpinner?.adapter = CustomAdapter(context, items)
        binding?.sourceCompatSpinner?.onItemSelectedListener = this
    }

    /**
     * Checks the count and fills currentSet from the dialog's controls, then opens the matching
     * player. Text that does not parse means 10, values below 1 show an error and stop, and values
     * above 10000 are cut to 10000. For example, "0" shows the error, while "" runs with 10.
     */
    private fun run() {
        var currentCount = 10
        try {
            currentCount = binding?.countEditText?.text.toString().toInt()
        } catch (e: NumberFormatException) {
        }
        if (currentCount < 1) {
            binding?.countEditText?.error = getString(R.string.the_count_can_not_be_zero)
            return
        }
        currentCount = if (currentCount <= 10000) currentCount else 10000

        // With no set, none of the settings below are applied and the player is created with a
        // null set.
        if (currentSet != null) {
            currentSet!!.count = currentCount
            // Order priority is random, then top-down, with alphabetical as the fallback when
            // neither is checked.
            currentSet!!.order = if (binding?.orderRandom?.isChecked == true)
                Set.ORDER_RANDOM
            else if (binding?.orderTopDown?.isChecked == true)
                Set.ORDER_TOP_DOWN
            else
                Set.ORDER_ALPHABETICALLY

            // Difficulty is read from the radios even though onCreateDialog hides their layout, so
            // the restored choice still applies.
            currentSet!!.difficultyLevel = if (binding?.easyButton?.isChecked == true)
                Set.DIFFICULTY_LEVEL_EASY
            else if (binding?.normalButton?.isChecked == true)
                Set.DIFFICULTY_LEVEL_NORMAL
            else if (binding?.hardButton?.isChecked == true)
                Set.DIFFICULTY_LEVEL_HARD
            else
                Set.DIFFICULTY_LEVEL_MIXED

            currentSet!!.showFirst = if (binding?.showFirstDescription?.isChecked == true)
                Set.SHOW_FIRST_DESCRIPTION
            else
                Set.SHOW_FIRST_TITLE

            // TTS is stored as on only when the device supports it and the checkbox is ticked.
            currentSet!!.automaticallyTTS =
                Configuration.isTtsSupport(context) && binding?.ttsCheckbox?.isChecked == true
            currentSet!!.title = binding?.setName?.text.toString()
            // Branches are tried in order, so the type check comes before any source check. Every
            // branch except the last yields a count that decides whether the run goes ahead.
            val size = when {
                currentSet!!.type == TYPE_QUIZ -> {
                    getSourceItemsCount(Set.SOURCE_FAVORITE)
                }
                currentSet!!.source == Set.SOURCE_FAVORITE -> {
                    getSourceItemsCount(Set.SOURCE_FAVORITE)
                }
                currentSet!!.source == Set.SOURCE_HISTORY -> {
                    // For the history source, currentSet is replaced by a HistorySet built from
                    // it. The history type comes from the same radio order as getItems.
                    // timeInterval is the matching cutoff in seconds, or -1 for all history.
                    currentSet = Set.HistorySet(currentSet!!)
                    (currentSet as Set.HistorySet).historyType = if (binding?.historyLast1Day?.isChecked == true)
                        Set.HistorySet.TYPE_DAY
                    else if (binding?.historyLast7Day?.isChecked == true)
                        Set.HistorySet.TYPE_WEEK
                    else if (binding?.historyLast30Day?.isChecked == true)
                        Set.HistorySet.TYPE_MONTH
                    else
                        Set.HistorySet.TYPE_ALL
                    (currentSet as Set.HistorySet).timeInterval = if ((currentSet as Set.HistorySet).historyType == Set.HistorySet.TYPE_DAY)
                        ((currentTime - 86400000L) / 1000).toInt()
                    else if ((currentSet as Set.HistorySet).historyType == Set.HistorySet.TYPE_WEEK)
                        ((currentTime - 604800000L) / 1000).toInt()
                    else if ((currentSet as Set.HistorySet).historyType == Set.HistorySet.TYPE_MONTH)
                        ((currentTime - 2592000000L) / 1000).toInt()
                    else
                        -1
                    getSourceItemsCount(Set.SOURCE_HISTORY)
                }
                currentSet!!.source == Set.SOURCE_BOOKMARK -> {
                    currentSet = Set.BookmarkSet(currentSet!!)
                    // Only ticked bookmarks with a positive id are stored. If just "All" is
                    // ticked, the set stores an empty list.
                    val bookmarkIds =
                        bookmarks?.filter {
                            adapter!!.selectedIds.get(it.id) && it.id > 0
                        }?.map { it.id } ?: emptyList()

                    (currentSet as Set.BookmarkSet).bookmarks =
                        bookmarkIds.toMutableList()
                    getSourceItemsCount(Set.SOURCE_BOOKMARK)
                }
                currentSet!!.source == Set.SOURCE_RANDOM -> {
                    currentSet = Set.RandomSet(currentSet!!)
                    // Categories are stored only in category mode. Otherwise the RandomSet keeps
                    // whatever categories it got from the set it was built from.
                    if (Configuration.isCategoryModeEnabled(context)) {
                        val categoryIds = categories?.filter {
                            it is CategoryItem
                        }?.filter {
                            categoryRecyclerViewAdapter!!.selectedIds.get(it.id) && it.id > 0
                        }?.map { it.id } ?: emptyList()

                        (currentSet as Set.RandomSet).categories = categoryIds.toMutableList()
                    }
                    getSourceItemsCount(Set.SOURCE_RANDOM)
                }
                else -> {
                    // An unrecognised source uses 1, so the run is not stopped by the zero check.
                    1
                }
            }


            currentSet!!.language = if (Configuration.isTwoLanguageSupport(context)) {
                if (binding?.languageFirst?.isChecked == true)
                    0
                else if (binding?.languageSecond?.isChecked == true)
                    1
                else
                    2
            } else {
                2
            }
            // The check comes after currentSet has been replaced and updated, so those changes
            // stay when the dialog remains open after the toast.
            if (size == 0) {
                Toast.makeText(
                    context,
                    getString(R.string.no_items_found),
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
        }

        // The dialog is dismissed before the player is chosen. If type matches none of the three
        // players, fragment stays null and nothing replaces the dialog.
        dismiss()
        val box = activity as? ComponentBox
        var fragment: FragmentConnection? = null
        when (type) {
            TYPE_TRAINING -> {
                fragment = FlashcardPlayer.newInstance(currentSet)
            }
            TYPE_QUIZ -> {
                // The quiz's auto-next choice travels inside the set's variableBundle under
                // "auto_next_question".
                currentSet?.variableBundle?.putBoolean(
                    "auto_next_question",
                    binding?.autoNextQuestionCheckbox?.isChecked ?: false
                )
                fragment = QuizPlayer.newInstance(currentSet)
            }
            TYPE_LISTENING -> {
                fragment = ListeningPlayer.newInstance(currentSet)
            }
        }

        // Shows the player in the activity's dialog frame. If the activity is not a ComponentBox,
        // container id 0 and a null tag are passed. Any exception from the transaction is caught
        // and printed.
        try {
            fragment?.let {
                parentFragmentManager
                    .beginTransaction()
                    .replace(
                        box?.dialogFrameLayout?.id ?: 0,
                        it,
                        box?.dialogFrameLayoutTag
                    )
                    .commit()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Nothing is stored here. The selected spinner position is mapped to a source code through
     * sourceCodes.
     */
    private fun save() {
        // The result only decides whether a "not found" toast appears.
        val sourceType = binding?.sourceCompatSpinner?.selectedItemPosition?.let { sourceCodes.getOrNull(it) } ?: -1

        // A missing position or binding gives -1, which matches no source in getItems, so the
        // empty result shows the toast.
        if (getItems(sourceType).isEmpty()) {
            Toast.makeText(
                context,
                getString(R.string.creating_set_not_found),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Updates the "max count" label and, in create mode, the source sub-layouts. Preview counts
     * the set's own source, and an unknown source counts as random (10000). Create mode uses the
     * spinner's source. Any other mode shows 10.
     */
    private fun updateSourceLayout() {

        val size = if (mode == MODE_PREVIEW) {
            Timber.v("tomas: preview")
            // A random set has no count to show, as in create mode.
            binding?.maxCount?.visibility = if (currentSet?.source == Set.SOURCE_RANDOM) View.GONE else View.VISIBLE
            when (currentSet?.source) {
                Set.SOURCE_FAVORITE -> {
                    getSourceItemsCount(Set.SOURCE_FAVORITE)
                }
                Set.SOURCE_BOOKMARK -> {
                    getSourceItemsCount(Set.SOURCE_BOOKMARK)
                }
                Set.SOURCE_HISTORY -> {
                    getSourceItemsCount(Set.SOURCE_HISTORY)
                }
                Set.SOURCE_RANDOM -> {
                    getSourceItemsCount(Set.SOURCE_RANDOM)
                }
                else -> {
                    getSourceItemsCount(Set.SOURCE_RANDOM)
                }
            }
        } else if (mode == MODE_CREATE_NEW) {
            // This local type, the selected source code, hides the fragment's type field inside
            // this branch.
            val type = binding?.sourceCompatSpinner?.selectedItemPosition?.let { sourceCodes.getOrNull(it) }
            when (type) {
                Set.SOURCE_RANDOM -> {
                    binding?.bookmarkSourceLayout?.visibility = View.GONE
                    binding?.historySourceLayout?.visibility = View.GONE
                    binding?.sourceResultTextView?.visibility = View.GONE
                    binding?.maxCount?.visibility = View.GONE
                    binding?.categorySourceLayout?.visibility =
                        if (Configuration.isCategoryModeEnabled(context)) View.VISIBLE else View.GONE
                }
                // Favorites need no sub-list, so only the "not found" message and the count label
                // can appear.
                Set.SOURCE_FAVORITE -> {

                    binding?.bookmarkSourceLayout?.visibility = View.GONE
                    binding?.historySourceLayout?.visibility = View.GONE
                    binding?.categorySourceLayout?.visibility = View.GONE

                    if (getSourceItemsCount(type) == 0) {
                        binding?.sourceResultTextView?.setText(R.string.creating_set_favorite_not_found)
                        binding?.sourceResultTextView?.visibility = View.VISIBLE
                    } else {
                        binding?.sourceResultTextView?.visibility = View.GONE
                    }
                    binding?.maxCount?.visibility = View.VISIBLE
                }
                // Bookmark counts follow the current ticks in the bookmark list.
                Set.SOURCE_BOOKMARK -> {
                    binding?.historySourceLayout?.visibility = View.GONE
                    if (getSourceItemsCount(type) == 0) {
                        binding?.sourceResultTextView?.setText(R.string.creating_set_bookmark_not_found)
                        binding?.sourceResultTextView?.visibility = View.VISIBLE
                    } else {
                        binding?.sourceResultTextView?.visibility = View.GONE
                    }
                    // The bookmark list is hidden when only the "All" row exists, that is, when
                    // there are no real bookmarks.
                    binding?.bookmarkSourceLayout?.visibility =
                        if ((bookmarks?.filter { it.id > 0 }?.size ?: 0) == 0) View.GONE else View.VISIBLE
                    binding?.maxCount?.visibility = View.VISIBLE
                    binding?.categorySourceLayout?.visibility = View.GONE
                }
                // History shows its day, week, month and all radios, and counts by whichever one
                // is checked.
                Set.SOURCE_HISTORY -> {
                    binding?.bookmarkSourceLayout?.visibility = View.GONE
                    binding?.historySourceLayout?.visibility = View.VISIBLE
                    if (getSourceItemsCount(type) == 0) {
                        binding?.sourceResultTextView?.setText(R.string.creating_set_history_not_found)
                        binding?.sourceResultTextView?.visibility = View.VISIBLE
                    } else {
                        binding?.sourceResultTextView?.visibility = View.GONE
                    }
                    binding?.maxCount?.visibility = View.VISIBLE
                }
                else -> {

                }
            }

            // The count is computed again here for the label, after the per-source branch set the
            // visibility.
            getSourceItemsCount(type)
        } else {
            10
        }
        Timber.v("tomas $size")
        // The count is put into a string resource, so the label's wording comes from the
        // resources.
        binding?.maxCount?.text = getString(R.string.create_set_dialog_max_count, size.toString())
    }

    /**
     * Makes "All" (position 0) exclusive in both lists. Clicking it clears every tick and then
     * ticks id 0. Clicking any other row unticks "All" if it was ticked. This relies on "All"
     * being at position 0 with id 0. The count label is refreshed afterwards.
     */
    override fun onBookmarkClicked(
        adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
        position: Int
    ) {
        if (adapter === this.adapter) {
            if (position == 0) {
                this.adapter?.selectedIds?.clear()
                this.adapter?.notifyDataSetChanged()
                this.adapter!!.selectedIds.put(0, true)
            } else {
                if (this.adapter!!.selectedIds.get(0)) {
                    this.adapter!!.selectedIds.put(0, false)
                    this.adapter!!.notifyItemChanged(0)
                }
            }
        } else if (adapter === categoryRecyclerViewAdapter) {
            if (position == 0) {
                categoryRecyclerViewAdapter?.selectedIds?.clear()
                categoryRecyclerViewAdapter?.notifyDataSetChanged()
                categoryRecyclerViewAdapter!!.selectedIds.put(0, true)
            } else {
                if (categoryRecyclerViewAdapter!!.selectedIds.get(0)) {
                    categoryRecyclerViewAdapter!!.selectedIds.put(0, false)
                    categoryRecyclerViewAdapter!!.notifyItemChanged(0)
                }
            }
        }
        updateSourceLayout()
    }

    /**
     * Saves the order and "show first" choices under the same keys and values as onClick, but only
     * when a button becomes checked. Unchecking is ignored.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked && buttonView.id == binding?.orderTopDown?.id) {
            Configuration.setLastValue(context, "order_type", 0)
        } else if (isChecked && buttonView.id == binding?.orderRandom?.id) {
            Configuration.setLastValue(context, "order_type", 1)
        } else if (isChecked && buttonView.id == binding?.orderAlphabetically?.id) {
            Configuration.setLastValue(context, "order_type", 2)
        } else if (isChecked && buttonView.id == binding?.showFirstTitle?.id) {
            Configuration.setLastValue(context, "show_type", 0)
        } else if (isChecked && buttonView.id == binding?.showFirstDescription?.id) {
            Configuration.setLastValue(context, "show_type", 1)
        }
    }

    /**
     * Dispatches by view id. While binding is null, every branch key is null, so no branch
     * matches. Most branches store the choice so onCreateDialog can restore it next time.
     */
    override fun onClick(view: View) {
        when (view.id) {
            binding?.saveButton?.id -> {
                save()
            }
            binding?.runButton?.id -> {
                run()
            }
            binding?.showFirstTitle?.id -> {
                Configuration.setLastValue(context, "show_type", 0)
            }
            binding?.showFirstDescription?.id -> {
                Configuration.setLastValue(context, "show_type", 1)
            }
            binding?.orderTopDown?.id -> {
                Configuration.setLastValue(context, "order_type", 0)
            }
            binding?.orderRandom?.id -> {
                Configuration.setLastValue(context, "order_type", 1)
            }
            binding?.orderAlphabetically?.id -> {
                Configuration.setLastValue(context, "order_type", 2)
            }
            // Stored difficulty values: easy 1, normal 2, hard 3, mixed 0. They match the
            // comparisons made when the radios are restored.
            binding?.easyButton?.id -> {
                Configuration.setLastValue(
                    context,
                    "difficulty_level",
                    1
                )
            }
            binding?.normalButton?.id -> {
                Configuration.setLastValue(
                    context,
                    "difficulty_level",
                    2
                )
            }
            binding?.hardButton?.id -> {
                Configuration.setLastValue(
                    context,
                    "difficulty_level",
                    3
                )
            }
            binding?.mixedButton?.id -> {
                Configuration.setLastValue(
                    context,
                    "difficulty_level",
                    0
                )
            }
            // History values 1 to 4 stand for day, week, month and all. 4 is also the default used
            // when restoring.
            binding?.historyLast1Day?.id -> {
                Configuration.setLastValue(context, "last_flashcard_history_type", 1)
            }
            binding?.historyLast7Day?.id -> {
                Configuration.setLastValue(context, "last_flashcard_history_type", 2)
            }
            binding?.historyLast30Day?.id -> {
                Configuration.setLastValue(context, "last_flashcard_history_type", 3)
            }
            binding?.historyAllDay?.id -> {
                Configuration.setLastValue(context, "last_flashcard_history_type", 4)
            }
            // The stored values 0, 1, 2 mean all, first, second. These are not the codes
            // getSelectedLanguage returns (0 first, 1 second, 2 all).
            binding?.languageAll?.id -> {
                Configuration.setLastValue(context, "last_flashcard_language", 0)
            }
            binding?.languageFirst?.id -> {
                Configuration.setLastValue(context, "last_flashcard_language", 1)
            }
            binding?.languageSecond?.id -> {
                Configuration.setLastValue(context, "last_flashcard_language", 2)
            }
        }
    }


    /**
     * currentTime is set before any history count is taken. Preview loads only what a dynamic
     * set's source needs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        currentTime = System.currentTimeMillis()

        // "set" is absent when the two-argument newInstance was used, which leaves currentSet
        // null.
        arguments?.let {
            mode = it.getInt("mode")
            type = it.getInt("type")
            currentSet = it.getParcelable("set")

        }

        db = DatabaseHelper.newInstance(activity, null)
        // Create mode loads every source, because the user can pick any of them.
        if (mode == MODE_CREATE_NEW) {
            initFavorite()
            initHistories()
            initBookmarks()
            initCategories()
        } else if (mode == MODE_PREVIEW) {
            // Preview of a dynamic set loads only its source's data. Categories load only in
            // category mode. A preview without a set loads nothing.
            if (currentSet != null) {
                if (currentSet!!.type == Set.TYPE_DYNAMIC) {
                    when (currentSet!!.source) {
                        Set.SOURCE_FAVORITE -> {
                            initFavorite()
                        }
                        Set.SOURCE_HISTORY -> {
                            initHistories()
                        }
                        Set.SOURCE_BOOKMARK -> {
                            initBookmarks()
                        }
                        Set.SOURCE_RANDOM -> {
                            if(Configuration.isCategoryModeEnabled(context))
                                initCategories()
                        }
                    }

                } else if (currentSet!!.type == Set.TYPE_STATIC) {
                    // A static set has no source to query, so getSourceItemsCount's fallback
                    // returns this 10.
                    itemCount = 10
                }
            }
        }

        super.onCreate(savedInstanceState)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The layout is inflated here, not in onCreateView, because a plain Dialog built below
        // uses its root as content.
        binding = TrainingManagerLayoutBinding.inflate(layoutInflater)

        // Each radio group is restored by comparing the stored value with the button's value. The
        // default of 0 leaves "All" checked.
        binding?.languageAll?.isChecked =
            Configuration.getLastValue(context, "last_flashcard_language", 0) == 0
        binding?.languageFirst?.isChecked =
            Configuration.getLastValue(context, "last_flashcard_language", 0) == 1
        binding?.languageSecond?.isChecked =
            Configuration.getLastValue(context, "last_flashcard_language", 0) == 2
        binding?.languageAll?.setOnClickListener(this)
        binding?.languageFirst?.setOnClickListener(this)
        binding?.languageSecond?.setOnClickListener(this)
        binding?.languageSelectorLayout?.visibility =
            if (Configuration.isTwoLanguageSupport(context)) View.VISIBLE else View.GONE

        // The default of 4 leaves "All history" checked.
        binding?.historyLast1Day?.isChecked =
            Configuration.getLastValue(context, "last_flashcard_history_type", 4) == 1
        binding?.historyLast7Day?.isChecked =
            Configuration.getLastValue(context, "last_flashcard_history_type", 4) == 2
        binding?.historyLast30Day?.isChecked =
            Configuration.getLastValue(context, "last_flashcard_history_type", 4) == 3
        binding?.historyAllDay?.isChecked =
            Configuration.getLastValue(context, "last_flashcard_history_type", 4) == 4

        binding?.historyLast1Day?.setOnClickListener(this)
        binding?.historyLast7Day?.setOnClickListener(this)
        binding?.historyLast30Day?.setOnClickListener(this)
        binding?.historyAllDay?.setOnClickListener(this)

        // The default of 0 leaves "mixed" checked.
        binding?.easyButton?.isChecked =
            Configuration.getLastValue(
                context,
                "difficulty_level",
                0
            ) == 1
        binding?.normalButton?.isChecked =
            Configuration.getLastValue(
                context,
                "difficulty_level",
                0
            ) == 2
        binding?.hardButton?.isChecked =
            Configuration.getLastValue(
                context,
                "difficulty_level",
                0
            ) == 3
        binding?.mixedButton?.isChecked =
            Configuration.getLastValue(
                context,
                "difficulty_level",
                0
            ) == 0
        binding?.easyButton?.setOnClickListener(this)
        binding?.normalButton?.setOnClickListener(this)
        binding?.hardButton?.setOnClickListener(this)
        binding?.mixedButton?.setOnClickListener(this)

        // The default of 0 leaves "top-down" checked.
        binding?.orderTopDown?.isChecked =
            Configuration.getLastValue(
                context,
                "order_type",
                0
            ) == 0
        binding?.orderRandom?.isChecked =
            Configuration.getLastValue(
                context,
                "order_type",
                0
            ) == 1
        binding?.orderAlphabetically?.isChecked =
            Configuration.getLastValue(
                context,
                "order_type",
                0
            ) == 2

        binding?.orderTopDown?.setOnClickListener(this)
        binding?.orderRandom?.setOnClickListener(this)
        binding?.orderAlphabetically?.setOnClickListener(this)

        // The default of 0 leaves "title first" checked.
        binding?.showFirstTitle?.isChecked =
            Configuration.getLastValue(
                context,
                "show_type",
                0
            ) == 0
        binding?.showFirstDescription?.isChecked =
            Configuration.getLastValue(
                context,
                "show_type",
                0
            ) == 1
        binding?.showFirstTitle?.setOnClickListener(this)
        binding?.showFirstDescription?.setOnClickListener(this)

        binding?.saveButton?.setOnClickListener(this)
        binding?.runButton?.setOnClickListener(this)
        // The run button's left icon takes the theme accent color.
        changeViewColorToAccentColor(binding?.runButton)

        /// TTS

        binding?.ttsCheckbox?.isChecked = Configuration.getLastValue(
            context,
            "key_training_tts_state",
            true
        ) as Boolean
        // Each toggle is saved at once, so the next dialog starts with the same TTS choice.
        binding?.ttsCheckbox?.setOnCheckedChangeListener { buttonView, isChecked ->
            Configuration.setLastValue(
                context,
                "key_training_tts_state",
                isChecked
            )
        }


        /// Counter

        binding?.countEditText?.setText(
            Configuration.getLastValue(
                context,
                "last_flashcard_count",
                "10"
            )
        )

        // The raw text is saved on every change, even when it is empty or not a number. run() and
        // getItems fall back to 10 when reading it.
        binding?.countEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                Configuration.setLastValue(
                    context,
                    "last_flashcard_count",
                    s.toString()
                )
            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        /// Quiz

        binding?.autoNextQuestionCheckbox?.isChecked = Configuration.getLastValue(
            context,
            "key_quiz_auto_next_question_state",
            true
        ) as Boolean
        binding?.autoNextQuestionCheckbox?.setOnCheckedChangeListener { buttonView, isChecked ->
            Configuration.setLastValue(
                context,
                "key_quiz_auto_next_question_state",
                isChecked
            )
        }

        // "Show first" matters only to flashcard training. The difficulty section is hidden in
        // every mode.
        binding?.showFirstLayout?.visibility =
            if (type == TYPE_TRAINING) View.VISIBLE else View.GONE
        binding?.difficultySettingsLayout?.visibility = View.GONE

        // Preview hides save, which only a static set shows again. TTS is offered only for
        // training on a device with TTS support, and auto-next only for quizzes.
        if (mode == MODE_PREVIEW) {
            binding?.dialogTitle?.setText(R.string.preview)
            binding?.saveButton?.visibility = View.GONE
            binding?.ttsLayout?.visibility = if (type == TYPE_TRAINING &&
                Configuration.isTtsSupport(context)
            )
                View.VISIBLE
            else
                View.GONE

            binding?.autoNextQuestionLayout?.visibility =
                if (type == TYPE_QUIZ) View.VISIBLE else View.GONE

            // A dynamic preview shows its name as a fixed label, hides the source picker and opens
            // only the sub-list for its own source.
            when (currentSet?.type) {
                Set.TYPE_DYNAMIC -> {
                    binding?.orderLayout?.visibility = View.VISIBLE
                    binding?.setNameLayout?.visibility = View.VISIBLE
                    binding?.runButton?.visibility = View.VISIBLE

                    binding?.sourceLayout?.visibility = View.GONE
                    binding?.setNameEditTextLayout?.visibility = View.GONE
                    binding?.bookmarkSourceLayout?.visibility = View.GONE
                    binding?.historySourceLayout?.visibility = View.GONE
                    binding?.categorySourceLayout?.visibility = View.GONE

                    when (currentSet?.source) {
                        Set.SOURCE_FAVORITE -> {
                            // This loads the favorite count again after onCreate already loaded it
                            // for this source.
                            initFavorite()
                            binding?.setName?.setText(
                                getString(R.string.dynamic) + ": " + getString(
                                    R.string.flashcard_set_favorite
                                )
                            )
                        }
                        Set.SOURCE_HISTORY -> {
                            binding?.historySourceLayout?.visibility = View.VISIBLE
                            initHistoryTypeList()

                            binding?.setName?.setText(
                                getString(R.string.dynamic) + ": " + getString(
                                    R.string.flashcard_set_history
                                )
                            )
                        }
                        // The bookmark list is built here, so its rows start ticked with the
                        // BookmarkSet's saved ids.
                        Set.SOURCE_BOOKMARK -> {
                            binding?.bookmarkSourceLayout?.visibility = View.VISIBLE

                            initBookmarksLayout()
                            binding?.setName?.setText(
                                getString(R.string.dynamic) + ": " + getString(
                                    R.string.flashcard_set_bookmark
                                )
                            )
                        }
                        // A random set shows no count and no order choice. The category list
                        // appears only in category mode.
                        Set.SOURCE_RANDOM -> {
                            binding?.categorySourceLayout?.visibility = if(Configuration.isCategoryModeEnabled(context)) View.VISIBLE else View.GONE
                            binding?.maxCount?.visibility = View.GONE
                            binding?.orderLayout?.visibility = View.GONE
                            initCategoriesLayout()
                            binding?.setName?.setText(
                                getString(R.string.dynamic) + ": " + getString(
                                    R.string.flashcard_set_random
                                )
                            )
                        }
                    }

                    // This runs after the sub-lists and radios are set up, so the label counts
                    // what the saved set selects.
                    updateSourceLayout()
                }

                Set.TYPE_STATIC -> {
                    // Static sets get this fixed display name.
                    binding?.setName?.setText("Set (1)")
                    binding?.orderLayout?.visibility = View.VISIBLE
                    binding?.setNameLayout?.visibility = View.VISIBLE
                    binding?.saveButton?.visibility = View.VISIBLE

                    binding?.sourceLayout?.visibility = View.GONE
                    binding?.setNameEditTextLayout?.visibility = View.GONE
                    binding?.bookmarkSourceLayout?.visibility = View.GONE
                    binding?.historySourceLayout?.visibility = View.GONE
                    binding?.categorySourceLayout?.visibility = View.GONE
                }
            }
        } else if (mode == MODE_CREATE_NEW) {

            // Create mode hides the fixed name and the run button and shows the source picker and
            // an editable name, so only save acts.
            binding?.dialogTitle?.setText(R.string.create_a_flashcard_set)
            binding?.orderLayout?.visibility = View.GONE
            binding?.setNameLayout?.visibility = View.GONE
            binding?.runButton?.visibility = View.GONE

            binding?.sourceLayout?.visibility = View.VISIBLE
            binding?.setNameEditTextLayout?.visibility = View.VISIBLE
            binding?.ttsLayout?.visibility = View.GONE

            // The bookmark list must exist before initSourceList installs the spinner listener,
            // because updateSourceLayout reads the bookmark ticks. initHistoryTypeList changes
            // nothing unless currentSet is a HistorySet.
            initBookmarksLayout()
            initSourceList()
            initHistoryTypeList()
            initCategoriesLayout()
        }

        if (Configuration.isTwoLanguageSupport(requireContext())) {
            initLanguageList()

            // Listening needs TTS. If the second language lacks it, only the first language stays
            // available. Otherwise, if the first lacks it, only the second stays available. If
            // both lack it, the first branch applies.
            if (type == TYPE_LISTENING) {
                if (!Configuration.isTtsSupportSecondLang(requireContext())) {
                    binding?.languageAll?.isChecked = false
                    binding?.languageFirst?.isChecked = true
                    binding?.languageSecond?.isChecked = false
                    binding?.languageSecond?.isEnabled = false
                    binding?.languageAll?.isEnabled = false
                } else if (!Configuration.isTtsSupportFirstLang(requireContext())) {
                    binding?.languageAll?.isChecked = false
                    binding?.languageSecond?.isChecked = true
                    binding?.languageFirst?.isChecked = false
                    binding?.languageFirst?.isEnabled = false
                    binding?.languageAll?.isEnabled = false
                }
            }
        }
        // A plain Dialog without a title bar, sized to fill the screen and closed by a touch
        // outside it.
        val dialog = Dialog(requireActivity())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding?.root?.let { dialog.setContentView(it) }
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window!!
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return dialog
    }

    /**
     * Any spinner pick, including one from user interaction, updates the sub-layouts and the count
     * label.
     */
    override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        updateSourceLayout()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    /**
     * Spinner adapter over plain strings. Rows are reused when Android passes one in. Every item
     * id is 0. Text goes into R.id.text1 when the row has one.
     */
    class CustomAdapter(context: Context?, values: MutableList<String>) : BaseAdapter() {
        var context: Context? = context
        var values = values
        var inflater: LayoutInflater = LayoutInflater.from(context)
        override fun getCount(): Int {
            return values.size
        }

        override fun getItem(i: Int): Any {
            return values[i]
        }

        override fun getItemId(i: Int): Long {
            return 0
        }

        override fun getView(i: Int, view: View?, viewGroup: ViewGroup): View? {
            var v: View? = view
            if (v == null) {
                // The row is inflated without a parent, so its root layout parameters from XML are
                // not applied.
                v = inflater.inflate(R.layout.spinner_card_view_item, null)
            }
            val text = v?.findViewById<View>(R.id.text1) as TextView?
            text?.text = values[i]
            return v
        }
    }


    /**
     * The SOURCE_TYPE_* values differ from Set's SOURCE_* codes, which this class compares
     * against.
     */
    companion object {
        /**
         * Fragment tag name; no code shown here uses it.
         */
        const val TAG = "set_manager"

        /**
         * Player kinds, read from the "type" argument.
         */
        const val TYPE_TRAINING: Int = 1
        const val TYPE_QUIZ: Int = 2
        const val TYPE_LISTENING: Int = 3

        /**
         * Dialog modes, read from the "mode" argument.
         */
        const val MODE_PREVIEW: Int = 1
        const val MODE_CREATE_NEW: Int = 2

        const val SOURCE_TYPE_ITEM: Int = -1
        const val SOURCE_TYPE_RANDOM: Int = 0
        const val SOURCE_TYPE_FAVORITE: Int = 1
        const val SOURCE_TYPE_BOOKMARK: Int = 2
        const val SOURCE_TYPE_HISTORY: Int = 3


        /**
         * Without a set, preview mode has nothing to load or show. This form suits create mode.
         */
        fun newInstance(mode: Int, type: Int): ManagerV2 {
            val fragment = ManagerV2()
            val args = Bundle()
            args.putInt("mode", mode)
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }

        /**
         * Puts the set into the arguments as a Parcelable, so Set must be Parcelable. The set's
         * source is also written under "source", although onCreate does not read that key.
         */
        fun newInstance(mode: Int, type: Int, currentSet: Set): ManagerV2 {
            val fragment = ManagerV2()
            val args = Bundle()
            args.putInt("mode", mode)
            args.putInt("type", type)
            args.putInt("source", currentSet.source)
            args.putParcelable("set", currentSet)
            fragment.arguments = args
            return fragment
        }
    }
}
