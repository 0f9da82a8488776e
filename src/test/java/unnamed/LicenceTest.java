package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

// MarketingOffers needs Platform.getConfigurationLocation (the running platform): no test.
class LicenceTest extends ProgramTest {

	/** Job 29: the program runs unlicensed and makes no key; a key file it cannot verify changes nothing. */
	@Test
	void staysUnlicensedAndMakesNoKey() throws Exception {
		File key = new File(dir, "license.key");
		assertFalse(key.exists());
		assertFalse(controller.getUserStatus().isLicensed());
		// A key file that is present but does not verify must leave the status unlicensed, and
		// must be neither rewritten nor removed.
		Files.writeString(key.toPath(), "AAAA-BBBB-CCCC");
		assertFalse(controller.getUserStatus().isLicensed());
		assertEquals("AAAA-BBBB-CCCC", Files.readString(key.toPath()));
	}
}
