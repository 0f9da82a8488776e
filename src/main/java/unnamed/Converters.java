package unnamed;

import com.fensalix.bfolders.eclipse.Activator;

import java.util.Map;
import java.util.WeakHashMap;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.commands.operations.IOperationHistory;
import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.core.commands.operations.IUndoableOperation;
import org.eclipse.core.commands.operations.ObjectUndoContext;
import org.eclipse.core.commands.operations.OperationHistoryEvent;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.ui.menus.UIElement;

/**
 * Converts between the program's own command, operation and job types and the Eclipse ones.
 */
public class Converters {

	/**
	 * The context of every operation the program runs.
	 */
	public static final IUndoContext GLOBAL_CONTEXT = IOperationHistory.GLOBAL_UNDO_CONTEXT;

	/**
	 * The context undo and redo work on; it matches every operation of the global context.
	 */
	public static final IUndoContext UNDO_CONTEXT = new ObjectUndoContext(Converters.class, "B-Folders");

	static {
		((ObjectUndoContext) UNDO_CONTEXT).addMatch(GLOBAL_CONTEXT);
	}

	/**
	 * The same rule must give the same Eclipse rule, as the job manager pairs begin and end by
	 * identity.
	 */
	private static final Map rules = new WeakHashMap();

	private Converters() {
	}

	/**
	 * Returns null for a null model.
	 */
	public static IHandler toHandler(CommandModel model) {
		// Every call makes a new handler.
		return model == null ? null : new CommandHandler(model);
	}

	/**
	 * The argument holds the event that triggered the command (an SWT event for menu and tool
	 * items), or null.
	 */
	public static ValueHolder toArgument(ExecutionEvent event) {
		// The event itself must not be null; only its trigger may be.
		return new ValueHolder(event.getTrigger());
	}

	public static UiElement toUiElement(final UIElement element) {
		return new UiElement() {
			public void setChecked(boolean checked) {
				element.setChecked(checked);
			}

			public void setText(String text) {
				element.setText(text);
			}
		};
	}

	public static ExecutionException toExecutionException(CommandExecutionException e) {
		// Message and cause carry over; the new exception has its own stack trace.
		return new ExecutionException(e.getMessage(), e.getCause());
	}

	/**
	 * A null status counts as OK.
	 */
	public static IStatus toEclipseStatus(OperationStatus status) {
		if (status == null) {
			return Status.OK_STATUS;
		}
		// Severity is passed through as it is, so it has to be an IStatus severity code.
		return new Status(status.getSeverity(), Activator.PLUGIN_ID, status.getMessage(), status.getException());
	}

	public static OperationStatus toStatus(IStatus status) {
		// Unlike toEclipseStatus, this does not accept a null status.
		return new StatusImpl(status.getSeverity(), status.getMessage(), status.getException());
	}

	/**
	 * Synchronized because WeakHashMap is not thread-safe and the get-then-put must not make two
	 * adapters for one rule.
	 */
	public static synchronized ISchedulingRule toSchedulingRule(final SchedulingRule rule) {
		if (rule == null) {
			return null;
		}
		ISchedulingRule result = (ISchedulingRule) rules.get(rule);
		if (result == null) {
			result = new RuleAdapter(rule);
			rules.put(rule, result);
		}
		return result;
	}

	/**
	 * A null monitor stays null; Eclipse accepts that.
	 */
	public static IProgressMonitor toEclipseMonitor(com.fensalix.db.IProgressMonitor monitor) {
		return monitor == null ? null : new ProgressMonitorAdapter(monitor);
	}

	public static HistoryEvent toHistoryEvent(OperationHistoryEvent event, OperationHistoryService history) {
		IUndoableOperation operation = event.getOperation();
		// The history event may carry no operation; that stays null.
		return new HistoryEvent(event.getEventType(), operation == null ? null : toOperation(operation), history);
	}

	public static IUndoContext toUndoContext(OperationContext context) {
		if (context == null) {
			return null;
		}
		// Unwrapping makes a round trip give back the same Eclipse context object.
		if (context instanceof WrappedContext) {
			return ((WrappedContext) context).undoContext;
		}
		return new ContextAdapter(context);
	}

	public static OperationContext toOperationContext(IUndoContext context) {
		if (context == null) {
			return null;
		}
		// Unwrapping makes a round trip give back the same program context object.
		if (context instanceof ContextAdapter) {
			return ((ContextAdapter) context).context;
		}
		return new WrappedContext(context);
	}

	/**
	 * An operation that came from the program is given back unwrapped.
	 */
	public static Operation toOperation(IUndoableOperation operation) {
		// Together with toEclipseOperation, never wraps a wrapper: each direction unwraps first.
		if (operation instanceof OperationAdapter) {
			return ((OperationAdapter) operation).operation;
		}
		return new OperationWrapper(operation);
	}

	public static IUndoableOperation toEclipseOperation(Operation operation) {
		if (operation instanceof OperationWrapper) {
			return ((OperationWrapper) operation).operation;
		}
		return new OperationAdapter(operation);
	}

	public static AdapterLookup toAdapterLookup(IAdaptable adaptable) {
		return adaptable == null ? null : new AdaptableToAdapter(adaptable);
	}

	public static IAdaptable toAdaptable(AdapterLookup lookup) {
		return lookup == null ? null : new AdapterToAdaptable(lookup);
	}

	/**
	 * An Eclipse undo context seen as an operation context, keeping the original.
	 */
	private static class WrappedContext extends ObjectContext {

		final IUndoContext undoContext;

		WrappedContext(IUndoContext undoContext) {
			super(undoContext);
			this.undoContext = undoContext;
		}
	}

	/**
	 * An operation context seen as an Eclipse undo context.
	 */
	private static class ContextAdapter implements IUndoContext {

		final OperationContext context;

		ContextAdapter(OperationContext context) {
			this.context = context;
		}

		public String getLabel() {
			return context.getLabel();
		}

		public boolean matches(IUndoContext other) {
			// The other context goes through toOperationContext, so one of ours is unwrapped
			// before it is matched.
			return context.matches(toOperationContext(other));
		}
	}

	private static class RuleAdapter implements ISchedulingRule {

		final SchedulingRule rule;

		RuleAdapter(SchedulingRule rule) {
			this.rule = rule;
		}

		public boolean contains(ISchedulingRule other) {
			// Only adapters are compared; a foreign rule neither is contained in this one nor
			// conflicts with it.
			return other == this || other instanceof RuleAdapter && rule.contains(((RuleAdapter) other).rule);
		}

		public boolean isConflicting(ISchedulingRule other) {
			return other == this || other instanceof RuleAdapter && rule.isConflictingWith(((RuleAdapter) other).rule);
		}
	}
}
