package com.cyvitec.lastdefense;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
