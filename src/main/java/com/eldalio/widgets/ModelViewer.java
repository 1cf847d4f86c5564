/*
 * Adjusts the display values of one ItemDef held in the static itemDef field. adjustCamera changes
 * zoom, the two rotations or the two offsets by 1, 10 or 100, depending on the button id.
 * updateLabels copies the six values into labels 37006–37011. printItemDef writes them to standard
 * output as assignment lines. Only updateLabels loads a default definition (item 10000), so it
 * must run before the other two methods, which use itemDef directly. The labels show new values
 * only after updateLabels runs again.
 */
package com.eldalio.widgets;

import com.client.settings.ui.widget.Widget;
import com.client.settings.definitions.npc.ItemDef;

public final class ModelViewer {

	public static ItemDef itemDef = null;

	public static void updateLabels() {
		if (itemDef == null) {
			itemDef = ItemDef.forId(10000);
		}
		Widget.interfaceCache[37006].text = "@or2@Model Id: @or1@" + itemDef.inventoryModel;
		Widget.interfaceCache[37007].text = "@or2@Model Zoom: @or1@" + itemDef.zoom2d;
		Widget.interfaceCache[37008].text = "@or2@Model Rot-X: @or1@" + itemDef.modelRotationX;
		Widget.interfaceCache[37009].text = "@or2@Model Rot-Y: @or1@" + itemDef.modelRotationY;
		Widget.interfaceCache[37010].text = "@or2@Model Pad-X: @or1@" + itemDef.modelOffsetX;
		Widget.interfaceCache[37011].text = "@or2@Model Pad-Y: @or1@" + itemDef.modelOffsetY;
	}

	public static void printItemDef() {
		// Each output line is a Java assignment statement, one per field.
		System.out.println("itemDef.inventoryModel = " + itemDef.inventoryModel + ";");
		System.out.println("itemDef.modelOffsetX = " + itemDef.modelOffsetX + ";");
		System.out.println("itemDef.modelOffsetY = " + itemDef.modelOffsetY + ";");

		System.out.println("itemDef.modelRotationX = " + itemDef.modelRotationX + ";");
		System.out.println("itemDef.modelRotationY = " + itemDef.modelRotationY + ";");

		System.out.println("itemDef.zoom2d = " + itemDef.zoom2d + ";");
	}

	public static void adjustCamera(int interfaceId) {
		// Ids 37013–37027 lower the values and 37028–37042 raise them. Within each range, every
		// three consecutive ids step one field by 1, 10 and 100, in the order zoom, rotation X,
		// rotation Y, offset X, offset Y. Any other id changes nothing but still passes through
		// the clamping below.
		switch (interfaceId) {
		case 37013:
			itemDef.zoom2d--;
			break;
		case 37014:
			itemDef.zoom2d -= 10;
			break;
		case 37015:
			itemDef.zoom2d -= 100;
			break;
		case 37016:
			itemDef.modelRotationX--;
			break;
		case 37017:
			itemDef.modelRotationX -= 10;
			break;
		case 37018:
			itemDef.modelRotationX -= 100;
			break;
		case 37019:
			itemDef.modelRotationY--;
			break;
		case 37020:
			itemDef.modelRotationY -= 10;
			break;
		case 37021:
			itemDef.modelRotationY -= 100;
			break;
		case 37022:
			itemDef.modelOffsetX--;
			break;
		case 37023:
			itemDef.modelOffsetX -= 10;
			break;
		case 37024:
			itemDef.modelOffsetX -= 100;
			break;
		case 37025:
			itemDef.modelOffsetY--;
			break;
		case 37026:
			itemDef.modelOffsetY -= 10;
			break;
		case 37027:
			itemDef.modelOffsetY -= 100;
			break;
		case 37028:
			itemDef.zoom2d++;
			break;
		case 37029:
			itemDef.zoom2d += 10;
			break;
		case 37030:
			itemDef.zoom2d += 100;
			break;
		case 37031:
			itemDef.modelRotationX++;
			break;
		case 37032:
			itemDef.modelRotationX += 10;
			break;
		case 37033:
			itemDef.modelRotationX += 100;
			break;
		case 37034:
			itemDef.modelRotationY++;
			break;
		case 37035:
			itemDef.modelRotationY += 10;
			break;
		case 37036:
			itemDef.modelRotationY += 100;
			break;
		case 37037:
			itemDef.modelOffsetX++;
			break;
		case 37038:
			itemDef.modelOffsetX += 10;
			break;
		case 37039:
			itemDef.modelOffsetX += 100;
			break;
		case 37040:
			itemDef.modelOffsetY++;
			break;
		case 37041:
			itemDef.modelOffsetY += 10;
			break;
		case 37042:
			itemDef.modelOffsetY += 100;
			break;
		}

		// Only the rotations are clamped, to 0–2047; zoom and the offsets are left unbounded. For
		// example, rotation X at 50 lowered by 100 (id 37018) becomes -50 and is stored as 0.
		if (itemDef.modelRotationX < 0) {
			itemDef.modelRotationX = 0;
		}
		if (itemDef.modelRotationY < 0) {
			itemDef.modelRotationY = 0;
		}
		if (itemDef.modelRotationX > 2047) {
			itemDef.modelRotationX = 2047;
		}
		if (itemDef.modelRotationY > 2047) {
			itemDef.modelRotationY = 2047;
		}
	}
}
