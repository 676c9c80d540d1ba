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

    public final JsonObject seed;
    public final List<Join> joins = new ArrayList<>();
    public final List<Answer> answers = new ArrayList<>();
    public final List<PredictionAnswer> predictionAnswers = new ArrayList<>();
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
