// Small stand-in for the maker's com.fensalix.db library, which can't be had; written from the program's calls.
package com.fensalix.db;

import com.fensalix.db.discovery.FileSystemDiscovery;
import com.fensalix.db.exceptions.BaseException;
import com.fensalix.db.exceptions.DatabaseLockedException;
import com.fensalix.db.exceptions.DatabaseNeedsToBeUpgraded;
import com.fensalix.db.exceptions.InteropException;
import com.fensalix.db.exceptions.LoginException;
import com.fensalix.db.exceptions.NoDatabaseException;
import com.fensalix.db.exceptions.NotLoggedInException;
import com.fensalix.db.exceptions.PeerDatabaseException;
import com.fensalix.db.exceptions.StorageIOException;
import com.fensalix.db.exceptions.SyncLogicException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * An encrypted database of items in one file, database.jrb, in the storage directory (the instance
 * location). One thread at a time holds the write transaction; reads see the last committed state.
 */
public class Database {

	/** Version of the sync protocol; peers and callers must speak the same one. */
	public static final int INTEROP_VERSION = 4;

	static final String FILE_NAME = "database.jrb";
	static final int LOCK_TIMEOUT_MS = 5000;

	/** Id of the root item, the same in every database, so that copies can sync. */
	static final UniqueID ROOT_ID = new UniqueID("db:root");
	private static final byte[] SYNC_SALT = "com.fensalix.db/sync".getBytes(StandardCharsets.UTF_8);

	private final IContextLookup lookup;
	private final List<IDatabaseListener> listeners = new CopyOnWriteArrayList<>();
	private final SyncServer syncServer = new SyncServer(this);

	/** Held while the database file is written. */
	private final Object io = new Object();

	// The session, guarded by this; committed is null while logged out.
	private volatile Object session = new Object();
	private State committed;
	private volatile Codec.Keys keys;
	private volatile File sessionDir;
	private char[] password;
	private byte[] syncKey;
	private FileLock fileLock;
	private List loadProblems = new ArrayList();

	// The write lock, guarded by this.
	private Thread writer;
	private int writeDepth;
	private LockingReason writeReason;
	private Transaction writeTxn;
	private final ThreadLocal<Transaction> readTxn = new ThreadLocal<>();
	private final ThreadLocal<int[]> readDepth = ThreadLocal.withInitial(() -> new int[1]);
	/** Threads inside a read transaction, guarded by this; logOut waits for the others. */
	private int readers;

	/**
	 * The lookup's initializeDatabase fills every new database; the key manager provider is not used,
	 * the keys come from the password.
	 */
	public Database(IContextLookup lookup, Object keyManagerProvider) {
		this.lookup = lookup;
	}

	/**
	 * The directory of the database: while logged in the one of the session, else the system property
	 * osgi.instance.area (a file: URL or a path), else user.dir.
	 */
	public File getStorageDir() {
		File dir = sessionDir;
		if (dir != null && isLoggedInLocally())
			return dir;
		String area = System.getProperty("osgi.instance.area");
		if (area == null)
			return new File(System.getProperty("user.dir"));
		if (area.startsWith("file:")) {
			try {
				return new File(new URI(area.replace(" ", "%20")));
			} catch (URISyntaxException | IllegalArgumentException e) {
				return new File(area.substring(5));
			}
		}
		return new File(area);
	}

	private File file() {
		return new File(getStorageDir(), FILE_NAME);
	}

	public boolean isExisting() {
		return file().exists();
	}

	public synchronized boolean isLoggedInLocally() {
		return committed != null;
	}

	public SyncServer getSyncServer() {
		return syncServer;
	}

	public void addListener(IDatabaseListener listener) {
		listeners.add(listener);
	}

	public void removeListener(IDatabaseListener listener) {
		listeners.remove(listener);
	}

	void fire(Consumer<IDatabaseListener> event) {
		for (IDatabaseListener l : listeners) {
			try {
				event.accept(l);
			} catch (RuntimeException e) {
				Log.error("A database listener failed", e);
			}
		}
	}

	static void begin(IProgressMonitor monitor, String label, int total) {
		if (monitor != null && label != null)
			monitor.beginTask(label, total);
	}

	static void done(IProgressMonitor monitor, String label, int work) {
		if (monitor != null && label != null) {
			monitor.worked(work);
			monitor.done();
		}
	}

