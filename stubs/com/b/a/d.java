package com.b.a;

/**
 * Stand-in for the outside presence client's ready listener: a() runs once the client is connected.
 */
public interface d {
	void a();
}
