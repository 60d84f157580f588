package app.live.callback;

/**
 * Shared state of the CC live room: the chat groups the viewer belongs to, set before the room
 * opens and read when logging in to it.
 */
public class PracticeManager {
    private static final PracticeManager INSTANCE = new PracticeManager();

    private String groupId;

    private PracticeManager() {
    }

    public static PracticeManager getInstance() {
        return INSTANCE;
    }

    public void setGroupIds(String groupIds) {
        this.groupId = groupIds;
    }

    public String getGroupId() {
        return groupId;
    }
}
