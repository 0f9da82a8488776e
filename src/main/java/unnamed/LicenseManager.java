package unnamed;

import com.fensalix.bfolders.eclipse.Activator;
import com.fensalix.db.Log;

import java.io.File;

import org.eclipse.core.runtime.preferences.InstanceScope;

/**
 * Licence state of this installation, read from license.key in the instance location. Without a
 * key the program runs unlicensed. This build carries no data to verify a key, so a key file
 * found is reported as unverified and the program stays unlicensed; no key is ever written.
 */
public class LicenseManager {

    /**
     * Reads the licence file again.
     */
    public void reloadLicense() {
        // The result is used without a null test, so getLicenseFile must always return a file.
        File file = Activator.getDefault().getLicenseFile();
        // A directory of that name counts as no key; only a regular file is reported.
        if (file.isFile()) {
            Log.warning("License key " + file + " cannot be verified by this build");
        }
    }

    /**
     * No key can be verified by this build, so the installation is unlicensed.
     */
    public boolean isLicensed() {
        // Always false, whatever reloadLicense found.
        return false;
    }

    /**
     * Time of the last backup in milliseconds, 0 when no backup was made.
     */
    public long getLastBackupTime() {
        // Reads the same node and key that backupDone writes; 0 until backupDone has run once.
        return InstanceScope.INSTANCE.getNode("com.fensalix.bfolders.eclipse").getLong("lastBackupTime", 0);
    }

    /**
     * Records that a backup was written now.
     */
    void backupDone() {
        // Wall-clock time in milliseconds, in the node and key getLastBackupTime reads.
        InstanceScope.INSTANCE.getNode("com.fensalix.bfolders.eclipse").putLong("lastBackupTime", System.currentTimeMillis());
    }
}
