package com.pritaren.liveplus.core.entity;

/**
 * Reply of the replay login: the token later replay requests carry.
 */
public class LivePlusReplayLoginEntity extends LivePlusBaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

    }
}
