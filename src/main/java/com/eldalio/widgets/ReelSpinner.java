/*
 * Animates a horizontal reel of item slots that spins, slows and stops on a reward. The strip
 * lives in widget 33011's item arrays, with a copy in 33041. Scrolling shifts every child of 33010
 * left by offset pixels, and each slot is 46 px wide. The expected order is to fill the strip with
 * clear and addSlot, then call init to count items, append wrap copies and take the backup, then
 * start. update, which runs one tick, moves the strip through advance, and stop hides the reward
 * widgets and halts the reel. All state is static, so only one reel can run at a time.
 */
package com.eldalio.widgets;

import com.client.settings.GameClient;
import com.client.settings.ui.widget.Widget;
import com.client.settings.definitions.npc.ItemDef;
import com.client.settings.util.TextUtil;

import java.util.Random;

public final class ReelSpinner {

    /**
     * Pixels the strip moves per update; advance carries the fractional part over.
     */
    private static double speed = 35.0d;
    /**
     * Set at random by start. Once the stop point is reached it is spent at 0.34 per tick while
     * the strip creeps at that speed, so it is about the extra pixels travelled before the final
     * halt.
     */
    private static double pause = 0d;
    /**
     * Becomes percent / 100 at start; ratio * 46 is the distance below which the reel eases down
     * slowly, which is 46 px when percent is 100.
     */
    private static double ratio = 1.5;
    public static double percent = 100.0;
    /**
     * Count of strip slots with a positive amount, set by init; the wrap copies appended after
     * them are not counted.
     */
    private static int itemCount = 0;
    /**
     * Pixels scrolled; reset to 0 once it passes 46 * itemCount.
     */
    public static int offset = 0;
    /**
     * The reward is read from strip index visibleSlots - 1, which is 31 by default.
     */
    public static int visibleSlots = 32;
    private static boolean active = false;
    /**
     * Whether this spin's random neighbour items have been placed; only start clears it.
     */
    private static boolean placed = false;
    /**
     * True while speed falls from 43 toward the cruise speed from computeRange.
     */
    private static boolean starting = false;
    /**
     * Reward display widgets, shown when the reward is revealed and hidden by stop.
     */
    private static int[] slotIds = new int[] {33027, 33028, 33029, 33030, 33031, 33032, 33033, 33034};
    /**
     * Set after 90 cruise ticks; the stop logic does not run before then.
     */
    private static boolean ready = false;
    /**
     * Set when the stop point first comes about center slots away; every deceleration step needs
     * it.
     */
    private static boolean inZone = false;
    /**
     * Set when the stop point is within 1 px; the pause creep follows.
     */
    private static boolean finished = false;
    private static int tick = 0;
    /**
     * Ticks spent stopped; the reward appears when this reaches 50.
     */
    private static int rewardCount = 0;
    /**
     * Fraction of a pixel not yet applied to offset.
     */
    private static double remainder = 0.00;
    
    private static int[] stripIds() {
    	return Widget.interfaceCache[33011].itemIds;
    }
    
    private static int[] backupIds() {
    	return Widget.interfaceCache[33041].itemIds;
    }
    
    private static int[] originals() {
    	return Widget.interfaceCache[33040].itemIds;
    }

    /**
     * Writes into the first slot whose id is 0 or below.
     */
    public static void addSlot(int itemId, int itemAmount) {
    	int itemSlot = -1;
    	int slotCount = 0;
    	for (int item : stripIds()) {
    		if (item <= 0) {
    			itemSlot = slotCount;
    			break;
    		}
    		slotCount++;
    	}
    	stripIds()[itemSlot] = itemId;
    	stripAmounts()[itemSlot] = itemAmount;
    }
    
    public static void clear() {
    	 for (int i = 0; i < stripIds().length; i++) {
    		 stripIds()[i] = 0;
    		 stripAmounts()[i] = 0;
         }
    }
    
    private static int[] stripAmounts() {
    	return Widget.interfaceCache[33011].itemAmounts;
    }
    
    private static int[] backupAmounts() {
    	return Widget.interfaceCache[33041].itemAmounts;
    }
    
    /**
     * Moves each child back to its original x.
     */
    private static void resetOffset() {
        for (int i = 0; i < Widget.interfaceCache[33010].childIds.length; i++) {
            Widget.interfaceCache[33010].childX[i] = Widget.interfaceCache[33010].childOriginalX[i];
        }
        offset = 0;
    }
    
    /**
     * Undoes the previous spin's swaps by copying the backup taken in init over the strip.
     */
    private static void restoreFromBackup() {
    	for (int i = 0; i < stripIds().length; i++) {
	           stripIds()[i] = backupIds()[i];
	           stripAmounts()[i] = backupAmounts()[i];
	       }
    }

