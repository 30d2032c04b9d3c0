/*
 * Part of the stand-in API server (see StandInServer): the requests of follow and visitor lists, ranks and drift bottles.
 */
package server;

final class ListsApi {

    static void register(StandInServer s) {
    }
}