	// ///////////////////////////////////////////////////////
	// Log-in session
	// ///////////////////////////////////////////////////////

	/**
	 * Creates the database file protected by password, logs in and lets the lookup create the standard
	 * items. The flag goes to the loggedIn listeners.
	 */
	public void createNewDatabaseAndLogIn(String password, boolean quiet) {
		File dir = getStorageDir();
		if (isLoggedInLocally() || isExisting())
			throw new StorageIOException("A database already exists in " + dir, null);
		dir.mkdirs();
		Codec.Content c = new Codec.Content();
		c.keys = Codec.newKeys(password.toCharArray());
		Node root = new Node();
		root.id = ROOT_ID;
		root.type = "db:Root";
		root.created = root.modified = root.childStamp = System.currentTimeMillis();
		c.records.add(root);
		open(dir, c, password);
		try {
			Transaction t = beginTransaction(LockingReason.INTERNAL_OPERATION, 0);
			try {
				if (lookup != null)
					lookup.initializeDatabase(t);
				t.dirty = true;
				t.commit(null, null);
			} finally {
				endTransaction();
			}
		} catch (RuntimeException e) {
			close();
			throw e;
		}
		fire(l -> l.loggedIn(quiet));
	}

	/**
	 * Opens the database with password: LoginException when it does not match, DatabaseNeedsToBeUpgraded
	 * for a file in an older format. The flag goes to the loggedIn listeners.
	 */
	public void logIn(String password, boolean quiet) {
		synchronized (this) {
			if (committed != null) {
				if (!Arrays.equals(this.password, password.toCharArray()))
					throw new LoginException(null);
				return;
			}
		}
		File dir = getStorageDir();
		Codec.Content c = Codec.read(new File(dir, FILE_NAME), password.toCharArray());
		if (c.version < Codec.VERSION)
			throw new DatabaseNeedsToBeUpgraded("The database file has the older format " + c.version);
		open(dir, c, password);
		fire(l -> l.loggedIn(quiet));
	}

	/**
	 * Rewrites a file of an older format in the current one and logs in.
	 */
	public void upgrade(String password, boolean quiet, IProgressMonitor monitor, String label, String commitLabel) {
		begin(monitor, label, 1);
		File dir = getStorageDir();
		Codec.Content c = Codec.read(new File(dir, FILE_NAME), password.toCharArray());
		open(dir, c, password);
		Transaction t = beginTransaction(LockingReason.INTERNAL_OPERATION, 0);
		try {
			t.dirty = true;
			t.commit(monitor, commitLabel);
		} finally {
			endTransaction();
		}
		done(monitor, label, 1);
		fire(l -> l.loggedIn(quiet));
	}

	private void open(File dir, Codec.Content c, String password) {
		FileLock lock = null;
		try {
			lock = FileSystemDiscovery.lock(dir);
			FileSystemDiscovery.announce(dir, INTEROP_VERSION);
		} catch (IOException e) {
			Log.warning("Cannot lock or announce the database in " + dir + ": " + e);
		}
		if (lock == null)
			Log.warning("The database in " + dir + " is open elsewhere too");
		synchronized (this) {
			session = new Object();
			loadProblems = new ArrayList();
			committed = State.build(c.records, c.tombstones, c.license, this, session, new HashMap<>(), loadProblems);
			keys = c.keys;
			this.password = password.toCharArray();
			syncKey = null;
			fileLock = lock;
			sessionDir = dir;
		}
	}

	private synchronized void close() {
		committed = null;
		session = new Object();
		keys = null;
		syncKey = null;
		if (password != null)
			Arrays.fill(password, '\0');
		password = null;
		if (writeTxn != null)
			writeTxn.open = false;
		writer = null;
		writeTxn = null;
		writeDepth = 0;
		notifyAll();
		try {
			if (fileLock != null)
				fileLock.channel().close();
		} catch (IOException e) {
			Log.warning("Cannot release the database lock: " + e);
		}
		fileLock = null;
	}

