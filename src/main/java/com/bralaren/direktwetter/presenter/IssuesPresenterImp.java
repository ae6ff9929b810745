/*
 * Passes a mail text from the issues view to IssuesModelImp and turns the model's success or
 * failure callback into the matching view refresh.
 */
package com.bralaren.direktwetter.presenter;

import com.bralaren.direktwetter.base.BasePresenter;
import com.bralaren.direktwetter.event.IssuesEvent;
import com.bralaren.direktwetter.model.IssuesModelImp;

public class IssuesPresenterImp extends BasePresenter<IssuesEvent.IssuesView>implements IssuesEvent.IssuesListener {
    IssuesEvent.IssuesView view;
    IssuesModelImp model;
    public IssuesPresenterImp(IssuesEvent.IssuesView view ) {
        this.view=view;
        model =new IssuesModelImp(view.getContext(),this);
    }
    public void sendMail(String mail){
        // The result arrives later through sendMailSuccess or sendMailFail.
        model.sendMail(mail);
    }
    @Override
    public void sendMailSuccess() {
        view.refreshIssuesSuccess();
    }

    @Override
    public void sendMailFail() {
        view.refreshIssuesFail();
    }
}
