/*
 * Declares the backend's HTTP endpoints for Retrofit, which turns each method into a request on a
 * path relative to the base URL the client was built with. Most methods are multipart POSTs, where
 * every argument becomes one named form part. The GET methods take no arguments. Each method
 * returns Call<ResponseBody>, so nothing is sent until the caller runs execute() or enqueue(), and
 * the raw body is left to the caller. Several Java names are overloaded across different paths, so
 * the argument count chooses the URL.
 */
package com.cylemex.utils;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface LoadInterface {
    @Multipart
    @POST("social-login")
    Call<ResponseBody> socialCall(@Part("social_id") RequestBody social_id, @Part("social_login_type") RequestBody social_login_type, @Part("email") RequestBody email, @Part("device_token") RequestBody device_tkn, @Part("device_type") RequestBody device_type);

    @Multipart
    @POST("resend-otp")
    Call<ResponseBody> resendOTPCall(@Part("phone_no") RequestBody phone_no);

    @Multipart
    @POST("new-user-register")
    Call<ResponseBody> userRegiterCall(@Part("phone_no") RequestBody phone_no, @Part("device_token") RequestBody deviceTkn, @Part("device_type") RequestBody deviceType);

    @Multipart
    @POST("get-user-bankdetails")
    Call<ResponseBody> getAccountDetails(@Part("user_id") RequestBody u_id);

    /**
     * removebankCall sends bank_id before user_id, the reverse of most calls here, which lead with
     * user_id.
     */
    @Multipart
    @POST("delete-bank-account")
    Call<ResponseBody> removebankCall(@Part("bank_id") RequestBody bank_id, @Part("user_id") RequestBody u_id);

    @Multipart
    @POST("Add-bank-account-info")
    Call<ResponseBody> addAccountDetails(@Part("user_id") RequestBody u_id, @Part("holder_name") RequestBody holder_name, @Part("account_no") RequestBody account_no,
                                         @Part("ifsc_code") RequestBody ifsc_code, @Part("bank_name") RequestBody bank_name, @Part("branch_name") RequestBody branch_name);

    @Multipart
    @POST("amount-withdraw-request")
    Call<ResponseBody> withdrawCall(@Part("user_id") RequestBody u_id, @Part("amount") RequestBody amount, @Part("account_id") RequestBody account_id);

    @Multipart
    @POST("get-profile")
    Call<ResponseBody> getProfileCall(@Part("user_id") RequestBody user_id);

    /**
     * This differs from firstquestionCall only in posting to get-prediction-first-question and in
     * having no opponet_username part.
     */
    @Multipart
    @POST("get-prediction-first-question")
    Call<ResponseBody> PredictionFirstquestionCall(@Part("quiz_id") RequestBody quiz_id, @Part("user_id") RequestBody user_id, @Part("quiz_type") RequestBody quiz_type, @Part("game_type") RequestBody game_type, @Part("user_plan_type") RequestBody user_plan_type);

    /**
     * Sends sixteen text parts in one request. Every part is typed RequestBody, so the compiler
     * cannot catch two swapped arguments, and this signature is the only guide to their order.
     * Part names such as opponet_username are sent exactly as written.
     */
    @Multipart
    @POST("correct-answer")
    Call<ResponseBody> answerCall(@Part("user_id") RequestBody user_id, @Part("time_completed") RequestBody time_completed, @Part("quiz_id") RequestBody quiz_id, @Part("question_id") RequestBody question_id, @Part("correct_ans") RequestBody correct_ans, @Part("opponet_username") RequestBody opponet_username, @Part("plus_point") RequestBody plus_point, @Part("minus_point") RequestBody minus_point, @Part("question_time") RequestBody question_time, @Part("user_quiz_type") RequestBody user_quiz_type, @Part("rapid_point") RequestBody rapid_point, @Part("helpline_taken") RequestBody helpline_taken, @Part("game_type") RequestBody game_type, @Part("life_line_taken") RequestBody life_line_taken, @Part("question_no") RequestBody question_no, @Part("user_original_ans") RequestBody user_original_ans);

    @Multipart
    @POST("user-complete-prediction-game")
    Call<ResponseBody> conpletePredictionGameCall(@Part("user_id") RequestBody u_id, @Part("quiz_id") RequestBody quiz_id);

    /**
     * getRapidResultCall is overloaded: with two arguments it posts to
     * rapid-fire-single-quiz-result, and with opponent_name added it posts to
     * rapid-fire-head-to-head-result.
     */
    @Multipart
    @POST("rapid-fire-single-quiz-result")
    Call<ResponseBody> getRapidResultCall(@Part("user_id") RequestBody user_id, @Part("quiz_id") RequestBody quiz_id);

    @Multipart
    @POST("rapid-fire-head-to-head-result")
    Call<ResponseBody> getRapidResultCall(@Part("user_id") RequestBody user_id, @Part("quiz_id") RequestBody quiz_id, @Part("opponent_name") RequestBody opponent_name);

    @Multipart
    @POST("get-prediction-result-for-user")
    Call<ResponseBody> getPredictionResultCall(@Part("user_id") RequestBody user_id, @Part("quiz_id") RequestBody quiz_id);


    /**
     * Sends only quiz_id, with no user_id, so the request depends on the quiz alone.
     */
    @Multipart
    @POST("check-prediction-live-or-not")
    Call<ResponseBody> checkCall(@Part("quiz_id") RequestBody quiz_id);

    /**
     * registerCall posts to refer-earn, carrying user_id, username and refer_code, so its name
     * does not match its path.
     */
    @Multipart
    @POST("refer-earn")
    Call<ResponseBody> registerCall(@Part("user_id") RequestBody user_id, @Part("username") RequestBody username, @Part("refer_code") RequestBody refer_code);

    @Multipart
    @POST("logout")
    Call<ResponseBody> logoutCall(@Part("user_id") RequestBody user_id);

    @GET("get-all-notification")
    Call<ResponseBody> allNotificatioCall();

    @Multipart
    @POST("update-enable-notification")
    Call<ResponseBody> updateNotificatioCall(@Part("user_id") RequestBody user_id, @Part("status") RequestBody status);

    @GET("buy-coin-list")
    Call<ResponseBody> getBuyCoinCall();

    @GET("term-condition")
    Call<ResponseBody> termsConditionCall();

    @GET("how-to-play")
    Call<ResponseBody> howToPlayCall();

    @GET("faq")
    Call<ResponseBody> faqCall();

    @GET("privacy-policy")
    Call<ResponseBody> privacyPoliciesCall();

    @Multipart
    @POST("user-quiz-history")
    Call<ResponseBody> userQuizResultCall(@Part("user_id") RequestBody user_id);

    @Multipart
    @POST("get-completed-quiz-list")
    Call<ResponseBody> userCompletedResultCall(@Part("user_id") RequestBody user_id);

    @Multipart
    @POST("get-completed-quiz-question-answer-result")
    Call<ResponseBody> resultCall(@Part("user_id") RequestBody user_id, @Part("quiz_id") RequestBody quiz_id, @Part("game_type") RequestBody game_type, @Part("quiz_type") RequestBody quiz_type);

    @Multipart
    @POST("get-quiz")
    Call<ResponseBody> getQuizCall(@Part("user_id") RequestBody user_id);

    /**
     * The version code goes out as a text part, so a numeric code must first be wrapped in a
     * RequestBody.
     */
    @Multipart
    @POST("check-version")
    Call<ResponseBody> getVersionCode(@Part("version_code") RequestBody code);

    @Multipart
    @POST("lucky-wheel")
    Call<ResponseBody> luckyWheelCall(@Part("user_id") RequestBody user_id, @Part("amount") RequestBody amount);

    @Multipart
    @POST("lucky-wheel-status-check")
    Call<ResponseBody> luckyWheelCheckStatusCall(@Part("user_id") RequestBody user_id);

    @Multipart
    @POST("refer-list")
    Call<ResponseBody> getReferCall(@Part("user_id") RequestBody user_id);

    @Multipart
    @POST("get-transaction-history")
    Call<ResponseBody> getTransCall(@Part("user_id") RequestBody user_id);

    @Multipart
    @POST("get-in-depth-analysis")
    Call<ResponseBody> getInDepthAnalysisCall(@Part("user_id") RequestBody user_id, @Part("quiz_id") RequestBody quiz_id, @Part("game_type") RequestBody game_type, @Part("quiz_type") RequestBody quiz_type);

    @Multipart
    @POST("leaderboard-stats")
    Call<ResponseBody> leaderboardCall(@Part("user_id") RequestBody user_id);

    @GET("get-overall-leaderboard-stats")
    Call<ResponseBody> getOverallLeaderboaderCall();

    /**
     * getresultCall is overloaded the same way: three arguments post to head-to-head-result and
     * two post to simple-quiz-result.
     */
    @Multipart
    @POST("head-to-head-result")
    Call<ResponseBody> getresultCall(@Part("user_id") RequestBody user_id, @Part("quiz_id") RequestBody quiz_id, @Part("opponent_name") RequestBody opponent_name);

    @Multipart
    @POST("simple-quiz-result")
    Call<ResponseBody> getresultCall(@Part("user_id") RequestBody userId, @Part("quiz_id") RequestBody quizId);

    @Multipart
    @POST("search-opponent")
    Call<ResponseBody> searchingOpponentCall(@Part("user_id") RequestBody user_id, @Part("quiz_id") RequestBody quiz_id);

    @Multipart
    @POST("book-paid-game-slots")
    Call<ResponseBody> bookPaidGameCall(@Part("user_id") RequestBody user_id, @Part("quiz_id") RequestBody quiz_id);

    /**
     * getBuyCall posts to update-buy-coins, while getBuyCoinCall is a GET on buy-coin-list. The
     * names are close, but the requests differ.
     */
    @Multipart
    @POST("update-buy-coins")
    Call<ResponseBody> getBuyCall(@Part("user_id") RequestBody user_id, @Part("buy_id") RequestBody buy_id);

    @GET("get-plans")
    Call<ResponseBody> getPlansCall();

    /**
     * plan_price travels as its own part beside plan_id, so the request names both the plan and a
     * price.
     */
    @Multipart
    @POST("get-order")
    Call<ResponseBody> getOrderCall(@Part("user_id") RequestBody u_id, @Part("plan_id") RequestBody plan_id, @Part("plan_price") RequestBody plan_price);

    @Multipart
    @POST("pay-money-paid-game")
    Call<ResponseBody> getPaidResultCall(@Part("user_id") RequestBody user_id, @Part("quiz_id") RequestBody quiz_id, @Part("game_type") RequestBody game_type);

    @Multipart
    @POST("add-feedback-data")
    Call<ResponseBody> addFeedbackCall(@Part("user_id") RequestBody user_id, @Part("quiz_id") RequestBody quiz_id, @Part("feedback") RequestBody feedback);

    @Multipart
    @POST("spend-coins-for-extra-match")
    Call<ResponseBody> spendCoinExtraMatchCall(@Part("user_id") RequestBody user_id, @Part("quiz_id") RequestBody quiz_id, @Part("coin_amount") RequestBody coin_amount);

    @Multipart
    @POST("delete-profile-image")
    Call<ResponseBody> removePhotoCall(@Part("user_id") RequestBody u_id);

    /**
     * Both updateProfileCall overloads post to update-user-profile. This one sends only the three
     * text parts.
     */
    @Multipart
    @POST("update-user-profile")
    Call<ResponseBody> updateProfileCall(@Part("user_id") RequestBody user_id, @Part("mobile_no") RequestBody mobile_no, @Part("full_name") RequestBody full_name);

    /**
     * The extra MultipartBody.Part has no name in its annotation, as Retrofit requires for that
     * type. The part must carry its own form-data name and filename when it is built.
     */
    @Multipart
    @POST("update-user-profile")
    Call<ResponseBody> updateProfileCall(@Part("user_id") RequestBody user_id, @Part("mobile_no") RequestBody mobile_no, @Part("full_name") RequestBody full_name, @Part MultipartBody.Part uri);

    @Multipart
    @POST("update-membership-order-details")
    Call<ResponseBody> updateDetailsOrderCall(@Part("user_id") RequestBody user_id, @Part("plan_id") RequestBody plan_id, @Part("order_id") RequestBody order_id, @Part("amount") RequestBody amount);

    /**
     * The payment fields mix naming styles: transaction_id and payment_status use underscores,
     * while orderId and paymentId are camel case. Each is sent exactly as spelled.
     */
    @Multipart
    @POST("add-money-in-wallet")
    Call<ResponseBody> addAmountCall(@Part("user_id") RequestBody user_id, @Part("amount") RequestBody amount, @Part("transaction_id") RequestBody transaction_id, @Part("payment_status") RequestBody payment_status, @Part("orderId") RequestBody orderId, @Part("paymentId") RequestBody paymentId, @Part("token") RequestBody token);

    /**
     * joinPaidGameCall has three overloads on three paths: eight arguments go to join-paid-game,
     * five (with username) to join-paid-game-through-wallet, and four to join-paid-coin-game.
     * Every parameter is a RequestBody, so adding or dropping an argument at a call site silently
     * switches the endpoint instead of failing to compile.
     */
    @Multipart
    @POST("join-paid-game")
    Call<ResponseBody> joinPaidGameCall(@Part("user_id") RequestBody user_id, @Part("amount") RequestBody amount, @Part("quiz_id") RequestBody quiz_id, @Part("transaction_id") RequestBody transaction_id, @Part("payment_status") RequestBody paymentStatus, @Part("orderId") RequestBody orderId, @Part("paymentId") RequestBody paymentId, @Part("token") RequestBody token);

    /**
     * Here game_type comes second, ahead of amount, and username comes last.
     */
    @Multipart
    @POST("join-paid-game-through-wallet")
    Call<ResponseBody> joinPaidGameCall(@Part("user_id") RequestBody user_id, @Part("game_type") RequestBody game_type, @Part("amount") RequestBody amount, @Part("quiz_id") RequestBody quiz_id, @Part("username") RequestBody username);

    @Multipart
    @POST("join-paid-coin-game")
    Call<ResponseBody> joinPaidGameCall(@Part("user_id") RequestBody user_id, @Part("game_type") RequestBody game_type, @Part("amount") RequestBody amount, @Part("quiz_id") RequestBody quiz_id);

    /**
     * The file part names itself, following the same rule as the profile image upload.
     */
    @Multipart
    @POST("add-user-kyc")
    Call<ResponseBody> kycCall(@Part("user_id") RequestBody user_id, @Part MultipartBody.Part uri);

    @Multipart
    @POST("add-user-prediction-answer")
    Call<ResponseBody> PredictionAnswerCall(@Part("user_id") RequestBody user_id, @Part("quiz_id") RequestBody quiz_id, @Part("question_id") RequestBody question_id, @Part("question_type") RequestBody question_type, @Part("user_ans") RequestBody user_ans, @Part("game_type") RequestBody game_type, @Part("question_no") RequestBody question_no);

    @Multipart
    @POST("add-admoc-coins")
    Call<ResponseBody> earnCoinsCall(@Part("user_id") RequestBody user_id, @Part("amount") RequestBody amount);

    /**
     * Has the same parts as PredictionFirstquestionCall plus opponet_username, which is placed
     * fifth, before user_plan_type.
     */
    @Multipart
    @POST("get-first-question")
    Call<ResponseBody> firstquestionCall(@Part("quiz_id") RequestBody quiz_id, @Part("user_id") RequestBody user_id, @Part("quiz_type") RequestBody quiz_type, @Part("game_type") RequestBody game_type, @Part("opponet_username") RequestBody opponet_username, @Part("user_plan_type") RequestBody user_plan_type);

    /**
     * get-completed-quiz is a different path from get-completed-quiz-list, which
     * userCompletedResultCall reaches with the same single user_id part.
     */
    @Multipart
    @POST("get-completed-quiz")
    Call<ResponseBody> getCompletedQuizCall(@Part("user_id") RequestBody user_id);

}
