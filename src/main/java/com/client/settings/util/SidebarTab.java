package com.client.settings.util;

import java.util.HashMap;

/**
 * Contains all 14 sidebar tabs.
 */
public enum SidebarTab {

    /**
     * tabId is the value stored in the bind tables, widgetId is the clickable tab and
     * labelWidgetId is its label widget. Tab ids do not follow declaration order; CLAN_TAB is 7.
     */
    WEAPON_TAB(0, 25850, 25830),
    LEVELS_TAB(1, 25851, 25831),
    QUEST_TAB(2, 25852, 25832),
    INVENTORY_TAB(3, 25853, 25833),
    EQUIPMENT_TAB(4, 25854, 25834),
    PRAYER_TAB(5, 25855, 25835),
    MAGIC_TAB(6, 25856, 25836),
    FRIENDS_LIST_TAB(8, 25857, 25837),
    IGNORE_LIST_TAB(9, 25858, 25838),
    LOGOUT_TAB(10, 25859, 25839),
    SETTINGS_TAB(11, 25860, 25840),
    EMOTE_TAB(12, 25861, 25841),
    CLAN_TAB(7, 25862, 25842),
	CUSTOM_KIT_TAB(13, 25863, 25843)
    ;

    private int tabId;
    private int widgetId;

    int labelWidgetId; // label widget id used to rename labels.

    /**
     * Filled once when the class loads. fromWidgetId returns null for any id not listed.
     */
    private static HashMap byWidgetId = new HashMap();

    static {
        for (SidebarTab t : values())
            byWidgetId.put(t.widgetId, t);
    }

    SidebarTab(int tabId, int widgetId, int labelWidgetId) {
        this.tabId = tabId;
        this.widgetId = widgetId;
        this.labelWidgetId = labelWidgetId;
    }

    public final int getTabId() {
        return tabId;
    }

    public static SidebarTab fromWidgetId(int widgetId) {
        return (SidebarTab) byWidgetId.get(widgetId);
    }
}
