// Stand-in for the AdColony SDK (ad service, not rebuilt): hears a zone become available or unavailable.
package com.jirbo.adcolony;

public interface AdColonyAdAvailabilityListener {
	void onAdColonyAdAvailabilityChange(boolean available, String zoneId);
}
