/*
 * Static helpers that read, write, create, copy and delete files in the app's private files area,
 * at plain paths, from assets and from streams. Most methods swallow I/O errors. Failure shows up
 * only as a null or false result, and the void methods give no signal at all. Stream copying and
 * closing is handed to IOUtils. The path-based copyFile opens both streams and passes them to the
 * stream-based overload, which copies through FileChannels. saveSystemAppToFile and saveBitmap
 * write into directories supplied by AppDirHelper.
 */
package com.dalsalia.huyusdk.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;

/**
 * 文件操作工具类
 */
public class FileUtils {

	/**
	 * 把字符串写入到指定的文件中去
	 * @param context 上下文
	 * @param fileName 文件名
	 * @param src 字符串
	 */
	public static void saveFileToDefaultPosition(Context context, String fileName, String src) {
		// Starting from null lets the finally block tell whether the stream was ever opened before
		// it tries to close it.
		FileOutputStream outfile = null;
		try {
			// MODE_PRIVATE replaces any existing content, so each call leaves only src in the
			// file.
			outfile = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			// getBytes() encodes with the platform default charset, not an explicit one.
			outfile.write(src.getBytes());
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
		finally {
			if (outfile !=null){
				try{
					outfile.close();
				}
				catch(IOException e){

				}
			}
		}
	}
	
	/**
	 * 读取 /data/data/<package name>/files下的文件内容
	 * @param context 上下文
	 * @param fileName 文件名
	 * @return 文件内容
	 */
	public static String readFile(Context context, String fileName) {
		// Checking existence first makes a missing file return null instead of going through
		// openFileInput's FileNotFoundException.
		File file = context.getFileStreamPath(fileName);
		if (!file.exists()) {
			return null;
		}
		FileInputStream infile = null;
		ByteArrayOutputStream baos =null;
		try {
			infile = context.openFileInput(fileName);
			baos = new ByteArrayOutputStream();
			IOUtils.copyStream(infile, baos);
			// toString() decodes with the platform default charset, unlike readFileText and
			// readStreamText, which decode as UTF-8.
			return baos.toString();
		} catch (IOException e) {
			return null;
		} finally {
			IOUtils.close(infile);
			IOUtils.close(baos);
		}
	}

	public static boolean createFile(String filePath) {
		return createFile(new File(filePath));
	}

	/**
	 * 创建文件
	 */
	public static boolean createFile(File file) {
		File outDir = file.getParentFile();
		if (!outDir.exists()) {
			// The result of mkdirs is not checked; if the directory cannot be made, createNewFile
			// throws and the method returns false.
			outDir.mkdirs();
		}
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				return false;
			}
		}
		// Also true when the file already existed, so the result means "exists now" rather than
		// "was created".
		return true;
	}

	/**
	 * 文件复制
	 */
	public static boolean copyFile(String srcPath, String destPath) {
		File srcFile = new File(srcPath);
		File destFile = new File(destPath);
		// A missing source returns false and leaves the destination untouched.
		if (srcFile.exists()) {
			try {
				if (!destFile.exists()) {
					destFile.createNewFile();
				}
				FileInputStream srcStream = new FileInputStream(srcFile);
				FileOutputStream destStream;
				try {
					destStream = new FileOutputStream(destFile);
				} catch (IOException e) {
					// If the destination cannot be opened, the already opened source is closed
					// before rethrowing; the outer catch then turns the error into false.
					IOUtils.close(srcStream);
					throw e;
				}
				return copyFile(srcStream, destStream);
			} catch (IOException e) {
			}
		}

		return false;
	}

	/**
	 * 拷贝文件
	 */
	public static boolean copyFile(FileInputStream src, FileOutputStream dst) {
		FileChannel srcChannel = null;
		FileChannel dstChannel = null;
		try {
			srcChannel = src.getChannel();
			dstChannel = dst.getChannel();
			// Copies from position 0 through the source's current size into the destination
			// channel.
			srcChannel.transferTo(0, srcChannel.size(), dstChannel);
		} catch (IOException ex) {
			return false;
		} finally {
			// The nested finally makes sure the destination channel is closed even when closing
			// the source throws.
			try {
				if (srcChannel != null) {
					srcChannel.close();
				}
			} catch (IOException ex) {
			} finally {
				try {
					if (dstChannel != null) {
						dstChannel.close();
					}
				} catch (IOException ex) {
				}
			}
		}
		// Reached only when transferTo and the channel setup finished without an IOException.
		return true;
	}
	
	/**
	 * @param file 读取文件
	 * @return 文件内容
	 */
	public static String readFileText(File file) {
		FileInputStream inputStream = null;
		ByteArrayOutputStream outputStream = null;
		try {
			// A directory, or a path that does not exist, yields null before any stream is opened.
			if (!file.isFile() || !file.exists()) {
				return null;
			}
			inputStream = new FileInputStream(file);
			// The buffer is sized to the file length up front, so it does not need to grow for the
			// expected content.
			outputStream = new ByteArrayOutputStream
					((int) file.length());
			IOUtils.copyAndCloseStream(inputStream, outputStream);
			String result = outputStream.toString("UTF-8");
			return result;
		} catch (Exception e) {
			return null;
		} finally {
			// Closes both streams on every path, including when an exception is thrown before or
			// during the copy.
			IOUtils.close(inputStream, outputStream);
		}
	}
	/**
	 * 读取流文件
	 * @param inputStream 输入流
	 * @return 文件内容
	 */
	public static String readStreamText(InputStream inputStream) {
		try {
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			IOUtils.copyAndCloseStream(inputStream, outputStream);
			// Any failure, including a decoding error, is caught below and becomes null.
			String result = outputStream.toString("UTF-8");
			return result;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 拷贝Assets中的文件
	 */
	public static void copyAssetsFile(Context context, String assetsFileName,
									  File destPath) {
		try {
			// destPath is the target file itself, not a directory; opening it overwrites existing
			// content.
			InputStream inputStream = context.getResources().getAssets()
					.open(assetsFileName);
			FileOutputStream outputStream;
			try {
				outputStream = new FileOutputStream(destPath);
			} catch (IOException e) {
				// The asset stream is closed before rethrowing, and the outer catch then swallows
				// the error, so the caller gets no signal.
				IOUtils.close(inputStream);
				throw e;
			}
			IOUtils.copyAndCloseStream(inputStream, outputStream);
		} catch (Exception ex) {
		}
	}

	/**
	 * 添加日志到文件中
	 */
	public static boolean appendFileNewLine(File file, String msg) {
		if (!file.exists()) {
			// The result of createFile is ignored; a failure shows up when the FileWriter tries to
			// open.
			createFile(file);
		}
		FileWriter fileWriter = null;
		boolean result = true;
		try {
			fileWriter = new FileWriter(file, true);
			// Despite the method name, each message is followed by a comma, not a newline, so
			// calls build up text like "a,b,c,".
			fileWriter.append(msg).append(',');
		} catch (IOException e) {
			result = false;
		} finally {
			IOUtils.close(fileWriter);
		}
		return result;
	}

	/**
	 * Works like appendFileNewLine, but ends each message with '\n', flushes explicitly and prints
	 * stack traces; if the writer cannot be opened, the inner catch returns false early.
	 */
	public static boolean appendFileNewLine2(File file, String msg) {
		if (!file.exists()) {
			createFile(file);
		}
		FileWriter fileWriter = null;
		boolean result = true;
		try {
			try {
				fileWriter = new FileWriter(file, true);
			} catch (IOException e) {
				e.printStackTrace();
				result = false;
				return result;
			}
			fileWriter.append(msg).append('\n');
			fileWriter.flush();
		} catch (IOException e) {
			e.printStackTrace();
			result = false;
		} finally {
			IOUtils.close(fileWriter);
		}
		return result;
	}


	public static void saveSystemAppToFile(String string) {
		try {
			File file = new File(AppDirHelper.getDownloadDirectory(), "log.txt");
			// Deleting first means each call normally leaves log.txt holding just this string and
			// a newline, even though the stream is opened in append mode.
			file.delete();
			if (!file.exists()) {
				file.createNewFile();
			}
			FileOutputStream os = new FileOutputStream(file, true);
			OutputStreamWriter osw = new OutputStreamWriter(os);
			BufferedWriter bw = new BufferedWriter(osw);
			try {
				bw.write(string);
				bw.newLine();
				bw.flush();
			} finally {
				// Closes outermost to innermost, so the BufferedWriter is closed before the
				// streams it wraps.
				IOUtils.close(bw);
				IOUtils.close(osw);
				IOUtils.close(os);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 判断文件是否存在
	 *
	 * @param strFile
	 */
	public static boolean isFileExists(String strFile) {
		return new File(strFile).exists();
	}

	/**
	 * Deletes recursively, removing children first so each directory is empty by the time it is
	 * deleted; a missing path is a no-op.
	 */
	public static void deleteFileOrDir(String filePath) {
		File file = new File(filePath);
		if (!file.exists()) {
			return;
		}
		if (!file.isDirectory()) {
			file.delete();
		} else {
			File[] files = file.listFiles();
			// listFiles returns null when the directory cannot be listed; the directory is then
			// deleted directly, which fails if it still has contents.
			if (files == null || files.length == 0) {
				file.delete();
			} else {
				for (File f : files) {
					deleteFileOrDir(f.getAbsolutePath());
				}
				file.delete();
			}
		}
	}

	/**
	 * Writes the bitmap as JPEG at quality 90 into the root directory, whatever extension picName
	 * has, and replaces any existing file of that name.
	 */
	public static void saveBitmap(Bitmap bm, String picName) {
		File f = new File(AppDirHelper.getRootDirectory(), picName);
		if (f.exists()) {
			f.delete();
		}
		try {
			FileOutputStream out = new FileOutputStream(f);
			try {
				bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.flush();
			} finally {
				IOUtils.close(out);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
