package app.common.log;

import app.log.Logger2;

/** The app's logger under the name the CC live views use: Logger2 does the work. */
public class Logger extends Logger2 {
}
