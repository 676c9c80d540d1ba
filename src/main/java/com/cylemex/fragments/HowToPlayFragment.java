/*
 * Shows the how-to-play screen. When the view is created, it checks connectivity, shows a progress
 * dialog and queues the how-to-play request. On a successful reply whose status is "1", it fills
 * the description TextView with rules text held in this class, and the Android version picks which
 * of the two copies is used. The reply supplies only the status and, on refusal, the message shown
 * to the user. The other outcomes handled here end in a toast. Separately, onResume resets the
 * shared header state on HomeActivity each time the screen becomes visible.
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
 * The only field is the description view. Each new view issues its own request, so the text is set
 * again whenever the view is recreated.
 */
public class HowToPlayFragment extends Fragment
{
    /**
     * Assigned in onCreateView before the request is queued, and written later from the response
     * callback on the main thread.
     */
    TextView descriptions;

    /**
     * Runs on every return to this screen, not only the first. The title, timer and view state on
     * HomeActivity, which other screens also change through the same static calls, are therefore
     * put back each time.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        HomeActivity.hideTimer();
        HomeActivity.setTitle("How to play?");
        HomeActivity.enableViews(true);
    }

    /**
     * Inflates the layout with attachToRoot false because the fragment system attaches the
     * returned view itself. It then binds the description view and queues the request. The request
     * is sent on every call, so a recreated view fetches again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view=inflater.inflate(R.layout.fragment_how_to_play,container,false);

        descriptions=(TextView)view.findViewById(R.id.description);

        // Ordered after the view lookup so that descriptions is already set when any callback
        // writes to it.
        getContentsCall();

        return view;
    }

    /**
     * Only shows a toast when offline. Otherwise it shows a dialog and queues the call
     * asynchronously, and Retrofit delivers onResponse or onFailure on the main thread, where the
     * dialog is closed and the TextView is updated.
     */
    private void getContentsCall()
    {
        // Connectivity is checked once, before sending. A connection lost after this point
        // surfaces through onFailure instead.
        if (AppConfig.isInternetOn())
        {
            // A new dialog is created per request and captured by the callback. getActivity() is
            // non-null here because this runs from onCreateView.
            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            // The same dialog instance must reach hideLoading in both callbacks, so the reference
            // captured here is the one that closes it.
            AppConfig.showLoading(progressDialog, "Please wait...");
            // enqueue returns at once, so onCreateView hands back its view before any reply
            // arrives.
            AppConfig.getLoadInterface().howToPlayCall().enqueue(new Callback<ResponseBody>()
            {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
                {
                    // isSuccessful is true only for HTTP codes 200 to 299. Any other code, such as
                    // 500, skips parsing and goes to the generic toast in the else branch.
                    if (response.isSuccessful())
                    {
                        try
                        {
                            // string() reads the whole body into memory and closes it, so the body
                            // can be read only once. That is why jsonData is kept and reused for
                            // both logging and parsing.
                            String jsonData = response.body().string();
                            // Logs the full raw reply at error level under the Data_response tag
                            // on each successful fetch.
                            Log.e("Data_response",jsonData);

                            // Text that is malformed, or that is not a JSON object, throws
                            // JSONException here and ends in the catch below.
                            JSONObject jObject = new JSONObject(jsonData);
                            // Status is compared as a string, so a numeric 1 in the JSON matches
                            // only through getString's conversion. A missing "status" key throws
                            // JSONException, which is caught below with a failure toast.
                            if (jObject.getString("status").equals("1"))
                            {
                                // VERSION_CODES.N is API level 24, so devices at 24 or above take
                                // this branch and older ones take the else branch. The two texts
                                // differ only in the first heading: "1. Paid game" here against
                                // "Paid game" below. Any wording change must be made in both
                                // copies.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                                {
                                    // String.format is given a template and no arguments, so it
                                    // returns the text after format parsing. A literal percent
                                    // sign added to this text would have to be written as %% to
                                    // appear. None of the reply's data goes into this text.
                                    descriptions.setText(String.format("1. Paid game\n\n" +
                                            "\n" +
                                            "How can I play a paid game?\n" +
                                            "\n" +
                                            "Simple you have to join the game before the deadline after investing the required joining fee.You can see the game start time in the quiz sceen.\n" +
                                            "\n" +
                                            "\n" +
                                            "What happens if I join the game after the start time?\n" +
                                            "\n" +
                                            "There is a relaxation time of 15 seconds for normal user \n" +
                                            "\n" +
                                            "\n" +
                                            "What is the structure of a paid game?\n" +
                                            "\n" +
                                            "There are 2 rounds in a paid game. First round consists of 4 questions and second round consists of 6 question. \n" +
                                            "\n" +
                                            "\n" +
                                            "What will the time limit of a game?\n" +
                                            "\n" +
                                            "It will be an online live game of 2 minutes total time. \n" +
                                            "\n" +
                                            "\n" +
                                            "How many life lines are there in a single paid match?\n" +
                                            "\n" +
                                            "In a single paid game you will get one lifeline per round.\n" +
                                            "\n" +
                                            "\n" +
                                            "Is there any helpline?\n" +
                                            "\n" +
                                            "Yes there are total 3 helplines.\n" +
                                            "1.Double choice\n" +
                                            "2.50-50\n" +
                                            "\n" +
                                            "Can I use all the helplines?\n" +
                                            "\n" +
                                            "If you are a normal user you can use the first 2 helplines i.e double choice and 50-50 but not in the first round and in the last question.However you have to click the correct answer after using helpline otherwise the 2 nd helpline will be lost.\n" +
                                            "\n" +
                                            "\n" +
                                            "What is a double trouble question?\n" +
                                            "\n" +
                                            "In a double trouble question you will get 2x point if answered correctly.Likewise you will get -2x point if answered wrong.The 7 th question in every game wil be a double trouble.(optional in paid game and mandatory in free games).\n" +
                                            "\n" +
                                            "\n" +
                                            "Will I be eliminated after utilising all the lifelines and helplines?\n" +
                                            "\n" +
                                            "Yes but you will be given a chance to get back to the game by investing 250coins once per game.(See more details about coin system in FAQs section).\n" +
                                            "\n" +
                                            "\n" +
                                            "2. Free game\n" +
                                            "\n" +
                                            "How can I play a free game?\n" +
                                            "\n" +
                                            "Simply navigate to the free game section and play. You can play a free game by yourself or with a random opponent connected through our server. \n" +
                                            "\n" +
                                            "\n" +
                                            "How many free game can I play in a single day?\n" +
                                            "\n" +
                                            "A normal user can play maximum 2 game as Head to Head and 2 games as Rapid fire (4 games per day). After the daily limit of free games you have to invest coins to play further free games. (See more details in coin system section in FAQs).\n" +
                                            "\n" +
                                            "\n" +
                                            "How many types of free games are there?\n" +
                                            "\n" +
                                            "2 types. 2 types. One is NORMAL free game another is RAPID FIRE.\n" +
                                            "\n" +
                                            "\n" +
                                            "What is a rapid fire game?\n" +
                                            "\n" +
                                            "In a rapid fire game 2 users will compete to achieve a common target point.The user who achieves the target first will be the winner.\n" +
                                            "\n" +
                                            "\n" +
                                            "Will I be eliminated after clicking wrong answer?\n" +
                                            "\n" +
                                            "No in free game there is no elimination.\n" +
                                            "\n" +
                                            "\n" +
                                            "3. Prediction game\n" +
                                            "\n" +
                                            "\n" +
                                            "What is a prediction game?\n" +
                                            "\n" +
                                            "A game where you have to predict some information regarding an upcoming cricket match and you can earn real money based upon the real match.\n" +
                                            "\n" +
                                            "How can I play a prediction game?\n" +
                                            "\n" +
                                            "You can simple predict the questions in a game and submit any time before the deadline. \n" +
                                            "\n" +
                                            "\n" +
                                            "What is the time limit to predict and submit the answers?\n" +
                                            "\n" +
                                            "\n" +
                                            "Time limit is 3 minutes per game. However you can play and submit the answers in a time frame of 3 minutes as per your convenience anytime before the deadline \n" +
                                            "\n" +
                                            "\n" +
                                            "How many types of questions are there?\n" +
                                            "\n" +
                                            "There are 3 types of questions\n" +
                                            "1.MCQ type\n" +
                                            "2.Yes/no type\n" +
                                            "3.Fill in the blank\n" +
                                            "\n" +
                                            "\n" +
                                            "What is the point system of PREDICTION GAME?\n" +
                                            "\n" +
                                            "yes/no type=50point\n" +
                                            "McQ =100 point\n" +
                                            "fill the blank=200point\n" +
                                            "\n" +
                                            "\n" +
                                            "Yes/no type and MCQ type.\n" +
                                            "\n" +
                                            "If answer is right then you will get full points and if wrong you will get 0.\n" +
                                            "\n" +
                                            "\n" +
                                            "Fill the blank type:\n" +
                                            "\n" +
                                            "Here points will be based on range. Let&#39;s for example the answer is X So any answer above or below 25 (x+25 to x-25)will get full 200points. Any answer below or above 50 will get 150points. Any answer above or below 75 will get 100 points. Other than that all answer above or below 75 will get 0 points."));
                                }
                                else
                                {
                                    // Shown below API 24. For example, on an API 23 device the
                                    // text opens with "Paid game", while the later sections still
                                    // read "2. Free game" and "3. Prediction game".
                                    descriptions.setText(String.format("Paid game\n\n" +
                                            "\n" +
                                            "How can I play a paid game?\n" +
                                            "\n" +
                                            "Simple you have to join the game before the deadline after investing the required joining fee.You can see the game start time in the quiz sceen.\n" +
                                            "\n" +
                                            "\n" +
                                            "What happens if I join the game after the start time?\n" +
                                            "\n" +
                                            "There is a relaxation time of 15 seconds for normal user \n" +
                                            "\n" +
                                            "\n" +
                                            "What is the structure of a paid game?\n" +
                                            "\n" +
                                            "There are 2 rounds in a paid game. First round consists of 4 questions and second round consists of 6 question. \n" +
                                            "\n" +
                                            "\n" +
                                            "What will the time limit of a game?\n" +
                                            "\n" +
                                            "It will be an online live game of 2 minutes total time. \n" +
                                            "\n" +
                                            "\n" +
                                            "How many life lines are there in a single paid match?\n" +
                                            "\n" +
                                            "In a single paid game you will get one lifeline per round.\n" +
                                            "\n" +
                                            "\n" +
                                            "Is there any helpline?\n" +
                                            "\n" +
                                            "Yes there are total 3 helplines.\n" +
                                            "1.Double choice\n" +
                                            "2.50-50\n" +
                                            "\n" +
                                            "Can I use all the helplines?\n" +
                                            "\n" +
                                            "If you are a normal user you can use the first 2 helplines i.e double choice and 50-50 but not in the first round and in the last question.However you have to click the correct answer after using helpline otherwise the 2 nd helpline will be lost.\n" +
                                            "\n" +
                                            "\n" +
                                            "What is a double trouble question?\n" +
                                            "\n" +
                                            "In a double trouble question you will get 2x point if answered correctly.Likewise you will get -2x point if answered wrong.The 7 th question in every game wil be a double trouble.(optional in paid game and mandatory in free games).\n" +
                                            "\n" +
                                            "\n" +
                                            "Will I be eliminated after utilising all the lifelines and helplines?\n" +
                                            "\n" +
                                            "Yes but you will be given a chance to get back to the game by investing 250coins once per game.(See more details about coin system in FAQs section).\n" +
                                            "\n" +
                                            "\n" +
                                            "2. Free game\n" +
                                            "\n" +
                                            "How can I play a free game?\n" +
                                            "\n" +
                                            "Simply navigate to the free game section and play. You can play a free game by yourself or with a random opponent connected through our server. \n" +
                                            "\n" +
                                            "\n" +
                                            "How many free game can I play in a single day?\n" +
                                            "\n" +
                                            "A normal user can play maximum 2 game as Head to Head and 2 games as Rapid fire (4 games per day). After the daily limit of free games you have to invest coins to play further free games. (See more details in coin system section in FAQs).\n" +
                                            "\n" +
                                            "\n" +
                                            "How many types of free games are there?\n" +
                                            "\n" +
                                            "2 types. 2 types. One is NORMAL free game another is RAPID FIRE.\n" +
                                            "\n" +
                                            "\n" +
                                            "What is a rapid fire game?\n" +
                                            "\n" +
                                            "In a rapid fire game 2 users will compete to achieve a common target point.The user who achieves the target first will be the winner.\n" +
                                            "\n" +
                                            "\n" +
                                            "Will I be eliminated after clicking wrong answer?\n" +
                                            "\n" +
                                            "No in free game there is no elimination.\n" +
                                            "\n" +
                                            "\n" +
                                            "3. Prediction game\n" +
                                            "\n" +
                                            "\n" +
                                            "What is a prediction game?\n" +
                                            "\n" +
                                            "A game where you have to predict some information regarding an upcoming cricket match and you can earn real money based upon the real match.\n" +
                                            "\n" +
                                            "How can I play a prediction game?\n" +
                                            "\n" +
                                            "You can simple predict the questions in a game and submit any time before the deadline. \n" +
                                            "\n" +
                                            "\n" +
                                            "What is the time limit to predict and submit the answers?\n" +
                                            "\n" +
                                            "\n" +
                                            "Time limit is 3 minutes per game. However you can play and submit the answers in a time frame of 3 minutes as per your convenience anytime before the deadline \n" +
                                            "\n" +
                                            "\n" +
                                            "How many types of questions are there?\n" +
                                            "\n" +
                                            "There are 3 types of questions\n" +
                                            "1.MCQ type\n" +
                                            "2.Yes/no type\n" +
                                            "3.Fill in the blank\n" +
                                            "\n" +
                                            "\n" +
                                            "What is the point system of PREDICTION GAME?\n" +
                                            "\n" +
                                            "yes/no type=50point\n" +
                                            "McQ =100 point\n" +
                                            "fill the blank=200point\n" +
                                            "\n" +
                                            "\n" +
                                            "Yes/no type and MCQ type.\n" +
                                            "\n" +
                                            "If answer is right then you will get full points and if wrong you will get 0.\n" +
                                            "\n" +
                                            "\n" +
                                            "Fill the blank type:\n" +
                                            "\n" +
                                            "Here points will be based on range. Let&#39;s for example the answer is X So any answer above or below 25 (x+25 to x-25)will get full 200points. Any answer below or above 50 will get 150points. Any answer above or below 75 will get 100 points. Other than that all answer above or below 75 will get 0 points."));
                                }
                            } else
                            {
                                // A status other than "1" shows the server's msg, and descriptions
                                // keeps whatever text it had. If msg is absent, getString throws
                                // JSONException and the generic toast is shown instead.
                                AppConfig.showToast(jObject.getString("msg"));
                            }

                        } catch (IOException e)
                        {
                            // Parse and read errors are logged and the user gets the failure
                            // toast; the dialog is still closed at the end of onResponse.
                            e.printStackTrace();
                            // string() raises IOException when the body cannot be read, for
                            // example if the connection drops while the body is still arriving.
                            AppConfig.showToast("Something went wrong");
                        } catch (JsonSyntaxException e)
                        {
                            e.printStackTrace();
                            AppConfig.showToast("Something went wrong");
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                            AppConfig.showToast("Something went wrong");
                        }

                    } else
                    {
                        // Reached for non-2xx replies. The body is not read, so no server message
                        // is shown.
                        AppConfig.showToast("Something went wrong");
                    }
                    // Runs after each branch above that completes normally, including the caught
                    // exceptions, so the dialog opened before the call is closed on each of those
                    // paths.
                    AppConfig.hideLoading(progressDialog);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A transport failure, such as a timeout or no route, closes the dialog and
                    // shows the failure toast.
                    AppConfig.hideLoading(progressDialog);
                    t.printStackTrace();
                    AppConfig.showToast("Something went wrong");
                }
            });
        }else
        {
            // When offline, no dialog is shown and nothing is queued. descriptions keeps its
            // layout text, and the request is tried again only the next time onCreateView runs.
            AppConfig.showToast("No internet.");
        }
    }
}
