package unnamed;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Reads the text fields of the records in a BlackBerry backup: an IPD file, or a .bbb archive whose
 * entries are IPD files.
 */
class IpdReader {

	private static final byte[] HEADER = "Inter@ctive Pager Backup/Restore File\n".getBytes(StandardCharsets.US_ASCII);

	/**
	 * One String[] of text fields per record.
	 */
	static List<String[]> read(File file) throws IOException {
		byte[] data = Files.readAllBytes(file.toPath());
		List<String[]> records = new ArrayList<String[]>();
		if (isIpd(data)) {
			parse(data, records);
		} else if (data.length > 1 && data[0] == 'P' && data[1] == 'K') {
			ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data));
			try {
				for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
					// Entries that are not IPD files are skipped.
					byte[] entryData = zip.readAllBytes();
					if (isIpd(entryData))
						parse(entryData, records);
				}
			} finally {
				zip.close();
			}
		} else {
			throw new IOException("Not a BlackBerry backup file");
		}
		return records;
	}

	private static boolean isIpd(byte[] data) {
		if (data.length < HEADER.length)
			return false;
		for (int i = 0; i < HEADER.length; i++) {
			if (data[i] != HEADER[i])
				return false;
		}
		return true;
	}

	/**
	 * Header, version, database count (big-endian), a separator, the database names (length
	 * little-endian), then records: database index, length, version, handle, unique id and fields
	 * (length, type, data), all little-endian.
	 */
	private static void parse(byte[] data, List<String[]> records) throws IOException {
		try {
			ByteBuffer in = ByteBuffer.wrap(data);
			// Skips the header and the single version byte.
			in.position(HEADER.length + 1);
			// The count is unsigned 16-bit big-endian: bytes 00 03 give 3.
			int databases = in.order(ByteOrder.BIG_ENDIAN).getShort() & 0xffff;
			// Everything after this is little-endian. This read skips the separator byte.
			in.order(ByteOrder.LITTLE_ENDIAN).get();
			for (int i = 0; i < databases; i++) {
				int length = in.getShort() & 0xffff;
				// Names are skipped, and records are not told apart by database.
				in.position(in.position() + length);
			}
			// Six bytes: the database index (2) and the record length (4).
			while (in.remaining() >= 6) {
				in.getShort();
				// The length counts from just after itself, so end is an absolute offset.
				int end = in.getInt() + in.position();
				// Skips the 7 bytes of version, handle and unique id.
				in.position(in.position() + 7);
				List<String> fields = new ArrayList<String>();
				// A field header is 3 bytes: length (2) and type (1).
				while (in.position() + 3 <= end) {
					int length = in.getShort() & 0xffff;
					in.get();
					byte[] value = new byte[length];
					in.get(value);
					String text = textOf(value);
					if (text != null)
						fields.add(text);
				}
				// Goes to the record end whatever the fields consumed.
				in.position(end);
				if (fields.size() > 0)
					records.add(fields.toArray(new String[fields.size()]));
			}
		} catch (RuntimeException e) {
			// Reading past the data or a bad position throws at run time. That is reported as a
			// damaged file.
			throw new IOException("Damaged BlackBerry backup file", e);
		}
	}

	/**
	 * The field as text when it is printable UTF-8 (a trailing NUL dropped), else null.
	 */
	private static String textOf(byte[] value) {
		String text = new String(value, StandardCharsets.UTF_8);
		// Only one trailing NUL is dropped.
		if (text.endsWith("\0"))
			text = text.substring(0, text.length() - 1);
		if (text.trim().length() == 0)
			return null;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// A replacement character means invalid UTF-8. Control characters other than tab and
			// line breaks mark binary data.
			if (c == '\uFFFD' || (c < 0x20 && c != '\t' && c != '\n' && c != '\r'))
				return null;
		}
		return text;
	}
}
