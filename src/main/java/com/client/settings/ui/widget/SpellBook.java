/*
 * Adds extra spells to the magic interfaces by cloning template widgets held in the shared
 * interfaceCache. Each registration builds an info panel through buildSpellWidgets, then a
 * clickable icon linked to that panel. It appends the icon to the grid container 12424 and the
 * panel to container 1151. Every widget id comes from one static counter, so the order of
 * registration fixes which id each widget gets. loadSprites must run before registerSpells,
 * because the icons read the sprite arrays it fills. registerSpells then lays out the grid and
 * reorders it by name with setSpellOrder.
 */
package com.client.settings.ui.widget;

import com.client.settings.GameClient;
import com.client.settings.SpriteRef;
import com.client.settings.magic.Rune;
import com.client.settings.magic.RuneRequirement;
import com.client.settings.magic.Spell;
import com.client.settings.ui.SpriteLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SpellBook extends Widget {

    /**
     * Indexed by the sprite argument of the add methods; only indices 0 to 9 exist, and a larger
     * index throws ArrayIndexOutOfBoundsException.
     */
    private static SpriteRef[] extraMagicOnSprites;
    private static SpriteRef[] extraMagicOffSprites;

    /**
     * Next free widget id; each info panel and each icon takes ids from here in call order,
     * starting at 18880.
     */
    private static int nextComponentId = 18880;

    /**
     * Fills both sprite arrays with ten entries each, read from the "extramagicon" and
     * "extramagicoff" sprite groups by index, so matching on and off frames share an index.
     */
    public static void loadSprites(SpriteLoader loader) {
        extraMagicOnSprites = new SpriteRef[10];
        extraMagicOffSprites = new SpriteRef[10];
        for (int i = 0; i < 10; i++) {
            extraMagicOnSprites[i] = new SpriteRef(loader, "extramagicon", i);
            extraMagicOffSprites[i] = new SpriteRef(loader, "extramagicoff", i);
            // Both states get the same -2,-2 offset so an icon does not shift when it toggles
            // between on and off.
            extraMagicOnSprites[i].offsetX = -2;
            extraMagicOnSprites[i].offsetY = -2;
            extraMagicOffSprites[i].offsetX = -2;
            extraMagicOffSprites[i].offsetY = -2;
        }
    }

    /**
     * Builds the info panel for a spell from templates chosen by its rune count: 2, 3 or 4
     * requirements. Any other count throws UnsupportedOperationException. The panel takes the
     * current counter value, and callers read that value beforehand as panelId to link to it. A
     * 2-rune panel uses 7 ids, a 3-rune panel 9 and a 4-rune panel 11.
     */
    private static void buildSpellWidgets(int level, String name, String description, Spell spell,
            boolean isTabBook) {
        // The panel layout depends on how many rune requirements the spell has; each branch clones
        // a different set of template widgets.
        if (spell.count() == 2) {
            // isTabBook picks the tab-book templates over the 1199-based set; the parent keeps the
            // counter value that callers saved as panelId.
            Widget widget = interfaceCache[isTabBook ? 12456 : 1199].createChild(nextComponentId, 1151);
            widget.width += 10;
            widget.x += 4;
            // The parent id is recorded in GameClient.spellIds before the counter moves past it.
            GameClient.spellIds.add(nextComponentId);
            nextComponentId++;

            Widget title = interfaceCache[isTabBook ? 12457 : 1200].createChild(nextComponentId++, 1151);
            title.text = "Level " + level + " : " + name;

            Widget desc = interfaceCache[isTabBook ? 12458 : 1201].createChild(nextComponentId++, 1151);
            desc.text = description;

            Widget rune0 = interfaceCache[isTabBook ? 12459 : 1202].createChild(nextComponentId++, 1151);
            rune0.itemId = spell.getRequirement(1).rune.getCost();
            rune0.text = spell.getRequirement(1).amount + "";
            rune0.colorFlag = 775;

            Widget rune1 = interfaceCache[isTabBook ? 12460 : 1203].createChild(nextComponentId++, 1151);
            rune1.itemId = spell.getRequirement(0).rune.getCost();
            rune1.text = spell.getRequirement(0).amount + "";
            rune1.colorFlag = 775;

            Widget rune0Amt = interfaceCache[isTabBook ? 12461 : 1204].createChild(nextComponentId++, 1151);
            // The amount widget keeps amount minus one in ids[0] with type 3; for Wind Surge's 7
            // air runes that is ids[0] = 6 and text "%1/7", with the literal %1 left in place
            // before the slash.
            rune0Amt.ids[0] = (spell.getRequirement(0).amount - 1);
            rune0Amt.text = "%1/" + spell.getRequirement(0).amount;
            rune0Amt.types[0] = 3;
            rune0Amt.spriteIdSets = new int[][] {spell.getRequirement(0).getSpriteIds()};

            Widget rune1Amt = interfaceCache[isTabBook ? 12462 : 1205].createChild(nextComponentId++, 1151);
            rune1Amt.ids[0] = (spell.getRequirement(1).amount - 1);
            rune1Amt.text = "%1/" + spell.getRequirement(1).amount;
            rune1Amt.types[0] = 3;
            rune1Amt.spriteIdSets = new int[][] {spell.getRequirement(1).getSpriteIds()};

            // The child slots 0 to 5 are overwritten in this fixed order: title, description, the
            // two rune icons, then the two amount labels.
            widget.childIds[0] = title.id;
            widget.childIds[1] = desc.id;
            widget.childIds[2] = rune0.id;
            widget.childIds[3] = rune1.id;
            widget.childIds[4] = rune0Amt.id;
            widget.childIds[5] = rune1Amt.id;
            // The shift covers every entry of the parent's child arrays, template children
            // included, moving each 10 down and 4 right.
            for (int k = 0; k < widget.childIds.length; k++) {
                widget.childY[k] += 10;
                widget.childX[k] += 4;
            }
        } else if (spell.count() == 3) {
            // The 3-rune templates are 12446 to 12454 for the tab book and 1206 to 1214 otherwise.
            Widget widget = interfaceCache[isTabBook ? 12446 : 1206].createChild(nextComponentId, 1151);
            widget.width += 10;
            widget.x += 4;
            GameClient.spellIds.add(nextComponentId);
            nextComponentId++;

            Widget title = interfaceCache[isTabBook ? 12447 : 1207].createChild(nextComponentId++, 1151);
            title.text = "Level " + level + " : " + name;

            Widget desc = interfaceCache[isTabBook ? 12448 : 1208].createChild(nextComponentId++, 1151);
            desc.text = description;

            Widget rune0 = interfaceCache[isTabBook ? 12449 : 1209].createChild(nextComponentId++, 1151);
            rune0.itemId = spell.getRequirement(0).rune.getCost();
            rune0.colorFlag = 775;

            Widget rune1 = interfaceCache[isTabBook ? 12450 : 1210].createChild(nextComponentId++, 1151);
            rune1.itemId = spell.getRequirement(2).rune.getCost();
            rune1.colorFlag = 775;

            Widget rune2 = interfaceCache[isTabBook ? 12451 : 1211].createChild(nextComponentId++, 1151);
            rune2.itemId = spell.getRequirement(1).rune.getCost();
            rune2.colorFlag = 775;

            Widget rune0Amt = interfaceCache[isTabBook ? 12452 : 1212].createChild(nextComponentId++, 1151);
            rune0Amt.ids[0] = (spell.getRequirement(0).amount - 1);
            rune0Amt.text = "%1/" + spell.getRequirement(0).amount;
            rune0Amt.types[0] = 3;
            rune0Amt.spriteIdSets = new int[][] {spell.getRequirement(0).getSpriteIds()};

            // One local is reused for the second and third requirement, so each amount widget
            // reads only the requirement just assigned.
            RuneRequirement requirement = spell.getRequirement(1);
            Widget rune1Amt = interfaceCache[isTabBook ? 12453 : 1213].createChild(nextComponentId++, 1151);
            rune1Amt.ids[0] = (requirement.amount - 1);
            rune1Amt.text = "%1/" + requirement.amount;
            rune1Amt.types[0] = 3;
            rune1Amt.spriteIdSets = new int[][] {requirement.getSpriteIds()};

            requirement = spell.getRequirement(2);
            Widget rune2Amt = interfaceCache[isTabBook ? 12454 : 1214].createChild(nextComponentId++, 1151);
            rune2Amt.ids[0] = (requirement.amount - 1);
            rune2Amt.text = "%1/" + requirement.amount;
            rune2Amt.types[0] = 3;
            rune2Amt.spriteIdSets = new int[][] {requirement.getSpriteIds()};

            widget.childIds[0] = title.id;
            widget.childIds[1] = desc.id;
            widget.childIds[2] = rune0.id;
            widget.childIds[3] = rune1.id;
            widget.childIds[4] = rune2.id;
            widget.childIds[5] = rune0Amt.id;
            widget.childIds[6] = rune1Amt.id;
            widget.childIds[7] = rune2Amt.id;
            for (int k = 0; k < widget.childIds.length; k++) {
                widget.childY[k] += 10;
                widget.childX[k] += 4;
            }
        } else if (spell.count() == 4) {
            // Outside the tab book, the 4-rune panel reuses 3-rune templates: 1209 for three rune
            // icons and 1214 for two amount labels.
            Widget widget = interfaceCache[isTabBook ? 1602 : 1206].createChild(nextComponentId, 1151);
            widget.width += 10;
            widget.x += 4;
            GameClient.spellIds.add(nextComponentId);
            nextComponentId++;

            Widget title = interfaceCache[isTabBook ? 1603 : 1207].createChild(nextComponentId++, 1151);
            title.text = "Level " + level + " : " + name;

            Widget desc = interfaceCache[isTabBook ? 1604 : 1208].createChild(nextComponentId++, 1151);
            desc.text = description;

            Widget rune0 = interfaceCache[isTabBook ? 1605 : 1209].createChild(nextComponentId++, 1151);
            rune0.itemId = spell.getRequirement(0).rune.getCost();
            rune0.colorFlag = 775;

            Widget rune1 = interfaceCache[isTabBook ? 1606 : 1209].createChild(nextComponentId++, 1151);
            rune1.itemId = spell.getRequirement(1).rune.getCost();
            rune1.colorFlag = 775;

            Widget rune2 = interfaceCache[isTabBook ? 1607 : 1209].createChild(nextComponentId++, 1151);
            rune2.itemId = spell.getRequirement(2).rune.getCost();
            rune2.colorFlag = 775;

            // Only this fourth rune icon gets the scaleX and scaleY values.
            Widget rune3 = interfaceCache[isTabBook ? 1611 : 1210].createChild(nextComponentId++, 1151);
            rune3.itemId = spell.getRequirement(3).rune.getCost();
            rune3.colorFlag = 775;
            rune3.scaleX = 512;
            rune3.scaleY = 1024;

            Widget rune0Amt = interfaceCache[isTabBook ? 1608 : 1212].createChild(nextComponentId++, 1151);
            rune0Amt.ids[0] = (spell.getRequirement(0).amount - 1);
            rune0Amt.text = "%1/" + spell.getRequirement(0).amount;
            rune0Amt.types[0] = 3;
            rune0Amt.spriteIdSets = new int[][] {spell.getRequirement(0).getSpriteIds()};

            RuneRequirement requirement = spell.getRequirement(1);
            Widget rune1Amt = interfaceCache[isTabBook ? 1609 : 1213].createChild(nextComponentId++, 1151);
            rune1Amt.ids[0] = (requirement.amount - 1);
            rune1Amt.text = "%1/" + requirement.amount;
            rune1Amt.types[0] = 3;
            rune1Amt.spriteIdSets = new int[][] {requirement.getSpriteIds()};

            requirement = spell.getRequirement(2);
            Widget rune2Amt = interfaceCache[isTabBook ? 1610 : 1214].createChild(nextComponentId++, 1151);
            rune2Amt.ids[0] = (requirement.amount - 1);
            rune2Amt.text = "%1/" + requirement.amount;
            rune2Amt.types[0] = 3;
            rune2Amt.spriteIdSets = new int[][] {requirement.getSpriteIds()};

            requirement = spell.getRequirement(3);
            Widget rune3Amt = interfaceCache[isTabBook ? 1612 : 1214].createChild(nextComponentId++, 1151);
            rune3Amt.ids[0] = (requirement.amount - 1);
            rune3Amt.text = "%1/" + requirement.amount;
            rune3Amt.types[0] = 3;
            rune3Amt.spriteIdSets = new int[][] {requirement.getSpriteIds()};

            // Slots 0 to 7 follow the 3-rune order, and the fourth rune's icon and label are
            // appended at slots 8 and 9.
            widget.childIds[0] = title.id;
            widget.childIds[1] = desc.id;
            widget.childIds[2] = rune0.id;
            widget.childIds[3] = rune1.id;
            widget.childIds[4] = rune2.id;
            widget.childIds[5] = rune0Amt.id;
            widget.childIds[6] = rune1Amt.id;
            widget.childIds[7] = rune2Amt.id;
            widget.childIds[8] = rune3.id;
            widget.childIds[9] = rune3Amt.id;
            // These two rows are set outright before the shared +10 shift, so they end at 45 and
            // 72.
            widget.childY[8] = 35;
            widget.childY[9] = 62;
            for (int k = 0; k < widget.childIds.length; k++) {
                widget.childY[k] += 10;
                widget.childX[k] += 4;
            }
        } else {
            // Spells with any other requirement count stop registration here, before any icon or
            // container entry is added for them.
            throw new UnsupportedOperationException("TO DO FOR SIZE " + spell.count());
        }
    }

    /**
     * Registers a spell whose icon is cloned from template 1155 and whose panel uses the non-tab
     * templates.
     */
    private static void addSpell(String name, int level, String desc, int sprite, Spell spell, String tooltip) {
        // Saved before the panel is built, because buildSpellWidgets advances the counter and the
        // parent panel takes this first id.
        final int panelId = nextComponentId;
        buildSpellWidgets(level, name, desc, spell, false);

        // The icon takes the first id after the panel; for a 3-rune spell starting at 18952 that
        // is 18961.
        Widget icon = interfaceCache[1155].createChild(nextComponentId, 1151);
        // An empty tooltip leaves whatever tooltip the template gave the clone.
        if (!tooltip.isEmpty())
            icon.tooltip = tooltip;
        icon.name = name;
        icon.spriteOff = extraMagicOffSprites[sprite];
        icon.spriteOn = extraMagicOnSprites[sprite];
        // The icon carries the requirement matrix as its sprite sets, one per requirement,
        // matching the ids entries built below.
        icon.spriteIdSets = spell.getRequirementMatrix();

        // The ids list holds each requirement amount minus one, followed by level minus one;
        // Enchant Crossbow Bolt (20 soul, 20 blood, 1 cosmic, level 4) gives ids [19, 19, 0, 3].
        List<Integer> ids = new ArrayList<>();
        for (RuneRequirement requirement : spell.getRequirements()) {
            ids.add(requirement.amount - 1);
        }
        ids.add(level - 1);
        icon.ids = RuneRequirement.toIntArray(ids);
        // Every entry of types is 3, one per ids entry, so the two arrays stay the same length.
        int[] types = new int[ids.size()];
        for (int k = 0; k < types.length; k++) {
            types[k] = 3;
        }
        icon.types = types;

        icon.selectable = true;
        // The icon stores the panel id so the two stay paired.
        icon.linkedId = panelId;

        // The grid arrays grow by one and the icon is appended with -1,-1 as its position;
        // registerSpells replaces these coordinates afterwards.
        Widget iconGrid = interfaceCache[12424];
        iconGrid.childX = Arrays.copyOf(iconGrid.childX, iconGrid.childX.length + 1);
        iconGrid.childY = Arrays.copyOf(iconGrid.childY, iconGrid.childY.length + 1);
        iconGrid.childIds = Arrays.copyOf(iconGrid.childIds, iconGrid.childIds.length + 1);
        iconGrid.childIds[iconGrid.childIds.length - 1] = nextComponentId;
        iconGrid.childX[iconGrid.childIds.length - 1] = -1;
        iconGrid.childY[iconGrid.childIds.length - 1] = -1;
        // The counter moves on only after its value was written as the grid entry, so the next
        // spell starts at a fresh id.
        nextComponentId++;

        // Arrays.copyOf pads the new childX and childY entries with 0, so the panel starts at 0,0
        // in container 1151.
        Widget spellbook = interfaceCache[1151];
        spellbook.childX = Arrays.copyOf(spellbook.childX, spellbook.childX.length + 1);
        spellbook.childY = Arrays.copyOf(spellbook.childY, spellbook.childY.length + 1);
        spellbook.childIds = Arrays.copyOf(spellbook.childIds, spellbook.childIds.length + 1);
        spellbook.childIds[spellbook.childIds.length - 1] = panelId;
    }

    /**
     * Forwards with auto and lunar both set to true, so the icon comes from template 1164 and the
     * panel from the tab-book templates.
     */
    private static void addSpellSimple(String name, int level, String desc, int sprite, boolean lunar, Spell spell,
            String tooltip) {
        addSpellDetailed(name, level, desc, spell, tooltip, sprite, -1, -1, true, true);
    }

    /**
     * Forwards with an empty tooltip and auto false, so the icon comes from template 1189; lunar
     * is passed as true.
     */
    private static void addSpellNoTooltip(String name, int level, String desc, Spell spell, int sprite, boolean lunar) {
        addSpellDetailed(name, level, desc, spell, "", sprite, -1, -1, false, true);
    }

    /**
     * Works like addSpell, but auto chooses the icon template and lunar chooses the panel
     * templates.
     */
    private static void addSpellDetailed(String name, int level, String desc, Spell spell, String tooltip, int sprite,
            int x, int y, boolean auto, boolean lunar) {
        final int panelId = nextComponentId;
        // lunar is passed on as isTabBook, selecting the tab-book template set.
        buildSpellWidgets(level, name, desc, spell, lunar);

        Widget icon = interfaceCache[auto ? 1164 : 1189].createChild(nextComponentId, 1151);
        if (!tooltip.isEmpty())
            icon.tooltip = tooltip;
        icon.name = name;
        icon.spriteOff = extraMagicOffSprites[sprite];
        icon.spriteOn = extraMagicOnSprites[sprite];
        icon.spriteIdSets = spell.getRequirementMatrix();

        List<Integer> ids = new ArrayList<>();
        for (RuneRequirement requirement : spell.getRequirements()) {
            ids.add(requirement.amount - 1);
        }
        ids.add(level - 1);
        icon.ids = RuneRequirement.toIntArray(ids);
        int[] types = new int[ids.size()];
        for (int k = 0; k < types.length; k++) {
            types[k] = 3;
        }
        icon.types = types;

        icon.selectable = true;
        icon.linkedId = panelId;

        Widget iconGrid = interfaceCache[12424];
        iconGrid.childX = Arrays.copyOf(iconGrid.childX, iconGrid.childX.length + 1);
        iconGrid.childY = Arrays.copyOf(iconGrid.childY, iconGrid.childY.length + 1);
        iconGrid.childIds = Arrays.copyOf(iconGrid.childIds, iconGrid.childIds.length + 1);
        iconGrid.childIds[iconGrid.childIds.length - 1] = nextComponentId;
        iconGrid.childX[iconGrid.childIds.length - 1] = -1;
        iconGrid.childY[iconGrid.childIds.length - 1] = -1;
        nextComponentId++;

        Widget spellbook = interfaceCache[1151];
        spellbook.childX = Arrays.copyOf(spellbook.childX, spellbook.childX.length + 1);
        spellbook.childY = Arrays.copyOf(spellbook.childY, spellbook.childY.length + 1);
        spellbook.childIds = Arrays.copyOf(spellbook.childIds, spellbook.childIds.length + 1);
        spellbook.childIds[spellbook.childIds.length - 1] = panelId;
    }

    /**
     * Runs the ten registrations in a fixed order, then lays out and reorders the grid;
     * loadSprites must have run first.
     */
    public static void registerSpells() {
        // Ids are taken in this order: this 3-rune spell uses 18880 to 18888 for its panel and
        // 18889 for its icon, and the next spell starts at 18890.
        addSpellSimple("Teleport to house", 40, "Teleports you to home", 4, true,
                new Spell(new RuneRequirement(Rune.LAW, 1), new RuneRequirement(Rune.EARTH, 1),
                        new RuneRequirement(Rune.AIR, 1)),
                "Cast @gre@Teleport to house");
        addSpellSimple("Ape Atoll teleport", 64, "Teleports you to Ape Atoll", 5, true,
                new Spell(new RuneRequirement(Rune.LAW, 2), new RuneRequirement(Rune.FIRE, 2),
                        new RuneRequirement(Rune.WATER, 2), new RuneRequirement(Rune.BANANA, 1)),
                "Cast @gre@Teleport to Ape atol");
        addSpellSimple("Teleport to Kourend", 69, "Teleports you to Kourend", 6, true,
                new Spell(new RuneRequirement(Rune.SOUL, 2), new RuneRequirement(Rune.LAW, 2),
                        new RuneRequirement(Rune.FIRE, 5), new RuneRequirement(Rune.WATER, 4)),
                "Cast @gre@Teleport to Kourend");
        addSpellNoTooltip("Wind Surge", 81, "A very high level Air missile.",
                new Spell(new RuneRequirement(Rune.AIR, 7), new RuneRequirement(Rune.WRATH, 1)), 0, true);
        addSpellNoTooltip("Water Surge", 85, "A very high level Water missile.",
                new Spell(new RuneRequirement(Rune.WATER, 10), new RuneRequirement(Rune.AIR, 7),
                        new RuneRequirement(Rune.WRATH, 1)),
                1, true);
        addSpellSimple("Bounty Hunter tele", 85, "Teleports you to your target", 7, true,
                new Spell(new RuneRequirement(Rune.LAW, 1), new RuneRequirement(Rune.DEATH, 1),
                        new RuneRequirement(Rune.CHAOS, 1)),
                "Cast @gre@Bounty Hunter Teleport");
        addSpellNoTooltip("Earth Surge", 90, "A very high level Earth missile.",
                new Spell(new RuneRequirement(Rune.EARTH, 10), new RuneRequirement(Rune.AIR, 7),
                        new RuneRequirement(Rune.WRATH, 1)),
                2, true);
        addSpell("Enchant Crossbow Bolt", 4, "For use to enchant bolts", 9,
                new Spell(new RuneRequirement(Rune.SOUL, 20), new RuneRequirement(Rune.BLOOD, 20),
                        new RuneRequirement(Rune.COSMIC, 1)),
                "Cast @gre@Enchant crossbow bolt");
        addSpell("Lvl-7 Enchant", 93, "For use on zenyte jewellery", 8,
                new Spell(new RuneRequirement(Rune.SOUL, 20), new RuneRequirement(Rune.BLOOD, 20),
                        new RuneRequirement(Rune.COSMIC, 1)),
                "Cast @gre@Enchant lvl-7 jewelry");
        addSpellNoTooltip("Fire Surge", 95, "A very high level Fire missile.",
                new Spell(new RuneRequirement(Rune.FIRE, 10), new RuneRequirement(Rune.AIR, 7),
                        new RuneRequirement(Rune.WRATH, 1)),
                3, true);

        // Every child of container 1151 moves 10 up, including the panels just appended at 0,
        // which end at -10.
        Widget spellbook = interfaceCache[1151];
        for (int i = 0; i < spellbook.childIds.length; i++) {
            spellbook.childY[i] -= 10;
        }

        // The first pass places every grid icon in sequence; the cursor moves before each
        // assignment, so the first icon lands at 24,0.
        Widget iconGrid = interfaceCache[12424];
        int x = 0, y = 0;
        List<String> names = new ArrayList<>();
        for (int index = 0; index < iconGrid.childIds.length; index++) {
            Widget icon = interfaceCache[iconGrid.childIds[index]];
            if (icon.name != null)
                names.add(icon.name);
            else
                names.add(icon.tooltip);
            // Rows wrap once x reaches 144: index 5 sits at 144,0, and index 6 at 0,24.
            if (x == 144) {
                y += 24;
                x = 0;
            } else {
                x += 24;
            }
            iconGrid.childX[index] = x;
            iconGrid.childY[index] = y;
        }

        // The names must number exactly 69, because setSpellOrder reads that many; they are
        // matched case-insensitively against icon names and tooltips.
        setSpellOrder("Wind strike","Confuse","Enchant Crossbow Bolt","Enchant Lvl-1 Jewelry","Water Strike","Earth strike","Weaken",
                "Fire strike","Bones to bananas","Wind bolt","Curse","Bind","Low level alchemy","Water bolt","Varrock teleport",
                "Enchant Lvl-2 Jewelry","Earth bolt","Lumbridge teleport","Telekinetic grab","Fire bolt","Falador teleport",
                "Crumble undead","Teleport to house","Wind blast","Superheat Item","Camelot teleport","Water blast",
                "Enchant Lvl-3 Jewelry","Iban blast","Snare","Magic dart","Ardougne teleport","Earth blast","High level alchemy",
                "Charge water orb","Enchant Lvl-4 Jewelry","Watchtower teleport","Fire blast","Charge earth orb","Bones to peaches",
                "Saradomin strike","Claws of Guthix","Flames of Zamorak","Trollheim Teleport","Wind wave","Charge fire orb",
                "Ape Atoll teleport","Water wave","Charge air orb","Vulnerability","Enchant Lvl-5 Jewelry","Teleport to Kourend","Earth wave",
               "Enfeeble","Teleother Lumbridge","Fire wave","Entangle","Stun","Charge","Wind surge","Teleother Falador","Water Surge",
                "Tele Block","Bounty hunter teleport","Enchant Lvl-6 Jewelry","Teleother Camelot","Earth Surge","Lvl-7 Enchant","Fire Surge"
                );

        // Counting from 18880 through the calls above, 18962 is the info panel of Lvl-7 Enchant.
        // Changing any earlier spell changes which widget this hits.
        Widget.interfaceCache[18962].linkedId = -1;

    }

    /**
     * Repositions grid icons in the order of the given names, using the same cursor steps as the
     * first layout pass.
     */
    private static void setSpellOrder(String... args) {
        Widget orderScroll = interfaceCache[12424];
        int x = 0, y = 0;
        // Exactly 69 arguments are read; fewer throws ArrayIndexOutOfBoundsException, and extra
        // ones are ignored.
        for (int argIndex = 0; argIndex < 69; argIndex++) {
            String name = args[argIndex];
            // A "null" entry is skipped without moving the cursor, so the following spell takes
            // its place.
            if (!name.toLowerCase().equals("null")) {
                // The cursor moves before the lookup, so an "empty" entry or a name that is not
                // found still uses up a slot.
                if (x == 144) {
                    y += 24;
                    x = 0;
                } else {
                    x += 24;
                }
                try {
                    // An "empty" entry leaves a gap in the grid.
                    if (!name.toLowerCase().equals("empty")) {
                        String lowerName = name.toLowerCase();
                        int index = -1;
                        // The search runs in grid order and stops at the first icon whose name
                        // matches or whose tooltip contains the name, so an earlier icon's tooltip
                        // can win over a later exact name.
                        for (int i = 0; i < interfaceCache[12424].childIds.length; i++) {
                            Widget icon = interfaceCache[interfaceCache[12424].childIds[i]];
                            if (icon.name != null && icon.name.toLowerCase().equals(lowerName)) {
                                index = i;
                                break;
                            }
                            // "Bounty hunter teleport" matches no registered name, but it is found
                            // here inside the tooltip "Cast @gre@Bounty Hunter Teleport".
                            if (icon.tooltip != null && icon.tooltip.toLowerCase().contains(lowerName)) {
                                index = i;
                                break;
                            }
                        }
                        // The exception is caught a few lines below, so an unmatched name keeps
                        // the icon's coordinates from the first pass.
                        if (index == -1)
                            throw new UnsupportedOperationException("Cannot find " + lowerName);
                        orderScroll.childX[index] = x;
                        orderScroll.childY[index] = y;
                    }
                } catch (UnsupportedOperationException ex) {
                    // A missing spell only prints a warning, and the remaining names are still
                    // placed.
                    System.err.println("Warning: cannot find spell " + name);
                }
            }

        }
    }
}
