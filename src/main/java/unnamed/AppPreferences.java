/*
 * Holds the program settings as a single shared instance, read once from the preference node into
 * inherited fields by the constructor and written back by save. Each setter updates its field and
 * calls changed, which saves at once unless a start/stop batch is open, in which case only the
 * dirty flag is set and the outermost stop saves. A few settings (tray, delays, font scales,
 * prefixes, port) are not cached in fields but read from the node on every getter call. Listeners
 * are notified after every save, on the UI thread when a controller exists.
 */
package unnamed;

import com.fensalix.bfolders.base.AbstractSettings;
import com.fensalix.bfolders.base.DateContext;
import com.fensalix.db.Log;
import com.fensalix.db.discovery.PeerInfo;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.internal.preferences.EclipsePreferences;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.swt.widgets.Display;
import org.osgi.service.prefs.BackingStoreException;

/**
 * The program settings, kept in the plug-in's instance-scope preferences. Setters called between
 * start and stop are saved together at stop; any other setter saves at once. Listeners are told
 * after every save, on the UI thread.
 */
public class AppPreferences extends AbstractSettings {

    /** Kept in memory when the platform is not running (plain class path). */
    private final IEclipsePreferences node = Platform.isRunning()
            ? InstanceScope.INSTANCE.getNode("com.fensalix.bfolders.eclipse") : new EclipsePreferences();

    /** Depth of nested start calls. */
    private int batch;

