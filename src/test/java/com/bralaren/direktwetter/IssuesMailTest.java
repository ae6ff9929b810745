package com.bralaren.direktwetter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.bralaren.direktwetter.base.BaseApplication;
import com.bralaren.direktwetter.bean.User;
import com.bralaren.direktwetter.ui.activity.IssuesActivity;
import com.bralaren.direktwetter.widget.IssuesSubmitDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** An issue report mailed with the app's log to an SMTP server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class IssuesMailTest {
    /**
     * Stays null in the failure test, which is why stopSmtp checks it before closing.
     */
    private Smtp smtp;

    @After
    public void stopSmtp() throws IOException {
        if (smtp != null) smtp.close();
    }

    @Test
    public void reportArrivesByMailWithLogAndAccount() throws Exception {
        // Host.server() resets the app's server settings and process-wide state, so it runs before
        // the mail port is set.
        Host.server();
        smtp = new Smtp();
        Host.mailTo(smtp.port());
        Context app = RuntimeEnvironment.getApplication();
        // Stored directly so that the mail's account line carries a known email; insertOrReplace
        // overwrites a row with the same id left by an earlier test.
        User user = new User(1L, "tok-1", "open-1", "reporter@example.org", "Rep", "key-1");
        BaseApplication.getApplication().getDaoSession().getUserDao().insertOrReplace(user);
        // What BaseApplication's logcat capture writes on a device.
        Files.writeString(app.getFilesDir().toPath().resolve("log.txt"), "12-17 10:00:00.000 I/MainActivity: refresh\n");

        Activity issues = send("The rain gauge shows nothing since Monday");
        // waitUntil runs the main looper every 50 ms, so the toast can be posted back; it gives up
        // after 15 s.
        assertTrue(Host.waitUntil(() -> app.getString(R.string.feedback_suc).equals(ShadowToast.getTextOfLatestToast()), 15_000));
        // The form gives way to the notice.
        assertFalse(issues.findViewById(R.id.etIssuesDeatil).isShown());
        assertTrue(issues.findViewById(R.id.tvIssues).isShown());

        // Exactly one DATA exchange was received, so the report was sent once.
        assertEquals(1, smtp.mails.size());
        String mail = smtp.mails.get(0);
        assertTrue(mail, mail.contains("RCPT TO:<feedback@mail.example>"));
        assertTrue(mail, mail.contains("email : reporter@example.org"));
        assertTrue(mail, mail.contains("The rain gauge shows nothing since Monday"));
        assertTrue(mail, mail.contains("filename=log.txt"));
        assertTrue(mail, mail.contains("I/MainActivity: refresh"));
    }

    @Test
    public void unreachableMailServerGivesFail() throws Exception {
        Host.server();
        // freePort closes its socket before returning, so connecting to this port fails and the
        // app takes its failure path.
        Host.mailTo(Host.freePort());
        Context app = RuntimeEnvironment.getApplication();
        Activity issues = send("Nothing works");
        assertTrue(Host.waitUntil(() -> app.getString(R.string.feedback_fail).equals(ShadowToast.getTextOfLatestToast()), 15_000));
        // Unlike the success case, the text field is still shown after the failure toast.
        assertTrue(issues.findViewById(R.id.etIssuesDeatil).isShown());
    }

    /** Opens the issues screen (as Main's drawer does), types the text, submits and confirms. */
    private static Activity send(String text) {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the text is set.
        Activity issues = Robolectric.buildActivity(IssuesActivity.class).setup().get();
        ((EditText) issues.findViewById(R.id.etIssuesDeatil)).setText(text);
        issues.findViewById(R.id.btnSubmit).performClick();
        // Submitting only opens the confirm dialog; nothing is sent until tvConfirm is clicked.
        assertTrue(ShadowDialog.getLatestDialog() instanceof IssuesSubmitDialog);
        View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm);
        confirm.performClick();
        return issues;
    }

    /** A minimal SMTP receiver on loopback: answers HELO/EHLO, MAIL, RCPT, DATA, QUIT and keeps each session's text. */
    static final class Smtp implements AutoCloseable {
        final List<String> mails = Collections.synchronizedList(new ArrayList<>());
        /**
         * Port 0 lets the system pick a free port; the socket is bound to loopback only and queues
         * up to 5 connections.
         */
        private final ServerSocket socket = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());

        Smtp() throws IOException {
            // Sessions are served one at a time; close() makes accept() throw, the exception is
            // swallowed, and the isClosed check ends the loop.
            Thread t = new Thread(() -> {
                while (!socket.isClosed()) {
                    try (Socket s = socket.accept()) {
                        session(s);
                    } catch (IOException e) {
                        // closed
                    }
                }
            });
            // A daemon thread cannot keep the JVM alive after the tests end.
            t.setDaemon(true);
            t.start();
        }

        int port() {
            return socket.getLocalPort();
        }

        private void session(Socket s) throws IOException {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            PrintWriter out = new PrintWriter(s.getOutputStream(), true, StandardCharsets.UTF_8);
            StringBuilder mail = new StringBuilder();
            // The client waits for this 220 greeting before it sends its first command.
            out.print("220 localhost\r\n");
            out.flush();
            String line;
            while ((line = in.readLine()) != null) {
                // Command lines are recorded as well as the body, which is why the test can find
                // the RCPT TO line in the mail text.
                mail.append(line).append('\n');
                // Upper-casing lets commands match whatever case the client uses.
                String cmd = line.toUpperCase();
                if (cmd.startsWith("DATA")) {
                    out.print("354 go ahead\r\n");
                    out.flush();
                    while ((line = in.readLine()) != null && !line.equals(".")) mail.append(line).append('\n');
                    mails.add(mail.toString());
                    out.print("250 queued\r\n");
                } else if (cmd.startsWith("QUIT")) {
                    out.print("221 bye\r\n");
                    out.flush();
                    return;
                } else {
                    // Every other command gets 250, including HELO, EHLO, MAIL, RCPT and unknown
                    // ones.
                    out.print("250 ok\r\n");
                }
                out.flush();
            }
        }

        @Override
        public void close() throws IOException {
            socket.close();
        }
    }
}
