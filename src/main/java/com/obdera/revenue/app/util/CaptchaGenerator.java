/*
 * Draws a 300x100 captcha bitmap of four random digits and keeps the drawn code for later
 * checking. createImage generates the code, paints a light grey background, and draws each digit
 * with a fresh random colour, boldness and skew at a position that moves right. It then overlays
 * eight random-coloured lines. Code and colour generation share one StringBuilder, so the code is
 * turned into a String before any colour is picked.
 */
package com.obdera.revenue.app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

public class CaptchaGenerator {

    private static CaptchaGenerator instance;

    public static CaptchaGenerator getInstance() {
        if (instance == null) {
            instance = new CaptchaGenerator();
        }
        return instance;
    }

    /**
     * 验证码组成元素
     */
    private static final char[] ELEMENTS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };
    /**
     * 字符串缓存
     */
    private StringBuilder codeBuilder = new StringBuilder();
    /**
     * 随机数
     */
    private Random random = new Random();
    /**
     * Set only by createImage, so getCode returns the code of the last drawn image, not the result
     * of a bare generateCode call.
     */
    private String code;
    /**
     * 文字起始坐标
     */
    private int textX, textY;

    /**
     * 随机颜色
     *
     * @return
     */
    private int randomColor() {
        codeBuilder.delete(0, codeBuilder.length());
        for (int i = 0; i < 3; i++) {
            // nextInt(255) yields 0 to 254, so each channel is two hex digits from 00 to fe after
            // padding, and the six-digit #RRGGBB form parses as an opaque colour.
            String colorStr = Integer.toHexString(random.nextInt(255));
            if (colorStr.length() == 1) {
                colorStr = "0" + colorStr;
            }
            codeBuilder.append(colorStr);
        }
        return Color.parseColor("#" + codeBuilder.toString());
    }

    /**
     * 随机设置起始坐标（递增）
     */
    private void advanceTextPosition() {
        // Each digit moves 40 to 69 pixels right of the previous one; with four digits the last
        // one starts between 160 and 276, inside the 300-pixel width.
        textX += 40 + random.nextInt(30);
        textY = 70 + random.nextInt(15);
    }

    /**
     * 生成验证码图片
     *
     * @return
     */
    public Bitmap createImage() {
        this.textX = 0;
        this.textY = 0;
        final int width = 300, height = 100;
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        code = generateCode();
        // 画背景
        canvas.drawColor(Color.rgb(223, 223, 223));
        Paint paint = new Paint();
        paint.setTextSize(60);
        // 画验证码
        for (int i = 0; i < code.length(); i++) {
            setRandomTextStyle(paint);
            advanceTextPosition();
            canvas.drawText(code.charAt(i) + "", textX, textY, paint);
        }
        // 随机线
        for (int i = 0; i < 8; i++) {
            drawNoiseLine(canvas, paint);
        }
        canvas.save();
        canvas.restore();
        return image;
    }

    /**
     * 生成验证码
     */
    public String generateCode() {
        codeBuilder.delete(0, codeBuilder.length());
        for (int i = 0; i < 4; i++) {
            codeBuilder.append(ELEMENTS[random.nextInt(ELEMENTS.length)]);
        }
        return codeBuilder.toString();
    }

    public String getCode() {
        return code;
    }

    /**
     * 随机的噪声线
     *
     * @param canvas
     * @param paint
     */
    private void drawNoiseLine(Canvas canvas, Paint paint) {
        int color = randomColor();
        // 随机画Line
        int startX = random.nextInt(300), startY = random.nextInt(100);
        int stopX = random.nextInt(300), stopY = random.nextInt(100);
        paint.setStrokeWidth(1);
        paint.setColor(color);
        canvas.drawLine(startX, startY, stopX, stopY, paint);
    }

    /**
     * 随机设置字体属性
     *
     * @param paint
     */
    private void setRandomTextStyle(Paint paint) {
        // 随机give paint颜色
        paint.setColor(randomColor());
        // 随机生成false or true
        paint.setFakeBoldText(random.nextBoolean());
        // nextInt(11) gives 0 to 10, so skew is 0.0 to 1.0 with a random sign.
        float skewX = random.nextInt(11) / 10f;
        skewX = random.nextBoolean() ? skewX : -skewX;
        paint.setTextSkewX(skewX);
    }
}
