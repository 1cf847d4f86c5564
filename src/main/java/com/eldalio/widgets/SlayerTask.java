/*
 * Defines the slayer reward options, each with a distinct key, a slayer level, a point cost, a
 * title and up to four description lines. Unlock and extend constants carry their own text. Misc
 * constants are built from a key alone, so their title equals the key, their cost is zero and
 * their lines are empty. The number of non-empty description lines picks the icon image and size.
 * The :POINT_AMOUNT: tag inside a line is either replaced with the cost by formatDescription or
 * removed by stripPointsTag.
 */
package com.eldalio.widgets;

public enum SlayerTask {


    /**
     * UNLOCKS
     */
    LIKE_A_BOSS(0,"like_a_boss", 7, TaskCategory.UNLOCK, 200, "Like a boss", "Nieve will be able to assign boss", "monsters as your task. They will choose", "<col=ff981f>which boss you must kill. :POINT_AMOUNT:"),
    /**
     * Has four description lines, the last holding only the points tag; getLineCount counts three
     * for it while the icon methods count four.
     */
    BIGGER_AND_BADDER("bigger_and_badder", 33, TaskCategory.UNLOCK, 150, "Bigger and Badder", "Increase the risk against certain slayer", "monster with the chance of a superior", "version spawning whilst on a slayer task.", ":POINT_AMOUNT:"),

    /**
     * EXTENDS
     */
    NEED_MORE_DARKNESS("need_more_darkness", 10, TaskCategory.EXTEND, 100, "Need more darkness", "Whenever you get a Dark Beast task, it", "<col=ff981f>will be a bigger task. :POINT_AMOUNT:"),
    ANKOU_VERY_MUCH("ankou_very_much", 3, TaskCategory.EXTEND, 100, "Ankou very much", "Whenever you get an Ankou task, it will be", "<col=ff981f>a bigger task. :POINT_AMOUNT:"),
    FIRE_AND_DARKNESS("fire_and_darkness", 5, TaskCategory.EXTEND, 50, "Fire & Darkness", "Whenever you get an Black Dragon task, it", "<col=ff981f>will be a bigger task. :POINT_AMOUNT:"),
    GREATER_CHALLENGE("greater_challenge", 16, TaskCategory.EXTEND, 100, "Greater challenge", "Whenever you get an Greater Demon task,", "<col=ff981f>it will be a bigger task. :POINT_AMOUNT:"),
    ITS_DARK_IN_HERE("its_dark_in_here", 4, TaskCategory.EXTEND, 100, "It's dark in here", "Whenever you get an Black Demon task,", "<col=ff981f>it will be a bigger task. :POINT_AMOUNT:"),
    AUGMENT_MY_ABBIES("augment_my_abbies", 2, TaskCategory.EXTEND, 100, "Augment my abbies", "Whenever you get an Abyssal Demon task,", "<col=ff981f>it will be a bigger task. :POINT_AMOUNT:"),
    BLEED_ME_DRY("bleed_me_dry", 6, TaskCategory.EXTEND, 75, "Bleed Me Dry", "Whenever you get an Bloodveld task, it will", "<col=ff981f>be a bigger task. :POINT_AMOUNT:"),
    GET_SMASHED("get_smashed", 15, TaskCategory.EXTEND, 100, "Get Smashed", "Whenever you get a Gargoyle task, it will", "<col=ff981f>be a bigger task. :POINT_AMOUNT:"),

    /**
     * MISC
     */
    CANCEL_TASK("cancel_task"),
    /**
     * These key-only constants have category MISC and no description text, so getIconPath gives
     * them the small icon.
     */
    BLOCK_TASK("block_task"),
    /**
     * The six unblock constants are the only ones getInterfaceWidget maps to a widget.
     */
    UNBLOCK_TASK_1("unblock_task_1"),
    UNBLOCK_TASK_2("unblock_task_2"),
    UNBLOCK_TASK_3("unblock_task_3"),
    UNBLOCK_TASK_4("unblock_task_4"),
    UNBLOCK_TASK_5("unblock_task_5"),
    UNBLOCK_TASK_6("unblock_task_6");

    public String title;
    public String descriptionLine1;
    public String descriptionLine2;
    public String descriptionLine3;
    public String descriptionLine4;
    public String key;
    public int slayerLevel;
    public int points;
    /**
     * No constructor sets these, so they start at 0 and are changed from outside; progress is read
     * back through getProgress.
     */
    public int subtaskCount;
    public int progress;

    private TaskCategory category;

    /**
     * As per-constant mutable state, this value is shared by every user of the constant for the
     * whole run.
     */
    public boolean enabled = false;


