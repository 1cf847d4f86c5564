package com.b.a.a;

import java.time.OffsetDateTime;

/**
 * Stand-in for the outside presence builder: state, details, start time and large image.
 */
public final class f {

	/** A built presence. */
	public record Presence(String state, String details, OffsetDateTime start, String largeImageKey, String largeImageText) {
	}

	private String state;
	private String details;
	private OffsetDateTime start;
	private String largeImageKey;
	private String largeImageText;

	public final f a(String state) {
		this.state = state;
		return this;
	}

	public final f b(String details) {
		this.details = details;
		return this;
	}

	public final f a(OffsetDateTime start) {
		this.start = start;
		return this;
	}

	public final f a(String key, String text) {
		this.largeImageKey = key;
		this.largeImageText = text;
		return this;
	}

	public final Presence a() {
		return new Presence(state, details, start, largeImageKey, largeImageText);
	}
}
