package com.obdera.dlnet;

public final class BuildConfig {
}
