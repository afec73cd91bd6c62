/*
 * Plain data record of public string and long fields that Gson fills from stored JSON; color reads
 * only alike41 from it.
 */
package com.prisanex.greenwallpaper.wallpaperhd;

public class brook {
	public String alike11;
	public String alike12;
	public String alike21;
	public String alike22;
	public String alike31;
	public String alike32;
	public String alike41;
	public String alike42;
	public long brooke;
	public String comply;
	public String downtown;
	public String jerseys;
	public long knowing;
	public long manuel;
	public String salons;
	public long usual;
	public long vuitton;
}
