/*
 * Defines value objects for cross-screen messages. The base class stores only the sender id. Each
 * subclass adds final fields, set once in its constructor, plus getters, so a sent action cannot
 * be re-pointed. The objects it references are the sender's own instances, not copies. The payload
 * is either whole objects (items, notes, bookmarks, ad results) or just ids. No constructor checks
 * its arguments, so null payloads and any int ids pass through unchanged.
 */
package com.bravolor.mainmodel.helper;

import com.bravolor.mainmodel.appads.AdController;
import com.bravolor.mainmodel.appads.AppAds;
import com.bravolor.mainmodel.screen.bookmark.Bookmark;
import com.bravolor.mainmodel.screen.bookmark.BookmarkItem;
import com.bravolor.mainmodel.screen.note.NoteItem;

/**
 * A change that one screen broadcasts to the others through ComponentBox.sendProcess. The source
 * is the sender's fragment id, so FragmentConnection.receiveAction can skip the sender.
 */
public abstract class Action {
    /**
     * Fixed at construction and read-only afterwards; every subclass constructor hands it to
     * super.
     */
    private final int source;

    /**
     * Any int is accepted as the sender id, with no range check.
     */
    public Action(int source) {
        this.source = source;
    }

    public int getSource() {
        return source;
    }

    /**
     * Carries the whole DictItem, whereas DeleteFavorite below identifies its entry by id alone.
     */
    public static class AddFavorite extends Action {
        private final DictItem item;

        public AddFavorite(int source, DictItem item) {
            super(source);
            this.item = item;
        }

        public DictItem getItem() {
            return item;
        }
    }

    /**
     * Carries only the entry's int id, not the DictItem that AddFavorite sends.
     */
    public static class DeleteFavorite extends Action {
        private final int itemId;

        public DeleteFavorite(int source, int itemId) {
            super(source);
            this.itemId = itemId;
        }

        public int getItemId() {
            return itemId;
        }
    }

    /**
     * Stores the given HistoryItem reference; a null one is kept and returned as is.
     */
    public static class AddHistoryItem extends Action {
        private final HistoryItem historyItem;

        public AddHistoryItem(int source, HistoryItem historyItem) {
            super(source);
            this.historyItem = historyItem;
        }

        public HistoryItem getHistoryItem() {
            return historyItem;
        }
    }

    public static class AddBookmark extends Action {
        private final Bookmark bookmark;

        public AddBookmark(int source, Bookmark bookmark) {
            super(source);
            this.bookmark = bookmark;
        }

        public Bookmark getBookmark() {
            return bookmark;
        }
    }

    /**
     * Holds two ids, the bookmark and the item, while DeleteBookmarkItems and DeleteBookmark carry
     * only the bookmark id.
     */
    public static class DeleteBookmarkItem extends Action {
        private final int bookmarkId;
        private final int itemId;

        public DeleteBookmarkItem(int source, int bookmarkId, int itemId) {
            super(source);
            this.bookmarkId = bookmarkId;
            this.itemId = itemId;
        }

        public int getBookmarkId() {
            return bookmarkId;
        }

        public int getItemId() {
            return itemId;
        }
    }

    /**
     * AddNote, UpdateNote and DeleteNote share this shape: each carries a whole NoteItem, so even
     * a delete passes the object rather than an id.
     */
    public static class AddNote extends Action {
        private final NoteItem noteItem;

        public AddNote(int source, NoteItem noteItem) {
            super(source);
            this.noteItem = noteItem;
        }

        public NoteItem getNoteItem() {
            return noteItem;
        }
    }

    public static class UpdateNote extends Action {
        private final NoteItem noteItem;

        public UpdateNote(int source, NoteItem noteItem) {
            super(source);
            this.noteItem = noteItem;
        }

        public NoteItem getNoteItem() {
            return noteItem;
        }
    }

    public static class DeleteNote extends Action {
        private final NoteItem noteItem;

        public DeleteNote(int source, NoteItem noteItem) {
            super(source);
            this.noteItem = noteItem;
        }

        public NoteItem getNoteItem() {
            return noteItem;
        }
    }

    /**
     * The three description actions (edit, update, restore) have identical shapes; only the class
     * tells them apart.
     */
    public static class EditItemDescription extends Action {
        private final DictItem item;

        public EditItemDescription(int source, DictItem item) {
            super(source);
            this.item = item;
        }

        public DictItem getItem() {
            return item;
        }
    }

    public static class UpdateItemDescription extends Action {
        private final DictItem item;

        public UpdateItemDescription(int source, DictItem item) {
            super(source);
            this.item = item;
        }

        public DictItem getItem() {
            return item;
        }
    }

    public static class RestoreItemDescription extends Action {
        private final DictItem item;

