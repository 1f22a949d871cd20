/*
 * Downloads a URL over HTTP into a newly created temporary file and returns its absolute path, or
 * null when the request fails or the status is not 200. downloadFile uses a 5 s connect timeout
 * and a 10 s read timeout. Only after a 200 response does it call createRecordFile, which creates
 * the target folder if needed and lets File.createTempFile choose a unique name from the prefix
 * and suffix.
 */
package com.cm.app.im;

import com.cm.app.HBLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public final class HttpFileDownloader {

    /**
     * Folder setup runs only when the folder is missing, so the .nomedia entry is handled only for
     * a newly created folder; an existing folder is used as it is.
     */
    private static File createRecordFile(String prex, String suffix, String path)
            throws IOException {
        File folder = new File(path);

        if (folder.exists() == false) {
            folder.mkdirs();
            File file = new File(path + File.separator, ".nomedia");
            file.mkdirs();
            if (file.exists() == false) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                HBLog.i(".nomedia file already exist...");
            }
        }
        // createTempFile inserts a generated part between prefix and suffix, so each call gives a
        // new file instead of overwriting an earlier download.
        return File.createTempFile(prex, suffix, folder);
    }

    public static String downloadFile(String sURL, String prex, String suffix, String path) {
        String fPath = null;
        InputStream is = null;
        FileOutputStream os = null;
        HttpEntity entity = null;
        try {

            HttpParams hp = new BasicHttpParams();
            HttpProtocolParams.setVersion(hp, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(hp, "UTF-8");

            HttpConnectionParams.setConnectionTimeout(hp, 5000);
            HttpConnectionParams.setSoTimeout(hp, 10000); // read msg timeout

            HttpClient client = new DefaultHttpClient(hp);
            HttpGet httpGet = new HttpGet(sURL);
            HttpResponse response = client.execute(httpGet);
            // Any other status leaves fPath null and creates no file, which is how callers detect
            // failure.
            if (null != response && 200 == response.getStatusLine().getStatusCode()) {
                entity = response.getEntity();
                is = entity.getContent();
                byte[] data = new byte[1024];
                int l = 0;
                File f = createRecordFile(prex, suffix, path);
                os = new FileOutputStream(f);
                // Copies the body in 1 KB chunks; read returns -1 only at end of stream, and each
                // write uses only the l bytes actually read.
                while ((l = is.read(data)) != -1) {
                    os.write(data, 0, l);
                }
                // The path is set only after the whole body is copied, so an IOException during
                // the copy still returns null.
                fPath = f.getAbsolutePath();
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the output first so buffered bytes reach the file, then the input, then
            // releases the entity; an IOException in one step skips the remaining steps and is
            // only printed.
            try {
                if (null != os) {
                    os.flush();
                    os.close();
                    os = null;
                }
                if (null != is) {
                    is.close();
                    is = null;
                }
                if (null != entity) {
                    entity.consumeContent();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return fPath;
    }

}
