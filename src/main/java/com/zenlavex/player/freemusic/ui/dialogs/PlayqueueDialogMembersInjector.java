/*
 * Fills the presenter field of a PlayqueueDialog from a Provider. injectMembers delegates to
 * injectPresenter, which calls get() on each injection, so the dialog receives whatever instance
 * the provider supplies at that moment.
 */
package com.zenlavex.player.freemusic.ui.dialogs;

import com.zenlavex.player.freemusic.mvp.contract.PlayqueueContract;

public final class PlayqueueDialogMembersInjector
        implements dagger.MembersInjector<PlayqueueDialog> {
    private final javax.inject.Provider<PlayqueueContract.Presenter> presenterProvider;

    public PlayqueueDialogMembersInjector(javax.inject.Provider<PlayqueueContract.Presenter> presenterProvider) {
        // This check runs only when Java assertions are enabled.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static dagger.MembersInjector<PlayqueueDialog> create(javax.inject.Provider<PlayqueueContract.Presenter> presenterProvider) {
        return new PlayqueueDialogMembersInjector(presenterProvider);
    }

    public void injectPresenter(PlayqueueDialog instance) {
        // A null dialog fails here before the provider is asked for anything.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = this.presenterProvider.get();
        }
    }

    @Override
    public void injectMembers(PlayqueueDialog instance) {
        injectPresenter(instance);
    }
}
