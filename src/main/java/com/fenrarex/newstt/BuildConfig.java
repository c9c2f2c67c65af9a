package com.fenrarex.newstt;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("false");
}
