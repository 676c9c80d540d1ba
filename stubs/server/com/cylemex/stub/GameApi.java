package com.cylemex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The stand-in backend's game: the seeded questions of a quiz served in order, each answer kept
 * with its points and time and its points moved to the user's, the results computed from the kept answers of the user (and of the
 * opponent in a head-to-head game), and the feedback on a quiz (see BackendServer).
 *
 * Seed key "questions": quiz id -> the quiz's questions in the order they are asked, each in the
 * shape of the app's dto Question (id, question, option1..option4, correct_option,
 * currect_answer, quiz_type_question, plus_point, minus_point, question_time in seconds,
 * upload_file under /public/uploads/quiz/). A play of a quiz is what HistoryApi calls one: the
 * answers from question 1 on.
 */
class GameApi {

    /** The questions of a paid game come in two rounds: 1 to 4, and 5 on. */
    private static final int FIRST_ROUND = 4;

    static void register(BackendServer server) {
        State state = server.state;

        server.on("get-first-question", r -> {
            State.User user = state.user(r.get("user_id"));
            String quizId = r.get("quiz_id");
            if (user == null || questions(state, quizId).size() == 0) {
                return BackendServer.fail("This quiz has no questions yet.");
            }
            if (!r.get("game_type").equals("free")) {
                if (QuizApi.joinOf(state, user.id, quizId, true) == null) {
                    return BackendServer.fail("You have not joined this quiz.");
                }
                if (HistoryApi.latestPlay(state, user.id, quizId) != null) {
                    return BackendServer.fail("You have already played this quiz.");
                }
            } else {
                // a free match counts towards the day's free matches
                QuizApi.addJoin(state, user.id, quizId, "free");
            }
            return question(state, user, quizId, 1, null, r.get("opponet_username"), false);
        });

        server.on("correct-answer", r -> {
            State.User user = state.user(r.get("user_id"));
            String quizId = r.get("quiz_id");
            JsonArray questions = questions(state, quizId);
            int no = Integer.parseInt(r.get("question_no"));
            if (user == null || no < 1 || no > questions.size()) {
                return BackendServer.fail("Question not found.");
            }
            State.Answer answer = new State.Answer();
            answer.userId = user.id;
            answer.quizId = quizId;
            answer.questionId = r.get("question_id");
            answer.questionNo = no;
            answer.userAnswer = r.get("user_original_ans");
            answer.correct = r.get("correct_ans").equals("yes");
            answer.point = answer.correct ? number(r.get("plus_point")) : -number(r.get("minus_point"));
            // time_completed is the time the question still had left when it was answered
            answer.timeUsed = (int) Math.max(0, Math.round(number(r.get("question_time")) - number(r.get("time_completed"))));
            answer.helplineTaken = r.get("helpline_taken");
            answer.gameType = r.get("game_type");
            answer.quizType = r.get("user_quiz_type");
            answer.opponent = r.get("opponet_username");
            answer.date = State.now();
            state.answers.add(answer);
            if (answer.point != 0) {
                state.move(user, "point", answer.point, HistoryApi.seedQuiz(state, quizId).get("quiz_name").getAsString() + ", question " + no);
            }

            if (no == questions.size()) {
                // status "0": the game is over, and the app turns to the result
                return BackendServer.fail("You have answered all the questions.");
            }
            HistoryApi.Play play = HistoryApi.latestPlay(state, user.id, quizId);
            // A paid game has one life line a round: a second wrong answer in a round eliminates.
            boolean terminated = false;
            if (!answer.gameType.equals("free") && !answer.correct) {
                for (State.Answer earlier : play.answers) {
                    if (earlier != answer && !earlier.correct && round(earlier.questionNo) == round(no)) {
                        terminated = true;
                    }
                }
            }
            return question(state, user, quizId, no + 1, play, answer.opponent, terminated);
        });

        server.on("simple-quiz-result", r -> singleResult(state, r));
        server.on("rapid-fire-single-quiz-result", r -> singleResult(state, r));
        server.on("head-to-head-result", r -> headToHeadResult(state, r));
        server.on("rapid-fire-head-to-head-result", r -> headToHeadResult(state, r));

        server.on("pay-money-paid-game", r -> {
            State.User user = state.user(r.get("user_id"));
            String quizId = r.get("quiz_id");
            HistoryApi.Play play = user == null ? null : HistoryApi.latestPlay(state, user.id, quizId);
            if (play == null) {
                return BackendServer.fail("You have not played this quiz.");
            }
            return HistoryApi.paidResult(state, play);
        });

        server.on("add-feedback-data", r -> {
            if (state.user(r.get("user_id")) == null) {
                return BackendServer.fail("User not found.");
            }
            if (r.get("feedback").trim().isEmpty()) {
                return BackendServer.fail("Please write your feedback.");
            }
            State.Feedback feedback = new State.Feedback();
            feedback.userId = r.get("user_id");
            feedback.quizId = r.get("quiz_id");
            feedback.feedback = r.get("feedback");
            feedback.date = State.now();
            state.feedbacks.add(feedback);
            return BackendServer.ok("Thank you for your feedback.");
        });
    }

