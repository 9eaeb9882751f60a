/*
 * Stand-in for blankj utilcode's ZipUtils: unzipFile(zipPath, destDir) unpacks every entry under
 * destDir and returns the files written.
 */
package com.blankj.utilcode.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ZipUtils {
    public static List<File> unzipFile(String zipPath, String destDir) throws IOException {
        List<File> files = new ArrayList<>();
        File dest = new File(destDir).getCanonicalFile();
        try (ZipFile zip = new ZipFile(zipPath)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File file = new File(dest, entry.getName()).getCanonicalFile();
                // An entry that resolves outside destDir throws here, while blankj's ZipUtils
                // skips entries whose names contain "../" and goes on.
                if (!file.getPath().startsWith(dest.getPath())) {
                    throw new IOException("Entry outside the destination: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                try (InputStream in = zip.getInputStream(entry)) {
                    if (!FileIOUtils.writeFileFromIS(file, in)) {
                        throw new IOException("Cannot write " + file);
                    }
                }
                files.add(file);
            }
        }
        return files;
    }
}
