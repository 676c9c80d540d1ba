/*
 * Fetches a terms-and-conditions reply from the server and, when the reply's JSON status is "1",
 * fills a TextView with a terms text built into the app. onCreateView inflates the layout, keeps a
 * reference to the description TextView, then starts the request. The request is sent only when
 * AppConfig reports a connection, and a progress dialog stays up until the Retrofit callback
 * finishes. Any other status shows the server's "msg" as a toast. No connection, a non-2xx reply,
 * the caught read and parse errors and a transport failure each end in a toast and leave the
 * TextView with its layout text.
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
import com.cylemex.utils.AppConfig;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Its only state is the TextView reference. The fetch starts from onCreateView, so each time the
 * framework creates this fragment's view a new request and a new dialog follow.
 */
public class TermsConditionFragment extends Fragment {
    /**
     * Assigned in onCreateView before getContentsCall runs, so the callback finds it set when it
     * writes the terms text into it.
     */
    TextView descriptions;

    /**
     * Adds nothing to the framework's resume handling. The terms are not fetched again here, only
     * when the view is created.
     */
    @Override
    public void onResume() {
        // The super call is still needed, because the support Fragment throws if an onResume
        // override does not call through to it.
        super.onResume();
    }

    /**
     * The order matters: inflate, look up the TextView, then start the fetch. The lookup has to
     * come before the request, since the callback writes to descriptions.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain a TextView with id description. If it does not, findViewById
        // returns null and the later setText fails. attachToRoot is false because the fragment
        // manager adds the returned view to the container itself.
        View v = inflater.inflate(R.layout.fragment_how_to_play, container, false);

        // The cast needs the view with this id to be a TextView. Any other view type throws
        // ClassCastException here, before any request is made.
        descriptions = (TextView) v.findViewById(R.id.description);
        // Returns at once, because the request runs asynchronously. The view goes back to the
        // framework showing the layout's own text, and the terms replace it only when a successful
        // reply arrives.
        getContentsCall();

        return v;
    }

    /**
     * Checks connectivity, shows a dialog and enqueues the terms request. The method itself never
     * closes the dialog; whichever callback Retrofit delivers does. Both callbacks touch the
     * TextView and show toasts directly, which relies on them running on the main thread.
     */
    private void getContentsCall() {
        // When AppConfig reports no connection, nothing is created or sent. Only a toast appears,
        // and the TextView keeps its layout text.
        if (AppConfig.isInternetOn()) {
            // Declared final so the anonymous callback can capture it, and this same instance is
            // the one both callbacks pass to hideLoading. getActivity() is available here because
            // the method is reached from onCreateView while the fragment is attached.
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            // Shown before the call is enqueued, so the dialog is already up even if the reply
            // comes back very quickly.
            AppConfig.showLoading(dialog, "Please wait...");

            // The reply type is the raw ResponseBody rather than a mapped model, so onResponse
            // reads and parses the JSON by hand. enqueue sends the request off the calling thread
            // and then calls exactly one of onResponse or onFailure.
            AppConfig.getLoadInterface().termsConditionCall().enqueue(new Callback<ResponseBody>() {
                // Called for any HTTP reply, including error codes. Each handled branch below
                // falls through to the hideLoading call that follows the if/else.
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Only status codes 200 to 299 pass. A 404 or 500 goes to the else branch and
                    // shows the generic toast without reading any body.
                    if (response.isSuccessful()) {

                        // The steps run in a fixed order: read, log, parse, check status, set
                        // text. setText is the last of them, so an exception at any earlier step
                        // leaves the view as it was.
                        try {
                            // string() reads the whole body into memory and closes it, so it can
                            // be called only once. The logged copy and the parsed copy both come
                            // from this one String.
                            String data = response.body().string();
                            // Writes the full raw reply at error priority under the tag
                            // Data_response before parsing, so a body that fails to parse still
                            // shows up in logcat.
                            Log.e("Data_response", data);
                            //convert string data into json object
                            JSONObject jsonObject = new JSONObject(data);
                            // getString throws JSONException when status is absent. It also turns
                            // a numeric value into text, so both {"status":"1"} and {"status":1}
                            // yield "1" and reach the success branch.
                            String status = jsonObject.getString("status");
                            // The comparison is exact and case-sensitive, so values such as "01"
                            // or "1 " take the else branch. Only this field decides the outcome;
                            // no other field of a successful reply is read, and the text shown
                            // comes from the literal below.
                            if (status.equals("1")) {
                                // Both arms of this API-level check call setText with the same
                                // literal, so every Android version shows the same terms. A change
                                // to the wording has to be made in both arms.
                                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                                    // String.format is called with no arguments, but the literal
                                    // is still parsed as a format string. The %% in the refund
                                    // clause prints as a single %, so the screen reads 75%. Any %
                                    // added to the text must be written as %%, because a lone %
                                    // starts a conversion and can make format throw instead of
                                    // returning text.
                                    descriptions.setText(String.format("TERMS AND CONDITIONS\n" +
                                            "\n" +
                                            "\n" +
                                            "This terms of use will govern the relationship between you and Northwind Play Studios(NPS),with respect to your access to our mobile application LEAGUE ARENA(LA)\n" +
                                            "\n" +
                                            "These terms and conditions should be read in conjunction with the privacy policy of the app.\n" +
                                            "\n" +
                                            "Please read all the terms diligently before downloading and using our service in any respect. By using the platform,you hereby provide your legal unconditional acceptance to our terms of use.\n" +
                                            "\n" +
                                            "\n" +
                                            "IMPORTANT NOTICE:\n" +
                                            "\n" +
                                            "\uf0b7 The app is allowed to be downloaded and used only by Indian citizens, residing in India except the residents of the states of Assam, Nagaland, Orissa and Telangana. But still they can download and use our free games and quizzes.\n" +
                                            "\n" +
                                            "\uf0b7 If any other states introduce any law not allowing games involving stakes, in such circumstances the individuals from such states shall be strictly prohibited from playing our Paid games in the App. \n" +
                                            "\n" +
                                            "\uf0b7 If you are residing and/or accessing the app from any region where the contest made available through the app is prohibited or restricted by law or other reasons, then you are prohibited from downloading, registering and using the app. You are responsible for compliance of any laws that are applicable on your country/domicile/state/residence.\n" +
                                            "\n" +
                                            "\uf0b7 Employees of Northwind Play Studios , its respective holdings, subsidiaries, associate companies and third-party service providers who have been engaged by the company for the development, promotion, administration or execution of the contest, and their family/household members are not eligible to download or use the app.\n" +
                                            "\n" +
                                            "\uf0b7 In case of any dispute/issue regarding the app or the contest in this app, NPS ’s decision will be final and binding.\n" +
                                            "\n" +
                                            "\uf0b7 Our company reserves all right to change or modify these terms of use from time to time, at its sole discretion and without any prior intimation to you. You are requested to carefully read these terms and conditions from time to time before using the app/participating in contest. It shall be your responsibility to check these terms and conditions periodically.\n" +
                                            "\n" +
                                            "\uf0b7 NPS reserves the right to discontinue and/or terminate the app at any stage without any prior notice and without any liability whatsoever to you.\n" +
                                            "\n" +
                                            "GENERAL NOTICE\n" +
                                            "\n" +
                                            "\uf0b7 You agree that NPS may terminate your account in its sole discretion and without any prior intimation and block your future access to our app or website on breaching of any terms of use.\n" +
                                            "\n" +
                                            "\uf0b7 The personal information provided by you during the time of registration will be governed by our privacy policy.\n" +
                                            "\n" +
                                            "\uf0b7 In order to utilize the services provided by the Company, the Visitor must be over the age of 18 and if the Visitor is under the age of 18, he/she must have his/her parent’s or legal guardian’s permission prior to participating in the Quiz, and by participating, the Visitor represents that his/her parent or legal guardian has provided such permission and agreed to these Terms of Use.\n" +
                                            "\n" +
                                            "\n" +
                                            "\uf0b7 The Visitor is legally refrained from creating or submitting anything that is unlawful, pornographic, defamatory, obscene, threatening, harassing, discriminatory, bullying, vulgar, indecent, profane, hateful, racially, culturally or ethnically offensive, or that encourages criminal conduct, or that gives rise, or potentially gives rise, to civil or criminal liability, or that violates any applicable laws, rules, regulations or Government of India's guidelines (\"Applicable Laws\"), or that infringes or violates other parties' intellectual property rights or links to infringing or unauthorized content.\n" +
                                            "\n" +
                                            "\uf0b7 User should not provide false or misleading information during the time of registration to impersonate being anyone else.  \n" +
                                            "\n" +
                                            "\uf0b7 NPS reserves the right to disqualify any participant or winner if found breaching of any rules of League Arena.\n" +
                                            "\n" +
                                            "\uf0b7 NPS can cancel any contest anytime for whatsoever reason.Any prize money associated with such contest shall be forfeited upon cancellation. \n" +
                                            "\n" +
                                            "RESPONSIBILITY OF THE USER\n" +
                                            "\n" +
                                            "\uf0b7 To avail and use the services of the app the user must bear all the charges at his/her sole expense for the following:\n" +
                                            "\n" +
                                            "1.Cost of phone, tablet, ipad\n" +
                                            "\n" +
                                            "2.Cost of internet and access to world wide web(WWW)\n" +
                                            "\n" +
                                            "3.Any 3 rd part fees or charges\n" +
                                            "\n" +
                                            "\uf0b7 The User is soley responsible for the effective maintenance of his/her device, internet connection and required software for smooth functioning of our App. The User shall be liable for any loss caused by slow internet connectivity. \n" +
                                            "REGISTRATION AND ACCEPTANCE OF TERMS OF USE\n" +
                                            "\n" +
                                            "\uf0b7 By installing and registering in the App, you agree to these Terms of Use. In order to avail the features of the App, You must first download and install the App from the Google Play Store on your mobile device. After downloading the App, You need to register yourself on the App by submitting a username and your mobile number. You shall not use a name which offensive, vulgar, obscene. Upon successful registration, a user account will be created for You which will be accessible through the App.\n" +
                                            "\n" +
                                            "\uf0b7 NPS may ask you to register through any 3 rd party website user id and password like Google and Facebook.\n" +
                                            "\n" +
                                            "\uf0b7 You shall ensure that the information provided by You during the registration process is complete, accurate and up-to-date. All information submitted to the App becomes the property of NPS. Use of another user's Information for registering and availing the services of the app is strictly prohibited.Your account may be terminated upon violating such terms of our app.\n" +
                                            "\n" +
                                            "\uf0b7 You will be sole responsible for maintaining the confidentiality and security of your League Arena account information. You are fully responsible for all activities that occur under your LA account. You agree to (a) immediately notify NPS of any unauthorized use of your account or any other breach of security, and (b) ensure that you exit from your LA Account at the end of each session. NPS will not be liable for any loss or damage arising from Your failure to comply with this section. You may be held liable for losses incurred by NPS or any other user of the App due to unauthorized use of Your LA account as a result of your failure in keeping your account Information secure and confidential. \n" +
                                            "\n" +
                                            "\uf0b7 Moreover, NPS shall not be liable for any kind of loss of your personal information leading to misuse of your data due to unauthorized hacking of the App. \n" +
                                            "\n" +
                                            "INTELLECTUAL PROPERTY RIGHTS\n" +
                                            "\n" +
                                            "\uf0b7 The app’s text, graphic, image, user interface, video, comment, any post or article, software, program code, source code, music/sound, art work, design, structure and the overall content is the intellectual property of NPS.\n" +
                                            "\n" +
                                            "\uf0b7 You are not authorized to use our logo, icon or any service mark without the prior consent of NPS.\n" +
                                            "\n" +
                                            "\uf0b7 As per our terms of use, you agree to register in our app solely for the purpose of education and fun. You acknowledge and agree that You shall not copy, republish, post, display, translate, transmit, reproduce or distribute any Content through any medium without obtaining the necessary authorization from NPS or thirty party owners of such Content.\n" +
                                            "\n" +
                                            "INDEMNIFICATION\n" +
                                            "\n" +
                                            "\uf0b7 You are liable and may be indemnified to incur any loss or damage from your side in using or accessing our app in whatsoever manner. \n" +
                                            "\n" +
                                            "\uf0b7 As a user of our app or website, you agree to protect and fully compensate NPS, its associates, subsidiaries, service providers, partners from any 3 rd party claims, liabilities, damages, losses, expenses, costs including, but not limited to, all legal expenses, arising from your use of the app/website. \n" +
                                            "\n" +
                                            "LIMITATION OF LIABILITY\n" +
                                            "\n" +
                                            "\uf0b7 Under no circumstances shall NPS be liable to any user for any loss, injury, damage, claim of any kind resulting from the use of or the inability to use the services or content in the app or website even if NPS has previously advised of the possibility of such damages.\n" +
                                            "\n" +
                                            "QUIZZES, GAMES, PAYMENT, CASH PRIZE\n" +
                                            "\n" +
                                            "\uf0b7 All the quizzes and games will be conducted and monitored by NPS. The user will be notified of such contests in advance via push notification, SMS or mail.\n" +
                                            "\n" +
                                            "\uf0b7 By entering into any prediction game of our app or website, you agree to play the game by using your skill and knowledge of that respective sports. We do not support or promote any kind of betting or gambling act in our app or website.\n" +
                                            "\n" +
                                            "\uf0b7 Before subscribing or paying for any service using 3 rd party service providers of our app you are advised to read the terms of use of those respective 3 rd parties. NPS shall not be responsible for any kind of losses arising from using any 3 rd party service providers in our app or website.\n" +
                                            "\n" +
                                            "\uf0b7 The winning prize will be decided by NPS. NPS’S decision in this matter will be considered as final and binding.\n" +
                                            "\n" +
                                            "\uf0b7 Your withdrawals is all about transfer of winning amount from your LA account to your registered bank account. Hence, we may ask for PAN card for paying cash prize exceeding 10000 which is required for verifying your bank account due to legal requirements.\n" +
                                            "\n" +
                                            "\uf0b7 The prize money that Users won shall be considered as the Users' income under the Income Tax Act, 1961 which can be subjected to TDS and other levies. TDS will be deducted for certain cash prizes subjected to rules and regulation by Govt. Of India.\n" +
                                            "\n" +
                                            "REFUND POLICY\n" +
                                            "\n" +
                                            "\uf0b7 In our paid games, for a particulat contest if minimum 75%% of the slot has not been filled till the deadline i.e. start time of the contest, then entry fee spent by the users to join the contest will be fully refunded from our side. All users should be alligned strictly with this condition to use our App to join any paid game contest.\n" +
                                            "\n" +
                                            "\uf0b7 After satisfying the eligibilty criteria, User can apply and subscribe to our Prime membership schemes( refer to our FAQs). After the trial period, a required transaction fee for a particular Prime membership scheme once confirmed is final and further cancellation of the same is not permissible.\n" +
                                            "\n" +
                                            "THIRD PARTY ADVERTISING\n" +
                                            "\n" +
                                            "\uf0b7 There may be 3 rd party information, advertisements and schemes displayed through our app or website. NPS hereby declares that the advertisers are neither its agent or partner and NPS does not guarantee or warranty on behalf of the advertisers or their clients.\n" +
                                            "\n" +
                                            "\uf0b7 Any content or material downloaded shall be at the sole risk of the user. \n" +
                                            "\n" +
                                            " LEGAL JURISDICTION AND DISPUTE RESOLUTION\n" +
                                            "\n" +
                                            "\uf0b7 This terms and conditions shall be governed in accordance with the laws of India.\n" +
                                            "DECLARATION\n" +
                                            "\n" +
                                            "\uf0b7 The user or visitor hereby confirms and declares that all the clauses written here has been read out and elaborated to his/her satisfaction. The user agrees to abide by the same all the time."));
                                }else {
                                    // Carries the same literal under the same %% rule as the arm
                                    // above. The two copies have to be kept in step by hand.
                                    descriptions.setText(String.format("TERMS AND CONDITIONS\n" +
                                            "\n" +
                                            "\n" +
                                            "This terms of use will govern the relationship between you and Northwind Play Studios(NPS),with respect to your access to our mobile application LEAGUE ARENA(LA)\n" +
                                            "\n" +
                                            "These terms and conditions should be read in conjunction with the privacy policy of the app.\n" +
                                            "\n" +
                                            "Please read all the terms diligently before downloading and using our service in any respect. By using the platform,you hereby provide your legal unconditional acceptance to our terms of use.\n" +
                                            "\n" +
                                            "\n" +
                                            "IMPORTANT NOTICE:\n" +
                                            "\n" +
                                            "\uf0b7 The app is allowed to be downloaded and used only by Indian citizens, residing in India except the residents of the states of Assam, Nagaland, Orissa and Telangana. But still they can download and use our free games and quizzes.\n" +
                                            "\n" +
                                            "\uf0b7 If any other states introduce any law not allowing games involving stakes, in such circumstances the individuals from such states shall be strictly prohibited from playing our Paid games in the App. \n" +
                                            "\n" +
                                            "\uf0b7 If you are residing and/or accessing the app from any region where the contest made available through the app is prohibited or restricted by law or other reasons, then you are prohibited from downloading, registering and using the app. You are responsible for compliance of any laws that are applicable on your country/domicile/state/residence.\n" +
                                            "\n" +
                                            "\uf0b7 Employees of Northwind Play Studios , its respective holdings, subsidiaries, associate companies and third-party service providers who have been engaged by the company for the development, promotion, administration or execution of the contest, and their family/household members are not eligible to download or use the app.\n" +
                                            "\n" +
                                            "\uf0b7 In case of any dispute/issue regarding the app or the contest in this app, NPS ’s decision will be final and binding.\n" +
                                            "\n" +
                                            "\uf0b7 Our company reserves all right to change or modify these terms of use from time to time, at its sole discretion and without any prior intimation to you. You are requested to carefully read these terms and conditions from time to time before using the app/participating in contest. It shall be your responsibility to check these terms and conditions periodically.\n" +
                                            "\n" +
                                            "\uf0b7 NPS reserves the right to discontinue and/or terminate the app at any stage without any prior notice and without any liability whatsoever to you.\n" +
                                            "\n" +
                                            "GENERAL NOTICE\n" +
                                            "\n" +
                                            "\uf0b7 You agree that NPS may terminate your account in its sole discretion and without any prior intimation and block your future access to our app or website on breaching of any terms of use.\n" +
                                            "\n" +
                                            "\uf0b7 The personal information provided by you during the time of registration will be governed by our privacy policy.\n" +
                                            "\n" +
                                            "\uf0b7 In order to utilize the services provided by the Company, the Visitor must be over the age of 18 and if the Visitor is under the age of 18, he/she must have his/her parent’s or legal guardian’s permission prior to participating in the Quiz, and by participating, the Visitor represents that his/her parent or legal guardian has provided such permission and agreed to these Terms of Use.\n" +
                                            "\n" +
                                            "\n" +
                                            "\uf0b7 The Visitor is legally refrained from creating or submitting anything that is unlawful, pornographic, defamatory, obscene, threatening, harassing, discriminatory, bullying, vulgar, indecent, profane, hateful, racially, culturally or ethnically offensive, or that encourages criminal conduct, or that gives rise, or potentially gives rise, to civil or criminal liability, or that violates any applicable laws, rules, regulations or Government of India's guidelines (\"Applicable Laws\"), or that infringes or violates other parties' intellectual property rights or links to infringing or unauthorized content.\n" +
                                            "\n" +
                                            "\uf0b7 User should not provide false or misleading information during the time of registration to impersonate being anyone else.  \n" +
                                            "\n" +
                                            "\uf0b7 NPS reserves the right to disqualify any participant or winner if found breaching of any rules of League Arena.\n" +
                                            "\n" +
                                            "\uf0b7 NPS can cancel any contest anytime for whatsoever reason.Any prize money associated with such contest shall be forfeited upon cancellation. \n" +
                                            "\n" +
                                            "RESPONSIBILITY OF THE USER\n" +
                                            "\n" +
                                            "\uf0b7 To avail and use the services of the app the user must bear all the charges at his/her sole expense for the following:\n" +
                                            "\n" +
                                            "1.Cost of phone, tablet, ipad\n" +
                                            "\n" +
                                            "2.Cost of internet and access to world wide web(WWW)\n" +
                                            "\n" +
                                            "3.Any 3 rd part fees or charges\n" +
                                            "\n" +
                                            "\uf0b7 The User is soley responsible for the effective maintenance of his/her device, internet connection and required software for smooth functioning of our App. The User shall be liable for any loss caused by slow internet connectivity. \n" +
                                            "REGISTRATION AND ACCEPTANCE OF TERMS OF USE\n" +
                                            "\n" +
                                            "\uf0b7 By installing and registering in the App, you agree to these Terms of Use. In order to avail the features of the App, You must first download and install the App from the Google Play Store on your mobile device. After downloading the App, You need to register yourself on the App by submitting a username and your mobile number. You shall not use a name which offensive, vulgar, obscene. Upon successful registration, a user account will be created for You which will be accessible through the App.\n" +
                                            "\n" +
                                            "\uf0b7 NPS may ask you to register through any 3 rd party website user id and password like Google and Facebook.\n" +
                                            "\n" +
                                            "\uf0b7 You shall ensure that the information provided by You during the registration process is complete, accurate and up-to-date. All information submitted to the App becomes the property of NPS. Use of another user's Information for registering and availing the services of the app is strictly prohibited.Your account may be terminated upon violating such terms of our app.\n" +
                                            "\n" +
                                            "\uf0b7 You will be sole responsible for maintaining the confidentiality and security of your League Arena account information. You are fully responsible for all activities that occur under your LA account. You agree to (a) immediately notify NPS of any unauthorized use of your account or any other breach of security, and (b) ensure that you exit from your LA Account at the end of each session. NPS will not be liable for any loss or damage arising from Your failure to comply with this section. You may be held liable for losses incurred by NPS or any other user of the App due to unauthorized use of Your LA account as a result of your failure in keeping your account Information secure and confidential. \n" +
                                            "\n" +
                                            "\uf0b7 Moreover, NPS shall not be liable for any kind of loss of your personal information leading to misuse of your data due to unauthorized hacking of the App. \n" +
                                            "\n" +
                                            "INTELLECTUAL PROPERTY RIGHTS\n" +
                                            "\n" +
                                            "\uf0b7 The app’s text, graphic, image, user interface, video, comment, any post or article, software, program code, source code, music/sound, art work, design, structure and the overall content is the intellectual property of NPS.\n" +
                                            "\n" +
                                            "\uf0b7 You are not authorized to use our logo, icon or any service mark without the prior consent of NPS.\n" +
                                            "\n" +
                                            "\uf0b7 As per our terms of use, you agree to register in our app solely for the purpose of education and fun. You acknowledge and agree that You shall not copy, republish, post, display, translate, transmit, reproduce or distribute any Content through any medium without obtaining the necessary authorization from NPS or thirty party owners of such Content.\n" +
                                            "\n" +
                                            "INDEMNIFICATION\n" +
                                            "\n" +
                                            "\uf0b7 You are liable and may be indemnified to incur any loss or damage from your side in using or accessing our app in whatsoever manner. \n" +
                                            "\n" +
                                            "\uf0b7 As a user of our app or website, you agree to protect and fully compensate NPS, its associates, subsidiaries, service providers, partners from any 3 rd party claims, liabilities, damages, losses, expenses, costs including, but not limited to, all legal expenses, arising from your use of the app/website. \n" +
                                            "\n" +
                                            "LIMITATION OF LIABILITY\n" +
                                            "\n" +
                                            "\uf0b7 Under no circumstances shall NPS be liable to any user for any loss, injury, damage, claim of any kind resulting from the use of or the inability to use the services or content in the app or website even if NPS has previously advised of the possibility of such damages.\n" +
                                            "\n" +
                                            "QUIZZES, GAMES, PAYMENT, CASH PRIZE\n" +
                                            "\n" +
                                            "\uf0b7 All the quizzes and games will be conducted and monitored by NPS. The user will be notified of such contests in advance via push notification, SMS or mail.\n" +
                                            "\n" +
                                            "\uf0b7 By entering into any prediction game of our app or website, you agree to play the game by using your skill and knowledge of that respective sports. We do not support or promote any kind of betting or gambling act in our app or website.\n" +
                                            "\n" +
                                            "\uf0b7 Before subscribing or paying for any service using 3 rd party service providers of our app you are advised to read the terms of use of those respective 3 rd parties. NPS shall not be responsible for any kind of losses arising from using any 3 rd party service providers in our app or website.\n" +
                                            "\n" +
                                            "\uf0b7 The winning prize will be decided by NPS. NPS’S decision in this matter will be considered as final and binding.\n" +
                                            "\n" +
                                            "\uf0b7 Your withdrawals is all about transfer of winning amount from your LA account to your registered bank account. Hence, we may ask for PAN card for paying cash prize exceeding 10000 which is required for verifying your bank account due to legal requirements.\n" +
                                            "\n" +
                                            "\uf0b7 The prize money that Users won shall be considered as the Users' income under the Income Tax Act, 1961 which can be subjected to TDS and other levies. TDS will be deducted for certain cash prizes subjected to rules and regulation by Govt. Of India.\n" +
                                            "\n" +
                                            "REFUND POLICY\n" +
                                            "\n" +
                                            "\uf0b7 In our paid games, for a particulat contest if minimum 75%% of the slot has not been filled till the deadline i.e. start time of the contest, then entry fee spent by the users to join the contest will be fully refunded from our side. All users should be alligned strictly with this condition to use our App to join any paid game contest.\n" +
                                            "\n" +
                                            "\uf0b7 After satisfying the eligibilty criteria, User can apply and subscribe to our Prime membership schemes( refer to our FAQs). After the trial period, a required transaction fee for a particular Prime membership scheme once confirmed is final and further cancellation of the same is not permissible.\n" +
                                            "\n" +
                                            "THIRD PARTY ADVERTISING\n" +
                                            "\n" +
                                            "\uf0b7 There may be 3 rd party information, advertisements and schemes displayed through our app or website. NPS hereby declares that the advertisers are neither its agent or partner and NPS does not guarantee or warranty on behalf of the advertisers or their clients.\n" +
                                            "\n" +
                                            "\uf0b7 Any content or material downloaded shall be at the sole risk of the user. \n" +
                                            "\n" +
                                            " LEGAL JURISDICTION AND DISPUTE RESOLUTION\n" +
                                            "\n" +
                                            "\uf0b7 This terms and conditions shall be governed in accordance with the laws of India.\n" +
                                            "DECLARATION\n" +
                                            "\n" +
                                            "\uf0b7 The user or visitor hereby confirms and declares that all the clauses written here has been read out and elaborated to his/her satisfaction. The user agrees to abide by the same all the time."));
                                }
                            } else {
                                // For any status other than "1", the server's "msg" is shown. If
                                // that key is missing, the JSONException is caught below and the
                                // failure toast appears.
                                AppConfig.showToast(jsonObject.getString("msg"));
                            }
                        } catch (IOException e) {
                            // Read and parse errors print a stack trace and show the failure
                            // toast; the text view keeps the text it was inflated with.
                            e.printStackTrace();
                            AppConfig.showToast("Something went wrong");
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            AppConfig.showToast("Something went wrong");
                        } catch (JSONException e) {
                            // JSONException covers a body that is not a JSON object, such as an
                            // empty body or an HTML page returned with a 200 code. It also covers
                            // a missing status key, and a missing msg key when the status is not
                            // "1".
                            e.printStackTrace();
                            AppConfig.showToast("Something went wrong");
                        }
                    } else {
                        // For a non-2xx reply the error body is not read, so any message the
                        // server puts there is not shown. Only the generic toast appears.
                        AppConfig.showToast("Something went wrong");
                    }
                    // Placed after the if/else so that one call closes the dialog on every handled
                    // path of onResponse: the terms shown, a status other than "1", a caught
                    // exception, or a non-2xx reply. onFailure closes the dialog on its own path.
                    AppConfig.hideLoading(dialog);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // This runs when no HTTP response arrives. The dialog closes, the failure
                    // toast is shown, and the text view keeps its inflated text.
                    AppConfig.hideLoading(dialog);
                    // t can be an I/O failure such as a timeout or lost connection, or an error
                    // raised while building the request or converting the reply. The stack trace
                    // goes to standard error only.
                    t.printStackTrace();
                    AppConfig.showToast("Something went wrong");
                }
            });

        } else {
            // This path creates no dialog and sends no request, so there is nothing to hide.
            // getContentsCall is called only from onCreateView, so the request is retried only
            // when the framework creates the view again.
            AppConfig.showToast("No internet.");
        }
    }
}
