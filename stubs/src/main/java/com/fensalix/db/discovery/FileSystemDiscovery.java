// Small stand-in for the maker's com.fensalix.db library, which can't be had; written from the program's calls.
package com.fensalix.db.discovery;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Lists the databases on this machine announced in the discovery folder (see getFolder) that no
 * running instance holds open. Every database announces itself there when it is logged in.
 */
public class FileSystemDiscovery {

	static final String DATABASE_FILE = "database.jrb";
	private final int interopVersion;
	/** The locks this process holds, by lock file: closing another channel on such a file would release them. */
	private static final Map<File, FileLock> held = new HashMap<>();

	public FileSystemDiscovery(int interopVersion) {
		this.interopVersion = interopVersion;
	}

	/**
	 * The folder shared by the instances of this user: the system property fensalix.db.discovery.dir,
	 * else fensalix-db-discovery-&lt;user&gt; in java.io.tmpdir.
	 */
	public static File getFolder() {
		String dir = System.getProperty("fensalix.db.discovery.dir");
		File f = dir != null ? new File(dir)
				: new File(System.getProperty("java.io.tmpdir"), "fensalix-db-discovery-" + System.getProperty("user.name"));
		f.mkdirs();
		return f;
	}

	/**
	 * Announces the database in storageDir, speaking the given interop version.
	 */
	public static void announce(File storageDir, int interopVersion) throws IOException {
		String path = storageDir.getCanonicalPath();
		Properties p = new Properties();
		p.setProperty("path", path);
		p.setProperty("interop", String.valueOf(interopVersion));
		write(new File(getFolder(), Integer.toHexString(path.hashCode()) + ".db"), p);
	}

	/**
	 * Takes the lock that marks the database in storageDir as open; null when someone holds it.
	 * Closing the lock's channel releases it.
	 */
	public static synchronized FileLock lock(File storageDir) throws IOException {
		File f = new File(storageDir, DATABASE_FILE + ".lock").getCanonicalFile();
		if (held.containsKey(f) && held.get(f).isValid())
			return null;
		FileChannel ch = FileChannel.open(f.toPath(), StandardOpenOption.CREATE, StandardOpenOption.WRITE);
		try {
			FileLock l = ch.tryLock();
			if (l != null) {
				held.put(f, l);
				return l;
			}
		} catch (OverlappingFileLockException e) {
			// held in this process
		}
		ch.close();
		return null;
	}

	public List probe() {
		List peers = new ArrayList();
		for (File f : list(".db")) {
			Properties p = load(f);
			if (p == null)
				continue;
			File dir = new File(p.getProperty("path", ""));
			if (!new File(dir, DATABASE_FILE).exists()) {
				f.delete();
				continue;
			}
			if (!String.valueOf(interopVersion).equals(p.getProperty("interop")) || !isFree(dir))
				continue;
			PeerInfo peer = new PeerInfo();
			peer.host = dir.getPath();
			peer.name = dir.getName();
			peer.isOnFileSystem = true;
			peer.isDiscovered = true;
			peers.add(peer);
		}
		return peers;
	}

	private static boolean isFree(File dir) {
		try {
			FileLock l = lock(dir);
			if (l == null)
				return false;
			l.channel().close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	static File[] list(String suffix) {
		File[] files = getFolder().listFiles((d, n) -> n.endsWith(suffix));
		return files == null ? new File[0] : files;
	}

	static Properties load(File f) {
		try (InputStream in = new FileInputStream(f)) {
			Properties p = new Properties();
			p.load(in);
			return p;
		} catch (IOException e) {
			return null;
		}
	}

	/** Writes through a temporary file, so that readers never see half an announcement. */
	static void write(File f, Properties p) throws IOException {
		File tmp = new File(f.getPath() + ".tmp");
		try (OutputStream out = Files.newOutputStream(tmp.toPath())) {
			p.store(out, null);
		}
		Files.move(tmp.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
	}
}
