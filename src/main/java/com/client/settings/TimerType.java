package com.client.settings;

public enum TimerType {

    VENGNANCE_TIMER(1),
    TELEBLOCK_TIMER(2),
    IMBUED_HEART_TIMER(3),
    BIND_FREEZE_TIMER(4),
    BARRAGE_FREEZE_TIMER(5),
    STAMINA_POTION_TIMER(6),
    GOD_SPELL_TIMER(7);

    private int id;
    private SpriteRef icon;
    private boolean active = false;
    private long startTime;
    private int duration;

    TimerType(int id) {
        this.id = id;
        this.icon = new SpriteRef("Timers/icon " + id);
    }

    public final int getId() {
        return id;
    }

    public final SpriteRef getIcon() {
        return icon;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final int getSecondsRemaining() {
        return (int)(getRemainingMillis() / 1000L);
    }

    public final long getRemainingMillis() {
        long elapsedMillis = System.currentTimeMillis() - startTime;

        long originalDurationMillis = duration * 600;

        return originalDurationMillis - elapsedMillis;
    }

    public final void start(boolean active, int duration) {
        this.active = active;
        this.startTime = System.currentTimeMillis();
        this.duration = duration;
    }

}
