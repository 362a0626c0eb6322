/*
 * Extracts every entry of a ZIP file under an output directory, rejecting names that contain "../"
 * or whose canonical path leaves the canonical output directory. unzip returns (true, null) on
 * success or (false, message) on the first failure, leaving already written entries on disk, and
 * closes the ZipFile in every case.
 */
package app.util2;

import android.util.Pair;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {

    public static void closeQuietly(ZipFile zipFile) {

        try {
            if (zipFile != null) {

                zipFile.close();
            }
        } catch (IOException ignored) {

        }
    }

    /**
     * Canonicalizing resolves ".." and symbolic links; the trailing separator on the prefix keeps
     * "/out" from accepting "/out2/x".
     */
    private static File resolveEntry(String outPath, String entryName) throws IOException {

        String basePath = new File(outPath + File.separator).getCanonicalPath();
        File target = new File(outPath + File.separator + entryName).getCanonicalFile();
        String targetPath = target.getPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {

            throw new RuntimeException("Illegal zip file name!");
        }
        return target;
    }

    public static Pair<Boolean, String> unzip(String zipFilePath, String outPath) {

        ZipFile zipFile = null;
        try {

            zipFile = new ZipFile(zipFilePath);

            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {

                ZipEntry zipEntry = entries.nextElement();

                String entryName = zipEntry.getName();

                // A quick first check; resolveEntry catches other escapes after canonicalization.
                if (entryName.contains("../")) {

                    throw new RuntimeException("Illegal zip file name!");
                }

                if (zipEntry.isDirectory()) {

                    // 创建文件夹
                    entryName = entryName.substring(0, entryName.length() - 1);
                    resolveEntry(outPath, entryName).mkdirs();
                } else {

                    File outFile = resolveEntry(outPath, entryName);
                    // Parents are created for files whose directory entries are absent or come
                    // later.
                    if (!outFile.getParentFile().exists()) {

                        outFile.getParentFile().mkdirs();
                    }
                    // FileOutputStream truncates an existing file anyway, so createNewFile's
                    // result doesn't matter.
                    outFile.createNewFile();
                    FileOutputStream fileOutputStream = new FileOutputStream(outFile);
                    // Copies in 4 KiB chunks, flushing after each write.
                    byte[] buffer = new byte[4 * 1024];

                    InputStream inputStream = zipFile.getInputStream(zipEntry);
                    if (inputStream != null) {
                        int len;
                        while ((len = inputStream.read(buffer)) != -1) {

                            fileOutputStream.write(buffer, 0, len);

                            fileOutputStream.flush();
                        }
                        IdGenerator.close(inputStream);
                    }

                    IdGenerator.close(fileOutputStream);
                }
            }
        } catch (Exception e) {

            // The message can be null for exceptions created without one.
            return new Pair<>(false, e.getMessage());
        } finally {

            closeQuietly(zipFile);
        }

        return new Pair<>(true, null);
    }
}
