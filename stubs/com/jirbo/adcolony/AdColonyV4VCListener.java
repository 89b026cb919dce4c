// Stand-in for the AdColony SDK (ad service, not rebuilt): hears the reward for a watched video.
package com.jirbo.adcolony;

public interface AdColonyV4VCListener {
	void onAdColonyV4VCReward(AdColonyV4VCReward reward);
}
