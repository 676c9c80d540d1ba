/*
 * Serves quiz results, completed-quiz lists, the transaction history, the statistics and the
 * leaderboard by recomputing everything from State on each request: the recorded answers, moves,
 * prediction answers, users and the seed. plays() rebuilds a user's plays of each quiz from the
 * flat answer list, opening a new play whenever a question number does not exceed the last one
 * kept for that quiz. latestPlay, ranking (latest plays sorted by score) and opponentPlay are
 * built on it. The paid results, the winners and the win counts take ranks from ranking and prizes
 * from the quiz's winner_arr, while the prediction results come from PredictionApi.standings.
 */
package com.cylemex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The stand-in backend's endpoints for the quiz results, the completed quizzes, the history of
 * money, coins and points, the statistics and the leaderboard (see BackendServer). Everything is
 * computed from what the other areas keep in State: the answers of the games, the joins, the
 * prediction answers and the moves.
 */
class HistoryApi {

    /** One play of a quiz by one user: the user's answers from question 1 to where the game ended. */
    static class Play {
        String userId;
        String quizId;
        String gameType;
        String quizType;
        String opponent;
        final List<State.Answer> answers = new ArrayList<>();

        double score() {
            double score = 0;
            for (State.Answer answer : answers) {
                score += answer.point;
            }
            return score;
        }

        int correct() {
            int correct = 0;
            for (State.Answer answer : answers) {
                if (answer.correct) {
                    correct++;
                }
            }
            return correct;
        }

        int attempted() {
            int attempted = 0;
            for (State.Answer answer : answers) {
                if (answer.userAnswer != null && !answer.userAnswer.isEmpty()) {
                    attempted++;
                }
            }
            return attempted;
        }

        boolean paid() {
            return !"free".equals(gameType);
        }
    }

