/*
 * The ad rule that color builds from brook.alike41: eight comma-separated values, in order the
 * limits for today's shows and clicks, shouldShowAd's after, every and stopAt, the ad type, the
 * placement id and the item id (janice's delay in ms), e.g. "5,3,0,1,10,admob,ca-app-pub-1/2,3000".
 * A string of any other shape leaves every number 0 and every string empty, so no ad is due.
 */
package com.prisanex.greenwallpaper.wallpaperhd;

public class sorted {
	public long dayShowLimit;
	public long dayClickLimit;
	public long after;
	public long every;
	public long stopAt;
	public String adType = "";
	public String placementId = "";
	public long itemId;

	public sorted(String rule) {
		String[] parts = rule.split(",");
		if (parts.length != 8) return;
		dayShowLimit = Long.parseLong(parts[0].trim());
		dayClickLimit = Long.parseLong(parts[1].trim());
		after = Long.parseLong(parts[2].trim());
		every = Long.parseLong(parts[3].trim());
		stopAt = Long.parseLong(parts[4].trim());
		adType = parts[5].trim();
		placementId = parts[6].trim();
		itemId = Long.parseLong(parts[7].trim());
	}
}
