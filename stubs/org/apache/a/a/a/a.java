package org.apache.a.a.a;

import java.util.Base64;

/**
 * Stand-in for the outside base64 codec that TextUtil calls; hands the work to java.util.Base64.
 */
public final class a {

	/** Decodes base64 bytes. */
	public final byte[] a(byte[] encoded) {
		return Base64.getDecoder().decode(encoded);
	}

	/** Encodes bytes as base64. */
	public final byte[] b(byte[] plain) {
		return Base64.getEncoder().encode(plain);
	}
}
