/*
 * Part of the stand-in API server (see StandInServer): the requests of chat, burn-after-reading images, greetings and incoming messages.
 */
package server;

final class ChatApi {

    static void register(StandInServer s) {
    }
}
