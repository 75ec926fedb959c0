/*
 * Builds and caches the list of action buttons for the description toolbar. getAll creates the
 * candidates: it adds each optional item only when its Configuration check passes and always adds
 * the share, next, previous, text-size, clipboard and settings items. Every item then loads its
 * enabled, active and order values. init keeps one static list built from that output, filtered to
 * items that are both enabled and active and sorted by orderId; update throws the cache away and
 * rebuilds it. get looks an item up by id in any list.
 */
package com.bravolor.mainmodel.helper;

import android.app.Activity;

import com.bravolor.model.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DescriptionToolbarHelper {

    public static final int ID_FAVORITE = 1;
    public static final int ID_BOOKMARK = 2;
    public static final int ID_NOTE = 3;
    public static final int ID_SHARE = 4;
    public static final int ID_TTS_TITLE = 5;
    public static final int ID_RANDOM = 6;
    public static final int ID_TTS_DESCRIPTION = 7;
    public static final int ID_NEXT = 8;
    public static final int ID_PREVIOUS = 9;
    public static final int ID_EDIT = 10;
    public static final int ID_VIEW_MODE = 11;
    public static final int ID_TEXT_SIZE_INCREASE = 12;
    public static final int ID_TEXT_SIZE_DECREASE = 13;
    public static final int ID_HISTORY = 14;
    public static final int ID_SETTING = 15;
    public static final int ID_CLIPBOARD = 16;

    /**
     * Process-wide cache filled by init. It stays until update runs, so later init calls ignore
     * their activity argument.
     */
    private static List<DescriptionToolbarItem> items;

    /**
     * Builds a probe item that carries only the id and relies on DescriptionToolbarItem.equals
     * comparing ids, so the match is the first item with that id. Returns null for a null list or
     * a missing id; for example, get(list, ID_HISTORY) is null when the history item was not
     * added.
     */
    public static DescriptionToolbarItem get(List<DescriptionToolbarItem> items, int id_item){
        DescriptionToolbarItem item = null;

        if (items == null) return item;

        int index = items.indexOf(new DescriptionToolbarItem(id_item));
        if (index > -1) item = items.get(index);

        return item;
    }

    /**
     * Returns a new list on each call, unfiltered and in insertion order. updateStatus runs last,
     * once every item has been added, so each item reads its stored state before the caller sees
     * it.
     */
    public static List<DescriptionToolbarItem> getAll(Activity activity){
        List<DescriptionToolbarItem> items = new ArrayList<>();

        if (Configuration.getPageVisibility(activity, 3))
            items.add(new DescriptionToolbarFavoriteItem());

        if (Configuration.getPageVisibility(activity, 5))
            items.add(new DescriptionToolbarBookmarkItem());

        if (Configuration.getPageVisibility(activity, 8))
            items.add(new DescriptionToolbarNoteItem());

        // Both text-to-speech items depend on the same check, so they are present or absent
        // together.
        if (Configuration.isTtsSupport(activity)){
            items.add(new DescriptionToolbarTTSItem(ID_TTS_TITLE, R.drawable.ic_volume_title_24dp, R.string.toolbar_listen_title, R.string.toolbar_listen_title));
            items.add(new DescriptionToolbarTTSItem(ID_TTS_DESCRIPTION, R.drawable.ic_volume_description_24dp, R.string.toolbar_listen_description, R.string.toolbar_listen_description));
        }

        if (Configuration.isRandomSupport(activity)){
            items.add(new DescriptionToolbarItem(ID_RANDOM, R.drawable.ic_dice_24dp, R.string.toolbar_random, R.string.flashcard_set_random, true, true, R.string.toolbar_random_tooltip));
        }

        if (Configuration.isSupportEditWord(activity)){
            items.add(new DescriptionToolbarItem(ID_EDIT, R.drawable.ic_lead_pencil_24dp, R.string.toolbar_edit, R.string.toolbar_edit));
        }

        if (Configuration.getPageVisibility(activity, 2)){
            items.add(new DescriptionToolbarItem(ID_HISTORY, R.drawable.ic_history_24dp, R.string.toolbar_history, R.string.flashcard_set_history));
        }

        items.add(new DescriptionToolbarItem(ID_SHARE, R.drawable.ic_share_variant_24dp, R.string.toolbar_share, R.string.toolbar_share));
        items.add(new DescriptionToolbarItem(ID_NEXT, R.drawable.ic_arrow_right_24dp, R.string.toolbar_next, R.string.next, true, true, R.string.toolbar_next_tooltip));
        items.add(new DescriptionToolbarItem(ID_PREVIOUS, R.drawable.ic_arrow_left_24dp, R.string.toolbar_previous, R.string.previous, true, true, R.string.toolbar_previous_tooltip));

        items.add(new DescriptionToolbarItem(ID_TEXT_SIZE_INCREASE, R.drawable.ic_font_size_increase_24dp, R.string.toolbar_font_size_increase, R.string.toolbar_font_size_increase));
        items.add(new DescriptionToolbarItem(ID_TEXT_SIZE_DECREASE, R.drawable.ic_font_size_decrease_24dp, R.string.toolbar_font_size_decrease, R.string.toolbar_font_size_decrease));
        items.add(new DescriptionToolbarItem(ID_CLIPBOARD, R.drawable.ic_content_copy_grey600_24dp, R.string.toolbar_clipboard, R.string.toolbar_clipboard, true, true, R.string.toolbar_copying_tooltip));

        // The settings item is added without any configuration check.
        items.add(new DescriptionToolbarSettingItem());

        for (DescriptionToolbarItem item : items){
            item.updateStatus(activity);
        }

        return items;
    }

    public static List<DescriptionToolbarItem> init(Activity activity){
        // Only the first call builds the list. Later calls return the cached one, even for a
        // different activity.
        if (items == null){
            items = getAll(activity);

            // Removes disabled or inactive items in place. Stepping i back after a removal
            // rechecks the slot that the next item shifted into. Example: with [A off, B off, C
            // on], removing A at i=0 moves B to index 0, and i-- followed by i++ checks index 0
            // again instead of skipping B.
            for (int i=0; i<items.size(); i++){
                if (!items.get(i).isEnabled() || !items.get(i).isActive()){
                    items.remove(i);
                    i--;
                }
            }

            sort(items);
        }

        return items;
    }

    /**
     * Clearing the cache first forces init to rebuild from the current Configuration values.
     */
    public static void update(Activity activity) {
        items = null;
        init(activity);
    }

    /**
     * Reorders the cached list in place by ascending orderId; does nothing before init has built
     * the list.
     */
    public static void sort() {
        if (items == null) return;

        Collections.sort(items, new Comparator<DescriptionToolbarItem>() {
            @Override
            public int compare(DescriptionToolbarItem item1, DescriptionToolbarItem item2) {
                return item1.orderId > item2.orderId ? 1 : -1;
            }
        });
    }

    /**
     * Applies the same ordering to a list the caller passes in; init uses it on the freshly built
     * cache.
     */
    public static void sort(List<DescriptionToolbarItem> items) {
        if (items == null) return;

        Collections.sort(items, new Comparator<DescriptionToolbarItem>() {
            @Override
            public int compare(DescriptionToolbarItem item1, DescriptionToolbarItem item2) {
                return item1.orderId > item2.orderId ? 1 : -1;
            }
        });
    }
}
