/*
 * Stores the adapter's current paper at the callback's position through PaperListDao. It is posted
 * after a successful download, so the stored row includes the downloaded flag.
 */
package com.torrevo.activities;

import app.store.PaperListDao;

class PaperRefreshRunnable implements Runnable {
    final PaperDownloadCallback outer;

    PaperRefreshRunnable(PaperDownloadCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        PaperListDao dao = new PaperListDao(outer.activity.context);
        dao.insertPaper(outer.activity.adapter.getPaper(outer.position));
    }
}
