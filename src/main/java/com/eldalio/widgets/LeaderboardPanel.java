/*
 * Keeps a static, shared list of leaderboard rank entries and draws up to 64 of them into fixed
 * interface rows, each row showing a main and an alternate name with their top-percent and clan
 * texts. Callers change the list through getEntries, removeEntry and renameEntry, none of which
 * redraws, so refresh or refreshWidgets has to follow. A search mode, driven by toggleSearch and
 * applyFilter, keeps a second, filtered list. While search is on, refreshWidgets and getEntry read
 * that filtered list, and otherwise they read the full list.
 */
package com.eldalio.widgets;

import com.client.settings.GameClient;
import com.client.settings.ui.widget.Widget;

import java.util.ArrayList;
import java.util.Iterator;

public final class LeaderboardPanel {
    /**
     * Each of these eight arrays holds 64 widget ids indexed by row, one array per part of a row;
     * entry i of every array falls in the same block of ten consecutive ids, so row 0 uses 34602
     * to 34609 and each later row adds ten.
     */
    private static int[] nameWidgetIds = {34602, 34612, 34622, 34632, 34642, 34652, 34662, 34672, 34682, 34692, 34702, 34712, 34722, 34732, 34742, 34752, 34762, 34772, 34782, 34792, 34802, 34812, 34822, 34832, 34842, 34852, 34862, 34872, 34882, 34892, 34902, 34912, 34922, 34932, 34942, 34952, 34962, 34972, 34982, 34992, 35002, 35012, 35022, 35032, 35042, 35052, 35062, 35072, 35082, 35092, 35102, 35112, 35122, 35132, 35142, 35152, 35162, 35172, 35182, 35192, 35202, 35212, 35222, 35232};
    private static int[] topPercentWidgetIds = {34603, 34613, 34623, 34633, 34643, 34653, 34663, 34673, 34683, 34693, 34703, 34713, 34723, 34733, 34743, 34753, 34763, 34773, 34783, 34793, 34803, 34813, 34823, 34833, 34843, 34853, 34863, 34873, 34883, 34893, 34903, 34913, 34923, 34933, 34943, 34953, 34963, 34973, 34983, 34993, 35003, 35013, 35023, 35033, 35043, 35053, 35063, 35073, 35083, 35093, 35103, 35113, 35123, 35133, 35143, 35153, 35163, 35173, 35183, 35193, 35203, 35213, 35223, 35233};
    private static int[] clanWidgetIds = {34604, 34614, 34624, 34634, 34644, 34654, 34664, 34674, 34684, 34694, 34704, 34714, 34724, 34734, 34744, 34754, 34764, 34774, 34784, 34794, 34804, 34814, 34824, 34834, 34844, 34854, 34864, 34874, 34884, 34894, 34904, 34914, 34924, 34934, 34944, 34954, 34964, 34974, 34984, 34994, 35004, 35014, 35024, 35034, 35044, 35054, 35064, 35074, 35084, 35094, 35104, 35114, 35124, 35134, 35144, 35154, 35164, 35174, 35184, 35194, 35204, 35214, 35224, 35234};
    private static int[] altNameWidgetIds = {34606, 34616, 34626, 34636, 34646, 34656, 34666, 34676, 34686, 34696, 34706, 34716, 34726, 34736, 34746, 34756, 34766, 34776, 34786, 34796, 34806, 34816, 34826, 34836, 34846, 34856, 34866, 34876, 34886, 34896, 34906, 34916, 34926, 34936, 34946, 34956, 34966, 34976, 34986, 34996, 35006, 35016, 35026, 35036, 35046, 35056, 35066, 35076, 35086, 35096, 35106, 35116, 35126, 35136, 35146, 35156, 35166, 35176, 35186, 35196, 35206, 35216, 35226, 35236};
    private static int[] altTopPercentWidgetIds = {34607, 34617, 34627, 34637, 34647, 34657, 34667, 34677, 34687, 34697, 34707, 34717, 34727, 34737, 34747, 34757, 34767, 34777, 34787, 34797, 34807, 34817, 34827, 34837, 34847, 34857, 34867, 34877, 34887, 34897, 34907, 34917, 34927, 34937, 34947, 34957, 34967, 34977, 34987, 34997, 35007, 35017, 35027, 35037, 35047, 35057, 35067, 35077, 35087, 35097, 35107, 35117, 35127, 35137, 35147, 35157, 35167, 35177, 35187, 35197, 35207, 35217, 35227, 35237};
    private static int[] altClanWidgetIds = {34608, 34618, 34628, 34638, 34648, 34658, 34668, 34678, 34688, 34698, 34708, 34718, 34728, 34738, 34748, 34758, 34768, 34778, 34788, 34798, 34808, 34818, 34828, 34838, 34848, 34858, 34868, 34878, 34888, 34898, 34908, 34918, 34928, 34938, 34948, 34958, 34968, 34978, 34988, 34998, 35008, 35018, 35028, 35038, 35048, 35058, 35068, 35078, 35088, 35098, 35108, 35118, 35128, 35138, 35148, 35158, 35168, 35178, 35188, 35198, 35208, 35218, 35228, 35238};
    private static int[] extraWidgetIds = {34609, 34619, 34629, 34639, 34649, 34659, 34669, 34679, 34689, 34699, 34709, 34719, 34729, 34739, 34749, 34759, 34769, 34779, 34789, 34799, 34809, 34819, 34829, 34839, 34849, 34859, 34869, 34879, 34889, 34899, 34909, 34919, 34929, 34939, 34949, 34959, 34969, 34979, 34989, 34999, 35009, 35019, 35029, 35039, 35049, 35059, 35069, 35079, 35089, 35099, 35109, 35119, 35129, 35139, 35149, 35159, 35169, 35179, 35189, 35199, 35209, 35219, 35229, 35239};
    private static int[] rowWidgetIds = {34605, 34615, 34625, 34635, 34645, 34655, 34665, 34675, 34685, 34695, 34705, 34715, 34725, 34735, 34745, 34755, 34765, 34775, 34785, 34795, 34805, 34815, 34825, 34835, 34845, 34855, 34865, 34875, 34885, 34895, 34905, 34915, 34925, 34935, 34945, 34955, 34965, 34975, 34985, 34995, 35005, 35015, 35025, 35035, 35045, 35055, 35065, 35075, 35085, 35095, 35105, 35115, 35125, 35135, 35145, 35155, 35165, 35175, 35185, 35195, 35205, 35215, 35225, 35235};
    /**
     * When true, drawing and index lookups use filteredEntries instead of entries.
     */
    private static boolean searchActive = false;
    private static ArrayList<RankEntry> entries = new ArrayList<>();
    /**
     * Only applyFilter rebuilds this list, so it can still hold entries removed from or renamed in
     * the main list until the next filter runs.
     */
    private static ArrayList<RankEntry> filteredEntries = new ArrayList<>();

