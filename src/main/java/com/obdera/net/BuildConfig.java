package com.obdera.net;

public final class BuildConfig {
}
