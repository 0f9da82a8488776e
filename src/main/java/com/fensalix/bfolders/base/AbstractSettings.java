/*
 * Base type for the application's settings: it keeps settings state in protected fields that
 * subclasses fill, and offers synchronized getters so a read takes the same object lock as every
 * other synchronized member here. Every setter is abstract, so each subclass decides how a change
 * is applied and whether to call notifyStateListeners afterwards. State listeners are kept in one
 * list that is guarded by the same lock. canEdit returns true unless a subclass overrides it.
 */
package com.fensalix.bfolders.base;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.SettingsOwner;

public abstract class AbstractSettings {

	/**
	 * Returned by getInstance; it stays null until a subclass assigns it.
	 */
	protected static AbstractSettings instance;

	/**
	 * Holds the StateListener objects in the order they were added. A listener added twice is
	 * called twice, and removeStateListener drops only its first occurrence.
	 */
	private ArrayList listeners = new ArrayList();

	/* state */
	protected boolean enabled;

	protected int syncPort;

	protected String syncName;

	protected String title;

	protected String description;

	protected List peers;

	protected int syncMode;

	protected int offset;

	/**
	 * Starts at Integer.MAX_VALUE, so until setLoginAttempts runs, any real value compares lower.
	 */
	protected int loginAttempts = Integer.MAX_VALUE;

	protected boolean dirty;

	protected boolean foldersFirst;

	protected boolean ready;

	protected boolean busy;

	protected boolean locked;

	protected boolean paused;

	protected boolean visible;

	protected boolean active;

	protected boolean syncServer;

	protected boolean selected;

	protected SettingsOwner owner;

	public abstract void start();

	public abstract void stop();

	public abstract DateContext getDateContext();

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

	public synchronized boolean isSyncServerEnabled() {
		return syncServer;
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

	public synchronized String getSyncName() {
		return syncName;
	}

	public abstract void setDescription(String value);

	public synchronized int getSyncPort() {
		return syncPort;
	}

	public abstract void setSyncPort(int value);

	/**
	 * Returns a new list each call so callers cannot change the held peers; this throws
	 * NullPointerException while peers is still null.
	 */
	public synchronized List getPeers() {
		return new ArrayList(peers);
	}

	public abstract void setPeers(List value);

	public synchronized int getSyncMode() {
		return syncMode;
	}

	public abstract void setSyncMode(int value);

	public synchronized int getOffset() {
		return offset;
	}

	public abstract void setOffset(int value);

	public synchronized int getLoginAttempts() {
		return loginAttempts;
	}

	public abstract void setLoginAttempts(int value);

	public synchronized boolean isDirty() {
		return dirty;
	}

	public abstract void setSelected(boolean value);

	public synchronized boolean isFoldersFirst() {
		return foldersFirst;
	}

	public abstract void setFoldersFirst(boolean value);

	public synchronized String getTitle() {
		return title;
	}

	public abstract void setTitle(String value);

	/**
	 * Calls each listener in turn while holding this object's lock. If a listener throws, the rest
	 * are skipped. If a listener adds or removes a listener on the same thread during the loop,
	 * the iterator throws ConcurrentModificationException.
	 */
	protected synchronized void notifyStateListeners() {
		for (Iterator ii = listeners.iterator(); ii.hasNext();) {
			StateListener listener = (StateListener) ii.next();
			listener.onStateChanged();
		}
	}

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
