/*
 * A two-column grid with no margins puts an image cell before a text cell that takes the spare
 * width. Each setter passes its value to the inner labels and lays the grid out again, so the
 * cells resize to the new content.
 */
package com.fensalix.bfolders.eclipse.view;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * An image beside a label whose text wraps when the style has SWT.WRAP.
 */
public class ImageTextLabel extends Composite {

	private Label imageLabel;
	private Label textLabel;

	public ImageTextLabel(Composite parent, int style) {
		super(parent, SWT.NONE);
		GridLayout layout = new GridLayout(2, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		setLayout(layout);
		imageLabel = new Label(this, SWT.NONE);
		imageLabel.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
		// Only the WRAP bit of the caller's style reaches the text label; alignment and every
		// other bit are dropped.
		textLabel = new Label(this, style & SWT.WRAP);
		textLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
	}

	public void setText(String text) {
		// SWT labels reject null text, so null is shown as empty.
		textLabel.setText(text == null ? "" : text);
		layout();
	}

	/**
	 * A null image hides the image cell.
	 */
	public void setImage(Image image) {
		// The exclude flag and the visibility both follow the image, so a null image neither takes
		// space nor draws; the cast relies on the GridData set in the constructor.
		imageLabel.setImage(image);
		((GridData) imageLabel.getLayoutData()).exclude = image == null;
		imageLabel.setVisible(image != null);
		layout();
	}

	@Override
	public void setFont(Font font) {
		super.setFont(font);
		textLabel.setFont(font);
		layout();
	}

	@Override
	public void setForeground(Color color) {
		super.setForeground(color);
		textLabel.setForeground(color);
	}
}
