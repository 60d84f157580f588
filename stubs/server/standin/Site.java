/*
 * Stand-in for the app's back end: routes of the Site family.
 */
package standin;

final class Site {
    private final Data data;

    Site(Data data) {
        this.data = data;
    }

    void register(Backend b) {
    }
}
