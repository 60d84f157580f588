/*
 * Decides whether the current user may receive a custom message that is addressed to groups. The
 * student's groups are kept as a comma-separated string in MMKV and mirrored in an in-memory set.
 * setGroupBelonging rewrites both copies, while canReceiveCustomMsg reads the stored string and
 * rebuilds the set only when the set is null or empty.
 */
package com.pritaren.liveplus.core.manager;

import android.text.TextUtils;

import com.pritaren.liveplus.constants.LivePlusConstants;
import com.pritaren.liveplus.util.MMKVUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * 群组管理器
 */
public class IMGroupManager {

    private static final String MMKV_KEY_GROUP_BELONGING = "liveplus_group_belonging";
    private static volatile IMGroupManager mInstance;
    /**
     * In-memory split of the stored group string; it stays null until setGroupBelonging first
     * runs.
     */
    private Set<String> mGroupBelongSet;

    private IMGroupManager() {

    }

    public static IMGroupManager getInstance() {
        if (mInstance == null) {
            synchronized (IMGroupManager.class) {
                if (mInstance == null) {
                    mInstance = new IMGroupManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 按分组过滤自定义消息
     *
     * @param msgGroupList 消息所属组列表
     * @param role         当前的角色
     * @return 是否能收到自定义消息
     */
    public boolean canReceiveCustomMsg(String msgGroupList, int role) {
        //当前角色非学生，可以收到所有自定义消息，不用过滤
        if (role != LivePlusConstants.IM_ROLE_STUDENT) {
            return true;
        }

        //当前角色：学生，判断是否所属小组及有无分组消息
        String belongList = getGroupBelonging();
        // Example: stored "a,b" and message "b,c" gives true on "b". Stored "a" with an empty
        // message list falls through to false, and so does an empty stored list with message "a".
        if (TextUtils.isEmpty(belongList) && TextUtils.isEmpty(msgGroupList)) {
            //当前学生和消息都无分组，直接可以接收
            return true;
        }

        //校验学生是否有内存数据，没有的话，自动写入内存，并校验当前消息分组
        if (!TextUtils.isEmpty(belongList)) {
            if (mGroupBelongSet == null || mGroupBelongSet.isEmpty()) {
                setGroupBelonging(belongList);
            }
        }

        //校验当前消息分组
        if (!TextUtils.isEmpty(msgGroupList) && mGroupBelongSet != null) {
            // Entries are compared exactly as split, so "a, b" yields " b", which does not match a
            // stored "b".
            String[] groups = msgGroupList.split(",");
            if (groups != null && groups.length > 0) {
                for (String group : groups) {
                    if (mGroupBelongSet.contains(group)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public void clear() {
        // Writes null to MMKV and empties the set, so afterwards a student receives only messages
        // that carry no group list.
        setGroupBelonging(null);
    }

    public String getGroupBelonging() {
        return MMKVUtil.getStringKV(MMKV_KEY_GROUP_BELONGING, "");
    }

    public void setGroupBelonging(String groupList) {
        //保证内存数据更新
        if (mGroupBelongSet == null) {
            mGroupBelongSet = new HashSet<>();
        }
        mGroupBelongSet.clear();

        // The string is persisted even when it is null or empty, so the stored value always
        // follows the last call.
        MMKVUtil.setStringKV(MMKV_KEY_GROUP_BELONGING, groupList);
        if (!TextUtils.isEmpty(groupList)) {
            String[] data = groupList.split(",");
            if (data != null && data.length > 0) {
                for (String group : data) {
                    mGroupBelongSet.add(group);
                }
            }
        }
    }
}
