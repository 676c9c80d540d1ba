package com.cylemex.stub;

import com.google.gson.JsonObject;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The stand-in backend's memory: the seed data, the users with their wallet, coins and points,
 * every move of those, and the uploaded files. The areas' endpoints share it; each area keeps what
 * only it reads in its own class.
 */
public class State {

    /** One account, as the app signs it up and edits it. */
    public static class User {
        public String id;
        public String phoneNo;
        public String username = "";
        public String fullName = "";
        public String picture = "";
        public String referCode = "";
        public String referredBy = "";
        public String deviceToken = "";
        public String planType = "free";
        public String expiryDate = "";
        public String enableNotification = "1";
        public String kycStatus = "";
        public boolean loggedIn;
        public double money;
        public int coin;
        public double point;
    }

    /** One credit (amount above 0) or debit (below 0) of money, coin or point. */
    public static class Move {
        public String userId;
        public String kind;
        public double amount;
        public String note;
        public String date;
    }

    /** A user's place in a quiz: booked, joined (paid in money or coins) or played for free. */
    public static class Join {
        public String userId;
        public String quizId;
        public String gameType;
        public double amount;
        public String date;
    }

    /** One answer that a user gave in a quiz, with the points it earned (below 0 when it cost). */
    public static class Answer {
        public String userId;
        public String quizId;
        public String questionId;
        public int questionNo;
        public String userAnswer;
        public boolean correct;
        public double point;
        public int timeUsed;
        public String helplineTaken;
        public String gameType;
        public String quizType;
        public String opponent;
        public String date;
    }

    /** One answer to a prediction question. */
    public static class PredictionAnswer {
        public String userId;
        public String quizId;
        public String questionId;
        public String answer;
    }

    /** A user's feedback on a quiz, as the result screens send it. */
    public static class Feedback {
        public String userId;
        public String quizId;
        public String feedback;
        public String date;
    }

    public final JsonObject seed;
    public final List<Join> joins = new ArrayList<>();
    /** The seed's quizzes by id, their minutes from now turned into dates once at start (QuizApi fills it). */
    public final Map<String, JsonObject> quizzes = new LinkedHashMap<>();
    public final List<Answer> answers = new ArrayList<>();
    public final List<PredictionAnswer> predictionAnswers = new ArrayList<>();
    public final List<Feedback> feedbacks = new ArrayList<>();
    public final Map<String, User> users = new LinkedHashMap<>();
    public final List<Move> moves = new ArrayList<>();
    /** Files the app uploaded, by the path they are served under. */
    public final Map<String, byte[]> uploads = new HashMap<>();
    public final KeyPair rsa;
    private int nextId = 1;

    public State(JsonObject seed) {
        this.seed = seed;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            rsa = generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public String newId() {
        return String.valueOf(nextId++);
    }

    /** A new account for a phone number, with an id and a referral code of its own. */
    public User addUser(String phoneNo) {
        User user = new User();
        user.id = newId();
        user.phoneNo = phoneNo;
        user.referCode = "CY" + user.id;
        users.put(user.id, user);
        return user;
    }

    /** The user an endpoint names, or null for an id the server never gave. */
    public User user(String id) {
        return users.get(id);
    }

    /** Credits (amount above 0) or debits (below 0) a user's "money", "coin" or "point" and keeps the move. */
    public void move(User user, String kind, double amount, String note) {
        switch (kind) {
            case "money":
                user.money += amount;
                break;
            case "coin":
                user.coin += (int) amount;
                break;
            default:
                user.point += amount;
        }
        Move move = new Move();
        move.userId = user.id;
        move.kind = kind;
        move.amount = amount;
        move.note = note;
        move.date = now();
        moves.add(move);
    }

    /** The levels, in order, and the points each one starts at. */
    public static final String[] LEVELS = {"Pawn", "Bishop", "Knight", "Rook", "Queen", "King", "Legend"};
    public static final int[] LEVEL_POINTS = {100, 250, 500, 1000, 2000, 5000, 10000};

    /** The level that so many points reach, or "-" below the first one. */
    public static String level(double point) {
        String level = "-";
        for (int i = 0; i < LEVELS.length; i++) {
            if (point >= LEVEL_POINTS[i]) {
                level = LEVELS[i];
            }
        }
        return level;
    }

    /** How much of the way to the next level is still to go, as "40%"; "0%" at the last level. */
    public static String levelPercent(double point) {
        int from = 0;
        for (int i = 0; i < LEVELS.length; i++) {
            if (point < LEVEL_POINTS[i]) {
                // points below 0 are as far from the first level as none
                return Math.round((LEVEL_POINTS[i] - Math.max(point, 0)) * 100 / (LEVEL_POINTS[i] - from)) + "%";
            }
            from = LEVEL_POINTS[i];
        }
        return "0%";
    }

    /** A user's place among all users by points, 1 for the most; "-" while the user has none. */
    public String rank(User user) {
        if (user.point <= 0) {
            return "-";
        }
        int rank = 1;
        for (User other : users.values()) {
            if (other.point > user.point) {
                rank++;
            }
        }
        return String.valueOf(rank);
    }

    /** The public key that GetRSA.php serves, in base64 as RSAUtility reads it. */
    public String rsaPublicKey() {
        return Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded());
    }

    /** Now, in the app's date form. */
    public static String now() {
        return time(0);
    }

    /** Now plus so many minutes, in the app's date form "yyyy-MM-dd HH:mm:ss". */
    public static String time(long minutesFromNow) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                .format(new Date(System.currentTimeMillis() + minutesFromNow * 60000));
    }

    /** A money amount as the app shows it: 150.0 gives "150", 12.5 gives "12.5". */
    public static String amount(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
