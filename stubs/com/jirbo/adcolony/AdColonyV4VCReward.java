// Stand-in for the AdColony SDK (ad service, not rebuilt): a reward as the zone's server names it.
package com.jirbo.adcolony;

public final class AdColonyV4VCReward {
	private final String _name;
	private final int _amount;

	AdColonyV4VCReward(String name, int amount) {
		_name = name;
		_amount = amount;
	}

	public String name() {
		return _name;
	}

	public int amount() {
		return _amount;
	}
}
