/*
 * Describes one downloadable file: its path under the cache directory, its URL under the base URL,
 * the hash given by the caller, and the MD5 of any local copy taken at construction.
 */
package com.client.settings.util;

import com.client.settings.io.CacheDirectory;
import com.client.settings.net.Urls;

import java.io.File;

public final class RemoteFile {
	
	private String fileName = "";
	private String localHash = "";
	private String remoteHash = "";
	
	public RemoteFile(String fileName, String remoteHash) {
		this.fileName = fileName;
		this.remoteHash = remoteHash;
		// localHash stays empty when no local file exists, and md5OfFile also yields an empty
		// string when reading fails.
		File f = new File(getLocalPath());
		if (f.exists())
			localHash = TextUtil.md5OfFile(f.getAbsolutePath());
	}
	
	public final String getLocalPath() {
		return CacheDirectory.getPath() + this.fileName;
	}
	
	public final String getDownloadUrl() {
		// Only spaces are escaped: "my file.dat" becomes baseUrl + "my%20file.dat".
		return Urls.baseUrl + this.fileName.replace(" ", "%20");
	}
	
	public final String getLocalHash() {
		return this.localHash;
	}
	
	public final String getRemoteHash() {
		return this.remoteHash;
	}

}
