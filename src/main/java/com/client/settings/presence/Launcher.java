/*
 * Keeps one static client, which start creates and hands a LaunchCallback. The two show methods
 * each fill a builder with fixed strings and startTime, then pass the built result to that client,
 * and they differ only in their first string. Every method swallows any exception, including the
 * NullPointerException thrown when a show method runs before start.
 */
package com.client.settings.presence;

import com.b.a.a.f;
import com.b.a.a_2;

import java.time.OffsetDateTime;

public final class Launcher {
    private static a_2 client = null;
    /**
     * Captured once at class load, so every update reports the same start time.
     */
    private static OffsetDateTime startTime = OffsetDateTime.now();
     
    public static void start() {
        // application id goes here
        client = new a_2(0L);
        client.a(new LaunchCallback());
        
        try {
            client.a();
        } catch (Exception ex) { }
	}
	
	public static void showLoginScreen() {
		try {
			f builder = new f();
            builder.a("Login Screen")
                   .b("The #1 PvP RSPS")
                   .a(startTime)
                   .a("roatpkz-large", "Sample Server");
            client.a(builder.a());
		} catch (Exception ex) { }
	}
	
	public static void showInGameScreen() {
		try {
			f builder = new f();
            builder.a("In-Game")
                   .b("The #1 PvP RSPS")
                   .a(startTime)
                   .a("roatpkz-large", "Sample Server");
            client.a(builder.a());	
		} catch (Exception ex) { }
	}
	
}
