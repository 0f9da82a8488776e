// Small stand-in for the maker's com.fensalix.db library, which can't be had; written from the program's calls.
package com.fensalix.db;

import com.fensalix.db.exceptions.DataCorruptionException;
import com.fensalix.db.exceptions.LoginException;
import com.fensalix.db.exceptions.NoDatabaseException;
import com.fensalix.db.exceptions.StorageIOException;
import com.fensalix.db.exceptions.UnsupportedDatabaseVersionException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The database file and the payload format. A file is a plain header (magic, format version, PBKDF2
 * iterations, salt, password verifier) followed by the payload encrypted with AES-GCM, the header
 * being its associated data. The keys come from PBKDF2WithHmacSHA256 over the password and the salt.
 */
final class Codec {

	static final int MAGIC = 0x4A524246;

	/** Version 1 had no creation and modification times and no removed-item records. */
	static final int VERSION = 2;
	static final int ITERATIONS = 100000;
	private static final SecureRandom RANDOM = new SecureRandom();

	/** Keys of one database file. */
	static final class Keys {
		byte[] salt;
		int iterations;
		byte[] key;
		byte[] verifier;
	}

	/** What a file or a sync message holds. */
	static final class Content {
		int version = VERSION;
		Keys keys;
		List<Node> records = new ArrayList<>();
		HashMap<String, Long> tombstones = new HashMap<>();
		HashMap<String, Long> license = new HashMap<>();
	}

	static byte[] random(int size) {
		byte[] b = new byte[size];
		RANDOM.nextBytes(b);
		return b;
	}

