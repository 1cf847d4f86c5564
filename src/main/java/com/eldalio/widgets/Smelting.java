/*
 * Builds and drives a smelting choice interface, id 37500, in the shared Widget cache.
 * initInterface must run first: it creates the title texts, five quantity buttons with labels,
 * nine numbered labels and 39 item slots in six layouts of 4 to 9 slots, with all slot widgets
 * hidden. updateSmeltingSlots then reads selectedItems and shows and positions the layout matching
 * its size. selectQuantity records the chosen amount and recolours the buttons, and smeltItem
 * sends a packet for the visible slot at a position using that amount.
 */
package com.eldalio.widgets;

import com.client.settings.definitions.npc.ItemDef;
import com.client.settings.ui.widget.Sprite;
import com.client.settings.ui.widget.Widget;
import com.client.settings.GameClient;

import java.util.ArrayList;

public class Smelting extends Widget {
	
	/**
	 * Amount sent when Quantity.X is selected and shown on the X label by resetXLabel; 0 until
	 * assigned.
	 */
	public static int xQuantity = 0;
	
	/**
	 * Read by smeltItem to choose the amount written; changed here only through selectQuantity,
	 * which initInterface calls with ALL.
	 */
	private static Quantity selectedQuantity = Quantity.ALL;

	/**
	 * Raw list: every read here casts elements to ItemSlot, so storing anything else fails with
	 * ClassCastException. Its size picks the layout in updateSmeltingSlots, and index position-1
	 * gives a slot's item.
	 */
	public static ArrayList selectedItems = new ArrayList();

	// Quantity buttons 1-9 shown under the item slots, indexed by slot number - 1
	public static int[] quantityButtonIds = {37530, 37531, 37532, 37533, 37534, 37535, 37536, 37537, 37538};
	
	/**
	 * Only positive amounts replace the label: xQuantity 14 gives "X14", while 0 leaves the "X"
	 * text set in initInterface.
	 */
	public static void resetXLabel() {
		if(xQuantity > 0)
			Widget.interfaceCache[Quantity.X.getLabelId()].text = "X" + xQuantity;
	}

