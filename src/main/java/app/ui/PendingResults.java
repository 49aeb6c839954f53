package app.ui;

/**
 * Held by both screens; RemoteConfigListener only checks that it is there before it starts ads.
 */
public final class PendingResults {
}
