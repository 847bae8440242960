package com.lenovo.tablet.common.library;

/**
 * Package Names of Tablet Master product.
 */
public final class MasterPackageNames {
	
	/**
	 * Fully qualified package names, one per Tablet Master app.
	 */
	public static final String[] packages={
		"com.lenovo.tablet.masterservice", "com.lenovo.tablet.master"
	};
}
