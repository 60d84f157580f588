/*
 * Process-wide logging settings, reached through getInstance. The constructor copies Settings2
 * defaults: console on, file, debug and release off, name "app_log", 50 lines, logId "0". After
 * that, releaseEnabled can change through its setter, and logId can be changed through its public
 * field.
 */
package app.log.config;

public class LogConfig {
	public String 	logId;
    private boolean releaseEnabled;
    private boolean debugEnabled;
    private boolean fileEnabled;
    private boolean consoleEnabled;
    private String 	name;
    private int maxLines;

    private LogConfig() {
    	applySettings(new Settings2());
    }
    
    public static LogConfig getInstance() {
    	return InstanceHolder.instance;
    }

    /**
     * The JVM builds the instance on first access to this holder class and does so at most once,
     * even with concurrent callers.
     */
    private static final class InstanceHolder {
        private static final LogConfig instance = new LogConfig();
    }

    public static class Settings2 {
 		public String 	logId 			 	= "0";
        private boolean 	releaseEnabled 		= false;
        private boolean 	debugEnabled 		= false;
        private boolean 	fileEnabled 		= false;
        private boolean 	consoleEnabled 	= true;
        private String 	name 		= "app_log";
        private int 		maxLines 	= 50;
    }
    
    /**
     * Copies every field one to one, so a field added to both classes needs a line here too.
     */
    private void applySettings(Settings2 settings) {
    	this.consoleEnabled = settings.consoleEnabled;
    	this.debugEnabled = settings.debugEnabled;
    	this.fileEnabled = settings.fileEnabled;
    	this.releaseEnabled = settings.releaseEnabled;
    	this.name = settings.name;
    	this.maxLines = settings.maxLines;
    	this.logId = settings.logId;
    }
   
    public String getLogId() {
    	return this.logId;
    }
    
	public int getMaxLines() {
		return maxLines;
	}
	
	public boolean isConsoleEnabled() {
		return consoleEnabled;
	}

	public boolean isDebugEnabled() {
		return debugEnabled;
	}

	public boolean isReleaseEnabled() {
		return releaseEnabled;
	}

	public boolean isFileEnabled() {
		return fileEnabled;
	}

	public String getName() {
		return name;
	}

	/**
	 * Turning this on makes Logger2 print non-forced messages to Android's log, because it checks
	 * debug or release.
	 */
	public void setReleaseEnabled(boolean enabled) {
		this.releaseEnabled = enabled;
	}

}
