package com.obdera.framework;

public final class BuildConfig {
}
