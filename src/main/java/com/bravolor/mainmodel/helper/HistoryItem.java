/*
 * Represents a history entry as a DictItem tagged TYPE_HISTORY, adding its own history id,
 * creation date and a view count that starts at 1.
 */
package com.bravolor.mainmodel.helper;

public class HistoryItem extends DictItem {

    public int historyId;
    public int createdDate;
    public int viewCount = 1;

    public HistoryItem(int id) {
        this.id = id;
        type = TYPE_HISTORY;
    }

    /**
     * Copies identity, title, flags, category and language only; body, descriptions, favorite and
     * lastSeen keep their current values on this object.
     */
    public void copyFrom(DictItem dictItem) {
        this.id = dictItem.id;
        this.title = dictItem.title;
        this.hasNote = dictItem.hasNote;
        this.isEdited = dictItem.isEdited;
        this.isAdded = dictItem.isAdded;
        this.categoryItem = dictItem.categoryItem;
        this.lang = dictItem.lang;
    }

    public HistoryItem() {
        type = TYPE_HISTORY;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check means a HistoryItem equals only another HistoryItem with the same
        // id.
        if (o == null || getClass() != o.getClass()) return false;
        HistoryItem item = (HistoryItem) o;
        return id == item.id;
    }


    @Override
    public int hashCode() {
        // Offset by 31, so id 5 hashes to 36 rather than the 5 a plain DictItem gives.
        return 31 + id;
    }
}
