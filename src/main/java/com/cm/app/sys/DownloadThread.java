/*
 * Background thread that marks its UpdateDownloader as busy and downloads the URL into the file
 * the downloader already prepared.
 */
package com.cm.app.sys;

final class DownloadThread extends Thread {
	final UpdateDownloader owner;

    DownloadThread(UpdateDownloader updateDownloader, String url) {
		this.owner = updateDownloader;
		this.url = url;
	}

	final String url;

	@Override
	public final void run() {

		owner.downloading = true;
		owner.downloadFile(url, owner.downloadedFile.getAbsolutePath());
	}
}
