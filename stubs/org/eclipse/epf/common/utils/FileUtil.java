// Stand-in for the host's org.eclipse.epf.common.utils.FileUtil: file reading, writing and copying.
package org.eclipse.epf.common.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * File utilities.
 */
public class FileUtil {

	/**
	 * The platform's file separator.
	 */
	public static final String FILE_SEP = File.separator;

	/**
	 * Writes a text file in UTF-8, creating its missing parent folders.
	 * 
	 * @param path
	 * @param text
	 * @return true if the file was written
	 */
	public static boolean writeUTF8File(String path, String text) {
		File file = new File(path);
		file.getAbsoluteFile().getParentFile().mkdirs();
		try {
			Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * @return the content of a text file
	 * @throws IOException
	 */
	public static StringBuffer readFile(File file, String encoding) throws IOException {
		return new StringBuffer(new String(Files.readAllBytes(file.toPath()), encoding));
	}

	/**
	 * Copies a file into a folder under its own name, making the folder when
	 * missing.
	 * 
	 * @param file
	 * @param folder
	 * @throws IOException
	 */
	public static void copyFile(String file, String folder) throws IOException {
		File to = new File(folder);
		to.mkdirs();
		Files.copy(new File(file).toPath(), new File(to, getFileName(file)).toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/**
	 * @return the bare name of a file path
	 */
	public static String getFileName(String path) {
		return new File(path).getName();
	}
}