    static void register(BackendServer server) {
        State state = server.state;

        server.on("user-quiz-history", r -> quizLists(state, r.get("user_id"), "Quiz history."));
        server.on("get-completed-quiz-list", r -> quizLists(state, r.get("user_id"), "Completed quizzes."));

        server.on("get-completed-quiz-question-answer-result", r -> {
            State.User user = state.user(r.get("user_id"));
            if (user == null) {
                return BackendServer.fail("User not found.");
            }
            if (r.get("quiz_type").equals("prediction")) {
                return predictionResult(state, user, r.get("quiz_id"));
            }
            Play play = latestPlay(state, user.id, r.get("quiz_id"));
            if (play == null) {
                return BackendServer.fail("You have not played this quiz.");
            }
            if (play.paid()) {
                return paidResult(state, play);
            }
            JsonObject answer = BackendServer.ok("Your result.");
            JsonObject result = GameApi.result(state, play);
            if (!play.opponent.isEmpty()) {
                Play opponent = opponentPlay(state, play);
                JsonObject theirs = opponent == null ? null : GameApi.result(state, opponent);
                for (String key : new String[]{"score", "total_point", "total_earn_point", "total_minus_point", "total_time", "total_time_used"}) {
                    result.addProperty("opponent_" + key, theirs == null ? "0" : theirs.get(key).getAsString());
                }
                State.User opponentUser = opponent == null ? null : state.user(opponent.userId);
                result.addProperty("opponent_name", play.opponent);
                result.addProperty("opponent_image", opponentUser == null ? "" : opponentUser.picture);
                // an opponent who hasn't answered yet stands at 0, as shown
                double theirScore = opponent == null ? 0 : opponent.score();
                result.addProperty("is_winner", play.score() > theirScore ? user.username
                        : theirScore > play.score() ? play.opponent : "");
            }
            answer.add("user_result", result);
            answer.add("question_result", questionResults(state, play));
            return answer;
        });

        server.on("get-in-depth-analysis", r -> {
            State.User user = state.user(r.get("user_id"));
            if (user == null) {
                return BackendServer.fail("User not found.");
            }
            if (r.get("quiz_type").equals("prediction")) {
                return predictionAnalysis(state, user, r.get("quiz_id"));
            }
            Play play = latestPlay(state, user.id, r.get("quiz_id"));
            if (play == null) {
                return BackendServer.fail("You have not played this quiz.");
            }
            double others = 0;
            int count = 0;
            for (Play other : ranking(state, play.quizId)) {
                if (!other.userId.equals(user.id)) {
                    others += percentage(other);
                    count++;
                }
            }
            JsonObject answer = BackendServer.ok("In-depth analysis.");
            answer.addProperty("user_percentage", number(percentage(play)));
            answer.addProperty("other_user_percentage", number(count == 0 ? 0 : others / count));
            answer.addProperty("user_correct_ans", String.valueOf(play.correct()));
            answer.addProperty("user_attempted_question", String.valueOf(play.attempted()));
            return answer;
        });

        // Every move of the user's money, coins and points, the latest first, with the totals.
        server.on("get-transaction-history", r -> {
            State.User user = state.user(r.get("user_id"));
            if (user == null) {
                return BackendServer.fail("User not found.");
            }
            Map<String, JsonArray> lists = new LinkedHashMap<>();
            lists.put("money", new JsonArray());
            lists.put("coin", new JsonArray());
            lists.put("point", new JsonArray());
            for (int i = state.moves.size() - 1; i >= 0; i--) {
                State.Move move = state.moves.get(i);
                if (move.userId.equals(user.id)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("amount", State.amount(Math.abs(move.amount)));
                    row.addProperty("type", move.amount < 0 ? "debit" : "credit");
                    row.addProperty("description", move.note);
                    row.addProperty("created_at", move.date);
                    lists.get(move.kind).add(row);
                }
            }
            JsonObject totals = new JsonObject();
            totals.addProperty("money", State.amount(user.money));
            totals.addProperty("coin", String.valueOf(user.coin));
            totals.addProperty("point", State.amount(user.point));
            JsonObject answer = BackendServer.ok("Transaction history.");
            answer.add("allrecord", totals);
            answer.add("money_history", lists.get("money"));
            answer.add("coin_history", lists.get("coin"));
            answer.add("point_history", lists.get("point"));
            return answer;
        });

        server.on("leaderboard-stats", r -> {
            State.User user = state.user(r.get("user_id"));
            if (user == null) {
                return BackendServer.fail("User not found.");
            }
            List<Play> plays = plays(state, user.id);
            int won = 0;
            for (Play play : plays) {
                if (won(state, play)) {
                    won++;
                }
            }
            String percent = State.levelPercent(user.point);
            JsonObject stats = new JsonObject();
            stats.addProperty("username", user.username);
            stats.addProperty("total_point", State.amount(user.point));
            stats.addProperty("total_coin", String.valueOf(user.coin));
            stats.addProperty("total_money", State.amount(user.money));
            stats.addProperty("total_matches", String.valueOf(plays.size() + predictionQuizzes(state, user.id).size()));
            stats.addProperty("matches_won", String.valueOf(won));
            stats.addProperty("performance_questioned", performance(plays));
            stats.addProperty("leaderboard_rank", state.rank(user));
            stats.addProperty("current_level", State.level(user.point));
            stats.addProperty("percentage_level", percent);
            stats.addProperty("percentage_value", percent.replace("%", ""));
            stats.addProperty("percentage_msg", "You have reached the highest level.");
            JsonObject answer = BackendServer.ok("Leaderboard stats.");
            answer.add("allrecord", stats);
            return answer;
        });

        // Every user with a rank, by rank.
        server.on("get-overall-leaderboard-stats", r -> {
            List<State.User> ranked = new ArrayList<>();
            for (State.User user : state.users.values()) {
                if (!state.rank(user).equals("-")) {
                    ranked.add(user);
                }
            }
            ranked.sort((a, b) -> Double.compare(b.point, a.point));
            JsonArray list = new JsonArray();
            for (State.User user : ranked) {
                JsonObject row = new JsonObject();
                row.addProperty("user_id", user.id);
                row.addProperty("username", user.username);
                row.addProperty("user_picture", user.picture);
                row.addProperty("user_profile", user.picture);
                row.addProperty("leaderboard_rank", state.rank(user));
                row.addProperty("performance_questioned", performance(plays(state, user.id)));
                row.addProperty("current_level", State.level(user.point));
                list.add(row);
            }
            if (list.size() == 0) {
                return BackendServer.fail("No one is on the leaderboard yet.");
            }
            JsonObject answer = BackendServer.ok("Leaderboard.");
            answer.add("overall_result", list);
            return answer;
        });

        // The coins that watching an ad earns, as many as the app names.
        server.on("add-admoc-coins", r -> {
            State.User user = state.user(r.get("user_id"));
            if (user == null) {
                return BackendServer.fail("User not found.");
            }
            int coins = Integer.parseInt(r.get("amount"));
            state.move(user, "coin", coins, "Coins for watching an ad");
            return BackendServer.ok(coins + " coins added to your account.");
        });
    }

