/*
 * Stand-in for the app's back end: routes of the Faq family.
 */
package standin;

final class Faq {
    private final Data data;

    Faq(Data data) {
        this.data = data;
    }

    void register(Backend b) {
    }
}
