/*
 * Passes each workbench operation-history notification on to one HistoryListener, converting the
 * Eclipse event with the owning history service first.
 */
package unnamed;

import org.eclipse.core.commands.operations.IOperationHistoryListener;
import org.eclipse.core.commands.operations.OperationHistoryEvent;

class HistoryListenerAdapter implements IOperationHistoryListener {
    /**
     * Public so OperationHistoryService.removeListener can compare it by reference with the
     * listener it was asked to remove.
     */
    public HistoryListener listener;
    final OperationHistoryService history;

    public HistoryListenerAdapter(OperationHistoryService history, HistoryListener operationsListener) {
        this.history = history;
        this.listener=operationsListener;
    }

    public void historyNotification(OperationHistoryEvent event) {
        listener.onEvent(Converters.toHistoryEvent(event, this.history));
    }
}
