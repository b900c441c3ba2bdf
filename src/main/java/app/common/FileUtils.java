/*
 * File-system helpers reached through the single static FileHelper. deleteRecursive empties and
 * then removes a file or directory tree, depth-first. getFolderSize adds up the byte lengths of
 * every file below a directory.
 */
package app.common;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class FileUtils {

    public static final FileHelper helper = new FileHelper();

    public static final class FileHelper {

        public final boolean deleteRecursive(String path) {
            try {
                File myFile = new File(path);
                if (myFile.isDirectory()) {
                    File[] files = myFile.listFiles();
                    Intrinsics.checkNotNullExpressionValue(files, "files");
                    for (File file : files) {
                        String absolutePath = file.getAbsolutePath();
                        Intrinsics.checkNotNullExpressionValue(absolutePath, "file1.absolutePath");
                        deleteRecursive(absolutePath);
                    }
                }
                // The directory is listed again after the recursion; if anything is left, the
                // directory stays in place and the method still returns true.
                if (myFile.isDirectory()) {
                    File[] files = myFile.listFiles();
                    Intrinsics.checkNotNullExpressionValue(files, "file.listFiles()");
                    if (!(files.length == 0)) return true;
                }
                // The result of delete is not checked, so true only means no exception was thrown.
                // A path that does not exist also reaches this step and returns true.
                myFile.delete();
                return true;
            } catch (Exception exception) {
                exception.printStackTrace();
                return false;
            }
        }

        public final long getFolderSize(File file) {
            long size = 0;
            try {
                File[] fileList = file.listFiles();
                Intrinsics.checkNotNullExpressionValue(fileList, "fileList");
                for (File fileItem : fileList) {
                    // Example: files of 100 and 200 bytes plus a subfolder holding 50 give 350. If
                    // listing fails, the exception is caught and the sum so far is returned.
                    size = fileItem.isDirectory() ? size + getFolderSize(fileItem) : size + fileItem.length();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return size;
        }
    }
}
