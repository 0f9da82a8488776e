/*
 * Runs the database repair with a progress monitor, collecting problem descriptions in a list,
 * then schedules a notice: the list under a heading when problems were found, otherwise a plain OK
 * notice. Both go through runDelayed with a delay of 1000. Exceptions are wrapped in
 * InvocationTargetException and rethrown unchecked through rethrow.
 */
package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.IProgressMonitor;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class RepairDatabaseOperation implements MonitoredRunnable {

	final RepairDatabaseHandler repairHandler;

	RepairDatabaseOperation(RepairDatabaseHandler repairHandler) {
		this.repairHandler = repairHandler;
	}

	public void run(IProgressMonitor monitor) {
		try {
			try {
				List problems = new ArrayList();
				BaseController.getDatabase().repair(problems, monitor, CMsg.getString("repairDatabaseHandler.reapiringDatabase"),
					CMsg.getString("op.commit.descr"));

				if (problems.size() != 0) {
					// %n gives the platform line separator, so each problem sits on its own line.
					// Example: two problems give heading, newline, first, newline, second.
					String nl = String.format("%n");
					StringBuilder sb = new StringBuilder();
					sb.append(CMsg.getString("repairDatabaseHandler.reportMessageDialog.problemsFoundMessage"));
					for (Iterator pi = problems.iterator(); pi.hasNext();) {
						// Each entry is cast to String, so the list may hold only strings.
						String problem = (String) pi.next();
						sb.append(nl).append(problem);
					}

					repairHandler.controller.runDelayed(new RepairDatabaseReportNotifier(this, sb), 1000);
				} else {
					repairHandler.controller.runDelayed(new RepairDatabaseOkNotifier(this), 1000);
				}
			} catch (Exception ex) {
				throw new InvocationTargetException(ex);
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	// Rethrows any exception, checked or not, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
