/*
 * A toolbar item for settings that passes the same string resource as both its title and second
 * title.
 */
package com.bravolor.mainmodel.helper;

import com.bravolor.model.R;

public class DescriptionToolbarSettingItem extends DescriptionToolbarItem {

    public DescriptionToolbarSettingItem() {
        super(DescriptionToolbarHelper.ID_SETTING, R.drawable.ic_settings_24dp, R.string.toolbar_setting, R.string.toolbar_setting);
    }
}
