package com.cylemex.stub;

/** The stand-in backend's endpoints for one area of the app (see BackendServer). */
class PredictionApi {

    static void register(BackendServer server) {
    }
}
