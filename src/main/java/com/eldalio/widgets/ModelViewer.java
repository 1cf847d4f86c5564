package com.eldalio.widgets;

import com.client.settings.ui.widget.Widget;
import com.client.settings.definitions.npc.ItemDef;

public final class ModelViewer {

	/**
	 * Shared by all methods here. printItemDef and adjustCamera dereference it without a null
	 * check, so updateLabels must run first.
	 */
	public static ItemDef model = null;

	public static void updateLabels() {
		if (model == null) {
			// Item 10000 is used only when nothing has been chosen yet.
			model = ItemDef.forId(10000);
		}
		Widget.interfaceCache[37006].text = "@or2@Model Id: @or1@" + model.inventoryModel;
		Widget.interfaceCache[37007].text = "@or2@Model Zoom: @or1@" + model.zoom2d;
		Widget.interfaceCache[37008].text = "@or2@Model Rot-X: @or1@" + model.modelRotationX;
		Widget.interfaceCache[37009].text = "@or2@Model Rot-Y: @or1@" + model.modelRotationY;
		Widget.interfaceCache[37010].text = "@or2@Model Pad-X: @or1@" + model.modelOffsetX;
		Widget.interfaceCache[37011].text = "@or2@Model Pad-Y: @or1@" + model.modelOffsetY;
	}

	/**
	 * Each line is printed as a Java assignment so the values can be pasted back as code.
	 */
	public static void printItemDef() {
		System.out.println("itemDef.inventoryModel = " + model.inventoryModel + ";");
		System.out.println("itemDef.modelOffsetX = " + model.modelOffsetX + ";");
		System.out.println("itemDef.modelOffsetY = " + model.modelOffsetY + ";");

		System.out.println("itemDef.modelRotationX = " + model.modelRotationX + ";");
		System.out.println("itemDef.modelRotationY = " + model.modelRotationY + ";");

		System.out.println("itemDef.zoom2d = " + model.zoom2d + ";");
	}

	public static void adjustCamera(int interfaceId) {
		// Ids 37013 to 37027 subtract 1, 10 or 100 from zoom, rot-X, rot-Y, pad-X and pad-Y, in
		// that order. Ids 37028 to 37042 add the same steps. Any other id changes nothing.
		switch (interfaceId) {
		case 37013:
			model.zoom2d--;
			break;
		case 37014:
			model.zoom2d -= 10;
			break;
		case 37015:
			model.zoom2d -= 100;
			break;
		case 37016:
			model.modelRotationX--;
			break;
		case 37017:
			model.modelRotationX -= 10;
			break;
		case 37018:
			model.modelRotationX -= 100;
			break;
		case 37019:
			model.modelRotationY--;
			break;
		case 37020:
			model.modelRotationY -= 10;
			break;
		case 37021:
			model.modelRotationY -= 100;
			break;
		case 37022:
			model.modelOffsetX--;
			break;
		case 37023:
			model.modelOffsetX -= 10;
			break;
		case 37024:
			model.modelOffsetX -= 100;
			break;
		case 37025:
			model.modelOffsetY--;
			break;
		case 37026:
			model.modelOffsetY -= 10;
			break;
		case 37027:
			model.modelOffsetY -= 100;
			break;
		case 37028:
			model.zoom2d++;
			break;
		case 37029:
			model.zoom2d += 10;
			break;
		case 37030:
			model.zoom2d += 100;
			break;
		case 37031:
			model.modelRotationX++;
			break;
		case 37032:
			model.modelRotationX += 10;
			break;
		case 37033:
			model.modelRotationX += 100;
			break;
		case 37034:
			model.modelRotationY++;
			break;
		case 37035:
			model.modelRotationY += 10;
			break;
		case 37036:
			model.modelRotationY += 100;
			break;
		case 37037:
			model.modelOffsetX++;
			break;
		case 37038:
			model.modelOffsetX += 10;
			break;
		case 37039:
			model.modelOffsetX += 100;
			break;
		case 37040:
			model.modelOffsetY++;
			break;
		case 37041:
			model.modelOffsetY += 10;
			break;
		case 37042:
			model.modelOffsetY += 100;
			break;
		}

		// Only the rotations are clamped, to 0 to 2047, so rot-X at 30 minus 100 becomes 0. Zoom
		// and padding are left unclamped.
		if (model.modelRotationX < 0) {
			model.modelRotationX = 0;
		}
		if (model.modelRotationY < 0) {
			model.modelRotationY = 0;
		}
		if (model.modelRotationX > 2047) {
			model.modelRotationX = 2047;
		}
		if (model.modelRotationY > 2047) {
			model.modelRotationY = 2047;
		}
	}
}
