package com.torberio.games.xiaojiang.sm;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
