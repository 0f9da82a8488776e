package unnamed;

import com.fensalix.db.Log;

/**
 * Reports program events, such as a local login, to the log.
 */
public class EventNotifier {

    /**
     * Created eagerly, so getInstance needs no locking.
     */
    private static final EventNotifier instance = new EventNotifier();

    public static EventNotifier getInstance() {
        return instance;
    }

    public void fire(Object source, String event) {
        // source must not be null; only its simple class name is logged.
        Log.info("Event " + event + " from " + source.getClass().getSimpleName());
    }
}
