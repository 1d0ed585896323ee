/*
 * Runnable that QBankCallback posts with a one-second delay after a full page; it starts
 * ServiceQBank again through the callback's service reference.
 */
package com.torrevo.Service;

import android.content.Intent;

class QBankRestartTask implements Runnable {
    final QBankCallback callback;
    QBankRestartTask(QBankCallback qBankCallback){
        this.callback=qBankCallback;
    }
    @Override
    public void run() {
        this.callback.qBankService.startService(new Intent(this.callback.qBankService,ServiceQBank.class));
    }
}
