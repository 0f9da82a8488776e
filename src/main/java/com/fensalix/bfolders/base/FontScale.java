package com.fensalix.bfolders.base;

/**
 * Zoom level of a group of fonts. The value is the level stored in the settings; the factor
 * multiplies font heights.
 */
public enum FontScale {
	LEVEL_M2(-2, 0.8),
	LEVEL_M1(-1, 0.9),
	LEVEL_0(0, 1.0),
	LEVEL_1(1, 1.1),
	/**
	 * Factors are not evenly spaced above level 1: 1.1, 1.25, 1.4, 1.6.
	 */
	LEVEL_2(2, 1.25),
	LEVEL_3(3, 1.4),
	LEVEL_4(4, 1.6);

	private final int value;
	private final double factor;

	private FontScale(int value, double factor) {
		this.value = value;
		this.factor = factor;
	}

	public Integer getValue() {
		return Integer.valueOf(value);
	}

	public double getFactor() {
		return factor;
	}

	/**
	 * Values outside the known levels are clamped to the smallest or largest level.
	 */
	public static FontScale fromValue(int value) {
		FontScale[] levels = values();
		for (FontScale level : levels) {
			if (level.value == value) {
				return level;
			}
		}
		// Relies on the constants being listed in ascending value order: 9 gives LEVEL_4, -5 gives
		// LEVEL_M2.
		return value < levels[0].value ? levels[0] : levels[levels.length - 1];
	}

	/**
	 * The scale of fonts that follow another group at half its steps.
	 */
	public static FontScale derivedFrom(FontScale scale) {
		// Integer division truncates toward zero: 3 gives 1, -1 gives 0, -3 gives -1.
		return fromValue(scale.value / 2);
	}

	public FontScale next() {
		// At LEVEL_4 this returns LEVEL_4 again; previous stops at LEVEL_M2 the same way.
		return fromValue(value + 1);
	}

	public FontScale previous() {
		return fromValue(value - 1);
	}
}
