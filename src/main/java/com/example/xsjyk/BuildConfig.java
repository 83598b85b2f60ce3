package com.example.xsjyk;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