	public static void start() {
        // A roll of 1 to 5: two rolls in five give a short pause, two give a long one and one
        // gives a pause from a wider range.
        int roll = TextUtil.randomOneTo(5);
        if (roll == 1 || roll == 2) {
        	pause = 4 + TextUtil.randomUpTo(5);
        } else if (roll == 3 || roll == 4) {
        	pause = 43 - TextUtil.randomUpTo(5);
        } else {
        	pause = 6 + TextUtil.randomUpTo(34);
        }
        speed = 43.0;
        starting = true;
        placed = false;
        ratio = percent / 100;
        ready = false;
        inZone = false;
        finished = false;
        rewardCount = 0;
        tick = 0;
        active = true;
    }

    @SuppressWarnings("static-access")
	private static void placeRandomItems() {
        // The item now at the reward index; the three picks must differ from it and from each
        // other.
        int centerItem = stripIds()[visibleSlots - 1];
    	int firstItem = -1;
        int secondItem = -1;
        int thirdItem = -1;
        int random = 0;
        // Up to 100 rounds redraw any pick that is unset or clashes; if one is still unset after
        // them, nothing is placed.
        for (int i = 0; i < 100; i++) {
            if (firstItem == -1) {
            	random = new Random().nextInt(originals().length);
                firstItem = originals()[random];
                if (firstItem == secondItem || firstItem == thirdItem ||
                		firstItem == centerItem) {
                	firstItem = -1;
                }
            }
            if (secondItem == -1) {
            	random = new Random().nextInt(originals().length);
                secondItem = originals()[random];
                if (secondItem == firstItem || secondItem == thirdItem ||
                		secondItem == centerItem) {
                	secondItem = -1;
                }
            }
            if (thirdItem == -1) {
            	random = new Random().nextInt(originals().length);
                thirdItem = originals()[random];
                if (thirdItem == firstItem || thirdItem == secondItem ||
                		thirdItem == centerItem) {
                	thirdItem = -1;
                }
            }
        }
        if ((firstItem == -1) || (secondItem == -1) || (thirdItem == -1)) {
             return;
        }
        
        // When the first item of widget 33024 is 30389 the three placements use chances of 1 in 5,
        // 1 in 3 and 1 in 3; otherwise the divisors are 3, 2 and 1. With 32 visible slots the
        // targets are strip indices 29, 30 and 32, around reward index 31.
        int divisor = Widget.interfaceCache[33024].itemIds[0] == 30389 ? 5 : 3;
        if (TextUtil.randomOneTo(divisor) == 1) {
            swapSlot(firstItem, stripIds()[wrapIndex(visibleSlots - 2)]);
        }
        
        divisor = Widget.interfaceCache[33024].itemIds[0] == 30389 ? 3 : 2;
        if (TextUtil.randomOneTo(divisor) == 1) {
            swapSlot(secondItem, stripIds()[wrapIndex(visibleSlots - 1)]);
        }
        
        divisor = Widget.interfaceCache[33024].itemIds[0] == 30389 ? 3 : 1;
        if (TextUtil.randomOneTo(divisor) == 1) {
            swapSlot(thirdItem, stripIds()[wrapIndex(visibleSlots + 1)]);
        }
    }

    /**
     * Converts a one-based slot position to an index, wrapping negative positions around the item count.
     */
    private static int wrapIndex(int index) {
        // For example, 31 becomes 30 and 0 becomes itemCount - 1.
        int newIndex = index - 1;

        if (newIndex >= 0 && newIndex < itemCount) {
            return newIndex;
        }

        if (newIndex < 0) {
            return itemCount + newIndex;
        }

        return newIndex;
    }

    /**
     * Swaps two ids everywhere they occur, so the wrap copies appended by init stay in step with
     * their originals. Amounts come from the last slot that holds each id, and nothing changes if
     * either id is absent.
     */
    private static void swapSlot(int id1, int id2) {
        int slot1 = -1;
        int slot2 = -1;
        for (int i = 0; i < stripIds().length; i++) {
            if (stripIds()[i] == id1) {
                slot1 = i;
            }
            if (stripIds()[i] == id2) {
                slot2 = i;
            }
        }
        if (slot1 < 0 || slot2 < 0) {
            return;
        }
        int slot1Id = stripIds()[slot1];
        int slot1Amount = stripAmounts()[slot1];
        int slot2Id = stripIds()[slot2];
        int slot2Amount = stripAmounts()[slot2];
        for (int i = 0; i < stripIds().length; i++) {
            if (stripIds()[i] == slot1Id) {
                stripIds()[i] = slot2Id;
                stripAmounts()[i] = slot2Amount;
            } else if (stripIds()[i] == id2) {
                stripIds()[i] = slot1Id;
                stripAmounts()[i] = slot1Amount;
            }
        }
    }
    
