/*
 * Base for the app's fragments: it inflates the subclass's layout, binds views with ButterKnife
 * and releases the binding in onDestroy, reads an optional string argument stored under ARGUMENT,
 * and creates one non-cancelable progress dialog. The host activity must implement
 * FragmentManageListener, otherwise onAttach throws, so fragments can ask it to switch fragments
 * or pass parameters. Visibility changes reported through setUserVisibleHint, as a ViewPager
 * adapter does, are forwarded to onVisible or onInvisible.
 */
package com.bralaren.direktwetter.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bralaren.direktwetter.widget.ProgressDialog;

import java.util.Map;

public abstract class BaseFragment extends Fragment {

    protected boolean isVisible;

    public static final String ARGUMENT = "argument";
    protected Context mContext;
    protected String argumentId;
    protected FragmentManageListener manageListener;
    protected abstract int fragmentRid();
    private View view;
    protected Unbinder unbind;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(fragmentRid(),container,false);
        unbind = ButterKnife.bind(this, view);
        // mContext must be set before initProgressDialog, which builds the dialog with it; later
        // onCreateView calls keep the dialog built with the first context.
        mContext = getActivity();
        Bundle bundle  = getArguments();
        if (bundle != null) {
            argumentId = bundle.getString(ARGUMENT);
        }

        initProgressDialog();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbind != null){
            unbind.unbind();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            manageListener = (FragmentManageListener) context;
        } catch (ClassCastException e) {
            // Rethrown with the context in the message so the host that fails the cast is named.
            throw new ClassCastException(context.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    //通知Activity管理,切换fragment
    public interface FragmentManageListener{
        //参数表为tag  tags
        void showFragment(String tag);
        void budleParam(Map<String,String> tagAndParam);
    }

    private ProgressDialog pd;

    public void initProgressDialog() {
        if (pd == null) {
            pd = ProgressDialog.createDialog(mContext);
            pd.setCancelable(false);
        }
    }

    public void showProgressDialog() {
        if (pd != null && !pd.isShowing()) {
            pd.show();
        }
    }

    public void dismissProgressDialog() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getUserVisibleHint returns the value super just stored; this hint can arrive before
        // onCreateView, so onVisible and onInvisible may run before views are bound.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected abstract void onInvisible();
    protected abstract void onVisible();

}