    /**
     * The result of a play of a paid quiz: the user's rank and prize among the players' latest
     * plays, the winners, and the questions.
     */
    static JsonObject paidResult(State state, Play play) {
        JsonObject result = GameApi.result(state, play);
        JsonObject quiz = seedQuiz(state, play.quizId);
        List<Play> ranking = ranking(state, play.quizId);
        int rank = 1;
        while (!ranking.get(rank - 1).userId.equals(play.userId)) {
            rank++;
        }
        result.addProperty("user_rank", String.valueOf(rank));
        result.addProperty("user_prize", State.amount(prize(quiz, rank)));
        JsonArray winners = new JsonArray();
        for (int i = 0; i < ranking.size() && prize(quiz, i + 1) > 0; i++) {
            Play winner = ranking.get(i);
            State.User winnerUser = state.user(winner.userId);
            JsonObject row = new JsonObject();
            row.addProperty("username", winnerUser.username);
            row.addProperty("opponent_image", winnerUser.picture);
            row.addProperty("rank", String.valueOf(i + 1));
            row.addProperty("score", State.amount(winner.score()));
            row.addProperty("total_point", GameApi.result(state, winner).get("total_point").getAsString());
            row.addProperty("prize", State.amount(prize(quiz, i + 1)));
            winners.add(row);
        }
        JsonObject answer = BackendServer.ok("Your result.");
        answer.add("user_result", result);
        answer.add("winner_result", winners);
        answer.add("question_result", questionResults(state, play));
        return answer;
    }

    /** The user's quizzes in the three lists the app shows: free, paid and prediction. */
    static JsonObject quizLists(State state, String userId, String msg) {
        if (state.user(userId) == null) {
            return BackendServer.fail("User not found.");
        }
        JsonArray single = new JsonArray();
        JsonArray paid = new JsonArray();
        JsonArray prediction = new JsonArray();
        Map<String, Play> latest = new LinkedHashMap<>();
        for (Play play : plays(state, userId)) {
            latest.remove(play.quizId);
            latest.put(play.quizId, play);
        }
        // The latest played first.
        List<Play> played = new ArrayList<>(latest.values());
        Collections.reverse(played);
        for (Play play : played) {
            JsonObject row = quizRow(state, play.quizId, userId, play.answers.get(0).date);
            row.addProperty("game_type", play.gameType);
            row.addProperty("quiz_type", play.quizType);
            row.addProperty("user_score", State.amount(play.score()));
            row.addProperty("total_point", GameApi.result(state, play).get("total_point").getAsString());
            row.addProperty("opponet_username", play.opponent);
            (play.paid() ? paid : single).add(row);
        }
        List<String> predicted = predictionQuizzes(state, userId);
        Collections.reverse(predicted);
        for (String quizId : predicted) {
            JsonObject result = predictionResult(state, state.user(userId), quizId);
            JsonObject row = quizRow(state, quizId, userId, "");
            row.addProperty("game_type", seedQuiz(state, quizId).get("type_of_game").getAsString());
            row.addProperty("quiz_type", "prediction");
            row.addProperty("user_score", result.getAsJsonArray("user_result").get(0).getAsJsonObject().get("total_point").getAsString());
            row.addProperty("total_point", "");
            row.addProperty("opponet_username", "");
            prediction.add(row);
        }
        JsonObject answer = BackendServer.ok(msg);
        answer.add("single_quiz", single);
        answer.add("paid_quiz", paid);
        answer.add("prediction_quiz", prediction);
        return answer;
    }

