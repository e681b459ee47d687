package com.milalor.tigoshop.ui.maintenance;

/**
 * Asks whether the shop's maintenance is over.
 */
public interface MaintenancePresenter {

    void start();

    void stop();

    void checkStatus();
}