    /**
     * Creates the instance on the first call; synchronized so concurrent first calls cannot build
     * two objects.
     */
    public static synchronized AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences();
        }
        return (AppPreferences) instance;
    }

    private AppPreferences() {
        // Each key falls back to its default when absent, so a fresh install gets, for example,
        // port 0 and 10 login attempts.
        syncPort = node.getInt("syncPort", 0);
        syncName = node.get("syncName", "B-Folders (" + System.getProperty("user.name") + ")");
        title = node.get("title", null);
        description = node.get("description", null);
        syncMode = node.getInt("syncMode", 0);
        offset = node.getInt("offset", 0);
        loginAttempts = node.getInt("loginAttempts", 10);
        foldersFirst = node.getBoolean("foldersFirst", true);
        syncServer = node.getBoolean("syncServer", false);
        visible = node.getBoolean("visible", true);
        active = node.getBoolean("active", false);
        selected = node.getBoolean("selected", false);
        // With no stored peers the empty string splits into one empty line, which has one field
        // and is skipped, giving an empty list.
        peers = readPeers(node.get("peers", ""));
    }

    @Override
    public synchronized void start() {
        batch++;
    }

    @Override
    public synchronized void stop() {
        // A stop without a matching start leaves batch at zero instead of going negative. For
        // start, start, a setter, stop, stop: the first stop leaves batch at 1 and does not save,
        // and the second reaches 0 and saves because dirty is set.
        if (batch > 0 && --batch == 0 && dirty) {
            save();
        }
    }

    private synchronized void changed() {
        dirty = true;
        // Outside a batch every change is written straight away.
        if (batch == 0) {
            save();
        }
    }

    /**
     * Writes every value to the preference node, flushes it and tells the listeners.
     */
    synchronized void save() {
        node.putInt("syncPort", syncPort);
        put("syncName", syncName);
        put("title", title);
        put("description", description);
        node.putInt("syncMode", syncMode);
        node.putInt("offset", offset);
        node.putInt("loginAttempts", loginAttempts);
        node.putBoolean("foldersFirst", foldersFirst);
        node.putBoolean("syncServer", syncServer);
        node.putBoolean("visible", visible);
        node.putBoolean("active", active);
        node.putBoolean("selected", selected);
        node.put("peers", writePeers(peers));
        // A failed flush is only logged; the method still clears dirty and notifies listeners.
        try {
            node.flush();
        } catch (BackingStoreException e) {
            Log.error("Failed to store settings", e);
        }
        dirty = false;
        // Listeners touch widgets, so they are told on the UI thread.
        AppController app = AppController.getInstance();
        // Listeners run directly when there is no controller or the caller is already on a UI
        // thread, where Display.getCurrent is non-null; otherwise they are queued through the
        // controller.
        if (app == null || Display.getCurrent() != null)
            notifyStateListeners();
        else
            app.runLater(this::notifyStateListeners);
    }

    /**
     * Removing the key for null means the next load returns the constructor's default, so a
     * cleared syncName comes back as the user-name default.
     */
    private void put(String key, String value) {
        if (value == null) {
            node.remove(key);
        } else {
            node.put(key, value);
        }
    }

    /**
     * Configured peers are stored one a line as host, port and file-system flag separated by tabs.
     */
    private static List readPeers(String text) {
        List result = new ArrayList();
        for (String line : text.split("\n")) {
            String[] parts = line.split("\t");
            // Lines without exactly three tab-separated fields are ignored; a non-numeric port
            // throws NumberFormatException out of the constructor.
            if (parts.length == 3) {
                PeerInfo peer = new PeerInfo();
                peer.host = parts[0];
                peer.port = Integer.parseInt(parts[1]);
                peer.isOnFileSystem = Boolean.parseBoolean(parts[2]);
                result.add(peer);
            }
        }
        return result;
    }

    private static String writePeers(List peers) {
        StringBuilder sb = new StringBuilder();
        for (Iterator it = peers.iterator(); it.hasNext();) {
            PeerInfo peer = (PeerInfo) it.next();
            // Every peer ends with a newline; on reading, split drops the resulting trailing empty
            // string.
            sb.append(peer.host).append('\t').append(peer.port).append('\t').append(peer.isOnFileSystem).append('\n');
        }
        return sb.toString();
    }

    /**
     * A new context each call, as of now: short date and date-time formats, today at 00:00.
     */
    @Override
    public DateContext getDateContext() {
        DateContext dc = new DateContext();
        dc.dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
        dc.dateTimeFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        dc.nowCalendar = Calendar.getInstance();
        dc.todayCalendar = Calendar.getInstance();
        // Clearing hour, minute, second and millisecond turns the current time into local midnight
        // of the same day.
        dc.todayCalendar.set(Calendar.HOUR_OF_DAY, 0);
        dc.todayCalendar.set(Calendar.MINUTE, 0);
        dc.todayCalendar.set(Calendar.SECOND, 0);
        dc.todayCalendar.set(Calendar.MILLISECOND, 0);
        return dc;
    }

    public boolean isTrayEnabled() {
        return node.getBoolean("trayEnabled", true);
    }

    /** Seconds without activity before pending edits are saved. */
    public int getAutoSaveDelay() {
        return node.getInt("autoSaveDelay", 60);
    }

    /** Seconds before copied text is cleared from the clipboard. */
    public int getClipboardClearDelay() {
        return node.getInt("clipboardClearDelay", 30);
    }

    /** Whether user activity restarts the autosave countdown. */
    public boolean isActivityResetEnabled() {
        return node.getBoolean("activityResetEnabled", true);
    }

    /** Prefix of telephone links. */
    public String getTelPrefix() {
        return node.get("telPrefix", "tel:");
    }

    /** Loopback port of the browser-extension server. */
    public int getExtensionPort() {
        return node.getInt("extensionPort", 19780);
    }

    public int getDetailsFontScale() {
        return node.getInt("detailsFontScale", 0);
    }

    public void setDetailsFontScale(int value) {
        // The value goes straight into the node; changed then rewrites all the cached fields as
        // well and flushes.
        node.putInt("detailsFontScale", value);
        changed();
    }

    public int getNavigatorFontScale() {
        return node.getInt("navigatorFontScale", 0);
    }

    @Override
    public synchronized void setActive(boolean value) {
        active = value;
        changed();
    }

    @Override
    public synchronized void setVisible(boolean value) {
        visible = value;
        changed();
    }

    @Override
    public synchronized void setDescription(String value) {
        description = value;
        changed();
    }

    @Override
    public synchronized void setSyncPort(int value) {
        syncPort = value;
        changed();
    }

    @Override
    public synchronized void setPeers(List value) {
        // The ArrayList copy keeps later changes to the caller's list from altering the stored
        // peers.
        peers = new ArrayList(value);
        changed();
    }

    @Override
    public synchronized void setSyncMode(int value) {
        syncMode = value;
        changed();
    }

    @Override
    public synchronized void setOffset(int value) {
        offset = value;
        changed();
    }

    @Override
    public synchronized void setLoginAttempts(int value) {
        loginAttempts = value;
        changed();
    }

    @Override
    public synchronized void setSelected(boolean value) {
        selected = value;
        changed();
    }

    @Override
    public synchronized void setFoldersFirst(boolean value) {
        foldersFirst = value;
        changed();
    }

    @Override
    public synchronized void setTitle(String value) {
        title = value;
        changed();
    }
}
