/*
 * Lists the coin-list layouts, each with a numeric id and a string state used for lookup and
 * storage.
 */
package com.belredor.coinmarketcap.all_coins;

public enum ViewType implements ScreenStateType{
    LIST(0, "LIST"), DETAILED_LIST(1, "DETAILED_LIST"), GRID(2, "GRID");

    private int mId;
    private String mState;

    ViewType(int postId, String mState) {
        this.mId = postId;
        this.mState = mState;
    }

    public static ViewType getViewType(int id) {
        for (ViewType post : ViewType.values()) {
            if (post.getId() == id) {
                return post;
            }
        }
        return LIST;
    }

    /**
     * Each state is compared with equals, so a null or unknown string, like an unknown id above,
     * falls back to LIST.
     */
    public static ViewType getViewType(String state) {
        for (ViewType post : ViewType.values()) {
            if (post.getState().equals(state)) {
                return post;
            }
        }
        return LIST;
    }

    public int getId() {
        return mId;
    }

    public String getState() {
        return mState;
    }
}
