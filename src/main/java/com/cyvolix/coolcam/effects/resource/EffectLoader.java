package com.cyvolix.coolcam.effects.resource;

import android.content.Context;
import android.content.res.AssetManager;

import com.cyvolix.coolcam.effects.core.Placeholder;
import com.cyvolix.coolcam.effects.engine.file.zip.ZipArchive;
import com.cyvolix.coolcam.effects.util.io.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

/**
 * Unzips the bundled {@code *.zip} assets into the app's local effect
 * directory, and downloaded archives into the online effect directory.
 * <p>
 * {@link #prefetchAssets(Context)} is the entry point for the bundled assets.
 */
public final class EffectLoader {

    private static final Placeholder placeholder = new Placeholder();

    /**
     * Clears the local effect directory, then unzips every bundled effect and
     * beauty item whose type code is not negative.
     */
    public static void prefetchAssets(Context context) {
        // Start from an empty local effect directory.
        deleteRecursively(EffectPaths.getLocalEffectDir());

        // Requires EffectRegistry.initEffects and initBeauties to have run, since both lists start
        // null. Because the directory was just cleared, each item is extracted unless an earlier
        // zip already produced a name matching its key.
        for (EffectRegistry.EffectItem item : EffectRegistry.effectItems) {
            if (item.type < 0) {
                continue;
            }
            copyAssetEntry(context, item.zipPath, item.key);
        }
        for (EffectRegistry.BeautyItem item : EffectRegistry.beautyItems) {
            if (item.type < 0) {
                continue;
            }
            copyAssetEntry(context, item.zipPath, item.key);
        }
    }

    /**
     * Stream a bundled asset zip out of {@code assets/} and unpack it into the
     * local working directory. No-op when the target already exists.
     */
    private static void copyAssetEntry(Context context, String assetName, String fileName) {
        AssetManager assets = context.getAssets();
        InputStream input;
        try {
            input = assets.open(assetName);
        } catch (IOException exception) {
            // Asset missing — nothing to do.
            return;
        }

        // fileName is the item key; an existing file or directory with that name counts as already
        // extracted.
        if (fileExists(EffectPaths.getLocalEffectDir() + "/" + fileName)) {
            IoUtils.closeQuietly(input);
            return;
        }

        ensureDirectory(EffectPaths.getLocalEffectDir());

        Map<String, ArrayList<ZipArchive.Entry>> entries = null;
        try {
            // Entries are listed in a first pass; if that fails, nothing from this asset is
            // extracted.
            entries = ZipArchive.readEntries(input);
        } catch (IOException exception) {
            // Unreadable archive: entries stay null and nothing is extracted.
        } finally {
            IoUtils.closeQuietly(input);
        }
        if (entries == null) {
            return;
        }

        // The first stream was read and closed, so extraction reopens the asset from the start.
        input = null;
        try {
            input = assets.open(assetName);
        } catch (IOException exception) {
            return;
        }
        if (input != null) {
            try {
                ZipArchive.extract(input, new File(EffectPaths.getLocalEffectDir()), entries);
            } catch (IOException exception) {
                IoUtils.closeQuietly(input);
                return;
            } catch (Throwable throwable) {
                IoUtils.closeQuietly(input);
                throw throwable;
            }
        }
        IoUtils.closeQuietly(input);
    }

    /**
     * Unzip an already-downloaded effect archive into the online effect
     * directory. The file is read twice: once to list its entries, once to
     * extract them.
     */
    public static void extractArchive(String zipPath) {
        FileInputStream firstPass = null;
        try {
            firstPass = new FileInputStream(zipPath);
        } catch (IOException exception) {
            return;
        }
        // The directory is created only after the archive opens, so a missing zip creates no
        // directory.
        ensureDirectory(EffectPaths.getOnlineEffectDir());
        Map<String, ArrayList<ZipArchive.Entry>> entries = null;
        try {
            entries = ZipArchive.readEntries(firstPass);
        } catch (IOException exception) {
            return;
        } finally {
            IoUtils.closeQuietly(firstPass);
        }

        // The second pass reads from the start because the first stream was closed after listing
        // entries.
        FileInputStream second = null;
        try {
            second = new FileInputStream(zipPath);
        } catch (IOException exception) {
            return;
        }

        try {
            ZipArchive.extract(second, new File(EffectPaths.getOnlineEffectDir()), entries);
        } catch (IOException exception) {
            return;
        } finally {
            IoUtils.closeQuietly(second);
        }
    }

    private static boolean fileExists(String path) {
        return new File(path).exists();
    }

    /**
     * Returns false when the path exists but is a regular file; mkdirs also creates missing
     * parents.
     */
    private static boolean ensureDirectory(String path) {
        File target = new File(path);
        if (target.exists()) {
            return target.isDirectory();
        }
        return target.mkdirs();
    }

    /**
     * Recursively delete the directory at {@code path}. No-op on null,
     * non-existent or non-directory paths.
     */
    public static void deleteRecursively(String path) {
        // A null path makes new File throw, and the catch turns that into a no-op. If listFiles
        // returns null, the same catch leaves the directory in place.
        try {
            File target = new File(path);
            if (!target.exists() || !target.isDirectory()) {
                return;
            }
            File[] children = target.listFiles();
            if (children.length > 0) {
                for (File child : children) {
                    if (child != null && child.exists() && child.isFile()) {
                        child.delete();
                    } else if (child != null && child.exists() && child.isDirectory()) {
                        deleteRecursively(child.getAbsolutePath());
                    }
                }
            }
            // Runs after the children are removed, since File.delete fails on a non-empty
            // directory.
            target.delete();
        } catch (Exception exception) {
            // Deletion failures are ignored.
        }
    }
}
