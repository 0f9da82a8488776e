/*
 * Adapts the `Log.IProvider` interface to `Activator` logging, so messages written through `Log`
 * end up in the `Activator` log. Only `error` passes an exception on; the other levels pass null.
 */
package unnamed;

import com.fensalix.bfolders.eclipse.Activator;
import com.fensalix.db.Log;

class ActivatorLogProvider implements Log.IProvider {
    final AppController owner;

    ActivatorLogProvider(AppController owner) {
        this.owner = owner;
    }

    public void warning(String msg) {
        Activator.logWarning(msg, null);
    }

    public void info(String msg) {
        Activator.logInfo(msg, null);
    }

    public void error(String msg, Throwable ex) {
        Activator.logError(msg, ex);
    }

    public void debug(String msg) {
        // There is no separate debug level here, so debug messages are written at info level.
        Activator.logInfo(msg, null);
    }
}
