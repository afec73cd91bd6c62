/*
 * The ad rule that color builds from brook.alike41: eight comma-separated values, in order the
 * limits for today's shows and clicks, shouldShowAd's after, every and stopAt, the ad type, the
 * placement id and the item id (janice's delay in ms), e.g. "5,3,0,1,10,admob,ca-app-pub-1/2,3000".
 * A string of any other shape leaves every number 0 and every string empty, so no ad is due.
 */
package com.prisanex.greenwallpaper.wallpaperhd;

public class sorted {
	public long excursion;
	public long disk;
	public long card;
	public long administer;
	public long lavender;
	public String inland = "";
	public String swindon = "";
	public long alicia;

	public sorted(String rule) {
		String[] parts = rule.split(",");
		if (parts.length != 8) return;
		excursion = Long.parseLong(parts[0].trim());
		disk = Long.parseLong(parts[1].trim());
		card = Long.parseLong(parts[2].trim());
		administer = Long.parseLong(parts[3].trim());
		lavender = Long.parseLong(parts[4].trim());
		inland = parts[5].trim();
		swindon = parts[6].trim();
		alicia = Long.parseLong(parts[7].trim());
	}
}
