package unnamed;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;

import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.TransferData;

/**
 * Transfer type for DOM items, which are moved around as UTF-8 encoded strings.
 */
public class DomTransfer extends ByteArrayTransfer {

    private static final String TYPE_NAME = "dom_transfer";
    /**
     * The type is registered once, when the class loads, and the same id is reused for every
     * transfer.
     */
    private static final int typeId = registerType(TYPE_NAME);
    private static DomTransfer INSTANCE = new DomTransfer();

    public static DomTransfer getInstance() {
        return INSTANCE;
    }

    /**
     * Encodes DOM items as UTF-8 strings
     */
    @Override
    protected void javaToNative(Object object, TransferData transferData) {
        String value = (String) object;
        byte[] bytes = null;
        try {
            // A strict encoder throws on unmappable input instead of substituting characters.
            ByteBuffer encoded = Charset.forName("UTF-8").newEncoder().encode(CharBuffer.wrap(value));
            // Copy only the encoded bytes, not the buffer's spare capacity.
            bytes = new byte[encoded.remaining()];
            encoded.get(bytes);
        } catch (CharacterCodingException e) {
            // When encoding fails, bytes stays null and null is passed on to the superclass.
            AppController.getInstance().handleException(e);
        }
        super.javaToNative(bytes, transferData);
    }

    /**
     * Returns null when the bytes are not valid UTF-8, after reporting the error.
     */
    protected String decodeUtf8(TransferData transferData) {
        CharBuffer o = null;
        try {
            o = Charset.forName("UTF-8").newDecoder().decode(ByteBuffer.wrap((byte[]) super.nativeToJava(transferData)));
        } catch (CharacterCodingException e) {
            AppController.getInstance().handleException(e);
        }
        return o != null ? o.toString() : null;
    }

    @Override
    protected int[] getTypeIds() {
        return new int[]{typeId};
    }

    @Override
    protected String[] getTypeNames() {
        return new String[]{TYPE_NAME};
    }

    /**
     * Converts the native data representation, a UTF-8 encoded
     * string, into a java String.
     */
    @Override
    protected Object nativeToJava(TransferData transferData) {
        return decodeUtf8(transferData);
    }
}
