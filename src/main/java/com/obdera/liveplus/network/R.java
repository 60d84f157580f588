package com.obdera.liveplus.network;

final public class R {
    private R() {
    }

}
