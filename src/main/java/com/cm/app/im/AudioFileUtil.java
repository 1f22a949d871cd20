package com.cm.app.im;

import android.media.MediaMetadataRetriever;

import java.io.File;

/**
 * Reads facts of a downloaded voice message.
 */
public final class AudioFileUtil {

	/**
	 * The length of the audio file in whole seconds, rounded up; 0 when it can't be read.
	 */
	public static int getDuration(File file) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(file.getAbsolutePath());
			String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			return millis == null ? 0 : (int) ((Long.parseLong(millis) + 999) / 1000);
		} catch (RuntimeException e) {
			return 0;
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
