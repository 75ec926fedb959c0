package com.bravolor.mainmodel.screen.bookmark;

/**
 * An entry in a bookmark, as Action.AddBookmarkItem hands it to FragmentConnection. Nothing in
 * this module reads its contents.
 */
public class BookmarkItem {
}
