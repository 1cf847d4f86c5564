/*
 * Keeps a shared list of sound events in arrival order. Each playNext call hands at most the
 * oldest one to a new SoundPlayer, then removes it even if that threw.
 */
package com.music.track;

import java.util.ArrayList;
import java.util.Iterator;

public final class SoundQueue {
	public static ArrayList<SoundEvent> queue = new ArrayList<>();
	
	public static void playNext() {
		if(queue.size() == 0)
			return;
		
		System.out.println("Processing sounds: " + queue.size());
		Iterator<SoundEvent> iterator = queue.iterator();
		
		if(iterator.hasNext()) {
			SoundEvent next = iterator.next();
			try {
				new SoundPlayer(next);
			} catch (Exception e) {
				e.printStackTrace();
			}
			iterator.remove();
		}
	}
}
