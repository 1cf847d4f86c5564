/*
 * Forwards its single callback a() to Launcher.showLoginScreen; Launcher.start passes an instance
 * to its client.
 */
package com.client.settings.presence;

import com.b.a.d;

final class LaunchCallback implements d {

	@Override
	public final void a() {
		Launcher.showLoginScreen();
	}
}
