/*
 * A toolbar item for favorites that passes the same string resource as both its title and second
 * title.
 */
package com.bravolor.mainmodel.helper;

import com.bravolor.model.R;

public class DescriptionToolbarFavoriteItem extends DescriptionToolbarItem {

    public DescriptionToolbarFavoriteItem() {
        super(DescriptionToolbarHelper.ID_FAVORITE, R.drawable.ic_favorite_24dp, R.string.toolbar_favorite, R.string.toolbar_favorite);
    }
}
