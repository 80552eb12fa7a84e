package jp.prideno.android.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a downloaded contents zip into a directory, keeping the zip's folder layout.
 */
public class ZipUtils {

    private ZipUtils() {
    }

    public static void unzip(String zipPath, String destDir) throws IOException {
        ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath));
        try {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File file = new File(destDir, entry.getName());
                String destCanonical = new File(destDir).getCanonicalPath();
                String fileCanonical = file.getCanonicalPath();
                if (!fileCanonical.equals(destCanonical)
                        && !fileCanonical.startsWith(destCanonical + File.separator)) {
                    throw new IOException("Zip entry is outside the destination directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(file);
                try {
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            in.close();
        }
    }
}
