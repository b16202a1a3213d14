package com.callanix.bodyparts;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
