/*
 * Empty subclass of BasePreference that adds no members or behaviour of its own.
 */
package app.dialog;

import com.obdera.framework.preference.BasePreference;

public class AppSettings extends BasePreference {
}
