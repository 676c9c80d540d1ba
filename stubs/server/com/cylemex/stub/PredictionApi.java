package com.cylemex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in backend's prediction game: the live check, the seeded prediction questions in
 * order with each option's share of all users' answers, the completion, and the result, which
 * ranks every user who answered by the points their answers earn against the seeded outcome and
 * gives each the prize of that rank from the quiz's winner_arr.
 *
 * Seed key "prediction_questions": quiz id -> {"point": points per right answer, "questions":
 * [{id, question, option1..4, quiz_type_question, upload_file, outcome}], "players": [{"username",
 * "answers": {question id: answer}}]}; the players are other users whose answers are kept as if
 * they had played.
 */
class PredictionApi {

    static void register(BackendServer server) {
        State state = server.state;
        Set<String> completed = new HashSet<>();
        seedPlayers(state);

        server.on("check-prediction-live-or-not", r -> live(state, r.get("quiz_id"))
                ? BackendServer.ok("Prediction is live.")
                : BackendServer.fail("Prediction is not live now."));

        server.on("get-prediction-first-question", r -> {
            if (!live(state, r.get("quiz_id")) || completed.contains(r.get("user_id") + "/" + r.get("quiz_id"))) {
                return BackendServer.fail("Prediction is not live now.");
            }
            return question(state, r.get("quiz_id"), 1);
        });

        server.on("add-user-prediction-answer", r -> {
            if (state.user(r.get("user_id")) == null) {
                return BackendServer.fail("User not found.");
            }
            state.predictionAnswers.removeIf(a -> a.userId.equals(r.get("user_id")) && a.quizId.equals(r.get("quiz_id"))
                    && a.questionId.equals(r.get("question_id")));
            State.PredictionAnswer answer = new State.PredictionAnswer();
            answer.userId = r.get("user_id");
            answer.quizId = r.get("quiz_id");
            answer.questionId = r.get("question_id");
            answer.answer = r.get("user_ans");
            state.predictionAnswers.add(answer);
            return question(state, r.get("quiz_id"), Integer.parseInt(r.get("question_no")) + 1);
        });

        server.on("user-complete-prediction-game", r -> {
            completed.add(r.get("user_id") + "/" + r.get("quiz_id"));
            return BackendServer.ok("Your answers are submitted.");
        });

        server.on("get-prediction-result-for-user", r -> result(state, r.get("user_id"), r.get("quiz_id")));
    }

    /** The other players of the seed, found by username or signed up, with their answers kept. */
    private static void seedPlayers(State state) {
        for (Map.Entry<String, JsonElement> quiz : state.seed.getAsJsonObject("prediction_questions").entrySet()) {
            for (JsonElement element : quiz.getValue().getAsJsonObject().getAsJsonArray("players")) {
                JsonObject player = element.getAsJsonObject();
                String username = player.get("username").getAsString();
                State.User user = null;
                for (State.User u : state.users.values()) {
                    if (u.username.equals(username)) {
                        user = u;
                    }
                }
                if (user == null) {
                    user = state.addUser("8" + (100000000 + state.users.size()));
                    user.username = username;
                }
                for (Map.Entry<String, JsonElement> given : player.getAsJsonObject("answers").entrySet()) {
                    State.PredictionAnswer answer = new State.PredictionAnswer();
                    answer.userId = user.id;
                    answer.quizId = quiz.getKey();
                    answer.questionId = given.getKey();
                    answer.answer = given.getValue().getAsString();
                    state.predictionAnswers.add(answer);
                }
            }
        }
    }

    /** A prediction is live from its quiz's game_start until its game_end. */
    private static boolean live(State state, String quizId) {
        JsonObject quiz = state.quizzes.get(quizId);
        String now = State.now();
        return quiz != null && state.seed.getAsJsonObject("prediction_questions").has(quizId)
                && quiz.get("game_start").getAsString().compareTo(now) <= 0 && now.compareTo(quiz.get("game_end").getAsString()) < 0;
    }

    private static JsonArray questions(State state, String quizId) {
        return state.seed.getAsJsonObject("prediction_questions").getAsJsonObject(quizId).getAsJsonArray("questions");
    }

