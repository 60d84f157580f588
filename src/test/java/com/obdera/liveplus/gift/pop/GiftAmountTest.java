/*
 * Checks the amount dialog of a live-class gift and the view that draws gift pictures. show builds
 * LivePlusGiftDetailPop in a new bare activity for a gift priced at 100 coins with a given coin
 * balance, and logs every send into sent. The tests then click amount buttons and read the cost
 * and the remainder tip, and check whether OK is enabled. The last test measures and draws
 * FitBottomImageView with a drawable that counts its draws. The screen qualifiers are fixed so
 * layout sizes are the same on every run.
 */
package com.obdera.liveplus.gift.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obdera.liveplus.gift.LivePlusGiftListener;
import com.obdera.liveplus.gift.entity.LivePlusGiftEntity;
import com.obdera.liveplus.gift.views.FitBottomImageView;
import com.obdera.revenue.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The amount dialog of a gift: what the student's coins allow, and what is sent. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GiftAmountTest {

    /**
     * Each givingGifts call, kept as "id|name|count|price" in the order they arrive.
     */
    private final List<String> sent = new ArrayList<>();

    private LivePlusGiftDetailPop show(int coins) {
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        LivePlusGiftEntity cup = new LivePlusGiftEntity();
        cup.setId("2");
        cup.setGiftName("奖杯");
        cup.setGiftPrice("100");
        cup.setPopImage("");
        LivePlusGiftDetailPop pop = new LivePlusGiftDetailPop(room);
        pop.setGiftBean(cup);
        pop.setCurrentCoinNum(coins);
        pop.setLivePlusGiftListener(new LivePlusGiftListener() {
            @Override
            public void givingGifts(String id, String name, String count, String price) {
                sent.add(id + "|" + name + "|" + count + "|" + price);
            }
        });
        // Idling after show runs the layout and text updates posted while the dialog opens.
        pop.show();
        shadowOf(Looper.getMainLooper()).idle();
        return pop;
    }

    private static String text(LivePlusGiftDetailPop pop, int id) {
        return ((TextView) pop.findViewById(id)).getText().toString();
    }

    @Test
    public void coinsDecideWhichAmountsCanBeSent() {
        // 150 coins with the default amount of one at a price of 100: cost 100, leaving 50, so OK
        // is enabled.
        LivePlusGiftDetailPop pop = show(150);
        assertEquals("拥有150学币", text(pop, R.id.tv_coin_has));
        assertEquals("共需100学币", text(pop, R.id.tv_coin_cost));
        assertEquals("赠送后剩余50学币", text(pop, R.id.tv_coin_left_tip));
        assertTrue(pop.findViewById(R.id.btn_ok).isEnabled());

        // Six gifts cost 600, which is more than 150, so the tip says coins are short and OK is
        // disabled.
        pop.findViewById(R.id.rb_gift_num_6).performClick();
        assertEquals("x6", text(pop, R.id.tv_gift_count));
        assertEquals("共需600学币", text(pop, R.id.tv_coin_cost));
        assertEquals("学币不足，无法赠送", text(pop, R.id.tv_coin_left_tip));
        assertFalse(pop.findViewById(R.id.btn_ok).isEnabled());

        // Going back to one gift re-enables OK, since the check runs again on each amount change.
        pop.findViewById(R.id.rb_gift_num_1).performClick();
        assertTrue(pop.findViewById(R.id.btn_ok).isEnabled());
        pop.findViewById(R.id.btn_ok).performClick();
        assertEquals("the count and the unit price are sent, not the total", "2|奖杯|1|100", sent.get(0));
    }

    @Test
    public void theLastCoinsCanBeSpent() {
        // Spending exactly the balance is allowed: 100 - 100 leaves 0 and OK stays enabled; at 99
        // coins the same gift is refused.
        LivePlusGiftDetailPop pop = show(100);
        assertEquals("赠送后剩余0学币", text(pop, R.id.tv_coin_left_tip));
        assertTrue(pop.findViewById(R.id.btn_ok).isEnabled());

        LivePlusGiftDetailPop poor = show(99);
        assertEquals("学币不足，无法赠送", text(poor, R.id.tv_coin_left_tip));
        assertFalse(poor.findViewById(R.id.btn_ok).isEnabled());
    }

    @Test
    public void aGiftPictureSmallerThanItsViewIsDrawnOnce() {
        // a 40x50 picture in a 100x200 view: drawn once, pinned to the bottom
        final int[] draws = {0};
        // Counts draw calls and reports a 40x50 intrinsic size; the other methods only satisfy
        // Drawable.
        Drawable picture = new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                draws[0]++;
            }

            @Override
            public void setAlpha(int alpha) {
            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {
            }

            @Override
            public int getOpacity() {
                return PixelFormat.TRANSLUCENT;
            }

            @Override
            public int getIntrinsicWidth() {
                return 40;
            }

            @Override
            public int getIntrinsicHeight() {
                return 50;
            }
        };
        FitBottomImageView view = new FitBottomImageView(Robolectric.buildActivity(Activity.class).setup().get());
        view.setImageDrawable(picture);
        // Measured at exactly 100x200 and laid out to the same bounds, so the picture is smaller
        // than the view in both directions.
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 200);
        view.draw(new Canvas(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888)));
        // One draw call means the picture is drawn a single time rather than repeated to fill the
        // view.
        assertEquals(1, draws[0]);
    }
}
