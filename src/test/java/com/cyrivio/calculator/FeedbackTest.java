/*
 * Runs the feedback page against a local HTTP mail server on port 80. A valid message must show
 * the thanks text and land in the mail file. An empty message must show the server's own error
 * text. Once the server is stopped, the refusal must reach the dialog. send fills both fields,
 * presses send and polls for the dialog, because the answer arrives on another thread.
 */
package com.cyrivio.calculator;

import static com.cyrivio.calculator.Keypad.click;
import static com.cyrivio.calculator.Keypad.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import com.cyrivio.calculator.activities.MainActivity;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;

import mailservice.SendMailServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The app reaches the mail stand-in as server.example through the hosts file that pom.xml gives
 * the test JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private static String send(MainActivity activity, String email, String message) throws InterruptedException {
        // Clearing earlier dialogs makes the loop below wait for this send's dialog rather than
        // the previous one.
        ShadowAlertDialog.reset();
        ((EditText) activity.findViewById(R.id.et_email)).setText(email);
        ((EditText) activity.findViewById(R.id.et_message)).setText(message);
        click(activity, R.id.btn_send);
        // Up to 100 waits of 100 ms, ten seconds in all. Each wait idles the main looper so the
        // answer posted there is delivered and the dialog created.
        for (int wait = 0; wait < 100 && ShadowAlertDialog.getLatestAlertDialog() == null; wait++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void feedbackReachesTheMailServiceAndTheOutcomeIsShown() throws Exception {
        Path mails = Files.createTempFile("mails", ".txt");
        HttpServer server = SendMailServer.start(80, mails);
        MainActivity activity = start();
        click(activity, R.id.tv_feedback);
        try {
            assertEquals("Thank you, your message was sent.", send(activity, "user@example.org", "Nice calculator"));
            assertTrue(new String(Files.readAllBytes(mails)).contains("Nice calculator"));

            assertEquals("The field message is missing", send(activity, "user@example.org", ""));
        } finally {
            server.stop(0);
        }
        // This send runs after stop, outside the try, so the connection is refused and that error
        // text is what the dialog shows.
        assertTrue(send(activity, "user@example.org", "Nice calculator").contains("Connection refused"));
    }
}