	public static void initInterface(Sprite mediaImage[]) {
		// Parent of every child set below; SmeltButton.place and smeltItem later edit its childX
		// and childY.
		Widget itemBox = addInterface(37500);
		
		addText(37501, "What would you like to smelt?", 0x403020, true, false, 0, mediaImage, 2);
		addText(37502, "Choose a quantity, then click an item to begin.", 0x605048, true, false, 0, mediaImage, 0);
		// Ids 37510, 37513, 37516, 37519 and 37522 match Quantity.getButtonId; selectQuantity sets
		// each and its id+2 through setButtonState.
		addSpriteButton(37510, "Select", "makex/small", 0, 1);
		addSpriteButton(37513, "Select", "makex/small", 0, 1);
		addSpriteButton(37516, "Select", "makex/small", 0, 1);
		addSpriteButton(37519, "Select", "makex/small", 0, 1);
		addSpriteButton(37522, "Select", "makex/big", 0, 1);
		setSprite(37510, 1, "/makex/small 1");
		setSprite(37512, 1, "/makex/small 1");
		setSprite(37513, 1, "/makex/small 1");
		setSprite(37515, 1, "/makex/small 1");
		setSprite(37516, 1, "/makex/small 1");
		setSprite(37518, 1, "/makex/small 1");
		setSprite(37519, 1, "/makex/small 1");
		setSprite(37521, 1, "/makex/small 1");
		setSprite(37522, 1, "/makex/big 1");
		setSprite(37524, 1, "/makex/big 1");
		// Ids 37525 to 37529 are the Quantity label ids that selectQuantity recolours.
		addText(37525, "1", 0x403020, true, false, 0, mediaImage, 0);
		addText(37526, "5", 0x403020, true, false, 0, mediaImage, 0);
		addText(37527, "10", 0x403020, true, false, 0, mediaImage, 0);
		addText(37528, "X", 0x403020, true, false, 0, mediaImage, 0);
		addText(37529, "All", 0x403020, true, false, 0, mediaImage, 0);
		// Numbered labels reached through quantityButtonIds; SmeltButton.setHidden shows them and
		// place sets their x.
		addText(37530, "1", 0x403020, true, false, 0, mediaImage, 0);
		addText(37531, "2", 0x403020, true, false, 0, mediaImage, 0);
		addText(37532, "3", 0x403020, true, false, 0, mediaImage, 0);
		addText(37533, "4", 0x403020, true, false, 0, mediaImage, 0);
		addText(37534, "5", 0x403020, true, false, 0, mediaImage, 0);
		addText(37535, "6", 0x403020, true, false, 0, mediaImage, 0);
		addText(37536, "7", 0x403020, true, false, 0, mediaImage, 0);
		addText(37537, "8", 0x403020, true, false, 0, mediaImage, 0);
		addText(37538, "9", 0x403020, true, false, 0, mediaImage, 0);
		// l<<2 is l*4, so each slot gets a four-id block: l=2 gives button 37548 and model slot
		// 37551, matching _100X_3. Bases 37540, 37570, 37600, 37630, 37670 and 37710 are the 100,
		// 93, 78, 67, 58 and 51 layouts.
		for(int l = 0; l < 4; l++) {
			addSpriteButton(37540+(l<<2), "Select", "makex/100x", 0, 1);
			setupSlot(37540+(l<<2)+3);
		}
		for(int l = 0; l < 5; l++) {
			addSpriteButton(37570+(l<<2), "Select", "makex/93x", 0, 1);
			setupSlot(37570+(l<<2)+3);
		}
		for(int l = 0; l < 6; l++) {
			addSpriteButton(37600+(l<<2), "Select", "makex/78x", 0, 1);
			setupSlot(37600+(l<<2)+3);
		}
		for(int l = 0; l < 7; l++) {
			addSpriteButton(37630+(l<<2), "Select", "makex/67x", 0, 1);
			setupSlot(37630+(l<<2)+3);
		}
		for(int l = 0; l < 8; l++) {
			addSpriteButton(37670+(l<<2), "Select", "makex/58x", 0, 1);
			setupSlot(37670+(l<<2)+3);
		}
		for(int l = 0; l < 9; l++) {
			addSpriteButton(37710+(l<<2), "Select", "makex/51x", 0, 1);
			setupSlot(37710+(l<<2)+3);
		}
		// 143 = 2 titles + 5 quantity groups of 3 + 9 numbered labels + 39 slots of 3
		// (4+5+6+7+8+9); child rises once per setChild, so adding a child here needs this count
		// raised.
		itemBox.setChildren(143);
		int child = 0;
		itemBox.setChild(child++, 37501, 172, 15);
		itemBox.setChild(child++, 37502, 172, 33);
		// Each quantity group adds the button id, id+1 and its label text.
		itemBox.setChild(child++, 37510, 325, 15);
		itemBox.setChild(child++, 37511, 325, 15);
		itemBox.setChild(child++, 37525, 340, 24);
		itemBox.setChild(child++, 37513, 360, 15);
		itemBox.setChild(child++, 37514, 360, 15);
		itemBox.setChild(child++, 37526, 375, 24);
		itemBox.setChild(child++, 37516, 395, 15);
		itemBox.setChild(child++, 37517, 395, 15);
		itemBox.setChild(child++, 37527, 409, 24);
		itemBox.setChild(child++, 37519, 430, 15);
		itemBox.setChild(child++, 37520, 430, 15);
		itemBox.setChild(child++, 37528, 444, 24);
		itemBox.setChild(child++, 37522, 465, 15);
		itemBox.setChild(child++, 37523, 465, 15);
		itemBox.setChild(child++, 37529, 482, 24);
		// All numbered labels start hidden at the same spot; place moves only their x.
		for(int l = 0; l < 9; l++) {
			itemBox.setChild(child++, 37530+l, 260, 124);
			Widget.interfaceCache[37530+l].hidden = true;
		}
		// Each slot adds button, widgetId+1 and model widgetId+3 at x 50; place replaces that x,
		// and all start hidden until updateSmeltingSlots shows them.
		for(int l = 0; l < 4; l++) {
			itemBox.setChild(child++, 37540+(l<<2), 50, 51);
			itemBox.setChild(child++, 37540+(l<<2)+1, 50, 51);
			itemBox.setChild(child++, 37540+(l<<2)+3, 50, 87);
			Widget.interfaceCache[37540+(l<<2)].hidden = true;
			Widget.interfaceCache[37540+(l<<2)+1].hidden = true;
			Widget.interfaceCache[37540+(l<<2)+3].hidden = true; 
		}
		for(int l = 0; l < 5; l++) {
			itemBox.setChild(child++, 37570+(l<<2), 50, 51);
			itemBox.setChild(child++, 37570+(l<<2)+1, 50, 51);
			itemBox.setChild(child++, 37570+(l<<2)+3, 50, 87);
			Widget.interfaceCache[37570+(l<<2)].hidden = true;
			Widget.interfaceCache[37570+(l<<2)+1].hidden = true;
			Widget.interfaceCache[37570+(l<<2)+3].hidden = true;
		}
		for(int l = 0; l < 6; l++) {
			itemBox.setChild(child++, 37600+(l<<2), 50, 51);
			itemBox.setChild(child++, 37600+(l<<2)+1, 50, 51);
			itemBox.setChild(child++, 37600+(l<<2)+3, 50, 87);
			Widget.interfaceCache[37600+(l<<2)].hidden = true;
			Widget.interfaceCache[37600+(l<<2)+1].hidden = true;
			Widget.interfaceCache[37600+(l<<2)+3].hidden = true;
		}
		for(int l = 0; l < 7; l++) {
			itemBox.setChild(child++, 37630+(l<<2), 50, 51);
			itemBox.setChild(child++, 37630+(l<<2)+1, 50, 51);
			itemBox.setChild(child++, 37630+(l<<2)+3, 50, 87);
			Widget.interfaceCache[37630+(l<<2)].hidden = true;
			Widget.interfaceCache[37630+(l<<2)+1].hidden = true;
			Widget.interfaceCache[37630+(l<<2)+3].hidden = true;
		}
		for(int l = 0; l < 8; l++) {
			itemBox.setChild(child++, 37670+(l<<2), 50, 51);
			itemBox.setChild(child++, 37670+(l<<2)+1, 50, 51);
			itemBox.setChild(child++, 37670+(l<<2)+3, 50, 87);
			Widget.interfaceCache[37670+(l<<2)].hidden = true;
			Widget.interfaceCache[37670+(l<<2)+1].hidden = true;
			Widget.interfaceCache[37670+(l<<2)+3].hidden = true;
		}
		for(int l = 0; l < 9; l++) {
			itemBox.setChild(child++, 37710+(l<<2), 50, 51);
			itemBox.setChild(child++, 37710+(l<<2)+1, 50, 51);
			itemBox.setChild(child++, 37710+(l<<2)+3, 50, 87);
			Widget.interfaceCache[37710+(l<<2)].hidden = true;
			Widget.interfaceCache[37710+(l<<2)+1].hidden = true;
			Widget.interfaceCache[37710+(l<<2)+3].hidden = true;
		}
		// Runs last because selectQuantity writes to the label widgets created above; it also
		// highlights ALL as the starting choice.
		selectQuantity(Quantity.ALL);
	}