    /**
     * Returns the live list itself, so changes made through it appear only after refresh or
     * refreshWidgets.
     */
    public static ArrayList<RankEntry> getEntries() {
        return entries;
    }

    /**
     * Flips search mode and keeps the two button states, the visibility of widget 34513 and a
     * tooltip in step with it; turning search on opens an input dialog and turning it off closes
     * it.
     */
    public static void toggleSearch() {
        searchActive = !searchActive;
        Widget.setButtonState(34508, searchActive ? 1 : 0);
        Widget.setButtonState(34510, searchActive ? 1 : 0);
        Widget.interfaceCache[34513].hidden = !searchActive;
        Widget.interfaceCache[34513].text = "*";
        if (searchActive) {
            GameClient.getInstance().openInputDialog(36);
            Widget.interfaceCache[34508].tooltip = "Clear";
        } else {
            GameClient.getInstance().closeInputDialog();
            Widget.interfaceCache[34508].tooltip = "Search Shop";
        }
        // Filtering with an empty query keeps every entry, since any string contains the empty
        // string, so both directions start from the full list and redraw.
        applyFilter("");
    }

    /**
     * Keeps entries whose main or alternate name contains the query, ignoring case, then redraws;
     * for example the query "ra" keeps an entry named "Brave" and one whose alternate name is
     * "Aurora".
     */
    public static void applyFilter(String searchQuery) {
        filteredEntries.clear();
        for(RankEntry entry : entries) {
            if(entry.getName().toLowerCase().contains(searchQuery.toLowerCase()) || entry.getAltName().toLowerCase().contains(searchQuery.toLowerCase())) {
                filteredEntries.add(entry);
            }
        }
        refreshWidgets();
    }

