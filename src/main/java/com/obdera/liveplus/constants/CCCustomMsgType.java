package com.obdera.liveplus.constants;

/**
 * Message type codes are matched by value, not order. The numbers are not contiguous and 9 and 10
 * have no constant here.
 */
public interface CCCustomMsgType {

    /**
     * 秒杀商品推送
     */
    int SECKILL_PUSH_PRODUCT = 1;

    int LUCK_DRAW_READY = 2; //抽奖准备中
    int LUCK_DRAW_START = 3;//抽奖开始

    int LUCK_DRAW_RESULT = 4;//公布结果

    int SECKILL_START = 7;//秒杀开始

    int SECKILL_STOP = 8;//秒杀结束

    /**
     * 弹窗-通知消息
     */
    int DIALOG_MESSAGE = 11;

    int LUCK_DRAW_LOGIN = 6;//登录抽奖

    int LUCK_DRAW_BINGO = 5;//中奖弹窗

}
