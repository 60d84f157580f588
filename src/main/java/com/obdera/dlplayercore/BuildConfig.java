package com.obdera.dlplayercore;

public final class BuildConfig {
}
