package unnamed;

/**
 * Shows a message to the user in an information notice.
 */
public class MessageJob implements Runnable {

    final String message;

    public MessageJob(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        // Passes only the message, with no title.
        AppController.getInstance().showInfo(null, message);
    }
}
