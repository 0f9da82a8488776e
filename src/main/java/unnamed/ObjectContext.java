/*
 * Wraps an Eclipse IUndoContext as an OperationContext. The label and toString come from the
 * wrapped context. getObject, addMatch, removeMatch and matches cast it to ObjectUndoContext, so
 * they require the wrapped context to be one; other contexts pass through Converters.toUndoContext
 * first.
 */
package unnamed;

import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.core.commands.operations.ObjectUndoContext;

public class ObjectContext implements OperationContext {

    private IUndoContext context;

    public ObjectContext(IUndoContext context) {
        this.context = context;
    }

    @Override
    public String getLabel() {
        return context.getLabel();
    }

    public Object getObject() {
        return ((ObjectUndoContext) context).getObject();
    }

    public void addMatch(OperationContext match) {
        ((ObjectUndoContext) context).addMatch(Converters
                .toUndoContext(match));
    }

    public void removeMatch(OperationContext match) {
        ((ObjectUndoContext) context).removeMatch(Converters
                .toUndoContext(match));
    }

    @Override
    public boolean matches(OperationContext context) {
        return ((ObjectUndoContext) this.context).matches(Converters
                .toUndoContext(context));
    }

    @Override
    public String toString() {
        return getLabel();
    }

}
