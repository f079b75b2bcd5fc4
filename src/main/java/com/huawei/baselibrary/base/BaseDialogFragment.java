/*
 * Base for dialog fragments that inflates the subclass layout, binds it with ButterKnife and calls
 * the subclass init once the view exists. It keeps the binding handle until onDestroy and offers a
 * loading dialog shown through the child fragment manager, plus simple toasts. Subclasses supply
 * getContentViewId and init.
 */
package com.huawei.baselibrary.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.huawei.baselibrary.LoadingDialogFragment;

public abstract class BaseDialogFragment extends DialogFragment {
    private LoadingDialogFragment loadingDilog;
    private boolean showingLoadingDilog = false;
    private Unbinder unbinder;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, layout_ attributes on the layout's root element are not applied.
        View view = inflater.inflate(getContentViewId(),null,false);
        // The Unbinder is kept so onDestroy can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs after onCreateView has bound the views, so subclasses can use them.
        init();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requires that onCreateView ran; unbinding before clearing the fields releases the view
        // references.
        unbinder.unbind();
        loadingDilog = null;
        unbinder = null;
    }

    public void showLoadingDialog() {
        if(loadingDilog == null){
            loadingDilog = new LoadingDialogFragment();
        }

        // Only the flag stops a second show; there is no check for an existing tagged fragment or
        // a finishing host.
        if (!showingLoadingDilog) {
            loadingDilog.show(getChildFragmentManager(), "loadingDialog");
            showingLoadingDilog = true;
        }
    }

    public void closeLoadingDialog() {
        if (loadingDilog != null && showingLoadingDilog) {
            loadingDilog.dismiss();
            showingLoadingDilog = false;
        }
    }

    public void showToastLong(String msg) {
        // Call only while attached, since getContext() returns null otherwise.
        Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
    }

    public void showToastShort(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showToastShort(@StringRes int msgId) {
        Toast.makeText(getContext(), msgId, Toast.LENGTH_SHORT).show();
    }

    public void showToastLong(@StringRes int msgId) {
        Toast.makeText(getContext(), msgId, Toast.LENGTH_LONG).show();
    }

    @LayoutRes
    protected abstract int getContentViewId();

    protected abstract void init();


}
