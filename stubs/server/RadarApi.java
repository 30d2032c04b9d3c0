/*
 * Part of the stand-in API server (see StandInServer): the requests of the radar tab: abilities, nearby, online, shake, daily recommendation and batch greeting.
 */
package server;

final class RadarApi {

    static void register(StandInServer s) {
    }
}
