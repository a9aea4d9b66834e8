package com.dallano.free;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
