// Replacement for the private com.shidian mail library (not served), written from its caller IssuesModelImp,
// on android-mail 1.6.7 (javax.mail): send() mails the body with the attachment (when that file exists) to
// the address by plain SMTP and returns whether the server took it. The server is a setting: the static
// fields below, which default to the system properties "mail.smtp.host"/"mail.smtp.port"/"mail.from" or to
// localhost:25.
package com.shidian.mail;

import android.content.Context;

import java.io.File;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class SendMailUtil {
    public static String host = System.getProperty("mail.smtp.host", "localhost");
    public static int port = Integer.parseInt(System.getProperty("mail.smtp.port", "25"));
    public static String from = System.getProperty("mail.from", "feedback-app@localhost");
    public static String subject = "Feedback";

    public static boolean send(Context context, File attachment, String to, String body) {
        Properties props = new Properties();
        props.put("mail.smtp.host", host);
        props.put("mail.smtp.port", String.valueOf(port));
        props.put("mail.smtp.connectiontimeout", "10000");
        props.put("mail.smtp.timeout", "10000");
        try {
            MimeMessage message = new MimeMessage(Session.getInstance(props));
            message.setFrom(new InternetAddress(from));
            message.setRecipient(Message.RecipientType.TO, new InternetAddress(to));
            message.setSubject(subject, "UTF-8");
            MimeMultipart multipart = new MimeMultipart();
            MimeBodyPart text = new MimeBodyPart();
            text.setText(body, "UTF-8");
            multipart.addBodyPart(text);
            if (attachment != null && attachment.exists()) {
                MimeBodyPart file = new MimeBodyPart();
                file.attachFile(attachment);
                multipart.addBodyPart(file);
            }
            message.setContent(multipart);
            Transport.send(message);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
