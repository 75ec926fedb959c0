-- The module's dictionary database, run statement by statement by DatabaseHelper.onCreate.
-- Statements end with ';'. Dates are in seconds. language: 0 first language, 1 second.

-- entries: body holds gzip bytes of the DSL markup (Helper.compress) when compression is on,
-- and plain UTF-8 bytes when edited = 1 or added = 1. category: categories.id, 0 for none.
CREATE TABLE entries (
    id INTEGER PRIMARY KEY,
    title TEXT NOT NULL,
    body BLOB,
    language INTEGER NOT NULL DEFAULT 0,
    category INTEGER NOT NULL DEFAULT 0,
    edited INTEGER NOT NULL DEFAULT 0,
    added INTEGER NOT NULL DEFAULT 0
);

-- categories: parent 0 for a top-level category.
CREATE TABLE categories (
    id INTEGER PRIMARY KEY,
    title TEXT NOT NULL,
    parent INTEGER NOT NULL DEFAULT 0
);

-- favorites and history: one row per entry (item_id = entries.id), date of the last change.
CREATE TABLE favorites (
    item_id INTEGER PRIMARY KEY,
    date INTEGER NOT NULL
);
CREATE TABLE history (
    item_id INTEGER PRIMARY KEY,
    date INTEGER NOT NULL
);

-- bookmarks: color is an ARGB int. bookmark_items: the entries in each bookmark.
CREATE TABLE bookmarks (
    id INTEGER PRIMARY KEY,
    title TEXT NOT NULL,
    color INTEGER NOT NULL DEFAULT 0
);
CREATE TABLE bookmark_items (
    id INTEGER PRIMARY KEY,
    bookmark_id INTEGER NOT NULL,
    item_id INTEGER NOT NULL
);
