package com.cylemex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The stand-in backend's quiz list and joining: get-quiz, the coins for an extra free match,
 * booking and joining paid and coin quizzes, and pairing users who search for an opponent on the
 * same quiz.
 */
class QuizApi {

    /** Seed keys that hold minutes from now, turned into dates once when the server starts. */
    private static final String[] TIMES = {"Join_time", "game_start", "game_end"};

    /** How long a search keeps a user waiting for an opponent after the user's last poll. */
    private static final long WAIT_MILLIS = 12000;

    static void register(BackendServer server) {
        State state = server.state;
        for (JsonElement element : state.seed.getAsJsonArray("quizzes")) {
            JsonObject quiz = element.getAsJsonObject().deepCopy();
            for (String key : TIMES) {
                if (quiz.has(key)) {
                    quiz.addProperty(key, State.time(quiz.get(key).getAsLong()));
                }
            }
            state.quizzes.put(quiz.get("id").getAsString(), quiz);
        }
        // Users searching per quiz with the time of their last poll, and the pairs made, by
        // quiz and user.
        Map<String, Map<String, Long>> waiting = new HashMap<>();
        Map<String, Match> matches = new HashMap<>();

        server.on("get-quiz", r -> getQuiz(state, r.get("user_id")));
        server.on("spend-coins-for-extra-match", r -> spendCoins(state, r.get("user_id"), r.get("quiz_id"), r.get("coin_amount")));
        server.on("book-paid-game-slots", r -> book(state, r.get("user_id"), r.get("quiz_id")));
        server.on("join-paid-game-through-wallet", r -> join(state, r.get("user_id"), r.get("quiz_id"), "money"));
        server.on("join-paid-coin-game", r -> join(state, r.get("user_id"), r.get("quiz_id"), "coin"));
        server.on("search-opponent", r -> search(state, waiting, matches, r.get("user_id"), r.get("quiz_id")));
    }

    /** The live quizzes (not yet ended) with the user's join status and the slots left. */
    private static JsonObject getQuiz(State state, String userId) {
        State.User user = state.user(userId);
        if (user == null) {
            return BackendServer.fail("User not found.");
        }
        JsonArray list = new JsonArray();
        for (JsonObject seeded : state.quizzes.values()) {
            if (seeded.has("game_end") && seeded.get("game_end").getAsString().compareTo(State.now()) <= 0) {
                continue;
            }
            JsonObject quiz = seeded.deepCopy();
            quiz.addProperty("user_join_status", joinOf(state, user.id, string(quiz, "id"), true) == null ? "0" : "1");
            if (quiz.has("no_of_slot")) {
                quiz.addProperty("remaining_slots", String.valueOf(remainingSlots(state, quiz)));
            }
            list.add(quiz);
        }
        JsonObject json = BackendServer.ok("Quiz list");
        json.add("allrecord", list);
        json.add("match_cost", state.seed.get("match_cost"));
        json.addProperty("rapid_count", String.valueOf(freePlaysToday(state, user.id, true)));
        json.addProperty("single_count", String.valueOf(freePlaysToday(state, user.id, false)));
        return json;
    }

    /** Takes the coins that the app names for one more match of the quiz, if the user has them. */
    private static JsonObject spendCoins(State state, String userId, String quizId, String amount) {
        State.User user = state.user(userId);
        JsonObject quiz = state.quizzes.get(quizId);
        if (user == null || quiz == null) {
            return BackendServer.fail("Quiz not found.");
        }
        int cost = Integer.parseInt(amount);
        if (user.coin < cost) {
            return BackendServer.fail("You don't have enough coins for this match.");
        }
        state.move(user, "coin", -cost, "Extra match: " + string(quiz, "quiz_name"));
        return BackendServer.ok(cost + " coins deducted for the match.");
    }

    /** Books a slot in a paid or coin quiz that the user hasn't joined and that has slots left. */
    private static JsonObject book(State state, String userId, String quizId) {
        State.User user = state.user(userId);
        JsonObject quiz = state.quizzes.get(quizId);
        if (user == null || quiz == null) {
            return BackendServer.fail("Quiz not found.");
        }
        if (joinOf(state, user.id, quizId, true) != null) {
            return BackendServer.fail("You have already joined this quiz.");
        }
        if (remainingSlots(state, quiz) <= 0) {
            return BackendServer.fail("All slots of this quiz are booked.");
        }
        if (joinOf(state, user.id, quizId, false) == null) {
            addJoin(state, user.id, quizId, "booked");
        }
        return BackendServer.ok("Slot booked.");
    }

