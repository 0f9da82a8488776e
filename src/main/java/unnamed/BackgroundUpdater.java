/*
 * A runnable that resets the gradient background of a `CLabel`, provided the label still exists
 * when it runs.
 */
package unnamed;

import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.Color;

class BackgroundUpdater implements Runnable {
    final AppController owner;
    private final CLabel label;

    BackgroundUpdater(AppController owner, CLabel label) {
        this.owner = owner;
        this.label = label;
    }

    @Override
    public void run() {
        // The label can be disposed before this runs. SWT throws when a disposed widget is used,
        // so the method returns early instead.
        if (label.isDisposed()) {
            return;
        }

        // Reset the label's gradient background.
        label.setBackground(new Color[2], new int[]{100});
    }

}
