/*
 * Part of the stand-in API server (see StandInServer): the requests of user details, reports, photos and gifts.
 */
package server;

final class DetailsApi {

    static void register(StandInServer s) {
    }
}
