/*
 * Inside a transaction, inserts the items parsed from the clipboard XML at the current placement,
 * then selects them. Every parsed item is inserted against the same next sibling, or appended to
 * the parent when the placement has no next sibling. The restore placement is captured before
 * anything changes. Parser and I/O errors go to the controller and are not rethrown.
 */
package com.fensalix.bfolders.eclipse.handlers;

import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

import java.io.IOException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import unnamed.ItemOperation;
import unnamed.Placement;
import unnamed.XmlItemParser;

public class PasteFromClipboardOperation extends ItemOperation {

	String text;

	public PasteFromClipboardOperation(String label, String text) {
		super(label);
		this.text = text;
	}

	@Override
	protected void execute(Transaction transaction, IProgressMonitor monitor) {

		Placement placement = placementManager.getPlacement();
		Object parent = placement.getParent();
		Object nextSibling = placement.getNextSibling();

		Placement restore = placementManager.getRestorePlacement(placement);

		List items = null;

		try {
			items = XmlItemParser.parseItems(text, parent, transaction);

			for(int i = 0; i < items.size(); i++) {
				if (nextSibling != null) {
					// Because each item is given the same nextSibling, the parsed items are placed
					// in front of it in list order rather than each one being inserted after the
					// item before it.
					transaction.insertItem(parent, items.get(i), nextSibling, true);
				} else {
					transaction.appendItem(parent, items.get(i));
				}
			}

			getItemSelector().select(items, transaction);

		} catch (ParserConfigurationException e) {
			controller.handleException(e);
		} catch (SAXException e) {
			controller.handleException(e);
		} catch (IOException e) {
			controller.handleException(e);
		}

		// nothing was parsed when the clipboard content could not be read
		if (items != null) {
			placementManager.restore(restore, items.toArray(new Object[items.size()]));
		}

	}

}
