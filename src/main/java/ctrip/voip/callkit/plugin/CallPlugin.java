package ctrip.voip.callkit.plugin;

/**
 * Plugin interface returned by NotificationUtils.getPlugin().
 */
public interface CallPlugin {
}
