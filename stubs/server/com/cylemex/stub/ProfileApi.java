package com.cylemex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The stand-in backend's endpoints for the profile, the notifications and the referral list (see
 * BackendServer). get-profile, which reads back what these keep, is AccountApi's.
 */
class ProfileApi {

    static void register(BackendServer server) {
        State state = server.state;

        // The name and phone as sent; a photo part is kept among the uploads, served under the
        // path that Constant.Image_URL + User.picture names.
        server.on("update-user-profile", r -> {
            State.User user = state.user(r.get("user_id"));
            if (user == null) {
                return BackendServer.fail("User not found.");
            }
            user.fullName = r.get("full_name");
            user.phoneNo = r.get("mobile_no");
            byte[] photo = r.files.get("user_picture");
            if (photo != null) {
                String name = r.fileNames.get("user_picture");
                String file = "user_" + user.id + "_" + System.currentTimeMillis()
                        + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
                state.uploads.remove("/public/uploads/user_profile/" + user.picture);
                state.uploads.put("/public/uploads/user_profile/" + file, photo);
                user.picture = file;
            }
            return BackendServer.ok("Profile updated successfully.");
        });

        server.on("delete-profile-image", r -> {
            State.User user = state.user(r.get("user_id"));
            if (user == null) {
                return BackendServer.fail("User not found.");
            }
            if (user.picture.isEmpty()) {
                return BackendServer.fail("No profile image to remove.");
            }
            state.uploads.remove("/public/uploads/user_profile/" + user.picture);
            user.picture = "";
            return BackendServer.ok("Profile image removed.");
        });

        // The seeded notifications in their order; "minutes" in the seed is when each was sent,
        // counted from now.
        server.on("get-all-notification", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement element : state.seed.getAsJsonArray("notifications")) {
                JsonObject seeded = element.getAsJsonObject();
                JsonObject notification = new JsonObject();
                notification.addProperty("id", seeded.get("id").getAsString());
                notification.addProperty("title", seeded.get("title").getAsString());
                notification.addProperty("message", seeded.get("message").getAsString());
                notification.addProperty("created_at", State.time(seeded.get("minutes").getAsLong()));
                list.add(notification);
            }
            if (list.size() == 0) {
                return BackendServer.fail("No notification found.");
            }
            JsonObject answer = BackendServer.ok("Notification list.");
            answer.add("allrecord", list);
            return answer;
        });

        server.on("update-enable-notification", r -> {
            State.User user = state.user(r.get("user_id"));
            if (user == null) {
                return BackendServer.fail("User not found.");
            }
            user.enableNotification = r.get("status");
            return BackendServer.ok(user.enableNotification.equals("1") ? "Notifications enabled." : "Notifications disabled.");
        });

        // The users whose refer-earn named this user's referral code (AccountApi keeps the referrer's
        // id in User.referredBy).
        server.on("refer-list", r -> {
            State.User user = state.user(r.get("user_id"));
            if (user == null) {
                return BackendServer.fail("User not found.");
            }
            JsonArray list = new JsonArray();
            for (State.User referred : state.users.values()) {
                if (user.id.equals(referred.referredBy)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("username", referred.username);
                    row.addProperty("user_picture", referred.picture);
                    list.add(row);
                }
            }
            if (list.size() == 0) {
                return BackendServer.fail("No one has joined with your referral code yet.");
            }
            JsonObject answer = BackendServer.ok("Refer list.");
            answer.add("allrecord", list);
            return answer;
        });
    }
}