	static byte[] pbkdf2(char[] password, byte[] salt, int iterations) {
		try {
			PBEKeySpec spec = new PBEKeySpec(password, salt, iterations, 256);
			return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	static byte[] hmac(byte[] key, String label, byte[]... parts) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(key, "HmacSHA256"));
			mac.update(label.getBytes(StandardCharsets.UTF_8));
			for (byte[] p : parts)
				mac.update(p);
			return mac.doFinal();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	static Keys keys(char[] password, byte[] salt, int iterations) {
		byte[] master = pbkdf2(password, salt, iterations);
		Keys k = new Keys();
		k.salt = salt;
		k.iterations = iterations;
		k.key = hmac(master, "enc");
		k.verifier = hmac(master, "verify");
		return k;
	}

	static Keys newKeys(char[] password) {
		return keys(password, random(16), ITERATIONS);
	}

	/** Returns the 12 byte IV followed by the cipher text. */
	static byte[] encrypt(byte[] key, byte[] plain, byte[] aad) {
		try {
			byte[] iv = random(12);
			Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
			c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
			if (aad != null)
				c.updateAAD(aad);
			byte[] ct = c.doFinal(plain);
			byte[] out = Arrays.copyOf(iv, 12 + ct.length);
			System.arraycopy(ct, 0, out, 12, ct.length);
			return out;
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	static byte[] decrypt(byte[] key, byte[] data, byte[] aad) throws GeneralSecurityException {
		if (data.length < 12)
			throw new GeneralSecurityException("Too short");
		Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
		c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, data, 0, 12));
		if (aad != null)
			c.updateAAD(aad);
		return c.doFinal(data, 12, data.length - 12);
	}

	// ///////////////////////////////////////////////////////
	// Files
	// ///////////////////////////////////////////////////////

	private static byte[] header(int version, Keys k) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		try (DataOutputStream out = new DataOutputStream(b)) {
			out.writeInt(MAGIC);
			out.writeInt(version);
			out.writeInt(k.iterations);
			out.write(k.salt);
			out.write(k.verifier);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return b.toByteArray();
	}

	static void write(File file, Keys k, byte[] payload) {
		byte[] header = header(VERSION, k);
		byte[] body = encrypt(k.key, payload, header);
		byte[] all = Arrays.copyOf(header, header.length + body.length);
		System.arraycopy(body, 0, all, header.length, body.length);
		replace(file, all);
	}

	/** Replaces the file's content atomically. */
	static void replace(File file, byte[] data) {
		File tmp = new File(file.getPath() + ".tmp");
		try {
			try (FileOutputStream out = new FileOutputStream(tmp)) {
				out.write(data);
				out.getFD().sync();
			}
			Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
		} catch (IOException e) {
			tmp.delete();
			throw new StorageIOException(e.getMessage(), e);
		}
	}

	static boolean isDatabase(byte[] data) {
		return data.length > 8 && ByteBuffer.wrap(data).getInt() == MAGIC;
	}

	static Content read(File file, char[] password) {
		byte[] data;
		try {
			data = Files.readAllBytes(file.toPath());
		} catch (java.nio.file.NoSuchFileException e) {
			throw new NoDatabaseException("No database in " + file.getParent());
		} catch (IOException e) {
			throw new StorageIOException(e.getMessage(), e);
		}
		try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(data))) {
			if (in.readInt() != MAGIC)
				throw new UnsupportedDatabaseVersionException("Not a database file: " + file);
			int version = in.readInt();
			if (version < 1 || version > VERSION)
				throw new UnsupportedDatabaseVersionException("Unknown database format " + version);
			int iterations = in.readInt();
			byte[] salt = new byte[16];
			in.readFully(salt);
			byte[] verifier = new byte[32];
			in.readFully(verifier);
			Keys k = keys(password, salt, iterations);
			if (!MessageDigest.isEqual(verifier, k.verifier))
				throw new LoginException(null);
			int headerSize = 4 * 3 + 16 + 32;
			byte[] payload = decrypt(k.key, Arrays.copyOfRange(data, headerSize, data.length),
					Arrays.copyOf(data, headerSize));
			Content c = decode(payload, version);
			c.keys = k;
			return c;
		} catch (IOException | GeneralSecurityException e) {
			throw new DataCorruptionException("The database file is damaged: " + e);
		}
	}

	// ///////////////////////////////////////////////////////
	// Payload
	// ///////////////////////////////////////////////////////

	static byte[] encode(State s) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		try (DataOutputStream out = new DataOutputStream(b)) {
			out.writeInt(s.license.size());
			for (Map.Entry<String, Long> e : s.license.entrySet()) {
				str(out, e.getKey());
				out.writeLong(e.getValue());
			}
			List<Node> records = s.records();
			out.writeInt(records.size());
			for (Node n : records) {
				str(out, n.id.toString());
				str(out, n.type);
				out.writeInt(n.parentIndex);
				out.writeLong(n.created);
				out.writeLong(n.modified);
				out.writeLong(n.childStamp);
				out.writeInt(n.mixins.size());
				for (String m : n.mixins)
					str(out, m);
				out.writeInt(n.props.size());
				for (Map.Entry<String, Object> e : n.props.entrySet())
					value(out, e.getKey(), e.getValue());
			}
			out.writeInt(s.tombstones.size());
			for (Map.Entry<String, Long> e : s.tombstones.entrySet()) {
				str(out, e.getKey());
				out.writeLong(e.getValue());
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return b.toByteArray();
	}

	private static void value(DataOutputStream out, String name, Object v) throws IOException {
		int type = Node.typeOf(v);
		str(out, name);
		out.writeByte(type);
		switch (type) {
		case 1:
		case 7:
			str(out, (String) v);
			break;
		case 3:
			out.writeLong((Long) v);
			break;
		case 5:
			out.writeLong(((Calendar) v).getTimeInMillis());
			str(out, ((Calendar) v).getTimeZone().getID());
			break;
		case 6:
			out.writeBoolean((Boolean) v);
			break;
		case 8:
			out.writeInt(((String[]) v).length);
			for (String s : (String[]) v)
				str(out, s);
			break;
		default:
			str(out, v.toString());
		}
	}

	static Content decode(byte[] payload, int version) throws IOException {
		Content c = new Content();
		c.version = version;
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(payload));
		for (int i = in.readInt(); i > 0; i--)
			c.license.put(str(in), in.readLong());
		long now = System.currentTimeMillis();
		int count = in.readInt();
		if (count < 1)
			throw new IOException("No root item");
		for (int i = 0; i < count; i++) {
			Node n = new Node();
			n.id = new UniqueID(str(in));
			n.type = str(in);
			n.parentIndex = in.readInt();
			n.created = n.modified = n.childStamp = now;
			if (version >= 2) {
				n.created = in.readLong();
				n.modified = in.readLong();
				n.childStamp = in.readLong();
			}
			for (int j = in.readInt(); j > 0; j--)
				n.mixins.add(str(in).intern());
			for (int j = in.readInt(); j > 0; j--) {
				String name = str(in).intern();
				n.props.put(name, value(in));
			}
			c.records.add(n);
		}
		if (version >= 2)
			for (int i = in.readInt(); i > 0; i--)
				c.tombstones.put(str(in), in.readLong());
		return c;
	}

	private static Object value(DataInputStream in) throws IOException {
		int type = in.readByte();
		switch (type) {
		case 1:
		case 7:
			return str(in);
		case 3:
			return in.readLong();
		case 5:
			long time = in.readLong();
			Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(str(in)));
			cal.setTimeInMillis(time);
			return cal;
		case 6:
			return in.readBoolean();
		case 8:
			String[] values = new String[in.readInt()];
			for (int i = 0; i < values.length; i++)
				values[i] = str(in);
			return values;
		case 9:
			return new UniqueID(str(in));
		default:
			throw new IOException("Unknown property type " + type);
		}
	}

	private static void str(DataOutputStream out, String s) throws IOException {
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		out.writeInt(b.length);
		out.write(b);
	}

	private static String str(DataInputStream in) throws IOException {
		int size = in.readInt();
		if (size < 0 || size > in.available())
			throw new IOException("Bad string length " + size);
		byte[] b = new byte[size];
		in.readFully(b);
		return new String(b, StandardCharsets.UTF_8);
	}
}
