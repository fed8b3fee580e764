package com.dramezo.finance.view.share;

import cn.sharesdk.framework.Platform;

/**
 * Called by ShareDialogBuilder when a platform is chosen, before sharing, so the caller can adjust
 * the content for that platform.
 */
public interface ShareActionListener {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
