package com.client.settings.net;

/**
 * Web addresses; a setting, e.g. {@code -Dclient.baseUrl=http://localhost:8080/}.
 */
public final class Urls {

	/** Where remote files are downloaded from; ends with a slash. */
	public static String baseUrl = System.getProperty("client.baseUrl", "http://localhost/");
}
