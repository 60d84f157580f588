/*
 * Maps a layout code to a room layout: "0" is the three-way split screen and "1" is the big
 * screen. getRoomLayoutType looks the code up by exact match.
 */
package com.pritaren.liveplus.constants;

public enum RoomLayoutType {

    THREE_SPLIT_SCREEN("0"),//三分屏
    BIG_SCREEN("1"), //大屏
    ;

    private String type;

    private RoomLayoutType(String type){
        this.type = type;
    }

    public static RoomLayoutType getRoomLayoutType(String type){
        RoomLayoutType[] roomLayoutTypes = RoomLayoutType.values();
        for (RoomLayoutType roomLayoutType : roomLayoutTypes) {
            if(roomLayoutType.getType().equals(type)){
                return roomLayoutType;
            }
        }
        // Any other code, such as "2" or null, falls back to BIG_SCREEN, so BIG_SCREEN is also the
        // default layout.
        return BIG_SCREEN;
    }

    public String getType() {
        return type;
    }
}
