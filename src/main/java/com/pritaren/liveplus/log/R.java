package com.pritaren.liveplus.log;

/**
 * 编译时生成该类，不添加任何内容
 */
public final class R {
    private R() {
    }
}
