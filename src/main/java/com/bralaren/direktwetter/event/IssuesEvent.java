/*
 * Contract for issue reporting: the model sends a mail for a device mac, and the listener and view
 * get success or failure.
 */
package com.bralaren.direktwetter.event;

import android.content.Context;

public class IssuesEvent {
    public interface IssuesListener {
        void sendMailSuccess();
        void sendMailFail();
    }

    public interface IssuesModel {
        void sendMail(String mac);
    }

    public interface IssuesView {
        Context getContext();
        void refreshIssuesSuccess();
        void refreshIssuesFail();
    }
}
