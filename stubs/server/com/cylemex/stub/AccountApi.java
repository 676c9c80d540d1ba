/*
 * Seeds accounts from the seed's users and registers the account endpoints on the server's route
 * table, all before the server accepts requests. Each handler except new-user-register finds its
 * user by user_id through state.user and answers a fail message when none matches. Here balances
 * change only through state.move, and spunToday finds a spin by scanning state.moves for this
 * user's move with the LUCKY_WHEEL note dated today. That check depends on move recording the note
 * it is given. Handlers run under BackendServer's lock on the state, so no two of them interleave.
 */
package com.cylemex.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The stand-in backend's endpoints for signing up and in by phone, the profile that the home
 * screens read, the daily lucky wheel, logout and the fixed texts (see BackendServer). The seed's
 * "users" are made as accounts when the server starts; its "texts" are the fixed texts.
 */
class AccountApi {

    /**
     * One constant is both the note on the wheel's credit and what spunToday matches, so the two
     * always agree.
     */
    static final String LUCKY_WHEEL = "Lucky wheel";

    static void register(BackendServer server) {
        State state = server.state;

        // Each seeded user needs phone_no, username, full_name, kyc_status, money, coin and point;
        // JsonObject.get returns null for a missing key, so getAs... throws and the server fails
        // to construct.
        for (JsonElement element : state.seed.getAsJsonArray("users")) {
            JsonObject seeded = element.getAsJsonObject();
            State.User user = state.addUser(seeded.get("phone_no").getAsString());
            user.username = seeded.get("username").getAsString();
            user.fullName = seeded.get("full_name").getAsString();
            user.kycStatus = seeded.get("kyc_status").getAsString();
            // Opening balances go through move, like every later credit, rather than being set
            // directly on the user.
            state.move(user, "money", seeded.get("money").getAsDouble(), "Opening balance");
            state.move(user, "coin", seeded.get("coin").getAsDouble(), "Opening balance");
            state.move(user, "point", seeded.get("point").getAsDouble(), "Opening balance");
        }

        // A new number gets an account; a known one is the same user, logging in again.
        server.on("new-user-register", r -> {
            // Linear scan by phone number; if two accounts share a number, the last one iterated
            // wins. A missing phone_no arrives as "" and is matched or added like any other
            // number.
            State.User user = null;
            for (State.User known : state.users.values()) {
                if (known.phoneNo.equals(r.get("phone_no"))) {
                    user = known;
                }
            }
            if (user == null) {
                user = state.addUser(r.get("phone_no"));
            }
            // Each login replaces the stored device token; a request without one stores "".
            user.deviceToken = r.get("device_token");
            user.loggedIn = true;
            JsonObject json = BackendServer.ok("Login successfully.");
            json.addProperty("user_id", user.id);
            return json;
        });

        // The user name as typed; a refer code names the user who referred this one.
        server.on("refer-earn", r -> {
            State.User user = state.user(r.get("user_id"));
            if (user == null) {
                return BackendServer.fail("User not found.");
            }
            for (State.User other : state.users.values()) {
                // Names are unique ignoring case, and the user's own entry is skipped, so
                // resubmitting one's own name passes while "Ali" is refused when another user is
                // "ali".
                if (other != user && other.username.equalsIgnoreCase(r.get("username"))) {
                    return BackendServer.fail("User name already exists.");
                }
            }
            // An empty refer code skips the referral; the user's own code is skipped in the
            // search, so entering it gives "Invalid refer code.".
            if (!r.get("refer_code").isEmpty()) {
                State.User referrer = null;
                for (State.User other : state.users.values()) {
                    if (other != user && other.referCode.equalsIgnoreCase(r.get("refer_code"))) {
                        referrer = other;
                    }
                }
                if (referrer == null) {
                    return BackendServer.fail("Invalid refer code.");
                }
                user.referredBy = referrer.id;
            }
            // Every check comes before any write, so a refused request leaves the user unchanged.
            user.username = r.get("username");
            return BackendServer.ok("Registered successfully.");
        });

        server.on("get-profile", r -> {
            State.User user = state.user(r.get("user_id"));
            if (user == null) {
                return BackendServer.fail("User not found.");
            }
            JsonObject data = new JsonObject();
            data.addProperty("username", user.username);
            data.addProperty("phone_no", user.phoneNo);
            data.addProperty("user_picture", user.picture);
            data.addProperty("full_name", user.fullName);
            data.addProperty("user_plan_type", user.planType);
            data.addProperty("enable_notification", user.enableNotification);
            data.addProperty("login_type", "phone");
            data.addProperty("social_id", "");
            data.addProperty("expiry_date", user.expiryDate);
            data.addProperty("kyc_status", user.kycStatus);
            data.addProperty("refer_code", user.referCode);
            JsonObject allrecord = new JsonObject();
            allrecord.add("UserData", data);
            allrecord.addProperty("kyc_status", user.kycStatus);
            // Money and point go through State.amount, while coin is sent as String.valueOf of the
            // field.
            allrecord.addProperty("money", State.amount(user.money));
            allrecord.addProperty("coin", String.valueOf(user.coin));
            allrecord.addProperty("point", State.amount(user.point));
            // Rank and level are computed from the state at each call rather than stored.
            allrecord.addProperty("leaderboard_rank", state.rank(user));
            allrecord.addProperty("current_level", State.level(user.point));
            allrecord.addProperty("percentage_level", State.levelPercent(user.point));
            JsonObject json = BackendServer.ok("Profile found.");
            json.add("allrecord", allrecord);
            return json;
        });

        // The wheel can be spun once a day.
        server.on("lucky-wheel-status-check", r -> {
            State.User user = state.user(r.get("user_id"));
            if (user == null) {
                return BackendServer.fail("User not found.");
            }
            // Only reports; it changes nothing, so lucky-wheel repeats the same check itself.
            return spunToday(state, user) ? BackendServer.fail("Come back tomorrow for another spin.")
                    : BackendServer.ok("Spin the wheel.");
        });

        // The amount the wheel stopped at goes to the wallet.
        server.on("lucky-wheel", r -> {
            State.User user = state.user(r.get("user_id"));
            if (user == null) {
                return BackendServer.fail("User not found.");
            }
            if (spunToday(state, user)) {
                return BackendServer.fail("Come back tomorrow for another spin.");
            }
            // A missing amount arrives as "", and parseDouble throws; BackendServer.handle turns
            // that into a 500 reply.
            double amount = Double.parseDouble(r.get("amount"));
            state.move(user, "money", amount, LUCKY_WHEEL);
            return BackendServer.ok("Congratulations! \u20B9" + State.amount(amount) + " has been added to your wallet.");
        });

        server.on("logout", r -> {
            State.User user = state.user(r.get("user_id"));
            if (user == null) {
                return BackendServer.fail("User not found.");
            }
            // Clearing the token as well as the flag leaves the account with no device token until
            // the next login.
            user.loggedIn = false;
            user.deviceToken = "";
            return BackendServer.ok("Logout successfully.");
        });

        // Each path gets its own handler capturing its own loop value; the text is read from the
        // seed's texts on every call, and a missing key throws and becomes a 500.
        for (String text : new String[]{"how-to-play", "privacy-policy", "term-condition"}) {
            server.on(text, r -> BackendServer.ok(state.seed.getAsJsonObject("texts").get(text).getAsString()));
        }
    }

    private static boolean spunToday(State state, State.User user) {
        // The first ten characters of State.now() are the day, matched as a prefix of each move's
        // date, so both must use the same format with the day first; a shorter now() would throw.
        String today = State.now().substring(0, 10);
        // Scans every recorded move, so the cost grows with the whole history.
        for (State.Move move : state.moves) {
            if (move.userId.equals(user.id) && move.note.equals(LUCKY_WHEEL) && move.date.startsWith(today)) {
                return true;
            }
        }
        return false;
    }
}
