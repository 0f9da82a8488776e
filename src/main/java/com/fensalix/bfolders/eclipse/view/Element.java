package com.fensalix.bfolders.eclipse.view;

import org.eclipse.swt.graphics.Image;

/**
 * A viewer row standing for one item, with its label read inside the transaction that made it.
 * Two elements are equal when they stand for the same item, so a freshly adapted element finds
 * its row in a viewer and replaces the old label.
 */
public class Element {

	private final Object item;
	private final String text;
	private final String path;
	private final Image image;

	public Element(Object item, String text, String path, Image image) {
		this.item = item;
		this.text = text;
		this.path = path;
		this.image = image;
	}

	public Object getItem() {
		return item;
	}

	public String getText() {
		return text;
	}

	/**
	 * The name of the folder that holds the item.
	 */
	public String getPath() {
		return path;
	}

	public Image getImage() {
		return image;
	}

	@Override
	public boolean equals(Object obj) {
		// The item must not be null. Only the item counts: text, path and image are ignored, so a
		// relabelled element equals the old one.
		return obj instanceof Element && ((Element) obj).item.equals(item);
	}

	@Override
	public int hashCode() {
		// Matches equals by hashing the item alone.
		return item.hashCode();
	}
}