    /**
     * Returns the matching SlayerInterface widget for UNBLOCK_TASK_1 to UNBLOCK_TASK_6 and null
     * for every other constant, so callers have to handle null.
     */
    public final com.client.settings.ui.widget.Widget getInterfaceWidget() {
        switch(this) {
            case UNBLOCK_TASK_1:
                return SlayerInterface.unblockTaskWidget1;
            case UNBLOCK_TASK_2:
                return SlayerInterface.unblockTaskWidget2;
            case UNBLOCK_TASK_3:
                return SlayerInterface.unblockTaskWidget3;
            case UNBLOCK_TASK_4:
                return SlayerInterface.unblockTaskWidget4;
            case UNBLOCK_TASK_5:
                return SlayerInterface.unblockTaskWidget5;
            case UNBLOCK_TASK_6:
                return SlayerInterface.unblockTaskWidget6;
            default:
                return null;
        }
    }

    /**
     * Main constructor, which all the others forward to; any line text may contain the
     * :POINT_AMOUNT: tag.
     */
    SlayerTask(String key, int slayerLevel, TaskCategory category, int points, String title, String line1, String line2, String line3, String line4) {
        this.key = key;
        this.slayerLevel = slayerLevel;
        this.title = title;
        this.descriptionLine1 = line1;
        this.descriptionLine2 = line2;
        this.descriptionLine3 = line3;
        this.descriptionLine4 = line4;
        this.points = points;
        this.category = category;
    }

    /**
     * Forwards with level 7, 200 points and an empty fourth line; LIKE_A_BOSS uses this form and
     * so ends up with three non-empty lines.
     */
    SlayerTask(int a, String key, int slayerLevel, TaskCategory category, int points, String title, String line1, String line2, String line3) {
        this(key, 7, category, 200, title, line1, line2, line3, "");
    }

    /**
     * Two-line form used by the extend constants; the last two lines are empty, so these constants
     * count two lines and get the small icon.
     */
    SlayerTask(String key, int slayerLevel, TaskCategory category, int points, String title, String line1,  String line2) {
        this(key, slayerLevel, category, points, title, line1,  line2, "", "");
    }

    /**
     * Key-only form, where the key doubles as the title, with level 0, no points and no text.
     */
    SlayerTask(String key) {
        this(key, 0, TaskCategory.MISC, 0, key, "", "", "", "");
    }

    /**
     * Picks the image by the number of non-empty lines: four gives big, three gives medium and
     * fewer gives small, so LIKE_A_BOSS with three lines gets medium.
     */
    public final String getIconPath() {
        if (this.countDescriptionLines() >= 4) return "/SlayerInterface/unlock big";
        if (this.countDescriptionLines() >= 3) return "/SlayerInterface/unlock med";
        return "/SlayerInterface/unlock small";
    }

    /**
     * Uses the same thresholds as getIconPath and maps big, medium and small to 84, 74 and 64.
     */
    public final int getIconSize() {
        if (this.countDescriptionLines() >= 4) return 84;
        if (this.countDescriptionLines() >= 3) return 74;
        return 64;
    }

    /**
     * Counts the lines with at least one character, giving a value from 0 to 4.
     */
    private int countDescriptionLines() {
        int lines = 0;
        if (this.descriptionLine1.length() > 0) lines++;
        if (this.descriptionLine2.length() > 0) lines++;
        if (this.descriptionLine3.length() > 0) lines++;
        if (this.descriptionLine4.length() > 0) lines++;
        return lines;
    }

    /**
     * Gives the same count as countDescriptionLines, minus one for BIGGER_AND_BADDER, whose fourth
     * line is only the points tag, so it returns 3 instead of 4.
     */
    public final int getLineCount() {
        int lines = 0;
        if (this.descriptionLine1.length() > 0) lines++;
        if (this.descriptionLine2.length() > 0) lines++;
        if (this.descriptionLine3.length() > 0) lines++;
        if (this.descriptionLine4.length() > 0) lines++;
        if (this == BIGGER_AND_BADDER) lines--;
        return lines;
    }

    public final int getProgress() {
        return this.progress;
    }

    /**
     * Replaces every occurrence of the tag with the cost in red brackets; for FIRE_AND_DARKNESS
     * the tag becomes (50 points).
     */
    public final String formatDescription(String text) {
        return text.replace(":POINT_AMOUNT:", "<col=fe0000>(" + this.points + " points)");
    }

    /**
     * Removes the tag entirely and leaves any text before it, such as a colour prefix, in place.
     */
    public static String stripPointsTag(String text) {
        return text.replace(":POINT_AMOUNT:", "");
    }

}
