/*
 * Static helpers for file I/O: writing and reading text, zipping a list of files into one flat
 * archive, unpacking an archive into a directory, and copying between streams and files. The zip
 * and copy routines move data in 8192-byte chunks, while unzip reads byte by byte. Each helper
 * closes the streams it opens itself and leaves streams passed in by the caller open. On failure,
 * zipFiles deletes the partial archive and unzipFiles deletes the files it already extracted, then
 * each rethrows; unzipFiles checks every entry path with checkInsideDirectory before creating
 * anything.
 */
package com.braverel.shopteo.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class FileUtils {
  // read and write
  public static void writeText(String text, File file) throws IOException {
    FileOutputStream fos = null;
    try {
      fos = new FileOutputStream(file);
      // getBytes() uses the platform default charset, and FileOutputStream overwrites any existing
      // content rather than appending.
      fos.write(text.getBytes());
    } catch (IOException e) {
      throw e;
    } finally {
      if (fos != null) fos.close();
    }
  }

  public static void zipFiles(List<String> filePathList, String filePathOut) throws IOException {
    ZipOutputStream zos = null;
    BufferedInputStream bis = null;
    // One buffer is reused for every input file.
    byte data[] = new byte[8192];

    try {
      zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(filePathOut)));

      for (int i = 0; i < filePathList.size(); i++) {
        String filePath = filePathList.get(i);

        FileInputStream fis = new FileInputStream(filePath);
        bis = new BufferedInputStream(fis, 8192);
        // The entry name is the text after the last '/', so folders are dropped: "a/b/c.txt"
        // becomes "c.txt". Two inputs with the same file name give duplicate entry names, which
        // ZipOutputStream rejects with an IOException that triggers the cleanup below.
        ZipEntry entry = new ZipEntry(filePath.substring(filePath.lastIndexOf("/") + 1));
        zos.putNextEntry(entry);

        int count;
        while ((count = bis.read(data, 0, 8192)) != -1) zos.write(data, 0, count);
        bis.close();
      }
    } catch (IOException e) {
      // Removes the partial archive so a failed call leaves no output file behind.
      new File(filePathOut).delete();
      throw e;
    } finally {
      // Each input is closed after it is copied; this also closes the last one if copying failed.
      if (bis != null) bis.close();
      if (zos != null) zos.close();
    }
  }

  public static ArrayList<String> unzipFiles(String zipPathIn, String zipPathOut) throws IOException {
    ZipInputStream zis = null;
    ArrayList<String> files = new ArrayList<String>();
    // Creates the target, including missing parents, before any entry is written into it.
    ensureDirectory(zipPathOut);

    try {
      zis = new ZipInputStream(new FileInputStream(zipPathIn));
      ZipEntry entry;
      while ((entry = zis.getNextEntry()) != null) {
        if (entry.isDirectory()) {
          String outputDirPath = zipPathOut + File.separator + entry.getName();
          // Entry names such as "../x" resolve outside zipPathOut and are rejected here, before
          // any directory is created.
          checkInsideDirectory(zipPathOut, outputDirPath, entry.getName());
          ensureDirectory(outputDirPath);
        } else {
          String outputFilePath = zipPathOut + File.separator + entry.getName();
          checkInsideDirectory(zipPathOut, outputFilePath, entry.getName());
          // Parent folders of a file entry are not created here; they must already exist or come
          // from an earlier directory entry.
          FileOutputStream fos = new FileOutputStream(outputFilePath);
          try {
            int c = zis.read();
            while (c != -1) {
              fos.write(c);
              c = zis.read();
            }
            zis.closeEntry();
          } finally {
            fos.close();
          }
          // Only files are recorded, so both the returned list and the failure cleanup cover
          // files, not directories.
          files.add(outputFilePath);
        }
      }
    } catch (IOException e) {
      // Rolls back the files extracted so far, then rethrows the original exception.
      for (String file : files) new File(file).delete();
      throw e;
    } finally {
      if (zis != null) zis.close();
    }
    return files;
  }

  private static void checkInsideDirectory(String baseDir, String path, String entryName) throws IOException {
    // Canonical paths resolve ".", ".." and symbolic links. The trailing separator keeps a sibling
    // such as "/out2" from passing as inside "/out".
    String basePath = new File(baseDir + File.separator).getCanonicalPath();
    if (!basePath.endsWith(File.separator)) basePath += File.separator;
    String targetPath = new File(path).getCanonicalPath();
    // Appending a separator to the target lets the base directory itself pass: "/out" + "/" starts
    // with "/out/".
    if (!(targetPath + File.separator).startsWith(basePath)) {
      throw new IOException("Zip entry is outside of the target directory: " + entryName);
    }
  }

  private static void ensureDirectory(String path) {
    File dir = new File(path);
    if (!dir.exists()) dir.mkdirs();
  }

  public static String readText(String path) {
    StringBuilder sb = new StringBuilder();
    BufferedReader br = null;
    File file = new File(path);

    try {
      br = new BufferedReader(new FileReader(file));
      String line;
      while ((line = br.readLine()) != null) sb.append(line).append('\n');
      if (br != null) br.close();
    } catch (IOException e) {
      if (br != null) {
        try {
          br.close();
        } catch (IOException ignored) {
        }
      }
      // The IOException escapes unchecked through sneakyThrow, so callers need no throws clause;
      // the throw keyword only meets Java's return rules, since sneakyThrow never returns.
      throw sneakyThrow(e);
    }
    return sb.toString();
  }

  public static String getFileName(String filePath) {
    String fileName = null;
    if (filePath != null && !filePath.isEmpty()) {
      // split treats the separator as a regex, and a name is returned only when there are at least
      // two parts: "/a/b.txt" gives "b.txt", while "b.txt" or "a/" gives null.
      String[] splited = filePath.split(File.separator);
      if (splited != null && splited.length > 1) fileName = splited[splited.length - 1];
    }
    return fileName;
  }

  public static void deleteFile(String filePath) {
    if (filePath != null && !filePath.isEmpty()) {
      // Null or empty paths are ignored, and the boolean result of delete() is discarded.
      new File(filePath).delete();
    }
  }

  /**
   * The caller owns the input and it is not closed here; the opened file stream is closed before
   * returning.
   */
  public static void copyStreamToFile(InputStream input, String fileOutPath) throws IOException {
    byte data[] = new byte[8192];
    File fileOut = new File(fileOutPath);
    OutputStream output = new FileOutputStream(fileOut);
    try {
      // The wrapper is not closed, so the caller's input stays open.
      BufferedInputStream bis = new BufferedInputStream(input, 8192);
      int count;
      while ((count = bis.read(data, 0, 8192)) != -1) output.write(data, 0, count);
    } finally {
      output.close();
    }
  }

  public static void copyFileToStream(OutputStream output, String fileInPath) throws IOException {
    byte data[] = new byte[8192];
    File fileIn = new File(fileInPath);
    FileInputStream input = new FileInputStream(fileIn);
    try {
      // Only the file input is closed here; the caller's output is neither flushed nor closed.
      BufferedInputStream bis = new BufferedInputStream(input, 8192);
      int count;
      while ((count = bis.read(data, 0, 8192)) != -1) output.write(data, 0, count);
    } finally {
      input.close();
    }
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked, so the original checked exception is thrown as is.
    throw (T) thrown;
  }
}