    /**
     * Runs one tick of the reel, slowing it down until it stops and reveals the reward.
     */
    public static void update() {
    	if (!active) return;
    	
    	// During start-up speed drops by 0.3 per tick from 43. computeRange is at most 35, so
    	// speed always passes 40; 43 - 10 * 0.3 falls within the 0.01 tolerance on one tick, and
    	// the strip is reshuffled there.
    	if (starting) {
    		if (speed > computeRange()) {
    			speed -= 0.3;
    			if (Math.abs(speed - 40) < 0.01) {
    				restoreFromBackup();
    				placeRandomItems();
    				placed = true;
    			}
    		} else {
        		speed = computeRange();
        		starting = false;
    		}
    	} else {
    		// Places the items here if start-up ended without doing so.
    		if (!placed) {
	            restoreFromBackup();
	            placeRandomItems();
	            placed = true;
    		}
    	}
    	if (!starting) {
	    	// Slots are 46 px wide. stopDistance is the pixel distance left before slot visibleSlots
	    	// reaches the stop point, wrapping past the end of the strip. With offset 0 and 32
	    	// slots, 223 / 46 + 1 ≈ 5.85, difference ≈ 26.15 and stopDistance is 1202.
	    	double offsetModifier = (223 + offset) / 46.00 + 1;
	        // Wraps positions past the end of the strip back to its start.
	        if (offsetModifier >= itemCount + 1) {
	            offsetModifier -= itemCount;
	        }
	        double difference = visibleSlots - offsetModifier;
	        
	        // Once the stop point is past the reward slot, the distance runs round the rest of the
	        // strip. With 60 items and offset 1249, the modifier is 33, the difference is 60 - 33
	        // + 32 = 59 and stopDistance is 2714.
	        if (offsetModifier >= visibleSlots) {
	            difference = itemCount - offsetModifier + visibleSlots;
	        }
	        
	        int stopDistance = (int) (difference * 46);
	        
	        // Cruise phase: speed holds at computeRange for 90 ticks before the stop logic begins.
	        if (!ready) {
	        	tick++;
	            if (tick == 60 && !placed) {
		            restoreFromBackup();
		            placeRandomItems();
		            placed = true;
	            }
	        	if (tick >= 90) {
	                ready = true;
	            }
	        } else {
	        	if (!placed) {
		            restoreFromBackup();
		            placeRandomItems();
		            placed = true;
	        	}
	            // Once the stop point is reached, the strip creeps at 0.34 px per tick until pause
	            // is spent, then halts.
	            if (finished) {
	                if (pause <= 0) {
	                    speed = 0;
	                    // Fires once, on the 51st stopped tick, because later ticks only count
	                    // past 50. Ids are stored one above definition ids, hence the - 1 in the
	                    // name lookup.
	                    if (rewardCount == 50) {
	                        Widget.interfaceCache[33029].itemIds[0] = stripIds()[visibleSlots-1];
	                        Widget.interfaceCache[33029].itemAmounts[0] = stripAmounts()[visibleSlots-1];
	                        Widget.interfaceCache[33030].text = ItemDef.forId(Widget.interfaceCache[33029].itemIds[0] - 1).name;
	                        for (int slot : slotIds) {
		                       Widget.interfaceCache[slot].hidden = false;
		                    }
	                        GameClient.getInstance().eventDispatcher.dispatch(11);
	                    }
	                    rewardCount++;
	                } else {
	                    speed = 0.34;
	                    pause -= speed;
	                }
	            } else {
	            	 // Branches run nearest first, so the smallest matching threshold sets the
	            	 // speed, and none apply before inZone. The ratio branch is checked before the
	            	 // fixed steps, so below ratio * 46 px the reel instead eases down by 0.032
	            	 // per tick to a floor of 0.4.
	            	 if (stopDistance <= 1 && inZone) {
		                 finished = true;
		             } else if (stopDistance < ratio * 46 && inZone) {
		                if (speed > 0.4) {
		                    speed -= 0.032;
		                }
		                if (speed < 0.4) {
		                    speed = 0.4;
		                }
		            } else if (stopDistance < 19.78 && inZone) {
		                speed = 0.4;
		            } else if (stopDistance < 29.9 && inZone) {
		                speed = 0.4;
		            } else if (stopDistance < 32.2 && inZone) {
		                speed = 0.4;
		            } else if (stopDistance < 36.8 && inZone) {
		                speed = 0.5;
		            } else if (stopDistance < 41.4 && inZone) {
		                speed = 0.6;
		            } else if (stopDistance < 46 && inZone) {
		                speed = 0.7;
		            } else if (stopDistance < 50.6 && inZone) {
		                speed = 0.8;
		            } else if (stopDistance < 59.8 && inZone) {
		                speed = 0.9;
		            } else if (stopDistance < 64.4 && inZone) {
		                speed = 1.0;
		            } else if (stopDistance < 69 && inZone) {
		                speed = 1.1;
		            } else if (stopDistance < 73.6 && inZone) {
		                speed = 1.3;
		            } else if (stopDistance < 80.5 && inZone) {
		                speed = 1.4;
		            } else if (stopDistance < 92 && inZone) {
		                speed = 1.7;
		            } else if (stopDistance < 115 && inZone) {
		                speed = 1.9;
		            } else if (stopDistance < 138 && inZone) {
		                speed = 2.0;
		            } else if (stopDistance < 161 && inZone) {
		                speed = 2.1;
		            } else if (stopDistance < 207 && inZone) {
		                speed = 2.3;
		            } else if (stopDistance < 230 && inZone) {
		                speed = 2.5;
		            } else if (stopDistance < 276 && inZone) {
		                speed = 3.0;
		            } else if (stopDistance < 322 && inZone) {
		                speed = 3.5;
		            } else if (stopDistance < 368 && inZone) {
		                speed = 4.0;
		            } else if (stopDistance < 414 && inZone) {
		                speed = 4.5;
		            } else if (stopDistance < 460 && inZone) {
		                speed = 5.0;
		            } else {
		                // inZone turns on when the distance falls in the one-slot window center
		                // slots away, such as 1380 to 1426 px for 60 items (center 30). Speed then
		                // follows a line from computeRange at center * 46 px down to 5 at 460 px,
		                // and is only ever lowered. For 60 items, 920 px gives 0.5 * (20 - 5) + 5
		                // = 12.5.
		                int center = itemCount < 30 ? 15 : itemCount / 2;
		                if (!inZone && stopDistance >= center * 46 && stopDistance <= (center + 1) * 46) {
		                    inZone = true;
		                }
		                if (inZone && stopDistance <= center * 46) {
		                    double distanceCenter = stopDistance - 460;
		                    double distancePercentageCenter = distanceCenter / ((center - 10) * 46);
		                    double modifier = distancePercentageCenter * (computeRange() - 5) + 5;
		                    if (modifier <= speed) {
		                        speed = modifier;
		                    }
		                }
		            }
	            }
	        }
    	}
	    if (speed > 0) {
	        advance(speed);
	    }
    }

