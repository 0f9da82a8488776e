/*
 * Synchronized progress counter: beginTask sets the name and total, worked adds to the count, done
 * fills it to the total, and getStatusText reports it.
 */
package com.fensalix.bfolders.base;

import com.fensalix.db.IProgressMonitor;

public class TaskProgressMonitor implements IProgressMonitor {

	private int totalWork;
	private int completedWork;
	private String taskName;

	@Override
	public synchronized void beginTask(String name, int totalWork) {
		this.taskName = name;
		this.totalWork = totalWork;
		this.completedWork = 0;
	}

	@Override
	public synchronized void done() {
		completedWork = totalWork;
	}

	@Override
	public synchronized void worked(int amount) {
		completedWork += amount;
	}

	public synchronized String getStatusText() {

		// With no total, as after reset, only the name is shown.
		if (totalWork == 0)
			return taskName;
		else {

			// For example, 30 of 120 gives 0.25 times 100, shown as 25%.
			byte percents = (byte) ((((float)completedWork) / ((float)totalWork)) * 100);

			return taskName + " - " + percents + "%";
		}
	}

	public synchronized void reset() {
		taskName = null;
		completedWork = 0;
		totalWork = 0;

	}
}
