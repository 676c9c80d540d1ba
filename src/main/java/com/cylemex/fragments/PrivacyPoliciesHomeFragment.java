/*
 * Shows a fixed privacy policy text inside the home screen, and only after a network request
 * reports success. onCreateView inflates the layout, keeps the description TextView in a field and
 * starts the request. The Retrofit callback then reads the JSON reply and either writes the
 * built-in text into that field or shows a toast. Separately, each onResume calls two static
 * methods on HomeActivity to set the host's views and title, so the host's state is reapplied
 * whenever this fragment comes back to the front. A ProgressDialog opened before the request is
 * closed from the callbacks, and the two must stay paired.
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
 * Needs to be shown inside HomeActivity's flow, since onResume calls that activity's static
 * methods directly. It reuses the fragment_how_to_play layout and depends on it holding a TextView
 * with the id description. If that id were missing, the callback's setText would throw on a null
 * view.
 */
public class PrivacyPoliciesHomeFragment extends Fragment {


    /**
     * Set in onCreateView before the request starts and read only from the asynchronous callback.
     * A view rebuilt before the reply arrives replaces the target that the reply writes into.
     */
    TextView descriptions;

    /**
     * Runs after onCreateView each time the fragment returns to the front, so the host's title and
     * views are reset on every return. The network request is not resent here.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, not once. Returning to this fragment from another screen
        // therefore reapplies enableViews with true. It is a static method, so the fragment needs
        // no reference to its activity instance.
        HomeActivity.enableViews(true);
        // Sets the host's title to "Privacy Policy". Because it runs in onResume, after
        // onCreateView has already queued the request, the title can change while the progress
        // dialog is still showing.
        HomeActivity.setTitle("Privacy Policy");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container. Passing true would give the view a parent early and make the later attach
        // fail.
        View rootView = inflater.inflate(R.layout.fragment_how_to_play, container, false);
        // Must come before getContentsCall, because the callback writes into this field. The
        // request is asynchronous, so the reply always comes after this assignment.
        descriptions = rootView.findViewById(R.id.description);
        // Starts a fresh request for each created view. A view rebuilt after the back stack pops
        // fetches again and opens a new dialog.
        getContentsCall();
        return rootView;

    }


    /**
     * Returns as soon as the call is queued, and the work continues in the anonymous Callback. The
     * dialog created here is closed only by that callback, at the end of onResponse or at the
     * start of onFailure.
     */
    private void getContentsCall() {

        if (AppConfig.isInternetOn()) {
            // Created from getActivity(), so the fragment must be attached when this runs. It is
            // final so the anonymous callback can capture it and close it later.
            final ProgressDialog progress = new ProgressDialog(getActivity());
            // Shown before the call is queued, so it is already on screen when either callback
            // runs.
            AppConfig.showLoading(progress, "Please wait...");
            // Asks for the raw ResponseBody, so Retrofit converts nothing and the JSON is parsed
            // by hand. The endpoint is declared on the interface that AppConfig returns.
            Call<ResponseBody> call = AppConfig.getLoadInterface().privacyPoliciesCall();
            // enqueue runs off the calling thread and reports to exactly one of the two handlers.
            // Both handlers change views directly, so they depend on Retrofit's Android default of
            // calling back on the main thread.
            call.enqueue(new Callback<ResponseBody>() {
                // Called for any HTTP reply, including 4xx and 5xx codes. Only transport errors
                // and cancellation go to onFailure.
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // True only for codes 200 to 299. A 404, for example, skips parsing and shows
                    // the fixed failure toast.
                    if (response.isSuccessful()) {
                        try {
                            // string() loads the whole body and closes it, so a second call on the
                            // same body would fail. Read errors throw IOException, which is caught
                            // below.
                            String res = response.body().string();
                            // Writes the full reply at error level under Data_response for every
                            // 2xx response.
                            Log.e("Data_response", res);
                            // Throws JSONException if the text is not a JSON object, for example
                            // an empty body or an array.
                            JSONObject object = new JSONObject(res);

                            // getString converts non-string values, so "1" and the number 1 both
                            // match, but 1.0 becomes "1.0" and does not. A missing "status" key
                            // throws JSONException, and the failure toast is shown.
                            if (object.getString("status").equals("1")) {
                                // API 24 (N) and later run this branch. The else branch sets the
                                // same literal, so the displayed text is identical on every
                                // version.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    // String.format is called with no arguments, so %% is the only
                                    // allowed specifier and prints as one %. "100%%" appears as
                                    // "100%". Adding a lone % such as "50% off" would throw an
                                    // IllegalFormatException, which is not among the caught
                                    // exceptions. This literal and the one in the else branch are
                                    // separate copies, so any change must be made to both.
                                    descriptions.setText(String.format("PRIVACY POLICY\n" +
                                            "\n" +
                                            "\n" +
                                            "League arena is a gaming and educational app provided by SAMPLE STUDIOS CO. \n" +
                                            "\n" +
                                            "League arena is a platform where you can take part in online quiz contest as well test your prediction level by answering few questions.\n" +
                                            "\n" +
                                            "Our privacy policy is used to let our users know regarding the collection and disclosure of their personal information.\n" +
                                            "\n" +
                                            "\n" +
                                            "By using or registering in our app or service, you agree to the collection and use of your personal information in conjunction with our policy.\n" +
                                            "\n" +
                                            "This privacy policy is an essential or integral component of the terms of services of our applications for the users of our application.\n" +
                                            "\n" +
                                            "The company respect the privacy of the users and the services those we will provide in all respect.\n" +
                                            "\n" +
                                            "Your Information will primarily be stored in electronic form. However certain data can also be stored in physical form. Our team may store, collect, process and use your data but under compliance with applicable laws. The app may use third party services to store and process your information and data. Your personal information may be safe-guarded by the security standards of the third parties.\n" +
                                            "\n" +
                                            "The information that we collect from you are as below –\n" +
                                            "\n" +
                                            "1.Login data \n" +
                                            "\n" +
                                            "\uf0d8 When anyone downloads and registers in our app,we may ask certain personal information such that i)name ii)gender iii)age iv)mobile no v)email id vi) bank account details vii)Govt.id proofs \n" +
                                            "\n" +
                                            "\uf0d8 Similarly if someone registers using facebook and google, we will retrieve information from those accounts.\n" +
                                            "\n" +
                                            "\n" +
                                            "2.DEVICE INFORMATION \n" +
                                            "\n" +
                                            "\uf0d8 We may automatically collect your device’s ip address, name, geographic location, operating system used by your device, applications installed in your device and also some statistical data regarding you whether our application is actively running in your device or not. \n" +
                                            "\n" +
                                            "3.COOKIES \n" +
                                            "\n" +
                                            "\uf0d8 Cookies are small piece of data given to a web browser by a particular web server to increase the page loading speed and responsiveness of that page by recording the browsing activities by storing the page information in text and image files in your device internal memory. \n" +
                                            "\n" +
                                            "\uf0d8 You have the option to either accept or refuse the cookies in your own interest. If you choose to refuse our cookies, you may not be able to use some portions of this Service. The only information that a cookie can contain is the information that you provide during the acceptance of that cookie. We will not reveal any data from your hard drive.\n" +
                                            "\n" +
                                            "4.USE OF COLLECTED INFORMATION \n" +
                                            "\n" +
                                            "\uf0d8 We may use the collected information during the registration to analyse and improve user experience as well as to provide better service to the user. \n" +
                                            "\n" +
                                            "\uf0d8 Also we may intimate you regarding any changes or updates of our app through mail or phone number periodically.\n" +
                                            "\n" +
                                            "5.DISCLOSURE OF COLLECTED INFORMATION TO SERVICE PROVIDERS \n" +
                                            "\n" +
                                            "\uf0d8 To facilitate our service, to improve and analyse the user experience we may enter into any 3 rd party agreement with company or individual. \n" +
                                            "\n" +
                                            "\uf0d8 This 3 rd party may have the access to your personal information on behalf of us. However they can’t disclose those information under compliance with applicable laws.\n" +
                                            "\n" +
                                            "6.SECURITY \n" +
                                            "\n" +
                                            "\uf0d8 We value your belief in providing us with your personal information. We will try our best to protect these information. However we can’t guarantee 100%% security of any information those you have provided during the time of registration.\n" +
                                            "\n" +
                                            "7.UPDATES AND CHANGES \n" +
                                            "\n" +
                                            "\uf0d8 We can’t hold technology as it is an ever changing thing. So we may change our privacy policy from time to time to bring necessary changes in technology. \n" +
                                            "\n" +
                                            "\uf0d8 We reserve the right to change privacy policy and terms of services of our app at any time. Any kind of changes in policy will be notified immediately by on screen messages or push notifications. We may also bring your kind attention regarding such changes via mail or message.\n" +
                                            "\n" +
                                            "8.GRIEVANCE REDRESSAL\n" +
                                            "\n" +
                                            "If you have any queries regarding our policy or any particular service within our app, please contact us below"));

                                } else {
                                    // Below API 24. It is the same text with the same % escaping
                                    // rule as the branch above.
                                    descriptions.setText(String.format("PRIVACY POLICY\n" +
                                            "\n" +
                                            "\n" +
                                            "League arena is a gaming and educational app provided by SAMPLE STUDIOS CO. \n" +
                                            "\n" +
                                            "League arena is a platform where you can take part in online quiz contest as well test your prediction level by answering few questions.\n" +
                                            "\n" +
                                            "Our privacy policy is used to let our users know regarding the collection and disclosure of their personal information.\n" +
                                            "\n" +
                                            "\n" +
                                            "By using or registering in our app or service, you agree to the collection and use of your personal information in conjunction with our policy.\n" +
                                            "\n" +
                                            "This privacy policy is an essential or integral component of the terms of services of our applications for the users of our application.\n" +
                                            "\n" +
                                            "The company respect the privacy of the users and the services those we will provide in all respect.\n" +
                                            "\n" +
                                            "Your Information will primarily be stored in electronic form. However certain data can also be stored in physical form. Our team may store, collect, process and use your data but under compliance with applicable laws. The app may use third party services to store and process your information and data. Your personal information may be safe-guarded by the security standards of the third parties.\n" +
                                            "\n" +
                                            "The information that we collect from you are as below –\n" +
                                            "\n" +
                                            "1.Login data \n" +
                                            "\n" +
                                            "\uf0d8 When anyone downloads and registers in our app,we may ask certain personal information such that i)name ii)gender iii)age iv)mobile no v)email id vi) bank account details vii)Govt.id proofs \n" +
                                            "\n" +
                                            "\uf0d8 Similarly if someone registers using facebook and google, we will retrieve information from those accounts.\n" +
                                            "\n" +
                                            "\n" +
                                            "2.DEVICE INFORMATION \n" +
                                            "\n" +
                                            "\uf0d8 We may automatically collect your device’s ip address, name, geographic location, operating system used by your device, applications installed in your device and also some statistical data regarding you whether our application is actively running in your device or not. \n" +
                                            "\n" +
                                            "3.COOKIES \n" +
                                            "\n" +
                                            "\uf0d8 Cookies are small piece of data given to a web browser by a particular web server to increase the page loading speed and responsiveness of that page by recording the browsing activities by storing the page information in text and image files in your device internal memory. \n" +
                                            "\n" +
                                            "\uf0d8 You have the option to either accept or refuse the cookies in your own interest. If you choose to refuse our cookies, you may not be able to use some portions of this Service. The only information that a cookie can contain is the information that you provide during the acceptance of that cookie. We will not reveal any data from your hard drive.\n" +
                                            "\n" +
                                            "4.USE OF COLLECTED INFORMATION \n" +
                                            "\n" +
                                            "\uf0d8 We may use the collected information during the registration to analyse and improve user experience as well as to provide better service to the user. \n" +
                                            "\n" +
                                            "\uf0d8 Also we may intimate you regarding any changes or updates of our app through mail or phone number periodically.\n" +
                                            "\n" +
                                            "5.DISCLOSURE OF COLLECTED INFORMATION TO SERVICE PROVIDERS \n" +
                                            "\n" +
                                            "\uf0d8 To facilitate our service, to improve and analyse the user experience we may enter into any 3 rd party agreement with company or individual. \n" +
                                            "\n" +
                                            "\uf0d8 This 3 rd party may have the access to your personal information on behalf of us. However they can’t disclose those information under compliance with applicable laws.\n" +
                                            "\n" +
                                            "6.SECURITY \n" +
                                            "\n" +
                                            "\uf0d8 We value your belief in providing us with your personal information. We will try our best to protect these information. However we can’t guarantee 100%% security of any information those you have provided during the time of registration.\n" +
                                            "\n" +
                                            "7.UPDATES AND CHANGES \n" +
                                            "\n" +
                                            "\uf0d8 We can’t hold technology as it is an ever changing thing. So we may change our privacy policy from time to time to bring necessary changes in technology. \n" +
                                            "\n" +
                                            "\uf0d8 We reserve the right to change privacy policy and terms of services of our app at any time. Any kind of changes in policy will be notified immediately by on screen messages or push notifications. We may also bring your kind attention regarding such changes via mail or message.\n" +
                                            "\n" +
                                            "8.GRIEVANCE REDRESSAL\n" +
                                            "\n" +
                                            "If you have any queries regarding our policy or any particular service within our app, please contact us below"));
                                }
                            } else {
                                // Shown when status is anything other than "1". If "msg" is
                                // missing, getString throws JSONException, which is caught, and the
                                // failure toast appears.
                                AppConfig.showToast(object.getString("msg"));
                            }

                        } catch (IOException e) {
                            // Parse and read errors show the failure toast. The TextView keeps
                            // its previous text, and the dialog is still closed below.
                            e.printStackTrace();
                            AppConfig.showToast("Something went wrong");
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            // Shows the same generic toast as the IOException and JSONException
                            // catches. The server's status and message are not shown.
                            AppConfig.showToast("Something went wrong");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Catches a body that is not a JSON object, and a missing "status" or
                            // "msg" key. The TextView is left as it was.
                            AppConfig.showToast("Something went wrong");
                        }

                    } else {
                        // Reached for non-2xx codes. The body is left unread, so any error text
                        // from the server is not shown.
                        AppConfig.showToast("Something went wrong");
                    }
                    // Placed after the try and its catches, so it runs after the text is set,
                    // after the msg toast, or after any caught exception. This closes the dialog
                    // opened before the request.
                    AppConfig.hideLoading(progress);
                }

                // Called for transport errors or cancellation. The dialog closes and the failure
                // toast is shown.
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // The other place that closes the dialog. Without it, a network error would
                    // leave the dialog covering the home screen.
                    AppConfig.hideLoading(progress);
                    // No retry is attempted. The TextView keeps its layout text until the view is
                    // recreated and a new request is sent.
                    t.printStackTrace();
                    // Uses the same wording as the HTTP and parse failures, so a lost connection
                    // mid-request looks the same to the user as a bad reply.
                    AppConfig.showToast("Something went wrong");
                }
            });
        } else {
            // Offline, no request is sent and this toast tells the user why no content appears.
            // The title set in onResume still shows.
            AppConfig.showToast("No internet.");
        }
    }
}
