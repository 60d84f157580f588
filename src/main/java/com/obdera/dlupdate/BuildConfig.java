package com.obdera.dlupdate;

public final class BuildConfig {
}
