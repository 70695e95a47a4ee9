/*
 * Collects an e-mail address and a message, posts them as form fields to URLs.SendMail through
 * DataLoader, and takes the answer through the ConnectionDelegate callbacks it implements. Success
 * shows a fixed thanks text, and either error callback shows the error's own message. Every
 * outcome passes through showOutcome, which drops it when no activity is attached.
 */
package com.cyrivio.calculator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.androidnetworking.error.ANError;
import com.cyrivio.calculator.R;
import com.cyrivio.calculator.activities.MainActivity;
import com.cyrivio.calculator.interfaces.ConnectionDelegate;
import com.cyrivio.calculator.network.DataLoader;
import com.cyrivio.calculator.network.URLs;
import com.cyrivio.calculator.util.DialogUtils;

import java.util.HashMap;

import org.json.JSONArray;

/**
 * Sends the sender's e-mail and message to the mail service and shows the outcome in a dialog.
 */
public class FeedbackFragment extends Fragment implements ConnectionDelegate {

    private EditText etEmail;
    private EditText etMessage;

    public static FeedbackFragment newInstance() {
        return new FeedbackFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getActivity() != null) {
            ((MainActivity) getActivity()).hideAppBar(true);
        }
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        etEmail = view.findViewById(R.id.et_email);
        etMessage = view.findViewById(R.id.et_message);
        // The field values are read when the button is clicked, so the latest typing is sent.
        // Empty fields go out as empty strings, and only the server rejects them.
        view.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> fields = new HashMap<>();
                fields.put("email", etEmail.getText().toString());
                fields.put("message", etMessage.getText().toString());
                // FeedbackFragment.this is needed because inside the anonymous listener, this
                // refers to the OnClickListener.
                DataLoader.postRequest(URLs.SendMail.getLink(), fields, FeedbackFragment.this);
            }
        });
        return view;
    }

    @Override
    public void onConnectionSuccess(JSONArray response) {
        // This check must come before getString, which itself needs an attached fragment;
        // showOutcome's own check would come too late.
        if (getActivity() != null) {
            showOutcome(getString(R.string.feedback_sent));
        }
    }

    @Override
    public void onConnectionError(ANError error) {
        // The user sees the library's error message text unchanged.
        showOutcome(error.getMessage());
    }

    @Override
    public void onConnectionError(String code, String message) {
        // The code is ignored; only the message is shown.
        showOutcome(message);
    }

    /**
     * The answer may arrive after the page was left; then there is nothing to show it on.
     */
    private void showOutcome(String message) {
        if (getActivity() != null) {
            DialogUtils.showDialog(getActivity(), message);
        }
    }
}