    /**
     * Deletes every entry whose main or alternate name equals the given name, ignoring case; the
     * iterator's own remove avoids the ConcurrentModificationException that removing from the list
     * inside the loop would throw. Widgets and filteredEntries are not updated here.
     */
    public static void removeEntry(String name) {
        Iterator<RankEntry> iterator = entries.iterator();
        while (iterator.hasNext()) {
            RankEntry entry = iterator.next();
            if(entry.getName().equalsIgnoreCase(name) || entry.getAltName().equalsIgnoreCase(name)) {
                iterator.remove();
            }
        }
    }

    /**
     * Every matching entry gets both new names, not just the first match; because either old name
     * can match, renaming by an alternate name also overwrites the main name.
     */
    public static void renameEntry(String oldName, String newName, String newAltName) {
        for(RankEntry entry : entries) {
            if(entry.getName().equalsIgnoreCase(oldName) || entry.getAltName().equalsIgnoreCase(oldName)) {
                entry.setName(newName);
                entry.setAltName(newAltName);
            }
        }
    }

    /**
     * Returns the entry at that index in whichever list is on display, or null when the index is
     * at or past its size; with 5 entries, index 4 returns the last one and index 5 returns null.
     */
    public static RankEntry getEntry(int index) {
        if(searchActive) {
            return (filteredEntries.size() >= (index + 1)) ? filteredEntries.get(index) : null;
        } else {
            return (entries.size() >= (index + 1)) ? entries.get(index) : null;
        }
    }

    /**
     * When search is on, turning it off already redraws through applyFilter, and the call below
     * then draws the full list again; when search is off, that call is the only draw.
     */
    public static void refresh() {
        if(searchActive) {
            toggleSearch();
        }
        refreshWidgets();
    }

    /**
     * Redraws from the list chosen by searchActive and sets the scroll height of widget 34507 to
     * 36 times that list's full size, so 10 entries give 360.
     */
    public static void refreshWidgets() {
        ArrayList<RankEntry> shownEntries = (searchActive) ? filteredEntries : entries;
        // Each of rows 0 to 63 is either filled from the entry at the same index or hidden whole;
        // entries past index 63 get no row.
        for (int i = 0; i < 64; i++) {

            if(shownEntries.size() >= (i + 1)) {
                setRowHidden(i, false);
                RankEntry entry = shownEntries.get(i);
                Widget.interfaceCache[nameWidgetIds[i]].text = entry.getName();
                // Wraps the percent in colour tags, so 12 becomes TOP 12% ELO drawn in two shades.
                Widget.interfaceCache[topPercentWidgetIds[i]].text = "<col=aa5c00>TOP <col=cd6f00>"+entry.getTopPercent()+"% <col=aa5c00>ELO";
                // A clan of one character or none shows as blank, so a clan of "X" displays
                // nothing.
                Widget.interfaceCache[clanWidgetIds[i]].text = (entry.getClan().length() > 1) ? entry.getClan() : "";
                Widget.interfaceCache[altNameWidgetIds[i]].text = entry.getAltName();
                Widget.interfaceCache[altTopPercentWidgetIds[i]].text = "<col=aa5c00>TOP <col=cd6f00>"+entry.getAltTopPercent()+"% <col=aa5c00>ELO";
                Widget.interfaceCache[altClanWidgetIds[i]].text = (entry.getAltClan().length() > 1)
                        ? entry.getAltClan()
                        : "";
            } else {
                setRowHidden(i, true);
            }
        }
        // each row is 36 pixels high
        Widget.setScrollHeight(Widget.interfaceCache[34507].id, 36*shownEntries.size());
    }

    /**
     * Shows or hides all eight widgets of one row together, including the two that refreshWidgets
     * writes no text to.
     */
    private static void setRowHidden(int index, boolean hidden) {
        Widget.interfaceCache[nameWidgetIds[index]].hidden = hidden;
        Widget.interfaceCache[topPercentWidgetIds[index]].hidden = hidden;
        Widget.interfaceCache[clanWidgetIds[index]].hidden = hidden;
        Widget.interfaceCache[altNameWidgetIds[index]].hidden = hidden;
        Widget.interfaceCache[altTopPercentWidgetIds[index]].hidden = hidden;
        Widget.interfaceCache[altClanWidgetIds[index]].hidden = hidden;
        Widget.interfaceCache[extraWidgetIds[index]].hidden = hidden;
        Widget.interfaceCache[rowWidgetIds[index]].hidden = hidden;
    }
}
