// Stand-in for the AdColony SDK (ad service, not rebuilt): an ad that AdColony plays.
package com.jirbo.adcolony;

public abstract class AdColonyAd {
}
