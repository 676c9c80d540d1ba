package com.cylemex.dto;

/**
 * Gson model for the signed-in user's own row of a prediction result ("user"). The server sends it
 * in the same shape as the other players' rows, so it reads the same keys: user_rank, total_point
 * and amount among them, all as Strings.
 */
public class PredictUser extends PredictOtherUser {
}
