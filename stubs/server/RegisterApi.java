/*
 * Part of the stand-in API server (see StandInServer): the requests of registration, the new-user pages, forgot password and the web pages (issue: registration).
 */
package server;

final class RegisterApi {

    static void register(StandInServer s) {
    }
}
