/*
 * Holds a static message bundle and looks up strings by id; initialize must run before getMessage,
 * because only initialize sets the bundle.
 */
package unnamed;

import java.io.FileNotFoundException;

public class Messages {

    private static com.fensalix.bfolders.messages.MessageBundle bundle;

    /**
     * Resolved once during class initialization, so AppController.getDefault() must already work
     * by then.
     */
    private static AppController app = AppController.getDefault();

    public static String getMessage(String id) {
        return bundle.getString(id);
    }

    public static void initialize() {
        try {
            bundle = new com.fensalix.bfolders.messages.MessageBundle("com.fensalix.bfolders.eclipse", "plugin");
        } catch (FileNotFoundException e) {
            app.handleThrowable(e);
        }
    }
}
