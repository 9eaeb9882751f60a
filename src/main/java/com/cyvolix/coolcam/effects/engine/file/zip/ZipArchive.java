package com.cyvolix.coolcam.effects.engine.file.zip;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Effect archives on java.util.zip. An archive is read in two passes: {@link #readEntries} lists
 * its members, then {@link #extract} writes the listed members under a directory. Neither closes
 * the given stream.
 */
public final class ZipArchive {

    /** One member of an archive, by its path inside the archive. */
    public static final class Entry {
        public final String name;
        public final boolean directory;

        Entry(String name, boolean directory) {
            this.name = name;
            this.directory = directory;
        }
    }

    /**
     * Lists the archive's members, grouped by the first segment of their path (the item's folder,
     * "10012_2" for "10012_2/icon.png"), in archive order.
     */
    public static Map<String, ArrayList<Entry>> readEntries(InputStream input) throws IOException {
        Map<String, ArrayList<Entry>> entries = new LinkedHashMap<String, ArrayList<Entry>>();
        ZipInputStream zip = new ZipInputStream(input);
        ZipEntry zipEntry;
        while ((zipEntry = zip.getNextEntry()) != null) {
            String folder = folderOf(zipEntry.getName());
            ArrayList<Entry> list = entries.get(folder);
            if (list == null) {
                list = new ArrayList<Entry>();
                entries.put(folder, list);
            }
            list.add(new Entry(zipEntry.getName(), zipEntry.isDirectory()));
        }
        return entries;
    }

    /** Writes each member listed in entries under destDir, keeping its path; others are skipped. */
    public static void extract(InputStream input, File destDir, Map<String, ArrayList<Entry>> entries)
            throws IOException {
        ZipInputStream zip = new ZipInputStream(input);
        byte[] buffer = new byte[8192];
        ZipEntry zipEntry;
        while ((zipEntry = zip.getNextEntry()) != null) {
            if (!isListed(entries, zipEntry.getName())) {
                continue;
            }
            File target = new File(destDir, zipEntry.getName());
            if (zipEntry.isDirectory()) {
                target.mkdirs();
                continue;
            }
            target.getParentFile().mkdirs();
            OutputStream output = new FileOutputStream(target);
            try {
                int count;
                while ((count = zip.read(buffer)) != -1) {
                    output.write(buffer, 0, count);
                }
            } finally {
                output.close();
            }
        }
    }

    private static boolean isListed(Map<String, ArrayList<Entry>> entries, String name) {
        ArrayList<Entry> list = entries.get(folderOf(name));
        if (list != null) {
            for (Entry entry : list) {
                if (entry.name.equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String folderOf(String name) {
        int slash = name.indexOf('/');
        return slash < 0 ? "" : name.substring(0, slash);
    }
}
