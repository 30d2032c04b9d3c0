/*
 * Part of the stand-in API server (see StandInServer): the requests of the main screen: the yuanfen list, search, conversations and match conditions.
 */
package server;

final class MainApi {

    static void register(StandInServer s) {
    }
}
