// Stand-in for the host's org.eclipse.epf.library.layout.LayoutResources: copying with Ant patterns, unzipping.
package org.eclipse.epf.library.layout;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.tools.ant.DirectoryScanner;

/**
 * Copies the layout resources into a published site.
 */
public class LayoutResources {

	/**
	 * Copies the files of a folder that match the patterns. A missing source
	 * folder copies nothing.
	 * 
	 * @param from
	 *            the source folder
	 * @param to
	 *            the target folder
	 * @param includes
	 *            comma-separated Ant patterns, or null for all files
	 * @param excludes
	 *            comma-separated Ant patterns, or null
	 * @param overwrite
	 *            true to copy over newer files too
	 */
	public static void copyDir(File from, File to, String includes, String excludes, boolean overwrite) {
		if (!from.isDirectory()) return;
		DirectoryScanner scanner = new DirectoryScanner();
		scanner.setBasedir(from);
		scanner.setIncludes(split(includes));
		scanner.setExcludes(split(excludes));
		scanner.scan();
		String[] files = scanner.getIncludedFiles();
		try {
			for (int i = 0; i < files.length; i++) {
				File src = new File(from, files[i]);
				File dest = new File(to, files[i]);
				if (overwrite || src.lastModified() > dest.lastModified()) {
					dest.getParentFile().mkdirs();
					Files.copy(src.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the files of a folder that match the patterns, over older files
	 * only.
	 */
	public static void copyDir(String from, String to, String includes, String excludes) {
		copyDir(new File(from), new File(to), includes, excludes, false);
	}

	/**
	 * Extracts a zip file into a folder.
	 * 
	 * @param zip
	 * @param toFolder
	 * @throws IOException
	 */
	public static void unzip(File zip, File toFolder) throws IOException {
		ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
		try {
			for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
				File file = new File(toFolder, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
				} else {
					file.getParentFile().mkdirs();
					Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
			}
		} finally {
			in.close();
		}
	}

	private static String[] split(String patterns) {
		return patterns == null ? null : patterns.trim().split("\\s*,\\s*"); //$NON-NLS-1$
	}
}
