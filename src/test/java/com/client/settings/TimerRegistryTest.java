/*
 * Checks that TimerRegistry finds timers by numeric id and that a started timer reports itself
 * active, with its remaining time counted in ticks.
 */
package com.client.settings;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class TimerRegistryTest {

	@Test
	void findsTimersByIdAndCountsDownInTicks() {
		assertSame(TimerType.TELEBLOCK_TIMER, TimerRegistry.findTimerById(2));
		// No timer has id 99, so the lookup gives null instead of throwing.
		assertNull(TimerRegistry.findTimerById(99));
		TimerType timer = TimerRegistry.findTimerById(1);
		timer.start(true, 100);
		assertTrue(timer.isActive());
		// 100 ticks of 600 ms
		assertTrue(timer.getRemainingMillis() > 59000 && timer.getRemainingMillis() <= 60000);
	}
}
