package ban.mgr;

import java.util.Locale;

/**
 * The units of /tempban and /mute by their German names, case ignored. An unknown name throws
 * IllegalArgumentException.
 */
public enum BanUnit {
	SEKUNDE(1000L), MINUTE(60 * 1000L), STUNDE(60 * 60 * 1000L), TAG(24 * 60 * 60 * 1000L), WOCHE(7 * 24 * 60 * 60 * 1000L);

	private final long millis;

	BanUnit(long millis) {
		this.millis = millis;
	}

	/** The length of zeit units in milliseconds. */
	public static long getMillis(String zeitangabe, int zeit) {
		return valueOf(zeitangabe.toUpperCase(Locale.ROOT)).millis * zeit;
	}
}
