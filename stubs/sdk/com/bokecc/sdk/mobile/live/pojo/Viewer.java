// Stand-in for the CC (bokecc) live SDK's viewer (the logged-in user of a live room).
package com.bokecc.sdk.mobile.live.pojo;

public class Viewer {
    private final String id;
    private final String key;
    private String name;

    public Viewer(String id, String key, String name) {
        this.id = id;
        this.key = key;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    /** The session key the cloud gave this login. */
    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
