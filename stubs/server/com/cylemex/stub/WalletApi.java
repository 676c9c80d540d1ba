package com.cylemex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in backend's endpoints for one area of the app (see BackendServer): the wallet (money
 * paid at the gateway, withdrawals to bank accounts, KYC), coin packs and membership plans. Coin
 * packs and plans come from the seed's "coin_packs" and "plans"; a purchase is paid from the
 * wallet, which the gateway's payment has filled first.
 */
class WalletApi {

    /** A bank account the user added. */
    static class Account {
        String id;
        String userId;
        String holderName;
        String accountNo;
        String ifscCode;
        String bankName;
        String branchName;
    }

    /** An order for a plan, taken before it is paid; used once. */
    static class Order {
        String id;
        String userId;
        String planId;
        boolean used;
    }

    static void register(BackendServer server) {
        State state = server.state;
        List<Account> accounts = new ArrayList<>();
        List<Order> orders = new ArrayList<>();

        // Only a payment whose status says paid is credited.
        server.on("add-money-in-wallet", r -> {
            State.User user = state.user(r.get("user_id"));
            if (user == null) {
                return BackendServer.fail("User not found.");
            }
            if (!r.get("payment_status").equalsIgnoreCase("paid")) {
                return BackendServer.fail("Payment is not completed.");
            }
            double amount = Double.parseDouble(r.get("amount"));
            state.move(user, "money", amount, "Added to wallet (" + r.get("transaction_id") + ")");
            return BackendServer.ok("\u20B9" + State.amount(amount) + " added to your wallet.");
        });

        // The document is kept and the KYC stays pending; only the seed gives an approved one.
        server.on("add-user-kyc", r -> {
            State.User user = state.user(r.get("user_id"));
            if (user == null) {
                return BackendServer.fail("User not found.");
            }
            if (r.files.isEmpty()) {
                return BackendServer.fail("Please upload an identity document.");
            }
            String part = r.files.keySet().iterator().next();
            state.uploads.put("/public/uploads/kyc/" + user.id + "_" + r.fileNames.get(part), r.files.get(part));
            user.kycStatus = "pending";
            return BackendServer.ok("KYC submitted. It will be verified soon.");
        });

        server.on("get-user-bankdetails", r -> {
            JsonArray list = new JsonArray();
            for (Account account : accounts) {
                if (account.userId.equals(r.get("user_id"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", account.id);
                    row.addProperty("holder_name", account.holderName);
                    row.addProperty("account_no", account.accountNo);
                    row.addProperty("ifsc_code", account.ifscCode);
                    row.addProperty("bank_name", account.bankName);
                    row.addProperty("branch_name", account.branchName);
                    list.add(row);
                }
            }
            JsonObject answer = BackendServer.ok("Bank accounts");
            answer.add("allrecord", list);
            return answer;
        });

        server.on("Add-bank-account-info", r -> {
            if (state.user(r.get("user_id")) == null) {
                return BackendServer.fail("User not found.");
            }
            Account account = new Account();
            account.id = state.newId();
            account.userId = r.get("user_id");
            account.holderName = r.get("holder_name");
            account.accountNo = r.get("account_no");
            account.ifscCode = r.get("ifsc_code");
            account.bankName = r.get("bank_name");
            account.branchName = r.get("branch_name");
            accounts.add(account);
            return BackendServer.ok("Bank account added.");
        });

        server.on("delete-bank-account", r -> {
            Account account = account(accounts, r.get("bank_id"), r.get("user_id"));
            if (account == null) {
                return BackendServer.fail("Bank account not found.");
            }
            accounts.remove(account);
            return BackendServer.ok("Bank account removed.");
        });

        server.on("amount-withdraw-request", r -> {
            State.User user = state.user(r.get("user_id"));
            Account account = account(accounts, r.get("account_id"), r.get("user_id"));
            if (user == null || account == null) {
                return BackendServer.fail("Bank account not found.");
            }
            double amount = Double.parseDouble(r.get("amount"));
            if (amount <= 0 || amount > user.money) {
                return BackendServer.fail("Insufficient wallet balance.");
            }
            state.move(user, "money", -amount, "Withdrawn to A/C " + account.accountNo);
            return BackendServer.ok("Withdraw request of \u20B9" + State.amount(amount) + " sent.");
        });

        server.on("buy-coin-list", r -> {
            JsonObject answer = BackendServer.ok("Coin packs");
            answer.add("allrecord", state.seed.getAsJsonArray("coin_packs"));
            return answer;
        });

        // The pack is paid from the wallet, which the payment has just filled.
        server.on("update-buy-coins", r -> {
            State.User user = state.user(r.get("user_id"));
            JsonObject pack = find(state.seed.getAsJsonArray("coin_packs"), "buy_id", r.get("buy_id"));
            if (user == null || pack == null) {
                return BackendServer.fail("Coin pack not found.");
            }
            double price = pack.get("buy_amount").getAsDouble();
            if (price > user.money) {
                return BackendServer.fail("Insufficient wallet balance.");
            }
            int coins = pack.get("coin_rewarded").getAsInt();
            state.move(user, "money", -price, "Bought " + coins + " coins");
            state.move(user, "coin", coins, "Bought coins");
            return BackendServer.ok(coins + " coins added.");
        });

        server.on("get-plans", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement element : state.seed.getAsJsonArray("plans")) {
                JsonObject plan = element.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("id", plan.get("id").getAsString());
                row.addProperty("plan_type", plan.get("plan_type").getAsString());
                row.addProperty("plan_price", plan.get("plan_price").getAsString());
                row.addProperty("plan_image", plan.get("plan_image").getAsString());
                list.add(row);
            }
            JsonObject answer = BackendServer.ok("Plans");
            answer.add("allrecord", list);
            return answer;
        });

        server.on("get-order", r -> {
            if (state.user(r.get("user_id")) == null || find(state.seed.getAsJsonArray("plans"), "id", r.get("plan_id")) == null) {
                return BackendServer.fail("Plan not found.");
            }
            Order order = new Order();
            order.id = "ORD" + state.newId();
            order.userId = r.get("user_id");
            order.planId = r.get("plan_id");
            orders.add(order);
            JsonObject answer = BackendServer.ok("Order created.");
            answer.addProperty("order_id", order.id);
            return answer;
        });

        // The plan is paid from the wallet at the plan's own price; it runs for the plan's days.
        server.on("update-membership-order-details", r -> {
            State.User user = state.user(r.get("user_id"));
            Order order = null;
            for (Order o : orders) {
                if (o.id.equals(r.get("order_id")) && o.userId.equals(r.get("user_id")) && o.planId.equals(r.get("plan_id")) && !o.used) {
                    order = o;
                }
            }
            if (user == null || order == null) {
                return BackendServer.fail("Order not found.");
            }
            JsonObject plan = find(state.seed.getAsJsonArray("plans"), "id", order.planId);
            double price = plan.get("plan_price").getAsDouble();
            if (price > user.money) {
                return BackendServer.fail("Insufficient wallet balance.");
            }
            order.used = true;
            state.move(user, "money", -price, "Plan purchase: " + plan.get("plan_type").getAsString());
            user.planType = plan.get("plan_type").getAsString();
            user.expiryDate = State.time(plan.get("days").getAsLong() * 24 * 60);
            return BackendServer.ok("You are now a " + user.planType + " member.");
        });
    }

    private static Account account(List<Account> accounts, String id, String userId) {
        for (Account account : accounts) {
            if (account.id.equals(id) && account.userId.equals(userId)) {
                return account;
            }
        }
        return null;
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement element : list) {
            if (element.getAsJsonObject().get(key).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }
}
