package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The kinds of sources that change the edit state.
 */
public class KindRegistry {

	public static final String SYNC_KIND = "sync";

	public static final String COMMAND_KIND = "command";

	/**
	 * Kinds are kept in the order added, duplicates included.
	 */
	private final List kinds = new ArrayList();

	public void addKind(String kind) {
		kinds.add(kind);
	}
}
