/*
 * Keeps three status-line fields and the message area in step with the database session and
 * navigation. Listener callbacks post a refresh to the display thread, and refresh reads the login
 * state, the current location's selection and the marketing offer to set the texts. A static
 * instance stands for the live view, so posted work and showMessage do nothing once it is disposed
 * or replaced.
 */
package com.fensalix.bfolders.eclipse.view;

import com.fensalix.db.DatabaseListenerAdapter;
import com.fensalix.db.IDatabaseListener;

import org.eclipse.jface.action.ContributionItem;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.StatusLineContributionItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;

import unnamed.AppController;
import unnamed.BfoldersWindowAdvisor;
import unnamed.Location;
import unnamed.MarketingOffer;
import unnamed.MarketingOffers;
import unnamed.Messages;
import unnamed.NavigationEvent;
import unnamed.NavigationListener;

/**
 * Fills the window's status line: the controller's status messages, and fields for the lock state,
 * the number of selected items and the licence. Created after the window opens and disposed with
 * the window advisor.
 */
public class StatusLineView {

	/**
	 * Set by the newest constructor; dispose clears it only while it is still that object, so
	 * disposing an older view leaves a newer one reachable.
	 */
	private static StatusLineView instance;

	private final IStatusLineManager manager;
	/**
	 * The 14 is the field width in characters, for this field and the selection field.
	 */
	private final StatusLineContributionItem lockItem = new StatusLineContributionItem("com.fensalix.bfolders.status.lock", 14);
	private final StatusLineContributionItem selectionItem = new StatusLineContributionItem("com.fensalix.bfolders.status.selection", 14);

	/**
	 * The licence field is a link; for unlicensed users it opens the offer's page.
	 */
	private Link licenseLink;
	private String offerUrl;
	/**
	 * The link exists only once the manager fills this item, which can come after the first
	 * refresh; so refresh checks it for null and disposal, and fill calls refresh to give it its
	 * text at once.
	 */
	private final ContributionItem licenseItem = new ContributionItem("com.fensalix.bfolders.status.license") {
		@Override
		public void fill(Composite parent) {
			new Label(parent, SWT.SEPARATOR);
			licenseLink = new Link(parent, SWT.NONE);
			licenseLink.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// offerUrl is null while licensed, so a click then does nothing.
					if (offerUrl != null) {
						AppController.getInstance().openWebPage(offerUrl);
					}
				}
			});
			refresh();
		}
	};

	/**
	 * Navigation can change the selection count, so it schedules a refresh.
	 */
	private final NavigationListener navigationListener = new NavigationListener() {
		public void onNavigate(NavigationEvent event) {
			updateLater();
		}
	};

	/**
	 * Logging in or out changes the lock field and the selection count.
	 */
	private final IDatabaseListener databaseListener = new DatabaseListenerAdapter() {
		@Override
		public void loggedIn(boolean local) {
			updateLater();
		}

		@Override
		public void loggedOut(boolean graceful) {
			updateLater();
		}
	};

	public StatusLineView() {
		manager = BfoldersWindowAdvisor.getInstance().getStatusLineManager();
		manager.add(lockItem);
		manager.add(selectionItem);
		manager.add(licenseItem);
		instance = this;
		AppController.getDatabase().addListener(databaseListener);
		AppController.get().getNavigator().addListener(navigationListener);
		// Forcing the update makes the manager build the new items before the first refresh.
		manager.update(true);
		refresh();
	}

	/**
	 * Shows a status message; callable from any thread.
	 */
	public static void showMessage(final String message) {
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				if (instance != null) {
					instance.manager.setMessage(message);
				}
			}
		});
	}

	final void updateLater() {
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				// A refresh queued by a view that was disposed or replaced in the meantime is
				// dropped.
				if (instance == StatusLineView.this) {
					refresh();
				}
			}
		});
	}

	final void refresh() {
		boolean loggedIn = AppController.getDatabase().isLoggedInLocally();
		lockItem.setText(Messages.getMessage(loggedIn ? "status.unlocked" : "status.locked"));

		Location location = loggedIn ? AppController.get().getNavigator().getCurrent() : null;
		Object[] selection = location == null ? null : location.getSelection();
		// Logged out, no location or no selection all give 0, which leaves the field empty.
		int count = selection == null ? 0 : selection.length;
		selectionItem.setText(count == 0 ? "" : String.format(Messages.getMessage("status.selected"), count));

		MarketingOffer offer = MarketingOffers.getOffer();
		offerUrl = offer == null ? null : offer.url;
		if (licenseLink != null && !licenseLink.isDisposed()) {
			if (offer == null) {
				licenseLink.setText(Messages.getMessage("status.licensed"));
			} else {
				// Inside an SWT Link text the a tags mark the clickable part, so a message "Trial"
				// and label "Buy" show "Trial Buy" with only "Buy" a link.
				licenseLink.setText((offer.message == null ? "" : offer.message + " ") + "<a>" + offer.buttonLabel + "</a>");
			}
			// The text length changes, so the parent is laid out again to fit it.
			licenseLink.getParent().layout();
		}
	}

	public void dispose() {
		AppController.getDatabase().removeListener(databaseListener);
		AppController.get().getNavigator().removeListener(navigationListener);
		manager.remove(lockItem);
		manager.remove(selectionItem);
		manager.remove(licenseItem);
		// Forces the status line to drop the removed fields at once.
		manager.update(true);
		if (instance == this) {
			instance = null;
		}
	}
}