	/**
	 * Waits up to timeoutMs for the write lock, then up to timeoutMs for the read transactions of
	 * other threads, then closes the session; uncommitted changes are lost.
	 */
	public void logOut(int timeoutMs) {
		synchronized (this) {
			if (committed == null)
				throw new NotLoggedInException(LockingReason.NO_REASON);
			awaitLock(LockingReason.NO_REASON, timeoutMs);
			long end = System.currentTimeMillis() + Math.max(0, timeoutMs);
			while (readers > (readDepth.get()[0] > 0 ? 1 : 0) && System.currentTimeMillis() < end) {
				try {
					wait(Math.max(1, end - System.currentTimeMillis()));
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					break;
				}
			}
			awaitLock(LockingReason.NO_REASON, timeoutMs);
			close();
		}
		fire(l -> l.loggedOut(false));
	}

	/** False when oldPassword is wrong; else rewrites the file under newPassword. */
	public boolean changePassword(String oldPassword, String newPassword) {
		synchronized (this) {
			if (committed == null)
				throw new NotLoggedInException(LockingReason.USER_COMMAND);
			if (!Arrays.equals(password, oldPassword.toCharArray()))
				return false;
		}
		Codec.Keys k = Codec.newKeys(newPassword.toCharArray());
		synchronized (io) {
			State s;
			synchronized (this) {
				s = committed;
			}
			if (s == null)
				throw new NotLoggedInException(LockingReason.USER_COMMAND);
			Codec.write(new File(sessionDir, FILE_NAME), k, Codec.encode(s));
			synchronized (this) {
				keys = k;
				password = newPassword.toCharArray();
				syncKey = null;
			}
		}
		return true;
	}

	/** The key that proves the password to sync peers. */
	byte[] syncKey() {
		char[] pw;
		synchronized (this) {
			if (committed == null)
				throw new NotLoggedInException(LockingReason.SERVING_REMOTE_SYNC_REQUEST);
			if (syncKey != null)
				return syncKey;
			pw = password.clone();
		}
		byte[] k = Codec.pbkdf2(pw, SYNC_SALT, Codec.ITERATIONS);
		synchronized (this) {
			if (Arrays.equals(pw, password))
				syncKey = k;
		}
		return k;
	}

	boolean isSession(Object s) {
		return s == session;
	}

	// ///////////////////////////////////////////////////////
	// Transactions
	// ///////////////////////////////////////////////////////

	private void awaitLock(LockingReason reason, int timeoutMs) {
		long end = System.currentTimeMillis() + Math.max(0, timeoutMs);
		while (writer != null && writer != Thread.currentThread()) {
			long left = end - System.currentTimeMillis();
			if (left <= 0)
				throw new DatabaseLockedException(writeReason);
			try {
				wait(left);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				throw new DatabaseLockedException(writeReason);
			}
			if (committed == null)
				throw new NotLoggedInException(reason);
		}
	}

	/**
	 * Begins the write transaction of this thread, waiting up to timeoutMs while another thread holds
	 * it. A thread that holds it gets it again; each begin needs its endTransaction.
	 */
	public synchronized Transaction beginTransaction(LockingReason reason, int timeoutMs) {
		if (committed == null)
			throw new NotLoggedInException(reason);
		awaitLock(reason, timeoutMs);
		if (writer == null) {
			writer = Thread.currentThread();
			writeReason = reason;
			writeTxn = new Transaction(this, session, committed.copy(), true);
		}
		writeDepth++;
		return writeTxn;
	}

	/** Ends the write transaction; changes not committed are dropped. */
	public void endTransaction() {
		boolean rolledBack;
		synchronized (this) {
			if (writer != Thread.currentThread()) {
				if (committed == null)
					return;
				throw new IllegalStateException("This thread holds no write transaction");
			}
			if (--writeDepth > 0)
				return;
			rolledBack = writeTxn.dirty;
			writeTxn.open = false;
			writer = null;
			writeTxn = null;
			writeReason = null;
			notifyAll();
		}
		if (rolledBack)
			fire(IDatabaseListener::transactionRolledBack);
		fire(IDatabaseListener::writeLockUnlocked);
	}

	/**
	 * Begins a read transaction of this thread: the thread's own write transaction when it holds one,
	 * else the last committed state. Nested begins get the same transaction; each needs its
	 * endReadTransaction. It never waits, so the timeout is not used.
	 */
	public synchronized Transaction beginReadTransaction(LockingReason reason, int timeoutMs) {
		if (committed == null)
			throw new NotLoggedInException(reason);
		if (readDepth.get()[0]++ == 0)
			readers++;
		Transaction t = current();
		if (t == null) {
			t = new Transaction(this, session, committed, false);
			readTxn.set(t);
		}
		return t;
	}

