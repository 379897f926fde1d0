/*
 * Runnable that opens the link's install URL with ACTION_VIEW. It starts the intent through the
 * owning screen's startWithTransition, reached via the prompt action's callback.
 */
package com.sysabex.sdk.controller;

import android.content.Intent;
import android.net.Uri;

import com.sysabex.sdk.net.SchemaUrls;

final class LinkOpener implements Runnable
{
    private final SchemaUrls link;
    private InstallPromptAction host;

    LinkOpener(InstallPromptAction promptAction, SchemaUrls link)
    {
        this.host = promptAction;
        this.link = link;
    }

    @Override
    final public void run()
    {
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(link.getInstallUrl()));

        host.callback.owner.startWithTransition(browser);
    }
}
