/*
 * Runnable that calls retry on the ServiceQBank it was built with, so a retry can be queued on a
 * handler.
 */
package com.torrevo.Service;

class QBankRetryTask implements Runnable {
    final ServiceQBank qBankService;
    QBankRetryTask(ServiceQBank serviceQBank){
        this.qBankService=serviceQBank;
    }
    @Override
    public void run() {
        this.qBankService.retry();
    }
}