	public void endReadTransaction() {
		int[] depth = readDepth.get();
		if (depth[0] > 0 && --depth[0] == 0) {
			synchronized (this) {
				readers--;
				notifyAll();
			}
			Transaction t = readTxn.get();
			if (t != null)
				t.open = false;
			readTxn.remove();
		}
	}

	/** The state the calling thread sees, or null when the item's session has ended. */
	synchronized State viewOf(Item item) {
		if (item.session != session || committed == null)
			return null;
		Transaction t = current();
		return t != null ? t.state : committed;
	}

	/** The write or read transaction of the calling thread in this session, or null; guarded by this. */
	private Transaction current() {
		if (writer == Thread.currentThread())
			return writeTxn;
		Transaction t = readTxn.get();
		return t != null && t.open && t.session == session ? t : null;
	}

	void commit(Transaction t, IProgressMonitor monitor, String label) {
		synchronized (this) {
			if (writeTxn != t || writer != Thread.currentThread())
				throw new IllegalStateException("Commit outside of the write transaction");
		}
		if (!t.dirty)
			return;
		begin(monitor, label, 1);
		Map<Item, Set<String>> changes = new LinkedHashMap<>(t.changed);
		try {
			synchronized (io) {
				Codec.write(new File(sessionDir, FILE_NAME), keys, Codec.encode(t.state));
				synchronized (this) {
					committed = t.state;
				}
			}
		} catch (StorageIOException e) {
			fire(l -> l.onTransactionFailed(e));
			throw e;
		}
		t.committed();
		done(monitor, label, 1);
		for (Map.Entry<Item, Set<String>> e : changes.entrySet())
			for (String name : e.getValue())
				fire(l -> l.propertyChanged(new PropertyChangedEvent(e.getKey(), name)));
		fire(IDatabaseListener::transactionCommitted);
		fire(l -> l.onTransactionCompleted(new DatabaseEvent(this)));
	}

	// ///////////////////////////////////////////////////////
	// Backup and repair
	// ///////////////////////////////////////////////////////