        public RestoreItemDescription(int source, DictItem item) {
            super(source);
            this.item = item;
        }

        public DictItem getItem() {
            return item;
        }
    }

    /**
     * Identifies the entry by int id only; nothing here checks that the id exists.
     */
    public static class DeleteItem extends Action {
        private final int itemId;

        public DeleteItem(int source, int itemId) {
            super(source);
            this.itemId = itemId;
        }

        public int getItemId() {
            return itemId;
        }
    }

    /**
     * Carries nothing beyond the source, so the class alone is the message; the other payload-free
     * actions below work the same way.
     */
    public static class UpdateViews extends Action {
        public UpdateViews(int source) {
            super(source);
        }
    }

    public static class ClearHistory extends Action {
        public ClearHistory(int source) {
            super(source);
        }
    }

    /**
     * Adds one BookmarkItem object, unlike AddBookmark, which carries a Bookmark.
     */
    public static class AddBookmarkItem extends Action {
        private final BookmarkItem bookmarkItem;

        public AddBookmarkItem(int source, BookmarkItem bookmarkItem) {
            super(source);
            this.bookmarkItem = bookmarkItem;
        }

        public BookmarkItem getBookmarkItem() {
            return bookmarkItem;
        }
    }

    /**
     * Only the bookmark id, with no item id, unlike DeleteBookmarkItem above.
     */
    public static class DeleteBookmarkItems extends Action {
        private final int bookmarkId;

        public DeleteBookmarkItems(int source, int bookmarkId) {
            super(source);
            this.bookmarkId = bookmarkId;
        }

        public int getBookmarkId() {
            return bookmarkId;
        }
    }

    public static class DeleteBookmark extends Action {
        private final int bookmarkId;

        public DeleteBookmark(int source, int bookmarkId) {
            super(source);
            this.bookmarkId = bookmarkId;
        }

        public int getBookmarkId() {
            return bookmarkId;
        }
    }

    /**
     * Has the same payload type as AddBookmark; only the class distinguishes an update from an
     * add.
     */
    public static class UpdateBookmark extends Action {
        private final Bookmark bookmark;

        public UpdateBookmark(int source, Bookmark bookmark) {
            super(source);
            this.bookmark = bookmark;
        }

        public Bookmark getBookmark() {
            return bookmark;
        }
    }

    public static class ClearBookmarkItems extends Action {
        public ClearBookmarkItems(int source) {
            super(source);
        }
    }

    public static class HideSearchViewKeyboard extends Action {
        public HideSearchViewKeyboard(int source) {
            super(source);
        }
    }

    public static class ClearNotes extends Action {
        public ClearNotes(int source) {
            super(source);
        }
    }

    public static class ClearFavorites extends Action {
        public ClearFavorites(int source) {
            super(source);
        }
    }

    public static class ClearBookmark extends Action {
        public ClearBookmark(int source) {
            super(source);
        }
    }

    /**
     * Wraps the ProcessResult exactly as given; a null result is stored and returned unchanged.
     */
    public static class FinishAdControllerUpdate extends Action {
        private final AdController.ProcessResult processResult;

        public FinishAdControllerUpdate(int source, AdController.ProcessResult processResult) {
            super(source);
            this.processResult = processResult;
        }

        public AdController.ProcessResult getProcessResult() {
            return processResult;
        }
    }

    public static class ChangeClipboard extends Action {
        public ChangeClipboard(int source) {
            super(source);
        }
    }

    /**
     * Has no result; the matching FinishAppAdsUpdate below carries the AppAdsResult.
     */
    public static class StartAppAdsUpdate extends Action {
        public StartAppAdsUpdate(int source) {
            super(source);
        }
    }

    public static class FinishAppAdsUpdate extends Action {
        private final AppAds.AppAdsResult appAdsResult;

        public FinishAppAdsUpdate(int source, AppAds.AppAdsResult appAdsResult) {
            super(source);
            this.appAdsResult = appAdsResult;
        }

        public AppAds.AppAdsResult getAppAdsResult() {
            return appAdsResult;
        }
    }

    /**
     * Carries the CategoryItem itself, which can be any instance, including one made by
     * CategoryItem.root().
     */
    public static class ShowCategoryItems extends Action {
        private final CategoryItem categoryItem;

        public ShowCategoryItems(int source, CategoryItem categoryItem) {
            super(source);
            this.categoryItem = categoryItem;
        }

        public CategoryItem getCategoryItem() {
            return categoryItem;
        }
    }

    public static class ChangeDefaultStartPage extends Action {
        public ChangeDefaultStartPage(int source) {
            super(source);
        }
    }

    /**
     * Payload-free like UpdateViews; the source still identifies the sender.
     */
    public static class CloseDescription extends Action {
        public CloseDescription(int source) {
            super(source);
        }
    }
}
