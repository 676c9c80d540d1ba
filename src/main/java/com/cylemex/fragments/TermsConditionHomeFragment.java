/*
 * Shows a fixed terms-and-conditions text on the home screen, but only after a server call
 * approves it. When the view is created, getContentsCall checks connectivity, opens a progress
 * dialog and sends an asynchronous request. The response callback parses a JSON object: a "status"
 * of "1" fills the descriptions TextView with text held in this class, and any other status shows
 * the server's "msg" as a toast. Every failure path ends in a toast, and both callback methods
 * hide the dialog opened before the request. Separately, onResume uses static calls to ask the
 * host HomeActivity to enable its views and show this screen's title.
 */
package com.cylemex.fragments;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.cylemex.R;
import com.cylemex.activities.HomeActivity;
import com.cylemex.utils.AppConfig;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The only state the fragment keeps is the TextView. Each entry into onCreateView starts a fresh
 * request, so when the fragment's view is destroyed and built again, the server is contacted again
 * and a new dialog opens.
 */
public class TermsConditionHomeFragment extends Fragment {
    /**
     * Assigned in onCreateView before the request is sent, and read later inside the response
     * callback. It therefore points at the view from the most recent onCreateView call. It is null
     * until the first onCreateView runs. It also stays null if the inflated layout has no view
     * with id description; then the setText calls below throw NullPointerException, which the
     * catch list does not cover.
     */
    TextView descriptions;

    /**
     * Runs every time the fragment returns to the foreground, not only the first time. As a
     * result, the host's enabled state and title are set again even if something changed them
     * while this fragment was paused.
     */
    @Override
    public void onResume() {
        // The Fragment contract requires super.onResume() here. If the call is left out, the
        // framework throws SuperNotCalledException when it resumes the fragment.
        super.onResume();
        HomeActivity.enableViews(true);
        // Both calls are static on HomeActivity, so they act on state held by that class, not on
        // this fragment. The title is a separate literal from the heading inside the body text
        // below, so changing one does not change the other.
        HomeActivity.setTitle("Terms and conditions");
    }

