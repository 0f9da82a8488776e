/*
 * Bridges a CommandModel to the Eclipse command framework. The constructor registers the handler
 * as the model's listener, so each model state change reaches Eclipse as a handler-changed event.
 * Execution converts the Eclipse event to a ValueHolder and sets it as the model's argument,
 * rethrowing a CommandExecutionException as an ExecutionException.
 */
package unnamed;

import java.util.Map;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.HandlerEvent;
import org.eclipse.ui.commands.IElementUpdater;
import org.eclipse.ui.menus.UIElement;

public final class CommandHandler extends AbstractHandler implements
        IElementUpdater, CommandListener {

    private CommandModel command;

    public CommandHandler(CommandModel command) {
        this.command = command;
        this.command.addListener(this);
    }

    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException {
        try {
            final ValueHolder value = Converters.toArgument(event);
            command.setArgument(value);
            return null;
        } catch (CommandExecutionException e) {
            throw Converters.toExecutionException(e);
        }
    }

    @Override
    public boolean isEnabled() {
        return command.isEnabled();
    }

    /**
     * The context argument is ignored; the call resets the model.
     */
    public void setEnabled(Object context) {
        command.reset();
    }

    @Override
    public void onStateChanged(CommandEvent event) {
        // The flags mark enablement as changed and the handled state as unchanged, so Eclipse
        // re-queries isEnabled.
        fireHandlerChanged(new HandlerEvent(this, true, false));
    }

    @Override
    public void updateElement(UIElement element, Map context) {
        if (command instanceof ElementConsumer)
            ((ElementConsumer) command).accept(Converters
                    .toUiElement(element));
    }
}