    /** Joins a quiz, paying its entry fee from the wallet ("money") or in coins ("coin"). */
    private static JsonObject join(State state, String userId, String quizId, String kind) {
        State.User user = state.user(userId);
        JsonObject quiz = state.quizzes.get(quizId);
        if (user == null || quiz == null) {
            return BackendServer.fail("Quiz not found.");
        }
        double fee = Double.parseDouble(string(quiz, "paid_amount"));
        if (kind.equals("money") ? user.money < fee : user.coin < fee) {
            return BackendServer.fail(kind.equals("money") ? "Insufficient wallet balance." : "You don't have enough coins to join this quiz.");
        }
        state.move(user, kind, -fee, "Joined " + string(quiz, "quiz_name"));
        State.Join join = joinOf(state, user.id, quizId, false);
        if (join == null) {
            join = new State.Join();
            join.userId = user.id;
            join.quizId = quizId;
            state.joins.add(join);
        }
        join.gameType = string(quiz, "type_of_game");
        join.amount = fee;
        join.date = State.now();
        return BackendServer.ok("You have joined " + string(quiz, "quiz_name") + ". We will notify you before it starts.");
    }

    /**
     * Pairs the user with another user who searched on the same quiz within the last few seconds,
     * or keeps the user waiting and answers that no one was found. A pair holds for a few seconds,
     * so both users' next polls find each other.
     */
    private static JsonObject search(State state, Map<String, Map<String, Long>> waiting, Map<String, Match> matches,
                                     String userId, String quizId) {
        State.User user = state.user(userId);
        if (user == null || !state.quizzes.containsKey(quizId)) {
            return BackendServer.fail("Quiz not found.");
        }
        long now = System.currentTimeMillis();
        Map<String, Long> onQuiz = waiting.computeIfAbsent(quizId, k -> new LinkedHashMap<>());
        onQuiz.remove(user.id);
        Match match = matches.get(quizId + ":" + user.id);
        if (match == null || now - match.time > WAIT_MILLIS) {
            match = null;
            for (Map.Entry<String, Long> other : onQuiz.entrySet()) {
                if (now - other.getValue() <= WAIT_MILLIS) {
                    match = new Match(other.getKey(), now);
                    break;
                }
            }
            if (match == null) {
                onQuiz.put(user.id, now);
                return BackendServer.fail("No opponent found.");
            }
            onQuiz.remove(match.opponentId);
            matches.put(quizId + ":" + user.id, match);
            matches.put(quizId + ":" + match.opponentId, new Match(user.id, now));
        }
        State.User opponent = state.user(match.opponentId);
        JsonObject json = BackendServer.ok("Opponent found.");
        json.addProperty("opponent_name", opponent.username);
        json.addProperty("opponent_image", opponent.picture);
        json.addProperty("oppo_rank", state.rank(opponent));
        return json;
    }

    /** The opponent a search paired a user with, and when. */
    private static class Match {
        final String opponentId;
        final long time;

        Match(String opponentId, long time) {
            this.opponentId = opponentId;
            this.time = time;
        }
    }

    /**
     * The user's join of a quiz: a paid one (in money or coins) when paidOnly, else any, booked
     * included; null when there is none.
     */
    static State.Join joinOf(State state, String userId, String quizId, boolean paidOnly) {
        for (State.Join join : state.joins) {
            if (join.userId.equals(userId) && join.quizId.equals(quizId)
                    && (!paidOnly || join.gameType.equals("paid") || join.gameType.equals("paid_coin"))) {
                return join;
            }
        }
        return null;
    }

    /** Keeps a join of the user to the quiz, of that game type ("booked", "free"), made now. */
    static void addJoin(State state, String userId, String quizId, String gameType) {
        State.Join join = new State.Join();
        join.userId = userId;
        join.quizId = quizId;
        join.gameType = gameType;
        join.date = State.now();
        state.joins.add(join);
    }

    /** A quiz's slots less the paid joins it has. */
    private static int remainingSlots(State state, JsonObject quiz) {
        int taken = 0;
        for (State.Join join : state.joins) {
            if (join.quizId.equals(string(quiz, "id")) && (join.gameType.equals("paid") || join.gameType.equals("paid_coin"))) {
                taken++;
            }
        }
        return Integer.parseInt(string(quiz, "no_of_slot")) - taken;
    }

    /** Free matches (joins of game type "free") the user played today, rapid fire or single. */
    private static int freePlaysToday(State state, String userId, boolean rapid) {
        String today = State.now().substring(0, 10);
        int count = 0;
        for (State.Join join : state.joins) {
            JsonObject quiz = state.quizzes.get(join.quizId);
            if (join.userId.equals(userId) && join.gameType.equals("free") && join.date.startsWith(today)
                    && quiz != null && string(quiz, "rapid_fire_point").isEmpty() != rapid) {
                count++;
            }
        }
        return count;
    }

    private static String string(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : "";
    }
}
