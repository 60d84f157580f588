package com.obdera.revenue;

public final class BuildConfig {}
