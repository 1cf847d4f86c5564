package com.client.settings.reporting;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.time.LocalDateTime;

/**
 * Appends error lines to the log file named by the setting {@code client.errorLog} (default {@code errors.log}).
 */
public final class ErrorLogger {

	/** Appends {@code message} with the time, e.g. {@code 2026-12-12T14:00 reportError -x}. */
	public static synchronized void log(String message) {
		// Opened in append mode and closed on every call; synchronized keeps lines from two
		// threads in this client from interleaving.
		try (PrintWriter out = new PrintWriter(new FileWriter(System.getProperty("client.errorLog", "errors.log"), true))) {
			out.println(LocalDateTime.now() + " " + message);
		} catch (IOException e) {
			// A failed log goes to standard error instead of throwing to the caller.
			System.err.println("Could not log: " + message);
		}
	}
}
