/*
 * Extracts every zip entry under a destination directory, copying each through an 8 KB buffer, and
 * checks each entry's canonical path before writing anything for that entry.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks a zip file into a directory, keeping the entries' relative paths. Existing files are
 * overwritten.
 */
public class ZipExtractor {

    public static void unzip(String zipPath, String destDir) throws IOException {
        try (ZipFile zip = new ZipFile(zipPath)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            // Canonical form resolves ".." segments and symbolic links, so the prefix check below
            // compares real locations.
            String destPath = new File(destDir).getCanonicalPath();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(destDir, entry.getName());
                String targetPath = target.getCanonicalPath();
                // Appending the separator stops a sibling such as /data/out2 passing as inside
                // /data/out; an entry that resolves to the directory itself is allowed.
                if (!targetPath.equals(destPath) && !targetPath.startsWith(destPath + File.separator)) {
                    // Entries extracted before this one stay on disk when this throws.
                    throw new IOException("Entry is outside of the target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // A zip need not list directory entries before its files, so the parent
                // directories are created here as well.
                target.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        }
    }
}