	/**
	 * Maps selectedItems.size() to a layout: 1 to 4 items use the 100 slots, 5 uses 93, 6 uses 78,
	 * 7 uses 67, 8 uses 58 and 9 uses 51; 0 or more than 9 changes nothing. Item i goes to slot
	 * i+1, matching getItemId's position-1 read.
	 */
	public static void updateSmeltingSlots() {
		System.out.println("item set up...");
		switch(selectedItems.size()) {
		case 1:
			// setHidden(false) shows the slots of the layout in use, and smeltItem only picks
			// buttons in that state.
			SmeltButton._100X_1.setHidden(false);
			// A single item sits at 208, so with the 100 layout its model and label land at 208+50
			// = 258.
			SmeltButton._100X_1.place(208).setItem((ItemSlot) selectedItems.get(0));
			break;
		case 2:
			SmeltButton._100X_1.setHidden(false);
			SmeltButton._100X_2.setHidden(false);
			// Two, three and four items are spaced 120 apart around the same midpoint 208: 148 and
			// 268, then 88 to 328, then 28 to 388.
			SmeltButton._100X_1.place(148).setItem((ItemSlot) selectedItems.get(0));
			SmeltButton._100X_2.place(268).setItem((ItemSlot) selectedItems.get(1));
			break;
		case 3:
			SmeltButton._100X_1.setHidden(false);
			SmeltButton._100X_2.setHidden(false);
			SmeltButton._100X_3.setHidden(false);
			SmeltButton._100X_1.place(88).setItem((ItemSlot) selectedItems.get(0));
			SmeltButton._100X_2.place(208).setItem((ItemSlot) selectedItems.get(1));
			SmeltButton._100X_3.place(328).setItem((ItemSlot) selectedItems.get(2));
			break;
		case 4:
			SmeltButton._100X_1.setHidden(false);
			SmeltButton._100X_2.setHidden(false);
			SmeltButton._100X_3.setHidden(false);
			SmeltButton._100X_4.setHidden(false);
			SmeltButton._100X_1.place(28).setItem((ItemSlot) selectedItems.get(0));
			SmeltButton._100X_2.place(148).setItem((ItemSlot) selectedItems.get(1));
			SmeltButton._100X_3.place(268).setItem((ItemSlot) selectedItems.get(2));
			SmeltButton._100X_4.place(388).setItem((ItemSlot) selectedItems.get(3));
			break;
		case 5:
			SmeltButton._93X_1.setHidden(false);
			SmeltButton._93X_2.setHidden(false);
			SmeltButton._93X_3.setHidden(false);
			SmeltButton._93X_4.setHidden(false);
			SmeltButton._93X_5.setHidden(false);
			// Wider layouts start near the left edge with tighter steps; here 93/2 = 46, so the
			// first model sits at 11+46 = 57.
			SmeltButton._93X_1.place(11).setItem((ItemSlot) selectedItems.get(0));
			SmeltButton._93X_2.place(112).setItem((ItemSlot) selectedItems.get(1));
			SmeltButton._93X_3.place(213).setItem((ItemSlot) selectedItems.get(2));
			SmeltButton._93X_4.place(313).setItem((ItemSlot) selectedItems.get(3));
			SmeltButton._93X_5.place(416).setItem((ItemSlot) selectedItems.get(4));
			break;
		case 6:
			SmeltButton._78X_1.setHidden(false);
			SmeltButton._78X_2.setHidden(false);
			SmeltButton._78X_3.setHidden(false);
			SmeltButton._78X_4.setHidden(false);
			SmeltButton._78X_5.setHidden(false);
			SmeltButton._78X_6.setHidden(false);
			SmeltButton._78X_1.place(11).setItem((ItemSlot) selectedItems.get(0));
			SmeltButton._78X_2.place(95).setItem((ItemSlot) selectedItems.get(1));
			SmeltButton._78X_3.place(179).setItem((ItemSlot) selectedItems.get(2));
			SmeltButton._78X_4.place(263).setItem((ItemSlot) selectedItems.get(3));
			SmeltButton._78X_5.place(347).setItem((ItemSlot) selectedItems.get(4));
			SmeltButton._78X_6.place(431).setItem((ItemSlot) selectedItems.get(5));
			break;
		case 7:
			SmeltButton._67X_1.setHidden(false);
			SmeltButton._67X_2.setHidden(false);
			SmeltButton._67X_3.setHidden(false);
			SmeltButton._67X_4.setHidden(false);
			SmeltButton._67X_5.setHidden(false);
			SmeltButton._67X_6.setHidden(false);
			SmeltButton._67X_7.setHidden(false);
			SmeltButton._67X_1.place(13).setItem((ItemSlot) selectedItems.get(0));
			SmeltButton._67X_2.place(84).setItem((ItemSlot) selectedItems.get(1));
			SmeltButton._67X_3.place(155).setItem((ItemSlot) selectedItems.get(2));
			SmeltButton._67X_4.place(226).setItem((ItemSlot) selectedItems.get(3));
			SmeltButton._67X_5.place(297).setItem((ItemSlot) selectedItems.get(4));
			SmeltButton._67X_6.place(368).setItem((ItemSlot) selectedItems.get(5));
			SmeltButton._67X_7.place(439).setItem((ItemSlot) selectedItems.get(6));
			break;
		case 8:
			SmeltButton._58X_1.setHidden(false);
			SmeltButton._58X_2.setHidden(false);
			SmeltButton._58X_3.setHidden(false);
			SmeltButton._58X_4.setHidden(false);
			SmeltButton._58X_5.setHidden(false);
			SmeltButton._58X_6.setHidden(false);
			SmeltButton._58X_7.setHidden(false);
			SmeltButton._58X_8.setHidden(false);
			SmeltButton._58X_1.place(14).setItem((ItemSlot) selectedItems.get(0));
			SmeltButton._58X_2.place(76).setItem((ItemSlot) selectedItems.get(1));
			SmeltButton._58X_3.place(138).setItem((ItemSlot) selectedItems.get(2));
			SmeltButton._58X_4.place(200).setItem((ItemSlot) selectedItems.get(3));
			SmeltButton._58X_5.place(262).setItem((ItemSlot) selectedItems.get(4));
			SmeltButton._58X_6.place(324).setItem((ItemSlot) selectedItems.get(5));
			SmeltButton._58X_7.place(386).setItem((ItemSlot) selectedItems.get(6));
			SmeltButton._58X_8.place(448).setItem((ItemSlot) selectedItems.get(7));
			break;
		case 9:
			SmeltButton._51X_1.setHidden(false);
			SmeltButton._51X_2.setHidden(false);
			SmeltButton._51X_3.setHidden(false);
			SmeltButton._51X_4.setHidden(false);
			SmeltButton._51X_5.setHidden(false);
			SmeltButton._51X_6.setHidden(false);
			SmeltButton._51X_7.setHidden(false);
			SmeltButton._51X_8.setHidden(false);
			SmeltButton._51X_9.setHidden(false);
			// The 51 layout steps 55 from 14 to 454; its rate/2 offset is 25 after integer
			// division.
			SmeltButton._51X_1.place(14).setItem((ItemSlot) selectedItems.get(0));
			SmeltButton._51X_2.place(69).setItem((ItemSlot) selectedItems.get(1));
			SmeltButton._51X_3.place(124).setItem((ItemSlot) selectedItems.get(2));
			SmeltButton._51X_4.place(179).setItem((ItemSlot) selectedItems.get(3));
			SmeltButton._51X_5.place(234).setItem((ItemSlot) selectedItems.get(4));
			SmeltButton._51X_6.place(289).setItem((ItemSlot) selectedItems.get(5));
			SmeltButton._51X_7.place(344).setItem((ItemSlot) selectedItems.get(6));
			SmeltButton._51X_8.place(399).setItem((ItemSlot) selectedItems.get(7));
			SmeltButton._51X_9.place(454).setItem((ItemSlot) selectedItems.get(8));
			break;
		default:
			break;
		}
	}
	
