/*
 * Part of the stand-in API server (see StandInServer): the requests of love questions and the match score.
 */
package server;

final class QuestionsApi {

    static void register(StandInServer s) {
    }
}