    /**
     * Question no of a quiz in the shape QuizFragment reads, with the points the user's play has
     * earned and lost so far, the user's rank in the quiz, and both scores of a head-to-head game.
     */
    private static JsonObject question(State state, State.User user, String quizId, int no, HistoryApi.Play play,
                                       String opponentName, boolean terminated) {
        JsonObject json = BackendServer.ok("Question " + no + ".");
        json.add("allrecord", questions(state, quizId).get(no - 1).deepCopy());
        json.addProperty("question_no", no);
        JsonObject result = result(state, play);
        json.addProperty("plus_point", result.get("total_earn_point").getAsString());
        json.addProperty("minus_point", result.get("total_minus_point").getAsString());
        double score = play == null ? 0 : play.score();
        int rank = 1;
        for (HistoryApi.Play other : HistoryApi.ranking(state, quizId)) {
            if (!other.userId.equals(user.id) && other.score() > score) {
                rank++;
            }
        }
        json.addProperty("user_rank", String.valueOf(rank));
        boolean lifeLineTaken = false;
        if (play != null) {
            for (State.Answer answer : play.answers) {
                lifeLineTaken |= !answer.correct && round(answer.questionNo) == round(no);
            }
        }
        json.addProperty("is_terminated", terminated ? "yes" : "no");
        json.addProperty("life_line_taken", lifeLineTaken ? "yes" : "no");
        json.addProperty("user_score", State.amount(score));
        HistoryApi.Play opponent = opponentPlay(state, user, quizId, opponentName);
        json.addProperty("opponent_score", State.amount(opponent == null ? 0 : opponent.score()));
        return json;
    }

    /** The result of the user's latest play of the quiz; all 0 before the user answered. */
    private static JsonObject singleResult(State state, BackendServer.Request r) {
        State.User user = state.user(r.get("user_id"));
        if (user == null) {
            return BackendServer.fail("User not found.");
        }
        JsonObject json = BackendServer.ok("Your result.");
        copy(result(state, HistoryApi.latestPlay(state, user.id, r.get("quiz_id"))), json, "");
        return json;
    }

    /** Both results of a head-to-head game, once the opponent has answered the last question. */
    private static JsonObject headToHeadResult(State state, BackendServer.Request r) {
        State.User user = state.user(r.get("user_id"));
        String quizId = r.get("quiz_id");
        HistoryApi.Play opponent = user == null ? null : opponentPlay(state, user, quizId, r.get("opponent_name"));
        int last = questions(state, quizId).size();
        if (opponent == null || opponent.answers.get(opponent.answers.size() - 1).questionNo != last) {
            return BackendServer.fail("Your opponent is still playing.");
        }
        HistoryApi.Play play = HistoryApi.latestPlay(state, user.id, quizId);
        double score = play == null ? 0 : play.score();
        JsonObject json = BackendServer.ok("Your result.");
        copy(result(state, play), json, "");
        copy(result(state, opponent), json, "opponent_");
        json.addProperty("opponent_image", state.user(opponent.userId).picture);
        json.addProperty("is_winner", score > opponent.score() ? user.username
                : opponent.score() > score ? r.get("opponent_name") : "");
        return json;
    }

    /** The opponent's latest play of the quiz against this user, or null. */
    private static HistoryApi.Play opponentPlay(State state, State.User user, String quizId, String opponentName) {
        for (State.User other : state.users.values()) {
            if (!opponentName.isEmpty() && other.username.equals(opponentName)) {
                HistoryApi.Play theirs = HistoryApi.latestPlay(state, other.id, quizId);
                if (theirs != null && user.username.equals(theirs.opponent)) {
                    return theirs;
                }
            }
        }
        return null;
    }

    /**
     * score, total_point (what the answered questions were worth), total_earn_point,
     * total_minus_point, total_time and total_time_used (seconds) of a play; a null play has 0s.
     */
    static JsonObject result(State state, HistoryApi.Play play) {
        double earned = 0;
        double lost = 0;
        double worth = 0;
        int time = 0;
        int timeUsed = 0;
        if (play != null) {
            for (State.Answer answer : play.answers) {
                if (answer.point > 0) {
                    earned += answer.point;
                } else {
                    lost -= answer.point;
                }
                JsonObject question = HistoryApi.seedQuestion(state, "questions", answer.quizId, answer.questionId);
                worth += question.get("plus_point").getAsDouble();
                time += question.get("question_time").getAsInt();
                timeUsed += answer.timeUsed;
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("score", State.amount(earned - lost));
        result.addProperty("total_point", State.amount(worth));
        result.addProperty("total_earn_point", State.amount(earned));
        result.addProperty("total_minus_point", State.amount(lost));
        result.addProperty("total_time", String.valueOf(time));
        result.addProperty("total_time_used", String.valueOf(timeUsed));
        return result;
    }

    private static JsonArray questions(State state, String quizId) {
        JsonObject all = state.seed.getAsJsonObject("questions");
        return all.has(quizId) ? all.getAsJsonArray(quizId) : new JsonArray();
    }

    private static void copy(JsonObject from, JsonObject to, String prefix) {
        for (String key : from.keySet()) {
            to.add(prefix + key, from.get(key));
        }
    }

    private static int round(int questionNo) {
        return questionNo <= FIRST_ROUND ? 1 : 2;
    }

    private static double number(String value) {
        return value.isEmpty() ? 0 : Double.parseDouble(value);
    }
}
