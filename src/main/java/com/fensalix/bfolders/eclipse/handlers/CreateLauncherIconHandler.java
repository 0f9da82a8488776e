/*
 * Writes a desktop launcher entry into the user's ~/.local/share/applications folder. The entry
 * text is built from the platform install location's URL path. The launcher and icon names are
 * appended to that path directly, so the path is expected to end with a separator. The folder is
 * created if it is missing. The file is created if absent and made executable for all users, then
 * overwritten with the entry on every run. If the create fails, an error is shown on the UI
 * thread, but the write is still attempted. Any I/O failure goes to the controller.
 */
package com.fensalix.bfolders.eclipse.handlers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.runtime.Platform;

import unnamed.AppController;

public class CreateLauncherIconHandler extends AbstractHandler {

	public Object execute(ExecutionEvent event) {

		String installLocation = Platform.getInstallLocation().getURL().getPath();

		String dotDesktopFileText = "";
		dotDesktopFileText += "[Desktop Entry]\n";
		dotDesktopFileText += "Name=B-Folders 5\n";

		// Example: an install path of /opt/bf/ gives Exec=env UBUNTU_MENUPROXY=0
		// '/opt/bf/b-folders'. The single quotes keep a path containing spaces as one argument.
		dotDesktopFileText += "Exec=" + "env UBUNTU_MENUPROXY=0" + " '" + installLocation + "b-folders" + "'\n";
		dotDesktopFileText += "Icon=" + installLocation + "icon.xpm\n";
		dotDesktopFileText += "Terminal=false\n";
		dotDesktopFileText += "Type=Application\n";

		String userHome = System.getProperty("user.home");
		String appFolder = userHome + "/.local/share/applications";
		File appFolderFile = new File(appFolder);

		if (!appFolderFile.exists()) {
			appFolderFile.mkdirs();
		}

		// Writable for the owner only, so no other user can plant or replace an entry.
		appFolderFile.setWritable(true);

		String desktopFileName = appFolder + "/b-folders.desktop";
		File desktopFile = new File(desktopFileName);

		try {
			if (!desktopFile.exists()) {
				if (!desktopFile.createNewFile()) {

					AppController.getInstance().runInUiThread(new Runnable() {

						@Override
						public void run() {
							AppController.getInstance().showError("Creating Desktop Entry",
									"Cannot create file: " + desktopFile.getAbsolutePath().toString());
						}

					});
				}

				desktopFile.setExecutable(true, false);
			}
		} catch (IOException e) {
			AppController.getInstance().handleException(e);
		}

		desktopFile.setWritable(true);

		PrintWriter w = null;

		try {
			w = new PrintWriter(desktopFile);

			w.write(dotDesktopFileText);

		} catch (FileNotFoundException e) {

			AppController.getInstance().handleException(e);

		} finally {
			if (w != null) {
				w.close();
			}
		}

		return null;
	}

}
