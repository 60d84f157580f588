/*
 * Receives the outcome of an update check: parsed info, or a bare error signal.
 */
package app.update;

public interface UpdateCallback {

    public void onUpdateInfo(UpdateInfo info);
    
    public void onError();
    
}
