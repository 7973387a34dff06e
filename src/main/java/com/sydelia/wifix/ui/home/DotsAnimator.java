/*
 * A Runnable that reposts itself and cycles the title suffix every 550 ms: "", ".", "..", "...",
 * then empty again, because dotCount resets once it passes 3.
 */
package com.sydelia.wifix.ui.home;

class DotsAnimator implements Runnable {
    final ConnectResultPage page;

    DotsAnimator(final ConnectResultPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        if (page.dotCount > 3) {
            page.dotCount = 0;
        }
        String dotText = "";
        for (int i = 0; i < page.dotCount; i++) {
            dotText += ".";
        }
        page.dotCount++;
        page.setDotsText(dotText);
        page.handler.postDelayed(this, 550L);
    }
}
