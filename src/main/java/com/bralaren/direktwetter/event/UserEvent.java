/*
 * Contract for a view typed on User that supplies an email and a password, along with a Context.
 */
package com.bralaren.direktwetter.event;

import android.content.Context;

import com.bralaren.direktwetter.base.MvpConnector;
import com.bralaren.direktwetter.bean.User;

public class UserEvent {
    public interface UserView extends MvpConnector.View<User>{
        Context getContext();

        String getEmail();

        String getPwd();
    }
}