    private static JsonObject quizRow(State state, String quizId, String userId, String date) {
        JsonObject quiz = seedQuiz(state, quizId);
        JsonObject row = new JsonObject();
        row.addProperty("quiz_id", quizId);
        row.addProperty("quiz_name", quiz.get("quiz_name").getAsString());
        row.addProperty("user_id", userId);
        row.addProperty("start_date", date.isEmpty() ? "" : date.substring(0, 10));
        row.addProperty("start_time", date.isEmpty() ? "" : date.substring(11));
        row.addProperty("prediction_background_image", quiz.has("prediction_background_image") ? quiz.get("prediction_background_image").getAsString() : "");
        return row;
    }

    /** Every play of a user, in the order played. A new play starts where question numbers start again. */
    static List<Play> plays(State state, String userId) {
        List<Play> plays = new ArrayList<>();
        Map<String, Play> open = new LinkedHashMap<>();
        for (State.Answer answer : state.answers) {
            if (!answer.userId.equals(userId)) {
                continue;
            }
            Play play = open.get(answer.quizId);
            if (play == null || answer.questionNo <= play.answers.get(play.answers.size() - 1).questionNo) {
                play = new Play();
                play.userId = userId;
                play.quizId = answer.quizId;
                play.gameType = answer.gameType;
                play.quizType = answer.quizType;
                play.opponent = answer.opponent == null ? "" : answer.opponent;
                open.put(answer.quizId, play);
                plays.add(play);
            }
            play.answers.add(answer);
        }
        return plays;
    }

    static Play latestPlay(State state, String userId, String quizId) {
        Play latest = null;
        for (Play play : plays(state, userId)) {
            if (play.quizId.equals(quizId)) {
                latest = play;
            }
        }
        return latest;
    }

    /** Each user's latest play of a quiz, best score first. */
    static List<Play> ranking(State state, String quizId) {
        List<Play> ranking = new ArrayList<>();
        for (State.User user : state.users.values()) {
            Play play = latestPlay(state, user.id, quizId);
            if (play != null) {
                ranking.add(play);
            }
        }
        ranking.sort((a, b) -> Double.compare(b.score(), a.score()));
        return ranking;
    }

    /** The opponent's play of the same quiz against this user, if the opponent is a user here. */
    private static Play opponentPlay(State state, Play play) {
        State.User user = state.user(play.userId);
        for (State.User other : state.users.values()) {
            if (other.username.equals(play.opponent)) {
                Play theirs = latestPlay(state, other.id, play.quizId);
                if (theirs != null && theirs.opponent.equals(user.username)) {
                    return theirs;
                }
            }
        }
        return null;
    }

    /** A play is won when it beat its opponent, or came first among the players of a paid quiz. */
    private static boolean won(State state, Play play) {
        if (play.paid()) {
            List<Play> ranking = ranking(state, play.quizId);
            return ranking.size() > 1 && ranking.get(0).userId.equals(play.userId);
        }
        if (play.opponent.isEmpty()) {
            return false;
        }
        Play opponent = opponentPlay(state, play);
        return opponent != null && play.score() > opponent.score();
    }

