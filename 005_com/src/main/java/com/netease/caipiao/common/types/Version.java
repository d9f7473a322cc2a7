/*
 * Stores a major, minor and build number and compares versions by major and minor only.
 */
package com.netease.caipiao.common.types;

public class Version {
	private int major = 0;
	private int minor = 0;
	private int build = 0;

	public int getMajor() {
		return major;
	}

	public void setMajor(int major) {
		this.major = major;
	}

	public int getMinor() {
		return minor;
	}

	public void setMinor(int minor) {
		this.minor = minor;
	}

	public int getBuild() {
		return build;
	}

	public void setBuild(int build) {
		this.build = build;
	}

	/**
	 * Leaves out build, so major 2, minor 5, build 7 gives "2.5".
	 */
	public String getString() {
		return major + "." + minor;
	}

	/**
	 * Returns 1, -1 or 0 by comparing major first, then minor only when majors match. Build is
	 * ignored, so 2.5.1 and 2.5.9 compare as 0.
	 */
	public static int compareVersion(Version v1, Version v2) {
		int r = 0;

		if (v1.getMajor() > v2.getMajor())
			r = 1;
		else if (v1.getMajor() < v2.getMajor())
			r = -1;
		else {
			if (v1.getMinor() > v2.getMinor())
				r = 1;
			else if (v1.getMinor() < v2.getMinor())
				r = -1;
		}

		return r;
	}
}
