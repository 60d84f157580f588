package app.core.util;

import com.google.gson.Gson;
import com.obdera.startup.entity.AppRunTimeInfo;

/** The app's run-time info as the JSON text the phone-info upload sends. */
public class RunInfoSerializer {

    public static String serialize(AppRunTimeInfo info) {
        return new Gson().toJson(info);
    }
}
