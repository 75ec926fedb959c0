package com.bravolor.mainmodel.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.bravolor.mainmodel.screen.bookmark.Bookmark;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The dictionary database. Its tables are created from assets/schema.sql, whose comments name
 * every table and column. The lang arguments mean 0 first language, 1 second, 2 both.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "dictionary.db";
    private static final String SCHEMA_ASSET = "schema.sql";
    private static final int DATABASE_VERSION = 1;

    private final Context context;

    private DatabaseHelper(Context context, String name) {
        super(context, name, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * @param name database file name; null opens the module's own database
     */
    public static DatabaseHelper newInstance(Context context, String name) {
        return new DatabaseHelper(context.getApplicationContext(), name == null ? DATABASE_NAME : name);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder schema = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(SCHEMA_ASSET), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().startsWith("--")) schema.append(line).append('\n');
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        for (String statement : schema.toString().split(";")) {
            if (!statement.trim().isEmpty()) db.execSQL(statement);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }

    /**
     * The entry with its title, body, language, edited and added flags and category, or null when
     * no entry has this id. Every caller passes false for the two flags, which load nothing more.
     */
    public DictItem getItem(int id, boolean flag1, boolean flag2) {
        try (Cursor c = getReadableDatabase().rawQuery(
                "SELECT e.title, e.body, e.language, e.edited, e.added, c.id, c.title FROM entries e"
                        + " LEFT JOIN categories c ON c.id = e.category WHERE e.id = ?",
                new String[]{String.valueOf(id)})) {
            if (!c.moveToFirst()) return null;
            DictItem item = new DictItem(id);
            item.title = c.getString(0);
            item.body = c.getBlob(1);
            item.lang = c.getInt(2);
            item.isEdited = c.getInt(3) == 1;
            item.isAdded = c.getInt(4) == 1;
            if (!c.isNull(5)) {
                item.categoryItem = new CategoryItem();
                item.categoryItem.id = c.getInt(5);
                item.categoryItem.title = c.getString(6);
            }
            return item;
        }
    }

    /**
     * Favorite entry ids, newest first.
     */
    public List<Integer> getFavoriteItemsId(int count, int offset, int lang) {
        List<String> args = new ArrayList<>();
        String sql = "SELECT f.item_id FROM favorites f JOIN entries e ON e.id = f.item_id WHERE 1"
                + languageFilter(lang, args) + " ORDER BY f.date DESC LIMIT ? OFFSET ?";
        args.add(String.valueOf(count));
        args.add(String.valueOf(offset));
        return queryIds(sql, args);
    }

    /**
     * Ids of the entries in the given bookmarks (every bookmark when the list is empty), each once,
     * in the order they were bookmarked. A count of 0 means no limit.
     */
    public List<Integer> getBookmarkItemsId(List<Integer> bookmarkIds, int count, int offset, int lang) {
        List<String> args = new ArrayList<>();
        String sql = "SELECT b.item_id FROM bookmark_items b JOIN entries e ON e.id = b.item_id WHERE 1"
                + idFilter("b.bookmark_id", bookmarkIds, args) + languageFilter(lang, args)
                + " GROUP BY b.item_id ORDER BY MIN(b.id) LIMIT ? OFFSET ?";
        // SQLite reads a negative LIMIT as no limit.
        args.add(String.valueOf(count == 0 ? -1 : count));
        args.add(String.valueOf(offset));
        return queryIds(sql, args);
    }

    /**
     * Ids of the entries seen at or after fromSeconds, newest first. Dates are never negative, so
     * -1 or 0 gives the whole history.
     */
    public List<Integer> getHistoryItemsId(int count, int fromSeconds, int offset, int lang) {
        List<String> args = new ArrayList<>();
        args.add(String.valueOf(fromSeconds));
        String sql = "SELECT h.item_id FROM history h JOIN entries e ON e.id = h.item_id WHERE h.date >= ?"
                + languageFilter(lang, args) + " ORDER BY h.date DESC LIMIT ? OFFSET ?";
        args.add(String.valueOf(count));
        args.add(String.valueOf(offset));
        return queryIds(sql, args);
    }

    /**
     * Up to count random entry ids from the given categories (every entry when the list is empty).
     */
    public List<Integer> getItemsIdRandom(int count, int lang, List<Integer> categoryIds) {
        List<String> args = new ArrayList<>();
        String sql = "SELECT e.id FROM entries e WHERE 1" + idFilter("e.category", categoryIds, args)
                + languageFilter(lang, args) + " ORDER BY RANDOM() LIMIT ?";
        args.add(String.valueOf(count));
        return queryIds(sql, args);
    }

    public int getFavoritesCount() {
        return getFavoritesCount(2);
    }

    public int getFavoritesCount(int lang) {
        List<String> args = new ArrayList<>();
        return queryCount("SELECT COUNT(*) FROM favorites f JOIN entries e ON e.id = f.item_id WHERE 1"
                + languageFilter(lang, args), args);
    }

    public int getHistoryCountByDate(int fromSeconds) {
        return getHistoryCountByDate(fromSeconds, 2);
    }

    /**
     * Number of entries seen at or after fromSeconds; -1 or 0 counts the whole history.
     */
    public int getHistoryCountByDate(int fromSeconds, int lang) {
        List<String> args = new ArrayList<>();
        args.add(String.valueOf(fromSeconds));
        return queryCount("SELECT COUNT(*) FROM history h JOIN entries e ON e.id = h.item_id WHERE h.date >= ?"
                + languageFilter(lang, args), args);
    }

    /**
     * Every bookmark with the number of its entries.
     */
    public List<Bookmark> getBookmarks() {
        List<Bookmark> bookmarks = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery(
                "SELECT b.id, b.title, b.color, COUNT(i.id) FROM bookmarks b"
                        + " LEFT JOIN bookmark_items i ON i.bookmark_id = b.id GROUP BY b.id ORDER BY b.id", null)) {
            while (c.moveToNext()) {
                Bookmark bookmark = new Bookmark();
                bookmark.id = c.getInt(0);
                bookmark.title = c.getString(1);
                bookmark.color = c.getInt(2);
                bookmark.itemsCount = c.getInt(3);
                bookmarks.add(bookmark);
            }
        }
        return bookmarks;
    }

    /**
     * The child categories of parent (CategoryItem.root() for the top level), each a CategoryItem
     * with the number of its own entries.
     */
    public List<DictItem> getCategories(CategoryItem parent) {
        List<DictItem> categories = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery(
                "SELECT c.id, c.title, (SELECT COUNT(*) FROM entries e WHERE e.category = c.id)"
                        + " FROM categories c WHERE c.parent = ? ORDER BY c.id",
                new String[]{String.valueOf(parent.id)})) {
            while (c.moveToNext()) {
                CategoryItem category = new CategoryItem();
                category.id = c.getInt(0);
                category.title = c.getString(1);
                category.itemCount = c.getInt(2);
                categories.add(category);
            }
        }
        return categories;
    }

    /**
     * " AND e.language = ?" with its value, or nothing for 2 (both languages).
     */
    private static String languageFilter(int lang, List<String> args) {
        if (lang == 2) return "";
        args.add(String.valueOf(lang));
        return " AND e.language = ?";
    }

    /**
     * " AND column IN (?,?,…)" with the ids as values, or nothing for an empty list (all).
     */
    private static String idFilter(String column, List<Integer> ids, List<String> args) {
        if (ids.isEmpty()) return "";
        for (Integer id : ids) args.add(String.valueOf(id));
        return " AND " + column + " IN (" + TextUtils.join(",", Collections.nCopies(ids.size(), "?")) + ")";
    }

    private List<Integer> queryIds(String sql, List<String> args) {
        List<Integer> ids = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery(sql, args.toArray(new String[0]))) {
            while (c.moveToNext()) ids.add(c.getInt(0));
        }
        return ids;
    }

    private int queryCount(String sql, List<String> args) {
        try (Cursor c = getReadableDatabase().rawQuery(sql, args.toArray(new String[0]))) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }
}