	// Creates an item model slot, initially showing item 4151 as a placeholder
	private static void setupSlot(final int id) {
		// Replaces any Widget already cached at id; id and parentId are both set to id.
		interfaceCache[id] = new Widget();
		final Widget widget = interfaceCache[id];
		widget.id = id;
		widget.parentId = id;
		widget.type = 6;
		widget.x = 0;
		widget.y = 0;
		widget.actionType = 1;
		widget.clickMask = 1;
		widget.scrollPosition = 0;
		final ItemDef itemDef = ItemDef.forId(4151);
		interfaceCache[id].contentType = 4;
		interfaceCache[id].itemId = 4151;
		interfaceCache[id].modelId = itemDef.inventoryModel;
		interfaceCache[id].modelZoom = itemDef.zoom2d;
		// value*100/200 is the setItem formula with capacity 200: value 300 gives 150.
		interfaceCache[id].modelYOffset = itemDef.value * 100 / 200;
	}

	/**
	 * Sets the chosen label to colour 16316664 and its buttons to state 1, and every other choice
	 * back to 0x403020 and state 0, so one choice is highlighted. resetXLabel runs first so a set
	 * X amount shows before recolouring.
	 */
	public static void selectQuantity(Quantity quantity) {
		resetXLabel();
		for(Quantity q : Quantity.values()) {
			if(q == quantity) {
				Widget.interfaceCache[q.getLabelId()].textColor = 16316664;
				setButtonState(q.getButtonId(), 1);
				setButtonState(q.getButtonId() + 2, 1);
			} else {
				Widget.interfaceCache[q.getLabelId()].textColor = 0x403020;
				setButtonState(q.getButtonId(), 0);
				setButtonState(q.getButtonId() + 2, 0);
			}
		}
		selectedQuantity = quantity;
	}
	
