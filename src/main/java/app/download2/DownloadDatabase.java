/*
 * Singleton DatabaseUtil whose OpenDataBase points the inherited mDB at the writable progress.db
 * database from ProgressDbHelper, opened with the application context from ConfigManager.
 */
package app.download2;

import com.obdera.dlconfig.config.ConfigManager;
import com.obdera.dlconfig.util.db.DatabaseUtil;

public class DownloadDatabase extends DatabaseUtil {

    private DownloadDatabase() {
    }

    private static DownloadDatabase instance = null;

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two racing
     * callers from both constructing one.
     */
    public static DownloadDatabase getInstance() {
        if (instance == null) {
            synchronized (DownloadDatabase.class) {
                if (instance == null) {
                    instance = new DownloadDatabase();
                }
            }
        }
        return instance;
    }

    @Override
    public void OpenDataBase() {
        this.mDB = ProgressDbHelper.getInstance(ConfigManager.getApplicationContext())
                .getWritableDatabase();
    }

}