	/**
	 * Writes a zip holding the (encrypted) database file to destination, or into it with a time-stamped
	 * name when it is a directory; returns the file written.
	 */
	public File backup(String destination) {
		File out = new File(destination);
		if (out.isDirectory())
			out = new File(out, "database-" + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date()) + ".zip");
		try {
			byte[] data;
			synchronized (io) {
				data = Files.readAllBytes(file().toPath());
			}
			try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(out))) {
				zip.putNextEntry(new ZipEntry(FILE_NAME));
				zip.write(data);
				zip.closeEntry();
			}
		} catch (NoSuchFileException e) {
			throw new NoDatabaseException("No database in " + getStorageDir());
		} catch (IOException e) {
			throw new StorageIOException(e.getMessage(), e);
		}
		return out;
	}

	/** Logs out when logged in, then replaces the database file with the one in the backup zip. */
	public void restoreBackup(File backup) {
		if (isLoggedInLocally())
			logOut(LOCK_TIMEOUT_MS);
		byte[] data = null;
		try (ZipInputStream zip = new ZipInputStream(new FileInputStream(backup))) {
			for (ZipEntry e; (e = zip.getNextEntry()) != null;)
				if (e.getName().equals(FILE_NAME))
					data = zip.readAllBytes();
		} catch (IOException e) {
			throw new StorageIOException(e.getMessage(), e);
		}
		if (data == null || !Codec.isDatabase(data))
			throw new StorageIOException("Not a database backup: " + backup, null);
		getStorageDir().mkdirs();
		synchronized (io) {
			Codec.replace(file(), data);
		}
	}

	/**
	 * Checks and fixes the database, adding one String per problem to problems, and commits. The
	 * structure is checked when the file is read (dangling parent links); the lookup's repairDatabase
	 * runs next; then items sharing an id get new ids.
	 */
	public void repair(List problems, IProgressMonitor monitor, String label, String commitLabel) {
		begin(monitor, label, 2);
		Transaction t = beginTransaction(LockingReason.USER_COMMAND, LOCK_TIMEOUT_MS);
		try {
			synchronized (this) {
				problems.addAll(loadProblems);
				loadProblems.clear();
			}
			if (lookup != null)
				lookup.repairDatabase(problems, t);
			t.fixDuplicateIds(t.state.root, new HashSet<>(), problems);
			t.dirty = true;
			t.commit(monitor, commitLabel);
		} finally {
			endTransaction();
		}
		done(monitor, label, 2);
		fire(l -> l.onTransactionRecovery(new DatabaseEvent(this)));
	}

	// ///////////////////////////////////////////////////////
	// Sync
	// ///////////////////////////////////////////////////////

	/**
	 * Syncs with the sync server of a peer at host and port: both sides end with the merged items.
	 */
	public void syncWithRemotePeer(String host, int port, IProgressMonitor monitor, int interopVersion)
			throws IOException {
		Transaction t = beginTransaction(LockingReason.SYNC_WITH_SERVER, LOCK_TIMEOUT_MS);
		fire(l -> l.syncSessionStarted(true));
		try (Socket s = new Socket()) {
			s.connect(new InetSocketAddress(host, port), SyncSession.TIMEOUT_MS);
			s.setSoTimeout(SyncSession.TIMEOUT_MS);
			SyncSession.client(this, t, s, interopVersion, monitor);
		} finally {
			endTransaction();
			fire(IDatabaseListener::syncSessionFinished);
		}
	}

	/**
	 * Syncs with the database in the storage directory path, which no running instance may hold open;
	 * it must have the same password.
	 */
	public void syncWithLocalPeer(String path, IProgressMonitor monitor, int interopVersion) throws IOException {
		if (interopVersion != INTEROP_VERSION)
			throw new InteropException("Interop version " + interopVersion + " is not supported");
		File dir = new File(path);
		if (dir.getCanonicalFile().equals(getStorageDir().getCanonicalFile()))
			throw new SyncLogicException("A database cannot sync with itself");
		Transaction t = beginTransaction(LockingReason.SYNC_WITH_SERVER, LOCK_TIMEOUT_MS);
		fire(l -> l.syncSessionStarted(true));
		try {
			FileLock lock = FileSystemDiscovery.lock(dir);
			if (lock == null)
				throw new PeerDatabaseException(new DatabaseLockedException(LockingReason.NO_REASON));
			try {
				Codec.Content peer;
				char[] pw;
				synchronized (this) {
					pw = password.clone();
				}
				try {
					peer = Codec.read(new File(dir, FILE_NAME), pw);
					if (peer.version < Codec.VERSION)
						throw new DatabaseNeedsToBeUpgraded("The peer's database has the older format " + peer.version);
				} catch (BaseException e) {
					throw new PeerDatabaseException(e);
				}
				State merged = merge(t, peer);
				Codec.write(new File(dir, FILE_NAME), peer.keys, Codec.encode(merged));
				apply(t, merged, monitor);
			} finally {
				lock.channel().close();
			}
		} finally {
			endTransaction();
			fire(IDatabaseListener::syncSessionFinished);
		}
	}

	/** Merges the peer's content with the transaction's items into a new State. */
	State merge(Transaction t, Codec.Content peer) {
		HashMap<String, Long> tombstones = new HashMap<>();
		List<Node> merged = Merge.merge(t.state.records(), t.state.tombstones, peer.records, peer.tombstones,
				tombstones);
		Map<UniqueID, Item> reuse = new HashMap<>();
		t.state.nodes.forEach((item, n) -> reuse.put(n.id, item));
		return State.build(merged, tombstones, t.state.license, this, t.session, reuse, new ArrayList());
	}

	/** Makes merged the transaction's state, noting what changed, and commits. */
	void apply(Transaction t, State merged, IProgressMonitor monitor) {
		for (Map.Entry<Item, Node> e : merged.nodes.entrySet()) {
			Node old = t.state.nodes.get(e.getKey()), n = e.getValue();
			Set<String> names = new HashSet<>(n.props.keySet());
			if (old != null) {
				names.addAll(old.props.keySet());
				names.removeIf(name -> Objects.deepEquals(old.props.get(name), n.props.get(name)));
			}
			if (old == null || old.modified != n.modified || !names.isEmpty())
				t.changed.computeIfAbsent(e.getKey(), k -> new LinkedHashSet<>()).addAll(names);
		}
		t.changed.keySet().retainAll(merged.nodes.keySet());
		t.created.retainAll(merged.nodes.keySet());
		t.owned.addAll(merged.nodes.keySet());
		t.state = merged;
		t.dirty = true;
		t.commit(monitor, null);
		fire(IDatabaseListener::onTransactionFlush);
	}
}
