/*
 * Base activity that fixes the setup order for its subclasses. onCreate runs initDataBeforeView,
 * inflates the layout from getCreateViewLayoutId, sets it as content with the title, builds the
 * presenter, then calls findView, initView, initListener and initDataAfterView, and finally
 * registers the activity on the default EventBus. onDestroy unregisters it before the rest of
 * teardown.
 */
package com.duia.tool_core.base.basemvp;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

import mvp.BaseView;

public abstract class MvpActivity<P> extends AppCompatActivity implements BaseView, View.OnClickListener {
    private P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before inflation and before the presenter exists, so this hook can touch neither
        // views nor getPresenter.
        initDataBeforeView();
        View inflatedView = getLayoutInflater().inflate(getCreateViewLayoutId(), null);
        setContentView(inflatedView);
        setTitle(getToolbarTitle());
        // The presenter is built before findView, so getPresenter is non-null in every later hook.
        presenter = createPresenter(this);
        findView(inflatedView, savedInstanceState);
        initView(inflatedView, savedInstanceState);
        initListener();
        initDataAfterView();
        // Registration comes last, once views and listeners exist. EventBus throws when a
        // registered class has no @Subscribe method, so each subclass needs one.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching an activity being torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public P getPresenter() {
        return presenter;
    }

    public abstract int getCreateViewLayoutId();

    public abstract String getToolbarTitle();

    public abstract P createPresenter(BaseView view);

    public abstract void initDataBeforeView();

    public abstract void findView(View inflatedView, Bundle savedInstanceState);

    public abstract void initView(View inflatedView, Bundle savedInstanceState);

    public abstract void initListener();

    public abstract void initDataAfterView();
}