    /** The prize that a rank in a quiz wins, from the quiz's winner_arr; 0 outside it. */
    static double prize(JsonObject quiz, int rank) {
        if (quiz != null && quiz.has("winner_arr")) {
            for (JsonElement element : quiz.getAsJsonArray("winner_arr")) {
                JsonObject winner = element.getAsJsonObject();
                if (rank >= winner.get("rank_start").getAsInt() && rank <= winner.get("rank_end").getAsInt()) {
                    return winner.get("prize").getAsDouble();
                }
            }
        }
        return 0;
    }

    /** The questions of a play with the user's answers, and how many of all players got each wrong. */
    static JsonArray questionResults(State state, Play play) {
        JsonArray list = new JsonArray();
        for (State.Answer answer : play.answers) {
            JsonObject question = seedQuestion(state, "questions", answer.quizId, answer.questionId);
            JsonObject row = new JsonObject();
            for (String key : new String[]{"question", "option1", "option2", "option3", "option4", "correct_option", "currect_answer", "quiz_type_question"}) {
                row.addProperty(key, question.has(key) && !question.get(key).isJsonNull() ? question.get(key).getAsString() : "");
            }
            row.addProperty("user_verified_answer", answer.correct ? "1" : "0");
            row.addProperty("user_original_ans", answer.userAnswer == null ? "" : answer.userAnswer);
            int all = 0;
            int wrong = 0;
            for (State.Answer other : state.answers) {
                if (other.quizId.equals(answer.quizId) && other.questionId.equals(answer.questionId)) {
                    all++;
                    if (!other.correct) {
                        wrong++;
                    }
                }
            }
            row.addProperty("toughest_percentage", String.valueOf(wrong * 100 / all));
            list.add(row);
        }
        return list;
    }

    private static double percentage(Play play) {
        return play.answers.isEmpty() ? 0 : play.correct() * 100.0 / play.answers.size();
    }

    /** The share of right answers among all the answers a user gave, in percent. */
    private static String performance(List<Play> plays) {
        int correct = 0;
        int all = 0;
        for (Play play : plays) {
            correct += play.correct();
            all += play.answers.size();
        }
        return number(all == 0 ? 0 : correct * 100.0 / all);
    }

