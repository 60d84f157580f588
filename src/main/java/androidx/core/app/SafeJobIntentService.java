package androidx.core.app;

/**
 * JobIntentService whose work queue survives the SecurityException some devices throw when a job's
 * work item is taken after its job was stopped: the item is then dropped instead of crashing.
 * Placed in androidx.core.app to reach the package-private dequeueWork().
 */
public abstract class SafeJobIntentService extends JobIntentService {

    @Override
    GenericWorkItem dequeueWork() {
        try {
            return super.dequeueWork();
        } catch (SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }
}