    public static void advance(double speed) {
        // Only whole pixels move the strip and the fraction carries over: at speed 0.34 the third
        // call reaches 1.02, moves 1 px and keeps 0.02.
        double distance = remainder + speed;
        if (distance >= 1) {
            offset += (int) distance;
            // Snapping back to 0 shows the same items, because init copied the first ten slots
            // after the last filled one.
            if (offset > 46 * itemCount) {
                resetOffset();
            }
            for (int i = 0; i < Widget.interfaceCache[33010].childIds.length; i++) {
                Widget.interfaceCache[33010].childX[i] = Widget.interfaceCache[33010].childOriginalX[i] - offset;
            }
        }
        remainder = distance % 1;
    }
    
    /**
     * Half the item count minus ten, clamped between 13 and 35.
     */
    private static int computeRange() {
        // For example, 60 items give 20, up to 47 items give 13, and 90 or more give 35.
        int range = (itemCount / 2) - 10;
        if (range > 35) {
            range = 35;
        } else if (range < 13) {
            range = 13;
        }
        return range;
    }
    
    public static void init() {
        itemCount = 0;
        // Counted before appending, so the wrap copies are left out.
        for (int i = 0; i < stripAmounts().length; i++) {
        	int amount = stripAmounts()[i];
            if (amount > 0) {
                itemCount++;
            }
        }
        // Appends copies of the first ten slots after the last filled one, such as slots 40 to 49
        // for 40 items, so the strip looks continuous when offset wraps. The backup is then taken
        // from this extended strip.
        for (int i = 0; i < 10; i++) {
        	int id = stripIds()[i];
        	int amount = stripAmounts()[i];
            addSlot(id, amount);
        }
        for (int i = 0; i < stripIds().length; i++) {
       	   backupIds()[i] = stripIds()[i];
       	   backupAmounts()[i] = stripAmounts()[i];
        }
    }
    
    /**
     * Leaves offset and the strip as they are; update does nothing until the next start.
     */
    public static void stop() {
        for (int slot : slotIds) {
            Widget.interfaceCache[slot].hidden = true;
        }
        active = false;
    }

}
