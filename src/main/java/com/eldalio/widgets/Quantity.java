/*
 * Maps each of the five quantity choices to two interface ids that Smelting.initInterface creates:
 * its text label and its sprite button.
 */
package com.eldalio.widgets;

public enum Quantity {
	
	ONE,
	FIVE,
	TEN,
	X,
	ALL;
	
	public final int getLabelId() {
		switch(this) {
		case ONE:
			return 37525;
		case FIVE:
			return 37526;
		case TEN:
			return 37527;
		case X:
			return 37528;
		case ALL:
			return 37529;
		default:
			return 0;
		}
	}
	
	public final int getButtonId() {
		switch(this) {
		case ONE:
			return 37510;
		case FIVE:
			return 37513;
		case TEN:
			return 37516;
		case X:
			return 37519;
		case ALL:
			return 37522;
		default:
			return 0;
		}	
	}

}
