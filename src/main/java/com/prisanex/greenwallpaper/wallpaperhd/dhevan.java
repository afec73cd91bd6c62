/*
 * Holds one brook record and a long value as public fields.
 */
package com.prisanex.greenwallpaper.wallpaperhd;

public class dhevan {
	public brook edwards;
	public long devang;
}
