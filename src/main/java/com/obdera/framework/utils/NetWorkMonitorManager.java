/*
 * Watches connectivity changes and passes them on to registered NetStateChangeObserver instances.
 * The constructor sets up listening at once. On API 26 and up it uses a default-network callback,
 * on 21 to 25 a callback for a plain NetworkRequest, and below 21 a broadcast receiver for the
 * connectivity-change action. Only availability, loss and broadcast events lead to action. Each
 * one re-reads the network type through NetUtil.getAPNType, and postNetState sends it to every
 * observer. Callers must call onDestroy to undo the registration that the constructor made.
 */
package com.obdera.framework.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

import com.obdera.framework.net.NetworkInfo2;

import java.util.concurrent.CopyOnWriteArrayList;

public class NetWorkMonitorManager {
    private Context context;
    private BroadcastReceiver receiver;
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Copy-on-write, so a loop in postNetState works on a snapshot even when register or
     * unregister runs at the same time from another thread.
     */
    CopyOnWriteArrayList<NetStateChangeObserver> callbacks = new CopyOnWriteArrayList();
    private static final String ANDROID_NET_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    /**
     * Registration happens here, before any observer can be added, so events that arrive first
     * reach nobody.
     */
    public NetWorkMonitorManager(Context mcontext) {
        context = mcontext;
        initMonitor();
    }

    private void doNetWorkChanged(Context context) {
        NetworkInfo2 networkInfo2 = NetUtil.getAPNType(context);
        postNetState(networkInfo2);
    }

    private void initMonitor() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // From API 26 the callback follows only the system's current default network.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            initNetWorkCallback();
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            initNetWorkCallback();
            // On API 21 to 25 the callback covers every network that matches a default-built
            // request, so onAvailable and onLost can fire once per matching network.
            connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), networkCallback);
        } else {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ANDROID_NET_CHANGE_ACTION);
            if (receiver == null) {
                receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (intent.getAction().equalsIgnoreCase(ANDROID_NET_CHANGE_ACTION)) {
                            doNetWorkChanged(context);
                        }
                    }
                };
            }
            // This path registers the receiver, and onDestroy unregisters it only when the SDK is
            // below LOLLIPOP.
            context.registerReceiver(receiver, intentFilter);
        }
    }

    private void initNetWorkCallback() {
        // The null check keeps a single callback instance, so onDestroy unregisters the same
        // object that initMonitor registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && networkCallback == null) {
            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    // The Network argument is ignored, and the state is queried again through
                    // NetUtil.
                    doNetWorkChanged(context);
                }

                @Override
                public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                    // Capability, link, losing and unavailable events only call super, so
                    // observers are never told about them.
                    super.onCapabilitiesChanged(network, networkCapabilities);
                }

                @Override
                public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
                    super.onLinkPropertiesChanged(network, linkProperties);
                }

                @Override
                public void onLosing(Network network, int maxMsToLive) {
                    super.onLosing(network, maxMsToLive);
                }

                @Override
                public void onLost(Network network) {
                    super.onLost(network);
                    // Re-queries the current type from NetUtil, so observers still see a
                    // connection when another tracked network remains up.
                    doNetWorkChanged(context);
                }

                @Override
                public void onUnavailable() {
                    super.onUnavailable();
                }
            };
        }
    }


    public void onDestroy() {
        // Follows the SDK split in initMonitor, so it tears down whichever listener that path set
        // up.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (receiver != null) {
                context.unregisterReceiver(receiver);
            }
        } else {
            if (null != networkCallback) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                connectivityManager.unregisterNetworkCallback(networkCallback);
            }
        }
    }
    /**
     * For example, WIFI becomes onNetConnected(WIFI), and any value other than WIFI or GPRS
     * becomes onNetDisconnected().
     */
    private void postNetState(NetworkInfo2 networkInfo2) {
        for (NetStateChangeObserver observer : callbacks) {
            if (observer != null) {
                switch (networkInfo2) {
                    case WIFI:
                    case GPRS:
                        observer.onNetConnected(networkInfo2);
                        break;
                    default:
                        observer.onNetDisconnected();
                }
            }
        }
    }

    /**
     * 注册网络状态的回调
     * @param observer
     */
    public void register(NetStateChangeObserver observer) {
        // context is set only in the constructor, so this fails only when the manager was built
        // with a null context.
        if (context == null) {
            throw new NullPointerException("application can not be null,please call the method init(Application application)" +
                    " to add the Application");
        }
        // The contains check stops duplicates, so an observer is notified at most once per event.
        if (observer != null && callbacks != null && !callbacks.contains(observer)) {
            callbacks.add(observer);
        }
    }

    /**
     * 取消监听
     * @param observer
     */
    public void unregister(NetStateChangeObserver observer) {
        // Removing an observer that was never registered leaves the list unchanged.
        if (observer != null && callbacks != null) {
            callbacks.remove(observer);
        }
    }

}
