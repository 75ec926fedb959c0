/*
 * A toolbar item for bookmarking that passes the same string resource as both its title and second
 * title.
 */
package com.bravolor.mainmodel.helper;

import com.bravolor.model.R;

public class DescriptionToolbarBookmarkItem extends DescriptionToolbarItem {

    public DescriptionToolbarBookmarkItem() {
        super(DescriptionToolbarHelper.ID_BOOKMARK, R.drawable.ic_bookmark_24dp, R.string.toolbar_bookmark, R.string.toolbar_bookmark);
    }
}
