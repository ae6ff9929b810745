/*
 * Emails user feedback together with the app's log file and reports the outcome to an
 * IssuesListener. sendMail builds and sends the message on an RxJava io thread and delivers the
 * boolean result of SendMailUtil.send on the main thread.
 */
package com.bralaren.direktwetter.model;

import android.content.Context;

import com.bralaren.direktwetter.bean.User;
import com.bralaren.direktwetter.bean.db.DaoHadle;
import com.bralaren.direktwetter.event.IssuesEvent;
import com.shidian.mail.SendMailUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class IssuesModelImp implements IssuesEvent.IssuesModel {
    private Context context;
    private IssuesEvent.IssuesListener listener;

    public IssuesModelImp(Context context, IssuesEvent.IssuesListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void sendMail(String content) {
        Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                // Without a stored user the body is just the caller's text. With one, it starts
                // with an "email : " line and a "nickname : " line, followed by the text.
                String emailContent = "";
                User user = DaoHadle.getUser();
                if (user != null) {
                    emailContent = "email : " + user.getEmail()
                            + "\n" + "nickname : " + user.getNickname()
                            + "\n";
                }
                // The attachment is log.txt in the app's internal files directory.
                File file = new File(context.getFilesDir() + "/log.txt");
                boolean send = SendMailUtil.send(context, file, "feedback@mail.example", emailContent + content);
                emitter.onNext(send);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // A false result from SendMailUtil and any exception thrown while building
                        // or sending both end in sendMailFail.
                        if (aBoolean) {
                            listener.sendMailSuccess();
                        } else {
                            listener.sendMailFail();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        listener.sendMailFail();
                    }
                });
    }
}
