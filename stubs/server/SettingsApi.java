/*
 * Part of the stand-in API server (see StandInServer): the requests of settings, account, identity check and the profile.
 */
package server;

final class SettingsApi {

    static void register(StandInServer s) {
    }
}
