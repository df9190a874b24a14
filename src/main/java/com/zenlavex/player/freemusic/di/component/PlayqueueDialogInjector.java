package com.zenlavex.player.freemusic.di.component;

import com.zenlavex.player.freemusic.ui.dialogs.PlayqueueDialog;

/**
 * To be used for inject dependencies on {@link PlayqueueDialog}.
 */
public interface PlayqueueDialogInjector {
    /**
     * Receives an existing dialog, so dependencies arrive after construction.
     */
    void inject(PlayqueueDialog dialog);
}
