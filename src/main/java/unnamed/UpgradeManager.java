/*
 * Runs upgrade steps when the plugin's version number is higher than the one saved in instance
 * preferences. For versions below 50200 it prepares the upgrade and, on Windows only, moves an old
 * workspace's database and license key; a saved value of zero also runs first-time setup. It then
 * stores the current version and opens a help page. The database is moved by zipping the old
 * repository file into a backup in the documents folder and restoring that backup into the current
 * database.
 */
package unnamed;

import com.fensalix.bfolders.base.ItemNames;
import com.fensalix.bfolders.eclipse.Activator;
import com.fensalix.bfolders.eclipse.Application;
import com.fensalix.bfolders.eclipse.utils.WinUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.service.prefs.BackingStoreException;

public class UpgradeManager {

    private static final String lastUpgradeKey = "lastUpgradeVersion";

    private final AppController app;

    public UpgradeManager(AppController app) {
        this.app = app;
    }

    public void checkUpgrade() {
        IEclipsePreferences settings = InstanceScope.INSTANCE.getNode("com.fensalix.bfolders.eclipse");
        // A missing key reads as 0, which marks a fresh install.
        int lastVersion = settings.getInt(lastUpgradeKey, 0);
        int myVersion = Activator.getDefault().getVersionNumber();
        // When the stored version is equal or higher nothing happens, so these steps run again
        // only while the new version has not been saved.
        if (lastVersion < myVersion) {

            // For example, a stored 0 or 50100 runs the migration and 50200 skips it; a fresh
            // install meets this test too, so migration comes before first-time setup.
            if (lastVersion < 50200) {
                app.prepareUpgrade();
                migrateLicenseKey();
            }

            if (lastVersion == 0) {
                app.getSetupHelper().runFirstTimeSetup();
            }

            // The new value is set before the flush; a flush failure is reported and the help page
            // still opens.
            settings.putInt(lastUpgradeKey, myVersion);
            try {
                settings.flush();
            } catch (BackingStoreException e) {
                app.handleThrowable(e);
            }

            app.openUrl("http://www.vendor.example/help/new/"); //$NON-NLS-1$
        }
    }

    private void migrateLicenseKey() {
        // The old storage is only looked for on Windows, under the user's home Application Data
        // folder.
        if (!Application.IS_WIN32) return;
        String userhome = System.getProperty("user.home"); //$NON-NLS-1$
        File oldStorage = new File(userhome, "Application Data\\B-Folders5\\workspace\\"); //$NON-NLS-1$
        if (!oldStorage.exists() || !oldStorage.isDirectory()) return;

        // attempt to migrate database
        if (!AppController.getDatabase().isExisting()) {
            File oldDatabase = new File(oldStorage, "database");
            if (oldDatabase.exists()) {
                migrateDatabase(oldDatabase);
            }
        }

        // attempt to migrate license key
        File newLocation = Activator.getDefault().getInstanceLocation();
        // Likewise the license is copied only if none is at the new location, and on success the
        // license manager reloads it.
        if (!new File(newLocation, "license.key").exists()) {
            File oldLicenseLocation = new File(oldStorage, "license.key");
            if (oldLicenseLocation.exists()) {
                try {
                    ItemNames.copyFile(oldLicenseLocation, newLocation);
                    app.getLicenseManager().reloadLicense();
                } catch (IOException e) {
                    // A copy failure is shown and printed, and the upgrade goes on.
                    app.showError("Could not migrate the license key. Reason: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    private void migrateDatabase(File oldDatabase) {
        try {
            String backupLocation = WinUtils.getDocumentsPath();
            // createTempFile adds a unique part between the prefix and the .jrb suffix, so earlier
            // backups are not overwritten.
            File output = File.createTempFile("B-Folders Backup ", ".jrb", new File(backupLocation));
            backupRepo(output, oldDatabase);
            AppController.getDatabase().restoreBackup(output);
            app.showInfo("Database migration", "Database successfully migrated to " + AppController.getDatabase().getStorageDir());
        } catch (Exception e) {
            app.showError("Cound not migrate the database. Reason: " + e.getMessage());
        }
    }

    private void backupRepo(final File output, final File oldStorage) throws IOException {
        File repoFile = new File(oldStorage, "repo.srd"); //$NON-NLS-1$

        // The nested resources close in reverse order, with the zip stream first, which finishes
        // the archive before the file closes.
        try (final FileInputStream unzipped_s = new FileInputStream(repoFile)) {
            try (final FileOutputStream zipped_s = new FileOutputStream(output)) {
                try (ZipOutputStream zip_s = new ZipOutputStream(new BufferedOutputStream(zipped_s))) {
                    zip_s.putNextEntry(new ZipEntry("repo.srd")); //$NON-NLS-1$
                    byte[] buffer = new byte[256];
                    int size;
                    // read returns -1 at end of file; each chunk of up to 256 bytes is written as
                    // the entry's content.
                    while ((size = unzipped_s.read(buffer)) > -1) {
                        zip_s.write(buffer, 0, size);
                    }
                }
            }
        }
    }
}
