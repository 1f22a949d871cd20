/*
 * Unpacks a zip file into a target directory: the constructor creates that directory, and
 * extract() walks the archive entry by entry, creating folders and writing each file over any
 * existing one. Entries whose resolved path falls outside the target directory are logged and
 * skipped. Any exception is logged and ends extraction, leaving the files already written in
 * place.
 */
package com.cm.app.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipExtractor {
    private String targetDir;
    private String zipPath;

    public ZipExtractor(String zipPath, String targetDir) {
        this.zipPath = zipPath;
        this.targetDir = targetDir;
        ensureDirectory("");
    }

    private void ensureDirectory(String relativePath) {
        // Paths are built by plain concatenation, so targetDir "/data/out/" with "img/" gives
        // "/data/out/img/".
        File dir = new File(targetDir + relativePath);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
    }

    /**
     * Compares canonical paths, which resolves ".." and symbolic links, so an entry "../x" under
     * "/data/out/" resolves to "/data/x", fails the prefix test and is rejected. Adding a
     * separator to the base keeps a sibling such as "/data/outer" from matching "/data/out".
     */
    private boolean isInsideTarget(String relativePath) throws IOException {
        String base = new File(targetDir).getCanonicalPath();
        String path = new File(targetDir + relativePath).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.equals(base) || path.startsWith(prefix);
    }

    public void extract() {
        try {
            FileInputStream fis = new FileInputStream(zipPath);
            ZipInputStream zis = new ZipInputStream(fis);
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                byte[] buffer = new byte[1024];
                int count;
                FileOutputStream fos;

                Log.v("Decompress", "Unzipping " + entry.getName());

                if (!isInsideTarget(entry.getName())) {
                    Log.w("Decompress", "Skipping " + entry.getName());
                    continue;
                }

                if (entry.isDirectory()) {
                    //创建目录
                    ensureDirectory(entry.getName());
                } else {
                    // 创建文件（覆盖）
                    ensureDirectory(entry.getName().substring(0, entry.getName().lastIndexOf('/') + 1));
                    fos = new FileOutputStream(targetDir + entry.getName());
                    // Reads the current entry in 1 KB chunks until it ends.
                    while ((count = zis.read(buffer)) != -1) {
                        fos.write(buffer, 0, count);
                    }
                    zis.closeEntry();
                    fos.close();
                }
            }
            zis.close();
        } catch (Exception e) {
            Log.e("Decompress", "unzip", e);
        }
    }

}