    /** A number with at most two decimals: 66.666 gives "66.67", 50.0 gives "50". */
    static String number(double value) {
        return State.amount(Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", value)));
    }

    static JsonObject seedQuiz(State state, String quizId) {
        for (JsonElement element : state.seed.getAsJsonArray("quizzes")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(quizId)) {
                return element.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    /** A seeded question of a quiz by id, from the seed's key (quiz id -> questions); empty if none. */
    static JsonObject seedQuestion(State state, String key, String quizId, String questionId) {
        JsonObject all = state.seed.getAsJsonObject(key);
        if (all.has(quizId)) {
            for (JsonElement question : all.getAsJsonArray(quizId)) {
                if (question.getAsJsonObject().get("id").getAsString().equals(questionId)) {
                    return question.getAsJsonObject();
                }
            }
        }
        return new JsonObject();
    }

    /** The prediction quizzes a user answered, in the order first answered. */
    static List<String> predictionQuizzes(State state, String userId) {
        List<String> quizzes = new ArrayList<>();
        for (State.PredictionAnswer answer : state.predictionAnswers) {
            if (answer.userId.equals(userId) && !quizzes.contains(answer.quizId)) {
                quizzes.add(answer.quizId);
            }
        }
        return quizzes;
    }

    /**
     * A prediction quiz's result for a user, in the shape of ResultFragment's prediction branch:
     * the user's row and the winners' rows of PredictionApi's standings, and the questions.
     */
    static JsonObject predictionResult(State state, State.User user, String quizId) {
        JsonObject prediction = state.seed.getAsJsonObject("prediction_questions").getAsJsonObject(quizId);
        if (prediction == null || !predictionQuizzes(state, user.id).contains(quizId)) {
            return BackendServer.fail("You have not played this prediction.");
        }
        Map<String, JsonObject> questions = new LinkedHashMap<>();
        for (JsonElement question : prediction.getAsJsonArray("questions")) {
            questions.put(question.getAsJsonObject().get("id").getAsString(), question.getAsJsonObject());
        }
        JsonArray mine = new JsonArray();
        JsonArray winners = new JsonArray();
        for (JsonObject row : PredictionApi.standings(state, quizId)) {
            if (row.get("user_id").getAsString().equals(user.id)) {
                mine.add(row);
            }
            if (row.get("amount").getAsDouble() > 0) {
                winners.add(row);
            }
        }
        JsonArray questionResult = new JsonArray();
        for (JsonObject question : questions.values()) {
            String given = "";
            int all = 0;
            int wrong = 0;
            for (State.PredictionAnswer answer : state.predictionAnswers) {
                if (answer.quizId.equals(quizId) && answer.questionId.equals(question.get("id").getAsString())) {
                    all++;
                    if (!answer.answer.equalsIgnoreCase(question.get("outcome").getAsString())) {
                        wrong++;
                    }
                    if (answer.userId.equals(user.id)) {
                        given = answer.answer;
                    }
                }
            }
            JsonObject row = new JsonObject();
            for (String key : new String[]{"question", "option1", "option2", "option3", "option4", "quiz_type_question"}) {
                row.addProperty(key, question.has(key) ? question.get(key).getAsString() : "");
            }
            row.addProperty("correct_option", question.get("outcome").getAsString());
            row.addProperty("currect_answer", question.get("outcome").getAsString());
            row.addProperty("user_verified_answer", given.equalsIgnoreCase(question.get("outcome").getAsString()) ? "1" : "0");
            row.addProperty("user_original_ans", given);
            row.addProperty("toughest_percentage", String.valueOf(all == 0 ? 0 : wrong * 100 / all));
            questionResult.add(row);
        }
        JsonObject answer = BackendServer.ok("Prediction result.");
        answer.add("user_result", mine);
        answer.add("winner_result", winners);
        answer.add("question_result", questionResult);
        return answer;
    }

    /** The in-depth analysis of a prediction: the user's right answers against the other players'. */
    private static JsonObject predictionAnalysis(State state, State.User user, String quizId) {
        JsonObject result = predictionResult(state, user, quizId);
        if (!result.get("status").getAsString().equals("1")) {
            return result;
        }
        int right = 0;
        int attempted = 0;
        for (JsonElement element : result.getAsJsonArray("question_result")) {
            JsonObject row = element.getAsJsonObject();
            right += row.get("user_verified_answer").getAsString().equals("1") ? 1 : 0;
            attempted += row.get("user_original_ans").getAsString().isEmpty() ? 0 : 1;
        }
        double others = 0;
        int count = 0;
        for (State.User other : state.users.values()) {
            if (!other.id.equals(user.id) && predictionQuizzes(state, other.id).contains(quizId)) {
                int theirs = 0;
                for (JsonElement element : predictionResult(state, other, quizId).getAsJsonArray("question_result")) {
                    theirs += element.getAsJsonObject().get("user_verified_answer").getAsString().equals("1") ? 1 : 0;
                }
                others += theirs * 100.0 / result.getAsJsonArray("question_result").size();
                count++;
            }
        }
        JsonObject answer = BackendServer.ok("In-depth analysis.");
        answer.addProperty("user_percentage", number(right * 100.0 / result.getAsJsonArray("question_result").size()));
        answer.addProperty("other_user_percentage", number(count == 0 ? 0 : others / count));
        answer.addProperty("user_correct_ans", String.valueOf(right));
        answer.addProperty("user_attempted_question", String.valueOf(attempted));
        return answer;
    }
}
