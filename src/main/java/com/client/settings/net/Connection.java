package com.client.settings.net;

/**
 * The client's side of the link to the game server.
 */
public final class Connection {

	/** Sends a chat command such as {@code ::mvolume 3}. */
	public final void sendCommand(String command) {
		// TODO Server
	}

	/** Sends a client event with the given id. */
	public final void dispatch(int eventId) {
		// TODO Server
	}
}