    /**
     * Inflates the layout, keeps its description TextView, then starts the request. The order
     * matters because the callback writes to descriptions, which must already be assigned. The
     * view is returned at once while the request is still running, so the screen shows whatever
     * text the layout holds until the response arrives.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // The layout must contain a view with id description. attachToRoot is false because the
        // fragment manager adds the returned view to the container itself.
        View v = inflater.inflate(R.layout.fragment_how_to_play, container, false);
        // The lookup uses the freshly inflated view rather than getView(), because getView() still
        // returns null inside onCreateView.
        descriptions = v.findViewById(R.id.description);
        // Called on every onCreateView, including when a configuration change recreates the view.
        // Each recreation therefore sends another request and shows another dialog.
        getContentsCall();
        return v;
    }

    /**
     * Sends the request asynchronously and returns at once; all display work happens later in the
     * callbacks. Each call creates its own ProgressDialog, and the callbacks close that same
     * instance. If two calls overlap, each one hides only its own dialog.
     */
    private void getContentsCall() {
        // If this check fails, no dialog is created and no request is sent; only the "No
        // internet." toast appears. Nothing retries afterwards, because this method runs only from
        // onCreateView.
        if (AppConfig.isInternetOn()) {
            // Built with getActivity(), which is non-null here because onCreateView only runs
            // while the fragment is attached. The variable is final so the anonymous callback can
            // capture it and close it later.
            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            // Called before enqueue. Retrofit on Android posts both callbacks to the main thread,
            // so neither can run before this method returns. This means hideLoading never runs
            // ahead of showLoading for this dialog.
            AppConfig.showLoading(progressDialog, "Please wait...");
            // enqueue runs the call off the main thread. Retrofit on Android then delivers
            // onResponse or onFailure on the main thread, which lets the callbacks touch the
            // TextView and show toasts directly. Exactly one of the two methods is called for this
            // request. The anonymous Callback holds a reference to the fragment, so the response
            // writes to whichever view descriptions refers to when it arrives.
            AppConfig.getLoadInterface().termsConditionCall().enqueue(new Callback<ResponseBody>() {
                // Handles any HTTP reply, successful or not. The status code is checked first, and
                // only a 2xx body is read and parsed.
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // isSuccessful is true only for HTTP codes 200 to 299. For a 404 or a 500, for
                    // example, the body is never read: the outer else shows the generic failure
                    // toast, and then the dialog is hidden.
                    if (response.isSuccessful()) {
                        try {
                            // string() reads the whole body into memory and closes it, so the body
                            // can be read only once. A read error surfaces as IOException and goes
                            // to the catch below.
                            String res = response.body().string();
                            // Logs the full raw body at error level under the tag Data_response on
                            // every successful response. Because this happens before any parsing,
                            // replies that later fail to parse still appear in the log.
                            Log.e("Data_response", res);
                            // Malformed JSON throws JSONException, which is caught below with
                            // the failure toast.
                            JSONObject object = new JSONObject(res);
                            // getString turns a non-string value into text. So both {"status":"1"}
                            // and {"status":1} give "1" and take the display branch, while
                            // {"status":0} gives "0" and leads to the msg toast. A missing status
                            // key throws JSONException, which is caught below. Apart from status
                            // and msg, nothing in the response is used; the text shown comes from
                            // this class, not from the server.
                            String status = object.getString("status");
                            // Any other status shows the server's "msg". If "msg" is missing,
                            // getString throws, and the exception is caught with the failure toast.
                            if (status.equals("1")) {
                                // Chooses between two copies of the text by platform level:
                                // devices on Android N (API 24) or newer take this branch, older
                                // ones take the else branch. Both copies pass through the same
                                // argument-free String.format call. Any edit to the terms has to
                                // be made in both copies, with the same doubled '%', for devices
                                // on both sides of API 24 to see it.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    // The text goes through String.format with no arguments, so
                                    // "%%" prints as a single "%". For example, "75%%" prints as
                                    // "75%". Any new '%' must be doubled, or format throws at
                                    // runtime; that exception is not in the catch list below. The
                                    // Unicode escapes are kept in the text exactly as written.
                                    descriptions.setText(String.format("TERMS AND CONDITIONS\n\n\nThis terms of use will govern the relationship between you and Example Games PVT LTD(EGPL),with respect to your access to our mobile application LEAGUE ARENA(LA)\n\n" +
                                            "These terms and conditions should be read in conjunction with the privacy policy of the app.\n\nPlease read all the terms diligently before downloading and using our service in any respect. By using the platform,you hereby provide your legal unconditional acceptance to our terms of use.\n\n\n" +
                                            "IMPORTANT NOTICE:" +
                                            "\n\n\uF0B7 The app is allowed to be downloaded and used only by Indian citizens, residing in India except the residents of the states of Assam, Nagaland, Orissa and Telangana. But still they can download and use our free games and quizzes.\n" +
                                            "\n\uF0B7 If any other states introduce any law not allowing games involving stakes, in such circumstances the individuals from such states shall be strictly prohibited from playing our Paid games in the App. " +
                                            "\n\n\uF0B7 If you are residing and/or accessing the app from any region where the contest made available through the app is prohibited or restricted by law or other reasons, then you are prohibited from downloading, registering and using the app. You are responsible for compliance of any laws that are applicable on your country/domicile/state/residence.\n" +
                                            "\n\uF0B7 Employees of Example games PVT LTD , its respective holdings, subsidiaries, associate companies and third-party service providers who have been engaged by the company for the development, promotion, administration or execution of the contest, and their family/household members are not eligible to download or use the app.\n" +
                                            "\n\uF0B7 In case of any dispute/issue regarding the app or the contest in this app, EGPL ’s decision will be final and binding.\n" +
                                            "\n\uF0B7 Our company reserves all right to change or modify these terms of use from time to time, at its sole discretion and without any prior intimation to you. You are requested to carefully read these terms and conditions from time to time before using the app/participating in contest. It shall be your responsibility to check these terms and conditions periodically.\n" +
                                            "\n\uF0B7 EGPL reserves the right to discontinue and/or terminate the app at any stage without any prior notice and without any liability whatsoever to you.\n" +
                                            "\nGENERAL NOTICE\n" +
                                            "\n\uF0B7 You agree that EGPL may terminate your account in its sole discretion and without any prior intimation and block your future access to our app or website on breaching of any terms of use.\n" +
                                            "\n\uF0B7 The personal information provided by you during the time of registration will be governed by our privacy policy.\n" +
                                            "\n\uF0B7 In order to utilize the services provided by the Company, the Visitor must be over the age of 18 and if the Visitor is under the age of 18, he/she must have his/her parent’s or legal guardian’s permission prior to participating in the Quiz, and by participating, the Visitor represents that his/her parent or legal guardian has provided such permission and agreed to these Terms of Use.\n" +
                                            "\n\n" +
                                            "\uF0B7 The Visitor is legally refrained from creating or submitting anything that is unlawful, pornographic, defamatory, obscene, threatening, harassing, discriminatory, bullying, vulgar, indecent, profane, hateful, racially, culturally or ethnically offensive, or that encourages criminal conduct, or that gives rise, or potentially gives rise, to civil or criminal liability, or that violates any applicable laws, rules, regulations or Government of India's guidelines (\"Applicable Laws\"), or that infringes or violates other parties' intellectual property rights or links to infringing or unauthorized content.\n\n" +
                                            "\uF0B7 User should not provide false or misleading information during the time of registration to impersonate being anyone else.  \n" +
                                            "\n\uF0B7 EGPL reserves the right to disqualify any participant or winner if found breaching of any rules of League Arena.\n" +
                                            "\n\uF0B7 EGPL can cancel any contest anytime for whatsoever reason.Any prize money associated with such contest shall be forfeited upon cancellation. \n" +
                                            "\nRESPONSIBILITY OF THE USER\n" +
                                            "\n\uF0B7 To avail and use the services of the app the user must bear all the charges at his/her sole expense for the following:\n" +
                                            "\n1.Cost of phone, tablet, ipad\n" +
                                            "\n2.Cost of internet and access to world wide web(WWW)\n" +
                                            "\n3.Any 3 rd part fees or charges\n" +
                                            "\n\uF0B7 The User is soley responsible for the effective maintenance of his/her device, internet connection and required software for smooth functioning of our App. The User shall be liable for any loss caused by slow internet connectivity. " +
                                            "\nREGISTRATION AND ACCEPTANCE OF TERMS OF USE\n" +
                                            "\n\uF0B7 By installing and registering in the App, you agree to these Terms of Use. In order to avail the features of the App, You must first download and install the App from the Google Play Store on your mobile device. After downloading the App, You need to register yourself on the App by submitting a username and your mobile number. You shall not use a name which offensive, vulgar, obscene. Upon successful registration, a user account will be created for You which will be accessible through the App.\n" +
                                            "\n\uF0B7 EGPL may ask you to register through any 3 rd party website user id and password like Google and Facebook.\n" +
                                            "\n\uF0B7 You shall ensure that the information provided by You during the registration process is complete, accurate and up-to-date. All information submitted to the App becomes the property of EGPL. Use of another user's Information for registering and availing the services of the app is strictly prohibited.Your account may be terminated upon violating such terms of our app.\n" +
                                            "\n\uF0B7 You will be sole responsible for maintaining the confidentiality and security of your League Arena account information. You are fully responsible for all activities that occur under your LA account. You agree to (a) immediately notify EGPL of any unauthorized use of your account or any other breach of security, and (b) ensure that you exit from your LA Account at the end of each session. EGPL will not be liable for any loss or damage arising from Your failure to comply with this section. You may be held liable for losses incurred by EGPL or any other user of the App due to unauthorized use of Your LA account as a result of your failure in keeping your account Information secure and confidential. \n" +
                                            "\n\uF0B7 Moreover, EGPL shall not be liable for any kind of loss of your personal information leading to misuse of your data due to unauthorized hacking of the App. \n" +
                                            "\nINTELLECTUAL PROPERTY RIGHTS\n" +
                                            "\n\uF0B7 The app’s text, graphic, image, user interface, video, comment, any post or article, software, program code, source code, music/sound, art work, design, structure and the overall content is the intellectual property of EGPL.\n" +
                                            "\n\uF0B7 You are not authorized to use our logo, icon or any service mark without the prior consent of EGPL.\n" +
                                            "\n\uF0B7 As per our terms of use, you agree to register in our app solely for the purpose of education and fun. You acknowledge and agree that You shall not copy, republish, post, display, translate, transmit, reproduce or distribute any Content through any medium without obtaining the necessary authorization from EGPL or thirty party owners of such Content.\n" +
                                            "\nINDEMNIFICATION\n" +
                                            "\n\uF0B7 You are liable and may be indemnified to incur any loss or damage from your side in using or accessing our app in whatsoever manner. \n" +
                                            "\n\uF0B7 As a user of our app or website, you agree to protect and fully compensate EGPL, its associates, subsidiaries, service providers, partners from any 3 rd party claims, liabilities, damages, losses, expenses, costs including, but not limited to, all legal expenses, arising from your use of the app/website. \n" +
                                            "\nLIMITATION OF LIABILITY\n" +
                                            "\n\uF0B7 Under no circumstances shall EGPL be liable to any user for any loss, injury, damage, claim of any kind resulting from the use of or the inability to use the services or content in the app or website even if EGPL has previously advised of the possibility of such damages.\n" +
                                            "\nQUIZZES, GAMES, PAYMENT, CASH PRIZE\n" +
                                            "\n\uF0B7 All the quizzes and games will be conducted and monitored by EGPL. The user will be notified of such contests in advance via push notification, SMS or mail.\n" +
                                            "\n\uF0B7 By entering into any prediction game of our app or website, you agree to play the game by using your skill and knowledge of that respective sports. We do not support or promote any kind of betting or gambling act in our app or website.\n" +
                                            "\n\uF0B7 Before subscribing or paying for any service using 3 rd party service providers of our app you are advised to read the terms of use of those respective 3 rd parties. EGPL shall not be responsible for any kind of losses arising from using any 3 rd party service providers in our app or website.\n" +
                                            "\n\uF0B7 The winning prize will be decided by EGPL. EGPL’S decision in this matter will be considered as final and binding.\n" +
                                            "\n\uF0B7 Your withdrawals is all about transfer of winning amount from your LA account to your registered bank account. Hence, we may ask for PAN card for paying cash prize exceeding 10000 which is required for verifying your bank account due to legal requirements.\n" +
                                            "\n\uF0B7 The prize money that Users won shall be considered as the Users' income under the Income Tax Act, 1961 which can be subjected to TDS and other levies. TDS will be deducted for certain cash prizes subjected to rules and regulation by Govt. Of India.\n" +
                                            "\nREFUND POLICY\n" +
                                            "\n\uF0B7 In our paid games, for a particulat contest if minimum 75%% of the slot has not been filled till the deadline i.e. start time of the contest, then entry fee spent by the users to join the contest will be fully refunded from our side. All users should be alligned strictly with this condition to use our App to join any paid game contest.\n" +
                                            "\n\uF0B7 After satisfying the eligibilty criteria, User can apply and subscribe to our Prime membership schemes( refer to our FAQs). After the trial period, a required transaction fee for a particular Prime membership scheme once confirmed is final and further cancellation of the same is not permissible.\n" +
                                            "\nTHIRD PARTY ADVERTISING\n" +
                                            "\n\uF0B7 There may be 3 rd party information, advertisements and schemes displayed through our app or website. EGPL hereby declares that the advertisers are neither its agent or partner and EGPL does not guarantee or warranty on behalf of the advertisers or their clients.\n" +
                                            "\n\uF0B7 Any content or material downloaded shall be at the sole risk of the user. \n" +
                                            "\n LEGAL JURISDICTION AND DISPUTE RESOLUTION\n" +
                                            "\n\uF0B7 This terms and conditions shall be governed in accordance with the laws of India." +
                                            "\nDECLARATION\n\n\uF0B7 The user or visitor hereby confirms and declares that all the clauses written here has been read out and elaborated to his/her satisfaction. The user agrees to abide by the same all the time."));
                                } else {
                                    // Branch for devices below API 24. The format rules described
                                    // for the branch above also apply to this copy, including the
                                    // doubled '%' in the refund clause.
                                    descriptions.setText(String.format("TERMS AND CONDITIONS\n\n\nThis terms of use will govern the relationship between you and Example Games PVT LTD(EGPL),with respect to your access to our mobile application LEAGUE ARENA(LA)\n\n" +
                                            "These terms and conditions should be read in conjunction with the privacy policy of the app.\n\nPlease read all the terms diligently before downloading and using our service in any respect. By using the platform,you hereby provide your legal unconditional acceptance to our terms of use.\n\n\n" +
                                            "IMPORTANT NOTICE:" +
                                            "\n\n\uF0B7 The app is allowed to be downloaded and used only by Indian citizens, residing in India except the residents of the states of Assam, Nagaland, Orissa and Telangana. But still they can download and use our free games and quizzes.\n" +
                                            "\n\uF0B7 If any other states introduce any law not allowing games involving stakes, in such circumstances the individuals from such states shall be strictly prohibited from playing our Paid games in the App. " +
                                            "\n\n\uF0B7 If you are residing and/or accessing the app from any region where the contest made available through the app is prohibited or restricted by law or other reasons, then you are prohibited from downloading, registering and using the app. You are responsible for compliance of any laws that are applicable on your country/domicile/state/residence.\n" +
                                            "\n\uF0B7 Employees of Example games PVT LTD , its respective holdings, subsidiaries, associate companies and third-party service providers who have been engaged by the company for the development, promotion, administration or execution of the contest, and their family/household members are not eligible to download or use the app.\n" +
                                            "\n\uF0B7 In case of any dispute/issue regarding the app or the contest in this app, EGPL ’s decision will be final and binding.\n" +
                                            "\n\uF0B7 Our company reserves all right to change or modify these terms of use from time to time, at its sole discretion and without any prior intimation to you. You are requested to carefully read these terms and conditions from time to time before using the app/participating in contest. It shall be your responsibility to check these terms and conditions periodically.\n" +
                                            "\n\uF0B7 EGPL reserves the right to discontinue and/or terminate the app at any stage without any prior notice and without any liability whatsoever to you.\n" +
                                            "\nGENERAL NOTICE\n" +
                                            "\n\uF0B7 You agree that EGPL may terminate your account in its sole discretion and without any prior intimation and block your future access to our app or website on breaching of any terms of use.\n" +
                                            "\n\uF0B7 The personal information provided by you during the time of registration will be governed by our privacy policy.\n" +
                                            "\n\uF0B7 In order to utilize the services provided by the Company, the Visitor must be over the age of 18 and if the Visitor is under the age of 18, he/she must have his/her parent’s or legal guardian’s permission prior to participating in the Quiz, and by participating, the Visitor represents that his/her parent or legal guardian has provided such permission and agreed to these Terms of Use.\n" +
                                            "\n\n" +
                                            "\uF0B7 The Visitor is legally refrained from creating or submitting anything that is unlawful, pornographic, defamatory, obscene, threatening, harassing, discriminatory, bullying, vulgar, indecent, profane, hateful, racially, culturally or ethnically offensive, or that encourages criminal conduct, or that gives rise, or potentially gives rise, to civil or criminal liability, or that violates any applicable laws, rules, regulations or Government of India's guidelines (\"Applicable Laws\"), or that infringes or violates other parties' intellectual property rights or links to infringing or unauthorized content.\n\n" +
                                            "\uF0B7 User should not provide false or misleading information during the time of registration to impersonate being anyone else.  \n" +
                                            "\n\uF0B7 EGPL reserves the right to disqualify any participant or winner if found breaching of any rules of League Arena.\n" +
                                            "\n\uF0B7 EGPL can cancel any contest anytime for whatsoever reason.Any prize money associated with such contest shall be forfeited upon cancellation. \n" +
                                            "\nRESPONSIBILITY OF THE USER\n" +
                                            "\n\uF0B7 To avail and use the services of the app the user must bear all the charges at his/her sole expense for the following:\n" +
                                            "\n1.Cost of phone, tablet, ipad\n" +
                                            "\n2.Cost of internet and access to world wide web(WWW)\n" +
                                            "\n3.Any 3 rd part fees or charges\n" +
                                            "\n\uF0B7 The User is soley responsible for the effective maintenance of his/her device, internet connection and required software for smooth functioning of our App. The User shall be liable for any loss caused by slow internet connectivity. " +
                                            "\nREGISTRATION AND ACCEPTANCE OF TERMS OF USE\n" +
                                            "\n\uF0B7 By installing and registering in the App, you agree to these Terms of Use. In order to avail the features of the App, You must first download and install the App from the Google Play Store on your mobile device. After downloading the App, You need to register yourself on the App by submitting a username and your mobile number. You shall not use a name which offensive, vulgar, obscene. Upon successful registration, a user account will be created for You which will be accessible through the App.\n" +
                                            "\n\uF0B7 EGPL may ask you to register through any 3 rd party website user id and password like Google and Facebook.\n" +
                                            "\n\uF0B7 You shall ensure that the information provided by You during the registration process is complete, accurate and up-to-date. All information submitted to the App becomes the property of EGPL. Use of another user's Information for registering and availing the services of the app is strictly prohibited.Your account may be terminated upon violating such terms of our app.\n" +
                                            "\n\uF0B7 You will be sole responsible for maintaining the confidentiality and security of your League Arena account information. You are fully responsible for all activities that occur under your LA account. You agree to (a) immediately notify EGPL of any unauthorized use of your account or any other breach of security, and (b) ensure that you exit from your LA Account at the end of each session. EGPL will not be liable for any loss or damage arising from Your failure to comply with this section. You may be held liable for losses incurred by EGPL or any other user of the App due to unauthorized use of Your LA account as a result of your failure in keeping your account Information secure and confidential. \n" +
                                            "\n\uF0B7 Moreover, EGPL shall not be liable for any kind of loss of your personal information leading to misuse of your data due to unauthorized hacking of the App. \n" +
                                            "\nINTELLECTUAL PROPERTY RIGHTS\n" +
                                            "\n\uF0B7 The app’s text, graphic, image, user interface, video, comment, any post or article, software, program code, source code, music/sound, art work, design, structure and the overall content is the intellectual property of EGPL.\n" +
                                            "\n\uF0B7 You are not authorized to use our logo, icon or any service mark without the prior consent of EGPL.\n" +
                                            "\n\uF0B7 As per our terms of use, you agree to register in our app solely for the purpose of education and fun. You acknowledge and agree that You shall not copy, republish, post, display, translate, transmit, reproduce or distribute any Content through any medium without obtaining the necessary authorization from EGPL or thirty party owners of such Content.\n" +
                                            "\nINDEMNIFICATION\n" +
                                            "\n\uF0B7 You are liable and may be indemnified to incur any loss or damage from your side in using or accessing our app in whatsoever manner. \n" +
                                            "\n\uF0B7 As a user of our app or website, you agree to protect and fully compensate EGPL, its associates, subsidiaries, service providers, partners from any 3 rd party claims, liabilities, damages, losses, expenses, costs including, but not limited to, all legal expenses, arising from your use of the app/website. \n" +
                                            "\nLIMITATION OF LIABILITY\n" +
                                            "\n\uF0B7 Under no circumstances shall EGPL be liable to any user for any loss, injury, damage, claim of any kind resulting from the use of or the inability to use the services or content in the app or website even if EGPL has previously advised of the possibility of such damages.\n" +
                                            "\nQUIZZES, GAMES, PAYMENT, CASH PRIZE\n" +
                                            "\n\uF0B7 All the quizzes and games will be conducted and monitored by EGPL. The user will be notified of such contests in advance via push notification, SMS or mail.\n" +
                                            "\n\uF0B7 By entering into any prediction game of our app or website, you agree to play the game by using your skill and knowledge of that respective sports. We do not support or promote any kind of betting or gambling act in our app or website.\n" +
                                            "\n\uF0B7 Before subscribing or paying for any service using 3 rd party service providers of our app you are advised to read the terms of use of those respective 3 rd parties. EGPL shall not be responsible for any kind of losses arising from using any 3 rd party service providers in our app or website.\n" +
                                            "\n\uF0B7 The winning prize will be decided by EGPL. EGPL’S decision in this matter will be considered as final and binding.\n" +
                                            "\n\uF0B7 Your withdrawals is all about transfer of winning amount from your LA account to your registered bank account. Hence, we may ask for PAN card for paying cash prize exceeding 10000 which is required for verifying your bank account due to legal requirements.\n" +
                                            "\n\uF0B7 The prize money that Users won shall be considered as the Users' income under the Income Tax Act, 1961 which can be subjected to TDS and other levies. TDS will be deducted for certain cash prizes subjected to rules and regulation by Govt. Of India.\n" +
                                            "\nREFUND POLICY\n" +
                                            "\n\uF0B7 In our paid games, for a particulat contest if minimum 75%% of the slot has not been filled till the deadline i.e. start time of the contest, then entry fee spent by the users to join the contest will be fully refunded from our side. All users should be alligned strictly with this condition to use our App to join any paid game contest.\n" +
                                            "\n\uF0B7 After satisfying the eligibilty criteria, User can apply and subscribe to our Prime membership schemes( refer to our FAQs). After the trial period, a required transaction fee for a particular Prime membership scheme once confirmed is final and further cancellation of the same is not permissible.\n" +
                                            "\nTHIRD PARTY ADVERTISING\n" +
                                            "\n\uF0B7 There may be 3 rd party information, advertisements and schemes displayed through our app or website. EGPL hereby declares that the advertisers are neither its agent or partner and EGPL does not guarantee or warranty on behalf of the advertisers or their clients.\n" +
                                            "\n\uF0B7 Any content or material downloaded shall be at the sole risk of the user. \n" +
                                            "\n LEGAL JURISDICTION AND DISPUTE RESOLUTION\n" +
                                            "\n\uF0B7 This terms and conditions shall be governed in accordance with the laws of India." +
                                            "\nDECLARATION\n\n\uF0B7 The user or visitor hereby confirms and declares that all the clauses written here has been read out and elaborated to his/her satisfaction. The user agrees to abide by the same all the time."));
                                }
                            } else
                                AppConfig.showToast(object.getString("msg"));
                        } catch (IOException | JsonSyntaxException | JSONException e) {
                            // Read and parse errors are printed and shown as the failure toast,
                            // and the dialog is still hidden below because that call sits after
                            // the try.
                            e.printStackTrace();
                            // The same toast is shown for IOException, JsonSyntaxException and
                            // JSONException, so the user sees one message for a read error and for
                            // bad JSON alike. Only the printed stack trace tells them apart.
                            AppConfig.showToast("Something went wrong");
                        }
                    } else AppConfig.showToast("Something went wrong");
                    // Reached after the display branch, the msg toast, any of the caught
                    // exceptions and a non-2xx response, so the dialog closes on each of those
                    // paths. An unchecked exception outside the catch list, such as the format
                    // exception noted above, leaves the method before this line is reached.
                    AppConfig.hideLoading(progressDialog);
                }

                // Called instead of onResponse when no HTTP response is obtained, for example on a
                // timeout, a connection error or a cancelled call. A reply with an HTTP error
                // status goes to onResponse, not here.
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Closes the dialog, prints the failure and shows the failure toast.
                    AppConfig.hideLoading(progressDialog);
                    t.printStackTrace();
                    // Uses the same text as the other failure paths, so a network failure and a
                    // bad server reply look identical to the user.
                    AppConfig.showToast("Something went wrong");
                }
            });
        } else {
            // This path never creates a ProgressDialog, so there is nothing to hide.
            AppConfig.showToast("No internet.");
        }
    }
}
