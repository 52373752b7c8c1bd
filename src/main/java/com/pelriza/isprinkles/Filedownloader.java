/*
 * Reads the whole response from the URL one byte at a time into a growing buffer, then writes it
 * under the given name with MODE_PRIVATE and logs the elapsed whole seconds. Any network or file
 * error reaches the caller as an IOException.
 */
package com.pelriza.isprinkles;

import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.apache.http.util.ByteArrayBuffer;

/**
 * Downloads one file into the app's internal storage, where the screens read it back with
 * openFileInput.
 */
public class Filedownloader {
	private Context context;

	public Filedownloader(Context context) {
		this.context = context;
	}

	public void DownloadFromUrl(String fileUrl, String fileName) throws IOException {
		long startTime = System.currentTimeMillis();
		InputStream is = new URL(fileUrl).openConnection().getInputStream();
		BufferedInputStream bis = new BufferedInputStream(is);
		// 50 is only the initial capacity; the buffer grows as bytes are appended.
		ByteArrayBuffer baf = new ByteArrayBuffer(50);
		int current = 0;
		// The whole file is read before the old copy is replaced.
		while ((current = bis.read()) != -1) {
			baf.append((byte) current);
		}
		bis.close();
		FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
		fos.write(baf.toByteArray());
		fos.close();
		// Integer division truncates, so a download taking 1.9 seconds logs 1 sec.
		Log.d("Filedownloader", fileName + " ready in "
				+ ((System.currentTimeMillis() - startTime) / 1000) + " sec");
	}
}
