package com.bravolor.mainmodel.helper;

/**
 * A toolbar button that reads the title or the description aloud.
 */
public class DescriptionToolbarTTSItem extends DescriptionToolbarItem {

    public DescriptionToolbarTTSItem(int id, int imageResourceId, int titleResourceId, int secondTitleResId) {
        super(id, imageResourceId, titleResourceId, secondTitleResId);
    }
}
