package com.client.settings;

import java.util.ArrayList;
import java.util.Iterator;

public final class TimerRegistry {

    public static ArrayList timers = new ArrayList();

    static {
        for (TimerType timerType : TimerType.values()) {
            timers.add(timerType);
        }
    }

    public static TimerType findTimerById(int timerId) {
        Iterator timerIterator = timers.iterator();
        
        TimerType timerType;
        do {
            if (!timerIterator.hasNext()) {
                return null;
            }
        } while ((timerType = (TimerType) timerIterator.next()).getId() != timerId);

        return timerType;
    }

}
