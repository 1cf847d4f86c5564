/*
 * Builds a fixed registration screen under id 37200 plus a scrollable player list under id 37300.
 * buildInterface first registers each text, sprite and button under its own id. It then places
 * them as numbered children of the screen, each with an x,y offset. The player list is built first
 * by buildPlayerList and added to the screen as a single child. Its rows are all filled with the
 * same sample text.
 */
package com.eldalio.widgets;

import com.client.settings.ui.widget.Alignment;
import com.client.settings.ui.widget.Sprite;
import com.client.settings.ui.widget.Widget;

public final class ClanCupInterface extends com.client.settings.ui.widget.Widget {

  public static void buildInterface(Sprite[] sprites) {
    // The list is built before the other widgets so that its id can be read later for child 11.
    Widget rsi = addInterface(37200);
    Widget playerList = buildPlayerList(sprites);
    addSprite(37201, 1, "/ClanCup/background");
    addHoverButton(37202, "/PriceCheckerInterface/close", 1, 21, 21, "Close", 250, 37203, 3);
    addHoveredButton(37203, "/PriceCheckerInterface/close", 2, 21, 21, 37204);
    addText(37205, "Northwind Clan Cup Setup", 0xFF981F, true, true, 0, sprites, 2);
    addText(37206,
        "Fill in the details below to register for the", 0xFF981F, true, true, 0,
        sprites, 1);
    addText(37207,
        "Clan Cup, there is only 1 registeration per", 0xFF981F, true, true, 0,
        sprites, 1);
    addText(37208,
        "Player (Mac Address). Good Luck & have fun!", 0xFF981F, true, true, 0,
        sprites, 1);
    addText(37209,
        "<col=ff981f>Tournament Type: <col=f2c600>5v5 Single <col=ff981f>Location: <col=f2c600>Mage Bank",
        0xFF981F, true, true, 0, sprites, 2);
    addText(37210, "USERNAME", 0xF2C600, false, true, 0, sprites, 0);
    // USERNAME is left aligned and ACTIONS right aligned, while ELO keeps whatever alignment
    // addText gives it.
    Widget.interfaceCache[37210].alignment = Alignment.LEFT;
    addText(37211, "ELO", 0xF2C600, false, true, 0, sprites, 0);
    addText(37212, "ACTIONS", 0xF2C600, false, true, 0, sprites, 0);
    Widget.interfaceCache[37212].alignment = Alignment.RIGHT;
    addText(37213, "YOUR CLAN CUP STATUS", 0xFF981F, true, true, 0, sprites, 2);
    addText(37214, "@gre@REGISTERED", 0xF2C600, true, true, 0, sprites, 1);
    addText(37215, "YOUR CLAN NAME", 0xFF981F, true, true, 0, sprites, 2);
    addText(37216, "@gre@SPARTANS (1/5)", 0xF2C600, true, true, 0, sprites, 1);
    addSpriteButton(37220, "Select", "ClanCup/button", 6, 7);
    addSpriteButton(37223, "Select", "ClanCup/button", 4, 5);
    addText(37226, "Join a Clan", 0xFF981F, true, true, 0, sprites, 2);
    addText(37227, "Create a Clan", 0xFF981F, true, true, 0, sprites, 2);
    addTextButton(37228, "GO BACK", "Select", sprites, 0, 0xFF981F, 60, 15, false);

    // The count, 23, matches the child indexes 0 to 22 set below, so adding a child means raising
    // this number as well.
    rsi.setChildren(23);
    rsi.setChild(0, 37201, 53, 20);
    // Children 1 and 2 share the coordinates 436,27, so the close button and its hovered form
    // occupy the same spot.
    rsi.setChild(1, 37202, 436, 27);
    rsi.setChild(2, 37203, 436, 27);
    // The title and the three instruction lines share x 258 and step down 14 px at a time (59, 73,
    // 87).
    rsi.setChild(3, 37205, 258, 30);
    rsi.setChild(4, 37206, 258, 59);
    rsi.setChild(5, 37207, 258, 73);
    rsi.setChild(6, 37208, 258, 87);

    rsi.setChild(7, 37209, 258, 115);

    rsi.setChild(8, 37210, 63, 142);
    rsi.setChild(9, 37211, 167, 142);
    rsi.setChild(10, 37212, 267, 142);
    // The player list is placed as one child at 63,155, and its rows are positioned relative to
    // that point.
    rsi.setChild(11, playerList.id, 63, 155);
    rsi.setChild(12, 37214, 376, 152);
    rsi.setChild(13, 37213, 376, 168);
    rsi.setChild(14, 37216, 376, 192);
    rsi.setChild(15, 37215, 376, 208);

    // The pairs 37220/37221 and 37223/37224 each share one position, and their captions sit to the
    // right at x 388.
    rsi.setChild(16, 37220, 299, 233);
    rsi.setChild(17, 37221, 299, 233);
    rsi.setChild(18, 37223, 299, 270);
    rsi.setChild(19, 37224, 299, 270);
    rsi.setChild(20, 37226, 388, 242);
    rsi.setChild(21, 37227, 388, 279);
    rsi.setChild(22, 37228, 63, 32);

  }

  private static Widget buildPlayerList(Sprite[] sprites) {
    Widget rsi = addInterface(37300);
    // Each row uses three widgets but reserves five ids: row i takes id+1+5i to id+3+5i, so row 0
    // uses 37301–37303 and row 19 uses 37396–37398.
    int rowCount = 20;
    rsi.height = 152;
    rsi.width = 210;
    // scrollMax is set one pixel past the visible height.
    rsi.scrollMax = rsi.height + 1;
    for (int i = 0; i < rowCount; i++) {
      addText(rsi.id + 1 + i * 5, "SARAH HYLAND", 0xFF981F, false, true, 0, sprites, 0);
      addText(rsi.id + 2 + i * 5, "TOP 1.4%", 0xF9A74A, true, true, 0, sprites, 0);
      addTextButton(rsi.id + 3 + i * 5, "ADD PLAYER", "Select", sprites, 0, 0xFF981F, 70, 15, false);
    }
    // 20 rows of 3 widgets give 60 children, added in the order name, rank, button for each row.
    rsi.setChildren(3 * rowCount);
    int child = 0;
    for (int i = 0; i < rowCount; i++) {
      // Rows are 14 px apart starting at y 3, so row 0 sits at 3 and row 19 at 269; the three
      // columns sit at x 0, 114 and 148.
      rsi.setChild(child++, rsi.id + 1 + i * 5, 0, 3 + i * 14);
      rsi.setChild(child++, rsi.id + 2 + i * 5, 114, 3 + i * 14);
      rsi.setChild(child++, rsi.id + 3 + i * 5, 148, 3 + i * 14);
    }
    return rsi;
  }
}
