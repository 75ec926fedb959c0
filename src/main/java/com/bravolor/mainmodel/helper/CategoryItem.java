package com.bravolor.mainmodel.helper;

/**
 * A dictionary category: id and title as in DictItem, itemCount the number of its entries.
 */
public class CategoryItem extends DictItem {

    public int itemCount;

    public CategoryItem() {
        type = TYPE_CATEGORY;
    }

    /**
     * The parent of the top-level categories: id 0, the parent value they hold in the database.
     */
    public static CategoryItem root() {
        return new CategoryItem();
    }
}
