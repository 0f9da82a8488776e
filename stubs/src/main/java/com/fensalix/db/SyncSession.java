// Small stand-in for the maker's com.fensalix.db library, which can't be had; written from the program's calls.
package com.fensalix.db;

import com.fensalix.db.exceptions.BaseException;
import com.fensalix.db.exceptions.DatabaseLockedException;
import com.fensalix.db.exceptions.InteropException;
import com.fensalix.db.exceptions.LoginException;
import com.fensalix.db.exceptions.NotLoggedInException;
import com.fensalix.db.exceptions.PeerDatabaseException;
import com.fensalix.db.exceptions.SyncLogicException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

/**
 * One sync session over a socket. The client sends its interop version and a nonce; the server
 * answers with its nonce and an HMAC proving it knows the password (a key derived from it); the
 * client proves the same. Then the client sends its items, the server merges, commits and sends the
 * merged items back, which the client merges and commits. Items travel encrypted with a session key
 * derived from the password key and both nonces.
 */
final class SyncSession {

	static final int TIMEOUT_MS = 15000;
	private static final int MAGIC = 0x4A525359;
	private static final int OK = 0, VERSION = 1, NOT_LOGGED_IN = 2, WRONG_PASSWORD = 3, LOCKED = 4, ERROR = 5;
	private static final int MAX_MESSAGE = 256 << 20;

	static void client(Database db, Transaction t, Socket socket, int interopVersion, IProgressMonitor monitor)
			throws IOException {
		DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
		DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
		byte[] key = db.syncKey();
		byte[] nc = Codec.random(16);
		out.writeInt(MAGIC);
		out.writeInt(interopVersion);
		out.write(nc);
		out.flush();
		expectOk(in);
		byte[] ns = new byte[16], proof = new byte[32];
		in.readFully(ns);
		in.readFully(proof);
		if (!MessageDigest.isEqual(proof, Codec.hmac(key, "S", nc, ns)))
			throw new PeerDatabaseException(new LoginException("The peer's database has another password"));
		out.write(Codec.hmac(key, "C", nc, ns));
		out.flush();
		expectOk(in);
		byte[] sessionKey = Codec.hmac(key, "K", nc, ns);
		send(out, sessionKey, t.state);
		expectOk(in);
		Codec.Content merged = receive(in, sessionKey);
		db.apply(t, db.merge(t, merged), monitor);
	}

	private static void expectOk(DataInputStream in) throws IOException {
		int status = in.readInt();
		switch (status) {
		case OK:
			return;
		case VERSION:
			throw new InteropException("The peer speaks interop version " + in.readInt());
		case NOT_LOGGED_IN:
			throw new PeerDatabaseException(new NotLoggedInException(null));
		case WRONG_PASSWORD:
			throw new PeerDatabaseException(new LoginException("The peer's database has another password"));
		case LOCKED:
			int r = in.readInt();
			LockingReason[] reasons = LockingReason.values();
			throw new PeerDatabaseException(new DatabaseLockedException(r >= 0 && r < reasons.length ? reasons[r] : null));
		case ERROR:
			throw new PeerDatabaseException(in.readUTF());
		default:
			throw new SyncLogicException("Unexpected answer " + status + " from the peer");
		}
	}

	private static void send(DataOutputStream out, byte[] sessionKey, State s) throws IOException {
		byte[] message = Codec.encrypt(sessionKey, Codec.encode(s), null);
		out.writeInt(message.length);
		out.write(message);
		out.flush();
	}

	private static Codec.Content receive(DataInputStream in, byte[] sessionKey) throws IOException {
		int size = in.readInt();
		if (size < 0 || size > MAX_MESSAGE)
			throw new SyncLogicException("Bad message size " + size);
		byte[] message = new byte[size];
		in.readFully(message);
		try {
			return Codec.decode(Codec.decrypt(sessionKey, message, null), Codec.VERSION);
		} catch (GeneralSecurityException | IOException e) {
			throw new SyncLogicException("Bad message from the peer: " + e);
		}
	}

	private static void answer(DataOutputStream out, int status, int detail) throws IOException {
		out.writeInt(status);
		if (status == VERSION || status == LOCKED)
			out.writeInt(detail);
		out.flush();
	}

	/** Serves one session on the server side; problems are logged. */
	static void serve(Database db, Socket socket) {
		try (socket) {
			socket.setSoTimeout(TIMEOUT_MS);
			DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
			if (in.readInt() != MAGIC)
				return;
			int interopVersion = in.readInt();
			byte[] nc = new byte[16];
			in.readFully(nc);
			if (interopVersion != Database.INTEROP_VERSION) {
				answer(out, VERSION, Database.INTEROP_VERSION);
				return;
			}
			byte[] key;
			try {
				key = db.syncKey();
			} catch (NotLoggedInException e) {
				answer(out, NOT_LOGGED_IN, 0);
				return;
			}
			byte[] ns = Codec.random(16);
			out.writeInt(OK);
			out.write(ns);
			out.write(Codec.hmac(key, "S", nc, ns));
			out.flush();
			byte[] proof = new byte[32];
			in.readFully(proof);
			if (!MessageDigest.isEqual(proof, Codec.hmac(key, "C", nc, ns))) {
				answer(out, WRONG_PASSWORD, 0);
				return;
			}
			Transaction t;
			try {
				t = db.beginTransaction(LockingReason.SERVING_REMOTE_SYNC_REQUEST, Database.LOCK_TIMEOUT_MS);
			} catch (DatabaseLockedException e) {
				answer(out, LOCKED, e.reason == null ? 0 : e.reason.ordinal());
				return;
			} catch (NotLoggedInException e) {
				answer(out, NOT_LOGGED_IN, 0);
				return;
			}
			db.fire(l -> l.syncSessionStarted(false));
			try {
				answer(out, OK, 0);
				byte[] sessionKey = Codec.hmac(key, "K", nc, ns);
				Codec.Content peer = receive(in, sessionKey);
				db.apply(t, db.merge(t, peer), null);
				answer(out, OK, 0);
				send(out, sessionKey, t.state);
			} catch (BaseException e) {
				Log.warning("Sync request failed: " + e);
				out.writeInt(ERROR);
				out.writeUTF(String.valueOf(e.getMessage()));
				out.flush();
			} finally {
				db.endTransaction();
				db.fire(IDatabaseListener::syncSessionFinished);
			}
		} catch (IOException | RuntimeException e) {
			Log.warning("Sync request failed: " + e);
		}
	}
}
