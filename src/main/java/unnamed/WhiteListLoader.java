/*
 * Loads package whitelists from two sources: a text file in a .dir directory next to the app's
 * files directory, and the bundled asset opt/whitelist. Both methods return an empty list, not
 * null, when nothing can be read.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

final class WhiteListLoader {

    public static List<String> loadWhiteList() {
        List<String> packages = new ArrayList<>();
        File file = getWhiteListFile();
        // A missing, non-regular or zero-length file returns the empty list. Because
        // getWhiteListFile creates the file when it is absent, a file that has just been created
        // takes this path.
        if (!file.exists() || !file.isFile() || file.length() <= 0) {
            return packages;
        }
        InputStreamReader reader;
        try {
            reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
            BufferedReader br = new BufferedReader(reader);
            String line;
            // Every line is kept, blank lines included; a read error stops reading but keeps the
            // lines already added.
            while ((line = br.readLine()) != null) {
                packages.add(line);
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packages;
    }

    private static File getWhiteListFile() {
        // The directory is the parent of getFilesDir plus .dir. It is created on first use and its
        // mode is then changed by a shell command; failures are only logged.
        String dstDir = AppHolder.getContext().getFilesDir().getParent() + File.separator + ".dir";
        File dir = new File(dstDir);
        if (!dir.exists()) {
            if (dir.mkdirs()) {
                String shell = String.format("chmod %s 777 && busybox chmod %s 777", dstDir, dstDir);
                try {
                    Runtime.getRuntime().exec(shell);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        File file = new File(dir, "whiteApp.txt");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    public static List<String> loadAssetWhiteList() {
        List<String> list = new ArrayList<>();
        InputStreamReader reader;
        try {
            reader = new InputStreamReader(AppHolder.getContext().getResources().getAssets().open("opt/whitelist"));
            BufferedReader br = new BufferedReader(reader);
            String line;
            while ((line = br.readLine()) != null) {
                // Reading stops at the first empty line, so any entries after a blank line are
                // ignored.
                if (line.length() <= 0) {
                    break;
                }
                list.add(line);
            }
            br.close();
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
