/*
 * A toolbar item for notes that passes the same string resource as both its title and second
 * title.
 */
package com.bravolor.mainmodel.helper;

import com.bravolor.model.R;

public class DescriptionToolbarNoteItem extends DescriptionToolbarItem {

    public DescriptionToolbarNoteItem() {
        super(DescriptionToolbarHelper.ID_NOTE, R.drawable.ic_note_24dp, R.string.toolbar_note, R.string.toolbar_note);
    }
}
