package com.fensalix.bfolders.eclipse;

import com.fensalix.bfolders.eclipse.utils.UriUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.osgi.service.datalocation.Location;
import org.eclipse.osgi.service.debug.DebugOptions;
import org.eclipse.osgi.service.debug.DebugTrace;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Version;
import org.osgi.util.tracker.ServiceTracker;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends AbstractUIPlugin {

	/**
	 * Created by a second instance that finds the lock taken, so the running instance can notice
	 * the attempt.
	 */
	private static final String PING_FILE_NAME = "ping";

	// The plug-in ID
	public static final String PLUGIN_ID = "com.fensalix.bfolders.eclipse"; //$NON-NLS-1$

	public static final String PLUGIN_SUBFOLDER = "plugin";

	// The shared instance
	private static Activator instance;

	/* Single instance checking */
	private File lockFile;

	private RandomAccessFile lockAccessFile;

	private FileChannel lockChannel;

	private FileLock instanceLock;

	File instanceLocation;

	public File pingFile;

	/**
	 * The constructor
	 */
	public Activator() {
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	@Override
	public void start(BundleContext context) throws Exception {
		// Sets the shared instance before taking the lock, so getDefault works even if the lock
		// check exits the process.
		super.start(context);

		instance = this;

		// Get instance location
		Location loc = Platform.getInstanceLocation();
		URL url = loc.getURL();
		String location = url.getFile();
		instanceLocation = new File(location);

		acquireInstanceLock();
	}

	/**
	 * Holds an exclusive lock on inuse.lock in the instance location; the lock lasts as long as
	 * the channel stays open.
	 */
	private void acquireInstanceLock() throws IOException {
		//make sure that only one instance of the plugin is running per instance location
		pingFile = new File(instanceLocation, PING_FILE_NAME);
		lockFile = new File(instanceLocation, "inuse.lock");

		lockFile.getParentFile().mkdirs();

		lockAccessFile = new RandomAccessFile(lockFile, "rw");
		lockChannel = lockAccessFile.getChannel();
		// tryLock returns null instead of blocking when another process holds the lock.
		instanceLock = lockChannel.tryLock();

		if (instanceLock == null) {

			try {
				// Failure to write the ping file is ignored, because the process exits either way.
				pingFile.createNewFile();
			} catch (IOException e) {
				//ignore
			}

			// A second instance ends the whole JVM here without returning to the caller.
			System.exit(0);

		} else {
			// Only the lock holder marks the file for deletion, so a losing instance never removes
			// the winner's file.
			lockFile.deleteOnExit();
		}
	}

	/**
	 * Releases in reverse order of acquisition: lock first, then channel, then file.
	 */
	private void releaseInstanceLock() throws IOException {
		instanceLock.release();
		lockChannel.close();
		lockAccessFile.close();
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	@Override
	public void stop(BundleContext context) throws Exception {

		// Closed before the instance is cleared, so no tracked debug service remains after stop.
		if (debugTracker != null) {
			debugTracker.close();
			debugTracker = null;
		}

		instance = null;

		releaseInstanceLock();

		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 * 
	 * @return the shared instance
	 */
	public static Activator getDefault() {
		return instance;
	}

	/**
	 * Returns an image descriptor for the image file at the given plug-in
	 * relative path
	 * 
	 * @param path the path
	 * @return the image descriptor
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}

	/**
	 * Gets the URI of a resource in this plug-in.
	 * 
	 * @param path the file path, relative to the plug-in
	 * @return the URI
	 * @throws IOException error resolving path to URI
	 */
	public static URI getResourceUri(String path) throws IOException {
		// Throws NullPointerException if called while the plug-in is not started, because
		// getDefault is then null.
		URL bundleUrl = FileLocator.find(getDefault().getBundle(), new Path(path), null);

		if (bundleUrl == null) {
			throw new IOException("FileLocator cannot find: " + path);
		}

		URL localUrl = FileLocator.resolve(bundleUrl);

		URI uri = UriUtils.toUri(localUrl);

		// Normalized so that "." and ".." segments in the resolved URI are removed.
		return uri.normalize();
	}

	/**
	 * Gets the absolute file path of a file in this plug-in; a file inside the plug-in jar is
	 * first extracted to the platform's cache.
	 * 
	 * @param path the file path, relative to the plug-in
	 * @return the absolute file path
	 */
	public static String getBundleFilePath(String path) {
		try {
			return new File(FileLocator.toFileURL(getDefault().getBundle().getEntry(path)).getPath()).getAbsolutePath();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Writes given status to error log.
	 * 
	 * @param status status object to log
	 */
	public static void log(IStatus status) {
		// Logging is silently dropped when the plug-in is not started.
		if (getDefault() != null) {
			getDefault().getLog().log(status);
		}
	}

	/**
	 * Writes an error with the given message and cause to the error log and never throws an exception.
	 * 
	 * @param message message
	 * @param cause exception
	 */
	public static void logError(String message, Throwable cause) {
		log(new Status(Status.ERROR, PLUGIN_ID, Status.OK, message, cause));
	}

	public static void logWarning(String message, Throwable cause) {
		log(new Status(Status.WARNING, PLUGIN_ID, Status.OK, message, cause));
	}

	public static void logInfo(String message, Throwable cause) {
		log(new Status(Status.INFO, PLUGIN_ID, Status.OK, message, cause));
	}

	public File getInstanceLocation() {
		return instanceLocation;
	}

	public File getLicenseFile() {
		return new File(instanceLocation, "license.key");
	}

	/**
	 * Packs the bundle version as two decimal digits per part, for example 5.2.13 gives 50213; a
	 * part above 99 would collide, so it is rejected.
	 */
	public int getVersionNumber() {
		Bundle bundle = getBundle();
		Version version = bundle.getVersion();
		int major = version.getMajor();
		int minor = version.getMinor();
		int micro = version.getMicro();
		if (major > 99 || minor > 99 || micro > 99) {
			throw new AssertionError("Illegal version format");
		}
		return major * 10000 + minor * 100 + micro;
	}

	private ServiceTracker debugTracker;

	private DebugTrace debugTrace;

	public DebugOptions getDebugOptions() {
		// The tracker is opened lazily on first use and closed in stop.
		if (debugTracker == null) {
			BundleContext bundleContext = getBundle().getBundleContext();

			// The bundle context is null when the bundle is not active; callers then get null.
			if (bundleContext == null) {
				return null;
			}

			debugTracker = new ServiceTracker(bundleContext, DebugOptions.class.getName(), null);
			debugTracker.open();
		}

		return (DebugOptions) debugTracker.getService();
	}

	public DebugTrace getDebugTrace() {

		if (debugTrace == null) {
			debugTrace = getDebugOptions().newDebugTrace(PLUGIN_ID);
		}

		return debugTrace;

	}
}
