/*
 * Keeps the current playlist and picks the next or previous item by play mode. setPlayerItemList
 * copies a given list into the manager's own list. findNextMediaFile and findPreMediaFile locate
 * the item with indexOf and step by mode: 1 wraps around, 2 and any unknown value stop at the
 * ends, 3 picks at random, and 4 repeats the item. A null result means there is nothing to play,
 * and release empties the list in place.
 */
package com.obdera.dlplayer.util;

import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.player.DLCorePlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 播放列表业务逻辑类
 */
public class PlayerListManager {

    private static final String TAG = "PlayerListManager";
    private List<PlayerItem> mPlayerItemList;
    private static PlayerListManager mInstance;

    public static PlayerListManager getInstance() {
        if (mInstance == null) {
            synchronized (PlayerListManager.class) {
                if (mInstance == null) {
                    mInstance = new PlayerListManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * True for a null or empty list or a null item; each lookup then reports no neighbour.
     */
    private boolean isListAndPlayerItemEmpty(PlayerItem item) {
        return (mPlayerItemList == null || mPlayerItemList.size() <= 0 || item == null);
    }

    /**
     * 获取列表的下一条
     * 1 列表循环
     * 2 全部不循环
     * 3 随机播放
     * 4 单独循环
     */
    public PlayerItem findNextMediaFile(PlayerItem item, int playType) {
        if (isListAndPlayerItemEmpty(item)) {
            DLCorePlayer.w(TAG, "findNextMediaFile mPlayerItemList is null,retrun!");
            return null;
        }

        int size = mPlayerItemList.size();
        // indexOf uses equals, and an item not in the list gives -1. With more than one item,
        // modes 1 and 2 then step to index 0, the first item; mode 4 returns null.
        int currentselect = mPlayerItemList.indexOf(item);
        int finalPosition = currentselect;
        switch (playType) {
            case 1://列表循环
                // A one-item list yields null, so wrap-around never repeats a single item. In a
                // 3-item list, index 2 goes to index 0.
                if (size <= 1) {
                    finalPosition = -1;
                } else {
                    if (currentselect == size - 1) {
                        finalPosition = 0;
                    } else {
                        finalPosition++;
                    }
                }
                break;
            case 2://全部不循环
            default:

                if (size <= 1 || currentselect == size - 1) {
                    finalPosition = -1;
                } else {
                    finalPosition++;
                }
                break;
            case 3://随机播放
                // The random index covers the whole list, so the current item can come up again.
                // The earlier check guarantees the size is above zero.
                finalPosition = new Random().nextInt(mPlayerItemList.size());
                break;
            case 4://单独循环

                break;

        }

        DLCorePlayer.i(TAG, "findNextMediaFile finalPosition: " + finalPosition + "/" + size);
        return (finalPosition <= -1) ? null : mPlayerItemList.get(finalPosition);
    }

    /**
     * 获取上一条
     */
    public PlayerItem findPreMediaFile(PlayerItem item, int playType) {
        if (isListAndPlayerItemEmpty(item)) {
            DLCorePlayer.w(TAG, "findPreMediaFile mPlayerItemList is null,retrun!");
            return null;
        }

        int size = mPlayerItemList.size();
        // An item not in the list gives -1, which steps to -2, so modes 1 and 2 return null. Mode
        // 4 also returns null.
        int currentselect = mPlayerItemList.indexOf(item);
        int finalPosition = currentselect;
        switch (playType) {
            case 1:
                if (size <= 1) {
                    finalPosition = -1;
                } else {
                    if (currentselect == 0) {
                        // In a 3-item list, index 0 goes to index 2.
                        finalPosition = size - 1;
                    } else {
                        finalPosition--;
                    }
                }
                break;
            case 2:
            default:
                if (size <= 1 || currentselect == 0) {
                    finalPosition = -1;
                } else {
                    finalPosition--;
                }
                break;
            case 3:
                finalPosition = new Random().nextInt(mPlayerItemList.size());
                break;
            case 4:

                break;

        }

        DLCorePlayer.i(TAG, "findPreMediaFile finalPosition: " + finalPosition + "/" + size);
        return (finalPosition <= -1) ? null : mPlayerItemList.get(finalPosition);
    }

    public List<PlayerItem> getPlayerItemList() {
        return mPlayerItemList;
    }

    /**
     * 是否是列表第一条
     */
    public boolean isFirstPlayerItem(PlayerItem item) {
        if (isListAndPlayerItemEmpty(item)) {
            DLCorePlayer.w(TAG, "isFirstPlayerItem mPlayerItemList is null,retrun!");
            // 列表为空，视为第一条
            return true;
        }

        // An item not in the list gives -1, so it counts as neither first nor last.
        int currentselect = mPlayerItemList.indexOf(item);
        boolean isFirst = (currentselect == 0);

        DLCorePlayer.i(TAG, "isFirstPlayerItem: " + isFirst);
        return isFirst;
    }

    /**
     * 是否是列表最后一条
     */
    public boolean isLastPlayerItem(PlayerItem item) {
        if (isListAndPlayerItemEmpty(item)) {
            DLCorePlayer.w(TAG, "isLastPlayerItem mPlayerItemList is null,retrun!");
            // 列表为空，视为最后一条
            return true;
        }

        int size = mPlayerItemList.size();
        int currentselect = mPlayerItemList.indexOf(item);
        boolean isLast = (currentselect + 1 == size);

        DLCorePlayer.i(TAG, "isLastPlayerItem: " + isLast);
        return isLast;
    }

    public void release() {
        if (mPlayerItemList != null) {
            DLCorePlayer.i(TAG, "mPlayerItemList clear");
            // The list object stays the same, so a caller holding getPlayerItemList() sees it
            // emptied.
            mPlayerItemList.clear();
        }
    }

    public void setPlayerItemList(List<PlayerItem> playlist) {
        if (mPlayerItemList == null) {
            mPlayerItemList = new ArrayList<>();
        }
        // Passing the manager's own list is ignored, since clearing first would empty the source
        // before copying. A null playlist clears the list and then throws NullPointerException
        // from addAll.
        if (mPlayerItemList != null && mPlayerItemList != playlist) {
            release();
            mPlayerItemList.addAll(playlist);
        }
    }
}
