package com.cylemex.stub;

/** The stand-in backend's endpoints for one area of the app (see BackendServer). */
class GameApi {

    static void register(BackendServer server) {
    }
}
