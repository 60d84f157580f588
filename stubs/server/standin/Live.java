/*
 * Stand-in for the app's back end: routes of the Live family.
 */
package standin;

final class Live {
    private final Data data;

    Live(Data data) {
        this.data = data;
    }

    void register(Backend b) {
    }
}
