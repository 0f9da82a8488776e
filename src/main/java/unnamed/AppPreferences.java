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

    public static synchronized AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences();
        }
        return (AppPreferences) instance;
    }

    private AppPreferences() {
        count = node.getInt("syncPort", 0);
        name = node.get("syncName", "B-Folders (" + System.getProperty("user.name") + ")");
        title = node.get("title", null);
        description = node.get("description", null);
        limit = node.getInt("syncMode", 0);
        offset = node.getInt("offset", 0);
        minimum = node.getInt("loginAttempts", 10);
        open = node.getBoolean("foldersFirst", true);
        closed = node.getBoolean("syncServer", false);
        visible = node.getBoolean("visible", true);
        active = node.getBoolean("active", false);
        selected = node.getBoolean("selected", false);
        items = readPeers(node.get("peers", ""));
    }

    @Override
    public synchronized void start() {
        batch++;
    }

    @Override
    public synchronized void stop() {
        if (batch > 0 && --batch == 0 && dirty) {
            save();
        }
    }

    private synchronized void changed() {
        dirty = true;
        if (batch == 0) {
            save();
        }
    }

    /**
     * Writes every value to the preference node, flushes it and tells the listeners.
     */
    synchronized void save() {
        node.putInt("syncPort", count);
        put("syncName", name);
        put("title", title);
        put("description", description);
        node.putInt("syncMode", limit);
        node.putInt("offset", offset);
        node.putInt("loginAttempts", minimum);
        node.putBoolean("foldersFirst", open);
        node.putBoolean("syncServer", closed);
        node.putBoolean("visible", visible);
        node.putBoolean("active", active);
        node.putBoolean("selected", selected);
        node.put("peers", writePeers(items));
        try {
            node.flush();
        } catch (BackingStoreException e) {
            Log.error("Failed to store settings", e);
        }
        dirty = false;
        // Listeners touch widgets, so they are told on the UI thread.
        AppController app = AppController.getInstance();
        if (app == null || Display.getCurrent() != null)
            notifyStateListeners();
        else
            app.runLater(this::notifyStateListeners);
    }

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
            sb.append(peer.host).append('\t').append(peer.port).append('\t').append(peer.isOnFileSystem).append('\n');
        }
        return sb.toString();
    }

    /**
     * A new context each call, as of now: short date and date-time formats, today at 00:00.
     */
    @Override
    public DateContext getController() {
        DateContext dc = new DateContext();
        dc.dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
        dc.dateTimeFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        dc.nowCalendar = Calendar.getInstance();
        dc.todayCalendar = Calendar.getInstance();
        dc.todayCalendar.set(Calendar.HOUR_OF_DAY, 0);
        dc.todayCalendar.set(Calendar.MINUTE, 0);
        dc.todayCalendar.set(Calendar.SECOND, 0);
        dc.todayCalendar.set(Calendar.MILLISECOND, 0);
        return dc;
    }

    public DateContext getDateContext() {
        return getController();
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
    public synchronized void setCount(int value) {
        count = value;
        changed();
    }

    @Override
    public synchronized void setItems(List value) {
        items = new ArrayList(value);
        changed();
    }

    @Override
    public synchronized void setLimit(int value) {
        limit = value;
        changed();
    }

    @Override
    public synchronized void setOffset(int value) {
        offset = value;
        changed();
    }

    @Override
    public synchronized void setMinimum(int value) {
        minimum = value;
        changed();
    }

    @Override
    public synchronized void setSelected(boolean value) {
        selected = value;
        changed();
    }

    @Override
    public synchronized void setOpen(boolean value) {
        open = value;
        changed();
    }

    @Override
    public synchronized void setTitle(String value) {
        title = value;
        changed();
    }
}
