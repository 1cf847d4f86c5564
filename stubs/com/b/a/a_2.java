package com.b.a;

import com.b.a.a.f;

/**
 * Stand-in for the outside presence client: no network; it keeps the last published presence and prints it.
 */
public final class a_2 {

	private final long applicationId;
	private d listener;
	private f.Presence presence;

	public a_2(long applicationId) {
		this.applicationId = applicationId;
	}

	/** Registers the listener that {@link #a()} calls once connected. */
	public final void a(d listener) {
		this.listener = listener;
	}

	/** Connects, then tells the listener that the client is ready. */
	public final void a() {
		System.out.println("[presence] connected as application " + applicationId);
		if (listener != null) {
			listener.a();
		}
	}

	/** Publishes a presence. */
	public final void a(f.Presence presence) {
		this.presence = presence;
		System.out.println("[presence] " + presence);
	}

	/** The last published presence, or null. */
	public final f.Presence getPresence() {
		return presence;
	}
}