	/**
	 * position is a 1-based slot position. Only buttons that are not hidden
	 * qualify, and if several do, the last in SmeltButton declaration order wins. With no match,
	 * nothing is sent.
	 */
	public static void smeltItem(int position) {
		SmeltButton selected = null;
		for(SmeltButton button : SmeltButton.values()) {
			if(button.position == position && !button.getButton().hidden) {
				selected = button;				
			}
		}
		// The slot's model is swapped to item 5610 at y offset 600 and its model child moved from
		// y 87 to 102; place restores 87 on the next layout.
		if(selected != null) {
			final ItemDef itemDef = ItemDef.forId(5610);
			selected.getResultWidget().itemId = 5610;
			selected.getResultWidget().modelId = itemDef.inventoryModel;
			selected.getResultWidget().modelZoom = itemDef.zoom2d;
			selected.getResultWidget().modelYOffset = 600;
			Widget.interfaceCache[37500].childY[childIndex(37500, selected.widgetId + 3)] = 102;
			// Packet: opcode 123, then the amount, then the item id; the amount maps ONE, FIVE and
			// TEN to 1, 5 and 10, X to xQuantity as it stands, even 0, and ALL to 1000.
			GameClient.getInstance().outStream.writeOpcode(123);
			GameClient.getInstance().outStream.writeAmount(switch(selectedQuantity) {
				case ONE:
					yield 1;
				case FIVE:
					yield 5;
				case TEN:
					yield 10;
				case X:
					yield xQuantity;
				case ALL:
					yield 1000;
				default:
					yield 0;
			});
			// The item comes from selectedItems at position-1, not from the result widget, which
			// now holds 5610.
			GameClient.getInstance().outStream.writeItemId(selected.getItemId());
			System.out.println("button:"+selected.position+", item:"+ItemDef.forId(selected.getItemId()).name);
		}
	}
	
}
