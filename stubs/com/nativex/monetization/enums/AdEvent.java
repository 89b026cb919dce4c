// Stand-in for the NativeX SDK (ad service, not rebuilt): what happened to an ad.
package com.nativex.monetization.enums;

public enum AdEvent {
	FETCHED,
	NO_AD,
	ERROR
}
