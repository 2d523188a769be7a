package com.cynofen.infotech.whatsapp_story.helper;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Lists a folder under external storage. The grids and the full-screen screens list it the same
 * way, so a position passed from a grid names the same file there.
 */
public class Utils {

    /**
     * The files of album whose extension, in lower case, is in extensions, in name order. A folder
     * that doesn't exist yet (nothing saved so far) lists nothing.
     */
    public static ArrayList<File> getFiles(String album, List<String> extensions) {
        ArrayList<File> files = new ArrayList<File>();
        File[] listFiles = new File(Environment.getExternalStorageDirectory() + album).listFiles();
        if (listFiles == null) {
            return files;
        }
        Arrays.sort(listFiles);
        for (File file : listFiles) {
            String name = file.getName();
            String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            if (file.isFile() && extensions.contains(extension)) {
                files.add(file);
            }
        }
        return files;
    }

    /** The paths of files, in the same order. */
    public static ArrayList<String> getFilePaths(ArrayList<File> files) {
        ArrayList<String> filePaths = new ArrayList<String>();
        for (File file : files) {
            filePaths.add(file.getAbsolutePath());
        }
        return filePaths;
    }
}
