package app.common.log;

import app.log.Logger2;

/** The app's logger under the name the course views use: Logger2 does the work. */
public class AppLog extends Logger2 {
}