    /**
     * Question number no of the quiz, with each answer's share (in whole percent) of the answers
     * that all users gave to it; past the last question, status "0", which ends the game.
     */
    private static JsonObject question(State state, String quizId, int no) {
        JsonArray questions = questions(state, quizId);
        if (no > questions.size()) {
            return BackendServer.fail("No more questions.");
        }
        JsonObject seeded = questions.get(no - 1).getAsJsonObject();
        JsonObject record = new JsonObject();
        for (String key : new String[]{"id", "question", "option1", "option2", "option3", "option4", "quiz_type_question", "upload_file"}) {
            record.addProperty(key, seeded.has(key) ? seeded.get(key).getAsString() : "");
        }
        Map<String, Integer> counts = new LinkedHashMap<>();
        int total = 0;
        for (State.PredictionAnswer answer : state.predictionAnswers) {
            if (answer.quizId.equals(quizId) && answer.questionId.equals(record.get("id").getAsString())) {
                counts.merge(answer.answer, 1, Integer::sum);
                total++;
            }
        }
        JsonObject json = BackendServer.ok("Question.");
        json.add("allrecord", record);
        json.addProperty("question_no", no);
        for (String answer : new String[]{"yes", "no", "option1", "option2", "option3", "option4"}) {
            int count = counts.getOrDefault(answer, 0);
            json.addProperty(answer + "_percentage", String.valueOf(total == 0 ? 0 : Math.round(100f * count / total)));
        }
        return json;
    }

    /** The asking user's row of the standings is "user", the rest "other_users". */
    private static JsonObject result(State state, String userId, String quizId) {
        if (!state.seed.getAsJsonObject("prediction_questions").has(quizId)) {
            return BackendServer.fail("No such prediction.");
        }
        JsonArray user = new JsonArray();
        JsonArray others = new JsonArray();
        for (JsonObject row : standings(state, quizId)) {
            (row.get("user_id").getAsString().equals(userId) ? user : others).add(row);
        }
        if (user.size() == 0) {
            return BackendServer.fail("You have not played this prediction.");
        }
        JsonObject json = BackendServer.ok("Result.");
        json.add("user", user);
        json.add("other_users", others);
        return json;
    }

    /**
     * Every user who answered the prediction, best first: the points (the seed's "point" for each
     * answer equal to the question's outcome), the rank (ties share one) and the prize of that
     * rank from the quiz's winner_arr.
     */
    static List<JsonObject> standings(State state, String quizId) {
        JsonObject prediction = state.seed.getAsJsonObject("prediction_questions").getAsJsonObject(quizId);
        Map<String, String> outcome = new LinkedHashMap<>();
        for (JsonElement question : prediction.getAsJsonArray("questions")) {
            outcome.put(question.getAsJsonObject().get("id").getAsString(), question.getAsJsonObject().get("outcome").getAsString());
        }
        Map<String, Integer> points = new LinkedHashMap<>();
        for (State.PredictionAnswer answer : state.predictionAnswers) {
            if (answer.quizId.equals(quizId)) {
                points.merge(answer.userId, answer.answer.equalsIgnoreCase(outcome.get(answer.questionId)) ? prediction.get("point").getAsInt() : 0, Integer::sum);
            }
        }
        List<String> ranked = new ArrayList<>(points.keySet());
        ranked.sort((a, b) -> points.get(b) - points.get(a));
        List<JsonObject> rows = new ArrayList<>();
        for (String id : ranked) {
            int rank = 1;
            for (int other : points.values()) {
                if (other > points.get(id)) {
                    rank++;
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("quiz_id", quizId);
            row.addProperty("user_id", id);
            row.addProperty("amount", State.amount(HistoryApi.prize(state.quizzes.get(quizId), rank)));
            row.addProperty("total_point", String.valueOf(points.get(id)));
            row.addProperty("user_rank", String.valueOf(rank));
            row.addProperty("username", state.user(id).username);
            row.addProperty("opponent_image", state.user(id).picture);
            rows.add(row);
        }
        return rows;
    }
}
