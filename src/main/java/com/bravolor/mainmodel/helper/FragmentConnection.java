/*
 * Base class for screen fragments. It binds each fragment to its host activity as a ComponentBox,
 * contributes an options menu while the view is resumed, and turns Action messages into calls on
 * overridable hooks. receiveAction ignores actions whose source equals the fragment's own
 * getFragmentId, then dispatches by action type. The default-start-page checkbox shows the round
 * trip: selecting it stores the fragment id and sends ChangeDefaultStartPage, and fragments that
 * receive it uncheck their own item. Subclasses must supply getFragmentId and override only the
 * hooks they need; getTitle drives the toolbar title set on each resume.
 */
package com.bravolor.mainmodel.helper;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.bravolor.mainmodel.appads.AdController;
import com.bravolor.mainmodel.appads.AppAds;
import com.bravolor.mainmodel.dialogs.TabVisibilityManager;
import com.bravolor.mainmodel.screen.bookmark.Bookmark;
import com.bravolor.mainmodel.screen.bookmark.BookmarkItem;
import com.bravolor.mainmodel.screen.note.NoteItem;
import com.bravolor.model.R;

import timber.log.Timber;

public abstract class FragmentConnection extends Fragment implements MenuProvider {
    final static int ORGANIZE_TAB_MENU_ITEM_ID = 100000;
    /**
     * Assigned in onCreateMenu and null until the menu is first built, which is why each use
     * checks it.
     */
    private MenuItem startPageMenuItem;
    /**
     * Set in onCreate by casting the host activity, so a host that is not a ComponentBox fails
     * there with ClassCastException; later uses rely on onCreate having run.
     */
    public ComponentBox componentBox;
    /**
     * Starts false and changes only through setFragmentCreated.
     */
    private boolean fragmentCreated = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        componentBox = (ComponentBox) getActivity();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() != null) {
            // Removing first keeps a re-created view from registering this provider twice; binding
            // to the view lifecycle at RESUMED shows the items only while the view is resumed and
            // drops them when the view is destroyed.
            getActivity().removeMenuProvider(this);
            getActivity().addMenuProvider(this, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
            // Forces the menu to be rebuilt now so onCreateMenu runs for the new registration.
            getActivity().invalidateMenu();
        }

    }


    @Override
    public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.fragment_options_menu, menu);
        startPageMenuItem = menu.findItem(R.id.set_default_start_page);
        if (startPageMenuItem != null) {
            // The item starts checked only on the fragment whose id matches the stored default
            // start page.
            startPageMenuItem.setChecked(Configuration.getDefaultStartPage(getContext()) == getFragmentId());
        }
    }

    public void customizeToolbar() {

        // With the default getTitle the method returns here and leaves the toolbar untouched, so
        // only subclasses overriding getTitle get a title set.
        if (componentBox == null || componentBox.getSupportActionBar() == null || getTitle() == null)
            return;

        // Any custom view a previous screen installed is hidden and the plain title shown instead.
        componentBox.getSupportActionBar().setDisplayShowCustomEnabled(false);
        componentBox.getSupportActionBar().setDisplayShowTitleEnabled(true);

        componentBox.setTitle(this.getTitle());

    }

    public String getTitle() {
        return null;
    }

    /**
     * Identifies this fragment both as an action source and as the value stored for the default
     * start page.
     */
    public abstract int getFragmentId();


    public void receiveAction(Action action) {
        // Actions sent by this same fragment are skipped, so it never reacts a second time to its
        // own change.
        if (action.getSource() == getFragmentId()) return;
        // The first matching type wins; an action type not listed here is ignored.
        if (action instanceof Action.AddFavorite) {
            Action.AddFavorite addFavorite = (Action.AddFavorite) action;
            onAddFavorite(addFavorite.getItem());
        } else if (action instanceof Action.DeleteFavorite) {
            Action.DeleteFavorite deleteFavorite = (Action.DeleteFavorite) action;
            onDeleteFavorite(deleteFavorite.getItemId());
        } else if (action instanceof Action.AddHistoryItem) {
            Action.AddHistoryItem addHistoryItem = (Action.AddHistoryItem) action;
            onAddHistoryItem(addHistoryItem.getHistoryItem());
        } else if (action instanceof Action.AddBookmark) {
            Action.AddBookmark addBookmark = (Action.AddBookmark) action;
            onAddBookmark(addBookmark.getBookmark());
        } else if (action instanceof Action.DeleteBookmarkItem) {
            Action.DeleteBookmarkItem deleteBookmarkItem = (Action.DeleteBookmarkItem) action;
            onDeleteBookmarkItem(deleteBookmarkItem.getBookmarkId(), deleteBookmarkItem.getItemId());
        } else if (action instanceof Action.AddNote) {
            Action.AddNote addNote = (Action.AddNote) action;
            onAddNote(addNote.getNoteItem());
        } else if (action instanceof Action.UpdateNote) {
            Action.UpdateNote updateNote = (Action.UpdateNote) action;
            onUpdateNote(updateNote.getNoteItem());
        } else if (action instanceof Action.DeleteNote) {
            Action.DeleteNote deleteNote = (Action.DeleteNote) action;
            onDeleteNote(deleteNote.getNoteItem());
        } else if (action instanceof Action.EditItemDescription) {
            Action.EditItemDescription editItemDescription = (Action.EditItemDescription) action;
            onEditItemDescription(editItemDescription.getItem());
        } else if (action instanceof Action.UpdateItemDescription) {
            Action.UpdateItemDescription updateItemDescription = (Action.UpdateItemDescription) action;
            onUpdateItemDescription(updateItemDescription.getItem());
        } else if (action instanceof Action.RestoreItemDescription) {
            Action.RestoreItemDescription restoreItemDescription = (Action.RestoreItemDescription) action;
            onRestoreItemDescription(restoreItemDescription.getItem());
        } else if (action instanceof Action.DeleteItem) {
            Action.DeleteItem deleteItem = (Action.DeleteItem) action;
            onDeleteItem(deleteItem.getItemId());
        } else if (action instanceof Action.UpdateViews) {
            onUpdateViews();
        } else if (action instanceof Action.ClearHistory) {
            onClearHistory();
        } else if (action instanceof Action.AddBookmarkItem) {
            Action.AddBookmarkItem addBookmarkItem = (Action.AddBookmarkItem) action;
            onAddBookmarkItem(addBookmarkItem.getBookmarkItem());
        } else if (action instanceof Action.DeleteBookmarkItems) {
            // DeleteBookmarkItems goes to the one-argument onClearBookmarkItems with its bookmark
            // id, while ClearBookmarkItems below goes to the no-argument overload.
            Action.DeleteBookmarkItems deleteBookmarkItems = (Action.DeleteBookmarkItems) action;
            onClearBookmarkItems(deleteBookmarkItems.getBookmarkId());
        } else if (action instanceof Action.DeleteBookmark) {
            // DeleteBookmark is dispatched to onRemoveBookmark.
            Action.DeleteBookmark deleteBookmark = (Action.DeleteBookmark) action;
            onRemoveBookmark(deleteBookmark.getBookmarkId());
        } else if (action instanceof Action.UpdateBookmark) {
            Action.UpdateBookmark updateBookmark = (Action.UpdateBookmark) action;
            onUpdateBookmark(updateBookmark.getBookmark());
        } else if (action instanceof Action.ClearBookmarkItems) {
            onClearBookmarkItems();
        } else if (action instanceof Action.HideSearchViewKeyboard) {
            hideSearchViewKeyboard();
        } else if (action instanceof Action.ClearNotes) {
            onClearNotes();
        } else if (action instanceof Action.ClearFavorites) {
            onClearFavorites();
        } else if (action instanceof Action.ClearBookmark) {
            onClearBookmarks();
        } else if (action instanceof Action.FinishAdControllerUpdate) {
            Action.FinishAdControllerUpdate finishAdControllerUpdate = (Action.FinishAdControllerUpdate) action;
            onFinishAdControllerUpdate(finishAdControllerUpdate.getProcessResult());
        } else if (action instanceof Action.ChangeClipboard) {
            onChangeClipboard();
        } else if (action instanceof Action.StartAppAdsUpdate) {
            onStartAppAdsUpdate();
        } else if (action instanceof Action.FinishAppAdsUpdate) {
            Action.FinishAppAdsUpdate finishAppAdsUpdate = (Action.FinishAppAdsUpdate) action;
            onFinishAppAdsUpdate(finishAppAdsUpdate.getAppAdsResult());
        } else if (action instanceof Action.ShowCategoryItems) {
            Action.ShowCategoryItems showCategoryItems = (Action.ShowCategoryItems) action;
            onShowCategoryItems(showCategoryItems.getCategoryItem());
        } else if (action instanceof Action.ChangeDefaultStartPage) {
            // For the fragment that set the new default, the source check above stops this, so its
            // item stays checked while every other receiver unchecks.
            onDefaultStartPageChanged();
        } else if (action instanceof Action.CloseDescription) {
            onCloseDescription();
        }

    }

    /**
     * Default hooks do nothing; subclasses override the ones matching the actions they handle.
     */
    public void onAddFavorite(DictItem item) {
    }

    public void onDeleteFavorite(int id) {
    }

    public void onAddHistoryItem(HistoryItem item) {
    }

    public void onAddBookmark(Bookmark bookmark) {
    }

    public void onDeleteBookmarkItem(int bookmarkId, int itemId) {
    }

    public void onAddNote(NoteItem item) {
    }

    public void onUpdateNote(NoteItem item) {
    }

    public void onDeleteNote(NoteItem item) {
    }

    public void onEditItemDescription(DictItem item) {
    }

    public void onUpdateItemDescription(DictItem item) {
    }

    public void onRestoreItemDescription(DictItem item) {
    }

    public void onDeleteItem(int id) {
    }

    public void onUpdateViews() {
    }

    public void onClearHistory() {
    }

    public void onAddBookmarkItem(BookmarkItem item) {
    }

    public void onClearBookmarkItems(int bookmarkId) {
    }

    public void onRemoveBookmark(int bookmarkId) {
    }

    public void onUpdateBookmark(Bookmark b) {
    }

    public void onClearBookmarkItems() {
    }

    public void hideSearchViewKeyboard() {
    }

    /**
     * Like checkTtsRunning, mainActivityDestroyed, onStartAdControllerUpdate,
     * onSelectedCategoryRemoved and descriptionViewAnimationFinished, this hook is not reached
     * through receiveAction; the default returns true.
     */
    public boolean onBackPressed() {
        return true;
    }

    public void onClearFavorites() {
    }

    public void onClearNotes() {
    }

    public void onClearBookmarks() {
    }

    public void onFinishAdControllerUpdate(AdController.ProcessResult processResult) {
    }

    public void onChangeClipboard() {
    }

    public void onStartAppAdsUpdate() {
    }

    public void onFinishAppAdsUpdate(AppAds.AppAdsResult appAdsResult) {
    }

    public void onShowCategoryItems(CategoryItem categoryItem) {

    }

    public boolean checkTtsRunning() {
        return false;
    }

    public void mainActivityDestroyed() {
    }

    public void onStartAdControllerUpdate(int newState) {

    }

    public void onSelectedCategoryRemoved(Bundle savedInstanceState) {
    }

    public void onCloseDescription() {
    }

    public void descriptionViewAnimationFinished() {
    }

    public boolean isFragmentCreated() {
        return fragmentCreated;
    }

    public void setFragmentCreated(boolean created) {
        fragmentCreated = created;
    }

    @Override
    public void onMenuClosed(@NonNull Menu menu) {
        MenuProvider.super.onMenuClosed(menu);
    }

    @Override
    public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
        Timber.v("onMenuItemSelected");
        // Compared by item id against the item captured when the menu was built in onCreateMenu.
        if (startPageMenuItem != null && menuItem.getItemId() == startPageMenuItem.getItemId()) {
            startPageMenuItem.setChecked(true);
            // Storing the id before sending makes the new default visible to receivers that read
            // Configuration.
            Configuration.setDefaultStartPage(getContext(), getFragmentId());
            // Receivers other than this fragment uncheck their own item via
            // onDefaultStartPageChanged.
            componentBox.sendProcess(new Action.ChangeDefaultStartPage(getFragmentId()));

        } else if (menuItem.getItemId() == R.id.menu_organize_tabs) {
            TabVisibilityManager tabVisibilityManager = new TabVisibilityManager();
            // The host observes the dialog's lifecycle, and the dialog's listener restarts the
            // host.
            tabVisibilityManager.getLifecycle().addObserver(componentBox);
            tabVisibilityManager.setListener(() -> componentBox.restart());
            // Showing the dialog commits a fragment transaction, which throws
            // IllegalStateException once the activity has saved its state; any exception is
            // swallowed and the dialog is just not shown.
            try {
                if (getActivity() != null)
                    tabVisibilityManager.show(getActivity().getSupportFragmentManager(), "tab_visibility_fragment_manager");
            } catch (Exception e) {
            }
        }
        // Returning false even for handled items lets the menu system keep offering the selection
        // to other handlers.
        return false;
    }

    public void onDefaultStartPageChanged() {
        // Nothing to uncheck when this fragment's menu has not been built.
        if (startPageMenuItem == null) return;
        startPageMenuItem.setChecked(false);
    }

    @Override
    public void onPrepareMenu(@NonNull Menu menu) {
        MenuProvider.super.onPrepareMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume so the title is restored when returning to this screen.
        customizeToolbar();
    }
}
