/*
 * Holds one dictionary entry as public mutable fields filled in by callers, and decodes its stored
 * body for display. Equality and hashing use only id, so two instances with the same id are
 * interchangeable in sets and maps whatever their other fields hold. getBody decides between
 * decompressing and plain byte decoding using the compression setting and the edited/added flags.
 * It then passes non-blank text through DslConverter together with the entry title, and a
 * conversion failure leaves the unconverted text in place.
 */
package com.bravolor.mainmodel.helper;

import android.content.Context;

import com.bravolor.mainmodel.screen.bookmark.Bookmark;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import ja.lingo.readers.dsl.DslConverter;

import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public class DictItem {

    /**
     * Values stored in the int type field; HistoryItem sets TYPE_HISTORY in its constructors.
     */
    public static byte TYPE_FROMDB = 0;
    public static byte TYPE_ALPHA = 1;
    public static byte TYPE_CATEGORY = 2;
    public static byte TYPE_HISTORY = 3;
    public static String ITEM_ID = "item_id";
    public int id;
    public String title;
    public int favorite;
    public int favoriteDate;
    public int lang;
    public int lastSeen;
    public byte[] body;
    public String description;
    public String rawDescription;
    public int bookmarkItemId;
    public int bookmarkDate;
    public boolean hasNote = false;
    public boolean isEdited = false;
    public boolean isAdded = false;
    public CategoryItem categoryItem;
    public int type;
    public List<Bookmark> bookmarkList;
    public int bookmarkCount = 0;
    public int bookmarkColor;

    public DictItem(int id, String title, int favorite, int lastSeen) {
        this.id = id;
        this.title = title;
        this.favorite = favorite;
        this.lastSeen = lastSeen;
    }

    public DictItem(int id) {
        this.id = id;
    }

    public DictItem() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DictItem)) return false;
        DictItem item = (DictItem) o;
        // Only id is compared, so an entry with id 7 equals any other entry with id 7 even if
        // titles or bodies differ; hashCode returns id to match.
        return id == item.id;
    }

    /**
     * Helper method to return the body according to the compression setting or if the body has been modified
     *
     * @param c context of the caller
     * @return returns the body in String format
     */
    public String getBody(Context c) {
        String raw = "";

        boolean usedCompressor = Configuration.isUsingCompressing(c);

        Timber.v("usedCompressor: " + usedCompressor);
        Timber.v("body: " + body);
        Timber.v("isEdited: " + isEdited);
        Timber.v("isAdded: " + isAdded);
        Timber.v("title: " + title);

        // Edited or added entries take the plain branch even when compression is on, so their
        // bodies are read as uncompressed bytes.
        if (usedCompressor && !isEdited && !isAdded) {
            try {
                // If decompression throws, raw keeps its initial value, the exception goes to
                // Crashlytics, and the blank check below skips conversion.
                raw = Helper.decompress(body);
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        } else {
            // new String(byte[]) decodes with the platform default charset.
            raw = new String(body);
        }
        Timber.v("body: " + raw);
        // Any exception from creating the converter or converting is swallowed, leaving raw as it
        // was decoded above.
        try {
            DslConverter dslConverter = new DslConverter(c);
            // Blank bodies skip conversion.
            if (!raw.trim().isEmpty()) {
                raw = dslConverter.convertBody(title, raw);
            }
        } catch (Exception e) {
        }
        return raw;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        // body is printed as a list of byte values via Arrays.toString, not as text.
        return "DictItem{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", favorite=" + favorite +
                ", favoriteDate=" + favoriteDate +
                ", lang=" + lang +
                ", lastSeen=" + lastSeen +
                ", body=" + Arrays.toString(body) +
                ", description='" + description + '\'' +
                ", rawDescription='" + rawDescription + '\'' +
                ", bookmarkItemId=" + bookmarkItemId +
                ", bookmarkDate=" + bookmarkDate +
                ", hasNote=" + hasNote +
                ", isEdited=" + isEdited +
                ", isAdded=" + isAdded +
                ", categoryItem=" + categoryItem +
                ", type=" + type +
                ", bookmarkList=" + bookmarkList +
                ", bookmarkCount=" + bookmarkCount +
                ", bookmarkColor=" + bookmarkColor +
                '}';
    }
}
