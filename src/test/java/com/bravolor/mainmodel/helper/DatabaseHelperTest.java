/*
 * Fills a fresh DatabaseHelper with six entries in two languages, three categories, favorites,
 * history and two bookmarks, then checks the id queries. In those queries language 0 or 1 selects
 * one language and 2 selects both. The tests also check counts, category trees and the HTML
 * rendering of stored bodies. Every test works from the same fixture built in fill, and the helper
 * is closed afterwards.
 */
package com.bravolor.mainmodel.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bravolor.mainmodel.screen.bookmark.Bookmark;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /**
     * An empty list passed as the bookmark or category filter applies no filter, so every row
     * matches.
     */
    private static final List<Integer> ALL = Collections.emptyList();
    private Context context;
    private DatabaseHelper db;
    private SQLiteDatabase w;
    private int now;

    @Before
    public void fill() {
        context = RuntimeEnvironment.getApplication();
        db = DatabaseHelper.newInstance(context, null);
        w = db.getWritableDatabase();
        // Seconds since the epoch, the unit the history dates use; one day is 86400.
        now = (int) (System.currentTimeMillis() / 1000);
        // id, title, language, category. Category 3 is a child of 1; entry 6 has none.
        Object[][] entries = {{1, "Haus", 0, 1}, {2, "Baum", 0, 1}, {3, "house", 1, 1},
                {4, "tree", 1, 2}, {5, "Hund", 0, 3}, {6, "dog", 1, 0}};
        for (Object[] e : entries)
            w.execSQL("INSERT INTO entries (id, title, language, category) VALUES (?, ?, ?, ?)", e);
        Object[][] categories = {{1, "Nouns", 0}, {2, "Plants", 0}, {3, "Animals", 1}};
        for (Object[] c : categories)
            w.execSQL("INSERT INTO categories (id, title, parent) VALUES (?, ?, ?)", c);
        Object[][] favorites = {{1, 100}, {3, 300}, {4, 200}};
        for (Object[] f : favorites)
            w.execSQL("INSERT INTO favorites (item_id, date) VALUES (?, ?)", f);
        // Entries 1 and 3 fall within the last day, entry 4 is three days back and entry 5 ten
        // days back.
        Object[][] history = {{1, now - 100}, {3, now - 200}, {4, now - 3 * 86400}, {5, now - 10 * 86400}};
        for (Object[] h : history)
            w.execSQL("INSERT INTO history (item_id, date) VALUES (?, ?)", h);
        w.execSQL("INSERT INTO bookmarks (id, title, color) VALUES (1, 'Red', ?), (2, 'Blue', ?)",
                new Object[]{0xFFFF0000, 0xFF0000FF});
        // bookmark, entry; entry 3 is in both bookmarks.
        Object[][] items = {{1, 1}, {1, 3}, {2, 6}, {1, 4}, {2, 3}};
        for (Object[] i : items)
            w.execSQL("INSERT INTO bookmark_items (bookmark_id, item_id) VALUES (?, ?)", i);
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void favoritesPerLanguageNewestFirst() {
        // Arguments are count, offset and language. Favorites come newest date first: 3 at 300, 4
        // at 200, 1 at 100; count 1 at offset 1 therefore gives 4.
        assertEquals(Arrays.asList(3, 4, 1), db.getFavoriteItemsId(10, 0, 2));
        assertEquals(Arrays.asList(1), db.getFavoriteItemsId(10, 0, 0));
        assertEquals(Arrays.asList(3, 4), db.getFavoriteItemsId(10, 0, 1));
        assertEquals(Arrays.asList(4), db.getFavoriteItemsId(1, 1, 2));
        assertEquals(3, db.getFavoritesCount());
        assertEquals(1, db.getFavoritesCount(0));
        assertEquals(2, db.getFavoritesCount(1));
    }

    @Test
    public void historyOfTheLastDayAgainstAllHistory() {
        int dayAgo = now - 86400;
        // Arguments are count, since-date, offset and language; a date one day back keeps entries
        // 1 and 3, newest first.
        assertEquals(Arrays.asList(1, 3), db.getHistoryItemsId(10, dayAgo, 0, 2));
        assertEquals(Arrays.asList(1), db.getHistoryItemsId(10, dayAgo, 0, 0));
        assertEquals(Arrays.asList(3), db.getHistoryItemsId(10, dayAgo, 0, 1));
        assertEquals(Arrays.asList(1, 3, 4, 5), db.getHistoryItemsId(10, -1, 0, 2));
        assertEquals(Arrays.asList(3, 4), db.getHistoryItemsId(10, 0, 0, 1));
        // Count 2 cuts the whole history down to the two newest entries, 1 and 3.
        assertEquals(Arrays.asList(1, 3), db.getHistoryItemsId(2, -1, 0, 2));

        assertEquals(2, db.getHistoryCountByDate(dayAgo));
        assertEquals(4, db.getHistoryCountByDate(0));
        // Dates 0 and -1 both count all four rows, since every stored date is above them.
        assertEquals(4, db.getHistoryCountByDate(-1));
        // With language 0, only entry 1 falls in the last day; over all time, entries 1 and 5 do.
        assertEquals(1, db.getHistoryCountByDate(dayAgo, 0));
        assertEquals(2, db.getHistoryCountByDate(0, 0));
        assertEquals(2, db.getHistoryCountByDate(-1, 1));
    }

    @Test
    public void oneChosenBookmarkAgainstAllBookmarks() {
        List<Integer> blue = Collections.singletonList(2);
        // Blue holds entries 6 and 3, both in language 1, returned in the order they were added;
        // language 0 therefore gives nothing.
        assertEquals(Arrays.asList(6, 3), db.getBookmarkItemsId(blue, 0, 0, 2));
        assertEquals(ALL, db.getBookmarkItemsId(blue, 0, 0, 0));
        assertEquals(Arrays.asList(6, 3), db.getBookmarkItemsId(blue, 0, 0, 1));
        // Every bookmark, each entry once; count 0 is no limit.
        assertEquals(Arrays.asList(1, 3, 6, 4), db.getBookmarkItemsId(ALL, 0, 0, 2));
        assertEquals(Arrays.asList(1), db.getBookmarkItemsId(ALL, 0, 0, 0));
        assertEquals(Arrays.asList(3, 6, 4), db.getBookmarkItemsId(ALL, 0, 0, 1));
        // Arguments are bookmarks, count, offset and language: skipping one of the four and taking
        // two gives 3 and 6.
        assertEquals(Arrays.asList(3, 6), db.getBookmarkItemsId(ALL, 2, 1, 2));
        assertEquals(Arrays.asList(1, 3, 6, 4), db.getBookmarkItemsId(Arrays.asList(1, 2), 0, 0, 2));

        List<Bookmark> bookmarks = db.getBookmarks();
        assertEquals(2, bookmarks.size());
        assertEquals("Red", bookmarks.get(0).title);
        // itemsCount counts bookmark_items rows per bookmark: Red has 1, 3 and 4, and Blue has 6
        // and 3.
        assertEquals(3, bookmarks.get(0).itemsCount);
        assertEquals(0xFFFF0000, bookmarks.get(0).color);
        assertEquals(2, bookmarks.get(1).id);
        assertEquals(2, bookmarks.get(1).itemsCount);
    }

    @Test
    public void randomEntriesOfOneCategory() {
        List<Integer> nouns = Collections.singletonList(1);
        // Category 1 covers entries 1, 2 and 3 but not entry 5 in its child category 3; the order
        // is random, so sets are compared.
        assertEquals(new HashSet<>(Arrays.asList(1, 2, 3)), new HashSet<>(db.getItemsIdRandom(10, 2, nouns)));
        assertEquals(new HashSet<>(Arrays.asList(1, 2)), new HashSet<>(db.getItemsIdRandom(10, 0, nouns)));
        assertEquals(Arrays.asList(3), db.getItemsIdRandom(10, 1, nouns));
        // A count of 1 returns one of the three, and which one varies.
        List<Integer> one = db.getItemsIdRandom(1, 2, nouns);
        assertEquals(1, one.size());
        assertTrue(Arrays.asList(1, 2, 3).contains(one.get(0)));
        // Without a category filter, language 1 gives 3, 4 and 6, including entry 6, which has no
        // category.
        assertEquals(new HashSet<>(Arrays.asList(3, 4, 6)), new HashSet<>(db.getItemsIdRandom(10, 1, ALL)));
        assertEquals(6, db.getItemsIdRandom(10, 2, ALL).size());
        assertEquals(new HashSet<>(Arrays.asList(1, 2, 3, 4)),
                new HashSet<>(db.getItemsIdRandom(10, 2, Arrays.asList(1, 2))));
    }

    @Test
    public void categoriesWithTheirCounts() {
        // Only Nouns and Plants sit under the root. Nouns counts 3 because itemCount counts only
        // the entries directly in a category, not entry 5 in its child Animals.
        List<DictItem> top = db.getCategories(CategoryItem.root());
        assertEquals(2, top.size());
        assertEquals("Nouns", top.get(0).title);
        assertEquals(3, ((CategoryItem) top.get(0)).itemCount);
        assertEquals("Plants", top.get(1).title);
        assertEquals(1, ((CategoryItem) top.get(1)).itemCount);

        List<DictItem> children = db.getCategories((CategoryItem) top.get(0));
        assertEquals(1, children.size());
        assertEquals(3, children.get(0).id);
        assertEquals(1, ((CategoryItem) children.get(0)).itemCount);
    }

    @Test
    public void itemWithItsCategoryOrNull() {
        // Entry 3 comes back with its category Nouns joined in; entry 6, with category 0, has
        // none, and an unknown id gives null.
        DictItem item = db.getItem(3, false, false);
        assertEquals("house", item.title);
        assertEquals(1, item.lang);
        assertEquals(1, item.categoryItem.id);
        assertEquals("Nouns", item.categoryItem.title);
        assertFalse(item.isEdited || item.isAdded);
        assertNull(db.getItem(6, false, false).categoryItem);
        assertNull(db.getItem(42, false, false));
    }

    @Test
    public void compressedAndEditedBodiesComeBackAsHtml() throws Exception {
        // Entry 7's body is stored compressed with Helper.compress, and entry 8's as plain UTF-8
        // bytes with edited set to 1; both must read back as markup rendered to HTML.
        w.execSQL("INSERT INTO entries (id, title, body) VALUES (7, 'Haus', ?)",
                new Object[]{Helper.compress("[m1][b]~[/b] [p]n[/p] [c red]house[/c][/m]")});
        w.execSQL("INSERT INTO entries (id, title, body, edited) VALUES (8, 'Baum', ?, 1)",
                new Object[]{"[trn][i]tree[/i][/trn]\n[ex]a \\[b\\] < c[/ex]".getBytes("UTF-8")});

        DictItem compressed = db.getItem(7, false, false);
        // The tilde in [b]~[/b] becomes the title Haus, [m1] a 1em left margin, [p] green italics
        // and [c red] a red font.
        assertEquals("<div style=\"margin-left:1em\"><b>Haus</b> <i><font color=\"green\">n</font></i>"
                + " <font color=\"red\">house</font></div>", compressed.getBody(context));
        DictItem edited = db.getItem(8, false, false);
        assertTrue(edited.isEdited);
        // [trn] becomes a span, the newline a br tag, [ex] gray text, the escaped \[b\] a literal
        // [b], and < is escaped to &lt;.
        assertEquals("<span><i>tree</i></span><br/><font color=\"gray\">a [b] &lt; c</font>",
                edited.getBody(context));
    }
}
