package com.fensalix.bfolders.base;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.SettingsOwner;

/**
 * Base for application settings state; getters are synchronized on this object, and subclasses
 * supply the setters and lifecycle.
 */
public abstract class AbstractSettings {

	/**
	 * Shared instance returned by getInstance; it stays null until a subclass assigns it.
	 */
	protected static AbstractSettings instance;

	private ArrayList listeners = new ArrayList();

	/* state */
	protected boolean enabled;

	protected int count;

	protected String name;

	protected String title;

	protected String description;

	protected List items;

	protected int limit;

	protected int offset;

	/**
	 * Starts at Integer.MAX_VALUE, so until setMinimum runs, any real value compares lower.
	 */
	protected int minimum = Integer.MAX_VALUE;

	protected boolean dirty;

	protected boolean open;

	protected boolean ready;

	protected boolean busy;

	protected boolean locked;

	protected boolean paused;

	protected boolean visible;

	protected boolean active;

	protected boolean closed;

	protected boolean selected;

	protected SettingsOwner owner;

	public abstract void start();

	public abstract void stop();

	public abstract DateContext getController();

	public static AbstractSettings getInstance() {
		return instance;
	}

	public synchronized boolean isActive() {
		return active;
	}

	public abstract void setActive(boolean value);

	public synchronized boolean isVisible() {
		return visible;
	}

	public abstract void setVisible(boolean value);

	public synchronized boolean isPaused() {
		return paused;
	}

	public boolean canEdit() {
		return true;
	}

	public synchronized boolean isClosed() {
		return closed;
	}

	public synchronized boolean isLocked() {
		return locked;
	}

	public synchronized boolean isReady() {
		return ready;
	}

	public synchronized boolean isBusy() {
		return busy;
	}

	public synchronized boolean isSelected() {
		return selected;
	}

	public synchronized String getName() {
		return name;
	}

	public abstract void setDescription(String value);

	public synchronized int getCount() {
		return count;
	}

	public abstract void setCount(int value);

	/**
	 * Returns a new list each call so callers cannot change the held items; this throws
	 * NullPointerException while items is still null.
	 */
	public synchronized List getItems() {
		return new ArrayList(items);
	}

	public abstract void setItems(List value);

	public synchronized int getLimit() {
		return limit;
	}

	public abstract void setLimit(int value);

	public synchronized int getOffset() {
		return offset;
	}

	public abstract void setOffset(int value);

	public synchronized int getMinimum() {
		return minimum;
	}

	public abstract void setMinimum(int value);

	public synchronized boolean isDirty() {
		return dirty;
	}

	public abstract void setSelected(boolean value);

	public synchronized boolean isOpen() {
		return open;
	}

	public abstract void setOpen(boolean value);

	public synchronized String getTitle() {
		return title;
	}

	public abstract void setTitle(String value);

	/**
	 * Runs while holding this object's lock, so listeners are called synchronously and a listener
	 * that adds or removes listeners here would break the iteration.
	 */
	protected synchronized void notifyStateListeners() {
		for (Iterator ii = listeners.iterator(); ii.hasNext();) {
			StateListener listener = (StateListener) ii.next();
			listener.onStateChanged();
		}
	}

	/**
	 * Duplicates are kept, so a listener added twice is notified twice.
	 */
	public synchronized void addStateListener(StateListener value) {
		listeners.add(value);
	}

	public synchronized void removeStateListener(StateListener value) {
		listeners.remove(value);
	}

	public synchronized String getDescription() {
		return description;
	}

	public synchronized SettingsOwner getOwner() {
		return owner;
	}
}
