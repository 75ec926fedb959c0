/*
 * Describes one description-toolbar button: its id, icon, titles, optional tooltip, and the
 * enabled, active and order values it reads from Configuration. Identity rests on the numeric id
 * alone, so lookups with a bare id probe find the full item. Enabled and active stay false until
 * updateStatus runs.
 */
package com.bravolor.mainmodel.helper;

import android.app.Activity;

import com.bravolor.model.R;

public class DescriptionToolbarItem {
    public int id;
    public int imageResourceId;
    public int layoutBackground = R.drawable.shape_button_background;
    public int colorFilter = -1;
    public int titleResourceId;
    public int secondTitleResId;
    public int tooltipTextId = 0;
    public int orderId;

    /**
     * Both stay false until updateStatus loads them, so the helper's filter drops an item that was
     * never updated.
     */
    private boolean isEnabled;
    private boolean isActive;
    private boolean isRunning = false;

    public boolean isCustomizable = false;
    public boolean isLongPressEnabled = true;
    private boolean showTooltip = false;

    public DescriptionToolbarItem(){}

    /**
     * Id-only instance that the helper's get uses as a lookup key, since equality looks at id
     * alone.
     */
    public DescriptionToolbarItem(int id){
        this.id = id;
    }

    public DescriptionToolbarItem(int id, int imageResourceId, int tittleResourceId, int descriptionResourceId) {
        this.id = id;
        this.imageResourceId = imageResourceId;
        this.titleResourceId = tittleResourceId;
        this.secondTitleResId = descriptionResourceId;
    }

    /**
     * Only this constructor sets isCustomizable, showTooltip and tooltipTextId; the shorter one
     * leaves them at false, false and 0.
     */
    public DescriptionToolbarItem(int id, int imageResourceId, int tittleResourceId, int descriptionResourceId, boolean isCustomizable, boolean showTooltip, int tooltipTextId) {
        this.id = id;
        this.imageResourceId = imageResourceId;
        this.titleResourceId = tittleResourceId;
        this.secondTitleResId = descriptionResourceId;
        this.isCustomizable = isCustomizable;
        this.showTooltip = showTooltip;
        this.tooltipTextId = tooltipTextId;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void setRunning(boolean running) {
        isRunning = running;
    }

    /**
     * Each value is read from Configuration by this item's id, so two items sharing an id would
     * share their stored settings.
     */
    public void updateStatus(Activity activity) {
        isEnabled = Configuration.getToolbarItemStatus(activity, id);
        isActive = Configuration.getToolbarItemState(activity, id);
        orderId = Configuration.getOrderId(activity, id);
    }

    /**
     * Matches equals, which compares only id, so equal items also hash alike.
     */
    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DescriptionToolbarItem)) return false;
        DescriptionToolbarItem item = (DescriptionToolbarItem) o;
        return id == item.id;
    }

    public boolean showTooltip(){
        return showTooltip;
    }

    /**
     * Zero and positive ids are returned unchanged, so the default 0 comes back as 0; only a
     * negative id is replaced with R.string.empty_string.
     */
    public int getTooltipTextId(){
        return tooltipTextId > -1 ? tooltipTextId : R.string.empty_string;
    }

    public boolean isTooltipShowed(Activity activity) {
       return Configuration.getToolbarItemTooltipShowedState(activity, id);
    }

    /**
     * Only ever stores true; this class offers no way to reset the shown state.
     */
    public void setTooltipShowed(Activity activity) {
        Configuration.setToolbarItemTooltipShowedState(activity, id, true);
    }
}
