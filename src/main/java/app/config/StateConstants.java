/*
 * Two shared integer values, 1 and 2; the fields are not final, so any code can reassign them.
 */
package app.config;

public class StateConstants {

    public static int valueOne = 1;
    public static int valueTwo = 2;
}
