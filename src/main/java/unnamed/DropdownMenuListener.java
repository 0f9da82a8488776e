/*
 * Listens to the dropdown menu and, each time it hides, schedules a MenuResetTask for the owning
 * dropdown to run after a delay.
 */
package unnamed;

import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.events.MenuListener;
import org.eclipse.swt.widgets.Display;

class DropdownMenuListener implements MenuListener {
    final NewItemDropdown owner;

    DropdownMenuListener(NewItemDropdown owner) {
        this.owner = owner;
    }

    public void menuShown(MenuEvent e) {
    }

    public void menuHidden(MenuEvent e) {
        // timerExec runs the task on the UI thread after 500 milliseconds.
        Display.getCurrent().timerExec(500, new MenuResetTask(this));
    }
}
